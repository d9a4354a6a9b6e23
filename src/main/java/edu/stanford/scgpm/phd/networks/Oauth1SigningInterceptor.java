/*
 * Each request passing through intercept is rebuilt with an Authorization header and sent on. The
 * signature covers the method, the URL without its query or fragment, and the sorted parameters
 * drawn from the oauth set, the query string and any form body. Credentials come from the Builder
 * and stay fixed for the interceptor's life, so a new token needs a new interceptor.
 */
package edu.stanford.scgpm.phd.networks;

import android.util.Base64;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Signs each request with OAuth 1.0a HMAC-SHA1 (RFC 5849) and puts the result in its
 * Authorization header. Without an access token (the request-token step) no oauth_token is sent
 * and the token secret is empty; the verifier is sent only when one is given.
 */
public class Oauth1SigningInterceptor implements Interceptor {
    private static final SecureRandom RANDOM = new SecureRandom();

    private final String consumerKey;
    private final String consumerSecret;
    private final String accessToken;
    private final String accessSecret;
    private final String oauthVerifier;

    private Oauth1SigningInterceptor(Builder builder) {
        consumerKey = builder.consumerKey;
        consumerSecret = builder.consumerSecret;
        accessToken = builder.accessToken;
        accessSecret = builder.accessSecret;
        oauthVerifier = builder.oauthVerifier;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(signRequest(chain.request()));
    }

    private Request signRequest(Request request) {
        Map<String, String> oauthParams = new TreeMap<>();
        oauthParams.put("oauth_consumer_key", consumerKey);
        // Two random longs in unpadded hex, so the nonce is at most 32 characters and can be
        // shorter. For example, 0x1f and 0xabc give "1fabc".
        oauthParams.put("oauth_nonce", Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong()));
        oauthParams.put("oauth_signature_method", "HMAC-SHA1");
        // OAuth timestamps are whole seconds since the epoch, hence the division of the
        // millisecond clock.
        oauthParams.put("oauth_timestamp", Long.toString(System.currentTimeMillis() / 1000));
        // Null and empty both leave oauth_token out of the base string and the header alike.
        if (accessToken != null && !accessToken.isEmpty()) {
            oauthParams.put("oauth_token", accessToken);
        }
        if (oauthVerifier != null) {
            oauthParams.put("oauth_verifier", oauthVerifier);
        }

        // Every parameter, encoded, then sorted by name and value (RFC 5849 section 3.4.1.3.2)
        List<String[]> params = new ArrayList<>();
        for (Map.Entry<String, String> entry : oauthParams.entrySet()) {
            params.add(new String[]{encode(entry.getKey()), encode(entry.getValue())});
        }
        HttpUrl url = request.url();
        // A query name without a value, such as ?flag, is signed as flag= with an empty value.
        for (int i = 0; i < url.querySize(); i++) {
            String value = url.queryParameterValue(i);
            params.add(new String[]{encode(url.queryParameterName(i)), encode(value == null ? "" : value)});
        }
        // Only form-encoded bodies are signed; a JSON or multipart body adds nothing to the base
        // string.
        if (request.body() instanceof FormBody) {
            FormBody form = (FormBody) request.body();
            for (int i = 0; i < form.size(); i++) {
                params.add(new String[]{encode(form.name(i)), encode(form.value(i))});
            }
        }
        // The sort compares the encoded strings, by name and then by value, so repeated names such
        // as a=2&a=1 are signed as a=1&a=2.
        params.sort(Comparator.comparing((String[] param) -> param[0]).thenComparing(param -> param[1]));
        List<String> normalized = new ArrayList<>();
        for (String[] param : params) {
            normalized.add(param[0] + "=" + param[1]);
        }

        // The query parameters were already added one by one above, so the query is stripped here
        // to keep them from being counted twice.
        String baseUrl = url.newBuilder().query(null).fragment(null).build().toString();
        String baseString = request.method() + "&" + encode(baseUrl) + "&" + encode(String.join("&", normalized));
        // The HMAC key is both secrets joined by &. Without an access secret it ends in a bare &:
        // a consumer secret cs gives "cs&".
        String key = encode(consumerSecret) + "&" + encode(accessSecret == null ? "" : accessSecret);
        String signature;
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            // NO_WRAP keeps the Base64 text on one line, because a line break inside the header
            // value would break the header.
            signature = Base64.encodeToString(mac.doFinal(baseString.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        // This is added only after signing, so the signature is not part of its own base string.
        // The TreeMap still puts it in name order in the header.
        oauthParams.put("oauth_signature", signature);

        List<String> header = new ArrayList<>();
        for (Map.Entry<String, String> entry : oauthParams.entrySet()) {
            header.add(encode(entry.getKey()) + "=\"" + encode(entry.getValue()) + "\"");
        }
        return request.newBuilder().header("Authorization", "OAuth " + String.join(", ", header)).build();
    }

    /**
     * Percent-encodes all but the unreserved characters (RFC 5849 section 3.6).
     */
    private static String encode(String s) {
        try {
            // URLEncoder does form encoding, so its output is adjusted: a space becomes %20
            // instead of +, * is encoded and ~ is left bare. For example, "a b*~" gives
            // "a%20b%2A~". A literal + in the input is already %2B, so the first replace cannot
            // touch it.
            return URLEncoder.encode(s, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * consumerKey and consumerSecret must be set, since encode is always given them. The token,
     * secret and verifier may stay null.
     */
    public static class Builder {
        private String consumerKey;
        private String consumerSecret;
        private String accessToken;
        private String accessSecret;
        private String oauthVerifier;

        public Builder consumerKey(String consumerKey) {
            this.consumerKey = consumerKey;
            return this;
        }

        public Builder consumerSecret(String consumerSecret) {
            this.consumerSecret = consumerSecret;
            return this;
        }

        public Builder accessToken(String accessToken) {
            this.accessToken = accessToken;
            return this;
        }

        public Builder accessSecret(String accessSecret) {
            this.accessSecret = accessSecret;
            return this;
        }

        public Builder oauthVerifier(String oauthVerifier) {
            this.oauthVerifier = oauthVerifier;
            return this;
        }

        public Oauth1SigningInterceptor build() {
            return new Oauth1SigningInterceptor(this);
        }
    }
}
