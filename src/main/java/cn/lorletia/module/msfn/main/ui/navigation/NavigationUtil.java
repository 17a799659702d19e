/*
 * Static helpers that open the app's screens. Each method builds an Intent for one target, puts
 * any arguments into it as extras under fixed string keys, and starts it with startActivity or
 * startActivityForResult. The class keeps no state, so correctness depends on the receiving screen
 * reading exactly these keys and on the caller's onActivityResult checking the same request code.
 * Chat entry points share two builders, toChatLoginActivity and toChatSingleActivity, and differ
 * only in the chat_type string and which ids are non-zero. Image selection goes to system pickers
 * or the Crop library rather than to an app screen.
 */
package cn.lorletia.module.msfn.main.ui.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import cn.lorletia.module.msfn.main.chat.page.ChatLoginActivity;
import cn.lorletia.module.msfn.main.chat.page.home.ChatHomeActivity;
import cn.lorletia.module.msfn.main.chat.page.home.ChatSearchActivity;
import cn.lorletia.module.msfn.main.chat.page.im.ChatSingleActivity;
import cn.lorletia.module.msfn.main.entity.Invoice;
import cn.lorletia.module.msfn.main.entity.aftersale.ApplyReturnDetail;
import cn.lorletia.module.msfn.main.entity.order.DeliverySelfAddr;
import cn.lorletia.module.msfn.main.entity.order.OrderItemInfo;
import cn.lorletia.module.msfn.main.entity.order.SettleInfo;
import cn.lorletia.module.msfn.main.entity.returns.RefundDetail;
import cn.lorletia.module.msfn.main.entity.user.UserInfoDetail;
import cn.lorletia.module.msfn.main.ui.aftersale.ApplyReturnActivity;
import cn.lorletia.module.msfn.main.ui.aftersale.ApplyReturnDetailActivity;
import cn.lorletia.module.msfn.main.ui.aftersale.ApplyReturnLogActivity;
import cn.lorletia.module.msfn.main.ui.aftersale.ApplyReturnSuccessActivity;
import cn.lorletia.module.msfn.main.ui.aftersale.EditExpressActivity;
import cn.lorletia.module.msfn.main.ui.aftersale.LogisticsActivity;
import cn.lorletia.module.msfn.main.ui.common.Constant;
import cn.lorletia.module.msfn.main.ui.home.loan.LoanApplyChoiceActivity;
import cn.lorletia.module.msfn.main.ui.home.personal.BindNewPhoneActivity;
import cn.lorletia.module.msfn.main.ui.home.personal.ModifyPasswordActivity;
import cn.lorletia.module.msfn.main.ui.home.personal.ModifyPhoneActivity;
import cn.lorletia.module.msfn.main.ui.home.personal.ModifyUserNameActivity;
import cn.lorletia.module.msfn.main.ui.home.personal.PersonalCenterActivity;
import cn.lorletia.module.msfn.main.ui.home.personal.UnbindWeXinActivity;
import cn.lorletia.module.msfn.main.ui.home.personal.VerifyOldPhoneActivity;
import cn.lorletia.module.msfn.main.ui.home.scanResult.ScannerActivity;
import cn.lorletia.module.msfn.main.ui.home.shoppingcar.ShoppingCarActivity;
import cn.lorletia.module.msfn.main.ui.order.DeliverySelfAddressListActivity;
import cn.lorletia.module.msfn.main.ui.order.InvoiceActivity;
import cn.lorletia.module.msfn.main.ui.order.OrderDetailActivity;
import cn.lorletia.module.msfn.main.ui.order.OrderLoanPaySuccessActivity;
import cn.lorletia.module.msfn.main.ui.order.OrderLogisticsActivity;
import cn.lorletia.module.msfn.main.ui.order.OrderPayActivity;
import cn.lorletia.module.msfn.main.ui.order.OrderWaitBargainingActivity;
import cn.lorletia.module.msfn.main.ui.order.SettleActivity;
import cn.lorletia.module.msfn.main.ui.product.ProductInfoActivity;
import cn.lorletia.module.msfn.main.ui.returns.ApplyInterventionActivity;
import cn.lorletia.module.msfn.main.ui.returns.ConsultHistoryActivity;
import cn.lorletia.module.msfn.main.ui.returns.ImagePreViewActivity;
import cn.lorletia.module.msfn.main.ui.returns.RefundApplyActivity;
import cn.lorletia.module.msfn.main.ui.returns.RefundApplyOkActivity;
import cn.lorletia.module.msfn.main.ui.returns.RefundEditActivity;
import cn.lorletia.module.msfn.main.ui.returns.RefundExamineStepActivity;
import cn.lorletia.module.msfn.main.ui.returns.RefundNewDetailActivity;
import cn.lorletia.module.msfn.main.ui.returns.ReturnAfterSaleActivity;
import cn.lorletia.module.msfn.main.ui.returns.ReturnGoodsActivity;
import cn.lorletia.module.msfn.main.ui.search.SearchActivity;
import cn.lorletia.module.msfn.main.ui.search.SearchResultActivity;
import cn.lorletia.module.msfn.main.ui.setting.AboutActivity;
import cn.lorletia.module.msfn.main.ui.setting.PrivacyStatementActivity;
import cn.lorletia.module.msfn.main.ui.setting.SuggestionActivity;
import cn.lorletia.module.msfn.main.ui.setting.UserServiceAgreementActivity;
import cn.lorletia.module.msfn.main.ui.user.login.BindPhoneActivity;
import cn.lorletia.module.msfn.main.ui.user.login.ForgetActivity;
import cn.lorletia.module.msfn.main.ui.user.login.ThirdRegisterActivity;
import cn.lorletia.module.msfn.main.ui.user.msg.MessageActionActivity;
import cn.lorletia.module.msfn.main.ui.user.msg.MessageNotifyActivity;

import com.soundcloud.android.crop.Crop;

import java.util.ArrayList;

public class NavigationUtil {


    /**
     * 售后——》申请介入
     *
     * @param currentActivity
     */
    public static void toApplyInterventionActivity(Activity currentActivity, int applyRefundId, RefundDetail applyRefundDetail) {
        // RefundDetail can only be passed to putExtra because it implements Parcelable or
        // Serializable, so the intervention screen receives a copy made by the system, not the
        // caller's instance.
        Intent intent = new Intent(currentActivity, ApplyInterventionActivity.class);
        intent.putExtra("applyRefundId", applyRefundId);
        intent.putExtra("applyRefundDetail", applyRefundDetail);
        currentActivity.startActivity(intent);
    }

    public static void toPickImageActivity(Activity act) {
        // Delegates to the Crop library's picker. The result reaches act's onActivityResult under
        // Crop's own request code, not under any Constant value.
        Crop.pickImage(act);
    }

    public static void toLocalImageActivity(Activity currentActivity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        // The same intent is sent on every API level and only the request code changes, so the
        // caller's onActivityResult must handle both SELECT_PIC_KITKAT (API 19 and up) and
        // IMAGE_REQUEST_CODE. On API 19 and later the returned Uri may be a document Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            currentActivity.startActivityForResult(intent, Constant.SELECT_PIC_KITKAT);
        } else {
            currentActivity.startActivityForResult(intent, Constant.IMAGE_REQUEST_CODE);
        }
    }

    public static void toPreViewActivity(Activity currentActivity, String imagePath) {
        Intent intent = new Intent(currentActivity, ImagePreViewActivity.class);
        // The key is "ImagePath" with capital letters, and the receiving screen must use the same
        // case.
        intent.putExtra("ImagePath", imagePath);
        currentActivity.startActivity(intent);
    }

    public static void toReturnGoodsActivity(Activity currentActivity, int orderId, int orderDetailId) {
        Intent intent = new Intent(currentActivity, ReturnGoodsActivity.class);
        intent.putExtra("orderId", orderId);
        // The parameter orderDetailId is stored under the key "orderDetailID", with a capital ID.
        intent.putExtra("orderDetailID", orderDetailId);
        currentActivity.startActivity(intent);
    }

    public static void toConsultHistoryActivity(Activity currentActivity, int applyRefundId) {
        Intent intent = new Intent(currentActivity, ConsultHistoryActivity.class);
        intent.putExtra("applyRefundId", applyRefundId);
        currentActivity.startActivity(intent);
    }

    public static void toRefundResultActivity(Activity activity) {
        // Starts with no extras and no request code, so nothing is returned to the caller.
        Intent intent = new Intent(activity, RefundApplyOkActivity.class);
        activity.startActivity(intent);
    }
    public static void toRefundDetailActivity(Activity activity) {
        // Like the result screen above, this passes no refund id, and the caller gets no result
        // back.
        Intent intent = new Intent(activity, RefundNewDetailActivity.class);
        activity.startActivity(intent);
    }

    public static void toRefundExamineStepActivity(Activity activity) {
        // Plain start with no extras.
        Intent intent = new Intent(activity, RefundExamineStepActivity.class);
        activity.startActivity(intent);
    }

    public static void toReturnAfterSaleActivity(Activity activity) {
        // Plain start with no extras.
        Intent intent = new Intent(activity, ReturnAfterSaleActivity.class);
        activity.startActivity(intent);
    }

    public static void toRefundApplyActivity(Activity activity, int orderId,int merchantId, OrderItemInfo orderItemInfos) {
        Intent intent = new Intent(activity, RefundApplyActivity.class);
        intent.putExtra("orderId", orderId);
        // The OrderItemInfo is stored under "orderDetail", not under a key named after its type.
        // It must be Parcelable or Serializable for this putExtra to compile.
        intent.putExtra("orderDetail", orderItemInfos);
        intent.putExtra("merchantId",merchantId);
        activity.startActivity(intent);
    }

    public static void toRefundEditActivity(Activity activity, int orderId) {
        Intent intent = new Intent(activity, RefundEditActivity.class);
        intent.putExtra("orderId", orderId);
        // Started for a result, so the caller's onActivityResult must check REFUND_EDIT_GOODS_CODE
        // to pick up the edited refund.
        activity.startActivityForResult(intent, Constant.REFUND_EDIT_GOODS_CODE);
    }

    /**
     * 从搜索界面进入搜索详情
     *
     * @param activity
     */
    public static void toSearchActivity(Activity activity) {
        Intent intent = new Intent(activity, SearchActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 搜索完成后的搜索结果界面
     *
     * @param activity
     * @param searchWord
     * @param currntType
     */
    public static void toSearchResultActivity(Activity activity, String searchWord, int currntType) {
        Intent intent = new Intent(activity, SearchResultActivity.class);
        // Both search-result helpers open SearchResultActivity and share the "currentType" key.
        // They differ only in the key for the word: "search_word" here and "SearchStoreWord" in
        // toSearchResultActivity1, so the key that is present tells the two paths apart.
        intent.putExtra("search_word", searchWord);
        intent.putExtra("currentType", currntType);
        activity.startActivity(intent);
    }

    /**
     * 搜索界面跳转到搜索结果界面方法=》公司详情的跳转方法
     *
     * @param activity
     * @param searchWord
     * @param currntType
     */
    public static void toSearchResultActivity1(Activity activity, String searchWord, int currntType) {
        Intent intent = new Intent(activity, SearchResultActivity.class);
        // The store-search word goes under "SearchStoreWord" rather than "search_word".
        intent.putExtra("SearchStoreWord", searchWord);
        intent.putExtra("currentType", currntType);
        activity.startActivity(intent);
    }

    /**
     * 点击头像，进入个人信息
     *
     * @param fragment
     */
    public static void toPersonalCenterActivity(Fragment fragment) {
        // getActivity() returns null when the fragment is not attached, and the Intent constructor
        // then fails. Call this only while the fragment is attached.
        Intent mIntent = new Intent(fragment.getActivity(), PersonalCenterActivity.class);
        // Starting through the fragment delivers the result to the fragment's own onActivityResult
        // with REQUEST_CODE_PERSONAL_CENTER, not only to its host activity.
        fragment.startActivityForResult(mIntent, Constant.REQUEST_CODE_PERSONAL_CENTER);
    }
    public static void toPersonalCenterActivityClearTop(Activity activity){
        Intent mIntent = new Intent(activity, PersonalCenterActivity.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, if a PersonalCenterActivity is already in the task, every
        // activity above it is finished and that instance comes to the front instead of a second
        // copy being stacked.
        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(mIntent);
    }

    public static void toForgetActivity(Activity activity) {
        Intent intent = new Intent(activity, ForgetActivity.class);
        // CLEAR_TOP here means that reopening ForgetActivity from a screen that ForgetActivity
        // itself started closes those screens rather than nesting another ForgetActivity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    /**
     * 修改密码
     *
     * @param activity
     */
    public static void toModifyPasswordActivity(Activity activity) {
        Intent intent = new Intent(activity, ModifyPasswordActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 修改昵称
     *
     * @param activity
     */
    public static void toModifyNameActivity(Activity activity, UserInfoDetail userInfoDetail) {
        Intent intent = new Intent(activity, ModifyUserNameActivity.class);
        // The user detail travels as a Parcelable or Serializable copy. The caller must match
        // USER_INFO_MODIFY_REQUEST_CODE to see the new nickname.
        intent.putExtra("user_info_detail", userInfoDetail);
        activity.startActivityForResult(intent, Constant.USER_INFO_MODIFY_REQUEST_CODE);
    }

    //跳转到绑定和解除绑定微信界面
    public static void toUnbindThirdPartActivity(Activity activity, int type) {
        Intent intent = new Intent(activity, UnbindWeXinActivity.class);
        // The int type is passed under "bindType", and the result comes back under
        // REQUEST_CODE_UNBIND_WX whichever type was given.
        intent.putExtra("bindType", type);
        activity.startActivityForResult(intent, Constant.REQUEST_CODE_UNBIND_WX);
    }

    /**
     * 跳转到绑定手机号界面
     *
     * @param activity
     * @param openIdCode
     * @param authType
     */
    public static void toBindPhoneActivity(Activity activity, String openIdCode, String authType) {
        Intent intent = new Intent(activity, BindPhoneActivity.class);
        intent.putExtra(BindPhoneActivity.FLAG_OPEN_ID, openIdCode);
        intent.putExtra(BindPhoneActivity.FLAG_AUTH_TYPE, authType);
        // The request code is the literal 11 rather than a Constant, so the caller's
        // onActivityResult must compare against 11.
        activity.startActivityForResult(intent, 11);
    }

    /**
     * 跳转到第三方注册界面
     *
     * @param activity
     * @param openIdCode
     * @param authType
     */
    public static void toThirdRegisterActivity(Activity activity, String openIdCode, String authType) {
        Intent intent = new Intent(activity, ThirdRegisterActivity.class);
        // Reuses BindPhoneActivity's key constants, so ThirdRegisterActivity has to read
        // FLAG_OPEN_ID and FLAG_AUTH_TYPE from that class to find the values.
        intent.putExtra(BindPhoneActivity.FLAG_OPEN_ID, openIdCode);
        intent.putExtra(BindPhoneActivity.FLAG_AUTH_TYPE, authType);
        activity.startActivityForResult(intent, Constant.REQUEST_CODE_THIRD_REG);
    }

    /**
     * 修改手机号
     *
     * @param activity
     */
    public static void toModifyPhoneActivity(Activity activity) {
        Intent intent = new Intent(activity, ModifyPhoneActivity.class);
        // Uses the same REQUEST_CODE_MODIFY_PHONE as toVerifyOldPhoneActivity, so the request code
        // alone cannot tell which of the two screens returned.
        activity.startActivityForResult(intent, Constant.REQUEST_CODE_MODIFY_PHONE);
    }

    /**
     * 更换手机号，首先验证原手机
     */
    public static void toVerifyOldPhoneActivity(Activity activity, String phone) {
        Intent intent = new Intent(activity, VerifyOldPhoneActivity.class);
        // The "user_phone" key is also used by toBindNewPhonePhoneActivity, which passes the old
        // phone onward.
        intent.putExtra("user_phone", phone);
        activity.startActivityForResult(intent, Constant.REQUEST_CODE_MODIFY_PHONE);
    }

    /**
     * 关于我们
     */
    public static void toAboutUsActivity(Activity activity) {
        Intent intent = new Intent(activity, AboutActivity.class);
        // No extras and no result.
        activity.startActivity(intent);
    }

    /**
     * 隐私声明
     */
    public static void toPrivacyStatementActivity(Activity activity) {
        Intent intent = new Intent(activity, PrivacyStatementActivity.class);
        // No extras and no result.
        activity.startActivity(intent);
    }

    /**
     * 跳转到用户协议
     */
    public static void toUserServiceAgreementActivity(Activity activity) {
        Intent intent = new Intent(activity, UserServiceAgreementActivity.class);
        // No extras and no result.
        activity.startActivity(intent);
    }

    /**
     * 意见反馈
     */
    public static void toSuggestionActivity(Activity activity) {
        Intent intent = new Intent(activity, SuggestionActivity.class);
        // No extras and no result.
        activity.startActivity(intent);
    }

    public static void toProductInfoActivity(Activity activity, int productID) {
        // The id is nested: the receiver must first take the Bundle under "kBundleParamsKey" and
        // then read the int "PRODUCT_ID" from it. For example, productID 42 is found in the extras
        // as a Bundle that holds PRODUCT_ID=42, not as a top-level int.
        Bundle bundle = new Bundle();
        bundle.putInt("PRODUCT_ID", productID);
        Intent intent = new Intent();
        // Setting the class after the no-argument constructor gives the same explicit intent as
        // the two-argument constructor used elsewhere.
        intent.setClass(activity, ProductInfoActivity.class);
        intent.putExtra("kBundleParamsKey",bundle);
        activity.startActivity(intent);
    }

    /**
     * 跳转到购物车
     *
     * @param activity
     */
    public static void toShoppingCarActivity(Activity activity) {
        Intent intent = new Intent(activity, ShoppingCarActivity.class);
        // No extras; the cart screen is not started for a result.
        activity.startActivity(intent);
    }

    /**
     * 聊天登录
     *
     * @param activity
     */

    public static void toLoginFriendChatActivity(Activity activity, String nameUser) {
        // Each login wrapper sets one chat_type string and zeroes the ids it does not use. This
        // one sends "1" with store, product and order all 0.
        toChatLoginActivity(activity, "1", 0, 0, 0, nameUser);
    }

    public static void toLoginOrderChatActivity(Activity activity, int orderId, String nameUser) {
        // Sends "2" and only orderId is non-zero.
        toChatLoginActivity(activity, "2", 0, 0, orderId, nameUser);
    }

    public static void toLoginStoredActivity(Activity activity, int storeId, String nameUser) {
        // Sends "6" and only storeId is non-zero.
        toChatLoginActivity(activity, "6", storeId, 0, 0, nameUser);
    }

    public static void toLoginChatHomeActivity(Activity activity) {
        // Sends "0", all ids 0 and an empty name, so chat_name is "" rather than null.
        toChatLoginActivity(activity, "0", 0, 0, 0, "");
    }

    public static void toLoginProductActivity(Activity activity, int storeId, int productId, String productName) {
        // Sends "4" with storeId and productId set, and passes the product name in the slot that
        // holds a user name.
        toChatLoginActivity(activity, "4", storeId, productId, 0, productName);
    }

    /**
     * Shared builder for every login entry. storeId is stored under "entId", and the keys match
     * toChatSingleActivity except that no "jid" is sent.
     */
    public static void toChatLoginActivity(Activity activity, String chatType, int storeId, int productId, int orderId, String nameUser) {
        Intent intent = new Intent(activity, ChatLoginActivity.class);
        intent.putExtra("chat_type", chatType);
        intent.putExtra("entId", storeId);
        intent.putExtra("product_id", productId);
        intent.putExtra("order_id", orderId);
        intent.putExtra("chat_name", nameUser);
        activity.startActivity(intent);
    }


    /**
     * 聊天
     *
     * @param activity
     * @param jid
     */

    public static void toFriendChatActivity(Activity activity, String jid, String nameUser) {
        // Friend chat sends chat_type "1" and zeroes store, product and order.
        toChatSingleActivity(activity, "1", jid, 0, 0, 0, nameUser);
    }

    public static void toShopChatActivity(Activity activity, String toId, int storeId, String nameUser) {
        // Shop chat sends "6" and passes storeId as "entId" alongside the target id under "jid".
        toChatSingleActivity(activity, "6", toId, storeId, 0, 0, nameUser);
    }

    public static void toOrderChatActivity(Activity activity, String jid, int storeId, int orderId, String nameUser) {
        // Order chat sends "2" with both storeId and orderId set and productId 0.
        toChatSingleActivity(activity, "2", jid, storeId, 0, orderId, nameUser);
    }

    public static void toProductChatActivity(Activity activity, String jid, int storeId, int productId, String productName) {
        // Product chat sends "4" with storeId and productId set and orderId 0, and the product
        // name goes into chat_name.
        toChatSingleActivity(activity, "4", jid, storeId, productId, 0, productName);
    }

    public static void toChatHomeActivity(Activity activity) {
        // Opens the chat home directly, without the login step taken by toLoginChatHomeActivity.
        Intent mIntent = new Intent(activity, ChatHomeActivity.class);
        activity.startActivity(mIntent);
    }
    /**
     * Private, so single-chat screens are reached only through the four public wrappers above.
     * Each one must pass all six values, using 0 for ids that do not apply.
     */
    private static void toChatSingleActivity(Activity activity, String chatType, String jid, int storeId, int productId, int orderId, String chatName) {
        Intent mIntent = new Intent(activity, ChatSingleActivity.class);
        mIntent.putExtra("chat_type", chatType);
        mIntent.putExtra("jid", jid);
        mIntent.putExtra("chat_name", chatName);
        mIntent.putExtra("entId", storeId);
        mIntent.putExtra("product_id", productId);
        mIntent.putExtra("order_id", orderId);
        activity.startActivity(mIntent);
    }

    //跳转到相册
    public static void toAlbum(Activity activity){
        // ACTION_PICK on the external image store uses its own request code,
        // SELECT_REQUEST_IMAGE_CODE, which is separate from the two codes used by
        // toLocalImageActivity.
        Intent mIntent =new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(mIntent, Constant.SELECT_REQUEST_IMAGE_CODE);
    }

    /**
     * 跳转购物车结算页面
     *
     * @param activity
     * @param settleInfoObject
     * @param fromShopCartDetail
     */
    public static void toSettleActivity(Activity activity, SettleInfo settleInfoObject, int fromShopCartDetail) {
        Intent intent = new Intent(activity, SettleActivity.class);
        // SettleInfo goes under "FLAG_SETTLE" and must be Parcelable or Serializable. The int flag
        // tells the settle screen the entry path.
        intent.putExtra("FLAG_SETTLE", settleInfoObject);
        intent.putExtra("FLAG_FROM_SHOPCART_DETAIL", fromShopCartDetail);
        activity.startActivity(intent);
    }

    /**
     * 跳转商品结算页
     * @param activity
     * @param settleInfoObject
     * @param fromShopCartDetail
     * @param productId
     * @param skuId
     * @param quantity
     * @param skuIds
     */
    public static void ProducttoSettleActivity(Activity activity, SettleInfo settleInfoObject, int fromShopCartDetail,String productId,String skuId,String quantity,String skuIds) {
        // Writes the same two extras as toSettleActivity and adds four String extras, so the
        // settle screen sees these extra keys only on this path. Quantity arrives as a String, not
        // an int.
        Intent intent = new Intent(activity, SettleActivity.class);
        intent.putExtra("FLAG_SETTLE", settleInfoObject);
        intent.putExtra("FLAG_FROM_SHOPCART_DETAIL", fromShopCartDetail);
        intent.putExtra("productId",productId);
        intent.putExtra("skuId",skuId );
        intent.putExtra("quantity",quantity);
        intent.putExtra("skuIds", skuIds);
        activity.startActivity(intent);
    }

    /**
     * 扫描二维码
     *
     * @param activity
     * @param isgostore
     */
    public static void ToScanneringActivity(Activity activity, String isgostore) {
        Intent intent = new Intent(activity, ScannerActivity.class);
        // isgostore is sent as a String, not a boolean, so the receiver reads it with
        // getStringExtra.
        intent.putExtra("isgostore", isgostore);
        activity.startActivity(intent);
    }

    /**
     * 更换手机号
     */
    public static void toBindNewPhonePhoneActivity(Activity activity, String oldPhone, String vertifyCode) {
        Intent intent = new Intent(activity, BindNewPhoneActivity.class);
        // The old phone is reused under "user_phone" and the verification code goes under
        // "user_msm_code". This is a plain start, so no result returns to the caller.
        intent.putExtra("user_phone", oldPhone);
        intent.putExtra("user_msm_code", vertifyCode);
        activity.startActivity(intent);
    }

    //跳转到消息提醒
    public static void toMessageNotifyActivity(Activity act){
        Intent intent = new Intent(act, MessageNotifyActivity.class);
        // No extras and no result.
        act.startActivity(intent);
    }
    //跳转到活动消息
    public static void toMessageActionActivity(Activity act){
        Intent intent = new Intent(act, MessageActionActivity.class);
        // No extras and no result.
        act.startActivity(intent);
    }

    //跳转到聊天搜索
    public static void toChatSearchResult(Activity act){
        // No extras and no result.
        Intent intent = new Intent(act, ChatSearchActivity.class);
        act.startActivity(intent);
    }
    public static void startActivity(Context act, Class<?> target) {
        // Accepts any Context but adds no FLAG_ACTIVITY_NEW_TASK. Starting an activity from a
        // non-Activity Context without that flag throws on most Android versions, so callers
        // should pass an Activity.
        Intent mIntent = new Intent(act, target);
        act.startActivity(mIntent);
    }
    public static void startActivityForResult(Activity act, Class<?> target, int requestCode) {
        // Generic form with no extras; the caller supplies and later matches its own request code.
        Intent mIntent = new Intent(act, target);
        act.startActivityForResult(mIntent, requestCode);
    }


    //跳转到订单详情
    public static void toOrderDetail(Activity act,String orderCode){
        Intent intent =new Intent(act, OrderDetailActivity.class);
        // The order code is a String stored under "FLAG_ORDER_ID", so the receiver must use
        // getStringExtra even though the key says ID.
        intent.putExtra("FLAG_ORDER_ID",orderCode);
        act.startActivity(intent);
    }


    /**
     * 跳转订单支付
     * @param act
     * @param orderCode
     * @param title
     */
    public static void startOrderPayActivity(Activity act, String orderCode, String title) {
        Intent intent = new Intent(act, OrderPayActivity.class);
        // The order code and the title travel as separate String extras.
        intent.putExtra("orderCode", orderCode);
        intent.putExtra("title", title);
        act.startActivity(intent);
    }

    public static void startLoanApplyChoiceActivity(Context act, String authenticationType) {
        // Takes a Context like startActivity, so the same rule applies: pass an Activity, because
        // no NEW_TASK flag is set.
        Intent intent = new Intent(act, LoanApplyChoiceActivity.class);
        intent.putExtra("authenticationType", authenticationType);
        act.startActivity(intent);
    }

    public static void startOrderWaitBargainingActivity(Activity act, String orderCode) {
        Intent intent = new Intent(act, OrderWaitBargainingActivity.class);
        // Only the order code is passed.
        intent.putExtra("orderCode",orderCode);
        act.startActivity(intent);
    }

    /**
     * 进入物流信息
     * @param act
     * @param orderCode
     */
    public static void startOrderLogisticsActivity(Activity act, String orderCode) {
        Intent intent = new Intent(act, OrderLogisticsActivity.class);
        // Only the order code is passed; the logistics data is not in the intent.
        intent.putExtra("orderCode",orderCode);
        act.startActivity(intent);
    }

    public static void startLogisticsActivity(Activity act, int expressId, String expressNo) {
        Intent intent = new Intent(act, LogisticsActivity.class);
        // expressId is an int and expressNo is a String, under matching keys.
        intent.putExtra("expressId",expressId);
        intent.putExtra("expressNo",expressNo);
        act.startActivity(intent);
    }

    /**
     * 进入支付成功成功界面
     * @param act
     */
    public static void startOrderLoanPaySuccessActivity(Activity act,String orderCode,String result,String amount){
        Intent intent=new Intent(act, OrderLoanPaySuccessActivity.class);
        // result and amount are passed as unparsed Strings, so any formatting or number conversion
        // happens in the receiver.
        intent.putExtra("orderCode",orderCode);
        intent.putExtra("result",result);
        intent.putExtra("amount",amount);
        act.startActivity(intent);
    }


    /**
     * 跳转到自提点列表
     * @param act
     * @param addressInfos
     * @param selectID
     * @param requestCode
     */
    public static void startDeliverySelfAddressListActivity(Activity act,
                                                            ArrayList<DeliverySelfAddr> addressInfos,
                                                            String selectID,
                                                            int requestCode){
        Intent intent=new Intent(act, DeliverySelfAddressListActivity.class);
        // An ArrayList matches putExtra(String, Serializable), so the list and every
        // DeliverySelfAddr in it are serialized. Reading it back needs getSerializableExtra, not
        // getParcelableArrayListExtra.
        intent.putExtra("addressInfos", addressInfos);
        intent.putExtra("selectID", selectID);
        // The caller chooses the request code and must check that same value in onActivityResult.
        act.startActivityForResult(intent, requestCode);
    }

    public static void toInvoiceActivity(Activity act,Invoice invoice,int requestCode){
        Intent intent=new Intent(act,InvoiceActivity.class);
        // The invoice goes under "ORDER_INVOICE" with a caller-chosen request code, so the edited
        // invoice comes back to the caller.
        intent.putExtra("ORDER_INVOICE",invoice);
        act.startActivityForResult(intent,requestCode);
    }

    public static void startApplyReturnActivity(Activity act,String orderCode,int orderDetailId,int skuCode){
        Intent intent=new Intent(act,ApplyReturnActivity.class);
        intent.putExtra("orderCode",orderCode);
        intent.putExtra("productId",orderDetailId);
        intent.putExtra("skuId",skuCode);
        act.startActivity(intent);
    }

    public static void startApplyReturnSuccessActivity(Activity act,String refundCode){
        // Only the refund code is passed.
        Intent intent=new Intent(act,ApplyReturnSuccessActivity.class);
        intent.putExtra("refundCode",refundCode);
        act.startActivity(intent);
    }
    /**
     * 售后详情
     */
    public static void toApplyReturnDetailActivity(Activity act,String refundCode){
            // Both overloads open ApplyReturnDetailActivity. This one sends only "refundCode",
            // while the other sends orderCode, productId and skuId instead, so the receiver has to
            // accept either set of keys.
            Intent intent=new Intent(act,ApplyReturnDetailActivity.class);
            intent.putExtra("refundCode",refundCode);
            act.startActivity(intent);
    }

    /**
     * 售后详情
     */
    public static void toApplyReturnDetailActivity(Activity act, String orderCode, int productId,int skuId){
        // This overload identifies the after-sale record by order plus product and sku, and sends
        // no refund code.
        Intent intent=new Intent(act,ApplyReturnDetailActivity.class);
        intent.putExtra("orderCode",orderCode);
        intent.putExtra("productId",productId);
        intent.putExtra("skuId",skuId);
        act.startActivity(intent);
    }

   /**
    * 售后详情状态变化
    */
    public static void toApplyReturnLogActivity(Activity act, ApplyReturnDetail applyReturnDetail){
        Intent intent=new Intent(act, ApplyReturnLogActivity.class);
        // The log screen and the edit-express screen both take the whole ApplyReturnDetail under
        // the same "applyReturnDetail" key.
        intent.putExtra("applyReturnDetail",applyReturnDetail);
        act.startActivity(intent);
    }

    /**
     * 售后修改快递
     */
    public static void toEditExpressActivity(Activity act, ApplyReturnDetail applyReturnDetail){
        Intent intent=new Intent(act, EditExpressActivity.class);
        // Receives its own copy of the detail, so edits made here do not change the caller's
        // object unless they are sent back.
        intent.putExtra("applyReturnDetail",applyReturnDetail);
        act.startActivity(intent);
    }

}
