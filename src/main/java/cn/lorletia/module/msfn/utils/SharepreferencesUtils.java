/*
 * A lazily created singleton wraps one SharedPreferences file and a Gson instance. Every setter
 * commits synchronously, and objects go through putObject as JSON. Readers such as getUserInfo and
 * getAddress parse that JSON back and return null or an empty list when nothing is stored or
 * parsing fails. userIsLogin builds on getUserInfo, so a stored user without an access token
 * counts as logged out.
 */
package cn.lorletia.module.msfn.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.lorletia.module.msfn.config.ZcodeApplication;
import cn.lorletia.module.msfn.main.entity.address.Province;
import cn.lorletia.module.msfn.models.UserInfo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's preferences file "certification". Objects are stored as Gson JSON; the logged-in user
 * lives under kUSER_INFO_KEY.
 */
public class SharepreferencesUtils {

    private static final String PREFERENCE_NAME = "certification";
    private static final String USER_INFO_KEY = "kUSER_INFO_KEY";
    private static final String SHOP_CAR_NUM_KEY = "shopCarNum";
    private static final String ADDRESS_KEY = "address";

    /**
     * Set by the first getShareInstance call that finds a context; before that call it stays null.
     */
    private static SharepreferencesUtils shareInstance;

    private final SharedPreferences sp;
    private final Gson gson = new Gson();

    private SharepreferencesUtils(Context context) {
        sp = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Null until the application context is known.
     */
    public static synchronized SharepreferencesUtils getShareInstance() {
        // The synchronized method makes concurrent first calls create only one instance. While the
        // context is still null, nothing is cached and the next call tries again.
        if (shareInstance == null) {
            Context context = ZcodeApplication.getContext();
            if (context != null) {
                // Holding the application context keeps the long-lived singleton from referencing
                // an activity.
                shareInstance = new SharepreferencesUtils(context.getApplicationContext());
            }
        }
        return shareInstance;
    }

    public void putObject(String key, Object object) {
        // commit writes synchronously, so the calling thread blocks until the file is saved.
        sp.edit().putString(key, gson.toJson(object)).commit();
    }

    public String getString(String key) {
        // A missing key reads as an empty string, which the readers below test with
        // TextUtils.isEmpty.
        return sp.getString(key, "");
    }

    public void remove(String key) {
        sp.edit().remove(key).commit();
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).commit();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).commit();
    }

    public UserInfo getUserInfo() {
        String json = getString(USER_INFO_KEY);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // Malformed JSON is caught and treated the same as no stored user.
            return gson.fromJson(json, UserInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Null logs the user out.
     */
    public void setUserInfo(UserInfo userInfo) {
        if (userInfo == null) {
            remove(USER_INFO_KEY);
        } else {
            putObject(USER_INFO_KEY, userInfo);
        }
    }

    public boolean userIsLogin() {
        UserInfo userInfo = getUserInfo();
        return userInfo != null && !TextUtils.isEmpty(userInfo.getAccessToken());
    }

    public int getShopCarNum(Context context) {
        return sp.getInt(SHOP_CAR_NUM_KEY, 0);
    }

    public void setShopCarNum(int num) {
        sp.edit().putInt(SHOP_CAR_NUM_KEY, num).commit();
    }

    public void putAddress(List<Province> address) {
        putObject(ADDRESS_KEY, address);
    }

    /**
     * The cached region list, empty when none is stored.
     */
    public List<Province> getAddress() {
        List<Province> address = null;
        String json = getString(ADDRESS_KEY);
        if (!TextUtils.isEmpty(json)) {
            try {
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // Province objects rather than maps.
                address = gson.fromJson(json, new TypeToken<List<Province>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Callers always get a list, never null, even when the JSON fails to parse.
        return address != null ? address : new ArrayList<Province>();
    }
}
