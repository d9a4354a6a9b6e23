/*
 * Fills the three dependency fields of a UCLAGroup1Fragment from javax.inject Providers, following
 * Dagger's MembersInjector contract. The providers are stored at construction, or through create,
 * and injectMembers reads each one once, casts the value and writes it through the static inject
 * methods. Two of the fields are SharedPreferences, so their providers must be passed in the
 * declared order.
 */
package edu.stanford.scgpm.phd.ui.home;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import edu.stanford.scgpm.phd.model.HealthAlarms;
import javax.inject.Provider;

public final class UCLAGroup1Fragment_MembersInjector implements MembersInjector<UCLAGroup1Fragment> {
  /**
   * The raw Provider types mean a wrong element type shows up only as a ClassCastException inside
   * injectMembers.
   */
  private final Provider mHealthAlarmsProvider;

  private final Provider mAppSharedPreferencesProvider;

  private final Provider mWearableSharedPreferencesProvider;

  public UCLAGroup1Fragment_MembersInjector(Provider mHealthAlarmsProvider,
      Provider mAppSharedPreferencesProvider,
      Provider mWearableSharedPreferencesProvider) {
    this.mHealthAlarmsProvider = mHealthAlarmsProvider;
    this.mAppSharedPreferencesProvider = mAppSharedPreferencesProvider;
    this.mWearableSharedPreferencesProvider = mWearableSharedPreferencesProvider;
  }

  public static MembersInjector<UCLAGroup1Fragment> create(
      Provider mHealthAlarmsProvider,
      Provider mAppSharedPreferencesProvider,
      Provider mWearableSharedPreferencesProvider) {
    return new UCLAGroup1Fragment_MembersInjector(mHealthAlarmsProvider, mAppSharedPreferencesProvider, mWearableSharedPreferencesProvider);
  }

  @Override
  public void injectMembers(UCLAGroup1Fragment instance) {
    // The health alarms must already be present when UCLAGroup1Fragment builds its grid adapter,
    // so injection has to finish first.
    injectMHealthAlarms(instance, (HealthAlarms) mHealthAlarmsProvider.get());
    injectMAppSharedPreferences(instance, (SharedPreferences) mAppSharedPreferencesProvider.get());
    injectMWearableSharedPreferences(instance, (SharedPreferences) mWearableSharedPreferencesProvider.get());
  }

  /**
   * The static setters assign without checks and can set one field on their own.
   */
  public static void injectMHealthAlarms(UCLAGroup1Fragment instance, HealthAlarms mHealthAlarms) {
    instance.mHealthAlarms = mHealthAlarms;
  }

  public static void injectMAppSharedPreferences(UCLAGroup1Fragment instance,
      SharedPreferences mAppSharedPreferences) {
    instance.mAppSharedPreferences = mAppSharedPreferences;
  }

  public static void injectMWearableSharedPreferences(UCLAGroup1Fragment instance,
      SharedPreferences mWearableSharedPreferences) {
    instance.mWearableSharedPreferences = mWearableSharedPreferences;
  }
}
