/*
 * Collects request parameters into one SgOkRequestBody that HttpManager unwraps for OkHttpManager.
 * Every put and add converts its value with String.valueOf and calls the body's add.
 */
package cn.lorletia.module.msfn.network.okhttp;

import cn.lorletia.module.msfn.network.okhttp.net.SgOkRequestBody;

import java.io.Serializable;

public class SgRequestParams implements Serializable {

    private SgOkRequestBody hmOkRequestBody = new SgOkRequestBody();

    public void put(String key, int value) {
        hmOkRequestBody.add(key, String.valueOf(value));
    }

    public void put(String key, long value) {
        hmOkRequestBody.add(key, String.valueOf(value));
    }

    /**
     * A null String becomes the text "null" through String.valueOf(Object).
     */
    public void put(String key, String value) {
        hmOkRequestBody.add(key, String.valueOf(value));
    }

    public void add(String key, String value) {
        hmOkRequestBody.add(key, String.valueOf(value));
    }

    public void add(String key, int value) {
        hmOkRequestBody.add(key, String.valueOf(value));
    }

    /**
     * Returns the field itself, not a copy, so later put calls change the same body.
     */
    public SgOkRequestBody getHmOkRequestBody() {
        return hmOkRequestBody;
    }
}
