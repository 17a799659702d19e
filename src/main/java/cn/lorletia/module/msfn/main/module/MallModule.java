/*
 * MallModule sends the app's shopping-cart requests (add, list, edit, delete, count, settle)
 * through the HttpApiService singleton and subscribes to each one with an RxSubscriber. Each
 * request carries the device IMEI from VersionUtil and the access token from getToken, except
 * settlement, which sends only the joined ids. Results go to one of two places: observers looked
 * up in NotificationCenter by the callback classes registered in the constructor, or a callback
 * passed in by the caller. List responses pass through parseShopCarList and then getClassifyList,
 * which writes the shared invalidCount field that the list callbacks read right afterwards. The
 * offline (underline) variants take an activity, show its waiting dialog before the request and
 * dismiss it in both the success and the failure handler.
 */
package cn.lorletia.module.msfn.main.module;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import cn.lorletia.module.msfn.config.ZcodeApplication;
import cn.lorletia.module.msfn.framework.NotificationCenter;
import cn.lorletia.module.msfn.main.entity.order.SettleInfo;
import cn.lorletia.module.msfn.main.entity.retailStore.RetailStoreUnderLineOneCount;
import cn.lorletia.module.msfn.main.entity.underlineShopCarListBean;
import cn.lorletia.module.msfn.main.entity.underlineShopCarListEntity;
import cn.lorletia.module.msfn.main.module.callback.chat.CustomerInfoCallback;
import cn.lorletia.module.msfn.main.module.callback.mall.ShopCarAddCallback;
import cn.lorletia.module.msfn.main.module.callback.mall.ShopCarCountCallback;
import cn.lorletia.module.msfn.main.module.callback.mall.ShopCarDeleteCallback;
import cn.lorletia.module.msfn.main.module.callback.mall.ShopCarEditCallback;
import cn.lorletia.module.msfn.main.module.callback.mall.ShopCarListCallback;
import cn.lorletia.module.msfn.main.module.callback.mall.ShopCarSettleCallback;
import cn.lorletia.module.msfn.main.module.callback.retailStore.ShopCarAddUnderLineCallback;
import cn.lorletia.module.msfn.main.module.callback.retailStore.ShopCarEditUnderLineCallback;
import cn.lorletia.module.msfn.main.service.HttpApiService;
import cn.lorletia.module.msfn.main.ui.home.shoppingcar.ShoppingCarActivity;
import cn.lorletia.module.msfn.main.ui.retailStore.activity.RetailStoreCommodityDetailsActivity;
import cn.lorletia.module.msfn.models.UserInfo;
import cn.lorletia.module.msfn.models.shoppingcar.CarRawStore;
import cn.lorletia.module.msfn.models.shoppingcar.ShoppingCarItem;
import cn.lorletia.module.msfn.network.YYResponseData;
import cn.lorletia.module.msfn.network.subscribers.RxSubscriber;
import cn.lorletia.module.msfn.utils.SKUUtils;
import cn.lorletia.module.msfn.utils.SharepreferencesUtils;
import cn.lorletia.module.msfn.utils.ToastUtils;
import cn.lorletia.module.msfn.utils.VersionUtil;
import cn.lorletia.module.msfn.utils.ebentbus.Event;
import cn.lorletia.module.msfn.utils.ebentbus.EventBusUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MallModule extends AbsModule {

    /**
     * Context kept for ToastUtils messages in the response handlers; the same context is also
     * handed to AbsModule.
     */
    private Context mContext;


    /**
     * Registers seven callback interfaces with the shared NotificationCenter. The methods below
     * reach their observers through getObserver with these same classes. The underline callbacks
     * are not registered here; callers pass them in directly.
     */
    public MallModule(Context context) {
        super(context);
        NotificationCenter.INSTANCE.addCallbacks(ShopCarListCallback.class);
        NotificationCenter.INSTANCE.addCallbacks(ShopCarAddCallback.class);
        NotificationCenter.INSTANCE.addCallbacks(ShopCarEditCallback.class);
        NotificationCenter.INSTANCE.addCallbacks(ShopCarDeleteCallback.class);
        NotificationCenter.INSTANCE.addCallbacks(ShopCarCountCallback.class);
        NotificationCenter.INSTANCE.addCallbacks(ShopCarSettleCallback.class);
        NotificationCenter.INSTANCE.addCallbacks(CustomerInfoCallback.class);

        mContext = context;
    }

    /**
     * Adds a SKU to the online cart and reports only through the registered ShopCarAddCallback
     * observer. It returns at once; the outcome arrives later in onSuccess or onFail.
     */
    public void addShopCar(int storeId, int productId, int skuId, int quantity) {
        String imei = VersionUtil.getIMEI();
        String token = getToken();
        // shopSource is sent as the fixed value 2 on every add request, online and offline alike.
        int shopSource = 2;

        HttpApiService.getInstance().addShopCar(imei, storeId, productId, skuId, shopSource, quantity, token)
                .subscribe(new RxSubscriber<YYResponseData>() {
                    @Override
                    public void onSuccess(YYResponseData responseData) {
                        // The typed response is turned back into text with toString() and parsed
                        // again as JSON, so that the raw code field can be read.
                        String jsonString = responseData.toString();
                        try {
                            JSONObject jsonObject = new JSONObject(jsonString);
                            // optInt gives 0 when "code" is missing or not numeric, so a body
                            // without a code takes the success branch below.
                            int code = jsonObject.optInt("code");
                            // Only code 80 is treated as an error here; it is passed on with a
                            // fixed stock-shortage message. Every other code, including 0, counts
                            // as success.
                            if (code==80){
                                NotificationCenter.INSTANCE.getObserver(ShopCarAddCallback.class).onShopCarAddError(code,"sku库存不足");
                            }else {
                                NotificationCenter.INSTANCE.getObserver(ShopCarAddCallback.class).onShopCarAddSuc();
                            }

                        } catch (JSONException e) {
                            // If the text does not parse as JSON, no observer is notified at all,
                            // so the caller gets neither success nor error.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(YYResponseData responseData) {
                        // The message starts as empty and stays empty if the body cannot be
                        // parsed; optString also returns empty when the key is absent.
                        String message = "";
                        try {
                            String json = responseData.toString();
                            JSONObject jsonObject = new JSONObject(json);
                            message = jsonObject.optString("message");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Transport-level failures always use -1 as the code, which keeps them
                        // apart from the server's code 80 reported on the success path.
                        NotificationCenter.INSTANCE.getObserver(ShopCarAddCallback.class).onShopCarAddError(-1, message);
                    }
                });

    }

    /**
     * Offline add request, tied to the commodity details screen. The result goes to the callback
     * that is passed in, not to NotificationCenter. The activity and callback must be non-null,
     * because both are used without checks.
     */
    public void addShopCarUnderLine(final RetailStoreCommodityDetailsActivity activity, int storeId, int productId, int skuId, int quantity, final ShopCarAddUnderLineCallback shopCarAddUnderLineCallback) {

        // The dialog is shown before the request starts and is closed as the first step of both
        // handlers, so it closes even when parsing then fails.
        activity.showWaitingDialog();

        String imei = VersionUtil.getIMEI();
        String token = getToken();
        int shopSource = 2;

        HttpApiService.getInstance().addShopCarUnderLine(imei, storeId, productId, skuId, shopSource, quantity, token)
                .subscribe(new RxSubscriber<YYResponseData>() {
                    @Override
                    public void onSuccess(YYResponseData responseData) {

                        activity.dismissWaitingDialog();

                        String jsonString = responseData.toString();
                        try {
                            JSONObject jsonObject = new JSONObject(jsonString);
                            int code = jsonObject.optInt("code");
                            // Same rule as the online add: code 80 means a stock shortage, and any
                            // other parsed code gets the fixed success text.
                            if (code==80){
                                shopCarAddUnderLineCallback.onShopCarAddUnderLineError("sku库存不足");
                            }else {
                                shopCarAddUnderLineCallback.onShopCarAddUnderLineSuc("添加成功");
                            }

                        } catch (JSONException e) {
                            // A parse failure leaves the callback uncalled, but the dialog has
                            // already been dismissed.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(YYResponseData responseData) {

                        activity.dismissWaitingDialog();

                        String message = "";
                        try {
                            String json = responseData.toString();
                            JSONObject jsonObject = new JSONObject(json);
                            message = jsonObject.optString("message");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The callback receives fixed failure text, and the server's own message
                        // is shown to the user separately as a toast.
                        shopCarAddUnderLineCallback.onShopCarAddUnderLineError("添加失败");
                        ToastUtils.showToast(mContext, responseData.getMessage());
                    }
                });

    }

    /**
     *
     * @param isUnderLine 线上传0  线下传1
     */
    public void postShopCarList(final int isUnderLine){
        // The list request sends only IMEI and token. The isUnderLine flag does not reach the
        // server; it only selects how the reply is parsed.
        String imei = VersionUtil.getIMEI();
        String token = getToken();
        HttpApiService.getInstance().postShopCarList(imei,token)
                .subscribe(new RxSubscriber<YYResponseData>() {
                    @Override
                    public void onSuccess(YYResponseData responseData) {
                        String jsonString = responseData.toString();
                        // With 0 the body's "data" is read as a single store object, and with 1 as
                        // an array of stores. Parse failure yields null, which getClassifyList
                        // turns into an empty list.
                        List<CarRawStore> carRawStoreList = parseShopCarList(jsonString,isUnderLine);
                        List<ShoppingCarItem> okList = getClassifyList(carRawStoreList);

                        // invalidCount is read right after getClassifyList has set it, so the
                        // count matches the list sent with it.
                        NotificationCenter.INSTANCE.getObserver(ShopCarListCallback.class).onShopCarListSuc(okList, invalidCount);
                    }

                    @Override
                    public void onFail(YYResponseData responseData) {
                        // Failures carrying code 3 are dropped here: no observer is told about
                        // them. All other failure codes notify onShopCarListFail.
                        if (responseData.getCode() != 3) {
                            NotificationCenter.INSTANCE.getObserver(ShopCarListCallback.class).onShopCarListFail();
                        }
                    }
                });
    }

    /**
     * Offline cart list for one store, sent as a map body with imei, token and storeId. Its reply
     * goes through the same parse-and-classify path and the same ShopCarListCallback observer as
     * the online list.
     */
    public void postShopCarListUnderLineNew(int storeId, final int isUnderLine) {
        Map<String, Object> json = new HashMap<>();
        json.put("imei", VersionUtil.getIMEI());
        json.put("token", getToken());
        json.put("storeId", storeId);

        HttpApiService.getInstance().postShopCarListUnderLineNew(json)
                .subscribe(new RxSubscriber<YYResponseData<underlineShopCarListBean>>() {
                    @Override
                    public void onSuccess(YYResponseData<underlineShopCarListBean> entity) {
                        boolean isData =entity.getData() !=null;
                        boolean isTrue =isData && !entity.getData().equals("");
                        boolean isEquals = isData & isTrue;

                        if (isEquals) {
                            new underlineShopCarListEntity();
                        }
                        // Whatever the typed data holds, the whole response is reparsed from its
                        // text, just as in the other list calls.
                        String jsonString = entity.toString();
                        List<CarRawStore> carRawStoreList = parseShopCarList(jsonString,isUnderLine);
                        List<ShoppingCarItem> okList = getClassifyList(carRawStoreList);

                        NotificationCenter.INSTANCE.getObserver(ShopCarListCallback.class).onShopCarListSuc(okList, invalidCount);
                    }

                    @Override
                    public void onFail(YYResponseData error) {
                        if (error.getCode() != 3) {
                            NotificationCenter.INSTANCE.getObserver(ShopCarListCallback.class).onShopCarListFail();
                        }
                    }
                });
    }

    /**
     * Same request body as postShopCarListUnderLineNew, but the endpoint differs and the response
     * is left untyped. Both outcomes are logged at error level before the observers are notified.
     */
    public void postShopCarListUnderLine(int storeId,final int isUnderLine) {
        Map<String, Object> json = new HashMap<>();
        json.put("imei", VersionUtil.getIMEI());
        json.put("token", getToken());
        json.put("storeId", storeId);

        HttpApiService.getInstance().postShopCarListUnderLine(json)
                .subscribe(new RxSubscriber<YYResponseData>() {
                    @Override
                    public void onSuccess(YYResponseData responseData) {
                        Log.e("MallMoudule", "线下购物车列表成功");
                        String jsonString = responseData.toString();
                        List<CarRawStore> carRawStoreList = parseShopCarList(jsonString,isUnderLine);
                        List<ShoppingCarItem> okList = getClassifyList(carRawStoreList);
                        // As in the other list calls, the count passed here is the one that
                        // getClassifyList has just computed.
                        NotificationCenter.INSTANCE.getObserver(ShopCarListCallback.class).onShopCarListSuc(okList, invalidCount);
                    }

                    @Override
                    public void onFail(YYResponseData responseData) {
                        Log.e("MallMoudule", "线下购物车列表失败" + responseData.getMessage());
                        // Code 3 failures are logged but not forwarded, the same rule as the other
                        // list requests.
                        if (responseData.getCode() != 3) {
                            NotificationCenter.INSTANCE.getObserver(ShopCarListCallback.class).onShopCarListFail();
                        }
                    }
                });
    }

    @NonNull
    private List<ShoppingCarItem> getClassifyList(List<CarRawStore> carRawStoreList) {
        List<ShoppingCarItem> invalidAllList = new ArrayList<>();
        List<ShoppingCarItem> okAllList = new ArrayList<>();
        // The count is reset before the loop, so a null input leaves it at 0 and returns an empty
        // list.
        invalidCount = 0;
        if (carRawStoreList!=null) {
            for (CarRawStore carRawStore : carRawStoreList) {
                List<ShoppingCarItem> itemList = carRawStore.getShoppingCarItems();
                // A store whose item list is null adds nothing and sets no flags.
                if (itemList!=null) {
                    int itemSize = itemList.size();
                    List<ShoppingCarItem> okList = new ArrayList<>();
                    for (int k = 0; k < itemSize; k++) {
                        ShoppingCarItem item = itemList.get(k);
                        // Items are sorted by the item's own isInvalid() result; this method
                        // applies no rules of its own.
                        if (item.isInvalid()) {
                            invalidAllList.add(item);
                        } else {
                            okList.add(item);
                        }
                    }

                    // Within each store only the last valid item is flagged. parseShopCarList has
                    // already set every item's flag to false.
                    if (okList != null && okList.size() > 0) {
                        int okSize = okList.size();
                        okList.get(okSize - 1).setLastInShop(true);
                    }

                    okAllList.addAll(okList);
                }
            }
        }

        // Invalid items are pooled across stores, so only the last one in the whole pool is
        // flagged, not one per store.
        if (invalidAllList != null && invalidAllList.size() > 0){
            invalidAllList.get(invalidAllList.size() - 1).setLastInShop(true);
        }

        invalidCount = invalidAllList.size() ;
        // Invalid items come after all valid ones, so a caller can split the list with
        // invalidCount taken from the end.
        okAllList.addAll(invalidAllList);
        return okAllList;
    }

    /**
     * Shared between calls: it holds the invalid-item count of the most recent getClassifyList
     * run, which the list handlers pass to onShopCarListSuc.
     */
    private int invalidCount = 0;

    /**
     * Changes an online cart line and reports through the ShopCarEditCallback observer. The
     * request's own ids and quantity are echoed back on success.
     */
    public void editShopCar(int shopCartId, int skuId, int productId, int quantity) {
        String token = getToken();
        String imei = VersionUtil.getIMEI();

        HttpApiService.getInstance().editShopCar(shopCartId, skuId, productId, quantity, imei, token)
                .subscribe(new RxSubscriber<YYResponseData>() {
                    @Override
                    public void onSuccess(YYResponseData responseData) {
                        boolean isSuc = false;
                        String jsonString = responseData.toString();
                        try {
                            JSONObject jsonObject = new JSONObject(jsonString);
                            // getInt throws when "code" is missing or not numeric. That sends
                            // control to the catch block, leaves isSuc false and leads to
                            // onShopCarEditFail.
                            int code = jsonObject.getInt("code");
                            // Success here means only that the body carries a numeric code; the
                            // value of that code is not compared.
                            isSuc = true;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (isSuc) {
                            NotificationCenter.INSTANCE.getObserver(ShopCarEditCallback.class).onShopCarEditSuc(shopCartId, skuId, productId, quantity);
                        } else {
                            NotificationCenter.INSTANCE.getObserver(ShopCarEditCallback.class).onShopCarEditFail(responseData.getMessage());
                        }
                        // The server message is toasted after both outcomes of a delivered
                        // response, and again after a transport failure in onFail.
                        ToastUtils.showToast(mContext, responseData.getMessage());


                    }

                    @Override
                    public void onFail(YYResponseData responseData) {
                        NotificationCenter.INSTANCE.getObserver(ShopCarEditCallback.class).onShopCarEditFail(responseData.getMessage());
                        ToastUtils.showToast(mContext, responseData.getMessage());
                    }
                });
    }

    /**
     * Offline edit from the commodity details screen, with the result going to the passed
     * callback. Example: quantity 3 for shopCartId 12 in store 5 sends exactly those values with
     * IMEI and token.
     */
    public void editShopCarUnderLine(final RetailStoreCommodityDetailsActivity activity, int shopCartId, int storeId, int productId, int quantity, final ShopCarEditUnderLineCallback shopCarEditUnderLineCallback) {

        activity.showWaitingDialog();
        String token = getToken();
        String imei = VersionUtil.getIMEI();

        HttpApiService.getInstance().editShopCarUnderLine(shopCartId, storeId, productId, quantity, imei, token)
                .subscribe(new RxSubscriber<YYResponseData>() {
                    @Override
                    public void onSuccess(YYResponseData responseData) {

                        // The dialog is dismissed before any parsing, so an exception in the
                        // handler cannot leave it open.
                        activity.dismissWaitingDialog();

                        boolean isSuc = false;
                        String jsonString = responseData.toString();
                        try {

                            JSONObject jsonObject = new JSONObject(jsonString);
                            int code = jsonObject.getInt("code");
                            isSuc = true;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (isSuc) {
                            shopCarEditUnderLineCallback.onShopCarEditUnderLineSuc(responseData.getMessage());
                        } else {
                            shopCarEditUnderLineCallback.onShopCarEditUnderLineSuc(responseData.getMessage());
                        }
                        // An Event with id 11 and payload "11" is posted through EventBusUtils
                        // after every delivered response, whatever its code. It is not posted on a
                        // transport failure.
                        EventBusUtils.sendEvent(new Event<>(11, "11"));

                    }

                    @Override
                    public void onFail(YYResponseData responseData) {

                        activity.dismissWaitingDialog();

                        shopCarEditUnderLineCallback.onShopCarEditUnderLineSuc(responseData.getMessage());
                        // The failure message is both handed to the callback and shown as a toast.
                        ToastUtils.showToast(mContext, responseData.getMessage());
                    }
                });


    }
    /**
     * Same offline edit request as editShopCarUnderLine, but for the shopping-cart screen. On a
     * parsed code it passes fixed success text to the callback, and it also toasts the server
     * message on success.
     */
    public void editShopCarUnderLine1(final ShoppingCarActivity activity, int shopCartId, int storeId, int productId, int quantity, final ShopCarEditUnderLineCallback shopCarEditUnderLineCallback) {

        activity.showWaitingDialog();
        String token = getToken();
        String imei = VersionUtil.getIMEI();

        HttpApiService.getInstance().editShopCarUnderLine(shopCartId, storeId, productId, quantity, imei, token)
                .subscribe(new RxSubscriber<YYResponseData>() {
                    @Override
                    public void onSuccess(YYResponseData responseData) {

                        activity.dismissWaitingDialog();

                        boolean isSuc = false;
                        String jsonString = responseData.toString();
                        try {

                            JSONObject jsonObject = new JSONObject(jsonString);
                            int code = jsonObject.getInt("code");
                            isSuc = true;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (isSuc) {
                            shopCarEditUnderLineCallback.onShopCarEditUnderLineSuc("添加成功");
                        } else {
                            shopCarEditUnderLineCallback.onShopCarEditUnderLineSuc(responseData.getMessage());
                        }
                        ToastUtils.showToast(mContext, responseData.getMessage());

                        // Posts the same id-11 event as editShopCarUnderLine, so listeners see
                        // edits from both screens in the same way.
                        EventBusUtils.sendEvent(new Event<>(11, "11"));

                    }

                    @Override
                    public void onFail(YYResponseData responseData) {

                        activity.dismissWaitingDialog();

                        shopCarEditUnderLineCallback.onShopCarEditUnderLineSuc(responseData.getMessage());
                        ToastUtils.showToast(mContext, responseData.getMessage());
                    }
                });


    }

    /**
     * Deletes cart lines by id and notifies two receivers: the callback passed in (which may be
     * null) and the registered ShopCarDeleteCallback observer. The idList given is echoed back on
     * success.
     */
    public void deleteShopCar(final List<String> idList, final ShopCarDeleteCallback carDeleteCallback) {
        String imei = VersionUtil.getIMEI();
        String token = getToken();
        // The ids are joined with a comma after each one, so ["3","7"] becomes "3,7," with a
        // trailing comma. A null list sends an empty string.
        StringBuffer idsString = new StringBuffer("");
        if (idList != null) {
            int l = idList.size();
            for (int i = 0; i < l; i++) {
                idsString.append(idList.get(i)).append(",");
            }
        }


        HttpApiService.getInstance().deleteShopCar(idsString.toString(), imei, token)
                .subscribe(new RxSubscriber<YYResponseData>() {
                    @Override
                    public void onSuccess(YYResponseData responseData) {
                        boolean isSuc = false;
                        String jsonString = responseData.toString();
                        try {
                            JSONObject jsonObject = new JSONObject(jsonString);
                            // optInt never throws, so isSuc becomes true whenever the body parses
                            // as JSON, whatever the code is.
                            int code = jsonObject.optInt("code");
                            isSuc = true;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (isSuc) {
                            // On success the passed callback is notified before the global
                            // observer. In onFail below the order is the other way round.
                            if (carDeleteCallback != null) {
                                carDeleteCallback.onShopCarDeleteSuc(idList);
                            }
                            NotificationCenter.INSTANCE.getObserver(ShopCarDeleteCallback.class).onShopCarDeleteSuc(idList);
                        } else {
                            if (carDeleteCallback != null) {
                                carDeleteCallback.onShopCarDeleteFail();
                            }
                            NotificationCenter.INSTANCE.getObserver(ShopCarDeleteCallback.class).onShopCarDeleteFail();
                        }
                    }

                    @Override
                    public void onFail(YYResponseData responseData) {
                        NotificationCenter.INSTANCE.getObserver(ShopCarDeleteCallback.class).onShopCarDeleteFail();
                        if (carDeleteCallback != null) {
                            carDeleteCallback.onShopCarDeleteFail();
                        }
                    }
                });

    }

    /**
     * Fetches the online cart count and reports it to both the registered observer and the passed
     * callback. The callback must be non-null, since onShopCarCountSuc is called on it without a
     * check.
     */
    public void getShopCarCountNew(final ShopCarCountCallback shopCarCountCallback) {
        String token = getToken();
        String imei = VersionUtil.getIMEI();
        HttpApiService.getInstance().getShopCarCount(imei, token)
                .subscribe(new RxSubscriber<YYResponseData>() {
                    @Override
                    public void onSuccess(YYResponseData responseData) {
                        String jsonString = responseData.toString();
                        // -1 marks "no count". optInt returns 0 for a missing or non-numeric
                        // field, so -1 survives only when parsing fails or when the server itself
                        // sends -1.
                        int data = -1;
                        try {
                            JSONObject jsonObject = new JSONObject(jsonString);
                            data = jsonObject.optInt("data");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (data != -1) {
                            NotificationCenter.INSTANCE.getObserver(ShopCarCountCallback.class).onShopCarCountSuc(data);
                            shopCarCountCallback.onShopCarCountSuc(data);
                        } else {
                            // Failures go only to the registered observer; the passed callback
                            // hears about a success only.
                            NotificationCenter.INSTANCE.getObserver(ShopCarCountCallback.class).onShopCarCountFail(responseData.getMessage());
                        }
                    }

                    @Override
                    public void onFail(YYResponseData responseData) {
                        NotificationCenter.INSTANCE.getObserver(ShopCarCountCallback.class).onShopCarCountFail(responseData.getMessage());
                    }
                });
    }

    /**
     * Same count request as getShopCarCountNew, but the result goes only to the registered
     * ShopCarCountCallback observer.
     */
    public void getShopCarCount() {
        String token = getToken();
        String imei = VersionUtil.getIMEI();
        HttpApiService.getInstance().getShopCarCount(imei, token)
                .subscribe(new RxSubscriber<YYResponseData>() {
                    @Override
                    public void onSuccess(YYResponseData responseData) {
                        String jsonString = responseData.toString();
                        int data = -1;
                        try {
                            JSONObject jsonObject = new JSONObject(jsonString);
                            // Example: a body with "data": 4 reports 4, and a body without "data"
                            // reports 0 as a success, because optInt falls back to 0.
                            data = jsonObject.optInt("data");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (data != -1) {
                            NotificationCenter.INSTANCE.getObserver(ShopCarCountCallback.class).onShopCarCountSuc(data);
                        } else {
                            NotificationCenter.INSTANCE.getObserver(ShopCarCountCallback.class).onShopCarCountFail(responseData.getMessage());
                        }
                    }

                    @Override
                    public void onFail(YYResponseData responseData) {
                        NotificationCenter.INSTANCE.getObserver(ShopCarCountCallback.class).onShopCarCountFail(responseData.getMessage());
                    }
                });
    }

    /**
     * Offline cart count for one store. It reports only to the passed callback, which may be null
     * because every call on it is guarded.
     */
    public void getShopCarCountUnderLine(int storeId, final ShopCarCountCallback shopCarCountCallback) {
        String token = getToken();
        String imei = VersionUtil.getIMEI();
        HttpApiService.getInstance().getShopCarCountUnderLine(imei, token, storeId)
                .subscribe(new RxSubscriber<YYResponseData<Integer>>() {
                    @Override
                    public void onSuccess(YYResponseData<Integer> entity) {
                        int quantity;
                        try {
                            // When the typed data is null, nothing is reported at all: no success
                            // and no failure.
                            if (entity.getData() != null) {
                                JSONObject jsonObject = new JSONObject(entity.toString());
                                // The count is read back as text from the reparsed body and then
                                // converted with parseInt, so a data value of 5 is passed on as
                                // the int 5.
                                String data = jsonObject.optString("data");
                                // An empty data text is reported as a failure with the server
                                // message rather than as a count of zero.
                                if (data == null || data.equals("")) {
                                    if (shopCarCountCallback != null){
                                        shopCarCountCallback.onShopCarCountFail(entity.getMessage());
                                    }

                                }else {
                                    quantity = Integer.parseInt(data);
                                    if (shopCarCountCallback != null){
                                        shopCarCountCallback.onShopCarCountSuc(quantity);
                                    }
                                }


                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFail(YYResponseData error) {
                        if (shopCarCountCallback != null){
                            shopCarCountCallback.onShopCarCountFail(error.getMessage());
                        }
                    }
                });
    }

    /**
     * Fetches how many units of one product are in the offline cart of a store. sotre_type is
     * passed to the API unchanged.
     */
    public void getShopCarSinCountUnderLine(int storeId, int productId, int sotre_type, final ShopCarCountCallback shopCarCountCallback) {
        String token = getToken();
        String imei = VersionUtil.getIMEI();
        HttpApiService.getInstance().getShopCarSinCountUnderLine(imei, token, storeId, productId, sotre_type)
                .subscribe(new RxSubscriber<YYResponseData<RetailStoreUnderLineOneCount>>() {
                    @Override
                    public void onSuccess(YYResponseData<RetailStoreUnderLineOneCount> entity) {
                        if (entity.getData() != null){
                            RetailStoreUnderLineOneCount data = entity.getData();
                            if (shopCarCountCallback != null){
                                shopCarCountCallback.onShopCarCountSuc(data.getQuantity());
                            }
                        }else if (shopCarCountCallback != null) {
                            // A response without data is reported as a successful count of 0,
                            // unlike getShopCarCountUnderLine, which reports nothing in that case.
                            shopCarCountCallback.onShopCarCountSuc(0);
                        }

                    }

                    @Override
                    public void onFail(YYResponseData error) {
                        if (shopCarCountCallback != null){
                            shopCarCountCallback.onShopCarCountFail(error.getMessage());

                        }
                    }
                });
    }

    /**
     * Asks the server to settle the chosen cart entries and reports through the
     * ShopCarSettleCallback observer, passing back the original list together with the joined id
     * string.
     */
    public void shopCarSettleReq(final List<String> idList) {

        // The ids are joined with commas between them only, so ["3","7"] becomes "3,7", with no
        // trailing comma as in deleteShopCar. A null or empty list sends "".
        StringBuffer idsBuffer = new StringBuffer("");
        int size = 0;
        if (idList != null) {
            size = idList.size();
        }
        for (int i = 0; i < size; i++) {
            if (i < size - 1) {
                idsBuffer.append(idList.get(i)).append(",");
            } else {
                idsBuffer.append(idList.get(i));
            }
        }
        final String skuIds = idsBuffer.toString();

        HashMap<String, Object> params = new HashMap<>();
        // The only parameter sent is skuIds; no IMEI or token is added here, unlike the other
        // requests in this class.
        params.put("skuIds", skuIds);

        HttpApiService.getInstance().shopcartSettle(params)
                .subscribe(new RxSubscriber<YYResponseData<SettleInfo>>() {
                    @Override
                    public void onSuccess(YYResponseData<SettleInfo> info) {
                        SettleInfo settleInfo;
                        settleInfo = info.getData();
                        // A response without SettleInfo counts as a failure and is reported with
                        // an empty message.
                        if (settleInfo != null) {
                            NotificationCenter.INSTANCE.getObserver(ShopCarSettleCallback.class).onShopCarSettleSuc(idList, settleInfo, skuIds);
                        } else {
                            NotificationCenter.INSTANCE.getObserver(ShopCarSettleCallback.class).onShopCarSettleFail("");
                        }
                    }

                    @Override
                    public void onFail(YYResponseData error) {
                        NotificationCenter.INSTANCE.getObserver(ShopCarSettleCallback.class).onShopCarSettleFail(error.getMessage());
                    }
                });

    }

    /**
     * Reads the stored user info from SharepreferencesUtils on every call, so a login or logout
     * takes effect on the next request. When no user info is stored it returns an empty string.
     */
    public String getToken() {
        String token;
        UserInfo userInfo = SharepreferencesUtils.getShareInstance().getUserInfo();
        token = userInfo != null ? userInfo.getAccessToken() : "";
        return token;
    }

    /**
     * Turns a cart response into CarRawStore objects with their ShoppingCarItem lists. It returns
     * null if any JSONException is raised, and an empty list when isUnderLine is neither 0 nor 1
     * or when "data" has the wrong shape.
     */
    private List<CarRawStore> parseShopCarList(String jsonString, int isUnderLine) {
        try {
            List<CarRawStore> list = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(jsonString);
            if (isUnderLine == 0) {
                // Mode 0 expects "data" to be a single store object, so the result holds at most
                // one store.
                JSONObject jsonObjectData = jsonObject.optJSONObject("data");
                if (jsonObjectData != null) {

                    int storeId = jsonObjectData.optInt("storeId");
                    String storeImage = jsonObjectData.optString("storeImage");
                    String storeName = jsonObjectData.optString("storeName");
                    int storeState = jsonObjectData.optInt("storeState");
                    CarRawStore carRawStore = new CarRawStore(storeId, storeImage, storeName, storeState);
                    JSONArray pArray = jsonObjectData.optJSONArray("shopCartProductVOs");
                    List<ShoppingCarItem> shoppingCarItemList = new ArrayList<>();
                    if (pArray != null) {
                        int ll = pArray.length();
                        for (int j = 0; j < ll; j++) {
                            JSONObject pObj = pArray.optJSONObject(j);
                            int shopcartId = pObj.optInt("shopcartId");
                            int productId = pObj.optInt("productId");
                            String productName = pObj.optString("productName");
                            String productImage = pObj.optString("productImage");
                            int productStatus = pObj.optInt("productStatus");
                            int productDeleted = pObj.optInt("productDeleted");
                            int stockStatus = pObj.optInt("stockStatus");
                            // skuId is read with getInt, so an item without a numeric skuId aborts
                            // the whole parse through the catch at the end, and the method returns
                            // null.
                            int skuId = pObj.getInt("skuId");
                            String skuPrice = pObj.optString("skuPrice");
                            String skuDiscountPrice = pObj.optString("skuDiscountPrice");
                            String skuSpecInfo = pObj.optString("skuSpecInfo");
                            String skuImage = pObj.optString("skuImage");
                            String skuStock = pObj.optString("skuStock");
                            int priceStatus = pObj.optInt("priceStatus");
                            int shopCount = pObj.optInt("shopCount");
                            ShoppingCarItem shoppingCarItem = new ShoppingCarItem();
                            shoppingCarItem.setStoreId(storeId);
                            shoppingCarItem.setStoreName(storeName);
                            shoppingCarItem.setStoreImage(storeImage);
                            shoppingCarItem.setStoreState(storeState);
                            // The global ZcodeApplication.shopCartId is overwritten for each item,
                            // so after the loop it holds the id of the last online item. Mode 1
                            // never sets it.
                            ZcodeApplication.shopCartId = shopcartId;
                            shoppingCarItem.setShopcartId(shopcartId);
                            shoppingCarItem.setProductId(productId);
                            shoppingCarItem.setProductName(productName);
                            shoppingCarItem.setProductImage(productImage);
                            shoppingCarItem.setProductStatus(productStatus);
                            shoppingCarItem.setProductDeleted(productDeleted);
                            shoppingCarItem.setStockStatus(stockStatus);
                            shoppingCarItem.setSkuId(skuId);
                            shoppingCarItem.setSkuPrice(skuPrice);
                            shoppingCarItem.setSkuDiscountPrice(skuDiscountPrice);
                            shoppingCarItem.setSkuSpecInfo(skuSpecInfo);
                            shoppingCarItem.setSkuImage(skuImage);
                            shoppingCarItem.setSkuStock(skuStock);
                            shoppingCarItem.setPriceStatus(priceStatus);
                            shoppingCarItem.setShopCount(shopCount);

                            // The readable specification text is built from skuSpecInfo by
                            // SKUUtils and stored next to the raw value.
                            StringBuffer specification = SKUUtils.getSkuSpecification(skuSpecInfo);
                            shoppingCarItem.setSkuSpecification(specification.toString());
                            // Every item starts unflagged; getClassifyList later sets the
                            // last-in-shop flags from the valid/invalid split.
                            shoppingCarItem.setLastInShop(false);
                            shoppingCarItemList.add(shoppingCarItem);

                        }
                    }
                    carRawStore.setShoppingCarItems(shoppingCarItemList);
                    list.add(carRawStore);
                }
            } else if (isUnderLine == 1) {
                // Mode 1 expects "data" to be an array of stores, each with its own
                // shopCartProductVOs array, parsed field by field in the same way as in mode 0.
                JSONArray dataArray = jsonObject.optJSONArray("data");
                if (dataArray != null) {
                    int l = dataArray.length();
                    for (int i = 0; i < l; i++) {
                        JSONObject shopObj = dataArray.optJSONObject(i);
                        int storeId = shopObj.optInt("storeId");
                        String storeImage = shopObj.optString("storeImage");
                        String storeName = shopObj.optString("storeName");
                        int storeState = shopObj.optInt("storeState");
                        CarRawStore carRawStore = new CarRawStore(storeId, storeImage, storeName, storeState);
                        JSONArray pArray = shopObj.optJSONArray("shopCartProductVOs");
                        List<ShoppingCarItem> shoppingCarItemList = new ArrayList<>();
                        if (pArray != null) {
                            int ll = pArray.length();
                            for (int j = 0; j < ll; j++) {
                                JSONObject pObj = pArray.optJSONObject(j);
                                int shopcartId = pObj.optInt("shopcartId");
                                int productId = pObj.optInt("productId");
                                String productName = pObj.optString("productName");
                                String productImage = pObj.optString("productImage");
                                int productStatus = pObj.optInt("productStatus");
                                int productDeleted = pObj.optInt("productDeleted");
                                int stockStatus = pObj.optInt("stockStatus");
                                int skuId = pObj.getInt("skuId");
                                String skuPrice = pObj.optString("skuPrice");
                                String skuDiscountPrice = pObj.optString("skuDiscountPrice");
                                String skuSpecInfo = pObj.optString("skuSpecInfo");
                                String skuImage = pObj.optString("skuImage");
                                String skuStock = pObj.optString("skuStock");
                                int priceStatus = pObj.optInt("priceStatus");
                                int shopCount = pObj.optInt("shopCount");

                                ShoppingCarItem shoppingCarItem = new ShoppingCarItem();
                                shoppingCarItem.setStoreId(storeId);
                                shoppingCarItem.setStoreName(storeName);
                                shoppingCarItem.setStoreImage(storeImage);
                                shoppingCarItem.setStoreState(storeState);
                                shoppingCarItem.setShopcartId(shopcartId);
                                shoppingCarItem.setProductId(productId);
                                shoppingCarItem.setProductName(productName);
                                shoppingCarItem.setProductImage(productImage);
                                shoppingCarItem.setProductStatus(productStatus);
                                shoppingCarItem.setProductDeleted(productDeleted);
                                shoppingCarItem.setStockStatus(stockStatus);
                                shoppingCarItem.setSkuId(skuId);
                                shoppingCarItem.setSkuPrice(skuPrice);
                                shoppingCarItem.setSkuDiscountPrice(skuDiscountPrice);
                                shoppingCarItem.setSkuSpecInfo(skuSpecInfo);
                                shoppingCarItem.setSkuImage(skuImage);
                                shoppingCarItem.setSkuStock(skuStock);
                                shoppingCarItem.setShopCount(shopCount);
                                shoppingCarItem.setPriceStatus(priceStatus);
                                StringBuffer specification = SKUUtils.getSkuSpecification(skuSpecInfo);
                                shoppingCarItem.setSkuSpecification(specification.toString());
                                shoppingCarItem.setLastInShop(false);
                                shoppingCarItemList.add(shoppingCarItem);
                            }
                        }
                        // Each store is added even when its product array is missing, in which
                        // case it carries an empty item list.
                        carRawStore.setShoppingCarItems(shoppingCarItemList);
                        list.add(carRawStore);
                    }
                }
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only after a JSONException. Callers pass the null on to getClassifyList, which
        // returns an empty list and sets invalidCount to 0.
        return null;
    }
}
