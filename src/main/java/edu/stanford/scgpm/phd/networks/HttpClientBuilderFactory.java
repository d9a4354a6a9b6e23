package edu.stanford.scgpm.phd.networks;

import interceptor.RequestInterceptor;

import okhttp3.OkHttpClient;

/**
 * Builds one OkHttpClient with a RequestInterceptor on the first getInstance call. Later calls
 * return the same client.
 */
public class HttpClientBuilderFactory {
    private static HttpClientBuilderFactory singletonInstance;
    private OkHttpClient client;

    private HttpClientBuilderFactory() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        RequestInterceptor interceptor = new RequestInterceptor();
        // The interceptor is registered on the builder before the client is built from it.
        builder.interceptors().add(interceptor);
        this.client = builder.build();
    }

    public static HttpClientBuilderFactory getInstance() {
        if (singletonInstance == null) {
            singletonInstance = new HttpClientBuilderFactory();
        }
        return singletonInstance;
    }

    public OkHttpClient getClient() {
        return client;
    }
}
