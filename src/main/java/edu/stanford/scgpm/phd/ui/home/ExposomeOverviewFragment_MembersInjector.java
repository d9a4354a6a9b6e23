/*
 * Dagger members injector that fills the mHealthAlarms and mAppSharedPreferences fields of an
 * ExposomeOverviewFragment from providers given at construction. injectMembers takes one value
 * from each provider per call and assigns it directly, so both fields must be visible within this
 * package. The static inject methods let a component set a single field without building an
 * injector.
 */
package edu.stanford.scgpm.phd.ui.home;

import android.content.SharedPreferences;

import dagger.MembersInjector;
import edu.stanford.scgpm.phd.model.HealthAlarms;

import javax.inject.Provider;

public final class ExposomeOverviewFragment_MembersInjector implements MembersInjector<ExposomeOverviewFragment> {
  private final Provider<HealthAlarms> mHealthAlarmsProvider;

  private final Provider<SharedPreferences> mAppSharedPreferencesProvider;

  public ExposomeOverviewFragment_MembersInjector(Provider<HealthAlarms> mHealthAlarmsProvider,
      Provider<SharedPreferences> mAppSharedPreferencesProvider) {
    this.mHealthAlarmsProvider = mHealthAlarmsProvider;
    this.mAppSharedPreferencesProvider = mAppSharedPreferencesProvider;
  }

  public static MembersInjector<ExposomeOverviewFragment> create(
      Provider<HealthAlarms> mHealthAlarmsProvider,
      Provider<SharedPreferences> mAppSharedPreferencesProvider) {
    return new ExposomeOverviewFragment_MembersInjector(mHealthAlarmsProvider, mAppSharedPreferencesProvider );
  }

  /**
   * Each call asks the providers again, so whether instances are reused depends on how the
   * providers are scoped.
   */
  @Override
  public void injectMembers(ExposomeOverviewFragment instance) {
    injectMHealthAlarms(instance, mHealthAlarmsProvider.get());
    injectMAppSharedPreferences(instance, mAppSharedPreferencesProvider.get());
  }

  public static void injectMHealthAlarms(ExposomeOverviewFragment instance, HealthAlarms mHealthAlarms) {
    instance.mHealthAlarms = mHealthAlarms;
  }

  public static void injectMAppSharedPreferences(ExposomeOverviewFragment instance,
      SharedPreferences mAppSharedPreferences) {
    instance.mAppSharedPreferences = mAppSharedPreferences;
  }
}
