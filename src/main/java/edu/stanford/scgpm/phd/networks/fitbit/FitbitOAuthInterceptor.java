/*
 * OkHttp Authenticator that hands the stored credentials, route and challenged response to
 * FitbitOAuth: kind 0 builds a token request and any other kind a refresh request. OkHttp retries
 * whatever request comes back.
 */
package edu.stanford.scgpm.phd.networks.fitbit;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public final class FitbitOAuthInterceptor implements Authenticator {
    public final int kind;
    public final String credentials;

    public FitbitOAuthInterceptor(String credentials, int kind) {
        this.kind = kind;
        this.credentials = credentials;
    }

    @Override
    public final Request authenticate(Route route, Response response) {
        switch (this.kind) {
            case 0:
                return FitbitOAuth.authorizeTokenRequest(this.credentials, route, response);
            default:
                return FitbitOAuth.authorizeRefreshRequest(this.credentials, route, response);
        }
    }
}
