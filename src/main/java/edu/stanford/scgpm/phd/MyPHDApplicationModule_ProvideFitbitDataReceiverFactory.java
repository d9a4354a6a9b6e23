/*
 * Builds a FitbitDataRetriever on demand from ten injected dependencies and one
 * MyPHDApplicationModule instance. The constructor or the static create method stores a provider
 * for each dependency. get resolves every provider in field order and hands the values to the
 * static provideFitbitDataReceiver. That method calls the module's method of the same name and
 * rejects a null result. Nothing is cached in this class, so each get call resolves all ten
 * providers again and asks the module anew.
 */
package edu.stanford.scgpm.phd;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import edu.stanford.scgpm.phd.model.HealthAlarms;
import edu.stanford.scgpm.phd.networks.fitbit.FitbitDataRetriever;
import edu.stanford.scgpm.phd.networks.fitbit.FitbitOAuth;
import edu.stanford.scgpm.phd.networks.fitbit.FitbitRequestCounter;
import edu.stanford.scgpm.phd.utils.Dates;
import edu.stanford.scgpm.phd.utils.VMDataService;
import edu.stanford.scgpm.phd.utils.crypto_utils.EncryptionKeystore;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class MyPHDApplicationModule_ProvideFitbitDataReceiverFactory implements Factory<FitbitDataRetriever> {
  /**
   * The module whose provideFitbitDataReceiver actually builds the object. It is held for the
   * factory's lifetime and used on every get call.
   */
  private final MyPHDApplicationModule module;

  /**
   * Three SharedPreferences providers follow: app, VM and wearable. They share one type, so only
   * their position tells them apart in the constructor, create, get and the module call. Swapping
   * two of them still compiles but hands the module the wrong preferences.
   */
  private final Provider<SharedPreferences> appSharedPreferencesProvider;

  private final Provider<SharedPreferences> vmSharedPreferencesProvider;

  private final Provider<SharedPreferences> wearableSharedPreferencesProvider;

  private final Provider<VMDataService> vmDataServiceProvider;

  /**
   * FitbitOAuth and FitbitRequestCounter are resolved like every other dependency. If their
   * providers build new objects, each get here triggers those builds too.
   */
  private final Provider<FitbitOAuth> fitbitOAuthProvider;

  private final Provider<FitbitRequestCounter> fitbitRequestCounterProvider;

  private final Provider<Dates> datesProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<EncryptionKeystore> keystoreProvider;

  private final Provider<HealthAlarms> healthAlarmsProvider;

  public MyPHDApplicationModule_ProvideFitbitDataReceiverFactory(
      MyPHDApplicationModule module,
      Provider<SharedPreferences> appSharedPreferencesProvider,
      Provider<SharedPreferences> vmSharedPreferencesProvider,
      Provider<SharedPreferences> wearableSharedPreferencesProvider,
      Provider<VMDataService> vmDataServiceProvider,
      Provider<FitbitOAuth> fitbitOAuthProvider,
      Provider<FitbitRequestCounter> fitbitRequestCounterProvider,
      Provider<Dates> datesProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<EncryptionKeystore> keystoreProvider,
      Provider<HealthAlarms> healthAlarmsProvider) {
    this.module = module;
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.vmSharedPreferencesProvider = vmSharedPreferencesProvider;
    this.wearableSharedPreferencesProvider = wearableSharedPreferencesProvider;
    this.vmDataServiceProvider = vmDataServiceProvider;
    this.fitbitOAuthProvider = fitbitOAuthProvider;
    this.fitbitRequestCounterProvider = fitbitRequestCounterProvider;
    this.datesProvider = datesProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.keystoreProvider = keystoreProvider;
    this.healthAlarmsProvider = healthAlarmsProvider;
  }

  @Override
  public FitbitDataRetriever get() {
    // Java evaluates these arguments left to right, so the providers resolve in field order, from
    // app preferences first to health alarms last. If one provider throws, the later ones are
    // never resolved and the module is not called.
    return provideFitbitDataReceiver(
        module,
        appSharedPreferencesProvider.get(),
        vmSharedPreferencesProvider.get(),
        wearableSharedPreferencesProvider.get(),
        vmDataServiceProvider.get(),
        fitbitOAuthProvider.get(),
        fitbitRequestCounterProvider.get(),
        datesProvider.get(),
        okHttpClientProvider.get(),
        keystoreProvider.get(),
        healthAlarmsProvider.get());
  }

  /**
   * Takes exactly the constructor's parameters in the same order and only stores them. No
   * dependency is resolved until get runs.
   */
  public static MyPHDApplicationModule_ProvideFitbitDataReceiverFactory create(
      MyPHDApplicationModule module,
      Provider<SharedPreferences> appSharedPreferencesProvider,
      Provider<SharedPreferences> vmSharedPreferencesProvider,
      Provider<SharedPreferences> wearableSharedPreferencesProvider,
      Provider<VMDataService> vmDataServiceProvider,
      Provider<FitbitOAuth> fitbitOAuthProvider,
      Provider<FitbitRequestCounter> fitbitRequestCounterProvider,
      Provider<Dates> datesProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<EncryptionKeystore> keystoreProvider,
      Provider<HealthAlarms> healthAlarmsProvider) {
    return new MyPHDApplicationModule_ProvideFitbitDataReceiverFactory(module, appSharedPreferencesProvider, vmSharedPreferencesProvider, wearableSharedPreferencesProvider, vmDataServiceProvider, fitbitOAuthProvider, fitbitRequestCounterProvider, datesProvider, okHttpClientProvider, keystoreProvider, healthAlarmsProvider);
  }

  /**
   * Can be called without a factory instance by code that already holds resolved dependencies. Its
   * parameters map one to one, in the same order, onto the module call below.
   */
  public static FitbitDataRetriever provideFitbitDataReceiver(
      MyPHDApplicationModule instance,
      SharedPreferences appSharedPreferences,
      SharedPreferences vmSharedPreferences,
      SharedPreferences wearableSharedPreferences,
      VMDataService vmDataService,
      FitbitOAuth fitbitOAuth,
      FitbitRequestCounter fitbitRequestCounter,
      Dates dates,
      OkHttpClient okHttpClient,
      EncryptionKeystore keystore,
      HealthAlarms healthAlarms) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // neither get nor this method ever returns null. The arguments themselves are not checked here
    // and reach the module as given.
    return Preconditions.checkNotNullFromProvides(
        instance.provideFitbitDataReceiver(
            appSharedPreferences,
            vmSharedPreferences,
            wearableSharedPreferences,
            vmDataService,
            fitbitOAuth,
            fitbitRequestCounter,
            dates,
            okHttpClient,
            keystore,
            healthAlarms));
  }
}
