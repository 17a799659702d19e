/*
 * Collects the app's shared constants in one class with no methods: string keys for preference
 * files, bundle extras and intent actions, int request codes for activity results, and small int
 * codes for sort order, order status, registration steps and binding type. Callers read the fields
 * statically, so two screens agree on a key only when both name the same field here.
 */
package cn.lorletia.module.msfn.main.ui.common;

import android.os.Environment;

public class Constant {
    /**
     * Preference file name. USER_INFO_PREFERNAME further down names a second, separate file, so
     * values written under one are not visible through the other.
     */
    public final static String PREFER_NAME = "iflashbuy_prefer";
    public static final String CHANNEL_NAME = "CHANNEL";
    public static final String HAS_DISCOUNT = "hasDiscount";//是否有优惠券
    public static final String APP_NAME = "flash_buy";
    /**
     * Built once, when the class is first initialized, by joining the external storage directory
     * with APP_NAME. For a storage root of /storage/emulated/0 it yields
     * /storage/emulated/0/flash_buy. It is not recomputed if the storage location changes later.
     */
    public static final String ENVIRONMENT_DIR_ROOT = Environment.getExternalStorageDirectory() + "/" + APP_NAME;
    public static final String IMAGE_PATH = "ImagePath";
    public static final String USER_PHONE = "user_phone";
    public static final String USER_CODE = "user_msm_code";
    public static final String TYPE_SINGLE = "single_product";
    public static final String TYPE_SHOP = "single_shop";
    public static final String TYPE_MORE = "more_product";
    public static final String TYPE_POINT = "point_url";
    public static final String PRODUCT_ID = "more_product_id";
    public static final String PRODUCT_NAME = "more_product_name";
    /**
     * Request codes reach onActivityResult as plain ints, so codes handled by the same activity
     * must differ. This class uses 0, 3, 11 to 15, 31 and 300.
     */
    public static final int IMAGE_REQUEST_CODE = 0;
    //关键字
    public static final String KEY_WORD = "keyword";
    public static final String MIN_PRICE = "minPrice";
    public static final String MAX_PRICE = "maxPrice";

    public static final String MERCHANT_ID = "merchantId";
    public static final String BIND_TYPE = "bindType";

    public static final String ID = "id";

    //品牌列表跳转
    public static final String IS_SHOW_BRAND = "isShowBrand";

    public static final int SELECT_REQUEST_IMAGE_CODE = 300;
    public static final int SELECT_PIC_KITKAT = 3;

    public static final String SORT_KEY_NO = "";//默认正序不传参
    public static final String SORT_KEY_PRICE = "price";
    public static final String SORT_KEY_NEW = "new";
    public static final String SORT_KEY_SALE = "sale";
    /**
     * 升序排列
     */
    public static final int SORT_TYPE_ASC = 0;
    /**
     * 降序排列
     */
    public static final int SORT_TYPE_DESC = 1;
    /**
     * 商品页面排序规则类型
     */
    public static int COMPREHENSIVE = 0;
    /**
     * Together with COMPREHENSIVE these form sort codes 0 to 4. Unlike most constants around them
     * they are not final, so any class can reassign them at run time, and they cannot serve as
     * case labels in a switch.
     */
    public static int PRICE_ASC = 1;
    public static int PRICE_DESC = 2;
    public static int SALE_ASC = 3;
    public static int SALE_DESC = 4;

    //购物车fragment再显示
    public final static String CAR_QUANTITY = "car_quantity";

    //更新广播意图NAME
    public static String UPDATE_RECEIVE = "iflash_update.action";

    public final static int FORCE = 1;//强制更新

    //我的订单类型
    public final static int ORDER_UNPAY = 1;//待支付
    /**
     * Order-type codes run 1 to 4, starting with ORDER_UNPAY on the line above, and have no zero
     * value.
     */
    public final static int ORDER_PREPARE_DELIVERY = 2;//备货中
    public final static int ORDER_PREPARE_RECEIVING = 3;//配送
    public final static int ORDER_RECEIVED = 4;//收货

//注册 第三方绑定手机号 步骤
    public  static final int THIRD_AUTH_STEP_UNBIND_PHONE=1;//未绑定手机号
    /**
     * Third-party registration step codes start at 1 with THIRD_AUTH_STEP_UNBIND_PHONE and go up
     * to 3.
     */
    public  static final int THIRD_AUTH_STEP_NO_REG=2;//第三方验证失败，未有缓存注册页
    public static final int THIRD_AUTH_STEP_SUC=3;//第三方验证成功，获取第三方信息
    /**
     * Binding codes 0 to 3 are a separate range from the step codes above. The same int has
     * different meanings in each group: 1 means QQ here but an unbound phone there. Compare a
     * value only against the matching group.
     */
    public static final int BIND_TYPE_PHONE=0;//绑定手机号
    public static final int BIND_TYPE_QQ=1;//绑定QQ
    public static final int BIND_TYPE_WX=2;//绑定微信
    public static final int BIND_TYPE_PASSWORD=3;//绑定密码




    public static final int MAX_STEP = 5;        // 商品选择最大数量
    public static final int REFUND_STEP = 3;     // 商品减少最小数量

    /**
     * 0xb is the hex literal for 11, the same int as REQUEST_CODE_REG below.
     */
    public static final int REFUND_EDIT_GOODS_CODE = 0xb;

    /************申请售后数据传递************/
    public static final String ORDER_DETAIL_ID = "orderDetailID";
    /**
     * Bundle keys for after-sale data. A value arrives only if sender and receiver both use the
     * same field.
     */
    public static final String ORDER_ID = "orderId";
    public static final String APPLY_REFUND_ID = "applyRefundId";
    public static final String APPLY_REFUND_DETAIL = "applyRefundDetail";
    public static final String ORDER_DETAIL = "orderDetail";
    public static final String ORDER_ITEM_INFO = "OrderItemInfo";
    public static final String ALL_CLEAR = "allClear";
    public static final String ACTION_SHOP_FILTER = "ACTION_SHOP_FILTER";

    /**
     * 更新 ：是否隐藏键盘
     */
    public static final String FLAG_INIT_PAGER = "FLAG_INIT_PAGER";
    public static final String FLAG_COUNT_PAGER = "FLAG_COUNT_PAGER";

    /************* 结算页面  ****************/
    public static final String FLAG_SETTLE = "FLAG_SETTLE";
    public static final String FLAG_ORDER_ID = "FLAG_ORDER_ID";
    public static final String FLAG_ADDRESS = "FLAG_ADDRESS";           //是否选择地址
    public static final String FLAG_ADDRESS_INFO = "FLAG_ADDRESS_INFO"; //选择地址信息
    public static final String FLAG_TOTAL_AMOUNT = "FLAG_TOTAL_AMOUNT";
    public static final String FLAG_PAY_TYPE = "FLAG_PAY_TYPE";
    public static final int REQUEST_CODE_MODIFY_PHONE=14;//更换手机号
    public static final int REQUEST_CODE_PERSONAL_CENTER=15;//个人中心

    public static final String FLAG_STATUS_COUNT = "FLAG_STATUS_COUNT";

    public static final String FLAG_ADDRESS_ISDEFAULT ="FLAG_ADDRESS_ISDEFAULT";

    /**
     * 获取验证码
     * 绑定手机
     */
    public static final String VERIFY_CODE_BIND_PHONE = "BIND_PHONE";
    /**
     * 获取验证码
     * 重置密码
     */
    public static final String VERIFY_CODE_RESET_PWD = "RESET_PWD";

    /**
     * 获取验证码
     * 更换手机号
     */
    public static final String VERIFY_CODE_RESET_PHONE = "RESET_PHONE";
    /**
     * 获取验证码
     * 解绑
     */
    public static final String VERIFY_CODE_UNBIND = "UNBIND_OATH";
    public static final int REQUEST_CODE_REG = 11;//注册
    public static final int REQUEST_CODE_THIRD_REG = 12;//绑定手机号
    public static final int REQUEST_CODE_UNBIND_WX = 13;//登录页

    /**
     * These are plain strings, so match them with equals rather than ==.
     */
    public static  final String UNBIND_OAUTH_WX="WX";//解绑微信
    public static  final String UNBIND_OAUTH_QQ="QQ";//解绑QQ

    public static  final int USER_INFO_MODIFY_REQUEST_CODE=31;
    public static  final String USER_INFO_PREFERNAME="UserInfo";
    public static  final String USER_INFO_DETAIL="user_info_detail";

    public static final int HOME_SHOP=1;//商家类型
    public static final int HOME_CHOICE=2;//首页

    public static final int STATE_SHOW = 0;
    public static final int STATE_EDIT = 1;

    public static final String ORDER_INVOICE = "ORDER_INVOICE";
    public static final String ORDER_INVOICE_CODE = "ORDER_INVOICE_CODE";
    public static final String ORDER_INVOICE_TITLE = "ORDER_INVOICE_TITLE";
    public static final String ORDER_INVOICE_TYPE = "ORDER_INVOICE_TYPE";
    public static final String ORDER_INVOICE_PHONE = "ORDER_INVOICE_PHONE";

    public static final String PRO_DETAIL_LIST = "pro_detail_list";
    public static final String PRO_DETAIL_PROPERTY_LIST = "pro_detail_property_list";

    public static final String SEARCH_STORE_WORD = "SearchStoreWord";
    public static final String FLAG_PAY_STATUS = "FLAG_PAY_STATUS";

    public static final int HOT_WORD_PRODUCT = 0;             //热词选择：0 商品
    public static final int HOT_WORD_ACTIVITY = 1;            //热词选择：1 专场
    public final static String SEARCH_WORD = "search_word";  //传递给SearchActivity的搜索词

    public static final String FLAG_FROM_SHOPCART_DETAIL = "FLAG_FROM_SHOPCART_DETAIL";
    public static final String FLAG_ADDRESS_FROM_SETTLE = "FLAG_ADDRESS_FROM_SETTLE";

    //商户收藏传递参数
    public static final String SHOP_COLLECTION="SHOP_COLLECTION";

    //主页收藏传递参数
    public static final String HOME_PAGE="HOME_PAGE";
    public static final String HOME_PAGE_INDEX="HOME_PAGE_INDEX";

    public static final int MAX_TIME = 60;

    //定位图层地址信息
    public static final String longitude="longitude";
    /**
     * Unlike the rest of the class, these keys are lowercase and each name equals its own string
     * value; for example, longitude holds "longitude".
     */
    public static final String latitude="latitude";
    public static final String address="address";
    public static final String city="city";
    public static final String province="province";
}
