/*
 * Builds a FitbitOAuth from a Context, two SharedPreferences stores, a request counter, an
 * OkHttpClient, an EncryptionKeystore and a VMDataService, all held as providers, plus one
 * MyPHDApplicationModule. get resolves the seven providers in field order and passes the values to
 * the static provideFitbitOAuth. That method forwards them to the module and throws if the module
 * returns null. This class keeps no built instance, so each get repeats the whole resolution.
 */
package edu.stanford.scgpm.phd;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import edu.stanford.scgpm.phd.networks.fitbit.FitbitOAuth;
import edu.stanford.scgpm.phd.networks.fitbit.FitbitRequestCounter;
import edu.stanford.scgpm.phd.utils.VMDataService;
import edu.stanford.scgpm.phd.utils.crypto_utils.EncryptionKeystore;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class MyPHDApplicationModule_ProvideFitbitOAuthFactory implements Factory<FitbitOAuth> {
  private final MyPHDApplicationModule module;

  /**
   * Resolved first in get, before either preferences store.
   */
  private final Provider<Context> contextProvider;

  /**
   * Wearable preferences come before app preferences here, the reverse of the module method's
   * parameters. Both are SharedPreferences, so provideFitbitOAuth below hands them over by name.
   */
  private final Provider<SharedPreferences> wearableSharedPreferencesProvider;

  private final Provider<SharedPreferences> appSharedPreferencesProvider;

  private final Provider<FitbitRequestCounter> fitbitRequestCounterProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  /**
   * The field is named encryptionKeystoreProvider, but the static method receives the resolved
   * value as keystore. Both names refer to the same argument slot.
   */
  private final Provider<EncryptionKeystore> encryptionKeystoreProvider;

  private final Provider<VMDataService> vmDataServiceProvider;

  public MyPHDApplicationModule_ProvideFitbitOAuthFactory(
      MyPHDApplicationModule module,
      Provider<Context> contextProvider,
      Provider<SharedPreferences> wearableSharedPreferencesProvider,
      Provider<SharedPreferences> appSharedPreferencesProvider,
      Provider<FitbitRequestCounter> fitbitRequestCounterProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<EncryptionKeystore> encryptionKeystoreProvider,
      Provider<VMDataService> vmDataServiceProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.wearableSharedPreferencesProvider = wearableSharedPreferencesProvider;
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.fitbitRequestCounterProvider = fitbitRequestCounterProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.encryptionKeystoreProvider = encryptionKeystoreProvider;
    this.vmDataServiceProvider = vmDataServiceProvider;
  }

  @Override
  public FitbitOAuth get() {
    // Every provider is resolved on each call, left to right as Java evaluates arguments. If one
    // throws, later providers stay unresolved and the module is never reached.
    return provideFitbitOAuth(
        module,
        contextProvider.get(),
        wearableSharedPreferencesProvider.get(),
        appSharedPreferencesProvider.get(),
        fitbitRequestCounterProvider.get(),
        okHttpClientProvider.get(),
        encryptionKeystoreProvider.get(),
        vmDataServiceProvider.get());
  }

  /**
   * Its parameters match the constructor's, including wearable before app preferences. A caller
   * that swaps the two same-typed arguments gets no compile error.
   */
  public static MyPHDApplicationModule_ProvideFitbitOAuthFactory create(
      MyPHDApplicationModule module,
      Provider<Context> contextProvider,
      Provider<SharedPreferences> wearableSharedPreferencesProvider,
      Provider<SharedPreferences> appSharedPreferencesProvider,
      Provider<FitbitRequestCounter> fitbitRequestCounterProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<EncryptionKeystore> encryptionKeystoreProvider,
      Provider<VMDataService> vmDataServiceProvider) {
    return new MyPHDApplicationModule_ProvideFitbitOAuthFactory(module, contextProvider, wearableSharedPreferencesProvider, appSharedPreferencesProvider, fitbitRequestCounterProvider, okHttpClientProvider, encryptionKeystoreProvider, vmDataServiceProvider);
  }

  public static FitbitOAuth provideFitbitOAuth(
      MyPHDApplicationModule instance,
      Context context,
      SharedPreferences wearableSharedPreferences,
      SharedPreferences appSharedPreferences,
      FitbitRequestCounter fitbitRequestCounter,
      OkHttpClient okHttpClient,
      EncryptionKeystore keystore,
      VMDataService vmDataService) {
    // A null from the module raises NullPointerException here. Trace: the wearable store, resolved
    // third in get, binds to wearableSharedPreferences. It then reaches the module as its third
    // argument, right after the app store.
    return Preconditions.checkNotNullFromProvides(
        instance.provideFitbitOAuth(
            context,
            appSharedPreferences,
            wearableSharedPreferences,
            fitbitRequestCounter,
            okHttpClient,
            keystore,
            vmDataService));
  }
}
