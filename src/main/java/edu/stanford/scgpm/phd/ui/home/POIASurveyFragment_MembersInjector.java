/*
 * Member injector for POIASurveyFragment. It keeps three providers: one HealthAlarms and two
 * SharedPreferences. injectMembers takes a value from each provider and assigns it to the
 * fragment's matching field. The static inject methods also set single fields directly. The two
 * SharedPreferences providers are kept apart and map to different fields even though they share a
 * type.
 */
package edu.stanford.scgpm.phd.ui.home;

import android.content.SharedPreferences;

import dagger.MembersInjector;
import javax.inject.Provider;

import edu.stanford.scgpm.phd.model.HealthAlarms;

public final class POIASurveyFragment_MembersInjector implements MembersInjector<POIASurveyFragment> {
  private final Provider<HealthAlarms> mHealthAlarmsProvider;

  private final Provider<SharedPreferences> mAppSharedPreferencesProvider;

  private final Provider<SharedPreferences> mVMSharedPreferencesProvider;

  public POIASurveyFragment_MembersInjector(Provider<HealthAlarms> mHealthAlarmsProvider,
      Provider<SharedPreferences> mAppSharedPreferencesProvider,
      Provider<SharedPreferences> mVMSharedPreferencesProvider) {
    this.mHealthAlarmsProvider = mHealthAlarmsProvider;
    this.mAppSharedPreferencesProvider = mAppSharedPreferencesProvider;
    this.mVMSharedPreferencesProvider = mVMSharedPreferencesProvider;
  }

  public static MembersInjector<POIASurveyFragment> create(
      Provider<HealthAlarms> mHealthAlarmsProvider,
      Provider<SharedPreferences> mAppSharedPreferencesProvider,
      Provider<SharedPreferences> mVMSharedPreferencesProvider) {
    return new POIASurveyFragment_MembersInjector(mHealthAlarmsProvider, mAppSharedPreferencesProvider, mVMSharedPreferencesProvider);
  }

  @Override
  public void injectMembers(POIASurveyFragment instance) {
    // Fields are set in order: health alarms, then app preferences, then VM preferences. Each
    // provider is asked once per call.
    injectMHealthAlarms(instance, mHealthAlarmsProvider.get());
    injectMAppSharedPreferences(instance, mAppSharedPreferencesProvider.get());
    injectMVMSharedPreferences(instance, mVMSharedPreferencesProvider.get());
  }

  /**
   * Writes the field directly, so that field must stay visible to this package.
   */
  public static void injectMAppSharedPreferences(POIASurveyFragment instance,
      SharedPreferences mAppSharedPreferences) {
    instance.mAppSharedPreferences = mAppSharedPreferences;
  }

  /**
   * Passes the given HealthAlarms through as it is, with no check.
   */
  public static void injectMHealthAlarms(POIASurveyFragment instance, HealthAlarms mHealthAlarms) {
    instance.mHealthAlarms = mHealthAlarms;
  }

  public static void injectMVMSharedPreferences(POIASurveyFragment instance,
      SharedPreferences mVMSharedPreferences) {
    instance.mVMSharedPreferences = mVMSharedPreferences;
  }
}
