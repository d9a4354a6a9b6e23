/*
 * Produces the GoogleFitDataRetriever that MyPHDApplicationModule's provideGoogleFitOAuth builds
 * from app, wearable and VM SharedPreferences, a VMDataService, Dates, an EncryptionKeystore and
 * HealthAlarms. get resolves the seven providers in that order, passes the values to the static
 * provideGoogleFitOAuth, and forwards them unchanged to the module. It throws if the module
 * returns null. Unlike the Fitbit and Garmin retriever factories, it takes no OkHttpClient, and
 * each get call asks the module anew.
 */
package edu.stanford.scgpm.phd;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import edu.stanford.scgpm.phd.model.HealthAlarms;
import edu.stanford.scgpm.phd.networks.google_fit.GoogleFitDataRetriever;
import edu.stanford.scgpm.phd.utils.Dates;
import edu.stanford.scgpm.phd.utils.VMDataService;
import edu.stanford.scgpm.phd.utils.crypto_utils.EncryptionKeystore;

import javax.inject.Provider;

public final class MyPHDApplicationModule_ProvideGoogleFitOAuthFactory implements Factory<GoogleFitDataRetriever> {
  private final MyPHDApplicationModule module;

  /**
   * The preferences order here is app, wearable, VM. The Fitbit retriever factory uses app, VM,
   * wearable instead. Each factory must keep its own order the same in its constructor, create,
   * get and module call, because the compiler cannot catch a swap.
   */
  private final Provider<SharedPreferences> appSharedPreferencesProvider;

  private final Provider<SharedPreferences> wearableSharedPreferencesProvider;

  private final Provider<SharedPreferences> vmSharedPreferencesProvider;

  private final Provider<VMDataService> vmDataServiceProvider;

  private final Provider<Dates> datesProvider;

  private final Provider<EncryptionKeystore> keystoreProvider;

  /**
   * Resolved last in get, so a failure in any earlier provider means it is never resolved.
   */
  private final Provider<HealthAlarms> healthAlarmsProvider;

  public MyPHDApplicationModule_ProvideGoogleFitOAuthFactory(
      MyPHDApplicationModule module,
      Provider<SharedPreferences> appSharedPreferencesProvider,
      Provider<SharedPreferences> wearableSharedPreferencesProvider,
      Provider<SharedPreferences> vmSharedPreferencesProvider,
      Provider<VMDataService> vmDataServiceProvider,
      Provider<Dates> datesProvider,
      Provider<EncryptionKeystore> keystoreProvider,
      Provider<HealthAlarms> healthAlarmsProvider) {
    this.module = module;
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    this.wearableSharedPreferencesProvider = wearableSharedPreferencesProvider;
    this.vmSharedPreferencesProvider = vmSharedPreferencesProvider;
    this.vmDataServiceProvider = vmDataServiceProvider;
    this.datesProvider = datesProvider;
    this.keystoreProvider = keystoreProvider;
    this.healthAlarmsProvider = healthAlarmsProvider;
  }

  @Override
  public GoogleFitDataRetriever get() {
    // Arguments are evaluated left to right, so this call fixes the resolution order of all seven
    // providers.
    return provideGoogleFitOAuth(
        module,
        appSharedPreferencesProvider.get(),
        wearableSharedPreferencesProvider.get(),
        vmSharedPreferencesProvider.get(),
        vmDataServiceProvider.get(),
        datesProvider.get(),
        keystoreProvider.get(),
        healthAlarmsProvider.get());
  }

  public static MyPHDApplicationModule_ProvideGoogleFitOAuthFactory create(
      MyPHDApplicationModule module,
      Provider<SharedPreferences> appSharedPreferencesProvider,
      Provider<SharedPreferences> wearableSharedPreferencesProvider,
      Provider<SharedPreferences> vmSharedPreferencesProvider,
      Provider<VMDataService> vmDataServiceProvider,
      Provider<Dates> datesProvider,
      Provider<EncryptionKeystore> keystoreProvider,
      Provider<HealthAlarms> healthAlarmsProvider) {
    // Only stores the providers. Calling create has no effect on any dependency until get is
    // invoked.
    return new MyPHDApplicationModule_ProvideGoogleFitOAuthFactory(module, appSharedPreferencesProvider, wearableSharedPreferencesProvider, vmSharedPreferencesProvider, vmDataServiceProvider, datesProvider, keystoreProvider, healthAlarmsProvider);
  }

  public static GoogleFitDataRetriever provideGoogleFitOAuth(
      MyPHDApplicationModule instance,
      SharedPreferences appSharedPreferences,
      SharedPreferences wearableSharedPreferences,
      SharedPreferences vmSharedPreferences,
      VMDataService vmDataService,
      Dates dates,
      EncryptionKeystore keystore,
      HealthAlarms healthAlarms) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null. The seven
    // arguments go through in the same order they arrived.
    return Preconditions.checkNotNullFromProvides(
        instance.provideGoogleFitOAuth(
            appSharedPreferences,
            wearableSharedPreferences,
            vmSharedPreferences,
            vmDataService,
            dates,
            keystore,
            healthAlarms));
  }
}
