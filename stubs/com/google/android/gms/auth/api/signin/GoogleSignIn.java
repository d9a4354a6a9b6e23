package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.Objects;

/**
 * Stand-in for Google Sign-In's GoogleSignIn (a sign-in service, not rebuilt). The phone has one
 * Google account, made on first use. A permission request is answered as granted, the way the
 * consent screen answers when the user accepts: the account gets the requested scopes, and the
 * activity then gets RESULT_OK for the request code in onActivityResult, on the main looper.
 * signOut() forgets the account and its grants.
 */
public final class GoogleSignIn {

    private static GoogleSignInAccount account;

    public static synchronized GoogleSignInAccount getAccountForExtension(Context context, GoogleSignInOptionsExtension extension) {
        if (account == null) {
            account = new GoogleSignInAccount("<<default account>>");
        }
        return account;
    }

    public static boolean hasPermissions(GoogleSignInAccount account, GoogleSignInOptionsExtension extension) {
        return account != null && account.grantedScopes.containsAll(extension.getImpliedScopes());
    }

    public static void requestPermissions(Activity activity, int requestCode, GoogleSignInAccount account, GoogleSignInOptionsExtension extension) {
        Objects.requireNonNull(activity, "Please provide a non-null Activity");  // as the library checks, in the caller's thread
        account.grantedScopes.addAll(extension.getImpliedScopes());
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                onActivityResult.setAccessible(true);
                onActivityResult.invoke(activity, requestCode, Activity.RESULT_OK, new Intent());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    public static synchronized void signOut() {
        account = null;
    }
}
