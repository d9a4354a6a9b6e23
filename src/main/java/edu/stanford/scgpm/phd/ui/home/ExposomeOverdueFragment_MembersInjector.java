/*
 * Dagger members injector that fills the two injected fields of an ExposomeOverdueFragment from
 * providers given at construction. injectMembers takes one value from each provider per call and
 * writes it straight into the package-visible fields, which is why those fields are not private.
 * The static inject methods let a component set a single field without building an injector.
 */
package edu.stanford.scgpm.phd.ui.home;

import android.content.SharedPreferences;

import dagger.MembersInjector;
import edu.stanford.scgpm.phd.model.HealthAlarms;

import javax.inject.Provider;

public final class ExposomeOverdueFragment_MembersInjector implements MembersInjector<ExposomeOverdueFragment> {
  private final Provider<HealthAlarms> mHealthAlarmsProvider;

  private final Provider<SharedPreferences> mAppSharedPreferencesProvider;

  public ExposomeOverdueFragment_MembersInjector(Provider<HealthAlarms> mHealthAlarmsProvider,
      Provider<SharedPreferences> mAppSharedPreferencesProvider) {
    this.mHealthAlarmsProvider = mHealthAlarmsProvider;
    this.mAppSharedPreferencesProvider = mAppSharedPreferencesProvider;
  }

  public static MembersInjector<ExposomeOverdueFragment> create(
      Provider<HealthAlarms> mHealthAlarmsProvider,
      Provider<SharedPreferences> mAppSharedPreferencesProvider) {
    return new ExposomeOverdueFragment_MembersInjector(mHealthAlarmsProvider, mAppSharedPreferencesProvider );
  }

  /**
   * Each call asks the providers again, so whether instances are reused depends on how the
   * providers are scoped.
   */
  @Override
  public void injectMembers(ExposomeOverdueFragment instance) {
    injectMHealthAlarms(instance, mHealthAlarmsProvider.get());
    injectMAppSharedPreferences(instance, mAppSharedPreferencesProvider.get());
  }

  public static void injectMHealthAlarms(ExposomeOverdueFragment instance, HealthAlarms mHealthAlarms) {
    instance.mHealthAlarms = mHealthAlarms;
  }

  public static void injectMAppSharedPreferences(ExposomeOverdueFragment instance, SharedPreferences mAppSharedPreferences) {
    instance.mAppSharedPreferences = mAppSharedPreferences;
  }
}
