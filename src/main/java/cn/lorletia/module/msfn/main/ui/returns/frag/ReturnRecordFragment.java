/*
 * Shows a list of return records by filling the hooks of BaseListFragment: a header inflated from
 * view_refund_head, the item_return_record row layout, and a row binder. The flow matches the
 * return-application list, except for the row layout and the entity type. requestData builds its
 * response locally, so each call passes three empty ReturnRecord entries straight to
 * onRequestSuccess without a network round trip.
 */
package cn.lorletia.module.msfn.main.ui.returns.frag;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.adapter.YYBaseAdapter;
import cn.lorletia.module.msfn.main.entity.returns.ReturnRecord;
import cn.lorletia.module.msfn.main.fragment.BaseListFragment;
import cn.lorletia.module.msfn.network.YYResponseData;

import java.util.ArrayList;
import java.util.List;

public class ReturnRecordFragment extends BaseListFragment {
    @Override
    public void initView(View view) {
        super.initView(view);
        // Zero divider height makes rows sit flush; it is placed after super.initView so the base
        // setup runs first.
        listView.setDividerHeight(0);
    }

    @Override
    public void initData() {

    }

    @Override
    public AbsTitleHandler initTitleBar() {
        return null;
    }

    @Override
    public View createHeadView() {
        // With a null parent, the root's layout_* attributes in view_refund_head are not applied
        // as layout params at inflate time.
        return LayoutInflater.from(getContext()).inflate(R.layout.view_refund_head, null);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_return_record;
    }

    @Override
    public View onCreateItemView(int position, Object data, YYBaseAdapter.ViewHolder holder) {
        ImageView ivShopLogo = holder.getView(R.id.iv_shop_logo);
        TextView tvShopName = holder.getView(R.id.tv_shop_name);
        ImageView ivGoods = holder.getView(R.id.iv_goods);
        TextView tvGoodsName = holder.getView(R.id.tv_goods_name);
        TextView tvSpecification = holder.getView(R.id.tv_specification);
        TextView tvPrice = holder.getView(R.id.tv_price);
        TextView tvQuality = holder.getView(R.id.tv_quantity);
        TextView tvReturnStepDesc = holder.getView(R.id.tv_return_step_desc);

        // The row returned is the holder's own view, inflated from item_return_record, with its
        // children unchanged.
        return holder.converView;
    }

    @Override
    public void onItemClick(int pos, Object data) {

    }

    @Override
    public void requestData() {
        List<ReturnRecord> dataList = new ArrayList<>();
        dataList.add(new ReturnRecord());
        dataList.add(new ReturnRecord());
        dataList.add(new ReturnRecord());
        // The response is assembled here with code 200 around the three-entry list, then delivered
        // synchronously to onRequestSuccess.
        YYResponseData<List<ReturnRecord>> data = new YYResponseData<>();
        data.setCode(200);
        data.setData(dataList);
        onRequestSuccess(data);
    }
}
