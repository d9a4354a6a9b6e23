/*
 * Sets WearableDataCollectionStudyBaselineActivity's two SharedPreferences fields and its keystore
 * from three providers, in the Dagger members-injector style. Both preference providers have the
 * same type, so only their position in the constructor keeps them apart, and which file each
 * yields rests on how they are bound. injectMembers takes one value from each provider per call,
 * and the static methods set single fields directly. The activity calls its component's inject at
 * the top of onCreate, before it reads the app preferences.
 */
package edu.stanford.scgpm.phd;

import android.content.SharedPreferences;

import dagger.MembersInjector;
import javax.inject.Provider;

import edu.stanford.scgpm.phd.utils.crypto_utils.EncryptionKeystore;

public final class WearableDataCollectionStudyBaselineActivity_MembersInjector implements MembersInjector<WearableDataCollectionStudyBaselineActivity> {

    private final Provider<SharedPreferences> mVMSharedPreferencesProvider;
    private final Provider<SharedPreferences> mAppSharedPreferencesProvider;
    private final Provider<EncryptionKeystore> keystoreProvider;

    /**
     * Argument order matters here. Swapping the two SharedPreferences providers still compiles but
     * puts each file in the other field.
     */
    public WearableDataCollectionStudyBaselineActivity_MembersInjector(Provider<SharedPreferences> mVMSharedPreferencesProvider, Provider<SharedPreferences> mAppSharedPreferencesProvider, Provider<EncryptionKeystore> keystoreProvider) {
        this.mVMSharedPreferencesProvider = mVMSharedPreferencesProvider;
        this.mAppSharedPreferencesProvider = mAppSharedPreferencesProvider;
        this.keystoreProvider = keystoreProvider;
    }

    public static MembersInjector<WearableDataCollectionStudyBaselineActivity> create(Provider<SharedPreferences> mVMSharedPreferencesProvider, Provider<SharedPreferences> mAppSharedPreferencesProvider, Provider<EncryptionKeystore> keystoreProvider) {
        return new WearableDataCollectionStudyBaselineActivity_MembersInjector(mVMSharedPreferencesProvider, mAppSharedPreferencesProvider, keystoreProvider);
    }

    @Override
    public void injectMembers(WearableDataCollectionStudyBaselineActivity instance) {
        // The activity reads mAppSharedPreferences in onCreate right after injection, so all three
        // fields must be set by then.
        injectMVMSharedPreferences(instance, mVMSharedPreferencesProvider.get());
        injectMAppSharedPreferences(instance, mAppSharedPreferencesProvider.get());
        injectKeystore(instance, keystoreProvider.get());
    }

    @SuppressWarnings("unused")
    public static void injectMVMSharedPreferences(WearableDataCollectionStudyBaselineActivity instance, SharedPreferences mVMSharedPreferences) {
        instance.mVMSharedPreferences = mVMSharedPreferences;
    }

    @SuppressWarnings("unused")
    public static void injectMAppSharedPreferences(WearableDataCollectionStudyBaselineActivity instance, SharedPreferences mAppSharedPreferences) {
        instance.mAppSharedPreferences = mAppSharedPreferences;
    }

    @SuppressWarnings("unused")
    public static void injectKeystore(WearableDataCollectionStudyBaselineActivity instance, EncryptionKeystore keystore) {
        instance.keystore = keystore;
    }
}
