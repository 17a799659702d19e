/*
 * Lists the user's shipping addresses on a BaseListActivity. requestData fetches the whole list in
 * one call and hands it to onRequestSuccessObject, and onCreateItemView fills each row. The
 * fromSettle flag, read from the intent in initView, decides whether a row tap returns the address
 * to the caller or opens AddAddrActivity for editing. Adding and editing share REQUEST_CODE_EDIT,
 * so a RESULT_OK from either one reloads the list through onRefresh.
 */
package cn.lorletia.module.msfn.main.ui.order;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseListActivity;
import cn.lorletia.module.msfn.main.adapter.YYBaseAdapter;
import cn.lorletia.module.msfn.main.entity.order.AddressInfo;
import cn.lorletia.module.msfn.main.service.HttpApiService;
import cn.lorletia.module.msfn.network.YYResponseData;
import cn.lorletia.module.msfn.network.subscribers.RxSubscriber;

import java.util.List;

/**
 * 收货地址列表：从结算页进入时点击地址即选中并返回（FLAG_ADDRESS），否则点击进入编辑
 */
public class AddressListActivity extends BaseListActivity<AddressInfo> {

    /**
     * Used for both the add button and editing; onActivityResult does not tell them apart.
     */
    private static final int REQUEST_CODE_EDIT = 121;

    private boolean fromSettle;

    @Override
    public AbsTitleHandler initTitleHandler() {
        // The right-hand button opens AddAddrActivity without FLAG_ADDRESS_INFO, which is what
        // separates adding from editing here.
        titleHandler = new AbsTitleHandler(this)
                .setTitle("收货地址")
                .setRText("新增")
                .showTitleBar(true)
                .setRightBtnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivityForResult(new Intent(AddressListActivity.this, AddAddrActivity.class), REQUEST_CODE_EDIT);
                    }
                });
        return titleHandler;
    }

    @Override
    public String[] requestPermissonList() {
        return new String[0];
    }

    @Override
    public void initView() {
        // The whole list comes in one response, so there is no load-more footer.
        showLoadMoreFootbar = false;
        fromSettle = getIntent().getBooleanExtra("FLAG_ADDRESS_FROM_SETTLE", false);
    }

    @Override
    public void requestData() {
        showWaitingDialog();
        HttpApiService.getInstance().getAllAddress().subscribe(new RxSubscriber<YYResponseData<List<AddressInfo>>>() {
            @Override
            public void onSuccess(YYResponseData<List<AddressInfo>> responseData) {
                super.onSuccess(responseData);
                // The waiting dialog is dismissed on success and on failure before the list base
                // class is told the outcome.
                dismissWaitingDialog();
                onRequestSuccessObject(responseData.getData());
            }

            @Override
            public void onFail(YYResponseData<List<AddressInfo>> responseData) {
                super.onFail(responseData);
                dismissWaitingDialog();
                onRequestFailt();
            }
        });
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_address;
    }

    @Override
    public View onCreateItemView(int position, final AddressInfo itemData, YYBaseAdapter.ViewHolder converview) {
        TextView nameView = (TextView) converview.getView(R.id.tv_receiver_name);
        TextView phoneView = (TextView) converview.getView(R.id.tv_phone);
        TextView addressView = (TextView) converview.getView(R.id.tv_receiver_address);
        TextView defaultView = (TextView) converview.getView(R.id.tv_mark);
        View editView = (View) converview.getView(R.id.iv_more);

        nameView.setText(itemData.getName());
        phoneView.setText(itemData.getPhone());
        // The parts are joined with no separator, in province, city, district, street order.
        addressView.setText(itemData.getProvince() + itemData.getCity() + itemData.getDistrict() + itemData.getAddress());
        // Only isDefault == 1 shows the default mark. Any other value hides it, and GONE keeps it
        // from taking up space.
        defaultView.setVisibility(itemData.getIsDefault() == 1 ? View.VISIBLE : View.GONE);
        // The edit icon always opens the editor, even when the list was opened from checkout,
        // where a row tap selects instead.
        editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toEdit(itemData);
            }
        });
        return converview.converView;
    }

    @Override
    public void onItemClick(int position, AddressInfo itemData) {
        if (itemData == null) {
            return;
        }
        if (fromSettle) {
            Intent intent = new Intent();
            // AddressInfo is passed whole, as a type putExtra accepts, and its isDefault value is
            // also sent as a separate extra.
            intent.putExtra("FLAG_ADDRESS", itemData);
            intent.putExtra("FLAG_ADDRESS_ISDEFAULT", itemData.getIsDefault());
            setResult(RESULT_OK, intent);
            finish();
        } else {
            toEdit(itemData);
        }
    }

    private void toEdit(AddressInfo itemData) {
        startActivityForResult(new Intent(this, AddAddrActivity.class).putExtra("FLAG_ADDRESS_INFO", itemData), REQUEST_CODE_EDIT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An added, edited or deleted address reloads the list.
        if (requestCode == REQUEST_CODE_EDIT && resultCode == RESULT_OK) {
            onRefresh();
        }
    }
}
