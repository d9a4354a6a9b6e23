/*
 * Fills three fields of a UCLAWeeklyTaskFragment from providers captured at construction: one
 * HealthAlarms and two SharedPreferences. injectMembers calls get on each provider once per call
 * and hands the result to a matching static setter, which assigns the field directly. The two
 * preference providers share one type, so only their position in the constructor and create
 * arguments tells them apart.
 */
package edu.stanford.scgpm.phd.ui.home;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import edu.stanford.scgpm.phd.model.HealthAlarms;

import javax.inject.Provider;

public final class UCLAWeeklyTaskFragment_MembersInjector implements MembersInjector<UCLAWeeklyTaskFragment> {
  private final Provider<HealthAlarms> mHealthAlarmsProvider;

  private final Provider<SharedPreferences> mAppSharedPreferencesProvider;

  private final Provider<SharedPreferences> mVMSharedPreferencesProvider;

  public UCLAWeeklyTaskFragment_MembersInjector(
      Provider<HealthAlarms> mHealthAlarmsProvider,
      Provider<SharedPreferences> mAppSharedPreferencesProvider,
      Provider<SharedPreferences> mVMSharedPreferencesProvider) {
    this.mHealthAlarmsProvider = mHealthAlarmsProvider;
    this.mAppSharedPreferencesProvider = mAppSharedPreferencesProvider;
    this.mVMSharedPreferencesProvider = mVMSharedPreferencesProvider;
  }

  /**
   * Argument order must match the constructor. Swapping the two SharedPreferences providers still
   * compiles but fills each field with the other's instance.
   */
  public static MembersInjector<UCLAWeeklyTaskFragment> create(
      Provider<HealthAlarms> mHealthAlarmsProvider,
      Provider<SharedPreferences> mAppSharedPreferencesProvider,
      Provider<SharedPreferences> mVMSharedPreferencesProvider) {
    return new UCLAWeeklyTaskFragment_MembersInjector(mHealthAlarmsProvider, mAppSharedPreferencesProvider, mVMSharedPreferencesProvider);
  }

  /**
   * No assignment depends on another, so their order does not matter. Each call fetches values
   * again, so whether instances are shared depends on the providers.
   */
  public void injectMembers(UCLAWeeklyTaskFragment instance) {
    injectMHealthAlarms(instance, mHealthAlarmsProvider.get());
    injectMAppSharedPreferences(instance, mAppSharedPreferencesProvider.get());
    injectMVMSharedPreferences(instance, mVMSharedPreferencesProvider.get());
  }

  public static void injectMHealthAlarms(UCLAWeeklyTaskFragment instance,
      HealthAlarms mHealthAlarms) {
    instance.mHealthAlarms = mHealthAlarms;
  }

  public static void injectMAppSharedPreferences(UCLAWeeklyTaskFragment instance,
      SharedPreferences mAppSharedPreferences) {
    instance.mAppSharedPreferences = mAppSharedPreferences;
  }

  public static void injectMVMSharedPreferences(UCLAWeeklyTaskFragment instance,
      SharedPreferences mVMSharedPreferences) {
    instance.mVMSharedPreferences = mVMSharedPreferences;
  }
}
