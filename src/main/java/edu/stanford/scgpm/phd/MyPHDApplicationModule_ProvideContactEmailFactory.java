/*
 * Builds ContactEmail on demand for the component. It stores the module and five providers, and
 * each get() pulls one value from every provider and passes them to
 * MyPHDApplicationModule.provideContactEmail through the static helper, which rejects a null
 * result. The constructor and create only wire the providers, and nothing is resolved until get()
 * runs.
 */
package edu.stanford.scgpm.phd;

import android.content.SharedPreferences;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import edu.stanford.scgpm.phd.utils.ContactEmail;
import edu.stanford.scgpm.phd.utils.VMDataService;
import edu.stanford.scgpm.phd.utils.crypto_utils.EncryptionKeystore;

public final class MyPHDApplicationModule_ProvideContactEmailFactory
        implements Factory<ContactEmail> {
    private final MyPHDApplicationModule myPHDApplicationModule;
    /**
     * Three fields share the type Provider<SharedPreferences>, and the constructor and create take
     * them in app, wearable, VM order. Passing them in another order compiles but hands
     * ContactEmail the wrong files.
     */
    private final Provider<SharedPreferences> appSharedPreferencesProvider;
    private final Provider<SharedPreferences> wearableSharedPreferencesProvider;
    private final Provider<SharedPreferences> vmSharedPreferencesProvider;
    private final Provider<EncryptionKeystore> keystoreProvider;
    /**
     * Resolved last, after the keystore. The module builds VMDataService from the VM preferences
     * and the keystore.
     */
    private final Provider<VMDataService> vMDataServiceProvider;

    public MyPHDApplicationModule_ProvideContactEmailFactory(
            MyPHDApplicationModule myPHDApplicationModule,
            Provider<SharedPreferences> appSharedPreferencesProvider,
            Provider<SharedPreferences> wearableSharedPreferencesProvider,
            Provider<SharedPreferences> vmSharedPreferencesProvider,
            Provider<EncryptionKeystore> keystoreProvider,
            Provider<VMDataService> vMDataServiceProvider) {
        this.myPHDApplicationModule = myPHDApplicationModule;
        this.appSharedPreferencesProvider = appSharedPreferencesProvider;
        this.wearableSharedPreferencesProvider = wearableSharedPreferencesProvider;
        this.vmSharedPreferencesProvider = vmSharedPreferencesProvider;
        this.keystoreProvider = keystoreProvider;
        this.vMDataServiceProvider = vMDataServiceProvider;
    }

    /**
     * The provider order here matches the module method's parameters. Each call resolves all five
     * dependencies again and asks the module for a newly constructed ContactEmail.
     */
    @Override
    public ContactEmail get() {
        return provideContactEmail(
                myPHDApplicationModule,
                appSharedPreferencesProvider.get(),
                wearableSharedPreferencesProvider.get(),
                vmSharedPreferencesProvider.get(),
                keystoreProvider.get(),
                vMDataServiceProvider.get());
    }

    /**
     * Only forwards to the constructor, with the same argument order.
     */
    public static MyPHDApplicationModule_ProvideContactEmailFactory create(
            MyPHDApplicationModule myPHDApplicationModule,
            Provider<SharedPreferences> appSharedPreferencesProvider,
            Provider<SharedPreferences> wearableSharedPreferencesProvider,
            Provider<SharedPreferences> vmSharedPreferencesProvider,
            Provider<EncryptionKeystore> keystoreProvider,
            Provider<VMDataService> vMDataServiceProvider) {
        return new MyPHDApplicationModule_ProvideContactEmailFactory(myPHDApplicationModule,
                appSharedPreferencesProvider, wearableSharedPreferencesProvider,
                vmSharedPreferencesProvider, keystoreProvider, vMDataServiceProvider);
    }

    /**
     * Callable without providers when the caller already holds the instances. Throws
     * NullPointerException from checkNotNullFromProvides if provideContactEmail returns null.
     */
    public static ContactEmail provideContactEmail(MyPHDApplicationModule instance,
                                                   SharedPreferences appSharedPreferences,
                                                   SharedPreferences wearableSharedPreferences,
                                                   SharedPreferences vmSharedPreferences,
                                                   EncryptionKeystore keystore,
                                                   VMDataService vMDataService) {
        return Preconditions.checkNotNullFromProvides(
                instance.provideContactEmail(appSharedPreferences, wearableSharedPreferences,
                        vmSharedPreferences, keystore, vMDataService));
    }
}
