/*
 * Dagger members injector that fills ConnectFitbitFragment's three package-private fields from
 * providers. create builds it from the FitbitOAuth, app preferences and wearable preferences
 * providers. injectMembers calls get() on each provider once per call and assigns the result
 * through public static setters, which other code can also call directly. The providers are raw
 * types, so a provider that yields the wrong type fails with ClassCastException during injection.
 */
package edu.stanford.scgpm.phd.ui.fitbit;

import dagger.MembersInjector;

import android.content.SharedPreferences;

import edu.stanford.scgpm.phd.networks.fitbit.FitbitOAuth;

import javax.inject.Provider;

public final class ConnectFitbitFragment_MembersInjector implements MembersInjector {
    private final Provider mAppSharedPreferencesProvider;
    private final Provider mFitbitOAuthProvider;
    private final Provider mWearableSharedPreferencesProvider;

    /**
     * The parameter order (OAuth, app prefs, wearable prefs) differs from the field order and must
     * match the calls made by create and its caller.
     */
    public ConnectFitbitFragment_MembersInjector(Provider mFitbitOAuthProvider, Provider mAppSharedPreferencesProvider, Provider mWearableSharedPreferencesProvider) {
        this.mFitbitOAuthProvider = mFitbitOAuthProvider;
        this.mAppSharedPreferencesProvider = mAppSharedPreferencesProvider;
        this.mWearableSharedPreferencesProvider = mWearableSharedPreferencesProvider;
    }

    public static MembersInjector create(Provider mFitbitOAuthProvider, Provider mAppSharedPreferencesProvider, Provider mWearableSharedPreferencesProvider) {
        return new ConnectFitbitFragment_MembersInjector(mFitbitOAuthProvider, mAppSharedPreferencesProvider, mWearableSharedPreferencesProvider);
    }

    public static void injectMFitbitOAuth(ConnectFitbitFragment connectFitbitFragment, FitbitOAuth fitbitOAuth) {
        connectFitbitFragment.mFitbitOAuth = fitbitOAuth;
    }

    public static void injectMAppSharedPreferences(ConnectFitbitFragment connectFitbitFragment, SharedPreferences sharedPreferences) {
        connectFitbitFragment.mAppSharedPreferences = sharedPreferences;
    }

    public static void injectMWearableSharedPreferences(ConnectFitbitFragment connectFitbitFragment, SharedPreferences sharedPreferences) {
        connectFitbitFragment.mWearableSharedPreferences = sharedPreferences;
    }

    /**
     * Bridge for the raw MembersInjector interface; passing anything other than a
     * ConnectFitbitFragment throws ClassCastException.
     */
    public void injectMembers(Object instance) {
        injectMembers((ConnectFitbitFragment) instance);
    }

    /**
     * Each get() call may return a new or a shared instance, depending on how the provider is
     * bound.
     */
    public void injectMembers(ConnectFitbitFragment connectFitbitFragment) {
        injectMFitbitOAuth(connectFitbitFragment, (FitbitOAuth) this.mFitbitOAuthProvider.get());
        injectMAppSharedPreferences(connectFitbitFragment, (SharedPreferences) this.mAppSharedPreferencesProvider.get());
        injectMWearableSharedPreferences(connectFitbitFragment, (SharedPreferences) this.mWearableSharedPreferencesProvider.get());
    }
}
