/*
 * Declares an HTTP client whose header setters return the client for chaining before a GET, POST
 * or file POST. The requests return nothing and report their results through a ResponseListener.
 */
package cn.lorletia.module.msfn.network;

import java.io.File;
import java.util.Map;

public interface IYYHttpClient {
    public IYYHttpClient setHttpHead(String key, String value);

    public IYYHttpClient addHttpHead(Map<String, String> head);

    public void httpGet(String url, Map<String, Object> params, ResponseListener responseListener);

    public void httpPost(String url, Map<String, Object> params, ResponseListener responseListener);

    public void httpPostFile(String url, Map<String, Object> params, File file, ResponseListener responseListener);


}
