/*
 * Dagger members injector that fills the fragment's three package-private fields from providers.
 * create and the constructor take the providers in the order VM preferences, keystore, app
 * preferences. injectMembers then pulls one value from each provider and assigns it through the
 * matching static inject method.
 */
package edu.stanford.scgpm.phd.ui.home;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import edu.stanford.scgpm.phd.utils.crypto_utils.EncryptionKeystore;

import javax.inject.Provider;

public final class UCLADiaryWeek1To12_MembersInjector implements MembersInjector<UCLADiaryWeek1To12> {
    private final Provider<SharedPreferences> mAppSharedPreferencesProvider;

    private final Provider<SharedPreferences> mVMSharedPreferencesProvider;

    private final Provider<EncryptionKeystore> keystoreProvider;

    /**
     * The parameter order differs from the field order. Both preference providers have the same
     * type, so passing them swapped would still compile but would put each preferences object in
     * the other's field.
     */
    public UCLADiaryWeek1To12_MembersInjector(
            Provider<SharedPreferences> mVMSharedPreferencesProvider,
            Provider<EncryptionKeystore> keystoreProvider,
            Provider<SharedPreferences> mAppSharedPreferencesProvider) {
        this.mVMSharedPreferencesProvider = mVMSharedPreferencesProvider;
        this.keystoreProvider = keystoreProvider;
        this.mAppSharedPreferencesProvider = mAppSharedPreferencesProvider;
    }

    public static MembersInjector<UCLADiaryWeek1To12> create(
            Provider<SharedPreferences> mVMSharedPreferencesProvider,
            Provider<EncryptionKeystore> keystoreProvider,
            Provider<SharedPreferences> mAppSharedPreferencesProvider) {
        return new UCLADiaryWeek1To12_MembersInjector(
                mVMSharedPreferencesProvider,
                keystoreProvider,
                mAppSharedPreferencesProvider);
    }

    @Override
    public void injectMembers(UCLADiaryWeek1To12 instance) {
        // get() is called on every injection, so whether each fragment receives a shared or a
        // fresh instance depends on how the providers are scoped.
        injectMVMSharedPreferences(instance, mVMSharedPreferencesProvider.get());
        injectKeystore(instance, keystoreProvider.get());
        injectMAppSharedPreferences(instance, mAppSharedPreferencesProvider.get());
    }

    /**
     * Static setters let code that already holds a value assign a single field without going
     * through a provider.
     */
    public static void injectMAppSharedPreferences(
            UCLADiaryWeek1To12 instance, SharedPreferences mAppSharedPreferences) {
        instance.mAppSharedPreferences = mAppSharedPreferences;
    }

    public static void injectMVMSharedPreferences(
            UCLADiaryWeek1To12 instance, SharedPreferences mVMSharedPreferences) {
        instance.mVMSharedPreferences = mVMSharedPreferences;
    }

    public static void injectKeystore(UCLADiaryWeek1To12 instance, EncryptionKeystore keystore) {
        instance.keystore = keystore;
    }
}
