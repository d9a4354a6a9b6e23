package edu.stanford.scgpm.phd;

import android.content.SharedPreferences;

/**
 * Sets the two SharedPreferences fields of a ConnectedDevicesActivity from the two values passed
 * to the constructor.
 */
public final class ConnectedDevicesActivity_MembersInjector implements Y0.a_2 {
  private final k1.a_2 mAppSharedPreferencesProvider;

  private final k1.a_2 mWearableSharedPreferencesProvider;

  public ConnectedDevicesActivity_MembersInjector(
      k1.a_2 mAppSharedPreferencesProvider,
      k1.a_2 mWearableSharedPreferencesProvider) {
    this.mAppSharedPreferencesProvider = mAppSharedPreferencesProvider;
    this.mWearableSharedPreferencesProvider = mWearableSharedPreferencesProvider;
  }

  public static Y0.a_2 create(
      k1.a_2 mAppSharedPreferencesProvider,
      k1.a_2 mWearableSharedPreferencesProvider) {
    return new ConnectedDevicesActivity_MembersInjector(mAppSharedPreferencesProvider, mWearableSharedPreferencesProvider);
  }

  public void injectMembers(Object instance) {
    // Casts before delegating, so passing anything other than a ConnectedDevicesActivity throws
    // ClassCastException.
    injectMembers((ConnectedDevicesActivity) instance);
  }

  public void injectMembers(ConnectedDevicesActivity instance) {
    // get() is called again on every injection and its result is cast, so a value that is not a
    // SharedPreferences throws ClassCastException here.
    injectMAppSharedPreferences(instance, (SharedPreferences) mAppSharedPreferencesProvider.get());
    injectMWearableSharedPreferences(instance, (SharedPreferences) mWearableSharedPreferencesProvider.get());
  }

  /**
   * Writes the field directly, so the activity's field must stay visible to this package.
   */
  public static void injectMAppSharedPreferences(ConnectedDevicesActivity instance,
      SharedPreferences mAppSharedPreferences) {
    instance.mAppSharedPreferences = mAppSharedPreferences;
  }

  public static void injectMWearableSharedPreferences(ConnectedDevicesActivity instance,
      SharedPreferences mWearableSharedPreferences) {
    instance.mWearableSharedPreferences = mWearableSharedPreferences;
  }
}
