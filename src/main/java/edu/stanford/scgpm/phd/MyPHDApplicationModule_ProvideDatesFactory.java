/*
 * Creates Dates for the component by resolving the app preferences, the VM preferences and the
 * keystore from providers and passing them to MyPHDApplicationModule.provideDates. The static
 * helper throws NullPointerException if that method returns null.
 */
package edu.stanford.scgpm.phd;

import android.content.SharedPreferences;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import edu.stanford.scgpm.phd.utils.Dates;
import edu.stanford.scgpm.phd.utils.crypto_utils.EncryptionKeystore;

public final class MyPHDApplicationModule_ProvideDatesFactory implements Factory<Dates> {
    private final MyPHDApplicationModule myPHDApplicationModule;
    /**
     * Two providers of the same SharedPreferences type, held in app then VM order. Swapping them
     * at construction still compiles but gives Dates each file in the other's place.
     */
    private final Provider<SharedPreferences> appSharedPreferencesProvider;
    private final Provider<SharedPreferences> vmSharedPreferencesProvider;
    private final Provider<EncryptionKeystore> keystoreProvider;

    public MyPHDApplicationModule_ProvideDatesFactory(
            MyPHDApplicationModule myPHDApplicationModule,
            Provider<SharedPreferences> appSharedPreferencesProvider,
            Provider<SharedPreferences> vmSharedPreferencesProvider,
            Provider<EncryptionKeystore> keystoreProvider) {
        this.myPHDApplicationModule = myPHDApplicationModule;
        this.appSharedPreferencesProvider = appSharedPreferencesProvider;
        this.vmSharedPreferencesProvider = vmSharedPreferencesProvider;
        this.keystoreProvider = keystoreProvider;
    }

    /**
     * Resolves all three dependencies on every call, so each get() yields a Dates newly
     * constructed by the module.
     */
    @Override
    public Dates get() {
        return provideDates(
                myPHDApplicationModule,
                appSharedPreferencesProvider.get(),
                vmSharedPreferencesProvider.get(),
                keystoreProvider.get());
    }

    /**
     * Forwards to the constructor with the arguments in the same order.
     */
    public static MyPHDApplicationModule_ProvideDatesFactory create(
            MyPHDApplicationModule myPHDApplicationModule,
            Provider<SharedPreferences> appSharedPreferencesProvider,
            Provider<SharedPreferences> vmSharedPreferencesProvider,
            Provider<EncryptionKeystore> keystoreProvider) {
        return new MyPHDApplicationModule_ProvideDatesFactory(
                myPHDApplicationModule,
                appSharedPreferencesProvider,
                vmSharedPreferencesProvider,
                keystoreProvider);
    }

    /**
     * Callable directly when the three values are already in hand, skipping the providers.
     */
    public static Dates provideDates(
            MyPHDApplicationModule instance,
            SharedPreferences appSharedPreferences,
            SharedPreferences vmSharedPreferences,
            EncryptionKeystore keystore) {
        return Preconditions.checkNotNullFromProvides(
                instance.provideDates(appSharedPreferences, vmSharedPreferences, keystore));
    }
}
