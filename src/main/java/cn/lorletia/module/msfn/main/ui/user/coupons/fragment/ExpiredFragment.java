/*
 * Shows the list of expired coupons on top of BaseListFragment1. requestData fetches the expired
 * list and hands success or failure to the base class, which fills the adapter. onCreateItemView
 * then draws each row from a CouponsBean. It uses the same row layout as the unused list, but sets
 * the expired background and shows the overdue mark. onCreateView loads the price format into
 * mFreight before any row is drawn, and turns off the load-more footer.
 */
package cn.lorletia.module.msfn.main.ui.user.coupons.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.adapter.YYBaseAdapter;
import cn.lorletia.module.msfn.main.fragment.BaseListFragment1;
import cn.lorletia.module.msfn.main.service.HttpApiService;
import cn.lorletia.module.msfn.main.ui.user.coupons.eneity.CouponsBean;
import cn.lorletia.module.msfn.network.YYResponseData;
import cn.lorletia.module.msfn.network.subscribers.RxSubscriber;

import java.util.List;

/**
 * 已失效
 */
public class ExpiredFragment extends BaseListFragment1 {
    /**
     * Price format from R.string.app_pricer, set in onCreateView; the coupon's int nominal value
     * is its argument.
     */
    private String mFreight;

    /**
     * Empty: nothing is preloaded, and rows come only from requestData.
     */
    @Override
    public void initData() {

    }

    @Override
    public AbsTitleHandler initTitleBar() {
        // Returns null, so this fragment supplies no title handler of its own.
        return null;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_coupons_unused;
    }

    @Override
    public View onCreateItemView(int position, Object item, YYBaseAdapter.ViewHolder vh) {
        CouponsBean info = (CouponsBean) adapter.getItem(position);
        TextView tvName = (TextView) vh.getView(R.id.tv_name);
        TextView tvDate = (TextView) vh.getView(R.id.tv_date);
        TextView tvPrice = (TextView) vh.getView(R.id.tv_price);
        ImageView imageOverdue = (ImageView) vh.getView(R.id.image_overdue);
        RelativeLayout rlUnusedBg = (RelativeLayout) vh.getView(R.id.rl_unused_bg);
        // Background and overdue mark are set on every bind, because the row layout is shared with
        // the unused list and the views may be recycled.
        rlUnusedBg.setBackgroundResource(R.mipmap.ic_expired_bg);
        imageOverdue.setVisibility(View.VISIBLE);
        tvName.setText(info.getName());
        // With start A and end B the text reads 有效期A至B; the times are shown as the server sent
        // them.
        tvDate.setText("有效期" + info.getStartTime() + "至" + info.getEndTime());
        tvPrice.setText(String.format(mFreight, info.getNominalValue()));
        return vh.converView;
    }

    @Override
    public void requestData() {
        // Each callback calls super first so RxSubscriber's own handling runs, then reports to the
        // base list through onRequestSuccess or onRequestFailt.
        HttpApiService.getInstance().getCouponXpired().subscribe(new RxSubscriber<YYResponseData<List<CouponsBean>>>() {
            @Override
            public void onSuccess(YYResponseData<List<CouponsBean>> responseData) {
                super.onSuccess(responseData);
                onRequestSuccess(responseData);
            }

            @Override
            public void onFail(YYResponseData<List<CouponsBean>> responseData) {
                super.onFail(responseData);
                onRequestFailt();
            }
        });
    }

    @Override
    public View getEmptyDataView() {
        // Inflated with no parent, so the root layout params in view_coupons_empty are not
        // applied.
        return LayoutInflater.from(getActivity()).inflate(R.layout.view_coupons_empty, null);
    }

    @Override
    public void onItemClick(int positon, Object item) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        mFreight = getActivity().getResources().getString(R.string.app_pricer);
        // Set after super.onCreateView, and disables the base list's load-more footer.
        showLoadMoreFootbar = false;
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView once the view is gone.
        ButterKnife.unbind(this);
    }
}
