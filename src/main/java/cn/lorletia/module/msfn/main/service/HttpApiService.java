/*
 * Wraps each remote endpoint declared in HttpApiServiceInterface in a method that returns an rx
 * Observable of a YYResponseData envelope. Screens reach login, payment, catalogue, cart, order,
 * after-sale, message and certification data through this one object. Every method follows the
 * same path: it gets an interface implementation from YYHttpCreator.createService, calls the
 * matching interface method, and returns the result after passing it through
 * ObservableHelper.subscribeOn. Along the way a method sometimes adds a fixed argument or picks
 * one of several endpoints. The only shared state is the lazily created singleton, and this class
 * imposes no order between calls. No method here reads a response, so callers subscribe and unwrap
 * the envelope themselves.
 */
package cn.lorletia.module.msfn.main.service;

import android.text.TextUtils;

import cn.lorletia.module.msfn.main.entity.BrowseTraceInfo;
import cn.lorletia.module.msfn.main.entity.CategoryClassify;
import cn.lorletia.module.msfn.main.entity.CategoryInfo;
import cn.lorletia.module.msfn.main.entity.CouponInfo;
import cn.lorletia.module.msfn.main.entity.FavProductInfo;
import cn.lorletia.module.msfn.main.entity.HomeIndexInfo;
import cn.lorletia.module.msfn.main.entity.MessageDetailInfo;
import cn.lorletia.module.msfn.main.entity.News;
import cn.lorletia.module.msfn.main.entity.PlatformBean;
import cn.lorletia.module.msfn.main.entity.ScannerInfo;
import cn.lorletia.module.msfn.main.entity.ShopcartShopInfo;
import cn.lorletia.module.msfn.main.entity.SpecialiesBean;
import cn.lorletia.module.msfn.main.entity.UploadTokenInfo;
import cn.lorletia.module.msfn.main.entity.address.Province;
import cn.lorletia.module.msfn.main.entity.aftersale.ApplyReturnDetail;
import cn.lorletia.module.msfn.main.entity.aftersale.ApplyReturnInfo;
import cn.lorletia.module.msfn.main.entity.aftersale.Express;
import cn.lorletia.module.msfn.main.entity.aftersale.ReturnListItem;
import cn.lorletia.module.msfn.main.entity.brand.BrandInfo;
import cn.lorletia.module.msfn.main.entity.home.HomePageCategory;
import cn.lorletia.module.msfn.main.entity.order.AddressInfo;
import cn.lorletia.module.msfn.main.entity.order.LogisticsInfo;
import cn.lorletia.module.msfn.main.entity.order.OrderCouponFreightInfo;
import cn.lorletia.module.msfn.main.entity.order.OrderCouponInfo;
import cn.lorletia.module.msfn.main.entity.order.OrderFreightInfo;
import cn.lorletia.module.msfn.main.entity.order.OrderInfo;
import cn.lorletia.module.msfn.main.entity.order.OrderPayInfo;
import cn.lorletia.module.msfn.main.entity.order.OrderShopInfo;
import cn.lorletia.module.msfn.main.entity.order.OrderStatusInfo;
import cn.lorletia.module.msfn.main.entity.order.SettleInfo;
import cn.lorletia.module.msfn.main.entity.pay.PayInfo;
import cn.lorletia.module.msfn.main.entity.pay.PayResultInfo;
import cn.lorletia.module.msfn.main.entity.pay.UnionPayInfo;
import cn.lorletia.module.msfn.main.entity.product.GoodsGroupInfo;
import cn.lorletia.module.msfn.main.entity.retailStore.RetailStoreListBean;
import cn.lorletia.module.msfn.main.entity.retailStore.RetailStoreUnderLineOneCount;
import cn.lorletia.module.msfn.main.entity.retailStore.StoreDownOrderBean;
import cn.lorletia.module.msfn.main.entity.returns.ConsultHistory;
import cn.lorletia.module.msfn.main.entity.returns.LogisticsCompany;
import cn.lorletia.module.msfn.main.entity.returns.OrderRefundAmount;
import cn.lorletia.module.msfn.main.entity.returns.RefundDetail;
import cn.lorletia.module.msfn.main.entity.returns.RefundReason;
import cn.lorletia.module.msfn.main.entity.search.UserSearch;
import cn.lorletia.module.msfn.main.entity.shop.ShopInfo;
import cn.lorletia.module.msfn.main.entity.underlineShopCarListBean;
import cn.lorletia.module.msfn.main.entity.update.UpdateInfo;
import cn.lorletia.module.msfn.main.entity.user.UserForModify;
import cn.lorletia.module.msfn.main.entity.user.UserInfoDetail;
import cn.lorletia.module.msfn.main.service.httpinterface.HttpApiServiceInterface;
import cn.lorletia.module.msfn.main.service.httpinterface.ProductListBean;
import cn.lorletia.module.msfn.main.ui.homeSecondary.entiity.AdvertDetailBean;
import cn.lorletia.module.msfn.main.ui.homeSecondary.entiity.AdvertProductBean;
import cn.lorletia.module.msfn.main.ui.homeSecondary.entiity.CategorySelectionBean;
import cn.lorletia.module.msfn.main.ui.homeSecondary.entiity.DetailslListBean;
import cn.lorletia.module.msfn.main.ui.homeSecondary.entiity.LimitPurchase;
import cn.lorletia.module.msfn.main.ui.homeSecondary.entiity.PurchaseDetail;
import cn.lorletia.module.msfn.main.ui.homeSecondary.entiity.RecommendBean;
import cn.lorletia.module.msfn.main.ui.homeSecondary.entiity.SmallRecommendBean;
import cn.lorletia.module.msfn.main.ui.homeSecondary.entiity.SpecialtyDetailBean;
import cn.lorletia.module.msfn.main.ui.homeSecondary.entiity.SpecialtyProductBean;
import cn.lorletia.module.msfn.main.ui.homeSecondary.entiity.TwoClassifyBean;
import cn.lorletia.module.msfn.main.ui.product.entity.ProductInfoBean;
import cn.lorletia.module.msfn.main.ui.user.coupons.eneity.CouponsBean;
import cn.lorletia.module.msfn.main.ui.user.msg.entity.MessageBean;
import cn.lorletia.module.msfn.main.ui.user.msg.entity.NotificationBeanInfo;
import cn.lorletia.module.msfn.main.ui.user.msg.entity.TradeLogisticsBean;
import cn.lorletia.module.msfn.main.ui.user.platform.eneity.CouponProductsBean;
import cn.lorletia.module.msfn.models.ThirdAuth;
import cn.lorletia.module.msfn.models.UserInfo;
import cn.lorletia.module.msfn.models.ValidInfo;
import cn.lorletia.module.msfn.models.ZcodeDemoListInfo;
import cn.lorletia.module.msfn.models.ZcodeInfo;
import cn.lorletia.module.msfn.network.YYHttpCreator;
import cn.lorletia.module.msfn.network.YYResponseData;
import cn.lorletia.module.msfn.network.helper.ObservableHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * 名称：数据请求层
 * 说明：接口数据组装与解析
 */
public class HttpApiService {

    /**
     * The single shared instance. It is created on the first getInstance call and is never
     * replaced or cleared after that. It is the only field, and no method reads or writes instance
     * state, so every call behaves the same whichever thread made the instance.
     */
    private static HttpApiService httpApiService;

    /**
     * Lazy singleton. The method is synchronized on the class, so two threads that arrive together
     * cannot both see null and build two instances. Every call takes the class lock, including
     * calls made after the instance exists.
     */
    public static synchronized HttpApiService getInstance() {
        // Only the first call reaches the constructor. Later calls skip the branch and return the
        // stored object, so the result is never null.
        if (null == httpApiService) {
            httpApiService = new HttpApiService();
        }
        // The same object comes back on every call. Callers may keep a reference or call
        // getInstance each time; the two give the same result.
        return httpApiService;
    }


    /**
     * Z码列表
     *
     * @param channel
     * @param token
     * @return
     */
    public Observable<YYResponseData<List<ZcodeDemoListInfo>>> getZcodeDemoList(
            int page, String channel, String token) {
        // The interface method takes one more leading argument than this wrapper exposes. The
        // literal 1 is always sent in front of page, channel and token, and callers cannot vary
        // it. Example: getZcodeDemoList(3, ch, tk) forwards (1, 3, ch, tk) to the interface.
        Observable<YYResponseData<List<ZcodeDemoListInfo>>> observable =
                YYHttpCreator.createService(HttpApiServiceInterface.class)
                        .getZcodeDemoList(1, page, channel, token);
        // Every wrapper in this class ends with this step. Each method repeats the call instead of
        // sharing it, so changing how one endpoint is wrapped affects only that endpoint.
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * Z码
     *
     * @param channel
     * @param token
     * @return
     */
    public Observable<YYResponseData<ZcodeInfo>> getZcodeDemo(
            String system, String channel, String token) {
        HttpApiServiceInterface apiServiceInterface = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // Unlike the list call above, no fixed value is added here. system, channel and token are
        // forwarded in the order they arrive.
        Observable<YYResponseData<ZcodeInfo>> observable =
                apiServiceInterface.getZcodeDemo(system, channel, token);
        return ObservableHelper.subscribeOn(observable);
    }


    /**
     * 登录
     *
     * @param account
     * @param pwd
     * @param imei
     * @return
     */
    public Observable<YYResponseData<UserInfo>> login(
            String account, String pwd, String imei) {
        HttpApiServiceInterface apiServiceInterface = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // Account, password and imei reach the interface in declaration order. Nothing is trimmed,
        // checked or transformed here, so an empty or null string goes through unchanged.
        Observable<YYResponseData<UserInfo>> observable = apiServiceInterface.login(
                account, pwd, imei);
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 验证码登录
     *
     * @param account
     * @param vcode
     * @return
     */
    public Observable<YYResponseData<UserInfo>> validLogin(
            String account, String vcode) {
        HttpApiServiceInterface apiServiceInterface = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // Code-based sign-in declares the same UserInfo payload as login and getRegister. The
        // three flows can therefore read their results through one model type.
        Observable<YYResponseData<UserInfo>> observable = apiServiceInterface.validLogin(
                account, vcode);
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 第三方登录
     *
     * @param authType
     * @param openid
     * @param accessToken
     * @param expiresIn
     * @param nickname
     * @param headimgurl
     * @return
     */
    public Observable<YYResponseData<ThirdAuth>> thirdLogin(String authType, String openid, String accessToken, String expiresIn, String nickname, String headimgurl) {
        HttpApiServiceInterface apiServiceInterface = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // All six third-party values are plain Strings, expiresIn included, and they are forwarded
        // in the same order. Swapping two of them would still compile, so argument position is the
        // only thing that keeps them apart.
        Observable<YYResponseData<ThirdAuth>> observable = apiServiceInterface.thirdLogin(
                authType, openid, accessToken, expiresIn, nickname, headimgurl);
        return ObservableHelper.subscribeOn(observable);
    }


    /**
     * 第三方登录绑定手机号
     *
     * @param telephone
     * @param authType
     * @param openid
     * @param verifyCode
     * @return
     */
    public Observable<YYResponseData<ThirdAuth>> bindPhone(
            String telephone, String authType, String openid, String verifyCode) {
        HttpApiServiceInterface apiServiceInterface = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // Declares the same ThirdAuth payload as thirdLogin. The four strings keep the order
        // telephone, authType, openid, verifyCode; in getBindPhoneValid below the phone comes
        // first and openid and authType come last.
        Observable<YYResponseData<ThirdAuth>> observable = apiServiceInterface.bindPhone(
                telephone, authType, openid, verifyCode);
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 退出登录
     */
    public Observable<YYResponseData> logout() {
        HttpApiServiceInterface apiServiceInterface = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // No arguments are sent from here. The raw YYResponseData declares no payload type, so
        // callers can read only the envelope itself.
        Observable<YYResponseData> observable = apiServiceInterface.logout();
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 验证码
     *
     * @param phone
     * @param vcodeType
     * @return
     */
    public Observable<YYResponseData> getValid(String phone, String vcodeType) {
        HttpApiServiceInterface apiServiceInterface = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // Phone and code type are forwarded exactly as given, and the result is a raw envelope.
        // getBindPhoneValid further down also sends openid and authType and declares a ValidInfo
        // payload instead.
        Observable<YYResponseData> observable = apiServiceInterface.getValid(
                phone, vcodeType);
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 对比验证码
     *
     * @param account
     * @param vcode
     * @return
     */
    public Observable<YYResponseData> checkVcode(String account, String vcode) {
        HttpApiServiceInterface apiServiceInterface = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // Only account and code are forwarded. Whether they match is decided by the interface
        // call, because no local comparison happens in this method.
        Observable<YYResponseData> observable = apiServiceInterface.checkVcode(account, vcode);
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 绑定手机发送验证码
     *
     * @param phone
     * @param vcodeType
     * @param openid
     * @param authType
     * @return
     */
    public Observable<YYResponseData<ValidInfo>> getBindPhoneValid(String phone, String vcodeType, String openid, String authType) {
        HttpApiServiceInterface apiServiceInterface = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // Argument order here is phone, vcodeType, openid, authType. bindPhone above puts
        // telephone first and verifyCode last, so values copied between the two calls must be
        // reordered.
        Observable<YYResponseData<ValidInfo>> observable = apiServiceInterface.getBindPhoneValid(
                phone, vcodeType, openid, authType);
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 注册
     *
     * @param account
     * @param psd
     * @param valid
     * @return
     */
    public Observable<YYResponseData<UserInfo>> getRegister(
            String account, String psd, String valid) {
        HttpApiServiceInterface apiServiceInterface = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // Declares UserInfo like login does. A successful registration therefore yields the same
        // payload shape as a sign-in.
        Observable<YYResponseData<UserInfo>> observable = apiServiceInterface.getRegister(
                account, psd, valid);
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 第三方注册
     *
     * @param telephone
     * @param password
     * @param verifyCode
     * @param authType
     * @param openid
     * @return
     */
    public Observable<YYResponseData<UserInfo>> getThirdRegister(String telephone, String password, String verifyCode, String authType, String openid) {
        HttpApiServiceInterface apiServiceInterface = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // Five strings are forwarded unchanged in the order telephone, password, verifyCode,
        // authType, openid. openid is last here but second in thirdLogin and bindPhone.
        Observable<YYResponseData<UserInfo>> observable = apiServiceInterface.getThirdRegister(telephone, password, verifyCode, authType, openid);
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * Takes no arguments and declares OrderStatusInfo as payload. getOrderCount below has the same
     * signature and payload and differs only in the interface method it calls.
     */
    public Observable<YYResponseData<OrderStatusInfo>> getOrderStatus() {
        HttpApiServiceInterface apiServiceInterface = YYHttpCreator.createService(HttpApiServiceInterface.class);
        Observable<YYResponseData<OrderStatusInfo>> observable = apiServiceInterface.getOrderStatus();
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * Because it shares OrderStatusInfo with getOrderStatus, either response can be bound to the
     * same model object.
     */
    public Observable<YYResponseData<OrderStatusInfo>> getOrderCount() {
        HttpApiServiceInterface apiServiceInterface = YYHttpCreator.createService(HttpApiServiceInterface.class);
        Observable<YYResponseData<OrderStatusInfo>> observable = apiServiceInterface.getOrderCount();
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 重置密码
     *
     * @param account
     * @param psd
     * @param valid
     * @return
     */
    public Observable<YYResponseData> resetPsd(
            String account, String psd, String valid) {
        HttpApiServiceInterface apiServiceInterface = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // This is one of two reset paths. It sends account, password, code, while
        // postResetPassword further down sends telephone, code, password. Moving arguments between
        // the two without reordering would send the code where the password is expected.
        Observable<YYResponseData> observable = apiServiceInterface.resetPsd(
                account, psd, valid);
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 校验
     *
     * @param account
     * @param type
     * @param valid
     * @return
     */
    public Observable<YYResponseData> valid(
            String account, String type, String valid) {

        HttpApiServiceInterface apiServiceInterface = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // account, type and code are forwarded in that order, and the result is a raw envelope.
        // Nothing is checked locally; any outcome arrives only in the returned envelope.
        Observable<YYResponseData> observable = apiServiceInterface.valid(
                account, type, valid);
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 支付宝支付
     *
     * @param orderIds
     * @param payMethod
     * @return
     */
    public Observable<YYResponseData<String>> getAliPay(String orderIds, String payMethod) {
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // The payload is a String here, unlike the UnionPayInfo and PayInfo payloads of the other
        // two payment calls. orderIds travels as one String, exactly as given.
        Observable<YYResponseData<String>> observable = service.getAliPay(orderIds, payMethod);
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 银联支付
     *
     * @param orderIds
     * @param payMethod
     * @return
     */
    public Observable<YYResponseData<UnionPayInfo>> getUnionPay(String orderIds, String payMethod) {
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // Takes the same two inputs as getAliPay but declares UnionPayInfo as payload, so a
        // handler written for the Alipay String result does not fit this call.
        Observable<YYResponseData<UnionPayInfo>> observable = service.getUnionPay(orderIds, payMethod);
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 微信支付
     *
     * @param orderIds
     * @param payMethod
     * @param deviceIp
     * @return
     */
    public Observable<YYResponseData<PayInfo>> getWechatPay(String orderIds, String payMethod, String deviceIp) {
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // The literal "APP" is added as a fourth argument after deviceIp, so the interface
        // receives (orderIds, payMethod, deviceIp, "APP"). Callers cannot change that value.
        Observable<YYResponseData<PayInfo>> observable = service.getWechatPay(orderIds, payMethod, deviceIp, "APP");
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 支付宝异步查询回调
     *
     * @param sn
     * @return
     */
    public Observable<YYResponseData<PayResultInfo>> getAliPayQuery(String sn) {
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // The three query methods take only sn and share PayResultInfo as payload. The payment
        // channel is chosen by which method is called, not by any argument.
        Observable<YYResponseData<PayResultInfo>> observable = service.getAliPayQuery(sn);
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 微信支付异步查询回调
     *
     * @param sn
     * @return
     */
    public Observable<YYResponseData<PayResultInfo>> getWechatPayQuery(String sn) {
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // Same shape as getAliPayQuery; only the interface method differs.
        Observable<YYResponseData<PayResultInfo>> observable = service.getWechatPayQuery(sn);
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 银联支付异步查询回调
     *
     * @param sn
     * @return
     */
    public Observable<YYResponseData<PayResultInfo>> getUnionPayQuery(String sn) {
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // Third of the sn-based queries. An empty or null sn is forwarded without a check.
        Observable<YYResponseData<PayResultInfo>> observable = service.getUnionPayQuery(sn);
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 第三方支付功能－本地支付结果临时存储异步请求接口
     *
     * @param payType
     * @param sn
     * @param payResult
     * @return
     */
    public Observable<YYResponseData> putPayRecordToService(String payType, String sn, String payResult) {
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // The wrapper is named putPayRecordToService but calls the interface method putPayRecord.
        // The three strings keep the order payType, sn, payResult.
        Observable<YYResponseData> observable = service.putPayRecord(payType, sn, payResult);
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 更新
     *
     * @return
     */
    public Observable<YYResponseData<UpdateInfo>> getUpdateInfo() {
        // The literal 2 is passed as the only argument to getUpdate. Callers have no way to send
        // another value through this wrapper.
        Observable<YYResponseData<UpdateInfo>> observable = YYHttpCreator.createService(HttpApiServiceInterface.class)
                .getUpdate(2);
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 首页信息
     */
    public Observable<YYResponseData<HomeIndexInfo>> getHomeIndex() {
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // getHomeIndex and geAgricultureIndex below both declare HomeIndexInfo as payload, so the
        // same model parses the data for both screens.
        Observable<YYResponseData<HomeIndexInfo>> observable = service.getHomeIndex();
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 农经首页信息
     */
    public Observable<YYResponseData<HomeIndexInfo>> geAgricultureIndex() {
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // Differs from getHomeIndex only in the interface method it calls; both take no arguments.
        Observable<YYResponseData<HomeIndexInfo>> observable = service.geAgricultureIndex();
        return ObservableHelper.subscribeOn(observable);
    }


    /**
     * 新闻
     */
    public Observable<YYResponseData<YYResponseData<List<News>>>> getNews(int currentPage, int pageSize) {
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // The payload is itself a YYResponseData wrapping the list, so callers unwrap twice: outer
        // envelope, then inner envelope, then List<News>. currentPage and pageSize are forwarded
        // unchanged, with no bound check on zero or negative values.
        Observable<YYResponseData<YYResponseData<List<News>>>> observable = service.getNews(currentPage, pageSize);
        return ObservableHelper.subscribeOn(observable);
    }


    /**
     * 新闻详情
     */
    public Observable<YYResponseData<News>> getNewsDetail(int id) {
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // Returns a single News for an int id. Unlike getNews, the item is not nested inside a
        // second envelope.
        Observable<YYResponseData<News>> observable = service.getNewsDetail(id);
        return ObservableHelper.subscribeOn(observable);
    }


    /**
     * 商品分类
     */
    public Observable<YYResponseData<List<HomePageCategory>>> getPageCategory() {
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // Takes no arguments and returns a flat list, not the nested envelope that getNews uses.
        Observable<YYResponseData<List<HomePageCategory>>> observable = service.getPageCategory();
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 获取平台公告
     *
     * @return
     */
    public Observable<YYResponseData<MessageDetailInfo>> getHomeMsgDetail(int id) {
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // Declares MessageDetailInfo for one id. The id is a primitive int, so no null case can
        // reach the interface.
        Observable<YYResponseData<MessageDetailInfo>> observable = service.getHomeMsgDetail(id);
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 获取分类信息
     *
     * @return
     */
    public Observable<YYResponseData<CategoryInfo>> getCategory() {
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // Returns one CategoryInfo object rather than a list. getCategoryFromId below returns a
        // List<CategoryClassify> for a given int id.
        Observable<YYResponseData<CategoryInfo>> observable = service.getCategory();
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 获取所有特产
     *
     * @return
     */
    public Observable<YYResponseData<List<SpecialiesBean>>> getAllSpecialty() {
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // getAllSpecialty and getAllBrand take no arguments and return whole lists. Nothing here
        // pages or caches the result.
        Observable<YYResponseData<List<SpecialiesBean>>> observable = service.getAllSpecialty();
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 获取所有品牌
     *
     * @return
     */
    public Observable<YYResponseData<List<BrandInfo>>> getAllBrand() {
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // Same shape as getAllSpecialty, with BrandInfo elements.
        Observable<YYResponseData<List<BrandInfo>>> observable = service.getAllBrand();
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 获取二级分类
     *
     * @param id
     * @return
     */
    public Observable<YYResponseData<List<CategoryClassify>>> getCategoryFromId(int id) {
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // The id is passed straight through with no existence check. An empty result reaches the
        // caller in whatever form the response carries it.
        Observable<YYResponseData<List<CategoryClassify>>> observable = service.getCategoryFromId(id);
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 获取我的购物车信息
     *
     * @return
     */
    public Observable<YYResponseData<List<ShopcartShopInfo>>> getMyShopcart() {
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // Sends no imei or token. postShopCarList further down passes both explicitly for its cart
        // list.
        Observable<YYResponseData<List<ShopcartShopInfo>>> observable = service.getMyShopcart();
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 获取平台信息
     *
     * @return
     */
    public Observable<YYResponseData<PlatformBean>> getPlatform() {
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // No arguments are sent; the payload type is PlatformBean.
        Observable<YYResponseData<PlatformBean>> observable = service.getPlatform();
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 获取品牌
     *
     * @param id
     * @return
     */
    public Observable<YYResponseData<BrandInfo>> getBrand(int id) {
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // Returns the brand's own data only. The brand's products come from separate requests such
        // as getProductList.
        Observable<YYResponseData<BrandInfo>> observable = service.getBrand(id);
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 获取品牌的热销商品
     *
     * @param brandId
     * @param currentPage
     * @param pageSize
     * @return
     */
    public Observable<YYResponseData<List<DetailslListBean>>> getBrandProduct(int brandId, int currentPage, int pageSize) {
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        Observable<YYResponseData<List<DetailslListBean>>> observable = service.getStoreHotProduct(brandId, currentPage, pageSize);
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 获取店铺信息
     *
     * @param id
     * @return
     */
    public Observable<YYResponseData<ShopInfo>> getShopDetail(int id) {
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // Store detail here and store recommendations in getShopRecommend are separate requests
        // keyed by the same kind of int id.
        Observable<YYResponseData<ShopInfo>> observable = service.getShopDetail(id);
        return ObservableHelper.subscribeOn(observable);

    }

    /**
     * 获取店铺推荐商品
     *
     * @param id
     * @return
     */
    public Observable<YYResponseData<List<DetailslListBean>>> getShopRecommend(int id) {
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // Takes only the store id and no paging values, unlike getStoreHotProduct below.
        Observable<YYResponseData<List<DetailslListBean>>> observable = service.getShopRecommend(id);
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 获取店铺热销商品
     *
     * @param storeId
     * @param currentPage
     * @param pageSize
     * @return
     */
    public Observable<YYResponseData<List<DetailslListBean>>> getStoreHotProduct(int storeId, int currentPage,
                                                                                 int pageSize) {
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // Paging values go through unchanged. With currentPage 1 and pageSize 10 the interface
        // receives (storeId, 1, 10).
        Observable<YYResponseData<List<DetailslListBean>>> observable = service.getStoreHotProduct(storeId, currentPage,
                pageSize);
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 获取店铺商品
     *
     * @param storeId
     * @param categoryId
     * @param pageNo
     * @param column
     * @param direction
     * @param pageSize
     * @return
     */
    public Observable<YYResponseData<List<DetailslListBean>>> getStoreProduct(int storeId, int categoryId,
                                                                              int pageNo, String column, String direction, int pageSize) {
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // Here column comes before direction. getProductList, getClassifyProduct and
        // getSpecialtyProduct pass direction before column, so arguments copied between these
        // calls must be reordered.
        Observable<YYResponseData<List<DetailslListBean>>> observable = service.getStoreProduct(storeId, categoryId,
                pageNo, column, direction, pageSize);
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 获取优惠券商品列表
     *
     * @param couponId
     * @param listType
     * @param classify
     * @param sortField
     * @param currentPage
     * @return
     */
    public Observable<YYResponseData<List<CouponProductsBean>>> getCouponProducts(int couponId, String listType,
                                                                                  int classify, String sortField, int currentPage) {
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // Five values are forwarded in the order couponId, listType, classify, sortField,
        // currentPage. There is no page-size argument, unlike most of the paged calls here.
        Observable<YYResponseData<List<CouponProductsBean>>> observable = service.getCouponProducts(couponId, listType,
                classify, sortField, currentPage);
        return ObservableHelper.subscribeOn(observable);

    }

    /**
     * 获取运费
     *
     * @param skuId          商品id
     * @param duplicateToken
     * @return
     */
    public Observable<YYResponseData<OrderFreightInfo>> getOrderFreight(String skuId, String duplicateToken) {

        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // skuId is typed String here, whereas the cart methods take int sku ids. Both skuId and
        // duplicateToken go through untouched.
        Observable<YYResponseData<OrderFreightInfo>> observable = service.getOrderFreight(skuId, duplicateToken);
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 获取收藏列表
     *
     * @param page
     * @param pageSize
     * @param type
     * @return
     */
    public Observable<YYResponseData<List<FavProductInfo>>> getFavList(int page, int pageSize, int type) {
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // Argument order is page, pageSize, type, with type last. addFav and deleteFav put type
        // first, so positions are not shared across the favourite calls.
        Observable<YYResponseData<List<FavProductInfo>>> observable = service.getFavList(page, pageSize, type);
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 领取优惠券
     *
     * @param couponId 优惠券ID
     * @return
     */
    public Observable<YYResponseData> getCoupon(String couponId) {
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // Overloaded with getCoupon(int type) further down. A String couponId claims one coupon
        // and returns a raw envelope, while an int lists coupons. getCoupon("7") and getCoupon(7)
        // therefore reach different interface methods.
        Observable<YYResponseData> observable = service.getCoupon(couponId);
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 收藏添加
     *
     * @param type
     * @param id
     * @return
     */
    public Observable<YYResponseData> addFav(int type, int id) {
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // The wrapper is named addFav but calls interface favAdd. It sends one int id per call;
        // addFavBatch sends its ids as one String.
        Observable<YYResponseData> observable = service.favAdd(type, id);
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 批量添加收藏列表
     *
     * @param type
     * @param ids
     * @return
     */
    public Observable<YYResponseData> addFavBatch(int type, String ids) {
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // ids is one String passed as is. No splitting or joining happens here.
        Observable<YYResponseData> observable = service.favAddBatch(type, ids);
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 收藏删除
     *
     * @param type
     * @param ids
     * @param isAll
     * @return
     */
    public Observable<YYResponseData> deleteFav(int type, String ids, int isAll) {
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // ids and isAll are always sent together, and this method branches on neither of them.
        Observable<YYResponseData> observable = service.favDelete(type, ids, isAll);
        return ObservableHelper.subscribeOn(observable);
    }


    /**
     * 优惠券列表（可用优惠券）
     *
     * @param duplicateToken
     * @return
     */
    public Observable<YYResponseData<List<OrderCouponInfo>>> getOrderCoupon(String duplicateToken) {
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // Takes no order id; duplicateToken is the only input. getOrderFreight and
        // getOrderCouponFreight use a parameter with the same name.
        Observable<YYResponseData<List<OrderCouponInfo>>> observable = service.getOrderCoupon(duplicateToken);
        return ObservableHelper.subscribeOn(observable);
    }


    /**
     * 订单－重新计算运费
     *
     * @param shopSkuId
     * @param duplicateToken
     * @return
     */
    public Observable<YYResponseData<OrderCouponFreightInfo>> getOrderCouponFreight(String shopSkuId, String duplicateToken) {
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // Declares OrderCouponFreightInfo rather than the OrderFreightInfo of getOrderFreight.
        // shopSkuId is forwarded as a String.
        Observable<YYResponseData<OrderCouponFreightInfo>> observable = service.getOrderCouponFreight(shopSkuId, duplicateToken);
        return ObservableHelper.subscribeOn(observable);
    }


    /**
     * 个人中心－优惠券
     * 说明：优惠券列表
     *
     * @param type
     * @return
     */
    public Observable<YYResponseData<List<CouponInfo>>> getCoupon(int type) {

        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // This overload is chosen whenever the argument is an int. It returns List<CouponInfo>,
        // while getCoupon(String) above claims a coupon and returns a raw envelope.
        Observable<YYResponseData<List<CouponInfo>>> observable = service.getCoupon(type);
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 个人中心－优惠券－可用优惠券
     *
     * @return
     */
    public Observable<YYResponseData<List<CouponsBean>>> getCouponNouse() {
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // getCouponNouse and getCouponXpired return List<CouponsBean>. That is a different element
        // type from the List<CouponInfo> returned by getCoupon(int), so adapters for one do not
        // fit the other.
        Observable<YYResponseData<List<CouponsBean>>> observable = service.getCouponNouse();
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 个人中心－优惠券－已过期优惠券
     *
     * @return
     */
    public Observable<YYResponseData<List<CouponsBean>>> getCouponXpired() {
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // Same shape as getCouponNouse; only the interface method differs.
        Observable<YYResponseData<List<CouponsBean>>> observable = service.getCouponXpired();
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 获取浏览轨迹列表
     *
     * @param page
     * @param pageSize
     * @return
     */
    public Observable<YYResponseData<List<BrowseTraceInfo>>> getTraceList(int page, int pageSize) {
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // Returns a flat list. getNews and orderList, by contrast, keep their list inside a second
        // envelope.
        Observable<YYResponseData<List<BrowseTraceInfo>>> observable = service.getTraceList(page, pageSize);
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 浏览轨迹－删除
     *
     * @param ids 商品ID
     * @return
     */
    public Observable<YYResponseData> deleteTrace(String ids) {
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // The wrapper is named deleteTrace but calls interface traceDelete. ids is one String
        // passed as is.
        Observable<YYResponseData> observable = service.traceDelete(ids);
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 我的订单
     *
     * @param map
     * @return
     */
    public Observable<YYResponseData<YYResponseData<List<OrderShopInfo>>>> orderList(Map map) {
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // The whole query is a raw Map built by the caller. Keys and values go to the interface
        // unchanged, and nothing here adds or checks entries. The payload is a nested envelope, so
        // the list sits two levels down.
        Observable<YYResponseData<YYResponseData<List<OrderShopInfo>>>> observable = service.orderList(map);
        return ObservableHelper.subscribeOn(observable);
    }


    /**
     * 获取订单详情
     *
     * @param map
     * @return
     */
    public Observable<YYResponseData<OrderInfo>> orderDetail(Map map) {
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // Also Map-driven: which order is fetched depends only on the entries the caller put in
        // the map.
        Observable<YYResponseData<OrderInfo>> observable = service.orderDetail(map);
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 获取订单号
     *
     * @return
     */
    public Observable<YYResponseData<ArrayList<String>>> submitOrder(String invoiceType, String rise, String phone, String taxNo, String remark, String repeatToken) {
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // The literal "ONLINE" is inserted as the fifth interface argument, between taxNo and
        // remark. The interface therefore sees (invoiceType, rise, phone, taxNo, "ONLINE", remark,
        // repeatToken), and the payload is an ArrayList of String.
        Observable<YYResponseData<ArrayList<String>>> observable = service.submitOrder(invoiceType, rise, phone, taxNo, "ONLINE", remark, repeatToken);
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 获取订单号
     *
     * @return
     */
    public Observable<YYResponseData<ArrayList<String>>> submitOrder() {
        HttpApiServiceInterface apiServiceInterface = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // This no-argument overload sends only the fixed string "11111" to a one-argument
        // interface method. Callers cannot pass invoice or remark data through it. Both
        // submitOrder overloads return ArrayList<String>.
        Observable<YYResponseData<ArrayList<String>>> observable =
                apiServiceInterface.submitOrder("11111");
        return ObservableHelper.subscribeOn(observable);
    }


    /**
     * 取消订单
     *
     * @param map
     * @return
     */
    public Observable<YYResponseData> cancelOrder(Map map) {
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // The wrapper is named cancelOrder but calls interface orderCancel. As with the other
        // order calls, the map is forwarded without checks.
        Observable<YYResponseData> observable = service.orderCancel(map);
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 删除订单
     *
     * @param map
     * @return
     */
    public Observable<YYResponseData> orderDelete(Map map) {
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // Map-driven and raw-typed. The result says nothing beyond the envelope itself.
        Observable<YYResponseData> observable = service.orderDelete(map);
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 根据订单号，获取物流信息
     *
     * @param map
     * @return
     */
    public Observable<YYResponseData<LogisticsInfo>> orderLogistics(Map map) {
        HttpApiServiceInterface apiServiceInterface = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // orderLogistics and getByExpressIdAndExpressNo both return LogisticsInfo from a
        // caller-built map. They differ only in the interface method called, so the map's keys
        // decide what each lookup uses.
        Observable<YYResponseData<LogisticsInfo>> observable =
                apiServiceInterface.orderLogistics(map);
        return ObservableHelper.subscribeOn(observable);
    }


    /**
     * 物流
     *
     * @param map
     * @return
     */
    public Observable<YYResponseData<LogisticsInfo>> getByExpressIdAndExpressNo(Map map) {
        HttpApiServiceInterface apiServiceInterface = YYHttpCreator.createService(HttpApiServiceInterface.class);
        Observable<YYResponseData<LogisticsInfo>> observable =
                apiServiceInterface.getByExpressIdAndExpressNo(map);
        return ObservableHelper.subscribeOn(observable);

    }

    /**
     * 编辑购物车商品
     *
     * @param shopCartId
     * @param skuId
     * @param productId
     * @param shopCount
     * @return
     */
    public Observable<YYResponseData> getEditShopCar(int shopCartId, int skuId, int productId, int shopCount) {
        HttpApiServiceInterface apiServiceInterface = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // Sends four ints in the order shopCartId, skuId, productId, shopCount. Unlike editShopCar
        // further down, no imei or token is passed.
        Observable<YYResponseData> observable =
                apiServiceInterface.getEditShopCar(shopCartId, skuId, productId, shopCount);
        return ObservableHelper.subscribeOn(observable);
    }


    /**
     * ids is not split here, and the separator in split is sent alongside it unchanged.
     * deleteShopCar further down sends ids with imei and token instead of a separator.
     */
    public Observable<YYResponseData> getDeteleShopCar(String ids, String split) {
        HttpApiServiceInterface apiServiceInterface = YYHttpCreator.createService(HttpApiServiceInterface.class);
        Observable<YYResponseData> observable =
                apiServiceInterface.getDeteleShopCar(ids, split);
        return ObservableHelper.subscribeOn(observable);

    }


    /**
     * 获取上传的token
     */
    public Observable<YYResponseData<UploadTokenInfo>> getUploadToken(String name) {
        HttpApiServiceInterface apiServiceInterface = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // name is forwarded as the only argument, and UploadTokenInfo is the declared payload.
        Observable<YYResponseData<UploadTokenInfo>> observable = apiServiceInterface.getUploadToken(name);
        return ObservableHelper.subscribeOn(observable);
    }


    /**
     * 地址列表
     *
     * @return
     */
    public Observable<YYResponseData<List<AddressInfo>>> getAllAddress() {
        HttpApiServiceInterface apiServiceInterface = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // The saved addresses and the region tree from getAddressCode are separate requests.
        Observable<YYResponseData<List<AddressInfo>>> observable = apiServiceInterface.getAllAddress();
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 地址级联
     *
     * @return
     */

    public Observable<YYResponseData<List<Province>>> getAddressCode() {
        HttpApiServiceInterface apiServiceInterface = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // Returns the region tree as List<Province>. Nothing here caches it, so each call goes
        // back to the interface.
        Observable<YYResponseData<List<Province>>> observable = apiServiceInterface.getAddressCode();
        return ObservableHelper.subscribeOn(observable);
    }


    /**
     * 增加地址
     *
     * @param province
     * @param city
     * @param area
     * @param detailAddress
     * @param defaultStatus
     * @param phone
     * @param nickname
     * @return
     */
    public Observable<YYResponseData> addAddress(String province, String city, String area,
                                                 String detailAddress, Integer defaultStatus,
                                                 String phone, String nickname) {
        HttpApiServiceInterface apiServiceInterface = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // defaultStatus is a boxed Integer, so null is accepted and forwarded as is. The strings
        // go in declaration order: province, city, area, detailAddress, then defaultStatus, phone,
        // nickname.
        Observable<YYResponseData> observable =
                apiServiceInterface.addAddress(province, city, area, detailAddress, defaultStatus, phone, nickname);
        return ObservableHelper.subscribeOn(observable);

    }


    /**
     * 修改地址
     *
     * @param id
     * @param province
     * @param city
     * @param area
     * @param detailAddress
     * @param defaultStatus
     * @param phone
     * @param nickname
     * @return
     */
    public Observable<YYResponseData> modifyAddress(int id, String province, String city, String area,
                                                    String detailAddress, Integer defaultStatus, String phone, String nickname) {
        HttpApiServiceInterface apiServiceInterface = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // Uses the same order as addAddress with id prepended. defaultStatus is again an Integer
        // that may be null.
        Observable<YYResponseData> observable =
                apiServiceInterface.modifyAddress(id, province, city, area, detailAddress, defaultStatus, phone, nickname);
        return ObservableHelper.subscribeOn(observable);

    }

    /**
     * 删除地址
     *
     * @param id
     * @return
     */
    public Observable<YYResponseData> deleteAddress(int id) {
        HttpApiServiceInterface apiServiceInterface = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // Only the int id is sent, and the result is a raw envelope.
        Observable<YYResponseData> observable =
                apiServiceInterface.deleteAddress(id);
        return ObservableHelper.subscribeOn(observable);

    }


    /**
     * 默认地址
     */
    public Observable<YYResponseData> defaultAddress(int id) {
        HttpApiServiceInterface apiServiceInterface = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // Only the id is sent; no other address fields travel with it.
        Observable<YYResponseData> observable =
                apiServiceInterface.defaultAddress(id);
        return ObservableHelper.subscribeOn(observable);
    }


    /**
     * 购物车结算
     *
     * @param map
     * @return
     */

    public Observable<YYResponseData<SettleInfo>> shopcartSettle(Map map) {
        HttpApiServiceInterface apiServiceInterface = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // Map-driven and returns SettleInfo, like getSettleCart and getSettleGoods further down,
        // but it calls its own interface method.
        Observable<YYResponseData<SettleInfo>> observable = apiServiceInterface.shopcartSettle(map);
        return ObservableHelper.subscribeOn(observable);
    }


    /**
     * 获取商品详情
     *
     * @param id
     * @return
     */

    public Observable<YYResponseData<ProductInfoBean>> getProductInfo(int id) {
        HttpApiServiceInterface apiServiceInterface = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // Loads detail for one int product id. Nothing is cached, so each call goes back to the
        // interface.
        Observable<YYResponseData<ProductInfoBean>> observable = apiServiceInterface.getProductInfo(id);
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 结算页面
     *
     * @param skuId
     * @param pId
     * @param num
     * @return
     */
    public Observable<YYResponseData<SettleInfo>> productDetailSettle(int skuId, int pId, int num) {
        HttpApiServiceInterface apiServiceInterface = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // The literal "sgapp" is added as a fourth argument after skuId, pId and num.
        // productDetailSettle(3, 9, 2) therefore sends (3, 9, 2, "sgapp").
        Observable<YYResponseData<SettleInfo>> observable =
                apiServiceInterface.productDetailSettle(skuId, pId, num, "sgapp");
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 加入购物车请求
     *
     * @param storeId
     * @param productId
     * @param skuId
     * @param shopSource
     * @param zcode
     * @param productNum
     * @return
     */
    public Observable<YYResponseData> getAddCar(int storeId, int productId, int skuId,
                                                int shopSource, String zcode, int productNum) {
        HttpApiServiceInterface apiServiceInterface = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // Six values are forwarded in the order storeId, productId, skuId, shopSource, zcode,
        // productNum. zcode is the only String, and it is not checked for null or empty here.
        Observable<YYResponseData> observable = apiServiceInterface.getAddCar(storeId, productId, skuId, shopSource, zcode, productNum);
        return ObservableHelper.subscribeOn(observable);
    }


    /**
     * 推荐分类
     *
     * @return
     */
    public Observable<YYResponseData<List<RecommendBean>>> getRecommend() {
        HttpApiServiceInterface apiServiceInterface = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // Takes no arguments and returns List<RecommendBean>.
        Observable<YYResponseData<List<RecommendBean>>> observable = apiServiceInterface.getRecommend();
        return ObservableHelper.subscribeOn(observable);

    }

    /**
     * 获取特产详情
     *
     * @param id
     * @return
     */

    public Observable<YYResponseData<SpecialtyDetailBean>> getSpecialtyDetail(int id) {
        HttpApiServiceInterface apiServiceInterface = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // Returns the detail only. The products for a specialty come from getSpecialtyProduct
        // below.
        Observable<YYResponseData<SpecialtyDetailBean>> observable = apiServiceInterface.getSpecialtyDetail(id);
        return ObservableHelper.subscribeOn(observable);

    }


    /**
     * Forwards six values in the order specialId, page, direction, column, bindingType,
     * classifyId. Direction precedes column here, and no page size is sent.
     */
    public Observable<YYResponseData<List<SpecialtyProductBean>>> getSpecialtyProduct(int specialId,
                                                                                      int page,
                                                                                      String direction,
                                                                                      String column,
                                                                                      int bindingType,
                                                                                      int classifyId) {
        HttpApiServiceInterface apiServiceInterface = YYHttpCreator.createService(HttpApiServiceInterface.class);
        Observable<YYResponseData<List<SpecialtyProductBean>>> observable = apiServiceInterface.getSpecialtyProduct(specialId, page, direction, column, bindingType, classifyId);
        return ObservableHelper.subscribeOn(observable);

    }

    /**
     * 限时购买
     *
     * @param pageNum
     * @param pageSize
     * @return
     */

    public Observable<YYResponseData<List<LimitPurchase>>> getLimitPurchase(int pageNum, int pageSize) {
        HttpApiServiceInterface apiServiceInterface = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // Returns the list of entries. getPurchaseDetail below loads one entry by limitedId, with
        // its own paging.
        Observable<YYResponseData<List<LimitPurchase>>> observable = apiServiceInterface.getLimitPurchase(pageNum, pageSize);
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 获取限时购买详情
     *
     * @param limitedId
     * @param pageNum
     * @param pageSize
     * @return
     */
    public Observable<YYResponseData<PurchaseDetail>> getPurchaseDetail(int limitedId, int pageNum, int pageSize) {
        HttpApiServiceInterface apiServiceInterface = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // limitedId selects the entry, and pageNum and pageSize page within it. All three are ints
        // forwarded unchanged.
        Observable<YYResponseData<PurchaseDetail>> observable = apiServiceInterface.getPurchaseDetail(limitedId, pageNum, pageSize);
        return ObservableHelper.subscribeOn(observable);
    }


    /**
     * 小编推荐
     */
    public Observable<YYResponseData<List<SmallRecommendBean>>> getSmallRecommend(int page) {
        HttpApiServiceInterface apiServiceInterface = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // Only a page number is sent; there is no page-size argument.
        Observable<YYResponseData<List<SmallRecommendBean>>> observable = apiServiceInterface.getSmallRecommend(page);
        return ObservableHelper.subscribeOn(observable);
    }


    /**
     * Returns one CategorySelectionBean for the int id.
     */
    public Observable<YYResponseData<CategorySelectionBean>> getCategorySelection(int id) {
        HttpApiServiceInterface apiServiceInterface = YYHttpCreator.createService(HttpApiServiceInterface.class);
        Observable<YYResponseData<CategorySelectionBean>> observable = apiServiceInterface.getCategorySelection(id);
        return ObservableHelper.subscribeOn(observable);
    }


    /**
     * 精选分类－初始化列表
     *
     * @param classifyId
     * @param pageNo
     * @return
     */

    public Observable<YYResponseData<List<DetailslListBean>>> getDetailslList(int classifyId, int pageNo) {
        HttpApiServiceInterface apiServiceInterface = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // Sends only classifyId and pageNo and takes no sort arguments, unlike getNewProductList
        // below.
        Observable<YYResponseData<List<DetailslListBean>>> observable = apiServiceInterface.getDetailslList(classifyId, pageNo);
        return ObservableHelper.subscribeOn(observable);
    }


    /**
     * Takes no arguments and returns List<TwoClassifyBean>.
     */
    public Observable<YYResponseData<List<TwoClassifyBean>>> getTwoClassify() {
        HttpApiServiceInterface apiServiceInterface = YYHttpCreator.createService(HttpApiServiceInterface.class);
        Observable<YYResponseData<List<TwoClassifyBean>>> observable = apiServiceInterface.getTwoClassify();
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 获取商品列表
     *
     * @param classifyId 二级
     * @param pageNo
     * @param sortFiled
     * @param direction
     * @return
     */

    public Observable<YYResponseData<List<DetailslListBean>>> getNewProductList(int classifyId, int pageNo, String sortFiled, String direction) {

        HttpApiServiceInterface apiServiceInterface = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // Argument order is classifyId, pageNo, sortFiled, direction: the sort field comes before
        // the direction. getClassifyProduct and getProductList put direction first.
        Observable<YYResponseData<List<DetailslListBean>>> observable = apiServiceInterface.getNewProductList(classifyId, pageNo, sortFiled, direction);
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 小编推荐，套组详情
     *
     * @param id
     * @return
     */
    public Observable<YYResponseData<GoodsGroupInfo>> getGoodsGroup(int id) {
        HttpApiServiceInterface apiServiceInterface = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // Returns one GoodsGroupInfo for the int id.
        Observable<YYResponseData<GoodsGroupInfo>> observable = apiServiceInterface.getGoodsGroup(id);
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 获取广告专区详情
     *
     * @return
     */
    public Observable<YYResponseData<AdvertDetailBean>> getAdvertDetail(int id) {
        HttpApiServiceInterface apiServiceInterface = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // Returns the detail only. getAdvertProduct below fetches the products separately, with
        // paging and bindingType.
        Observable<YYResponseData<AdvertDetailBean>> observable = apiServiceInterface.getAdvertDetail(id);
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 广告专区-商品列表
     *
     * @param id
     * @param pageNo      当前页
     * @param bindingType
     * @return
     */
    public Observable<YYResponseData<List<AdvertProductBean>>> getAdvertProduct(int id, int pageNo, int bindingType) {
        HttpApiServiceInterface apiServiceInterface = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // Forwards id, pageNo and bindingType in that order, with no page size.
        Observable<YYResponseData<List<AdvertProductBean>>> observable = apiServiceInterface.getAdvertProduct(id, pageNo, bindingType);
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 品牌商品列表
     *
     * @param brandId
     * @param pageNo
     * @param direction
     * @param column
     * @return
     */
    public Observable<YYResponseData<List<ProductListBean>>> getProductList(int brandId, int pageNo, String direction, String column) {
        HttpApiServiceInterface apiServiceInterface = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // The payload type is ProductListBean from the interface package, not the DetailslListBean
        // used by the store and classify lists.
        Observable<YYResponseData<List<ProductListBean>>> observable = apiServiceInterface.getProductList(brandId, pageNo, direction, column);
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 分类商品列表
     *
     * @param classifyId
     * @param pageNo
     * @param direction
     * @param column
     * @return
     */
    public Observable<YYResponseData<List<ProductListBean>>> getClassifyProduct(int classifyId, int pageNo, String direction, String column) {
        // Same shape as getProductList, but keyed by classifyId instead of brandId.
        HttpApiServiceInterface apiServiceInterface = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // Direction comes before column here too.
        Observable<YYResponseData<List<ProductListBean>>> observable = apiServiceInterface.getClassifyProduct(classifyId, pageNo, direction, column);
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 申请介入(订单部分)
     * @param id
     * @param orderId
     * @param orderDetailId
     * @param questionDescribe
     * @param questionVoucher
     * @return
     */
    public Observable<YYResponseData> applyInterventionPost(
            int id,
            int orderId,
            int orderDetailId,
            String questionDescribe,
            String questionVoucher){
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // Five values are forwarded in declaration order. The three ids are ints; the description
        // and voucher are strings passed unchanged.
        Observable<YYResponseData> observable = service.applyInterventionPost(id, orderId, orderDetailId, questionDescribe, questionVoucher);
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 协商历史
     * @param id
     * @return
     */
    public Observable<YYResponseData<List<ConsultHistory>>> getConsultHistory(int id){
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // Takes one int id and returns List<ConsultHistory>.
        Observable<YYResponseData<List<ConsultHistory>>> observable = service.getConsultHistory(id);
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 提交退款申请
     * @param orderId
     * @param orderDetailedId
     * @param merchantId
     * @param goodsSrate
     * @param refundType
     * @param refundReasonId
     * @param refundMoney
     * @param freight
     * @param explain_of_this_refund
     * @param pic
     * @return
     */
    public Observable<YYResponseData> postApplyRefund(
            int orderId,
            int orderDetailedId,
            int merchantId,
            int goodsSrate,
            int refundType,
            int refundReasonId,
            double refundMoney,
            double freight,
            String explain_of_this_refund,
            String pic
    ){
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // Ten values are forwarded in exactly the declared order. refundMoney and freight are
        // doubles, so any rounding of amounts is left to the caller.
        Observable<YYResponseData> observable = service.postApplyRefund(
                orderId,
                orderDetailedId,
                merchantId,
                goodsSrate,
                refundType,
                refundReasonId,
                refundMoney,
                freight,
                explain_of_this_refund,
                pic
        );
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 获取所有退货类型
     * @return
     */
    public Observable<YYResponseData<List<RefundReason>>> getRefundReasons(){
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // The wrapper is named getRefundReasons but calls interface getRefundReasonAll. It takes
        // no arguments.
        Observable<YYResponseData<List<RefundReason>>> observable = service.getRefundReasonAll();
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 获取退款金额
     * @param id
     * @param itemId
     * @return
     */
    public Observable<YYResponseData<OrderRefundAmount>> getOrderRefundAmount(
            int id,
            int itemId
    ){
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // Takes the order id and the item id. The refund amount arrives in the OrderRefundAmount
        // payload; nothing is computed here.
        Observable<YYResponseData<OrderRefundAmount>> observable = service.getOrderRefundAmount(id, itemId);
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 获取退款详情
     * @param id
     * @param orderDetailedId
     * @return
     */
    public Observable<YYResponseData<RefundDetail>> getRefundDetail(
            int id,
            int orderDetailedId
    ){
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // Forwards id and orderDetailedId in that order, and RefundDetail is the declared payload.
        Observable<YYResponseData<RefundDetail>> observable = service.getRefundDetail(id, orderDetailedId);
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 补充凭证
     * @param id
     * @param questionDescribe
     * @param pic
     * @return
     */
    public Observable<YYResponseData> postAddInterventionConsult(
            int id,
            String questionDescribe,
            String pic
    ){
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // Three values are forwarded in the order id, questionDescribe, pic.
        Observable<YYResponseData> observable = service.postAddInterventionConsult(id, questionDescribe, pic);
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 立即退货
     * @param id
     * @param expressId
     * @param expressCode
     * @return
     */
    public Observable<YYResponseData> postImmediatelyReturnGoods(
            int id,
            int expressId,
            String expressCode
    ){
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // expressId is an int and expressCode a String. Both are sent after id, in that order.
        Observable<YYResponseData> observable = service.postImmediatelyReturnGoods(id, expressId, expressCode);
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 获取货运公司列表
     * @return
     */
    public Observable<YYResponseData<List<LogisticsCompany>>> getLogisticsCompany(){
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // Takes no arguments and returns List<LogisticsCompany>.
        Observable<YYResponseData<List<LogisticsCompany>>> observable = service.getLogisticsCompany();
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 确认收货
     * @param params
     * @return
     */
    public Observable<YYResponseData> postConfirmReceipt(Map params){
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // The wrapper is named postConfirmReceipt but calls interface confirmReceiptReq. params is
        // a raw Map passed through unchanged.
        Observable<YYResponseData> observable = service.confirmReceiptReq(params);
        return ObservableHelper.subscribeOn(observable);
    }

    
    /**
     * 用户搜索
     *
     * @return
     */
    public Observable<YYResponseData> getUserSearch(String keyWord, int secondCategoryId, String order, int sortType, int page, int pageSize) {
        // The interface has two getUserSearch overloads. The six-argument one, which carries order
        // and sortType, is used only when order is non-empty.
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);

        Observable<YYResponseData> observable = null;
        // TextUtils.isEmpty is true for both null and "", so either one falls to the four-argument
        // call and sortType is dropped. Example: order "x" with sortType 1 sends (keyWord, id,
        // "x", 1, page, pageSize), while order null sends (keyWord, id, page, pageSize).
        if (!TextUtils.isEmpty(order))
            observable = service.getUserSearch(keyWord, secondCategoryId, order, sortType, page, pageSize);
        else
            observable = service.getUserSearch(keyWord, secondCategoryId, page, pageSize);

        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 商品关键字模糊搜索
     * @param productName
     * @param pageNow
     * @param pageSize
     * @param isPrice
     * @param isNew
     * @param isSoldCount
     * @return
     */
    public Observable<YYResponseData> getProductFuzzySearch(String productName, int pageNow, int pageSize, int isPrice, int isNew, int isSoldCount) {
        // This overload sends three int flags, isPrice, isNew and isSoldCount, to a single
        // interface method. The five-argument overload below instead picks an endpoint from an
        // order string.
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);

        Observable<YYResponseData> observable = null;

        observable = service.getProductSearchFuzzy(productName, pageNow, pageSize, isPrice, isNew, isSoldCount);

        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * Picks one of four interface methods from order. TextUtils.equals is case-sensitive and
     * null-safe: "new", "price" and "sale" each select a sorted endpoint and forward sort.
     * Anything else, including null or "New", uses the unsorted endpoint and drops sort.
     */
    public Observable<YYResponseData> getProductFuzzySearch(String productName, int pageNow, int pageSize, String order, int sort){
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);

        Observable<YYResponseData> observable = null;

        if (TextUtils.equals(order, "new")) {
            // Example: order "new" with sort 0 calls getProductSearchFuzzyNew(name, page, size,
            // 0).
            observable = service.getProductSearchFuzzyNew(productName,pageNow,pageSize, sort);
        }else if (TextUtils.equals(order, "price")) {
            observable = service.getProductSearchFuzzyPrice(productName,pageNow,pageSize, sort);
        }else if (TextUtils.equals(order, "sale")) {
            observable = service.getProductSearchFuzzySale(productName,pageNow,pageSize, sort);
        }else {
            // Fallback when order matched none of the three keys. sort is not sent.
            observable = service.getProductSearchFuzzyNo(productName,pageNow,pageSize);
        }

        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * Branching on order follows getProductFuzzySearch above key for key. Only the fallback
     * differs, calling getProductSearchStoreFuzzyNo instead of getProductSearchFuzzyNo.
     */
    public Observable<YYResponseData> getProductSearchStoreFuzzy(String productName, int pageNow, int pageSize, String order, int sort){
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);

        Observable<YYResponseData> observable = null;

        if (TextUtils.equals(order, "new")) {
            observable = service.getProductSearchFuzzyNew(productName,pageNow,pageSize, sort);
        }else if (TextUtils.equals(order, "price")) {
            observable = service.getProductSearchFuzzyPrice(productName,pageNow,pageSize, sort);
        }else if (TextUtils.equals(order, "sale")) {
            observable = service.getProductSearchFuzzySale(productName,pageNow,pageSize, sort);
        }else {
            // Reached when order is null or matches none of the three keys. sort is not sent.
            observable = service.getProductSearchStoreFuzzyNo(productName,pageNow,pageSize);
        }

        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 品类品牌模糊搜索
     * @param keyWord
     * @param pageNow
     * @param pageSize
     * @return
     */
    public Observable<YYResponseData> getKeyWordFuzzySearch(String keyWord, int pageNow, int pageSize){
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // keyWord, pageNow and pageSize are forwarded to getKeyWordSearchFuzzy. There is no sort
        // option.
        Observable<YYResponseData> observable = service.getKeyWordSearchFuzzy(keyWord,pageNow,pageSize);
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 商品搜索－历史记录
     *
     * @return
     */
    public Observable<YYResponseData<List<UserSearch>>> getSearchHistory() {
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // Search history here and hot keywords in getSearchHotKeyWord below both return
        // List<UserSearch>, so one adapter type can show either list.
        Observable<YYResponseData<List<UserSearch>>> observable = service.
                getSearchHistory();
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * Takes no arguments; its only difference from getSearchHistory is the interface method
     * called.
     */
    public Observable<YYResponseData<List<UserSearch>>> getSearchHotKeyWord() {
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        Observable<YYResponseData<List<UserSearch>>> observable = service.
                getSearchHotKeyWord();
        return ObservableHelper.subscribeOn(observable);
    }


    /**
     * 商品搜索－历史记录－删除
     *
     * @return
     */
    public Observable<YYResponseData> searchHistoryDelReq() {
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // No argument selects an entry; the interface method searchHistoryDel is called with none.
        Observable<YYResponseData> observable = service.
                searchHistoryDel();
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 获取用户信息
     * @return
     */
    public Observable<YYResponseData<UserInfoDetail>> getUserInfo(){
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // Declares UserInfoDetail, the same payload type that postModifyUser returns.
        Observable<YYResponseData<UserInfoDetail>> observable = service.getUserInfo();
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 修改用户信息
     * @param headPic
     * @param nickName
     * @param sex
     * @param profile
     * @param dateOfBirth
     * @return
     */
    public Observable<YYResponseData<UserInfoDetail>> postModifyUser(
            String headPic,
            String nickName,
            int sex,
            String profile,
            String dateOfBirth
    ){
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // sex is an int, and dateOfBirth is a String passed without parsing or a format check
        // here.
        Observable<YYResponseData<UserInfoDetail>> observable = service.postModifyUser(headPic, nickName, sex, profile, dateOfBirth);
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 解除绑定
     * @param authType
     * @param openid
     * @return
     */
    public Observable<YYResponseData> unBindReq(String authType,String openid){
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // Sends authType then openid, the same pair that thirdLogin and bindPhone send.
        Observable<YYResponseData> observable = service.unBind(authType, openid);
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 重置密码
     * @param telephone
     * @param verifyCode
     * @param password
     * @return
     */
    public Observable<YYResponseData> postResetPassword(
            String telephone,
            String verifyCode,
            String password
    ){
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // Order is telephone, verifyCode, password. resetPsd above uses account, password, code,
        // so swapping the two wrappers without reordering would send the code as the password.
        Observable<YYResponseData> observable = service.postResetPassword(telephone, verifyCode, password);
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 修改密码
     * @param oldPwd
     * @param newPwd
     * @return
     */
    public Observable<YYResponseData> postModifyPassword(
            String oldPwd,
            String newPwd
    ){
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // The old password goes first and the new one second. Both strings pass through untouched.
        Observable<YYResponseData> observable = service.postModifyPassword(oldPwd, newPwd);
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * Takes no paging arguments, unlike getTradeLogMsgList and the notification lists below.
     */
    public Observable<YYResponseData<List<MessageBean>>> getMessageIndex(){
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        Observable<YYResponseData<List<MessageBean>>> observable = service.getMessageIndex();
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * getMessageRead marks one int id, and getBatchMessageRead takes its ids as one String. The
     * delete pair further down follows the same single and batch split.
     */
    public Observable<YYResponseData> getMessageRead(int id){
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        Observable<YYResponseData> observable = service.getMessageRead(id);
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * ids is one String forwarded as is; no splitting happens here.
     */
    public Observable<YYResponseData> getBatchMessageRead(String ids){
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        Observable<YYResponseData> observable = service.getBatchMessageRead(ids);
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * The payload is one TradeLogisticsBean object rather than a list, even though page and
     * pageSize are sent.
     */
    public Observable<YYResponseData<TradeLogisticsBean>> getTradeLogMsgList(int page, int pageSize, String type){
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        Observable<YYResponseData<TradeLogisticsBean>> observable = service.getTradeLogMsgList(page, pageSize, type);
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * Follows the same path as the other methods, written inline. The payload nests a second
     * envelope around the list. getNotificationMsgList below returns a raw envelope for the same
     * three arguments.
     */
    public Observable<YYResponseData<YYResponseData<List<NotificationBeanInfo>>>> getNotificationList(int page, int pageSize, String type){
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        return ObservableHelper.subscribeOn(service.getNotificationList(page, pageSize, type));
    }

    /**
     * Same arguments as getNotificationList, but the result is a raw envelope with no declared
     * payload.
     */
    public Observable<YYResponseData> getNotificationMsgList(int page, int pageSize, String type){
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        Observable<YYResponseData> observable = service.getNotificationMsgList(page, pageSize, type);
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * Single delete by int id. getBatchMessageDelete below takes its ids as one String.
     */
    public Observable<YYResponseData> getMessageDelete(int id){
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        Observable<YYResponseData> observable = service.getMessageDelete(id);
        return ObservableHelper.subscribeOn(observable);
    }

    public Observable<YYResponseData> getBatchMessageDelete(String ids){
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        Observable<YYResponseData> observable = service.getBatchMessageDelete(ids);
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 修改手机号
     * @param tel
     * @param valid
     * @param oldvalid
     * @return
     */
    public Observable<YYResponseData<UserForModify>> postModifyPhone(
            String tel,
            String valid,
            String oldvalid
    ){
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // tel, valid and oldvalid are forwarded in that order. The payload is UserForModify rather
        // than UserInfoDetail.
        Observable<YYResponseData<UserForModify>> observable = service.postModifyPhone(tel, valid, oldvalid);
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 我的反馈
     * @param map
     * @return
     */
    public Observable<YYResponseData> postFeedback(
            Map<String, Object> map
    ){
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // The Map<String, Object> is forwarded as is. Entries the caller leaves out are simply not
        // sent.
        Observable<YYResponseData> observable = service.postFeedback(map);
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 模糊搜索
     * @param keyword
     * @return
     */
    public Observable<YYResponseData> searchByNameStart(String keyword){
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // keyword is the only argument, and the result is a raw envelope.
        Observable<YYResponseData> observable = service.searchByNameStart(keyword);
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 线上购物车列表
     * @param imei
     * @param token
     * @return
     */
    public Observable<YYResponseData> postShopCarList(String imei, String token){
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // imei and token are supplied by the caller on every cart call in this group. This class
        // stores neither value between calls.
        Observable<YYResponseData> observable = service.getShopCarList(imei, token);
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 线下购物车列表
     * @param map
     * @return
     */
    public Observable<YYResponseData> postShopCarListUnderLine(Map<String,Object> map){
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // This is the raw-envelope version. postShopCarListUnderLineNew below calls a different
        // interface method with the same map and declares underlineShopCarListBean as payload.
        Observable<YYResponseData> observable = service.getShopCarListUnderLine(map);
        return ObservableHelper.subscribeOn(observable);
    }
    /**
     * 线下购物车列表 new
     * @param map
     * @return
     */
    public Observable<YYResponseData<underlineShopCarListBean>> postShopCarListUnderLineNew(Map<String,Object> map){
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // The same map shape as postShopCarListUnderLine, but this call returns a typed payload.
        Observable<YYResponseData<underlineShopCarListBean>> observable = service.getShopCarListUnderLineNew(map);
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 添加购物车
     * @param imei
     * @param storeId
     * @param productId
     * @param skuId
     * @param shopSource
     * @param quantity
     * @param token
     * @return
     */
    public Observable<YYResponseData> addShopCar(String imei, int storeId, int productId, int skuId, int shopSource, int quantity, String token){
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // Seven values are forwarded in the order imei, storeId, productId, skuId, shopSource,
        // quantity, token.
        Observable<YYResponseData> observable = service.addShopCar(imei, storeId, productId, skuId, shopSource, quantity, token);
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 线下添加购物车
     * @param imei
     * @param storeId
     * @param productId
     * @param skuId
     * @param shopSource 不提交
     * @param quantity
     * @param token
     * @return
     */
    public Observable<YYResponseData> addShopCarUnderLine(String imei, int storeId, int productId, int skuId, int shopSource, int quantity, String token){
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        Observable<YYResponseData> observable = service.addShopCarUnderLine(imei, storeId, productId, skuId, quantity, token);
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 编辑购物车
     * @param id
     * @param skuId
     * @param productId
     * @param quantity
     * @param imei
     * @param token
     * @return
     */
    public Observable<YYResponseData> editShopCar(int id, int skuId, int productId, int quantity,String imei, String token){
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // The second argument is skuId here but storeId in editShopCarUnderLine. Both calls send
        // productId, quantity, imei and token in the same positions.
        Observable<YYResponseData> observable = service.editShopCar(id, skuId, productId, quantity, imei, token);
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 线下编辑购物车
     * @param id
     * @param storeId
     * @param productId
     * @param quantity
     * @param imei
     * @param token
     * @return
     */
    public Observable<YYResponseData> editShopCarUnderLine(int id, int storeId, int productId, int quantity,String imei, String token){
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        Observable<YYResponseData> observable = service.editShopCarUnderLine(id, storeId, productId, quantity, imei, token);
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 删除购物车
     * @param ids
     * @param imei
     * @param token
     * @return
     */
    public Observable<YYResponseData> deleteShopCar(String ids, String imei, String token){
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // ids is one String. Unlike getDeteleShopCar, no separator is sent.
        Observable<YYResponseData> observable = service.deleteShopCar(ids, imei, token);
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 购物车数量
     * @param imei
     * @param token
     * @return
     */
    public Observable<YYResponseData> getShopCarCount(String imei, String token){
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // The online count returns a raw envelope. The offline count below declares Integer and
        // also needs a storeId.
        Observable<YYResponseData> observable = service.getShopCarCount(imei, token);
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 购物车数量 线下
     * @param imei
     * @param token
     * @param storeId
     * @return
     */
    public Observable<YYResponseData<Integer>> getShopCarCountUnderLine(String imei, String token, int storeId){
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // The payload is Integer, so a missing count would arrive as null rather than zero.
        Observable<YYResponseData<Integer>> observable = service.getShopCarCountUnderLine(imei, token, storeId);
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * Five values are forwarded to getShopCarSingleCountUnderLine in the order imei, token,
     * storeId, productId, sotre_type. The payload is RetailStoreUnderLineOneCount.
     */
    public Observable<YYResponseData<RetailStoreUnderLineOneCount>> getShopCarSinCountUnderLine(String imei, String token, int storeId, int productId, int sotre_type){
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        Observable<YYResponseData<RetailStoreUnderLineOneCount>> observable = service.getShopCarSingleCountUnderLine(imei, token, storeId, productId, sotre_type);
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * APP广告图
     * @param appId
     * @return
     */
    public Observable<YYResponseData> getAppStartAd(String appId){
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // appId is a String forwarded unchanged.
        Observable<YYResponseData> observable = service.getAppStartAd(appId);
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 客户经理信息
     * @param storeId
     * @return
     */
    public Observable<YYResponseData> getCustomer(String storeId){
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // storeId is a String here, whereas the cart and store calls take it as an int.
        Observable<YYResponseData> observable = service.getCustomer(storeId);
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 企业认证
     * @param map
     * @return
     */
    public Observable<YYResponseData> authCompany(Map<String, String> map){
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // The four certification submissions take Map<String, String>, so every value must already
        // be text. They differ only in the interface method called.
        Observable<YYResponseData> observable = service.authCompany(map);
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 个人认证
     * @param map
     * @return
     */
    public Observable<YYResponseData> authPersonage(Map<String, String> map){
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // Same input type as authCompany, forwarded unchanged to authPersonage.
        Observable<YYResponseData> observable = service.authPersonage(map);
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 企业贷款认证
     * @param map
     * @return
     */
    public Observable<YYResponseData> loanCompany(Map<String, String> map){
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // Same input type as authCompany, forwarded unchanged to loanCompany.
        Observable<YYResponseData> observable = service.loanCompany(map);
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 个人贷款认证
     * @param map
     * @return
     */
    public Observable<YYResponseData> loanPersonage(Map<String, String> map){
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // Same input type as authCompany, forwarded unchanged to loanPersonage.
        Observable<YYResponseData> observable = service.loanPersonage(map);
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 企业认证信息
     * @return
     */
    public Observable<YYResponseData<Map<String, String>>> selectCompany(){
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // The payload is a plain Map<String, String>, not a model class, so the keys are whatever
        // the response holds.
        Observable<YYResponseData<Map<String, String>>> observable = service.selectCompany();
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 个人认证信息
     * @return
     */
    public Observable<YYResponseData<Map<String, String>>> selectPersonage(){
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // Same payload shape as selectCompany, from its own interface method.
        Observable<YYResponseData<Map<String, String>>> observable = service.selectPersonage();
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 认证状态
     * @return
     */
    public Observable<YYResponseData<Map<String, String>>> getAuthenticationStatus(){
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        Observable<YYResponseData> observable = service.getAuthenticationStatus();
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 商品查询
     * @param code
     * @param imei
     * @return
     */
    public Observable<YYResponseData<ScannerInfo>> getScanCommodity(String code, String imei){
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // Takes code and imei as Strings. getCommodity below declares the same ScannerInfo payload
        // but takes a caller-built map.
        Observable<YYResponseData<ScannerInfo>> observable = service.getScanCommodity(code, imei);
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 商品查询
     * @param map
     * @return
     */
    public Observable<YYResponseData<ScannerInfo>> getCommodity(Map<String, Object> map){
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // The map is forwarded unchanged; nothing here checks its keys.
        Observable<YYResponseData<ScannerInfo>> observable = service.getCommodity(map);
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 线下门店列表
     * @param map
     * @return
     */
    public Observable<YYResponseData<YYResponseData<List<RetailStoreListBean>>>> getRetailStoreList(Map<String, Object> map){
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // The list sits inside a second envelope, as in orderList. The map's entries are forwarded
        // without checks.
        Observable<YYResponseData<YYResponseData<List<RetailStoreListBean>>>> observable = service.getRetailStoreList(map);
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 填写资料
     * @param storeId
     * @return
     */
    public Observable<YYResponseData<StoreDownOrderBean>> getRetailStoreDownOrder(int storeId){
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // Takes storeId as an int, and StoreDownOrderBean is the declared payload.
        Observable<YYResponseData<StoreDownOrderBean>> observable = service.getRetailStoreDownOrder(storeId);
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 获取订单号
     *
     * @return
     */
    public Observable<YYResponseData<SettleInfo>> getCreateOrderData(Map<String, String> map) {
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // Shares its doc heading with submitOrder, but this call returns SettleInfo from a
        // Map<String, String>, not the ArrayList of strings that submitOrder returns.
        Observable<YYResponseData<SettleInfo>> observable = service.getCreateOrderData(map);
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 线下结算商品页
     *
     * @param map
     * @return
     */
    public Observable<YYResponseData<SettleInfo>> getSettleGoods(Map map) {
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // shopcartSettle, getSettleGoods and getSettleCart all take maps and return SettleInfo.
        // Each one calls its own interface method.
        Observable<YYResponseData<SettleInfo>> observable = service.getSettleGoods(map);
        return ObservableHelper.subscribeOn(observable);

    }


    /**
     * 购物车结算
     *
     * @param map
     * @return
     */
    public Observable<YYResponseData<SettleInfo>> getSettleCart(Map map) {
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // Raw Map forwarded unchanged, with SettleInfo as the declared payload.
        Observable<YYResponseData<SettleInfo>> observable = service.getSettleCart(map);
        return ObservableHelper.subscribeOn(observable);

    }

    /**
     * 提交订单生成之前请求
     *
     * @param map
     * @return
     */
    public Observable<YYResponseData> comfirmSubmitOrder(Map map) {
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // Raw envelope, with the map passed unchanged. Its doc places it before order creation,
        // but this class does not make submitOrder_v2 wait for it.
        Observable<YYResponseData> observable = service.comfirmSubmitOrder(map);
        return ObservableHelper.subscribeOn(observable);

    }

    /**
     * 线下提交订单
     *
     * @param map
     * @return
     */
    public Observable<YYResponseData> submitOrder_v2(Map map) {
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // Unlike the two submitOrder overloads, this returns a raw envelope rather than
        // ArrayList<String>.
        Observable<YYResponseData> observable = service.submitOrder_v2(map);
        return ObservableHelper.subscribeOn(observable);

    }

    /**
     * 线下立即支付
     *
     * @param map
     * @return
     */
    public Observable<YYResponseData<OrderPayInfo>> orderPayNow(Map map) {
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // OrderPayInfo is the declared payload, and the map passes through unchanged.
        Observable<YYResponseData<OrderPayInfo>> observable = service.orderPayNow(map);
        return ObservableHelper.subscribeOn(observable);

    }

    /**
     * 提交借款订单
     * @param map
     * @return
     */
    public Observable<YYResponseData> orderLoansPay(Map map){
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // Raw envelope; the map is the only input.
        Observable<YYResponseData> observable = service.orderLoansPay(map);
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 获取贷款协议
     * @param map
     * @return
     */
    public Observable<YYResponseData> getProtocol(Map map){
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // Raw envelope, so any protocol content is read from the envelope by the caller.
        Observable<YYResponseData> observable = service.getProtocol(map);
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 查看申请详情
     * @param map
     * @return
     */
    public Observable<YYResponseData<ApplyReturnInfo>> proceedApplyDetails(Map map){
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // ApplyReturnInfo is the declared payload. proceedApply below returns a String payload for
        // the submission.
        Observable<YYResponseData<ApplyReturnInfo>> observable = service.proceedApplyDetails(map);
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 申请退换货
     * @param map
     * @return
     */
    public Observable<YYResponseData<String>> proceedApply(Map map){
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // The map is forwarded as is, and the result is typed YYResponseData<String>.
        Observable<YYResponseData<String>> observable = service.proceedApply(map);
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 申请退换货列表
     * @param map
     * @return
     */
    public Observable<YYResponseData<YYResponseData<List<OrderShopInfo>>>> shopBuyList(Map map){
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // A nested envelope around List<OrderShopInfo>, the same payload shape as orderList.
        Observable<YYResponseData<YYResponseData<List<OrderShopInfo>>>> observable = service.shopBuyList(map);
        return ObservableHelper.subscribeOn(observable);
    }


    /**
     * 申请退换货记录
     * @param map
     * @return
     */
    public Observable<YYResponseData<YYResponseData<List<ReturnListItem>>>> applyRefundList(Map map){
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // A nested envelope around List<ReturnListItem>, so callers unwrap twice to reach the
        // list.
        Observable<YYResponseData<YYResponseData<List<ReturnListItem>>>> observable = service.applyRefundList(map);
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 退货退款详情
     * @param map
     * @return
     */
    public Observable<YYResponseData<ApplyReturnDetail>> refundDetail(Map map){
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // refundDetail and refundDetailFromOrder both return ApplyReturnDetail from a map. They
        // differ only in the interface method they call.
        Observable<YYResponseData<ApplyReturnDetail>> observable = service.refundDetail(map);
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * Same payload and input as refundDetail; the map passes through unchanged.
     */
    public Observable<YYResponseData<ApplyReturnDetail>> refundDetailFromOrder(Map map){
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        Observable<YYResponseData<ApplyReturnDetail>> observable = service.refundDetailFromOrder(map);
        return ObservableHelper.subscribeOn(observable);
    }


    /**
     * 添加物流信息
     * @param map
     * @return
     */
    public Observable<YYResponseData> modifyExpressInfo(Map map){
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // Raw envelope; the map is forwarded without checks.
        Observable<YYResponseData> observable = service.modifyExpressInfo(map);
        return ObservableHelper.subscribeOn(observable);
    }

    /**
     * 快递列表
     * @param map
     * @return
     */
    public Observable<YYResponseData<List<Express>>> listExpress(Map map){
        HttpApiServiceInterface service = YYHttpCreator.createService(HttpApiServiceInterface.class);
        // Returns List<Express>, and the map is the only input.
        Observable<YYResponseData<List<Express>>> observable = service.listExpress(map);
        return ObservableHelper.subscribeOn(observable);
    }
}
