/*
 * Collects the relative request paths of the app's server endpoints as public string constants,
 * grouped by feature: accounts, home and category pages, profile, addresses, messages, payment,
 * search, coupons, orders, cart, refunds and uploads. The class keeps no state and has no methods,
 * so callers just read a field. Most paths begin with a version segment such as v1 or v2 and no
 * leading slash; SEARCH_KEY_WORD_FUZZY_STORE and SHOPCART_SETTLE begin with a slash, and some
 * names share one path, for example GET_RECOMMEND and ALL_SPECIALTY. Each field is a compile-time
 * constant, so Java copies its value into reading classes, which must be recompiled to see a
 * changed path.
 */
package cn.lorletia.module.msfn.main.service.httpinterface;

/**
 * http通信的接口列表
 */
public class HttpApiServiceUrl {

    /**
     * 注册
     */
    public static final String REGISTER_URL = "v1/user/register";
    /**
     * 注册获取验证码
     */
    public static final String GET_VALID_URL = "v1/user/getVcode";
    /**
     * 验证验证码
     */
    public static final String VALID_URL = "v1/vcode/validate";
    /**
     * 校验验证码
     */
    public static final String CHECK_VCODE = "v1/user/checkVcode";
    /**
     * 验证码登录
     */
    public static final String VALID_LOGIN_URL = "v1/user/smsLogin";
    /**
     * 登陆接口
     */
    public static final String LOGIN_URL = "v1/user/login";
    /**
     * 忘记密码，重置密码
     */
    public static final String FORGET_URL = "v1/user/resetPwd";
    /**
     * 重置密码(个人中心,需要登陆的)
     */
    public static final String RESET_PWD = "v1/user/resetPassword";

    /**
     * Ends in a .do suffix, as DEMO_LIST does, where nearly all other paths here have none; it is
     * a different route from UPDATE_INDEX below, and changing one leaves the other untouched.
     */
    public static final String UPGRADE = "v1/software/upgrade.do";
    /**
     * 检查应用更新
     */
    public static final String UPDATE_INDEX = "v1/appCheck/last";
    /**
     * 首页展示数据
     */
    public static final String HOME_INDEX = "v1/home/getAppPageInfo";
    /**
     * 零售商城首页
     */
    public static final String STRAIGHT_MALL_INDEX = "v1/home/getStraightMallPageInfo";
    /**
     * 批发商城
     */
    public static final String WHOLESALE_MALL_INDEX = "v1/home/getWholesaleMallPage";
    /**
     * 农资商城
     */
    public static final String AGRICULTURE_SHOP_INDEX = "v1/home/getAgriculturalMallPageInfo";
    /**
     * 获取分类
     */
    public static final String CATEGORY = "v1/classify/allClassify";
    /**
     * 获取二级分类
     */
    public static final String GET_TWO_CLASSIFY = "v1/classify/getTwoClassify";
    /**
     * 获取三级分类
     */
    public static final String CATEGORY_ITEM_ID = "v1/classify/getClassifyST";
    /**
     * 获取分类商品接口
     */
    public static final String CLASSIFY_PRODUCT_LIST = "v1/classify/productList";
    /**
     * 获取图片
     */
    public static final String HOME_CATEGORY = "v1/appChoiceColumn/list";
    /**
     * 获取图片、展示条接口
     */
    public static final String HOME_PAGE = "v1/appChoiceColumn/getJson";

    /**
     * Also ends in .do and lives under v1/product; these strings are used exactly as written,
     * since the class applies no joining, encoding or normalisation of its own.
     */
    public static final String DEMO_LIST = "v1/product/getProductByEndCode.do";
    /**
     * 获取用户信息
     */
    public static final String USER_INFO = "v1/user/info";
    /**
     * 编辑用户
     */
    public static final String USER_MODIFY = "v1/user/modifyUser";
    /**
     * 修改密码
     */
    public static final String MODIFY_PWD = "v1/user/modifyPassword";
    /**
     * 修改手机号
     */
    public static final String MODIFY_PHONE = "v1/user/modifyPhone";




    /**
     * The five address paths from here through ALL_ADDRESS_CODE share the v1/userAddr prefix, each
     * spelled out in full, so a prefix change on the server means editing every one of them.
     */
    public static final String DELETE_ADDRESS = "v1/userAddr/delete";

    /**
     * All five address paths use v1; none has a v2 counterpart in this class, unlike the order and
     * refund groups.
     */
    public static final String ADD_ADDRESS = "v1/userAddr/add";

    /**
     * personList is camel-cased while the other address actions are single lowercase words; URL
     * paths are case-sensitive, so the server route must match this case exactly.
     */
    public static final String ALL_ADDRESS = "v1/userAddr/personList";

    /**
     * Shares the v1/userAddr prefix with ADD_ADDRESS and DELETE_ADDRESS; its last segment,
     * default, is the only one of the five that is not a verb or a list name.
     */
    public static final String DEFAULT_ADDRESS = "v1/userAddr/default";

    public static final String ALL_ADDRESS_CODE = "v1/userAddr/allProvinceCityDistrict";//全部省市区


    /**
     * The browsing-history group has two paths, this list and TRACE_DETELE below, both under the
     * camel-cased v1/userBrowseHistory prefix.
     */
    public static final String TRACE_LIST = "v1/userBrowseHistory/list";//浏览足迹
    /**
     * Deletion goes through the delete/batch sub-path, two segments after the resource name; there
     * is no single-item delete path for history in this class.
     */
    public static final String TRACE_DETELE = "v1/userBrowseHistory/delete/batch";//删除足迹
    /**
     * Favourite paths live under v1/usercollections, written all in lower case, unlike the
     * camel-cased v1/userAddr and v1/userBrowseHistory prefixes; copy the case exactly when
     * editing.
     */
    public static final String FAV_LIST = "v1/usercollections/list";//商品收藏列表
    /**
     * Adds one item; FAV_ADD_BATCH below is the batch form, so the two map to different server
     * routes.
     */
    public static final String FAV_ADD = "v1/usercollections/add";//商品收藏
    /**
     * The batch segment is batadd, a single word, not a batch sub-path like the delete/batch of
     * TRACE_DETELE.
     */
    public static final String FAV_ADD_BATCH = "v1/usercollections/batadd";//商品收藏(批量)
    /**
     * Removal has only this one path, delete, with no batch counterpart among the favourite
     * constants, unlike adding.
     */
    public static final String FAV_DELETE = "v1/usercollections/delete";//取消商品收藏

    /**
     * 我的消息
     */
    public static final String MESSAGE_LISTS = "v1/message/lists";//消息列表
    /**
     * Read and delete each come as a single and a batch form under v1/message: read and readBatch
     * here, del and delBatch below.
     */
    public static final String MESSAGE_READ = "v1/message/read";//消息已读
    /**
     * The batch form appends Batch to the verb in camel case, which differs from the delete/batch
     * and batadd forms used by the history and favourite groups.
     */
    public static final String MESSAGE_READ_BATCH = "v1/message/readBatch";//消息批量已读
    /**
     * Uses the short verb del, as USER_SEARCH_HISTORY_DEL and ORDER_DELETE also do, rather than
     * the full delete used by the address, history and favourite paths.
     */
    public static final String MESSAGE_DEL = "v1/message/del";//消息删除
    /**
     * Follows the same camel-cased Batch suffix as MESSAGE_READ_BATCH, so the two batch routes
     * differ from their single forms only by that suffix.
     */
    public static final String MESSAGE_DEL_BATCH = "v1/message/delBatch";//消息批量删除
    /**
     * indexdata is written in lower case without a separator, while its neighbours use camel case;
     * the server path must match this spelling.
     */
    public static final String MESSAGE_INDEX = "v1/message/indexdata";//消息首页数据
    /**
     * Though listed with the message paths, it lives under v1/moduleNotice, a different resource,
     * so it is unaffected by changes to the v1/message prefix.
     */
    public static final String HOME_MSG_DETAIL = "v1/moduleNotice/info";//首页消息
    /**
     * 支付宝-APP支付接口
     */
    public static final String ALI_PAY = "v1/aliPay/pay";

    /**
     * 银联-APP支付接口
     */
    public static final String UNION_PAY = "v1/unionPay/pay";

    /**
     * 查询微信账单信息
     */
    public static final String WECHAT_PAY_QUERY = "v1/weChatPay/findPayResult";

    /**
     * 查询支付宝账单信息
     */
    public static final String ALI_PAY_QUERY = "v1/aliPay/findPayResult";

    /**
     * 查询银联账单信息
     */
    public static final String UNION_PAY_QUERY = "v1/unionPay/findPayResult";

    /**
     * 查询微信-APP支付接口
     */
    public static final String WECHAT_PAY = "v1/weChatPay/pay";
    /**
     * 支付记录查询接口
     */
    public static final String PAY_RECORD_QUERY = "v1/pay/log";

    /**
     * 商品搜索接口
     */
    public static final String SEARCH_KEY_WORD_FUZZY = "v1/search/product";
    //商铺搜索
    public static final String SEARCH_KEY_WORD_FUZZY_STORE = "/v1/search/store";
    /**
     * 立即购买传递商品数据并拉起创建订单页面请求方法
     */
    public static final String SETTLE_GOODS = "v1/settle/goods";

    /**
     * 购物车结算
     */
    public static final String SETTLE_CART = "v1/settle/cart";

    /**
     * 模糊搜索商品名称
     */
    public static final String SEARCH_PRODUCT_FUZZY = "v1/search/productFuzzy";

    /**
     *零售商铺搜索
     */
    public static final String SEARCH_PRODUCT_FUZZY_STORE = "v1/search/storeFuzzy";


    /**
     * 用户搜索历史记录接口
     */
    public static final String USER_SEARCH_HISTORY = "v1/usersearch/history";


    /**
     * 用户零售商铺搜索历史记录接口
     */
    public static final String SEARCH_RETAIL_STORE_LIST = "v2/store/getStoreLocate";

    /**
     * 用户零售商铺下单接口
     */
    public static final String SEARCH_RETAIL_STORE_DOWN_ORDER = "v2/store/getStorePlace";


    /**
     * 用户搜索历史开始匹配的名字接口
     */
    public static final String SEARCH_BY_NAME_START = "v1/usersearch/searchByNameStart";

    /**
     * 用户搜索历史记录删除接口
     */
    public static final String USER_SEARCH_HISTORY_DEL = "v1/usersearch/history/del";

    /**
     * 用户搜索记录接口
     */
    public static final String USER_SEARCH = "v1/usersearch/search";

    /**
     * 用户搜索热门关键词接口
     */
    public static final String USER_SEARCH_HOT_KEY_WORD = "v1/usersearch/hot/keyword";

    /**
     * 便民服务-最新、资讯列表信息
     */
    public static final String NEWS = "v1/newsApp/getPageList";

    /**
     * 便民服务-详情信息
     */
    public static final String NEWS_DETAIL = "v1/newsApp/getDetail";

    /**
     * 第三方登录绑定手机号
     */
    public static final String BIND_PHONE_URL = "v1/oauth/bindPhone";

    /**
     * 用户个人认证
     */
    public static final String AUTH_PERSONAGE = "v1/authentication/personage";

    /**
     * 用户企业认证
     */
    public static final String AUTH_COMPANY = "v1/authentication/company";
    /**
     * 获取个人认证记录
     */
    public static final String GET_AUTHENTICATION_STATUS = "v1/authentication/getAuthenticationStatus";

    /**
     * 第三方注册
     */
    public static final String REGISTER_THIRD_URL = "v1/oauth/register";

    /**
     * 第三方解绑
     */
    public static final String BIND_DELETE = "v1/oauth/unBindOAuth";

    /**
     * 第三方登陆接口
     */
    public static final String LOGIN_THIRD_URL = "v1/oauth/login";

    /**
     * 限购商品列表接口
     */
    public static final String LIMIT_PURCHASE = "v1/limit/purchase/list/page";

    /**
     * 限购商品详情接口
     */
    public static final String PURCHASE_DETAIL = "v1/limit/purchase/detail";


    /**
     * 增/改基本贷款企业基本信息接口
     */
    public static final String LOAN_COMPANY = "v1/loan/company";
    /**
     * 增/改基本贷款个人基本信息接口
     */
    public static final String LOAN_PERSONAGE = "v1/loan/personage";
    /**
     * 用户选择基本借贷方式接口
     */
    public static final String SELECT_PERSONAGE = "v1/loan/selectUser";
    /**
     * 用户选择基本借贷方式接口
     */
    public static final String SELECT_COMPANY = "v1/loan/selectCompany";
    /**
     * 用户意见反馈
     */
    public static final String USER_FEEDBACK = "v1/user/feedback/save";

    /**
     * 优惠券逻辑
     */
    public static final String COUPON_URL = "v1/coupon/user";
    //优惠券不可用的
    public static final String COUPON_NOUSE = "v1/coupon/noUse";
    //优惠券过期的
    public static final String COUPON_XPIRED = "v1/coupon/expired";
    //优惠券平台
    public static final String GET_PLATFORM = "v1/coupon/active";
    //优惠券产品
    public static final String GET_COUPON_PRODUCTS = "v1/coupon/products";
    //优惠券领取
    public static final String COUPON_GET_URL = "v1/coupon/apply";
    /**
     * 获取所有商品品牌
     */
    public static final String ALL_BRAND = "v1/brand/allBrand";

    /**
     * 获取品牌下相关商品
     */
    public static final String BRAND_PRODUCT_LIST = "v1/brand/productList";

    /**
     * 获取爆款推荐
     */
    public static final String GET_ALL_RECOMMEND = "v1/recommend/allRecommend";

    //获取限时抢购列表
    public static final String GET_PRODUCT_LIST = "v1/product/getNewPoruducts";
    //获取商品详情
    public static final String GET_PRODUCT_INFO = "v1/product/getProductDetail";

    /**
     * Brand paths form four distinct routes under v1/brand: ALL_BRAND uses allBrand and
     * BRAND_PRODUCT_LIST uses productList, while this one and the next use getBrandDetail and
     * getBrandProductList.
     */
    public static final String GET_BRAND = "v1/brand/getBrandDetail";
    /**
     * Not the same route as BRAND_PRODUCT_LIST despite the similar name; the two strings differ in
     * their last segment.
     */
    public static final String GET_BRAND_PRODUCT_LIST = "v1/brand/getBrandProductList";
    /**
     * Lives under v1/classify as hotProductList, distinct from detailClassifyHot, the one path
     * that GET_CATEGORY_SELECTION and GET_DETAIL_CLASSIFY both hold.
     */
    public static final String GET_DETAILSL_LIST = "v1/classify/hotProductList";
    /**
     * 新版本下单
     * create order Information
     */
    public static final String GET_CREATE_ORDER_DATA = "v1/settle/shop";

    /**
     * 订单下单行为
     * purchase behavior
     */
    public static final String SUBMIT_ORDER = "v1/order/submitOrder";
    /**
     * 获取购物车中已勾选的商品
     */
    public static final String SHOPPING_CAR_LIST = "v1/shopcart/list";

    /**
     * 订单封装服务
     */
    public static final String SUBMIT_ORDER_V2 = "v2/order/submit";

    /**
     * 商铺确认提交订单
     */
    public static final String COMFIRN_SUBMIT_ORDER = "v2/order/shopSubmit";

    /**
     * Uses v2 under order, while ORDER_STATUS further down is v1/order/statistics; the two are
     * separate routes on different versions.
     */
    public static final String ORDER_COUNT = "v2/order/count";

    /**
     * 添加商品到购物车
     */
    public static final String SHOPPING_CAR_ADD = "v1/shopcart/add";


    /**
     * 获得购物车中商品的数量接口
     */
    public static final String SHOPPING_CAR_COUNT = "v1/shopcart/count";

    /**
     * 从购物车移除商品接口
     */
    public static final String SHOPPING_CAR_DELETE = "v1/shopcart/delete";

    /**
     * 编辑购物车的商品接口
     */
    public static final String SHOPPING_CAR_EDIT = "v1/shopcart/edit";

    /**
     * 加入购物车
     */
    public static final String GET_ADD_CAR = "v1/shopcart/addShopCart";
    /**
     * 删除购物车商品
     */
    public static final String DELETE_SHOP_CAR = "v1/shopcart/deleteShopCart";
    /**
     * 编辑购物车商品信息
     */
    public static final String EDIT_SHOP_CAR = "v1/shopcart/editShopCartInfo";

    /**
     * 零售商铺线下购物车添加*
     */
    public static final String SHOPPING_UNDER_LINE_CAR_ADD = "v1/shopcart/addUnderlLine";
    /**
     * 零售商铺线下购物车编辑*
     */
    public static final String SHOPPING_UNDER_LINE_CAR_EDIT = "v1/shopcart/editUnderlLine";
    /**
     * 零售商铺线下购物车列表*
     */
    public static final String SHOPPING_UNDER_LINE_CAR_LIST = "v1/shopcart/listUnderlLine";
    /**
     * 零售商铺获取购物车总数*
     */
    public static final String SHOPPING_UNDER_LINE_CAR_COUNT = "v1/shopcart/countUnderlLine";
    /**
     * 零售商铺编辑购物车（获取数量）*
     */
    public static final String SHOPPING_UNDER_LINE_CAR_SINGLE_COUNT = "v1/shopcart/getInfoUnderlLine";

    /**
     * 根据商品ID和商品code获取用户可用优惠券
     */
    public static final String COUPON_ORDER_URL = "v1/order/canUseCoupon";
    /**
     *  获取运费 （通过平台code和商品code）
     */
    public static final String ORDER_FREIGHT = "v1/order/recalculateFreight";
    /**
     * 重新获取使用优惠券后的状态
     */
    public static final String COUPON_FREIGHT_URL = "v1/order/recalculateCoupon";

    /**
     * Sits under v1/order as directsettle, not under v1/settle with SETTLE_GOODS and SETTLE_CART,
     * so it does not follow a change to the settle prefix.
     */
    public static final String PRODUCT_DETAIL_SETTLE = "v1/order/directsettle";
    /**
     * 立即购买跳转到下单服务
     */
    public static final String SHOPCART_SETTLE = "/api/v1/settle/cart";
    /**
     *  我的订单列表查询
     */
    public static final String ORDER_LIST = "v2/order/list";
    /**
     * A v2 order path next to ORDER_LIST; shopList and list are different routes, the first
     * camel-cased.
     */
    public static final String ORDER_SHOP_LIST = "v2/order/shopList";
    /**
     * The commonExpress paths are this one, LIST_EXPRESS and ORDER_lOGISTICS; all three are v1 and
     * share the v1/commonExpress prefix.
     */
    public static final String GET_BY_EXPRESS_IDANDEXPRESSNO = "v1/commonExpress/getByExpressIdAndExpressNo";
    /**
     * Points to getTraceInfo under v1/product; the constant name and the path's last segment
     * differ, so search by value when tracing which route a caller reaches.
     */
    public static final String GET_COMMODITY_DETAILS = "v1/product/getTraceInfo";

    /**
     * A separate route from LOGISTICS_COMPANYS, which uses v1/logisticsCompany/findAll rather than
     * this commonExpress path.
     */
    public static final String LIST_EXPRESS = "v1/commonExpress/listExpress";
    /**
     * The name spells lOGISTICS with a lower-case l; refer to it exactly as written, since Java
     * identifiers are case-sensitive.
     */
    public static final String ORDER_lOGISTICS = "v1/commonExpress/getByOrderCode";

    /**
     *   零售商店获取二维码详情
     */
    public static final String SCAN_COMMODITY_DETAILS = "v1/scanCode/scan";

    /**
     单个订单的状态详情查询
     */
    public static final String ORDER_DETAIL = "v2/order/detail";
    /**
     订单状态数据
     */
    public static final String ORDER_STATUS = "v1/order/statistics";
    /**
     * 取消订单
     */
    public static final String ORDER_CANCEL = "v2/order/cancel";
    /**
     * 确认收货
     */
    public static final String ORDER_CONFIRM = "v2/order/signFor";
    /**
     * 删除订单
     */
    public static final String ORDER_DELETE = "v2/order/del";

    /**
     * 品类精选
     */
    public static final String GET_CATEGORY_SELECTION = "v1/classify/detailClassifyHot";

    /**
     * 查询购物车商品
     */
    public static final String QUERY_SHOPCART = "v1/shopcart/findByUserId";

    /**
     * 品类精选商品列表接口
     */
    public static final String GET_DETAIL_CLASSIFY = "v1/classify/detailClassifyHot";

    /**
     * 免审核借款产品赠送商品相关接口*
     */
    public static final String GET_GOODS_GROUP = "v1/productGroup/info";
    /**
     * 获取上传凭证
     */
    public static final String UPLOAD_TOKEN_URL = "v1/file/getToken";
    /**
     * 首页推荐  推荐商品接口
     */
    public static final String GET_RECOMMEND = "v1/index/specialtyList";
    /**
     * 推荐商品详情接口
     */
    public static final String GET_SPECIALTY_DETAIL = "v1/index/specialtyDetail";
    /**
     * 推荐商品参与产品详情接口
     */
    public static final String GET_SPECIALTY_PRODUCT = "v1/product/specialtyProductList";
    /**
     * 推荐商品参与产品列表接口
     */
    public static final String ALL_SPECIALTY = "v1/index/specialtyList";

    /**
     * 协议数据
     */
    public static final String PROTOCOL = "v1/protocol/getDatail";


    /**
     * Belongs with the other v1/user account paths such as LOGIN_URL and RESET_PWD, though
     * declared after the protocol constant; grouping in this file is by comment and placement
     * only, not by anything the code enforces.
     */
    public static final String LOGOUT_URL = "v1/user/logout";
    /**
     * 启动页广告
     */
    public static final String APP_START_AD = "v1/appStartAd/get";
    /**
     * 获取线下商铺详情
     */
    public static final String GET_STORE_DETAIL = "v2/store/getStoreDetailById";

    /**
     * 获取商铺推荐商品
     */
    public static final String GET_STORE_RECOMMEND = "v2/store/getRemmendProduct";

    /**
     * 获取商铺热门商品
     */
    public static final String STORE_HOT_PRODUCT_LIST = "v2/store/getStoreProduct";

    /**
     * 获取商铺商品列表
     */
    public static final String STORE_PRODUCT_LIST = "v2/store/getProductList";

    /**
     * 零售商店申请退款接口
     */
    public static final String APPLY_REFUND = "v1/applyRefund/addApplyRefund";
    /**
     * 获取进行中售后列表
     */
    public static final String PROCEED_APPLY_LIST = "v2/applyRefund/list";
    /**
     * 查看售后进度详情
     */
    public static final String PROCEED_APPLY_DETAILS = "v2/applyRefund/proceedApplyDetails";
    /**
     * 完结售后单
     */
    public static final String PROCEED_APPLY = "v2/applyRefund/proceedApply";
    /**
     * 获取订单售后详情内容
     */
    public static final String REFUND_DETAIL = "v2/applyRefund/refundDetail";
    /**
     * 修改物流信息接口
     */
    public static final String MODIFY_EXPRESSINFO = "v2/applyRefund/modifyExpressInfo";
    /**
     * 售后发起单笔支付接口
     */
    public static final String ORDER_PAY_NOW = "v2/order/payNow";
    /**
     * 获取订单单笔退款金额接口
     */
    public static final String ORDER_REFUND_AMOUNT = "v1/order/refundamount";
    /**
     * 获取退货理由列表
     */
    public static final String REFUND_REASON = "v1/refundReason/findAll";
    /**
     * 获取物流公司列表
     */
    public static final String LOGISTICS_COMPANYS = "v1/logisticsCompany/findAll";
    /**
     * 新增退货信息
     */
    public static final String IMMEDIATELY_RETURN_GOODS = "v1/immediatelyReturngoods/addImmediatelyReturngoods";
    /**
     * 获取退款详情
     */
    public static final String REFUND_DETAIL1 = "v2/applyRefund/refundDetail1";
    /**
     * 获取协商记录
     */
    public static final String CONSULT_HISTORY = "v1/applyRefund/findById";
    /**
     * 新增回复信息
     */
    public static final String ADD_INTERVENTION_CONSULT = "v1/interventionConsult/addInterventionConsult";
    /**
     * 新增介入信息
     */
    public static final String ADD_INTERVENTION = "v1/intervention/addIntervention";
    /**
     * 获取客服电话
     */
    public static final String CUSTOMER_SERVICE = "v2/store/getStoreTelephone ";

    /**
     * 订单始终显示待付款，点击立即支付调起结算接口
     */
    public static final String ORDER_LOANS_PAY = "v2/order/loansPay";

    /**
     * 上传图片
     */
    public static final String UPLOAD_IMAGE = "v1/upload/uploadImg";
    /**
     * 活动/广告页面的商品列表接口
     */
    public static final String GET_ADVERT_PRODUCT = "v1/advert/productList";
    /**
     * 获取广告页面详情接口
     */
    public static final String GET_ADVERT_DETAIL = "v1/advert/detail";
}
