/*
 * Supplies the HealthAlarms that MyPHDApplicationModule builds from a VMDataService and the app
 * SharedPreferences. get resolves both providers and passes the values through the static
 * provideHealthAlarms, which rejects a null result. The Fitbit and Google Fit retriever factories
 * take HealthAlarms as a dependency, so if their provider is this factory, each of their get calls
 * runs this one too.
 */
package edu.stanford.scgpm.phd;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import edu.stanford.scgpm.phd.model.HealthAlarms;
import edu.stanford.scgpm.phd.utils.VMDataService;

import javax.inject.Provider;

public final class MyPHDApplicationModule_ProvideHealthAlarmsFactory implements Factory<HealthAlarms> {
  private final MyPHDApplicationModule module;

  private final Provider<VMDataService> vmDataServiceProvider;

  private final Provider<SharedPreferences> appSharedPrefProvider;

  public MyPHDApplicationModule_ProvideHealthAlarmsFactory(
      MyPHDApplicationModule module,
      Provider<VMDataService> vmDataServiceProvider,
      Provider<SharedPreferences> appSharedPrefProvider) {
    this.module = module;
    this.vmDataServiceProvider = vmDataServiceProvider;
    this.appSharedPrefProvider = appSharedPrefProvider;
  }

  @Override
  public HealthAlarms get() {
    // VMDataService resolves before the preferences, matching the module method's parameter order.
    return provideHealthAlarms(module, vmDataServiceProvider.get(), appSharedPrefProvider.get());
  }

  public static MyPHDApplicationModule_ProvideHealthAlarmsFactory create(
      MyPHDApplicationModule module,
      Provider<VMDataService> vmDataServiceProvider,
      Provider<SharedPreferences> appSharedPrefProvider) {
    return new MyPHDApplicationModule_ProvideHealthAlarmsFactory(module, vmDataServiceProvider, appSharedPrefProvider);
  }

  public static HealthAlarms provideHealthAlarms(
      MyPHDApplicationModule instance,
      VMDataService vmDataService,
      SharedPreferences appSharedPref) {
    // A null from the module becomes a NullPointerException here rather than a null HealthAlarms.
    return Preconditions.checkNotNullFromProvides(
        instance.provideHealthAlarms(vmDataService, appSharedPref));
  }
}
