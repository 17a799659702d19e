/*
 * Base response callback: the byte[] entry points decode the body and dispatch to the typed
 * onSuccess and onFailure hooks. Those hooks have empty bodies and act only when a subclass
 * overrides them. A body that parses as a JSON object reaches onSuccess; a null body or a parse
 * failure becomes onFailure with the same status code. Both byte[] methods pass null headers.
 */
package cn.lorletia.module.msfn.network.okhttp;

import android.content.Context;

import cn.lorletia.module.msfn.main.module.AppModule;
import cn.lorletia.module.msfn.network.okhttp.net.SgHeader;
import cn.lorletia.module.msfn.utils.WifiUtil;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class SgAsyncHttpResponseHandler {

    public SgAsyncHttpResponseHandler() {
    }

    private final String TAG = "SgAsyncHttpResponseHandler";

    public void onSuccess(int statusCode, SgHeader headers, JSONObject jsonObject) {
    }

    public void onSuccess(int statusCode, byte[] responseBody) {
        SgHeader headers = null;
        JSONObject jsonResponse = null;
        if (responseBody != null) {
            // Decoded with the platform default charset, while the failure path asks for UTF-8.
            String sResponseContent = new String(responseBody);
            try {
                jsonResponse = new JSONObject(sResponseContent);
                // A body such as "[1,2]" or plain text throws JSONException and goes to onFailure
                // with the raw text and the exception.
                onSuccess(statusCode, headers, jsonResponse);
            } catch (JSONException e) {
                e.printStackTrace();
                onFailure(statusCode, headers, sResponseContent, e);
            }
        } else {
            // A null body becomes a failure with empty text and a null throwable.
            onFailure(statusCode, headers, "", null);
        }
    }

    public void onFailure(int statusCode, SgHeader headers, String responseString, Throwable throwable) {
    }

    public void onFailure(int statusCode, byte[] responseBody, Throwable error) {
        SgHeader headers = null;
        String responseString = "";
        if (responseBody != null) {
            try {
                // If UTF-8 were unsupported the text would stay empty. A null body also yields
                // empty text rather than null.
                responseString = new String(responseBody, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        onFailure(statusCode, headers, responseString, error);
        // Runs after the subclass hook, with the same status, text and error.
        printLog(statusCode, error, responseString);
    }

    /**
     * Builds one diagnostic line from the status, the response text, the error message and the
     * NETWORK_TYPE_* code. It adds WifiUtil details when that code is WIFI (3).
     */
    private void printLog(int statusCode, Throwable error, String responseString) {
        StringBuffer failMessage = new StringBuffer();
        failMessage.append("statusCode").append(" = ").append(statusCode);
        if(responseString != null) {
            failMessage.append(" // ").append(" response = ").append(responseString);
        }
        if(error != null) {
            failMessage.append(" // ").append(" e = ").append(error.getMessage()).append(" // ").append(error.toString());
        }
        Context context = AppModule.INSTANCE.getContext();
        int netWorkState = HttpManager.getNetworkState(context);
        failMessage.append(" // ").append("netState = ").append(String.valueOf(netWorkState));
        if(netWorkState == HttpManager.NETWORK_TYPE_WIFI) {
            String wiFiInfoDesc = WifiUtil.getWiFiInfo(context);
            failMessage.append(" // ").append(" wifiInfoDesc = ").append(wiFiInfoDesc);
        }
    }

}
