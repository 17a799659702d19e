/*
 * Keeps the last Baidu location fix in one private SharedPreferences file so later code can read
 * it without locating again. saveLocation writes coordinates, province, city and a JSON address in
 * one batch. The getters read single keys back as strings, and an empty string means nothing was
 * saved. Coordinates are stored as text, so callers parse them themselves.
 */
package cn.lorletia.module.msfn.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.lorletia.module.msfn.main.ui.common.Constant;

import com.baidu.location.BDLocation;

import org.json.JSONObject;

public class LocationUtils {

    /**
     * 保存位置信息，方便不需要再次定位的时候便利
     *
     * @param location
     */
    public static void saveLocation(Context context, BDLocation location) {
        try {
            // All keys are written to one editor and applied together, so either the whole fix is
            // stored or, if something throws first, none of it.
            SharedPreferences.Editor sp = getSharedPreferences(context).edit();
            // String.valueOf on the double keeps full precision, e.g. 116.404 becomes "116.404".
            sp.putString("longitude", String.valueOf(location.getLongitude()));// 经度
            sp.putString("latitude", String.valueOf(location.getLatitude()));// 纬度
            sp.putString("address", saveAddress(location));
            // A null province or city is stored as "", the same value getCity and getProvince
            // return when nothing was saved.
            sp.putString("province", location.getProvince() == null ? "" : location.getProvince());
            sp.putString("city", location.getCity() == null ? "" : location.getCity());
            sp.apply();

        } catch (Exception e) {
            // A null location or a JSON error lands here before apply(), so the previous saved
            // values stay untouched.
            e.printStackTrace();
        }
    }

    /**
     * 保存定位的详细地址
     *
     * @param location
     * @return
     * @throws Exception
     */
    private static String saveAddress(BDLocation location) throws Exception {
        JSONObject jsonObject = new JSONObject();
        // Android's JSONObject.put drops the key when the value is null, so only the address parts
        // the fix actually has end up in the JSON.
        jsonObject.put("city", location.getCity());
        jsonObject.put("district", location.getDistrict());
        jsonObject.put("province", location.getProvince());
        jsonObject.put("street", location.getStreet());
        jsonObject.put("street_number", location.getStreetNumber());

        // If every part was null the object is empty and "" is stored, e.g. a fix with only city
        // and province gives {"city":...,"province":...}.
        if (jsonObject.length() > 0) {
            return jsonObject.toString();
        }
        return "";
    }

    /**
     * 读取位置信息，无需再次定位
     *
     * @return
     */
    public static String getLocation(Context context) {
        String latitude = getSharedPreferences(context).getString("latitude", "");// 纬度
        String longitude = getSharedPreferences(context).getString("longitude", "");// 经度
        // Both values must be present, and latitude comes first: "39.9" and "116.4" give
        // "39.9|116.4".
        if (!"".equals(latitude) && !"".equals(longitude)) {
            return latitude + "|" + longitude;
        } else {
            return "";
        }
    }

    /**
     * 获取城市
     *
     * @param c
     * @return
     */
    public static String getCity(Context c) {
        String cityCode = getSharedPreferences(c).getString("city", "");
        return cityCode;
    }

    /**
     * 获取省份
     *
     * @param c
     * @return
     */
    public static String getProvince(Context c) {
        return getSharedPreferences(c).getString("province", "");
    }

    /**
     * 获取经度
     *
     * @param c
     * @return
     */
    public static String getLongitude(Context c) {
        return getSharedPreferences(c).getString("longitude", "");
    }

    /**
     * 获取纬度
     *
     * @param c
     * @return
     */
    public static String getLatitude(Context c) {
        return getSharedPreferences(c).getString("latitude", "");
    }

    /**
     * 获取拼接的地址
     *
     * @param c
     * @return
     */
    public static String getAddress(Context c) {
        String address = getSharedPreferences(c).getString("address", "");

        // TextUtils.isEmpty also treats null as empty, so callers always get a non-null string.
        if (TextUtils.isEmpty(address))
            address = "";

        return address;
    }


    /**
     * 返回某个专门针对于记录用户信息配置项的SharedPreferences对象
     *
     * @return
     */
    public static SharedPreferences getSharedPreferences(Context context) {
        // Every reader and writer here uses this same file, and MODE_PRIVATE keeps it readable
        // only by this app.
        return context.getSharedPreferences(Constant.PREFER_NAME, Context.MODE_PRIVATE);
    }
}
