/*
 * Requests a list of retail stores and hands the parsed result to observers of
 * RetailStoreListCallback through NotificationCenter, also keeping it in mList for
 * getRetailStoreListData. getRetailStoreList1 builds a JSON body from fixed search values and
 * posts it with the shared OkHttp client from YYHttpCreator. The reply is handled on an OkHttp
 * callback thread. When the reply has a "data" object, it is passed to parseRetailStoreList.
 * Missing data, a null parse result, a transport error or unparsable JSON each end in
 * onRetailStoreListFail. The constructor registers the callback class with NotificationCenter.
 */
package cn.lorletia.module.msfn.main.module;

import android.content.Context;
import android.util.Log;

import cn.lorletia.module.msfn.framework.NotificationCenter;
import cn.lorletia.module.msfn.main.entity.retailStore.RetailStoreListBean;
import cn.lorletia.module.msfn.main.module.callback.RetailStoreListCallback;
import cn.lorletia.module.msfn.main.ui.home.callback.ResponseHomeRequest;
import cn.lorletia.module.msfn.main.ui.retailStore.activity.RetailStoreListActivity;
import cn.lorletia.module.msfn.models.shoppingcar.CarRawStore;
import cn.lorletia.module.msfn.models.shoppingcar.ShoppingCarItem;
import cn.lorletia.module.msfn.network.YYHttpCreator;
import cn.lorletia.module.msfn.utils.SKUUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RetailStoreModule extends AbsModule {

    /**
     * The last parsed store list. It is null until a reply has been parsed, and it is overwritten,
     * possibly with null, by every reply that has a data object. It is written on an OkHttp
     * background thread and read by getRetailStoreListData on whichever thread calls it.
     */
    List<RetailStoreListBean> mList;

    public RetailStoreModule(Context context) {
        super(context);
        initCallBack();
    }

    private void initCallBack() {
        NotificationCenter.INSTANCE.addCallbacks(RetailStoreListCallback.class);
    }

    public void getRetailStoreList(RetailStoreListActivity activity) {
        String storeName = "";
        String province = "广东省";
        String city = "广州市";
        String district = "天河区";
        String latitude = "23.12";
        String longitude = "113.35";
        int page = 1;
        int pageSize = 10;
        Map<String, Object> map = new HashMap<>();
        map.put("storeName",storeName);
        map.put("province",province);
        map.put("city",city);
        map.put("district",district);
        map.put("latitude",latitude);
        map.put("longitude",longitude);
        map.put("page",page);
        map.put("pageSize",pageSize);
    }

    /**
     * Returns the list from the latest parsed reply, or null before any reply. This is the same
     * list instance the observers received.
     */
    public List<RetailStoreListBean> getRetailStoreListData(){
        return mList;
    }

    /**
     * The search values are fixed here: a store-name keyword, a province, city and district, zero
     * coordinates, page 1 and 10 results per page.
     */
    public void getRetailStoreList1() throws JSONException {
        String storeName = "化肥";
        String province = "广东省";
        String city = "广州市";
        String district = "天河区";
        float latitude = 0;
        float longitude = 0;
        int page = 1;
        int pageSize = 10;

        Map<String, Object> parmsString = new HashMap<>();
        parmsString.put("storeName",storeName);
        parmsString.put("province",province);
        parmsString.put("city",city);
        parmsString.put("district",district);
        parmsString.put("latitude",latitude);
        parmsString.put("longitude",longitude);
        parmsString.put("page",page);
        parmsString.put("pageSize",pageSize);

        // This JSON object becomes the request body. JSONObject.put declares JSONException, which
        // is why this method passes that exception on to its caller.
        JSONObject parms = new JSONObject();
        parms.put("storeName",storeName);
        parms.put("province",province);
        parms.put("city",city);
        parms.put("district",district);
        parms.put("latitude",latitude);
        parms.put("longitude",longitude);
        parms.put("page",page);
        parms.put("pageSize",pageSize);

        String host = "http://store-api.example/api/";
        String url =  host  + "v2/store/getStoreLocate";
        // Posts the JSON text with a UTF-8 JSON content type to the store-locate path appended to
        // the fixed host.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=UTF-8"),parms.toString());
        final Request request = new Request.Builder().
                url(url).post(body).build();
        // enqueue runs the request asynchronously, so this method returns at once. Both handlers
        // below run later on an OkHttp worker thread, not the Android main thread, so observers
        // must switch threads before touching views.
        Call call =YYHttpCreator.getClient().newCall(request);
        Log.e("TAG-url",url);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport errors such as no connection or a timeout reach observers as the
                // exception's localized message, which can be null.
                NotificationCenter.INSTANCE.getObserver(RetailStoreListCallback.class).
                        onRetailStoreListFail(e.getLocalizedMessage());
                Log.e("TAG-请求失败",e.toString());
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.e("TAG-请求成功",response.toString());
                // The body is read fully into memory and decoded with the platform default
                // charset, which on Android is UTF-8.
                byte[] bytes = response.body().bytes();
                String s = new String(bytes);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    JSONObject jsonObject2 = jsonObject.optJSONObject("data");
                    // A missing or non-object "data" field is treated as a server-side error, and
                    // the top-level "message" text is forwarded instead.
                    if (jsonObject2 != null) {
                        Log.e("店铺列表数据：",String.valueOf(jsonObject2.optJSONArray("data")));
                        // The whole response is passed in, not the data object, because
                        // parseRetailStoreList looks up "data" again itself.
                        mList =parseRetailStoreList(jsonObject.toString());
                        // A null list means the parser hit a JSONException, for example an item
                        // without "skuId". That case is reported with the server's message.
                        if (mList == null) {
                            NotificationCenter.INSTANCE.getObserver(RetailStoreListCallback.class).
                                    onRetailStoreListFail(jsonObject.optString("message"));
                        } else {
                            NotificationCenter.INSTANCE.getObserver(RetailStoreListCallback.class).
                                    onRetailStoreListSuc(mList);
                        }
                    } else {
                        String errorMeg = jsonObject.optString("message");
                        NotificationCenter.INSTANCE.getObserver(RetailStoreListCallback.class).
                                onRetailStoreListFail(errorMeg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that is not valid JSON is reported to store-list observers as a
                    // failure.
                    NotificationCenter.INSTANCE.getObserver(RetailStoreListCallback.class).
                            onRetailStoreListFail("网络连接失败");
                }
            }
        });
    }



    public void testtt(){
    }


    /**
     * Reads the response's "data" as a single store object with a "shopCartProductVOs" array, so
     * the returned list holds at most one store. It has one entry when data is present, none when
     * data is absent, and the method returns null when a JSON lookup throws.
     */
    private List<RetailStoreListBean> parseRetailStoreList(String jsonString) {
        ArrayList<RetailStoreListBean> list;
        try {
            list = new ArrayList<RetailStoreListBean>();
            JSONObject jsonObject = new JSONObject(jsonString);
            JSONObject jsonObjectData = jsonObject.optJSONObject("data");
            if (jsonObjectData != null)
            {
                int storeId = jsonObjectData.optInt("storeId");
                String storeImage = jsonObjectData.optString("storeImage");
                String storeName = jsonObjectData.optString("storeName");
                int storeState = jsonObjectData.optInt("storeState");
                CarRawStore carRawStore = new CarRawStore(storeId,storeImage,storeName,storeState);
                // Items come from "shopCartProductVOs". A missing array leaves the item list
                // empty.
                JSONArray pArray = jsonObjectData.optJSONArray("shopCartProductVOs");
                List<ShoppingCarItem> shoppingCarItemList = new ArrayList<ShoppingCarItem>();
                if (pArray != null)
                {
                    int ll = pArray.length();
                    // Each array element becomes one ShoppingCarItem carrying copies of the
                    // store's id, name, image and state alongside its own product and SKU fields.
                    for (int j = 0; j < ll; j++) {
                        JSONObject pObj = pArray.optJSONObject(j);
                        int shopcartId = pObj.optInt("shopcartId");
                        int productId = pObj.optInt("productId");
                        String productName = pObj.optString("productName");
                        String productImage = pObj.optString("productImage");
                        int productStatus = pObj.optInt("productStatus");
                        int productDeleted = pObj.optInt("productDeleted");
                        int stockStatus = pObj.optInt("stockStatus");
                        // skuId is the only field read with getInt, so a missing or non-numeric
                        // skuId throws and the whole parse returns null. Every other field falls
                        // back to an opt default, such as 0 for integers.
                        int skuId = pObj.getInt("skuId");
                        String skuPrice = pObj.optString("skuPrice");
                        String skuDiscountPrice = pObj.optString("skuDiscountPrice");
                        String skuSpecInfo = pObj.optString("skuSpecInfo");
                        String skuImage = pObj.optString("skuImage");
                        String skuStock = pObj.optString("skuStock");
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
                        // SKUUtils derives the readable specification text from the raw
                        // skuSpecInfo string, and the item stores it alongside that string.
                        StringBuffer specification = SKUUtils.getSkuSpecification(skuSpecInfo);
                        shoppingCarItem.setSkuSpecification(specification.toString());
                        // Every parsed item starts with the last-in-shop flag cleared.
                        shoppingCarItem.setLastInShop(false);
                        shoppingCarItemList.add(shoppingCarItem);
                    }
                }
                carRawStore.setShoppingCarItems(shoppingCarItemList);
                // The result entry keeps only the store id and name.
                RetailStoreListBean retailStore = new RetailStoreListBean();
                retailStore.setStoreId(storeId);
                retailStore.setStoreName(storeName);
                list.add(retailStore);
            }
            return list;
        } catch (JSONException e) {
            // Any JSONException, whether from the outer parse or from an item, discards the
            // partial list and returns null, which the caller reports as a failure.
            e.printStackTrace();
            return null;

        }

    }
}
