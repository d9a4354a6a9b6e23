/*
 * Supplies a VMDataService to a Dagger graph by forwarding to
 * MyPHDApplicationModule.provideVMDataService. get() pulls a SharedPreferences and an
 * EncryptionKeystore from their providers at call time. It hands them, with the module, to the
 * static provideVMDataService, which rejects a null result.
 */
package edu.stanford.scgpm.phd;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import edu.stanford.scgpm.phd.utils.VMDataService;
import edu.stanford.scgpm.phd.utils.crypto_utils.EncryptionKeystore;

import javax.inject.Provider;

public final class MyPHDApplicationModule_ProvideVMDataServiceFactory implements Factory<VMDataService> {
    private final MyPHDApplicationModule module;

    private final Provider<SharedPreferences> vmSharedPreferencesProvider;

    private final Provider<EncryptionKeystore> keystoreProvider;

    public MyPHDApplicationModule_ProvideVMDataServiceFactory(MyPHDApplicationModule module,
                                                              Provider<SharedPreferences> vmSharedPreferencesProvider,
                                                              Provider<EncryptionKeystore> keystoreProvider) {
        this.module = module;
        this.vmSharedPreferencesProvider = vmSharedPreferencesProvider;
        this.keystoreProvider = keystoreProvider;
    }

    @Override
    public VMDataService get() {
        // Both providers are queried on every get(), and this factory keeps no instance, so any
        // reuse depends on the providers and the module.
        return provideVMDataService(module, vmSharedPreferencesProvider.get(), keystoreProvider.get());
    }

    /**
     * Static entry point that only wraps the three arguments; it performs no validation.
     */
    public static MyPHDApplicationModule_ProvideVMDataServiceFactory create(
            MyPHDApplicationModule module,
            Provider<SharedPreferences> vmSharedPreferencesProvider,
            Provider<EncryptionKeystore> keystoreProvider) {
        return new MyPHDApplicationModule_ProvideVMDataServiceFactory(
                module, vmSharedPreferencesProvider, keystoreProvider);
    }

    public static VMDataService provideVMDataService(
            MyPHDApplicationModule instance,
            SharedPreferences pref,
            EncryptionKeystore keystore) {
        // checkNotNullFromProvides throws NullPointerException when the module method returns
        // null, so callers never receive null from here.
        return Preconditions.checkNotNullFromProvides(
                instance.provideVMDataService(pref, keystore));
    }
}
