/*
 * Shows the pickup points handed over in the launching intent and returns the tapped one's
 * position to the caller. initView reads the list and the current selection from the extras.
 * requestData passes that same list to the base list activity without any request.
 * onCreateItemView draws each row and marks it checked when its id matches selectID, and
 * onItemClick ends the screen with RESULT_OK. requestData reads the field that initView fills, so
 * initView has to run first.
 */
package cn.lorletia.module.msfn.main.ui.order;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseListActivity;
import cn.lorletia.module.msfn.main.adapter.YYBaseAdapter;
import cn.lorletia.module.msfn.main.entity.order.DeliverySelfAddr;

import java.util.ArrayList;

/**
 * 自提点列表：列出传入的 addressInfos，selectID 为当前选中的自提点；点击后以 FLAG_ADDRESS 返回其下标
 */
public class DeliverySelfAddressListActivity extends BaseListActivity<DeliverySelfAddr> {

    /**
     * Pickup points from the "addressInfos" extra. The field is null when the extra is absent, and
     * both requestData and onItemClick check for that.
     */
    private ArrayList<DeliverySelfAddr> addressInfos;
    /**
     * Id of the point already chosen, compared as text with each row's id. A null value leaves
     * every row unchecked.
     */
    private String selectID;

    @Override
    public AbsTitleHandler initTitleHandler() {
        titleHandler = new AbsTitleHandler(this)
                .setTitle("选择自提点")
                .showTitleBar(true);
        return titleHandler;
    }

    @Override
    public String[] requestPermissonList() {
        return new String[0];
    }

    @Override
    public void initView() {
        // The whole list arrives with the intent, so the load-more footer is turned off.
        showLoadMoreFootbar = false;
        addressInfos = (ArrayList<DeliverySelfAddr>) getIntent().getSerializableExtra("addressInfos");
        selectID = getIntent().getStringExtra("selectID");
    }

    @Override
    public void requestData() {
        // The list came with the intent, so nothing is requested.
        onRequestSuccessObject(addressInfos != null ? addressInfos : new ArrayList<DeliverySelfAddr>());
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_delivery_self_addr;
    }

    @Override
    public View onCreateItemView(int position, DeliverySelfAddr itemData, YYBaseAdapter.ViewHolder converview) {
        TextView addressView = (TextView) converview.getView(R.id.tv_address);
        ImageView checkView = (ImageView) converview.getView(R.id.iv_sel_img);
        // The province, city, district and street parts are joined with no separators between
        // them.
        addressView.setText(itemData.getProvince() + itemData.getCity() + itemData.getDistrict() + itemData.getAddress());
        // Appending "" turns the numeric id into text so it can be compared with selectID. For
        // example, id 5 becomes "5" and matches a selectID of "5".
        checkView.setImageResource(TextUtils.equals(selectID, itemData.getId() + "") ? R.mipmap.ic_checked_t : R.mipmap.ic_checked_f);
        return converview.converView;
    }

    @Override
    public void onItemClick(int position, DeliverySelfAddr itemData) {
        if (itemData == null || addressInfos == null) {
            return;
        }
        Intent intent = new Intent();
        // indexOf gives the item's position in addressInfos, or -1 if no element equals it. The
        // caller reads this under the FLAG_ADDRESS key.
        intent.putExtra("FLAG_ADDRESS", addressInfos.indexOf(itemData));
        setResult(RESULT_OK, intent);
        finish();
    }
}
