/*
 * Builds a GarminDataRetriever through MyPHDApplicationModule from a Context, VM and wearable
 * SharedPreferences, a VMDataService, Dates, an OkHttpClient and an EncryptionKeystore. The
 * constructor or create captures the providers. get resolves them in field order and passes the
 * values through the static provideGarminDataReceiver, which keeps that order in its module call
 * and throws if the module returns null. No result is stored, so every get repeats all seven
 * resolutions.
 */
package edu.stanford.scgpm.phd;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import edu.stanford.scgpm.phd.networks.garmin.GarminDataRetriever;
import edu.stanford.scgpm.phd.utils.Dates;
import edu.stanford.scgpm.phd.utils.VMDataService;
import edu.stanford.scgpm.phd.utils.crypto_utils.EncryptionKeystore;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class MyPHDApplicationModule_ProvideGarminDataReceiverFactory implements Factory<GarminDataRetriever> {
  private final MyPHDApplicationModule module;

  private final Provider<Context> contextProvider;

  /**
   * Two SharedPreferences providers sit side by side, VM before wearable. Because they share a
   * type, only position distinguishes them across the constructor, create, get and the module
   * call. Unlike the Fitbit and Google Fit retriever factories, this one takes no app preferences
   * and no HealthAlarms.
   */
  private final Provider<SharedPreferences> vmSharedPreferencesProvider;

  private final Provider<SharedPreferences> wearableSharedPreferencesProvider;

  private final Provider<VMDataService> vmDataServiceProvider;

  private final Provider<Dates> datesProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<EncryptionKeystore> keystoreProvider;

  public MyPHDApplicationModule_ProvideGarminDataReceiverFactory(
      MyPHDApplicationModule module,
      Provider<Context> contextProvider,
      Provider<SharedPreferences> vmSharedPreferencesProvider,
      Provider<SharedPreferences> wearableSharedPreferencesProvider,
      Provider<VMDataService> vmDataServiceProvider,
      Provider<Dates> datesProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<EncryptionKeystore> keystoreProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.vmSharedPreferencesProvider = vmSharedPreferencesProvider;
    this.wearableSharedPreferencesProvider = wearableSharedPreferencesProvider;
    this.vmDataServiceProvider = vmDataServiceProvider;
    this.datesProvider = datesProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.keystoreProvider = keystoreProvider;
  }

  @Override
  public GarminDataRetriever get() {
    // Providers resolve left to right in field order. A provider that throws leaves the later ones
    // unresolved and the module uncalled.
    return provideGarminDataReceiver(
        module,
        contextProvider.get(),
        vmSharedPreferencesProvider.get(),
        wearableSharedPreferencesProvider.get(),
        vmDataServiceProvider.get(),
        datesProvider.get(),
        okHttpClientProvider.get(),
        keystoreProvider.get());
  }

  public static MyPHDApplicationModule_ProvideGarminDataReceiverFactory create(
      MyPHDApplicationModule module,
      Provider<Context> contextProvider,
      Provider<SharedPreferences> vmSharedPreferencesProvider,
      Provider<SharedPreferences> wearableSharedPreferencesProvider,
      Provider<VMDataService> vmDataServiceProvider,
      Provider<Dates> datesProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<EncryptionKeystore> keystoreProvider) {
    // Stores the module and the seven providers without resolving any of them. Nothing is built
    // until get runs.
    return new MyPHDApplicationModule_ProvideGarminDataReceiverFactory(module, contextProvider, vmSharedPreferencesProvider, wearableSharedPreferencesProvider, vmDataServiceProvider, datesProvider, okHttpClientProvider, keystoreProvider);
  }

  public static GarminDataRetriever provideGarminDataReceiver(
      MyPHDApplicationModule instance,
      Context context,
      SharedPreferences vmSharedPreferences,
      SharedPreferences wearableSharedPreferences,
      VMDataService vmDataService,
      Dates dates,
      OkHttpClient okHttpClient,
      EncryptionKeystore keystore) {
    // A null return from the module raises NullPointerException here, so get never hands out null.
    return Preconditions.checkNotNullFromProvides(
        instance.provideGarminDataReceiver(
            context,
            vmSharedPreferences,
            wearableSharedPreferences,
            vmDataService,
            dates,
            okHttpClient,
            keystore));
  }
}
