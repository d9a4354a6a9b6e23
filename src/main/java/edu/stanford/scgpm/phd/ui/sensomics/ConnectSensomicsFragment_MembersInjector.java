/*
 * Fills the two SharedPreferences fields of ConnectSensomicsFragment from providers. create builds
 * an injector from the two providers, and injectMembers asks each provider for a value and assigns
 * it to the matching field. The static inject methods set one field each and can be called on
 * their own.
 */
package edu.stanford.scgpm.phd.ui.sensomics;

import dagger.MembersInjector;
import javax.inject.Provider;

import android.content.SharedPreferences;

public final class ConnectSensomicsFragment_MembersInjector implements MembersInjector<ConnectSensomicsFragment> {
    /**
     * Provides the value assigned to mAppSharedPreferences, while the provider below supplies
     * mWearableSharedPreferences.
     */
    private final Provider<SharedPreferences> mAppSharedPreferencesProvider;

    private final Provider<SharedPreferences> mWearableSharedPreferencesProvider;

    public ConnectSensomicsFragment_MembersInjector(Provider<SharedPreferences> mAppSharedPreferencesProvider,
                                                    Provider<SharedPreferences> mWearableSharedPreferencesProvider) {
        this.mAppSharedPreferencesProvider = mAppSharedPreferencesProvider;
        this.mWearableSharedPreferencesProvider = mWearableSharedPreferencesProvider;
    }

    public static MembersInjector<ConnectSensomicsFragment> create(
            Provider<SharedPreferences> mAppSharedPreferencesProvider,
            Provider<SharedPreferences> mWearableSharedPreferencesProvider) {
        return new ConnectSensomicsFragment_MembersInjector(mAppSharedPreferencesProvider, mWearableSharedPreferencesProvider);
    }

    @Override
    public void injectMembers(ConnectSensomicsFragment instance) {
        // Each call asks the provider again, so whether both injections get the same object
        // depends on the provider's binding.
        injectMAppSharedPreferences(instance, mAppSharedPreferencesProvider.get());
        injectMWearableSharedPreferences(instance, mWearableSharedPreferencesProvider.get());
    }

    public static void injectMAppSharedPreferences(ConnectSensomicsFragment instance,
                                                   SharedPreferences mAppSharedPreferences) {
        // Assigns the package-private field directly, which works only because this class is in
        // the fragment's package.
        instance.mAppSharedPreferences = mAppSharedPreferences;
    }

    public static void injectMWearableSharedPreferences(ConnectSensomicsFragment instance,
                                                        SharedPreferences mWearableSharedPreferences) {
        instance.mWearableSharedPreferences = mWearableSharedPreferences;
    }
}
