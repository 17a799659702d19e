package cn.lorletia.module.msfn.network.okhttp.net;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.HttpUrl;

/**
 * Request parameters as name/value pairs, kept in the order added. OkHttpManager sends them as a
 * form body on POST and as the query on GET.
 */
public class SgOkRequestBody implements Serializable {

    private final List<String[]> params = new ArrayList<>();

    public SgOkRequestBody() {
    }

    public void add(String key, String value) {
        params.add(new String[]{key, value});
    }

    FormBody toFormBody() {
        FormBody.Builder builder = new FormBody.Builder();
        for (String[] param : params) {
            builder.add(param[0], param[1] == null ? "" : param[1]);
        }
        return builder.build();
    }

    HttpUrl toQueryUrl(HttpUrl url) {
        HttpUrl.Builder builder = url.newBuilder();
        for (String[] param : params) {
            builder.addQueryParameter(param[0], param[1]);
        }
        return builder.build();
    }
}
