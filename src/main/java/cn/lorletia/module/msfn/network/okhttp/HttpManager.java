/*
 * Static facade over OkHttpManager.INSTANCE. The request helpers unwrap SgRequestParams into its
 * SgOkRequestBody (null when no params are given) and pass it on with the url and a response
 * handler or download callback. The get, post and syncPost helpers first pass the url through
 * addUrlExtraInfo. The rest of the class sorts the active connection into the NETWORK_TYPE_* codes
 * from ConnectivityManager and TelephonyManager subtypes; isNetConnect and the response handler's
 * failure log use these codes.
 */
package cn.lorletia.module.msfn.network.okhttp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import cn.lorletia.module.msfn.main.module.AppModule;
import cn.lorletia.module.msfn.network.okhttp.net.OkHttpManager;
import cn.lorletia.module.msfn.network.okhttp.net.SgDownCallBack;
import cn.lorletia.module.msfn.network.okhttp.net.SgHeader;
import cn.lorletia.module.msfn.network.okhttp.net.SgOkCall;
import cn.lorletia.module.msfn.network.okhttp.net.SgOkRequestBody;

public class HttpManager {

	public final static int SUC_CODE = 200;
	
	/**
	 * The resulting codes are UNKNOWN 0, 2G 1, 3G 2, WIFI 3, NONE 4 and 4G 5. isNetConnect
	 * compares against the raw 0 and 4, so renumbering these changes its result.
	 */
	public final static int NETWORK_TYPE_UNKNOWN = 0;//网络错误
	public final static int NETWORK_TYPE_2G = 1;//2G网络
	public final static int NETWORK_TYPE_3G = NETWORK_TYPE_2G + 1;// 3G网络
	public final static int NETWORK_TYPE_WIFI = NETWORK_TYPE_2G + 2;//wifi
	public final static int NETWORK_TYPE_NONE = NETWORK_TYPE_2G + 3;// 无网络
    public final static int NETWORK_TYPE_4G = NETWORK_TYPE_2G + 4;// 4G网络

    public static void get(String url, SgAsyncHttpResponseHandler responseHandler) {
        getOkAsyncReq(addUrlExtraInfo(url), null, responseHandler);
    }

    public static void get(String url, SgRequestParams params, SgAsyncHttpResponseHandler responseHandler) {
        getOkAsyncReq(addUrlExtraInfo(url), params, responseHandler);
    }

    public static void post(String url, SgAsyncHttpResponseHandler responseHandler) {
        // The header-less post overloads go to postOkAsyncReqNoExtra once the url has been passed
        // through addUrlExtraInfo here.
        postOkAsyncReqNoExtra(addUrlExtraInfo(url), null, responseHandler);
    }

    public static void post(String url, SgRequestParams params, SgAsyncHttpResponseHandler responseHandler) {
        postOkAsyncReqNoExtra(addUrlExtraInfo(url), params, responseHandler);
    }

    public static void post(String url, SgHeader sgHeader, SgRequestParams params, SgAsyncHttpResponseHandler responseHandler) {
        // postOkAsyncReq applies addUrlExtraInfo again, which changes nothing because that method
        // returns its input.
        postOkAsyncReq(addUrlExtraInfo(url), sgHeader, params, responseHandler);
    }

    public static void postWithoutExtra(String url, SgRequestParams params, SgAsyncHttpResponseHandler responseHandler) {
        // Sends the url exactly as given, bypassing addUrlExtraInfo.
        postOkAsyncReqNoExtra(url, params, responseHandler);
    }

    //okhttp默认是异步方式，如果要同步执行，就调用下面的方法
    public static void syncPost(String url, SgRequestParams params, SgAsyncHttpResponseHandler responseHandler) {
        // Goes to the private three-argument postOkSyncReq, which hands the handler to
        // OkHttpManager.postSyncHttp instead of returning the body.
        postOkSyncReq(addUrlExtraInfo(url), params, responseHandler);
    }

    public static void cancelAllRequests() {
        OkHttpManager.INSTANCE.cancelAllRequests();
    }

    /**
     * Returns one of the NETWORK_TYPE_* values for the active network.
     *
     * @param context
     * @return
     */
    public static int getNetworkState(Context context) {
        // Starts as UNKNOWN (0). A null context, or an exception from the system calls, leaves it
        // at that value.
        int nReturn = NETWORK_TYPE_UNKNOWN;
        if(context == null) {
            return nReturn;
        }
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            if(activeNetInfo != null && activeNetInfo.isConnected()) {
                if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    // A Wi-Fi connection that fails the second check through isWiFiActive is
                    // reported as NONE (4), not UNKNOWN.
                    if (isWiFiActive(context)) {
                        nReturn = NETWORK_TYPE_WIFI;
                    } else {
                        nReturn = NETWORK_TYPE_NONE;
                    }
                } else {
                    // Any connected non-Wi-Fi network is sorted by subtype: the 2G list first,
                    // then LTE as 4G. Everything else counts as 3G, including
                    // TelephonyManager.NETWORK_TYPE_UNKNOWN (0).
                    int netType = activeNetInfo.getSubtype();
                    if (isMobile2G(netType)) {
                        nReturn = NETWORK_TYPE_2G;
                    } else if (isMobile4G(netType)) {
                        nReturn = NETWORK_TYPE_4G;
                    } else {
                        nReturn = NETWORK_TYPE_3G;
                    }
                }
            } else {
                // No active network, or one that is not connected, gives NONE (4).
                nReturn = NETWORK_TYPE_NONE;
            }
        } catch(Exception e) {
        }

        return nReturn;
    }

    public static boolean isNetConnect() {
        // Example: WIFI (3) or 4G (5) return true. NONE (4) and UNKNOWN (0), the latter also
        // produced by a null app context, return false.
        int netType = getNetworkState(AppModule.INSTANCE.getContext());
        return netType != 4 && netType != 0;
    }


    public static boolean isMobile2G(int subtype) {
        // These five subtypes are all that count as 2G. getNetworkState tests them before the LTE
        // check.
        return  subtype == TelephonyManager.NETWORK_TYPE_GPRS
                || subtype == TelephonyManager.NETWORK_TYPE_EDGE
                || subtype == TelephonyManager.NETWORK_TYPE_CDMA
                || subtype == TelephonyManager.NETWORK_TYPE_1xRTT
                || subtype == TelephonyManager.NETWORK_TYPE_IDEN;
    }

    public static boolean isMobile4G(int subtype){
        // LTE is the only subtype classed as 4G.
        return  subtype == TelephonyManager.NETWORK_TYPE_LTE;
    }
    /**
     * check is wifi network type
     * 
     * @param context
     * @return
     */
    public static boolean isWiFiActive(Context context) {
        // Also serves as the second half of getNetworkState's Wi-Fi test. Exceptions are printed
        // and reported as false.
        if(context == null) {
            return false;
        }
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            if(activeNetInfo != null && activeNetInfo.isConnected() && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return true;
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

        return false;
    }


    /**
     * 判断网络是否可用
     * @param context
     * @return
     */
    public static boolean isNetworkConnected(Context context) {
        // Reports only whether the active network is connected, without classifying it. A missing
        // active network gives false.
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        if (mNetworkInfo != null) {
            return mNetworkInfo.isConnected();
        }
        return false;
    }






    /**
     * Public variant that applies addUrlExtraInfo itself and returns the SgOkCall handle from
     * OkHttpManager.
     */
    public static SgOkCall postOkAsyncReq(String url, SgRequestParams hmRequestParams, SgAsyncHttpResponseHandler handler) {
        SgOkRequestBody hmOkRequestBody = null;
        if (hmRequestParams != null)
            hmOkRequestBody = hmRequestParams.getHmOkRequestBody();
        SgOkCall hmOkCall = OkHttpManager.INSTANCE.postAsyncReq(addUrlExtraInfo(url), hmOkRequestBody, handler);
        return hmOkCall;
    }

    public static SgOkCall postOkAsyncReq(String url, SgHeader sgHeader, SgRequestParams hmRequestParams, SgAsyncHttpResponseHandler handler) {
        SgOkRequestBody hmOkRequestBody = null;
        if (hmRequestParams != null)
            hmOkRequestBody = hmRequestParams.getHmOkRequestBody();
        SgOkCall hmOkCall = OkHttpManager.INSTANCE.postAsyncReq(addUrlExtraInfo(url), sgHeader, hmOkRequestBody, handler);
        return hmOkCall;
    }

    private static SgOkCall postOkAsyncReqNoExtra(String url, SgRequestParams hmRequestParams, SgAsyncHttpResponseHandler handler) {
        SgOkRequestBody SgOkRequestBody = null;
        if (hmRequestParams != null)
            SgOkRequestBody = hmRequestParams.getHmOkRequestBody();
        SgOkCall hmOkCall = OkHttpManager.INSTANCE.postAsyncReq(url, SgOkRequestBody, handler);
        return hmOkCall;
    }

    public static SgOkCall getOkAsyncReq(String url, SgRequestParams params, SgAsyncHttpResponseHandler handler) {
        SgOkRequestBody SgOkRequestBody = null;
        if (params != null)
            SgOkRequestBody = params.getHmOkRequestBody();
        // The params body is handed over even for a GET, and it is null when params is null.
        SgOkCall hmOkCall = OkHttpManager.INSTANCE.getAsyncReq(url, SgOkRequestBody, handler);
        return hmOkCall;
    }



    /**
     * Returns the response text from OkHttpManager.postSyncHttp and uses the url as given.
     */
    public static String postOkSyncReq(String url, SgRequestParams params) {
        SgOkRequestBody SgOkRequestBody = null;
        if (params != null)
            SgOkRequestBody = params.getHmOkRequestBody();
        String response = OkHttpManager.INSTANCE.postSyncHttp(url, SgOkRequestBody);
        return response;
    }

    public static void okHttpDownLoad(String url, String path, String[] suffixes, SgDownCallBack callBack) {
        // suffixes carries the allowed content types from DownLoaderOption, and path is the full
        // local file path.
        OkHttpManager.INSTANCE.download(url, path, suffixes, callBack);
    }

    private static void postOkSyncReq(String url, SgRequestParams params, SgAsyncHttpResponseHandler responseHandler) {
        SgOkRequestBody SgOkRequestBody = null;
        if (params != null)
            SgOkRequestBody = params.getHmOkRequestBody();
        OkHttpManager.INSTANCE.postSyncHttp(url, SgOkRequestBody, responseHandler);
    }

    public static void uploadImage(String url, String imagePath, SgAsyncHttpResponseHandler responseHandler) {
        OkHttpManager.INSTANCE.uploadImageFile(url, imagePath, responseHandler);
    }

    /**
     * Returns its input unchanged, so the paths with and without this step send the same url.
     */
    public static String addUrlExtraInfo(String ulr) {
        return ulr;
    }


}
