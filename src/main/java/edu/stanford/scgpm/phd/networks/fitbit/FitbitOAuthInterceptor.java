package edu.stanford.scgpm.phd.networks.fitbit;

import x1.B;
import x1.E_2;
import x1.b_2;
import x1.x_2;

public final class FitbitOAuthInterceptor implements b_2 {
    public final int kind;
    public final String credentials;

    public FitbitOAuthInterceptor(String str, int i) {
        this.kind = i;
        this.credentials = str;
    }

    @Override
    public final x_2 a(E_2 route, B response) {
        // kind 0 authorizes token requests. Any other kind authorizes refresh requests. Both use
        // the same credentials.
        switch (this.kind) {
            case 0:
                return FitbitOAuth.authorizeTokenRequest(this.credentials, route, response);
            default:
                return FitbitOAuth.authorizeRefreshRequest(this.credentials, route, response);
        }
    }
}
