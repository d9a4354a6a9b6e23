/*
 * Dagger members injector for WearablesActivity. It holds one Provider per preference field, and
 * injectMembers assigns mAppSharedPreferences, then mWearableSharedPref, each from a get() on its
 * own provider. The activity's setEnabledDevices reads both fields, so both must be set before it
 * runs.
 */
package edu.stanford.scgpm.phd;

import android.content.SharedPreferences;
import javax.inject.Provider;
import dagger.MembersInjector;

public final class WearablesActivity_MembersInjector implements MembersInjector {
  /**
   * Raw Providers: each get() result is cast to SharedPreferences at injection time, so a provider
   * of another type fails there with ClassCastException.
   */
  private final Provider mAppSharedPreferencesProvider;

  private final Provider mWearableSharedPrefProvider;

  public WearablesActivity_MembersInjector(
      Provider mAppSharedPreferencesProvider,
      Provider mWearableSharedPrefProvider) {
    this.mAppSharedPreferencesProvider = mAppSharedPreferencesProvider;
    this.mWearableSharedPrefProvider = mWearableSharedPrefProvider;
  }

  public static MembersInjector create(
      Provider mAppSharedPreferencesProvider,
      Provider mWearableSharedPrefProvider) {
    return new WearablesActivity_MembersInjector(
        mAppSharedPreferencesProvider, mWearableSharedPrefProvider);
  }

  /**
   * Untyped entry point of the MembersInjector interface; passing anything other than a
   * WearablesActivity throws ClassCastException.
   */
  @Override
  public void injectMembers(Object instance) {
    injectMembers((WearablesActivity) instance);
  }

  public void injectMembers(WearablesActivity instance) {
    injectMAppSharedPreferences(instance, (SharedPreferences) mAppSharedPreferencesProvider.get());
    injectMWearableSharedPref(instance, (SharedPreferences) mWearableSharedPrefProvider.get());
  }

  /**
   * Static setters let a caller assign one field at a time without an injector instance; the value
   * is assigned as given, null included.
   */
  public static void injectMAppSharedPreferences(
      WearablesActivity instance, SharedPreferences mAppSharedPreferences) {
    instance.mAppSharedPreferences = mAppSharedPreferences;
  }

  public static void injectMWearableSharedPref(
      WearablesActivity instance, SharedPreferences mWearableSharedPref) {
    instance.mWearableSharedPref = mWearableSharedPref;
  }
}
