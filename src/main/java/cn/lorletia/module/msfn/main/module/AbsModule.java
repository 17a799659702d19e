/*
 * Serves as the base for feature modules: it keeps a Context and stores string values in
 * SharedPreferences. Values go either to one shared file or to a per-user file named by the
 * current user id. The current user's id and access token are read from SharepreferencesUtils.
 */
package cn.lorletia.module.msfn.main.module;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import cn.lorletia.module.msfn.models.UserInfo;
import cn.lorletia.module.msfn.utils.SharepreferencesUtils;

import java.util.List;

public abstract class AbsModule {

    /**
     * Name of the shared preferences file used by storeSpValue, getSpValue and cleanSpValue.
     */
    private static final String COMMON = "common";
    /**
     * Prefix of the per-user file name. User id 42 gives the file "user_42", and a logged-out
     * state with id 0 gives "user_0".
     */
    private static final String USER_PRIVATE = "user_";
    private Context context;

    public AbsModule(Context context) {
        this.context = context;

    }

    public Context getContext() {
        return context;
    }


    protected void storeSpValue(String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        // commit writes synchronously on the calling thread, and its result is ignored.
        sp.edit().putString(key, value).commit();
    }

    public String getSpValue(String key) {
        SharedPreferences sp = context.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        // A missing key yields an empty string, not null.
        String value = sp.getString(key, "");
        return value;
    }

    public void cleanSpValue() {
        SharedPreferences sp = context.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        // Clears only the shared file. Per-user files are left as they are.
        sp.edit().clear().commit();
    }


    protected void storeUserSpValue(String key, String value) {
        int uid = getUid();
        SharedPreferences sp = context.getSharedPreferences(USER_PRIVATE + uid, Context.MODE_PRIVATE);
        sp.edit().putString(key, value).commit();

    }


    protected String getUserSpValue(String key) {
        int uid = getUid();
        SharedPreferences sp = context.getSharedPreferences(USER_PRIVATE + uid, Context.MODE_PRIVATE);
        String value = sp.getString(key, "");

        return value;
    }


    public int getUid() {
        // Stays 0 when there is no shared instance or no stored user.
        int uid = 0;
        if (SharepreferencesUtils.getShareInstance() != null) {
            UserInfo userInfo = SharepreferencesUtils.getShareInstance().getUserInfo();
            if (userInfo != null) {
                uid = userInfo.getId();
            }
        }
        return uid;
    }

    public String getKey(){
        // Stays an empty string when there is no stored user.
        String key = "";
        if (SharepreferencesUtils.getShareInstance() != null) {
            UserInfo userInfo = SharepreferencesUtils.getShareInstance().getUserInfo();
            if (userInfo != null) {
                key = userInfo.getAccessToken();
            }
        }
        return key;
    }

    @NonNull
    protected StringBuffer getIds(List<Integer> list) {
        StringBuffer stringBuffer = new StringBuffer();
        int size = list.size();
        String productId;
        for (int i = 0; i < size; i++) {
            productId = String.valueOf(list.get(i));

            if (i != size - 1) {
                stringBuffer.append(productId).append(",");
            } else {
                stringBuffer.append(productId);
            }
        }
        return stringBuffer;
    }

    @NonNull
    protected StringBuffer getIds2(List<String> list) {
        StringBuffer stringBuffer = new StringBuffer();
        int size = list.size();
        String productId;
        for (int i = 0; i < size; i++) {
            productId = String.valueOf(list.get(i));

            if (i != size - 1) {
                stringBuffer.append(productId).append(",");
            } else {
                stringBuffer.append(productId);
            }
        }
        return stringBuffer;
    }
}
