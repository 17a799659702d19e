/*
 * Drives the account page. When SharepreferencesUtils reports a logged-in user, it shows the
 * stored nickname and avatar and asks HttpApiService for order counts and the real-name
 * authentication state. Otherwise it shows the login panel, resets the avatar and hides the count
 * badges. The two network callbacks fill the badge TextViews and three authentication fields, and
 * onClick later reads those fields to choose a dialog or screen. Views exist only between
 * ButterKnife.bind in onCreateView and unbind in onDestroyView, which is why late callbacks check
 * a view for null first.
 */
package cn.lorletia.module.msfn.main.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.helper.UIHelper;
import cn.lorletia.module.msfn.imageloader.ImageLoaderUtil;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseActivity;
import cn.lorletia.module.msfn.main.entity.order.OrderItemInfo;
import cn.lorletia.module.msfn.main.entity.order.OrderStatusInfo;
import cn.lorletia.module.msfn.main.fragment.BaseFragment;
import cn.lorletia.module.msfn.main.service.HttpApiService;
import cn.lorletia.module.msfn.main.ui.aftersale.ReturnListActivity;
import cn.lorletia.module.msfn.main.ui.bill.BillListActivity;
import cn.lorletia.module.msfn.main.ui.coupon.CouponActivity;
import cn.lorletia.module.msfn.main.ui.fav.FavActivity;
import cn.lorletia.module.msfn.main.ui.home.auth.AuthChoiceActivity;
import cn.lorletia.module.msfn.main.ui.home.shoppingcar.ShoppingCarActivity;
import cn.lorletia.module.msfn.main.ui.navigation.NavigationUtil;
import cn.lorletia.module.msfn.main.ui.order.AddressListActivity;
import cn.lorletia.module.msfn.main.ui.order.OrderActivity;
import cn.lorletia.module.msfn.main.ui.user.BrowseTraceActivity;
import cn.lorletia.module.msfn.main.ui.user.SettingActivity;
import cn.lorletia.module.msfn.main.ui.user.login.LoginActivity;
import cn.lorletia.module.msfn.main.ui.user.login.RegisterActivity;
import cn.lorletia.module.msfn.main.ui.user.msg.MessageCenterActivity;
import cn.lorletia.module.msfn.models.UserInfo;
import cn.lorletia.module.msfn.network.YYResponseData;
import cn.lorletia.module.msfn.network.subscribers.RxSubscriber;
import cn.lorletia.module.msfn.utils.SharepreferencesUtils;
import cn.lorletia.module.msfn.utils.StatusBarTransparentUtil;
import cn.lorletia.module.msfn.utils.widget.CircleImageView;
import cn.lorletia.module.msfn.widget.dialog.MessageDialog;

import java.util.Map;

/**
 * 说明:我的 界面
 */

public class MyCqeFragment extends BaseFragment {
    /**
     * Set in initView by casting getActivity(), so a host that is not a BaseActivity throws
     * ClassCastException there. It serves as the Context for the dialog and for most screen
     * launches.
     */
    private BaseActivity context;
    @Bind(R.id.iv_auth)
    ImageView ivAuth;
    @Bind(R.id.imgv_head1)
    CircleImageView mUserImage;
    @Bind(R.id.tv_name1)
    TextView mUserName;
    @Bind(R.id.tv_auth_status)
    TextView tvAuthStatus;
    @Bind(R.id.user_info_ll)
    View mUserInfoLL;
    @Bind(R.id.user_login_ll)
    View mUserLoginLL;
    @Bind(R.id.image_msg)
    ImageView imageMsg;//消息 图标

    /**
     * Badge for the unpaid-order count. getOrderStatus shows it only when the count is above zero,
     * and the logged-out branches hide it.
     */
    @Bind(R.id.tv_payment_msg)
    TextView mWaitPay;

    @Bind(R.id.tv_send_msg)
    TextView mDelivery;

    @Bind(R.id.tv_goodfs_msg)
    TextView mReceived;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mycqe;
    }

    @Override
    public void initView(View rootView) {
        context = (BaseActivity) getActivity();

        // A single dialog is created here and reused by every branch of onClick, each of which
        // overwrites its title, buttons, listener and content before show().
        messageDialog = new MessageDialog(context);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The hint can arrive before bind or after unbind, when mUserInfoLL is null, and is
        // ignored then. Unlike onResume, this path refreshes only name, avatar and panels, not
        // order counts or authentication state.
        if (mUserInfoLL != null && isVisibleToUser) {
            if (SharepreferencesUtils.getShareInstance().userIsLogin()) {
                UserInfo userInfo = SharepreferencesUtils.getShareInstance().getUserInfo();
                mUserName.setText(userInfo.getNickName());
                ImageLoaderUtil.INS.loadImageWithTag(getContext(),
                        userInfo.getHeadPic(),
                        R.mipmap.ic_head_portrait, mUserImage);

                mUserInfoLL.setVisibility(View.VISIBLE);
                mUserLoginLL.setVisibility(View.GONE);
            } else {
                mUserInfoLL.setVisibility(View.GONE);
                mUserLoginLL.setVisibility(View.VISIBLE);
                // The placeholder replaces any avatar loaded for an earlier login.
                mUserImage.setImageResource(R.mipmap.ic_head_portrait);

                // The badges hold counts for a logged-in account, so they are hidden rather than
                // cleared.
                mWaitPay.setVisibility(View.GONE);
                mDelivery.setVisibility(View.GONE);
                mReceived.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (SharepreferencesUtils.getShareInstance().userIsLogin()) {
            UserInfo userInfo = SharepreferencesUtils.getShareInstance().getUserInfo();
            mUserName.setText(userInfo.getNickName());
            ImageLoaderUtil.INS.loadImageWithTag(getContext(),
                    userInfo.getHeadPic(),
                    R.mipmap.ic_head_portrait, mUserImage);
            mUserInfoLL.setVisibility(View.VISIBLE);
            mUserLoginLL.setVisibility(View.GONE);
            // Both requests run asynchronously. Their results land in the callbacks below, after
            // onResume has returned.
            getOrderStatus();
            // The status is refetched on every resume while logged in, since the account may have
            // changed on another screen.
            getAuthenticationStatus();
        } else {
            mUserInfoLL.setVisibility(View.GONE);
            mUserLoginLL.setVisibility(View.VISIBLE);
            mUserImage.setImageResource(R.mipmap.ic_head_portrait);

            mWaitPay.setVisibility(View.GONE);
            mDelivery.setVisibility(View.GONE);
            mReceived.setVisibility(View.GONE);

            // Clearing these makes updateAuthViewData fall to its default icon.
            authenticationStatus = "";
            authenticationRemark = "";
            authenticationType = "";
            // Called directly because no network call runs in the logged-out case, so nothing else
            // would reset ivAuth.
            updateAuthViewData();

        }

    }

    @Override
    public void initData() {
    }

    /**
     * Last values received from getAuthenticationStatus, or null before the first success. Per the
     * status comment below, "2", "3" and "4" have meanings. Every other value, including null and
     * "", is treated as not authenticated by both updateAuthViewData and onClick.
     */
    String authenticationStatus;
    String authenticationRemark;
    String authenticationType;

    //获取认证信息
    public void getAuthenticationStatus() {
        HttpApiService.getInstance().getAuthenticationStatus().subscribe(new RxSubscriber<YYResponseData<Map<String, String>>>() {

            @Override
            public void onSuccess(YYResponseData<Map<String, String>> responseData) {
                // Each value comes from Map.get, so a key missing from the response yields null.
                // updateAuthViewData maps null to its default icon.
                authenticationStatus = responseData.getData().get("authenticationStatus");
                authenticationRemark = responseData.getData().get("authenticationRemark");
                authenticationType = responseData.getData().get("authenticationType");
                updateAuthViewData();

            }

            // On failure the three fields keep their earlier values, so the icon and the click
            // dialogs keep reflecting the last successful fetch, or the not-authenticated case if
            // none succeeded yet.
            @Override
            public void onFail(YYResponseData<Map<String, String>> responseData) {


            }

        });
    }

    MessageDialog messageDialog;
    //认证状态 2:认证中,3:认证失败,4:认证成功,其他:未认证


    private void updateAuthViewData() {
        // The response can arrive after onDestroyView, when unbind has set ivAuth to null.
        if (ivAuth == null) {
            return;
        }
        // A String switch on null would throw NullPointerException, so null is mapped to "" and
        // falls to default.
        switch (authenticationStatus == null ? "" : authenticationStatus) {
            case "4":
                // Example: status "4" with type "1" shows the company badge, while status "4" with
                // type "2" or null shows the personal badge.
                ivAuth.setImageResource("1".equals(authenticationType) ? R.mipmap.ic_auth_company : R.mipmap.ic_auth_person);
                break;
            case "3":
                ivAuth.setImageResource(R.mipmap.ic_auth_fail);
                break;
            case "2":
                ivAuth.setImageResource(R.mipmap.ic_authing);
                break;
            default:
                ivAuth.setImageResource(R.mipmap.ic_auth_un);
                break;
        }
    }

    private void getOrderStatus() {
        HttpApiService.getInstance().getOrderCount().subscribe(new RxSubscriber<YYResponseData<OrderStatusInfo>>() {
            @Override
            public void onSuccess(YYResponseData<OrderStatusInfo> responseData) {
                super.onSuccess(responseData);
                // The counts can arrive after unbind has nulled the badge fields, so one check on
                // mWaitPay stands for all three badges.
                if (mWaitPay == null) {
                    return;
                }
                OrderStatusInfo statusInfo = responseData.getData();
                // Example: UNPAY 3 makes mWaitPay visible with text "3"; UNPAY 0 hides it. The
                // same rule applies to UNDELIVER with mDelivery and to NO_SIGN with mReceived.
                if (statusInfo.getUNPAY() > 0) {
                    mWaitPay.setVisibility(View.VISIBLE);
                    // Appending "" turns the count into a String, so setText(CharSequence) is
                    // called rather than setText(int), which would read the number as a resource
                    // id.
                    mWaitPay.setText(statusInfo.getUNPAY() + "");
                } else {
                    mWaitPay.setVisibility(View.GONE);
                }
                if (statusInfo.getUNDELIVER() > 0) {
                    mDelivery.setVisibility(View.VISIBLE);
                    mDelivery.setText(statusInfo.getUNDELIVER() + "");
                } else {
                    mDelivery.setVisibility(View.GONE);
                }
                if (statusInfo.getNO_SIGN() > 0) {
                    mReceived.setVisibility(View.VISIBLE);
                    mReceived.setText(statusInfo.getNO_SIGN() + "");
                } else {
                    mReceived.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFail(YYResponseData<OrderStatusInfo> responseData) {
                super.onFail(responseData);
            }

        });
    }

    @Override
    public AbsTitleHandler initTitleBar() {
        return null;
    }

    /**
     * Login, register, shopping cart and settings are outside onClick, so they skip its login
     * check.
     */
    @OnClick(R.id.tv_login)
    public void goLoginActivity(View view) {
        UIHelper.openActivity(context, LoginActivity.class);
    }

    @OnClick(R.id.image_shopping_car)
    public void goShoppingCarActivity(View view) {
        NavigationUtil.startActivity(context, ShoppingCarActivity.class);
    }

    @OnClick(R.id.tv_register)
    public void goRegisterActivity(View view) {
        UIHelper.openActivity(context, RegisterActivity.class);
    }

    @OnClick({R.id.image_setting, R.id.btn_set})
    public void goSettingActivity(View view) {
        UIHelper.openActivity(context, SettingActivity.class);
    }

    @OnClick({R.id.btn_collection,//我的收藏
            R.id.rlyt_mycqe1,//信息管理
            R.id.btn_address,//地址管理
            R.id.btn_search_bill,//货款查询
            R.id.iv_auth,//实名认证
            R.id.btn_loan_apply, //申请贷款
            R.id.image_msg, //消息中心
            R.id.btn_browse_trace, //浏览记录
            R.id.btn_order, // 我的订单
            R.id.btn_refund, // 售后服务
            R.id.btn_for_payment, //待付款
            R.id.btn_send_goods, //待发货
            R.id.btn_have_goods, // 待评价
            R.id.btn_for_goodfs, //待收货
            R.id.btn_auth, //实名认证
            R.id.btn_compon, //卡卷包
            R.id.rlyt_chat, //联系人



    })
    public void onClick(View v) {
        // This check runs before the switch, so for a logged-out user all seventeen ids only open
        // LoginActivity.
        if (!SharepreferencesUtils.getShareInstance().userIsLogin()) {
            UIHelper.openActivity(context, LoginActivity.class);
            return;
        }
        switch (v.getId()) {
            case R.id.iv_auth:
            case R.id.btn_auth:
                // Status "3" puts the server's authenticationRemark in the dialog, and its
                // positive button opens AuthChoiceActivity. Statuses "2" and "4" show information
                // only, with setPositiveListner(null) replacing any listener left from an earlier
                // use of the shared dialog.
                if ("3".equals(authenticationStatus)) {
                    messageDialog.setTitle("认证失败，请再次认证").setNegativeText(null).setPositiveText("去认证").setPositiveListner(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NavigationUtil.startActivity(getActivity(), AuthChoiceActivity.class);
                        }
                    }).setContent(authenticationRemark).show();
                } else if ("2".equals(authenticationStatus)) {
                    messageDialog.setTitle("实名认证中，请耐心等候").setNegativeText(null).setPositiveText("知道了").setPositiveListner(null).setContent("  ").show();
                } else if ("4".equals(authenticationStatus)) {
                    messageDialog.setTitle("已经实名认证成功，无需再次认证").setNegativeText(null).setPositiveText("知道了").setPositiveListner(null).setContent("  ").show();
                } else {//未认证时提示前往实名认证
                    messageDialog.setTitle("还未实名认证，请前往认证").setNegativeText("取消").setPositiveText("去认证").setPositiveListner(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NavigationUtil.startActivity(getActivity(), AuthChoiceActivity.class);
                        }
                    }).setContent(authenticationRemark).show();
                }
                break;
            case R.id.btn_loan_apply:
                // Only status "4" opens the loan flow, passing authenticationType on. Every other
                // status shows a dialog, and statuses "3" and the default one offer a way to
                // AuthChoiceActivity.
                if ("4".equals(authenticationStatus)) {
                    NavigationUtil.startLoanApplyChoiceActivity(getActivity(), authenticationType);
                } else if ("3".equals(authenticationStatus)) {
                    messageDialog.setTitle("认证失败，请再次认证").setNegativeText("").setPositiveText("去认证").setPositiveListner(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NavigationUtil.startActivity(getActivity(), AuthChoiceActivity.class);
                        }
                    }).setContent(authenticationRemark).show();
                } else if ("2".equals(authenticationStatus)) {
                    messageDialog.setTitle("实名认证中，请耐心等候").setNegativeText(null).setPositiveText("知道了").setPositiveListner(null).setContent("实名认证通过后才能申请贷款").show();
                } else {//未认证时提示前往实名认证
                    messageDialog.setTitle("请先实名认证").setNegativeText(null).setPositiveText("去实名认证").setPositiveListner(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NavigationUtil.startActivity(getActivity(), AuthChoiceActivity.class);
                        }
                    }).setContent("实名认证通过后才能申请贷款").show();
                }
                break;
            case R.id.btn_search_bill:
                NavigationUtil.startActivity(getActivity(), BillListActivity.class);
                break;
            case R.id.btn_browse_trace:
                context.startActivity(new Intent(context, BrowseTraceActivity.class));
                break;
            case R.id.btn_collection://我的收藏
                UIHelper.openActivity(context, FavActivity.class);
                break;
            case R.id.btn_address: //地址管理
                UIHelper.openActivity(context, AddressListActivity.class);
                break;
            case R.id.rlyt_chat: //联系人
                NavigationUtil.toLoginChatHomeActivity(getActivity());
                break;
            case R.id.btn_compon: //卡卷包
                UIHelper.openActivity(getActivity(), CouponActivity.class);
                break;
            case R.id.image_msg://消息中心
                UIHelper.openActivity(context, MessageCenterActivity.class);
                break;
            case R.id.rlyt_mycqe1://个人中心 信息管理
                // This call receives the fragment itself, while the other branches pass an
                // Activity.
                NavigationUtil.toPersonalCenterActivity(this);
                break;
            // Opens OrderActivity with no FLAG_INIT_PAGER extra, unlike the four status buttons
            // below.
            case R.id.btn_order: // 我的订单
                UIHelper.openActivity(context, OrderActivity.class);
                break;
            case R.id.btn_for_payment://待付款
                // The four status buttons put FLAG_INIT_PAGER values 1 to 4 on the OrderActivity
                // intent, in the order unpaid, awaiting shipment, awaiting receipt and awaiting
                // review.
                context.startActivity(new Intent(context, OrderActivity.class).putExtra("FLAG_INIT_PAGER", 1));
                break;
            case R.id.btn_send_goods://待发货
                context.startActivity(new Intent(context, OrderActivity.class).putExtra("FLAG_INIT_PAGER", 2));
                break;
            case R.id.btn_for_goodfs://待收货
                context.startActivity(new Intent(context, OrderActivity.class).putExtra("FLAG_INIT_PAGER", 3));
                break;
            case R.id.btn_have_goods: //待评价
                context.startActivity(new Intent(context, OrderActivity.class).putExtra("FLAG_INIT_PAGER", 4));
                break;
            case R.id.btn_refund: //退货/售后
                UIHelper.openActivity(context, ReturnListActivity.class);
                break;
        }
    }

    public void toRefundApplyActivity(int orderId, OrderItemInfo orderItemInfo) {
        // Passes orderId and orderItemInfo on to NavigationUtil together with the fixed value 123.
        NavigationUtil.toRefundApplyActivity(getActivity(), orderId, 123, orderItemInfo);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view comes from BaseFragment. Binding right after it fills the fields before
        // onResume reads them.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        StatusBarTransparentUtil.setStatusBarDarkTheme(context, false);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the bound fields, which is what the null checks in setUserVisibleHint and
        // in the network callbacks guard against.
        ButterKnife.unbind(this);
    }
}
