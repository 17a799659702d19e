/*
 * Collects extra headers in insertion order; adding a name a second time keeps its first position
 * but stores the last value.
 */
package cn.lorletia.module.msfn.network.okhttp.net;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Extra request headers for OkHttpManager's header-taking post.
 */
public class SgHeader {

    private final Map<String, String> headers = new LinkedHashMap<>();

    public void add(String name, String value) {
        headers.put(name, value);
    }

    Map<String, String> getHeaders() {
        return headers;
    }
}
