/*
 * Sends form-encoded GET and POST requests to addresses returned by YYHttpCreator.serverUrl and
 * returns the response body as text. Each request method builds a key=value string from the map
 * and opens a connection. On status 200 it reads the body with streamToString, and any other
 * status yields an empty string. The two POST methods turn timeouts and host or TLS failures into
 * fixed JSON error strings instead of throwing, while other exceptions propagate. The connection
 * is disconnected in finally on every path that opened one.
 */
package cn.teldato.zzm.net;

import android.text.TextUtils;
import android.util.Log;

import cn.lorletia.module.msfn.network.YYHttpCreator;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.HashMap;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLProtocolException;
import javax.net.ssl.SSLSession;

public class HttpUtils {
    public final String TAG = "HttpUtils";
    final static HostnameVerifier DO_NOT_VERIFY = new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return true;
        }
    };

    /**
     * Parameters are appended to the path as a query before the address is resolved. Only status
     * 200 returns the body, other statuses return an empty string, and every exception is rethrown
     * after the connection is closed.
     */
    public static String requestGet(String urlStr, HashMap<String, String> params) throws Exception {
        HttpURLConnection conn = null;
        StringBuilder sb = new StringBuilder();
        try {
            // 生成查询参数
            if (params != null && params.isEmpty() == false) {
                // index counts pairs already written so that "&" goes only between pairs. For
                // {a="x y", b="1"} the query becomes "a=x+y&b=1" or "b=1&a=x+y", since HashMap
                // iteration order decides pair order.
                int index = 0;
                for (String key : params.keySet()) {
                    if (index > 0) {
                        sb.append("&");
                    }
                    sb.append(String.format("%s=%s", key, URLEncoder.encode(params.get(key), "utf-8")));
                    ++index;
                }

                // 添加查询参数到url
                if (!TextUtils.isEmpty(sb.toString())) {
                    urlStr += ("?" + sb.toString());
                }
            }

            // 连接url请求
            URL url = new URL(YYHttpCreator.serverUrl(urlStr));
            conn = (HttpURLConnection) url.openConnection();
            // Connecting gives up after 3 seconds and reading after 15 seconds. Either raises
            // SocketTimeoutException, which this method rethrows rather than converting.
            conn.setConnectTimeout(3000);
            conn.setReadTimeout(15000);
            conn.setUseCaches(true);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.addRequestProperty("Connection", "Keep-Alive");
            conn.connect();

            int responseCode = conn.getResponseCode();
            if (responseCode == 200) {
                String response = streamToString(conn.getInputStream());
                return response;
            }

        } catch (Exception e) {
            throw e;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        String str = "";
        return str;
    }

    /**
     * Post请求
     */
    public static String requestPost(String urlStr, HashMap<String, String> params) throws Exception {
        // params is iterated without a null check, so callers must pass a map. An empty map sends
        // an empty body.
        HttpURLConnection conn = null;
        try {
            // 生成查询参数
            StringBuilder sb = new StringBuilder();
            int index = 0;
            for (String key : params.keySet()) {
                if (index > 0) {
                    sb.append("&");
                }
                String value = params.get(key);
                // Null or empty values are sent as "key=" with nothing after the equals sign. For
                // {a="1", b=""} the body is "a=1&b=" in HashMap order. Keys are never URL-encoded.
                if (!TextUtils.isEmpty(value)) {
                    sb.append(String.format("%s=%s", key, URLEncoder.encode(value, "utf-8")));
                } else {
                    sb.append(String.format("%s=%s", key, ""));
                }
                ++index;
            }
            String requestData = new String(sb.toString());
            Log.e("decodemsg1", "http params:" + requestData);
            // getBytes uses the platform default charset, which only matters for keys, since
            // values are already URL-encoded.
            byte[] myData = requestData.getBytes();

            // 连接url请求
            URL url = new URL(YYHttpCreator.serverUrl(urlStr));
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(3000);
            conn.setReadTimeout(15000);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setInstanceFollowRedirects(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.connect();

            // 发送POST请求参数
            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
            dos.write(myData);
            dos.flush();
            dos.close();

            // 获取响应结果
            int responseCode = conn.getResponseCode();
            if (responseCode == 200) {
                String response = streamToString(conn.getInputStream());
                // A 200 with an empty body is reported with error code 14, the same JSON used for
                // an unknown host.
                if (response != null && !TextUtils.isEmpty(response)) {
                    return response;
                } else {
                    return "{\"errcode\": \"14\",\"errmsg\": \"扫码请求失败\"}";
                }
            }
        } catch (SocketTimeoutException e) {
            // Timeouts map to error code 15 so callers can tell them apart from the code 14
            // failures.
            return "{\"errcode\": \"15\",\"errmsg\": \"扫码请求超时\"}";
        } catch (UnknownHostException e) {
            Log.e("exception", "UnknownHostException", e);
            return "{\"errcode\": \"14\",\"errmsg\": \"扫码请求失败\"}";
        } catch (Exception e) {
            throw e;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        // Reached only for non-200 statuses.
        String str = "";
        return str;
    }

    /**
     * Post请求https
     */
    public static String requestHttpsPost(String urlStr, HashMap<String, String> params) throws Exception {
        // With msfn.server set to a plain http address the request goes there over http.
        if (YYHttpCreator.serverUrl(urlStr).startsWith("http://")) {
            // The plain-http path returns requestPost's error JSON, which lacks the codeType field
            // this method adds.
            return requestPost(urlStr, params);
        }
        HttpsURLConnection conn = null;
        try {
            // 生成查询参数
            StringBuilder sb = new StringBuilder();
            int index = 0;
            for (String key : params.keySet()) {
                if (index > 0) {
                    sb.append("&");
                }
                String value = params.get(key);
                if (!TextUtils.isEmpty(value)) {
                    sb.append(String.format("%s=%s", key, URLEncoder.encode(value, "utf-8")));
                } else {
                    sb.append(String.format("%s=%s", key, ""));
                }
                ++index;
            }
            String requestData = new String(sb.toString());
            Log.e("decodemsg1", "https params:" + requestData);
            byte[] myData = requestData.getBytes();

            // 连接url请求
            URL url = new URL(YYHttpCreator.serverUrl(urlStr));
            // A new TLS context is built on each call and installed on the connection before
            // connect.
            SSLContext sslcontext = SSLContext.getInstance("TLS");
            // 使用系统默认的证书校验
            sslcontext.init(null, null, null);
            conn = (HttpsURLConnection) url.openConnection();
            conn.setSSLSocketFactory(sslcontext.getSocketFactory());
            // The connect timeout here is 30 seconds, ten times the plain POST's 3 seconds. The
            // read timeout stays at 15 seconds.
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(15000);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setInstanceFollowRedirects(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.connect();

            // 发送POST请求参数
            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
            dos.write(myData);
            dos.flush();
            dos.close();

            // 获取响应结果
            int responseCode = conn.getResponseCode();
            if (responseCode == 200) {
                String response = streamToString(conn.getInputStream());
                if (response != null && !TextUtils.isEmpty(response)) {
                    return response;
                } else {
                    // Error strings here carry "codeType":"ZZM" beside errcode. Code 14 covers an
                    // empty body, handshake, protocol and unknown-host failures, and code 15
                    // covers timeouts.
                    return "{\"codeType\": \"ZZM\",\"errcode\": \"14\",\"errmsg\": \"扫码请求失败\"}";
                }
            }
        } catch (SocketTimeoutException e) {
            Log.e("exception", "异常SocketTimeoutException", e);
            return "{\"codeType\": \"ZZM\",\"errcode\": \"15\",\"errmsg\": \"扫码请求超时\"}";
        } catch (SSLHandshakeException e) {
            Log.e("exception", "SSLHandshakeException", e);
            return "{\"codeType\": \"ZZM\",\"errcode\": \"14\",\"errmsg\": \"扫码请求失败\"}";
        } catch (SSLProtocolException e) {
            Log.e("exception", "SSLProtocolException", e);
            return "{\"codeType\": \"ZZM\",\"errcode\": \"14\",\"errmsg\": \"扫码请求失败\"}";
        } catch (UnknownHostException e) {
            Log.e("exception", "UnknownHostException", e);
            return "{\"codeType\": \"ZZM\",\"errcode\": \"14\",\"errmsg\": \"扫码请求失败\"}";
        } catch (Exception e) {
            // Anything else, such as a malformed address or a refused connection, is logged and
            // rethrown.
            Log.e("exception", "异常", e);
            throw e;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        // Non-200 statuses end here with an empty string, not an error JSON.
        String str = "";
        return str;
    }

    /**
     * 流转换文本
     */
    public static String streamToString(InputStream in) throws Exception {
        // Reads 1024-byte chunks until read returns -1, closes the input stream itself, and
        // decodes the collected bytes with the platform default charset. An empty stream gives an
        // empty string.
        try {
            ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int len; (len = in.read(buffer)) != -1; ) {
                arrayOutputStream.write(buffer, 0, len);
            }
            arrayOutputStream.close();
            in.close();
            byte[] data = arrayOutputStream.toByteArray();
            return new String(data);
        } catch (Exception e) {
            throw e;
        }
    }
}
