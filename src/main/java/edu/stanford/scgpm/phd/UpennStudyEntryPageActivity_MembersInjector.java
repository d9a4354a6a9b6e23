/*
 * Fills the two package-visible fields of UpennStudyEntryPageActivity from providers, in the
 * Dagger members-injector style. injectMembers takes a value from each provider on every call, and
 * the static inject methods let a caller set one field directly. The activity calls its
 * component's inject at the top of onCreate, before its layout is set.
 */
package edu.stanford.scgpm.phd;

import android.content.SharedPreferences;

import dagger.MembersInjector;
import javax.inject.Provider;

import edu.stanford.scgpm.phd.utils.crypto_utils.EncryptionKeystore;

@SuppressWarnings("Convert2MethodRef")
public final class UpennStudyEntryPageActivity_MembersInjector implements MembersInjector<UpennStudyEntryPageActivity> {

    private final Provider<SharedPreferences> mVMSharedPreferencesProvider;
    private final Provider<EncryptionKeystore> keystoreProvider;

    public UpennStudyEntryPageActivity_MembersInjector(Provider<SharedPreferences> mVMSharedPreferencesProvider, Provider<EncryptionKeystore> keystoreProvider) {
        this.mVMSharedPreferencesProvider = mVMSharedPreferencesProvider;
        this.keystoreProvider = keystoreProvider;
    }

    public static MembersInjector<UpennStudyEntryPageActivity> create(Provider<SharedPreferences> mVMSharedPreferencesProvider, Provider<EncryptionKeystore> keystoreProvider) {
        return new UpennStudyEntryPageActivity_MembersInjector(mVMSharedPreferencesProvider, keystoreProvider);
    }


    @Override
    public void injectMembers(UpennStudyEntryPageActivity instance) {
        // Preferences are set first, then the keystore, with one provider get each per injected
        // instance.
        injectMVMSharedPreferences(instance, mVMSharedPreferencesProvider.get());
        injectKeystore(instance, keystoreProvider.get());
    }

    @SuppressWarnings("unused")
    public static void injectMVMSharedPreferences(UpennStudyEntryPageActivity instance, SharedPreferences mVMSharedPreferences) {
        instance.mVMSharedPreferences = mVMSharedPreferences;
    }

    public static void injectKeystore(UpennStudyEntryPageActivity instance, EncryptionKeystore keystore) {
        instance.keystore = keystore;
    }
}
