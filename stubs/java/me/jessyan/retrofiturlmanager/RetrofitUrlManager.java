// Stand-in for RetrofitUrlManager: an OkHttp interceptor that sends each request to a named or global domain.
package me.jessyan.retrofiturlmanager;

import android.util.Log;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class RetrofitUrlManager {

    private static final String TAG = "RetrofitUrlManager";
    private static final String DOMAIN_NAME_HEADER = "Domain-Name";
    private static final RetrofitUrlManager INSTANCE = new RetrofitUrlManager();

    private final Map<String, HttpUrl> domains = new ConcurrentHashMap<>();
    private volatile HttpUrl globalDomain;
    private volatile boolean debug;

    private RetrofitUrlManager() {
    }

    public static RetrofitUrlManager getInstance() {
        return INSTANCE;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void putDomain(String domainName, String domainUrl) {
        domains.put(domainName, HttpUrl.get(domainUrl));
    }

    public void setGlobalDomain(String globalDomain) {
        this.globalDomain = HttpUrl.get(globalDomain);
    }

    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder.addInterceptor(this::redirect);
    }

    /**
     * Swaps scheme, host and port for those of the domain named by the Domain-Name header, or of
     * the global domain when the request names none. Path and query stay as they are.
     */
    private Response redirect(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String domainName = request.header(DOMAIN_NAME_HEADER);
        HttpUrl target;
        Request.Builder builder = request.newBuilder();
        if (domainName != null) {
            target = domains.get(domainName);
            builder.removeHeader(DOMAIN_NAME_HEADER);
        } else {
            target = globalDomain;
        }
        if (target != null) {
            HttpUrl url = request.url().newBuilder()
                    .scheme(target.scheme())
                    .host(target.host())
                    .port(target.port())
                    .build();
            if (debug) {
                Log.d(TAG, request.url() + " -> " + url);
            }
            builder.url(url);
        }
        return chain.proceed(builder.build());
    }
}
