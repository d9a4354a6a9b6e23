package edu.stanford.scgpm.phd;

import android.content.SharedPreferences;

/**
 * Fills both preference fields of WearablesActivity. onCreate reads them in setEnabledDevices and
 * enableDisableNextButton, so injection must come first.
 */
public final class WearablesActivity_MembersInjector implements Y0.a_2 {
  private final k1.a_2 mAppSharedPreferencesProvider;

  private final k1.a_2 mWearableSharedPrefProvider;

  public WearablesActivity_MembersInjector(
      k1.a_2 mAppSharedPreferencesProvider,
      k1.a_2 mWearableSharedPrefProvider) {
    this.mAppSharedPreferencesProvider = mAppSharedPreferencesProvider;
    this.mWearableSharedPrefProvider = mWearableSharedPrefProvider;
  }

  public static Y0.a_2 create(
      k1.a_2 mAppSharedPreferencesProvider,
      k1.a_2 mWearableSharedPrefProvider) {
    return new WearablesActivity_MembersInjector(
        mAppSharedPreferencesProvider, mWearableSharedPrefProvider);
  }

  @Override
  public void injectMembers(Object instance) {
    // Casts the untyped instance, so any other type throws ClassCastException.
    injectMembers((WearablesActivity) instance);
  }

  /**
   * App preferences are injected before wearable preferences. Each comes from its own provider's
   * get().
   */
  public void injectMembers(WearablesActivity instance) {
    injectMAppSharedPreferences(instance, (SharedPreferences) mAppSharedPreferencesProvider.get());
    injectMWearableSharedPref(instance, (SharedPreferences) mWearableSharedPrefProvider.get());
  }

  public static void injectMAppSharedPreferences(
      WearablesActivity instance, SharedPreferences mAppSharedPreferences) {
    instance.mAppSharedPreferences = mAppSharedPreferences;
  }

  public static void injectMWearableSharedPref(
      WearablesActivity instance, SharedPreferences mWearableSharedPref) {
    instance.mWearableSharedPref = mWearableSharedPref;
  }
}
