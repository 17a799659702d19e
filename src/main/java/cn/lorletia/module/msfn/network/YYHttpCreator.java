/*
 * Lazily builds one OkHttpClient and one Retrofit on top of it. Both are created under class-level
 * synchronization, so concurrent first calls share a single instance. Every request through the
 * client passes one interceptor, which first rewrites the URL through serverUrl and then adds the
 * stored user's token unless the request already has one. Retrofit tries the envelope converter
 * before Gson, so YYResponseData replies keep their raw JSON while other types parse as usual.
 */
package cn.lorletia.module.msfn.network;

import android.text.TextUtils;

import cn.lorletia.module.msfn.models.UserInfo;
import cn.lorletia.module.msfn.utils.SharepreferencesUtils;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the backend services on one shared OkHttpClient. Every request through that client
 * carries the logged-in user's accessToken as a "token" header. When the system property
 * msfn.server (e.g. http://127.0.0.1:8123) is set, every request is sent to that scheme, host
 * and port with its path kept; unset, the code's own hosts stand.
 */
public class YYHttpCreator {

    public static final String BASE_URL = "https://service.example/api/";
    public static final String SERVER_PROPERTY = "msfn.server";
    public static final String TOKEN_HEADER = "token";

    private static final Gson gson = new Gson();
    private static OkHttpClient client;
    private static Retrofit retrofit;

    public YYHttpCreator() {
    }

    public static <T> T createService(Class<T> service) {
        return getRetrofit().create(service);
    }

    /**
     * The first caller builds the client and later callers get the same one, so the timeouts and
     * the interceptor apply to every request made through it, including OkHttpManager's.
     */
    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request request = chain.request();
                            // The URL is rewritten before the token is added, so the header goes
                            // to whichever host serverUrl picks.
                            Request.Builder builder = request.newBuilder().url(serverUrl(request.url()));
                            // The token is read for each request rather than cached, so a login or
                            // logout takes effect on the next call.
                            String token = getToken();
                            // A token header already set by the caller wins, and an empty or
                            // missing token adds nothing, so signed-out requests go out without
                            // the header.
                            if (!TextUtils.isEmpty(token) && request.header(TOKEN_HEADER) == null) {
                                builder.header(TOKEN_HEADER, token);
                            }
                            return chain.proceed(builder.build());
                        }
                    })
                    .build();
        }
        return client;
    }

    private static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            // Order matters here: Retrofit asks converter factories in the order they were added.
            // The envelope factory returns null for every other type, which hands those types to
            // Gson.
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(getClient())
                    .addConverterFactory(new EnvelopeConverterFactory())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    /**
     * The URL as it is sent: pointed at msfn.server when that is set, otherwise unchanged.
     * cn.teldato.zzm.net.HttpUtils uses this too.
     */
    public static String serverUrl(String url) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        // A URL that OkHttp cannot parse is returned as given.
        if (httpUrl == null) {
            return url;
        }
        HttpUrl target = serverUrl(httpUrl);
        // The identity check tells whether serverUrl changed anything; an unchanged URL keeps its
        // exact original text instead of OkHttp's normalised form.
        return target == httpUrl ? url : target.toString();
    }

    private static HttpUrl serverUrl(HttpUrl url) {
        String server = System.getProperty(SERVER_PROPERTY);
        HttpUrl serverUrl = TextUtils.isEmpty(server) ? null : HttpUrl.parse(server);
        if (serverUrl == null) {
            return url;
        }
        return url.newBuilder()
                .scheme(serverUrl.scheme())
                .host(serverUrl.host())
                .port(serverUrl.port())
                .build();
    }

    /**
     * Returns null when there is no preferences instance or no stored user; the interceptor then
     * sends no token header.
     */
    private static String getToken() {
        SharepreferencesUtils share = SharepreferencesUtils.getShareInstance();
        if (share != null) {
            UserInfo userInfo = share.getUserInfo();
            if (userInfo != null) {
                return userInfo.getAccessToken();
            }
        }
        return null;
    }

    /**
     * Parses YYResponseData replies with Gson and keeps the body text in the envelope, so that
     * its toString returns the server's JSON. Other types go on to the Gson converter.
     */
    private static class EnvelopeConverterFactory extends Converter.Factory {

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
            // Returning null tells Retrofit to try the next factory, which here is Gson's.
            if (!YYResponseData.class.isAssignableFrom(getRawType(type))) {
                return null;
            }
            return new Converter<ResponseBody, Object>() {
                @Override
                public Object convert(ResponseBody value) throws IOException {
                    try {
                        // The body is read into a string once and parsed from that string, because
                        // a response body can be consumed only once.
                        String json = value.string();
                        YYResponseData<?> data = gson.fromJson(json, type);
                        if (data != null) {
                            data.setJson(json);
                        }
                        return data;
                    } finally {
                        // Closing in finally releases the connection even when parsing throws.
                        value.close();
                    }
                }
            };
        }
    }
}
