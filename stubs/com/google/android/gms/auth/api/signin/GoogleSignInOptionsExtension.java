package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.List;

/**
 * Stand-in for Google Sign-In's GoogleSignInOptionsExtension (a sign-in service): the scopes an
 * API such as Fitness asks the account for.
 */
public interface GoogleSignInOptionsExtension {

    List<Scope> getImpliedScopes();
}
