/*
 * Dagger members injector that sets three AorticSurveyFragment fields: the HealthAlarms instance
 * and two SharedPreferences. injectMembers pulls one value from each provider held since
 * construction and passes it to the matching static setter, which assigns the field directly. The
 * setters can also be called on their own to set a single field.
 */
package edu.stanford.scgpm.phd.ui.home;

import android.content.SharedPreferences;

import dagger.MembersInjector;
import edu.stanford.scgpm.phd.model.HealthAlarms;

import javax.inject.Provider;

public final class AorticSurveyFragment_MembersInjector implements MembersInjector<AorticSurveyFragment> {
  private final Provider<HealthAlarms> mHealthAlarmsProvider;

  private final Provider<SharedPreferences> mAppSharedPreferencesProvider;

  /**
   * This has the same type as the app preferences provider, so only argument position in the
   * constructor and in create keeps the two apart.
   */
  private final Provider<SharedPreferences> mVMSharedPreferencesProvider;

  public AorticSurveyFragment_MembersInjector(Provider<HealthAlarms> mHealthAlarmsProvider,
      Provider<SharedPreferences> mAppSharedPreferencesProvider,
      Provider<SharedPreferences> mVMSharedPreferencesProvider) {
    this.mHealthAlarmsProvider = mHealthAlarmsProvider;
    this.mAppSharedPreferencesProvider = mAppSharedPreferencesProvider;
    this.mVMSharedPreferencesProvider = mVMSharedPreferencesProvider;
  }

  public static MembersInjector<AorticSurveyFragment> create(
      Provider<HealthAlarms> mHealthAlarmsProvider,
      Provider<SharedPreferences> mAppSharedPreferencesProvider,
      Provider<SharedPreferences> mVMSharedPreferencesProvider) {
    return new AorticSurveyFragment_MembersInjector(mHealthAlarmsProvider, mAppSharedPreferencesProvider, mVMSharedPreferencesProvider);
  }

  @Override
  public void injectMembers(AorticSurveyFragment instance) {
    // Fields are set in this order with no null checks. Whether each get returns a fresh or a
    // scoped instance depends on the provider.
    injectMHealthAlarms(instance, mHealthAlarmsProvider.get());
    injectMAppSharedPreferences(instance, mAppSharedPreferencesProvider.get());
    injectMVMSharedPreferences(instance, mVMSharedPreferencesProvider.get());
  }

  public static void injectMHealthAlarms(AorticSurveyFragment instance, HealthAlarms mHealthAlarms) {
    instance.mHealthAlarms = mHealthAlarms;
  }

  public static void injectMAppSharedPreferences(AorticSurveyFragment instance,
      SharedPreferences mAppSharedPreferences) {
    instance.mAppSharedPreferences = mAppSharedPreferences;
  }

  public static void injectMVMSharedPreferences(AorticSurveyFragment instance,
      SharedPreferences mVMSharedPreferences) {
    instance.mVMSharedPreferences = mVMSharedPreferences;
  }
}
