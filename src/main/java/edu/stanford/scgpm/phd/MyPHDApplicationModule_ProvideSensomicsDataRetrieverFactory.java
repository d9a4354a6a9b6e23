/*
 * Builds a SensomicsDataRetriever through MyPHDApplicationModule from three SharedPreferences
 * stores: VM, app and wearable. The constructor or create captures the providers. get resolves
 * them in that order and passes them through the static provideSensomicsDataRetriever to the
 * module, whose result must not be null. It is the only retriever factory here that needs no
 * VMDataService, Dates, keystore or HTTP client.
 */
package edu.stanford.scgpm.phd;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import edu.stanford.scgpm.phd.networks.sensomics.SensomicsDataRetriever;

import javax.inject.Provider;

public final class MyPHDApplicationModule_ProvideSensomicsDataRetrieverFactory implements Factory<SensomicsDataRetriever> {
  private final MyPHDApplicationModule module;

  /**
   * VM preferences come first here, ahead of app and wearable, unlike the Fitbit and Google Fit
   * factories. All three share one type, so keep their positions identical in every signature of
   * this class.
   */
  private final Provider<SharedPreferences> vMSharedPreferencesProvider;

  private final Provider<SharedPreferences> appSharedPreferencesProvider;

  private final Provider<SharedPreferences> wearableSharedPreferencesProvider;

  public MyPHDApplicationModule_ProvideSensomicsDataRetrieverFactory(
      MyPHDApplicationModule module,
      Provider<SharedPreferences> vMSharedPreferencesProvider,
      Provider<SharedPreferences> appSharedPreferencesProvider,
      Provider<SharedPreferences> wearableSharedPreferencesProvider) {
    this.module = module;
    this.vMSharedPreferencesProvider = vMSharedPreferencesProvider;
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.wearableSharedPreferencesProvider = wearableSharedPreferencesProvider;
  }

  @Override
  public SensomicsDataRetriever get() {
    // Resolves VM, app and wearable preferences left to right. If one provider throws, the module
    // is not called.
    return provideSensomicsDataRetriever(
        module,
        vMSharedPreferencesProvider.get(),
        appSharedPreferencesProvider.get(),
        wearableSharedPreferencesProvider.get());
  }

  public static MyPHDApplicationModule_ProvideSensomicsDataRetrieverFactory create(
      MyPHDApplicationModule module,
      Provider<SharedPreferences> vMSharedPreferencesProvider,
      Provider<SharedPreferences> appSharedPreferencesProvider,
      Provider<SharedPreferences> wearableSharedPreferencesProvider) {
    return new MyPHDApplicationModule_ProvideSensomicsDataRetrieverFactory(module, vMSharedPreferencesProvider, appSharedPreferencesProvider, wearableSharedPreferencesProvider);
  }

  public static SensomicsDataRetriever provideSensomicsDataRetriever(
      MyPHDApplicationModule instance,
      SharedPreferences vMSharedPreferences,
      SharedPreferences appSharedPreferences,
      SharedPreferences wearableSharedPreferences) {
    // The three stores reach the module in the order received, and a null result raises
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        instance.provideSensomicsDataRetriever(
            vMSharedPreferences,
            appSharedPreferences,
            wearableSharedPreferences));
  }
}
