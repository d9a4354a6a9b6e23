package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for Google Sign-In's GoogleSignInAccount (a sign-in service): the phone's Google
 * account and the scopes it has granted to this app.
 */
public final class GoogleSignInAccount {

    private final String email;
    final Set<Scope> grantedScopes = ConcurrentHashMap.newKeySet();

    GoogleSignInAccount(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public Set<Scope> getGrantedScopes() {
        return grantedScopes;
    }
}
