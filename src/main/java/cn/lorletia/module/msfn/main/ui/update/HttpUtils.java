/*
 * Runs a blocking OkHttp GET through the shared YYHttpCreator client and hands back the raw
 * response body stream.
 */
package cn.lorletia.module.msfn.main.ui.update;

import cn.lorletia.module.msfn.network.YYHttpCreator;

import java.io.InputStream;

import okhttp3.Request;
import okhttp3.Response;

public class HttpUtils {
    private static HttpUtils httpUtils;
    private static final String Tag = HttpUtils.class.getSimpleName();

    private HttpUtils() {
    }

    /**
     * Each call replaces the static field with a new instance, so callers never share one.
     */
    public synchronized static HttpUtils getInstance() {
        if (httpUtils != null) {
            httpUtils = null;
        }
        httpUtils = new HttpUtils();
        return httpUtils;
    }

    public InputStream doGet2(String url) throws Exception {
        InputStream is = null;
        try {
            Request request = new Request.Builder().url(url).tag(url).build();

            Response response = YYHttpCreator.getClient().newCall(request).execute();
            // Only on a 2xx status does the stream come back open for the caller to read and
            // close. Other statuses close the response here and return null.
            if (response.isSuccessful()) {
                is = response.body().byteStream();
            } else {
                response.close();
            }
        } catch (Exception ex) {
            throw ex;
        }
        return is;
    }
}
