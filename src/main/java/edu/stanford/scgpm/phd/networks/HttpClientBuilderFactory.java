package edu.stanford.scgpm.phd.networks;

import interceptor.RequestInterceptor;

import httpclient.GarminClientBuilder;
import httpclient.GarminClient;

/**
 * Builds one GarminClient with a RequestInterceptor on the first getInstance call. Later calls
 * return the same client.
 */
public class HttpClientBuilderFactory {
    private static HttpClientBuilderFactory singletonInstance;
    private GarminClient client;

    private HttpClientBuilderFactory() {
        GarminClientBuilder builder = new GarminClientBuilder();
        RequestInterceptor interceptor = new RequestInterceptor();
        // The interceptor is registered on the builder before the client is built from it.
        builder.interceptors.add(interceptor);
        this.client = new GarminClient(builder);
    }

    public static HttpClientBuilderFactory getInstance() {
        if (singletonInstance == null) {
            singletonInstance = new HttpClientBuilderFactory();
        }
        return singletonInstance;
    }

    public GarminClient getClient() {
        return client;
    }
}
