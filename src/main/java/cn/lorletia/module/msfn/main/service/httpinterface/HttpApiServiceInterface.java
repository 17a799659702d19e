/*
 * Declares the backend's HTTP endpoints as a Retrofit service interface: Retrofit generates the
 * implementation at runtime, and each method turns its arguments into one request and returns an
 * RxJava 1 Observable of the decoded YYResponseData wrapper. Three encodings are used. @Field
 * parameters become form bodies under @FormUrlEncoded, @Query parameters go into the URL, and
 * @Body maps are serialized as JSON next to a static Content-Type header. Several flows chain
 * calls. Verification codes fetched by getVcode feed register, login and reset calls. Order
 * settlement, freight, coupon and submit calls pass one duplicateToken along, and each pay call is
 * followed by the findPayResult call that takes its paySn.
 */
package cn.lorletia.module.msfn.main.service.httpinterface;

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
import cn.lorletia.module.msfn.network.YYResponseData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Paths without a leading slash resolve against the Retrofit instance's base URL, so v1 and v2
 * routes share one host prefix. No method here sends credentials except the cart and download
 * methods, which pass imei and token values themselves.
 */
public interface HttpApiServiceInterface {

    /**
     * Sends tel, pwd and vcode as a form body; the vcode is the code requested through
     * getVerificationCode or getValid with the same telephone.
     */
    @FormUrlEncoded
    @POST("v1/user/register")
    Observable<YYResponseData<UserInfo>> getRegister(@Field("tel") String telephone, @Field("pwd") String password, @Field("vcode") String vcode);


    /**
     * Form-posts the password login together with the device imei; the decoded UserInfo is the
     * response payload.
     */
    @FormUrlEncoded
    @POST("v1/user/login")
    Observable<YYResponseData<UserInfo>> login(@Field("tel") String telephone, @Field("pwd") String password, @Field("imei") String imei);

    /**
     * A bodiless POST; the untyped YYResponseData leaves its payload undecoded, so callers can
     * read only the wrapper's own fields.
     */
    @POST("v1/user/logout")
    Observable<YYResponseData> logout();


    @FormUrlEncoded
    @POST("v1/user/resetPwd")
    Observable<YYResponseData> resetPsd(@Field("tel") String telephone, @Field("pwd") String password, @Field("vcode") String vcode);


    @GET("v1/user/info")
    Observable<YYResponseData<UserInfoDetail>> getUserInfo();


    /**
     * A GET that carries all profile fields as query parameters; gender is a primitive int, so it
     * is always sent, while a null String is left out by Retrofit.
     */
    @GET("v1/user/modifyUser")
    Observable<YYResponseData<UserInfoDetail>> postModifyUser(@Query("headPic") String headPic, @Query("nickName") String nickName, @Query("gender") int gender, @Query("signature") String sign, @Query("birthdayStr") String birthdayStr);


    /**
     * Sends the new phone with two codes, verifyCode and oldVerifyCode, and returns a
     * UserForModify payload rather than the full UserInfoDetail.
     */
    @GET("v1/user/modifyPhone")
    Observable<YYResponseData<UserForModify>> postModifyPhone(@Query("phone") String phone, @Query("verifyCode") String verifyCode, @Query("oldVerifyCode") String oldVerifyCode);


    @FormUrlEncoded
    @POST("v1/user/modifyPassword")
    Observable<YYResponseData> postModifyPassword(@Field("oldPassword") String oldPassword, @Field("newPassword") String newPassword);


    /**
     * Differs from resetPsd in path and field names (telephone, verifyCode, password against tel,
     * pwd, vcode), so the two are not interchangeable.
     */
    @FormUrlEncoded
    @POST("v1/user/resetPassword")
    Observable<YYResponseData> postResetPassword(@Field("telephone") String phone, @Field("verifyCode") String verifyCode, @Field("password") String password);


    /**
     * The int is named offset but goes out as currentPage, so callers pass a page index, not a row
     * offset.
     */
    @GET("v1/userBrowseHistory/list")
    Observable<YYResponseData<List<BrowseTraceInfo>>> getTraceList(@Query("currentPage") int offset, @Query("pageSize") int pageSize);


    /**
     * ids is one preformatted String; this interface does not join or separate the list, so its
     * format is set by the caller.
     */
    @FormUrlEncoded
    @POST("v1/userBrowseHistory/delete/batch")
    Observable<YYResponseData> traceDelete(@Field("ids") String ids);


    /**
     * Both this and getAllSpecialty hit v1/index/specialtyList and differ only in the type the
     * same JSON is decoded into.
     */
    @GET("v1/index/specialtyList")
    Observable<YYResponseData<List<RecommendBean>>> getRecommend();


    @GET("v1/index/specialtyList")
    Observable<YYResponseData<List<SpecialiesBean>>> getAllSpecialty();


    @GET("v1/recommend/allRecommend")
    Observable<YYResponseData<List<SmallRecommendBean>>> getSmallRecommend(@Query("pageNo") int pageNo);


    @GET("v1/index/specialtyDetail")
    Observable<YYResponseData<SpecialtyDetailBean>> getSpecialtyDetail(@Query("id") int id);


    /**
     * Sends six query parameters; id, bindingType and classifyId are primitive ints, so all three
     * are always present even when zero.
     */
    @GET("v1/product/specialtyProductList")
    Observable<YYResponseData<List<SpecialtyProductBean>>> getSpecialtyProduct(@Query("id") int id, @Query("pageNo") int pageNo, @Query("direction") String direction, @Query("column") String column, @Query("bindingType") int bindingType, @Query("classifyId") int classifyId);


    /**
     * Posts to getStoreProduct with no category, column or direction, while getStoreProduct below
     * posts to getProductList with storeCatId and sort fields added.
     */
    @FormUrlEncoded
    @POST("v2/store/getStoreProduct")
    Observable<YYResponseData<List<DetailslListBean>>> getStoreHotProduct(@Field("storeId") int storeId, @Field("currentPage") int curPage, @Field("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("v2/store/getProductList")
    Observable<YYResponseData<List<DetailslListBean>>> getStoreProduct(@Field("storeId") int storeId, @Field("storeCatId") int storeCatId, @Field("currentPage") int curPage, @Field("column") String column, @Field("direction") String direction, @Field("pageSize") int pageSize);

    @GET("v1/advert/detail")
    Observable<YYResponseData<AdvertDetailBean>> getAdvertDetail(@Query("id") int id);


    @GET("v1/advert/productList")
    Observable<YYResponseData<List<AdvertProductBean>>> getAdvertProduct(@Query("id") int id, @Query("pageNo") int pageNo, @Query("bindingType") int bindingType);


    @GET("v1/brand/allBrand")
    Observable<YYResponseData<List<BrandInfo>>> getAllBrand();


    /**
     * The brand detail is a form POST while the neighbouring brand lists are GETs; the single
     * brandId is the only field.
     */
    @FormUrlEncoded
    @POST("v1/brand/getBrandDetail")
    Observable<YYResponseData<BrandInfo>> getBrand(@Field("brandId") int brandId);


    /**
     * Pages with currentPage and pageSize, while getProductList below pages with pageNo and sorts
     * with direction and column on a different path.
     */
    @GET("v1/brand/getBrandProductList")
    Observable<YYResponseData<List<DetailslListBean>>> getBrandProduct(@Query("brandId") int id, @Query("currentPage") int pageNo, @Query("pageSize") int pageSize);


    @GET("v1/brand/productList")
    Observable<YYResponseData<List<ProductListBean>>> getProductList(@Query("brandId") int brandId, @Query("pageNo") int pageNo, @Query("direction") String direction, @Query("column") String column);


    @GET("v1/usersearch/history")
    Observable<YYResponseData<List<UserSearch>>> getSearchHistory();


    @GET("v1/usersearch/searchByNameStart")
    Observable<YYResponseData> searchByNameStart(@Query("productName") String name);


    /**
     * Returns an untyped YYResponseData, so result items must be read out of the raw payload by
     * the caller.
     */
    @GET("v1/search/product")
    Observable<YYResponseData> getKeyWordSearchFuzzy(@Query("keyword")String key, @Query("pageNow")int currentPage, @Query("pageSize")int pageSize);


    /**
     * Sends all three sort flags at once, for example key "tea", page 1, size 20 with flags 1, 0,
     * 0 gives keyword=tea&pageNow=1&pageSize=20&isPrice=1&isNew=0&isSoldCount=0.
     */
    @GET("v1/search/productFuzzy")
    Observable<YYResponseData> getProductSearchFuzzy(@Query("keyword")String key, @Query("pageNow")int currentPage, @Query("pageSize")int pageSize, @Query("isPrice")int sortPrice, @Query("isNew")int sortNew, @Query("isSoldCount")int sortSale);

    /**
     * Same endpoint as the method above but without any sort flag, so the server sees none of
     * isPrice, isNew or isSoldCount.
     */
    @GET("v1/search/productFuzzy")
    Observable<YYResponseData> getProductSearchFuzzyNo(@Query("keyword")String key, @Query("pageNow")int currentPage, @Query("pageSize")int pageSize);

    /**
     * Sends only isPrice among the sort flags; with key "tea", page 2, size 10 and flag 1 the
     * query is keyword=tea&pageNow=2&pageSize=10&isPrice=1.
     */
    @GET("v1/search/productFuzzy")
    Observable<YYResponseData> getProductSearchFuzzyPrice(@Query("keyword")String key, @Query("pageNow")int currentPage, @Query("pageSize")int pageSize, @Query("isPrice")int sortPrice);

    /**
     * Sends only isNew, leaving isPrice and isSoldCount out of the query entirely.
     */
    @GET("v1/search/productFuzzy")
    Observable<YYResponseData> getProductSearchFuzzyNew(@Query("keyword")String key, @Query("pageNow")int currentPage, @Query("pageSize")int pageSize, @Query("isNew")int sortNew);

    /**
     * Sends only isSoldCount, leaving the other two sort flags out of the query.
     */
    @GET("v1/search/productFuzzy")
    Observable<YYResponseData> getProductSearchFuzzySale(@Query("keyword")String key, @Query("pageNow")int currentPage, @Query("pageSize")int pageSize, @Query("isSoldCount")int sortSale);

    /**
     * Takes the same three parameters as getProductSearchFuzzyNo but calls the storeFuzzy path.
     */
    @GET("v1/search/storeFuzzy")
    Observable<YYResponseData> getProductSearchStoreFuzzyNo(@Query("keyword")String key, @Query("pageNow")int currentPage, @Query("pageSize")int pageSize);

    /**
     * A GET with no parameters that clears the search history list that getSearchHistory returns.
     */
    @GET("v1/usersearch/history/del")
    Observable<YYResponseData> searchHistoryDel();


    @GET("v1/product/getProductDetail")
    Observable<YYResponseData<ProductInfoBean>> getProductInfo(@Query("productId") int productId);


    @GET("v1/usersearch/hot/keyword")
    Observable<YYResponseData<List<UserSearch>>> getSearchHotKeyWord();


    @GET("v1/classify/allClassify")
    Observable<YYResponseData<CategoryInfo>> getCategory();


    /**
     * Fetches child classifications by the parent id sent as pid.
     */
    @GET("v1/classify/getClassifyST")
    Observable<YYResponseData<List<CategoryClassify>>> getCategoryFromId(@Query("pid") int pid);


    /**
     * Shares v1/classify/detailClassifyHot with getDetailClassify; this one decodes the payload as
     * CategorySelectionBean and the other as SpecialtyDetailBean.
     */
    @GET("v1/classify/detailClassifyHot")
    Observable<YYResponseData<CategorySelectionBean>> getCategorySelection(@Query("id") int id);


    /**
     * Uses the short p and pSize paging keys; type selects which kind of collection is listed, and
     * favAdd, favAddBatch and favDelete take the same type value.
     */
    @GET("v1/usercollections/list")
    Observable<YYResponseData<List<FavProductInfo>>> getFavList(@Query("p") int current, @Query("pSize") int pageSize, @Query("type") int type);


    @GET("v1/usercollections/add")
    Observable<YYResponseData> favAdd(@Query("type") int type, @Query("id") int id);


    /**
     * ids is sent as one query String, so the whole batch is added in one request.
     */
    @GET("v1/usercollections/batadd")
    Observable<YYResponseData> favAddBatch(@Query("type") int type, @Query("ids") String ids);


    /**
     * isAll is a primitive int and always sent; ids is a String, so a null list is left out by
     * Retrofit.
     */
    @FormUrlEncoded
    @POST("v1/usercollections/delete")
    Observable<YYResponseData> favDelete(@Field("type") int type, @Field("ids") String ids, @Field("isAll") int isAll);


    @GET("v1/home/getAppPageInfo")
    Observable<YYResponseData<HomeIndexInfo>> getHomeIndex();

    /**
     * Decodes into HomeIndexInfo just like getHomeIndex, so both pages share one payload model.
     */
    @GET("v1/home/getAgriculturalMallPageInfo")
    Observable<YYResponseData<HomeIndexInfo>> geAgricultureIndex();


    @GET("v1/appChoiceColumn/list")
    Observable<YYResponseData<List<HomePageCategory>>> getPageCategory();


    @GET("v1/shopcart/findByUserId")
    Observable<YYResponseData<List<ShopcartShopInfo>>> getMyShopcart();


    /**
     * The quantity parameter goes out as shopCount; zCode is a String and is left out when null.
     */
    @FormUrlEncoded
    @POST("v1/shopcart/addShopCart")
    Observable<YYResponseData> getAddCar(@Field("storeId") int storeId, @Field("productId") int productId, @Field("skuId") int skuId, @Field("shopSource") int shopSource, @Field("zCode") String zCode, @Field("shopCount") int quality);


    /**
     * ids is one String and split is sent with it as its own parameter; the interface does not
     * join the ids itself.
     */
    @GET("v1/shopcart/deleteShopCart")
    Observable<YYResponseData> getDeteleShopCar(@Query("ids") String ids, @Query("split") String split);


    /**
     * The int named storeId is sent under the skuId key and shopCardId under shopCartId, so
     * callers pass the sku value in the second position.
     */
    @GET("v1/shopcart/editShopCartInfo")
    Observable<YYResponseData> getEditShopCar(@Query("shopCartId") int shopCardId, @Query("skuId") int storeId, @Query("productId") int productId, @Query("shopCount") int shopCount);


    @GET("v1/classify/getTwoClassify")
    Observable<YYResponseData<List<TwoClassifyBean>>> getTwoClassify();


    @GET("v1/classify/detailClassifyHot")
    Observable<YYResponseData<SpecialtyDetailBean>> getDetailClassify(@Query("id") int id);


    @GET("v1/classify/hotProductList")
    Observable<YYResponseData<List<DetailslListBean>>> getDetailslList(@Query("classifyId") int classifyId, @Query("pageNo") int pageNo);


    /**
     * Pages with pageNow and filters by classifyTwoId, sorting by column and direction.
     */
    @GET("v1/product/getNewPoruducts")
    Observable<YYResponseData<List<DetailslListBean>>> getNewProductList(@Query("classifyTwoId") int id, @Query("pageNow") int pageNo, @Query("column") String column, @Query("direction") String direction);


    @GET("v1/classify/productList")
    Observable<YYResponseData<List<ProductListBean>>> getClassifyProduct(@Query("classifyId") int id, @Query("pageNo") int pageNo, @Query("direction") String direction, @Query("column") String column);


    /**
     * Unlike getAddCar this posts to v1/shopcart/add and sends imei and token as form fields along
     * with quantity.
     */
    @FormUrlEncoded
    @POST("v1/shopcart/add")
    Observable<YYResponseData> addShopCar(@Field("imei") String imei, @Field("storeId") int storeId, @Field("productId") int productId, @Field("skuId") int skuId, @Field("shopSource") int shopSource, @Field("quantity") int quantity, @Field("token") String token);


    /**
     * Lists the cart for the given imei and token; the payload stays undecoded in the untyped
     * wrapper.
     */
    @FormUrlEncoded
    @POST("v1/shopcart/list")
    Observable<YYResponseData> getShopCarList(@Field("imei") String imei, @Field("token") String token);


    /**
     * Both this and getShopCarListUnderLineNew post a JSON body to the same listUnderlLine path;
     * this one keeps the payload raw and the other decodes it into underlineShopCarListBean.
     */
    @Headers("Content-Type: application/json")
    @POST("v1/shopcart/listUnderlLine")
    Observable<YYResponseData> getShopCarListUnderLine(@Body Map<String, Object> params);


    @Headers("Content-Type: application/json")
    @POST("v1/shopcart/listUnderlLine")
    Observable<YYResponseData<underlineShopCarListBean>> getShopCarListUnderLineNew(@Body Map<String, Object> params);


    @FormUrlEncoded
    @POST("v1/shopcart/count")
    Observable<YYResponseData> getShopCarCount(@Field("imei") String imei, @Field("token") String token);


    /**
     * Decodes the payload as an Integer count of cart items for the given storeId.
     */
    @FormUrlEncoded
    @POST("v1/shopcart/countUnderlLine")
    Observable<YYResponseData<Integer>> getShopCarCountUnderLine(@Field("imei") String imei, @Field("token") String token, @Field("storeId") int storeId);


    /**
     * Note the form key is spelled sotre_type; the type value goes out under that exact key.
     */
    @FormUrlEncoded
    @POST("v1/shopcart/getInfoUnderlLine")
    Observable<YYResponseData<RetailStoreUnderLineOneCount>> getShopCarSingleCountUnderLine(@Field("imei") String imei, @Field("token") String token, @Field("storeId") int storeId, @Field("productId") int productId, @Field("sotre_type") int type);


    /**
     * Adds to the store cart with no shopSource field, unlike addShopCar.
     */
    @FormUrlEncoded
    @POST("v1/shopcart/addUnderlLine")
    Observable<YYResponseData> addShopCarUnderLine(@Field("imei") String imei, @Field("storeId") int storeId, @Field("productId") int productId, @Field("skuId") int skuId, @Field("quantity") int quantity, @Field("token") String token);


    @FormUrlEncoded
    @POST("v1/shopcart/delete")
    Observable<YYResponseData> deleteShopCar(@Field("ids") String ids, @Field("imei") String imei, @Field("token") String token);


    /**
     * Edits a cart line by shopCartId with skuId, while editShopCarUnderLine below identifies it
     * with storeId instead.
     */
    @FormUrlEncoded
    @POST("v1/shopcart/edit")
    Observable<YYResponseData> editShopCar(@Field("shopCartId") int shopCartId, @Field("skuId") int skuId, @Field("productId") int productId, @Field("quantity") int quantity, @Field("imei") String imei, @Field("token") String token);


    @FormUrlEncoded
    @POST("v1/shopcart/editUnderlLine")
    Observable<YYResponseData> editShopCarUnderLine(@Field("shopCartId") int shopCartId, @Field("storeId") int storeId, @Field("productId") int productId, @Field("quantity") int quantity, @Field("imei") String imei, @Field("token") String token);


    /**
     * Settles one product straight from its detail page; quantity is sent as qty and order_form as
     * orderFrom.
     */
    @FormUrlEncoded
    @POST("v1/order/directsettle")
    Observable<YYResponseData<SettleInfo>> productDetailSettle(@Field("skuId") int skuId, @Field("productId") int productId, @Field("qty") int quantity, @Field("orderFrom") String order_form);


    /**
     * The leading slash makes Retrofit resolve /api/v1/settle/cart against the host root, dropping
     * any path in the base URL, while getSettleCart below is relative to it.
     */
    @Headers("Content-Type: application/json")
    @POST("/api/v1/settle/cart")
    Observable<YYResponseData<SettleInfo>> shopcartSettle(@Body Map params);


    @Headers("Content-Type: application/json")
    @POST("v1/settle/cart")
    Observable<YYResponseData<SettleInfo>> getSettleCart(@Body Map params);


    /**
     * Settles goods directly from a raw Map body; Map has no type parameters, so any value types
     * are serialized as given.
     */
    @Headers("Content-Type: application/json")
    @POST("v1/settle/goods")
    Observable<YYResponseData<SettleInfo>> getSettleGoods(@Body Map json);


    /**
     * Unlike the other settle calls, the body is typed as Map of String to String, so every value
     * has to be passed as a String.
     */
    @Headers("Content-Type: application/json")
    @POST("v1/settle/shop")
    Observable<YYResponseData<SettleInfo>> getCreateOrderData(@Body Map<String, String> json);

    @GET("v1/order/statistics")
    Observable<YYResponseData<OrderStatusInfo>> getOrderStatus();


    /**
     * Sends the order id under id and the order item id under itemId.
     */
    @GET("v1/order/refundamount")
    Observable<YYResponseData<OrderRefundAmount>> getOrderRefundAmount(@Query("id") int orderId, @Query("itemId") int orderItemId);


    /**
     * Form-posts a couponId String; it overloads the getCoupon query method below, which the
     * compiler picks by argument type.
     */
    @FormUrlEncoded
    @POST("v1/coupon/apply")
    Observable<YYResponseData> getCoupon(@Field("couponId") String couponId);


    @GET("v1/coupon/active")
    Observable<YYResponseData<PlatformBean>> getPlatform();


    /**
     * listType, classify, sort and p are query keys; conponType is sent as listType and typeId as
     * classify.
     */
    @GET("v1/coupon/products")
    Observable<YYResponseData<List<CouponProductsBean>>> getCouponProducts(@Query("id") int couponId, @Query("listType") String conponType, @Query("classify") int typeId, @Query("sort") String sort, @Query("p") int p);


    /**
     * The int overload of getCoupon: a GET listing the user's coupons filtered by status,
     * unrelated to the String overload above.
     */
    @GET("v1/coupon/user")
    Observable<YYResponseData<List<CouponInfo>>> getCoupon(@Query("status") int status);


    @GET("v1/coupon/noUse")
    Observable<YYResponseData<List<CouponsBean>>> getCouponNouse();


    @GET("v1/coupon/expired")
    Observable<YYResponseData<List<CouponsBean>>> getCouponXpired();


    /**
     * Starts a UnionPay payment for orderCodes with their separator split; the paySn in the result
     * feeds getUnionPayQuery.
     */
    @GET("v1/unionPay/pay")
    Observable<YYResponseData<UnionPayInfo>> getUnionPay(@Query("orderCodes") String orderCodes, @Query("split") String split);


    @GET("v1/unionPay/findPayResult")
    Observable<YYResponseData<PayResultInfo>> getUnionPayQuery(@Query("paySn") String paySn);


    /**
     * Adds spbillCreateIp and tradeType to orderCodes and split; getWechatPayQuery checks the
     * result by paySn.
     */
    @GET("v1/weChatPay/pay")
    Observable<YYResponseData<PayInfo>> getWechatPay(@Query("orderCodes") String orderCodes, @Query("split") String split, @Query("spbillCreateIp") String spbillCreateIp,@Query("tradeType") String tradeType);


    @GET("v1/weChatPay/findPayResult")
    Observable<YYResponseData<PayResultInfo>> getWechatPayQuery(@Query("paySn") String paySn);

    /**
     * The payload is decoded as a plain String, not a structured object like the other two pay
     * methods.
     */
    @GET("v1/aliPay/pay")
    Observable<YYResponseData<String>> getAliPay(@Query("orderCodes") String orderCodes, @Query("split") String split);

    @GET("v1/aliPay/findPayResult")
    Observable<YYResponseData<PayResultInfo>> getAliPayQuery(@Query("paySn") String paySn);


    @GET("v1/userAddr/personList")
    Observable<YYResponseData<List<AddressInfo>>> getAllAddress();


    @FormUrlEncoded
    @POST("v1/userAddr/default")
    Observable<YYResponseData> defaultAddress(@Field("id") int id);


    @FormUrlEncoded
    @POST("v1/userAddr/delete")
    Observable<YYResponseData> deleteAddress(@Field("id") int id);


    /**
     * Updates an address by posting it to v1/userAddr/add with an id; addAddress below omits id.
     * isDefault is a boxed Integer, so passing null leaves the field out.
     */
    @FormUrlEncoded
    @POST("v1/userAddr/add")
    Observable<YYResponseData> modifyAddress(@Field("id") int id, @Field("provinceCode") String provinceCode, @Field("cityCode") String cityCode, @Field("districtCode") String disCode, @Field("address") String address, @Field("isDefault") Integer isDefault, @Field("phone") String phone, @Field("name") String receiver);


    @FormUrlEncoded
    @POST("v1/userAddr/add")
    Observable<YYResponseData> addAddress(@Field("provinceCode") String provinceCode, @Field("cityCode") String cityCode, @Field("districtCode") String disCode, @Field("address") String address, @Field("isDefault") Integer isDefault, @Field("phone") String phone, @Field("name") String receiver);

    /**
     * Returns the province tree whose codes fill provinceCode, cityCode and districtCode in the
     * address calls.
     */
    @GET("v1/userAddr/allProvinceCityDistrict")
    Observable<YYResponseData<List<Province>>> getAddressCode();


    /**
     * The one-field overload; both overloads post to v1/order/submitOrder and decode an ArrayList
     * of Strings.
     */
    @FormUrlEncoded
    @POST("v1/order/submitOrder")
    Observable<YYResponseData<ArrayList<String>>> submitOrder(@Field("invoiceType") String invoiceType);


    /**
     * Adds invoice title, phone, taxNo, payMethod, remark and the duplicateToken shared with
     * getOrderFreight, getOrderCouponFreight and getOrderCoupon.
     */
    @FormUrlEncoded
    @POST("v1/order/submitOrder")
    Observable<YYResponseData<ArrayList<String>>> submitOrder(@Field("invoiceType") String invoiceType, @Field("title") String title, @Field("phone") String phone, @Field("taxNo") String taxNo, @Field("payMethod") String payMethod, @Field("remark") String remark, @Field("duplicateToken") String duplicateToken);


    /**
     * The v2 submit takes a JSON Map body and returns an untyped wrapper, unlike the v1 overloads.
     */
    @Headers("Content-Type: application/json")
    @POST("v2/order/submit")
    Observable<YYResponseData> submitOrder_v2(@Body Map params);


    @GET("v1/message/indexdata")
    Observable<YYResponseData<List<MessageBean>>> getMessageIndex();


    /**
     * getNotificationMsgList, getTradeLogMsgList and getNotificationList all hit v1/message/lists
     * with the same keys and differ only in how the payload is decoded.
     */
    @GET("v1/message/lists")
    Observable<YYResponseData> getNotificationMsgList(@Query("p") int pageNumber, @Query("pSize") int PageSize, @Query("type") String type);


    @GET("v1/message/lists")
    Observable<YYResponseData<TradeLogisticsBean>> getTradeLogMsgList(@Query("p") int pageNumber, @Query("pSize") int PageSize, @Query("type") String type);


    /**
     * The payload is itself a YYResponseData wrapping the list, so callers unwrap twice to reach
     * the NotificationBeanInfo items.
     */
    @GET("v1/message/lists")
    Observable<YYResponseData<YYResponseData<List<NotificationBeanInfo>>>> getNotificationList(@Query("p") int pageNumber, @Query("pSize") int PageSize, @Query("type") String type);


    @GET("v1/message/read")
    Observable<YYResponseData> getMessageRead(@Query("id") int id);


    @GET("v1/message/del")
    Observable<YYResponseData> getMessageDelete(@Query("id") int id);


    /**
     * ids is one String for a batch; the single-id calls above take an int id.
     */
    @GET("v1/message/readBatch")
    Observable<YYResponseData> getBatchMessageRead(@Query("ids") String ids);


    @GET("v1/message/delBatch")
    Observable<YYResponseData> getBatchMessageDelete(@Query("ids") String ids);


    @GET("v1/moduleNotice/info")
    Observable<YYResponseData<MessageDetailInfo>> getHomeMsgDetail(@Query("id") int id);


    /**
     * getVerificationCode and getValid send identical requests; type tells the server which flow
     * the code is for.
     */
    @GET("v1/user/getVcode")
    Observable<YYResponseData> getVerificationCode(@Query("tel") String telephone, @Query("type") String type);


    @GET("v1/user/getVcode")
    Observable<YYResponseData> getValid(@Query("tel") String telephone, @Query("type") String type);


    /**
     * The POST form of getVcode, used for binding a phone; it sends telephone, verifyType, openid
     * and authType and decodes a ValidInfo.
     */
    @FormUrlEncoded
    @POST("v1/user/getVcode")
    Observable<YYResponseData<ValidInfo>> getBindPhoneValid(@Field("telephone") String telephone, @Field("verifyType") String verifyType, @Field("openid") String openid, @Field("authType") String authType);


    /**
     * Checks a code against tel and type without logging in, on the v1/vcode/validate path.
     */
    @FormUrlEncoded
    @POST("v1/vcode/validate")
    Observable<YYResponseData> valid(@Field("tel") String telephone, @Field("type") String type, @Field("vcode") String vcode);


    /**
     * system is an int query value picking the platform whose latest app check is returned.
     */
    @GET("v1/appCheck/last")
    Observable<YYResponseData<UpdateInfo>> getUpdate(@Query("system") int system);


    /**
     * Requests an UploadTokenInfo for the object name objName.
     */
    @GET("v1/file/getToken")
    Observable<YYResponseData<UploadTokenInfo>> getUploadToken(@Query("objName") String objName);


    /**
     * Paged with pageNumber and pageSize as form fields rather than query parameters.
     */
    @FormUrlEncoded
    @POST("v1/limit/purchase/list/page")
    Observable<YYResponseData<List<LimitPurchase>>> getLimitPurchase(@Field("pageNumber") int pageNumber, @Field("pageSize") int pageSize);


    /**
     * Pages the products of one limited-purchase entry by limitId.
     */
    @FormUrlEncoded
    @POST("v1/limit/purchase/detail")
    Observable<YYResponseData<PurchaseDetail>> getPurchaseDetail(@Field("limitId") int limitId, @Field("pageNumber") int pageNumber, @Field("pageSize") int pageSize);


    @POST("v1/authentication/getAuthenticationStatus")
    Observable<YYResponseData> getAuthenticationStatus();


    /**
     * Looks up the consult history by applyRefundId and decodes a list of ConsultHistory entries.
     */
    @GET("v1/applyRefund/findById")
    Observable<YYResponseData<List<ConsultHistory>>> getConsultHistory(@Query("applyRefundId") int applyRefundId);

    @FormUrlEncoded
    @POST("v1/interventionConsult/addInterventionConsult")
    Observable<YYResponseData> postAddInterventionConsult(@Field("applyRefundId") int applyRefundId, @Field("questionDescribe") String questionDescribe, @Field("questionVoucher") String questionVoucher);


    /**
     * The four-argument overload has no sort fields; the six-argument one below adds sortKey and
     * sortType.
     */
    @GET("v1/usersearch/search")
    Observable<YYResponseData> getUserSearch(@Query("productName") String name, @Query("secondCategoryId") int categoryId, @Query("page") int page, @Query("pageSize") int pageSize);


    @GET("v1/usersearch/search")
    Observable<YYResponseData> getUserSearch(@Query("productName") String name, @Query("secondCategoryId") int categoryId, @Query("sortKey") String key, @Query("sortType") int type, @Query("page") int page, @Query("pageSize") int pageSize);


    /**
     * A GET that carries the whole refund application as query values; refundAmount and freight
     * are doubles, so they are sent in Java's default double text form.
     */
    @GET("v1/applyRefund/addApplyRefund")
    Observable<YYResponseData> postApplyRefund(@Query("orderId") int orderId, @Query("orderDetailedId") int orderDetailedId, @Query("merchantId") int merchantId, @Query("goodsStatus") int goodsStatus, @Query("refundType") int refundType, @Query("refundReasonId") int refundReasonId, @Query("refundAmount") double refundAmount, @Query("freight") double freight, @Query("refundExplain") String refundExplain, @Query("refundVoucher") String refundVoucher);


    @FormUrlEncoded
    @POST("v1/immediatelyReturngoods/addImmediatelyReturngoods")
    Observable<YYResponseData> postImmediatelyReturnGoods(@Field("applyRefundId") int applyRefundId, @Field("logisticsCompanyId") int logisticsCompanyId, @Field("expressOddnumber") String expressOddnumber);


    /**
     * Posts userId, orderId and orderDetailId with the question text and voucher.
     */
    @FormUrlEncoded
    @POST("v1/intervention/addIntervention")
    Observable<YYResponseData> applyInterventionPost(@Field("userId") int userId, @Field("orderId") int orderId, @Field("orderDetailId") int orderDetailId, @Field("questionDescribe") String questionDescribe, @Field("questionVoucher") String questionVoucher);


    @GET("v1/refundReason/findAll")
    Observable<YYResponseData<List<RefundReason>>> getRefundReasonAll();


    /**
     * Fetches the refund detail by order and order line through a GET with query values.
     */
    @GET("v2/applyRefund/refundDetail")
    Observable<YYResponseData<RefundDetail>> getRefundDetail(@Query("orderId") int orderId, @Query("orderDetailedId") int orderDetailedId);


    @GET("v1/logisticsCompany/findAll")
    Observable<YYResponseData<List<LogisticsCompany>>> getLogisticsCompany();


    /**
     * Registers a third-party account by attaching authType and openid to the phone, password and
     * verifyCode.
     */
    @FormUrlEncoded
    @POST("v1/oauth/register")
    Observable<YYResponseData<UserInfo>> getThirdRegister(@Field("telephone") String phone, @Field("password") String pwd, @Field("verifyCode") String vCode, @Field("authType") String authType, @Field("openid") String openid);

    /**
     * Logs in with the third-party token data; the ThirdAuth result is also what bindPhone
     * returns.
     */
    @FormUrlEncoded
    @POST("v1/oauth/login")
    Observable<YYResponseData<ThirdAuth>> thirdLogin(@Field("authType") String authType, @Field("openid") String openid, @Field("accessToken") String accessToken, @Field("expiresIn") String expiresIn, @Field("nickName") String nickName, @Field("headPic") String headPic);

    /**
     * Binds a phone to the third-party identity with a code that can come from getBindPhoneValid.
     */
    @FormUrlEncoded
    @POST("v1/oauth/bindPhone")
    Observable<YYResponseData<ThirdAuth>> bindPhone(@Field("telephone") String telephone, @Field("authType") String authType, @Field("openid") String openid, @Field("verifyCode") String verifyCode);


    /**
     * The vcode parameter is named pwd but is sent as vcode, so callers pass the SMS code.
     */
    @FormUrlEncoded
    @POST("v1/user/smsLogin")
    Observable<YYResponseData<UserInfo>> validLogin(@Field("tel") String telephone, @Field("vcode") String pwd);


    /**
     * Unbinds the third-party identity of authType, sending the code under verifyCode.
     */
    @FormUrlEncoded
    @POST("v1/oauth/unBindOAuth")
    Observable<YYResponseData> unBind(@Field("authType") String authType, @Field("verifyCode") String verfCode);

    // 校验短信验证码
    @GET("v1/user/checkVcode")
    Observable<YYResponseData> checkVcode(@Query("tel") String tel, @Query("vcode") String vCode);

    @GET("v1/newsApp/getDetail")
    Observable<YYResponseData<News>> getNewsDetail(@Query("id") int id);

    /**
     * As with other nested wrappers, the News list sits inside a second YYResponseData.
     */
    @GET("v1/newsApp/getPageList")
    Observable<YYResponseData<YYResponseData<List<News>>>> getNews(@Query("p") int current, @Query("pSize") int pageSize);

    /**
     * The JSON body is passed straight through; the OrderShopInfo list is wrapped twice.
     */
    @Headers("Content-Type: application/json")
    @POST("v2/order/list")
    Observable<YYResponseData<YYResponseData<List<OrderShopInfo>>>> orderList(@Body Map params);


    /**
     * Same request and response shape as orderList but posted to v2/order/shopList.
     */
    @Headers("Content-Type: application/json")
    @POST("v2/order/shopList")
    Observable<YYResponseData<YYResponseData<List<OrderShopInfo>>>> shopBuyList(@Body Map params);


    @Headers("Content-Type: application/json")
    @POST("v2/order/detail")
    Observable<YYResponseData<OrderInfo>> orderDetail(@Body Map params);


    @Headers("Content-Type: application/json")
    @POST("v2/order/cancel")
    Observable<YYResponseData> orderCancel(@Body Map params);


    /**
     * Returns OrderPayInfo for an existing order; cancel, signFor, del and loansPay below share
     * its Map-body form.
     */
    @Headers("Content-Type: application/json")
    @POST("v2/order/payNow")
    Observable<YYResponseData<OrderPayInfo>> orderPayNow(@Body Map params);


    @Headers("Content-Type: application/json")
    @POST("v2/order/signFor")
    Observable<YYResponseData> confirmReceiptReq(@Body Map params);


    @Headers("Content-Type: application/json")
    @POST("v2/order/del")
    Observable<YYResponseData> orderDelete(@Body Map params);


    @Headers("Content-Type: application/json")
    @POST("v2/order/loansPay")
    Observable<YYResponseData> orderLoansPay(@Body Map params);


    /**
     * A bodiless POST whose payload is decoded as a Map of String to String; selectCompany below
     * has the same shape.
     */
    @POST("v1/loan/selectUser")
    Observable<YYResponseData<Map<String, String>>> selectPersonage();


    @POST("v1/loan/selectCompany")
    Observable<YYResponseData<Map<String, String>>> selectCompany();


    /**
     * The loan and authentication posts below each take a Map of String to String as a JSON body
     * and return an untyped wrapper.
     */
    @Headers("Content-Type: application/json")
    @POST("v1/loan/personage")
    Observable<YYResponseData> loanPersonage(@Body Map<String, String> json);


    @Headers("Content-Type: application/json")
    @POST("v1/loan/company")
    Observable<YYResponseData> loanCompany(@Body Map<String, String> json);


    @Headers("Content-Type: application/json")
    @POST("v1/authentication/personage")
    Observable<YYResponseData> authPersonage(@Body Map<String, String> json);


    @Headers("Content-Type: application/json")
    @POST("v1/authentication/company")
    Observable<YYResponseData> authCompany(@Body Map<String, String> json);


    /**
     * Looks up tracking by order code in the JSON body; getByExpressIdAndExpressNo below decodes
     * into the same LogisticsInfo type.
     */
    @Headers("Content-Type: application/json")
    @POST("v1/commonExpress/getByOrderCode")
    Observable<YYResponseData<LogisticsInfo>> orderLogistics(@Body Map params);


    @Headers("Content-Type: application/json")
    @POST("v1/commonExpress/getByExpressIdAndExpressNo")
    Observable<YYResponseData<LogisticsInfo>> getByExpressIdAndExpressNo(@Body Map params);


    @Headers("Content-Type: application/json")
    @POST("v1/protocol/getDatail")
    Observable<YYResponseData> getProtocol(@Body Map params);


    /**
     * addressId is a String form field, and duplicateToken ties this recalculation to the settle
     * session used by submitOrder.
     */
    @FormUrlEncoded
    @POST("v1/order/recalculateFreight")
    Observable<YYResponseData<OrderFreightInfo>> getOrderFreight(@Field("addressId") String addressId, @Field("duplicateToken") String duplicateToken);


    /**
     * couponUserIds is one String holding the chosen coupons; the result combines coupon and
     * freight values.
     */
    @FormUrlEncoded
    @POST("v1/order/recalculateCoupon")
    Observable<YYResponseData<OrderCouponFreightInfo>> getOrderCouponFreight(@Field("couponUserIds") String couponUserIds, @Field("duplicateToken") String duplicateToken);


    /**
     * Lists the coupons usable for the current settle session, keyed only by duplicateToken.
     */
    @GET("v1/order/canUseCoupon")
    Observable<YYResponseData<List<OrderCouponInfo>>> getOrderCoupon(@Query("duplicateToken") String duplicateToken);


    /**
     * A GET that sends payType, paySn and logValue as query parameters.
     */
    @GET("v1/pay/log")
    Observable<YYResponseData> putPayRecord(@Query("payType") String payType, @Query("paySn") String paySn, @Query("logValue") String logValue);


    /**
     * The refund list payload is wrapped twice, like orderList.
     */
    @Headers("Content-Type: application/json")
    @POST("v2/applyRefund/list")
    Observable<YYResponseData<YYResponseData<List<ReturnListItem>>>> applyRefundList(@Body Map params);


    @Headers("Content-Type: application/json")
    @POST("v1/commonExpress/listExpress")
    Observable<YYResponseData<List<Express>>> listExpress(@Body Map params);


    @Headers("Content-Type: application/json")
    @POST("v2/applyRefund/modifyExpressInfo")
    Observable<YYResponseData> modifyExpressInfo(@Body Map params);


    /**
     * refundDetailFromOrder and refundDetail below both decode ApplyReturnDetail, from paths
     * refundDetail1 and refundDetail.
     */
    @Headers("Content-Type: application/json")
    @POST("v2/applyRefund/refundDetail1")
    Observable<YYResponseData<ApplyReturnDetail>> refundDetailFromOrder(@Body Map params);


    @Headers("Content-Type: application/json")
    @POST("v2/applyRefund/proceedApplyDetails")
    Observable<YYResponseData<ApplyReturnInfo>> proceedApplyDetails(@Body Map params);


    /**
     * Submits the return application and decodes a plain String payload.
     */
    @Headers("Content-Type: application/json")
    @POST("v2/applyRefund/proceedApply")
    Observable<YYResponseData<String>> proceedApply(@Body Map params);


    @Headers("Content-Type: application/json")
    @POST("v2/applyRefund/refundDetail")
    Observable<YYResponseData<ApplyReturnDetail>> refundDetail(@Body Map params);


    @Headers("Content-Type: application/json")
    @POST("v1/user/feedback/save")
    Observable<YYResponseData> postFeedback(@Body Map<String, Object> params);


    /**
     * Sends the scanned code with the device imei as a form body; getCommodity below decodes into
     * the same ScannerInfo from a JSON body.
     */
    @FormUrlEncoded
    @POST("v1/scanCode/scan")
    Observable<YYResponseData<ScannerInfo>> getScanCommodity(@Field("code") String code, @Field("imei") String imei);


    @Headers("Content-Type: application/json")
    @POST("v1/product/getTraceInfo")
    Observable<YYResponseData<ScannerInfo>> getCommodity(@Body Map<String, Object> params);


    /**
     * A bodiless POST decoded into OrderStatusInfo, the same type as the GET v1/order/statistics.
     */
    @POST("v2/order/count")
    Observable<YYResponseData<OrderStatusInfo>> getOrderCount();


    @Headers("Content-Type: application/json")
    @POST("v2/order/shopSubmit")
    Observable<YYResponseData> comfirmSubmitOrder(@Body Map params);


    @GET("v1/appStartAd/get")
    Observable<YYResponseData> getAppStartAd(@Query("appId") String appid);


    /**
     * The JSON body is a Map of String to Object, so numbers keep their type; the store list is
     * wrapped twice.
     */
    @Headers("Content-Type: application/json")
    @POST("v2/store/getStoreLocate")
    Observable<YYResponseData<YYResponseData<List<RetailStoreListBean>>>> getRetailStoreList(@Body Map<String, Object> params);


    @GET("v2/store/getStorePlace")
    @Headers("Content-Type: application/json")
    Observable<YYResponseData<StoreDownOrderBean>> getRetailStoreDownOrder(@Query("id") int id);


    /**
     * The int id goes out under storeId.
     */
    @GET("v2/store/getStoreDetailById")
    Observable<YYResponseData<ShopInfo>> getShopDetail(@Query("storeId") int id);


    @GET("v2/store/getRemmendProduct")
    Observable<YYResponseData<List<DetailslListBean>>> getShopRecommend(@Query("storeId") int id);


    @GET("v2/store/getStoreTelephone ")
    Observable<YYResponseData> getCustomer(@Query("id") String id);


    /**
     * Fetches GoodsGroupInfo by id.
     */
    @GET("v1/productGroup/info")
    Observable<YYResponseData<GoodsGroupInfo>> getGoodsGroup(@Query("id") int id);


    /**
     * Sends system, channel and token as query values; appId travels as channel.
     */
    @GET("v1/software/upgrade.do")
    Observable<YYResponseData<ZcodeInfo>> getZcodeDemo(@Query("system") String platForm, @Query("channel") String appId, @Query("token") String token);


    /**
     * isUp and page are always sent as ints; appId is sent as channel next to token, as in
     * getZcodeDemo.
     */
    @GET("v1/product/getProductByEndCode.do")
    Observable<YYResponseData<List<ZcodeDemoListInfo>>> getZcodeDemoList(@Query("isUp") int isUp, @Query("page") int page, @Query("channel") String appId, @Query("token") String token);


}
