/*
 * Shows the user's shopping cart in a sticky-header list and lets the user switch between a normal
 * mode, for selecting and settling, and an edit mode, for selecting and deleting. Cart requests go
 * to the mall and product modules, and their results come back through the callback methods this
 * fragment implements; it registers with NotificationCenter while started. The isUnderLine
 * argument picks the offline-store cart (0) or the online cart (1) for loading, refreshing and
 * settling. One shared progress dialog is shown before most requests and closed by the matching
 * result callback. The two select-all checkboxes, isAllCheck and the adapter's item checks are
 * kept in step through setCheck and setUnCheck.
 */
package cn.lorletia.module.msfn.main.ui.home.shoppingcar;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.config.ZcodeApplication;
import cn.lorletia.module.msfn.framework.NotificationCenter;
import cn.lorletia.module.msfn.helper.UIHelper;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.entity.order.SettleInfo;
import cn.lorletia.module.msfn.main.fragment.BaseFragment;
import cn.lorletia.module.msfn.main.module.AppModule;
import cn.lorletia.module.msfn.main.module.callback.mall.ShopCarCountCallback;
import cn.lorletia.module.msfn.main.module.callback.mall.ShopCarDeleteCallback;
import cn.lorletia.module.msfn.main.module.callback.mall.ShopCarEditCallback;
import cn.lorletia.module.msfn.main.module.callback.mall.ShopCarListCallback;
import cn.lorletia.module.msfn.main.module.callback.mall.ShopCarSettleCallback;
import cn.lorletia.module.msfn.main.module.callback.product.AddFavBatchCallback;
import cn.lorletia.module.msfn.main.module.callback.retailStore.ShopCarEditUnderLineCallback;
import cn.lorletia.module.msfn.main.ui.dialog.UserProgressDialog;
import cn.lorletia.module.msfn.main.ui.home.shoppingcar.dialog.CarClearDialog;
import cn.lorletia.module.msfn.main.ui.home.shoppingcar.dialog.CarQuantityDialog;
import cn.lorletia.module.msfn.main.ui.home.shoppingcar.view.CarFooterView;
import cn.lorletia.module.msfn.main.ui.navigation.NavigationUtil;
import cn.lorletia.module.msfn.main.ui.retailStore.activity.OrderCreateActivity;
import cn.lorletia.module.msfn.models.shoppingcar.ShoppingCarItem;
import cn.lorletia.module.msfn.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ShoppingCarFragment extends BaseFragment implements View.OnClickListener, ShopCarListCallback, ShopCarDeleteCallback, ShopCarEditCallback, ShopCarCountCallback, ShopCarSettleCallback, AddFavBatchCallback {

    /**
     * Message codes for the outcome of the move-to-favourites-then-delete sequence started in
     * onAddFavBatchSuc. The delete callbacks post these codes instead of touching views, so the
     * toast and the progress dismissal run on the handler's looper thread.
     */
    private static final int MSG_ADD_FAV_AND_DELETE_SUC = 11;
    private static final int MSG_ADD_FAV_AND_DELETE_FAIL = 12;

    private StickyListHeadersListView stickyListView;
    private CarFooterView carFooterView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ShoppingCarAdapter shoppingCarAdapter;
    private TextView totalMoneyView;
    private RelativeLayout editDeleteView;
    private TextView rightDeleteView;
    private RelativeLayout rlRightDelete; // 编辑状态 删除整个listView

    private View shoppingcarBottomView; // 平时状态 的购物车底部布局
    private View shopCarToDelete; // 编辑状态 的购物车底部布局
    private CheckBox allCheckBox;
    private CheckBox allDelCheckBox;
    private CompoundButton.OnCheckedChangeListener allCheckBoxListener;
    private CompoundButton.OnCheckedChangeListener allCDelheckBoxListener;
    /**
     * Only deleteOnClick changes this value, and it also passes the value to the adapter through
     * setMode.
     */
    private int state = 0; //0 为完成状态 1为编辑状态
    /**
     * Read when initTitleBar builds the title bar; hideBackBtn() stores a later value and also
     * applies it if the title bar already exists.
     */
    private boolean hideBackBtn = true;
    private UserProgressDialog progress;
    /**
     * Mirrors the select-all checkbox. The checkbox listeners and setCheck/setUnCheck write it,
     * and getCheckState exposes it.
     */
    private boolean isAllCheck = false;
    /**
     * Defaults to online and is overwritten from the arguments in getIntentData. Loading,
     * refreshing and settling handle only 0 and 1, so any other value skips them.
     */
    private int isUnderLine = 1;//0代表 线下平台 1代表 线上平台
    private String productIds;

    /**
     * Used only for the two favourite-and-delete result codes. onDestroy clears and nulls it,
     * which is why the delete callbacks check for null before posting.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ADD_FAV_AND_DELETE_SUC: {
                    Toast.makeText(getContext(), getString(R.string.add_fac_p_batch_suc), Toast.LENGTH_SHORT).show();
                    dismissProgress();
                    break;
                }
                case MSG_ADD_FAV_AND_DELETE_FAIL: {
                    Toast.makeText(getContext(), getString(R.string.add_fac_p_batch_fail), Toast.LENGTH_SHORT).show();
                    dismissProgress();
                    break;
                }
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shoppcar;
    }

    @Override
    public void initView(View rootView) {
        // Must run before initCarView, because the adapter is built with isUnderLine and so has to
        // see the value read from the arguments.
        getIntentData();
        progress = new UserProgressDialog(getActivity());
        initCarView(rootView);
    }

    /**
     * Needs non-null arguments. "isUnderLine" is passed as a String and parsed, so "0" selects the
     * offline cart, and a non-numeric value throws NumberFormatException. If the argument is
     * absent, the default of 1 stays.
     */
    public void getIntentData() {

        String getisUnderLine = (String) getArguments().get("isUnderLine");
        productIds = (String) getArguments().get("productIds");
        if (getisUnderLine != null) {
            isUnderLine = Integer.parseInt(getisUnderLine);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public AbsTitleHandler initTitleBar() {
        // The result is stored in titleHandler so that deleteOnClick and hideBackBtn can change
        // the right-hand text and the back image later. The right button toggles between normal
        // and edit mode.
        return titleHandler = new AbsTitleHandler(getActivity())
                .showTitleBar(true)
                .setTitle("购物车")
                .setRText("编辑")
                .hideLImage(hideBackBtn)
                .setRightBtnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteOnClick();
                    }
                });
    }


    /**
     * Toggles the mode. For example, from state 0 it sets 1, hides the settle bar, shows the
     * delete bar and changes the button text to "完成". The next click reverses all three. The
     * adapter is told last, so it redraws its rows for the new mode.
     */
    private void deleteOnClick() {
        // 文字状态为完成   显示底部编辑视图
        if (state == 1) {
            state = 0;
            titleHandler.setRText("编辑"); // 切换文字为编辑
            shoppingcarBottomView.setVisibility(View.VISIBLE);
            shopCarToDelete.setVisibility(View.GONE);
        } else {  // 文字状态为编辑 显示编辑视图

            state = 1;
            shoppingcarBottomView.setVisibility(View.GONE);
            shopCarToDelete.setVisibility(View.VISIBLE);
            titleHandler.setRText("完成"); // 切换文字为完成
        }
        if (shoppingCarAdapter != null) {
            shoppingCarAdapter.setMode(state);
        }
    }

    /**
     * Safe to call before the title bar is built: the value is then only stored, and initTitleBar
     * applies it.
     */
    public void hideBackBtn(boolean isHide) {
        this.hideBackBtn = isHide;
        if (titleHandler != null) {
            titleHandler.hideLImage(hideBackBtn);
        }
    }

    /**
     * Each listener is removed before setChecked and attached again afterwards. Otherwise,
     * checking the box from code would fire the listener and push setAllCheck back into the
     * adapter, re-checking every item. Both bottom bars' boxes are updated, so switching modes
     * shows the same state.
     */
    public void setCheck() {//全选时对底部的全选按钮的图标及判定进行变化
        allCheckBox.setOnCheckedChangeListener(null);
        isAllCheck = true;
        allCheckBox.setChecked(true);
        allCheckBox.setOnCheckedChangeListener(allCheckBoxListener);

        Log.e("TAG-shopcarActivity", "调用到了setCheck");
        allDelCheckBox.setOnCheckedChangeListener(null);
        allDelCheckBox.setChecked(true);
        allDelCheckBox.setOnCheckedChangeListener(allCDelheckBoxListener);
    }

    /**
     * Same detach-and-reattach as setCheck. Without it, unchecking a single item would also
     * uncheck the select-all box, which would call setAllCheck(false) and clear every item's
     * check.
     */
    public void setUnCheck() {//非全选时对底部的全选按钮的图标及判定进行变化
        allCheckBox.setOnCheckedChangeListener(null);
        allCheckBox.setChecked(false);
        isAllCheck = false;
        allCheckBox.setOnCheckedChangeListener(allCheckBoxListener);
        Log.e("TAG-shopcarActivity", "调用到了setUnCheck");

        allDelCheckBox.setOnCheckedChangeListener(null);
        allDelCheckBox.setChecked(false);
        allDelCheckBox.setOnCheckedChangeListener(allCDelheckBoxListener);
    }

    public boolean getCheckState() {//获取全选按钮的状态
        return isAllCheck;
    }

    /**
     * Runs before the adapter is created in initCarView, which is why both listeners check
     * shoppingCarAdapter for null. The two listeners do the same work: they record the state in
     * isAllCheck and apply it to every item.
     */
    private void initBottomView(View rootView) {
        Button balanceBtn = (Button) rootView.findViewById(R.id.btn_balance); // 结算按钮
        balanceBtn.setOnClickListener(this);
        allCheckBox = (CheckBox) rootView.findViewById(R.id.cb_all_check); // 全选CheckBox
        allDelCheckBox = (CheckBox) rootView.findViewById(R.id.cb_all_check_);// 编辑状态下全选CheckBox

        allCheckBoxListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isAllCheck = isChecked;
                if (null != shoppingCarAdapter) {
                    shoppingCarAdapter.setAllCheck(isChecked);
                }
            }
        };

        allCheckBox.setOnCheckedChangeListener(allCheckBoxListener);

        allCDelheckBoxListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isAllCheck = isChecked;
                if (null != shoppingCarAdapter) {
                    shoppingCarAdapter.setAllCheck(isChecked);
                }

            }
        };
        allDelCheckBox.setOnCheckedChangeListener(allCDelheckBoxListener);
        shoppingcarBottomView = rootView.findViewById(R.id.shoppingcar_bottom);
        shopCarToDelete = rootView.findViewById(R.id.shoppingcar_bottom_delete);
        totalMoneyView = (TextView) rootView.findViewById(R.id.tv_total_money); // 总金额
        // The placeholder shown until a non-zero total exists; onGetTotal shows it again whenever
        // the computed total is 0.
        totalMoneyView.setText("待报价");

        editDeleteView = (RelativeLayout) rootView.findViewById(R.id.rl_edit); // 编辑 布局

        rightDeleteView = (TextView) rootView.findViewById(R.id.tv_right_delete);
        rlRightDelete = (RelativeLayout) rootView.findViewById(R.id.rl_right_delete); // 编辑状态 删除整个listView
        rightDeleteView.setOnClickListener(this);
        rlRightDelete.setOnClickListener(this);
        editDeleteView.setVisibility(View.GONE);
    }


    /**
     * Reloads the cart every time the fragment resumes; only the online cart also requests the
     * item count. dismissProgress here also closes the dialog that the offline settle click leaves
     * open while it opens OrderCreateActivity, since nothing else dismisses it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (swipeRefreshLayout != null) {
            if (isUnderLine == 0) {//线下平台获取购物车
                AppModule.INSTANCE.mallModule().postShopCarListUnderLine(ZcodeApplication.storeId, isUnderLine);
            } else if (isUnderLine == 1) {//线上平台获取购物车
                AppModule.INSTANCE.mallModule().postShopCarList(isUnderLine);
                AppModule.INSTANCE.mallModule().getShopCarCount();
            }
            dismissProgress();
        }
    }

    /**
     * Builds the bottom bars first, then the list, the footer, pull-to-refresh and the adapter
     * with its event listener.
     */
    private void initCarView(View rootView) {
        initBottomView(rootView);
        stickyListView = (StickyListHeadersListView) rootView.findViewById(R.id.lv_shopping_car); // 购物车
        carFooterView = new CarFooterView(getContext());
        carFooterView.setRecommendClickListener(new CarFooterView.RecommendClickListener() {
            @Override
            public void onRecommendClick(int id, String name) {
                Log.e("hhl", " id = " + id);
            }
        });

        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.wrl_refresh);
        // A pull reloads only the list, without the count request that onResume makes.
        // onShopCarListSuc or onShopCarListFail stops the spinner.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (isUnderLine == 0) {//线下平台获取购物车
                    AppModule.INSTANCE.mallModule().postShopCarListUnderLine(ZcodeApplication.storeId, isUnderLine);
                } else if (isUnderLine == 1) {//线上平台获取购物车
                    AppModule.INSTANCE.mallModule().postShopCarList(isUnderLine);
                }
            }
        });
        // The footer is added before setAdapter, because older ListView implementations reject
        // footers added after an adapter is set.
        stickyListView.addFooterView(carFooterView.getView());
        shoppingCarAdapter = new ShoppingCarAdapter(getContext(), this,isUnderLine);
        stickyListView.setAdapter(shoppingCarAdapter);
        shoppingCarAdapter.setCarEventListener(new ShoppingCarAdapter.CarEventListener() {


            @Override
            public void onShopClick(int index) {
                UIHelper.openStoreActivity(context, index);
            }

            @Override
            public void onGoodsClick(int index) {
                UIHelper.openProductInfoActivity(context, index);

            }

            @Override
            public void onGetTotal(float total, int index, int position, boolean isChecked, float totalPrice) {//当点击整个node和Node中的某个item时，可通过返回的数据来更新总价格

                // Ignores the values passed in and recomputes the total from the adapter's checked
                // items. For example, checked items of 12.5 and 3 give "¥ 15.50". A total of 0
                // shows the placeholder and has the adapter recheck its select-all state.
                float allPrice = shoppingCarAdapter.getAllPrice();
                if (allPrice == 0) {
                    totalMoneyView.setText("待报价");
                    shoppingCarAdapter.getAllCheckStaues();
                } else {
                    totalMoneyView.setText(String.format("¥ %.2f", allPrice));
                }

            }


            @Override
            public void onDeleteItem(int shopCartId) {
                showProgress("");
                List<String> list = new ArrayList<>();
                list.add(String.valueOf(shopCartId));
                AppModule.INSTANCE.mallModule().deleteShopCar(list, null);
            }


            @Override
            public void onProductCountChange(int index, int count) {
                if (shoppingCarAdapter != null) {
                    ShoppingCarItem item = (ShoppingCarItem) shoppingCarAdapter.getItem(index);
                    if (item != null) {
                        showProgress("");
                        if (ZcodeApplication.isUnderLine == 0) {
                            AppModule.INSTANCE.mallModule().editShopCarUnderLine1((ShoppingCarActivity)getActivity(), ZcodeApplication.shopCartId, ZcodeApplication.storeId, item.getProductId(), count, new ShopCarEditUnderLineCallback() {
                                @Override
                                public void onShopCarEditUnderLineSuc(String msg) {
                                    dismissProgress();
                                }

                                @Override
                                public void onShopCarEditUnderLineFail(String msg) {
                                    dismissProgress();
                                }
                            });
                        } else {
                            AppModule.INSTANCE.mallModule().editShopCar(item.getShopcartId(), item.getSkuId(), item.getProductId(), count);
                        }
                    }
                }
            }


            @Override
            public void onCountEditClick(int index) {
                shopCarDialog(index);

            }

            @Override
            public void onInvalidClearClick() {
                carClearDialog();
            }

            // Moves the invalid items to favourites. onAddFavBatchSuc then deletes them from the
            // cart and closes this progress through the handler.
            @Override
            public void onInvalidToCollectedClick() {
                List<String> list = shoppingCarAdapter.getInvalidList();
                showProgress("移入收藏");
                AppModule.INSTANCE.productModule().addFavBatchReq(list);
            }
        });
    }

    /**
     * Deletes every invalid item after the user confirms. No progress is shown, so the delete
     * callbacks' dismissProgress calls have nothing to close.
     */
    private void carClearDialog() {
        FragmentManager fm = getChildFragmentManager();
        CarClearDialog carClearDialog = new CarClearDialog();
        carClearDialog.setClearClickListener(new CarClearDialog.ClearClickListener() {
            @Override
            public void onClearClick() {
                List<String> list = shoppingCarAdapter.getInvalidList();
                AppModule.INSTANCE.mallModule().deleteShopCar(list, null);
            }
        });
        carClearDialog.show(fm, "CarClearDialog");
    }

    /**
     * The dialog starts at the item's current count, or 1 if there is no item at that index. The
     * chosen quantity is sent with the same offline/online split as onProductCountChange, but
     * without showing progress first.
     */
    private void shopCarDialog(int index) {
        if (shoppingCarAdapter != null) {
            final ShoppingCarItem item = (ShoppingCarItem) shoppingCarAdapter.getItem(index);
            int quantity = 1;
            if (item != null) {
                quantity = item.getShopCount();
            }

            FragmentManager fm = getChildFragmentManager();
            CarQuantityDialog carQuantityDialog = new CarQuantityDialog();
            carQuantityDialog.setQuantityListener(new CarQuantityDialog.CarQuantityListener() {
                @Override
                public void onCarQuantityChange(int quantity) {
                    if (ZcodeApplication.isUnderLine == 0) {
                        AppModule.INSTANCE.mallModule().editShopCarUnderLine1((ShoppingCarActivity)getActivity(), ZcodeApplication.shopCartId, ZcodeApplication.storeId, item.getProductId(), quantity, new ShopCarEditUnderLineCallback() {
                            @Override
                            public void onShopCarEditUnderLineSuc(String msg) {
                                dismissProgress();
                            }

                            @Override
                            public void onShopCarEditUnderLineFail(String msg) {
                                dismissProgress();
                            }
                        });
                    } else {
                        AppModule.INSTANCE.mallModule().editShopCar(item.getShopcartId(), item.getSkuId(), item.getProductId(), quantity);
                    }
                }
            });
            Bundle bundle = new Bundle();
            bundle.putSerializable("car_quantity", quantity);
            carQuantityDialog.setArguments(bundle);
            carQuantityDialog.show(fm, "CarQuantityDialog");
        }
    }

    // 结算和删除item
    @Override
    public void onClick(View v) {
        // Handles two buttons: settle in normal mode and delete in edit mode.
        int viewId = v.getId();
        Log.e("hhl", " balance click ");

        if (viewId == R.id.btn_balance) {
            if (isUnderLine == 0) {//用于判断是否为线下平台，0为线下，1为线上
                //编辑完成状态 点击事件
                if (shoppingCarAdapter != null) {
                    // Offline settling skips the server: it collects the checked entries and opens
                    // OrderCreateActivity directly with the store id and the adapter's joined
                    // product ids. An empty selection only shows a toast.
                    List<String> list = shoppingCarAdapter.getCheckList();
                    if (list == null || list.size() == 0) {
                        ToastUtils.showToast(context, "请先选择要结算的商品");//为0就显示吐司
                    } else {
                        showProgress("");
                        Bundle bundle = new Bundle();
                        bundle.putString("storeId", "" + ZcodeApplication.storeId);
                        bundle.putString("productIds", shoppingCarAdapter.getNumberCheck());
                        UIHelper.openNewActivity(getActivity(), OrderCreateActivity.class, bundle);
                    }
                }
            } else if (isUnderLine == 1) {
                //编辑完成状态 点击事件
                if (shoppingCarAdapter != null) {
                    // Online settling sends the checked SKU ids to the server. Navigation waits
                    // for onShopCarSettleSuc.
                    List<String> list = shoppingCarAdapter.getCheckSKUIdList();
                    if (list == null || list.size() == 0) {
                        ToastUtils.showToast(context, "请先选择要结算的商品");
                    } else {//线上去结算
                        showProgress("");
                        AppModule.INSTANCE.mallModule().shopCarSettleReq(list);
                    }
                } else {
                    ToastUtils.showToast(context, "购物车加载异常，请稍后再试");
                }
            }

        } else if (viewId == R.id.rl_right_delete) {//编辑完成状态 去删除
            if (shoppingCarAdapter != null) {
                // Deletion uses the same checked list for both platforms. Its result arrives in
                // onShopCarDeleteSuc or onShopCarDeleteFail.
                List<String> list = shoppingCarAdapter.getCheckList();
                if (list == null || list.size() == 0) {
                    ToastUtils.showToast(context, "请先选择要删除的商品");
                } else {
                    showProgress("");
                    AppModule.INSTANCE.mallModule().deleteShopCar(list, null);
                }
            } else {
                ToastUtils.showToast(context, "购物车加载异常，请稍后再试");
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // From here until onDestroy, this fragment is registered as an observer with
        // NotificationCenter.
        NotificationCenter.INSTANCE.addObserver(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NotificationCenter.INSTANCE.removeObserver(this);
        // A delete that answers after this has no handler to report to.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    //--------------callback------------------

    public void showProgress(String text) {
        // progress is created in initView, so this must not be called before the view is set up.
        progress.setTipText(text);
        progress.show();
    }

    public void dismissProgress() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    @Override
    public void onShopCarListSuc(List<ShoppingCarItem> list, int invalidCount) {
        // Stops the refresh spinner. The invalid count is set on the adapter before the list, and
        // the footer switches to its empty view using the new item count. The settle bar is then
        // shown whether or not the list is empty.
        swipeRefreshLayout.setRefreshing(false);
        if (shoppingCarAdapter != null) {
            shoppingCarAdapter.setInvalidCount(invalidCount);
            shoppingCarAdapter.setShoppingCarItemList(list);
            carFooterView.setEmptyView(shoppingCarAdapter.getCount());
            // show the bottom opearte data
            if (shoppingCarAdapter.getCount() > 0) {
                shoppingcarBottomView.setVisibility(View.VISIBLE);
                shopCarToDelete.setVisibility(View.GONE);
            }
        }

        shoppingcarBottomView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onShopCarListFail() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onShopCarDeleteSuc(List<String> deleteList) {
        dismissProgress();
        if (shoppingCarAdapter != null) {
            shoppingCarAdapter.delete(deleteList);
            carFooterView.setEmptyView(shoppingCarAdapter.getCount());
        }
        if (shoppingCarAdapter == null || shoppingCarAdapter.getCount() == 0) {
            shopCarToDelete.setVisibility(View.GONE);
            shoppingcarBottomView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onShopCarDeleteFail() {
        dismissProgress();
        Toast.makeText(getContext(), getString(R.string.delete_fail), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onShopCarEditSuc(int shopCartId, int skuId, int productId, int quantity) {
        dismissProgress();
        if (shoppingCarAdapter != null) {
            shoppingCarAdapter.changeQuantity(shopCartId, skuId, productId, quantity);
        }
    }

    @Override
    public void onShopCarEditFail(String err_msg) {
        dismissProgress();
        Toast.makeText(getContext(), err_msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onShopCarCountSuc(int total) {
        Log.e("hh", " shopping car count = " + total);
    }

    @Override
    public void onShopCarCountFail(String errorMsg) {
    }

    @Override
    public void onShopCarSettleSuc(List<String> idList, SettleInfo settleInfo, String skuIds) {
        dismissProgress();

        NavigationUtil.ProducttoSettleActivity(getActivity(), settleInfo, 1, null, null, null, skuIds);
    }

    @Override
    public void onShopCarSettleFail(String errorMsg) {
        dismissProgress();
        // TextUtils.isEmpty treats null and "" alike, so both fall back to the generic
        // settle-failure string.
        Toast.makeText(getContext(), TextUtils.isEmpty(errorMsg) ? getString(R.string.settle_fail) : errorMsg, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onAddFavBatchSuc(List<String> idList) {
        AppModule.INSTANCE.mallModule().deleteShopCar(idList, new ShopCarDeleteCallback() {
            @Override
            public void onShopCarDeleteSuc(List<String> deleteList) {
                if (handler != null) {
                    handler.sendEmptyMessage(MSG_ADD_FAV_AND_DELETE_SUC);
                }
            }

            @Override
            public void onShopCarDeleteFail() {
                if (handler != null) {
                    handler.sendEmptyMessage(MSG_ADD_FAV_AND_DELETE_FAIL);
                }
            }
        });
    }

    @Override
    public void onAddFavBatchFail() {
        // Closes the progress opened by onInvalidToCollectedClick. No delete is attempted, so the
        // invalid items stay in the cart.
        Toast.makeText(getContext(), getString(R.string.add_fac_p_batch_fail), Toast.LENGTH_SHORT).show();
        dismissProgress();
    }

}
