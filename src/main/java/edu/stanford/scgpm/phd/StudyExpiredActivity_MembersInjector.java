package edu.stanford.scgpm.phd;

import android.content.SharedPreferences;

import dagger.MembersInjector;

/**
 * Copies three SharedPreferences instances into a StudyExpiredActivity's fields. The providers are
 * fixed at construction and shared by every injection.
 */
public final class StudyExpiredActivity_MembersInjector implements MembersInjector<StudyExpiredActivity> {
  private final k1.a_2 mAppSharedPreferencesProvider;

  private final k1.a_2 mWearableSharedPreferencesProvider;

  private final k1.a_2 mVMSharedPreferencesProvider;

  public StudyExpiredActivity_MembersInjector(
      k1.a_2 mAppSharedPreferencesProvider,
      k1.a_2 mWearableSharedPreferencesProvider,
      k1.a_2 mVMSharedPreferencesProvider) {
    this.mAppSharedPreferencesProvider = mAppSharedPreferencesProvider;
    this.mWearableSharedPreferencesProvider = mWearableSharedPreferencesProvider;
    this.mVMSharedPreferencesProvider = mVMSharedPreferencesProvider;
  }

  public static MembersInjector<StudyExpiredActivity> create(
      k1.a_2 mAppSharedPreferencesProvider,
      k1.a_2 mWearableSharedPreferencesProvider,
      k1.a_2 mVMSharedPreferencesProvider) {
    return new StudyExpiredActivity_MembersInjector(mAppSharedPreferencesProvider, mWearableSharedPreferencesProvider, mVMSharedPreferencesProvider);
  }

  @Override
  public void injectMembers(StudyExpiredActivity instance) {
    // Each get() runs again on every injection, in this fixed order. The cast throws
    // ClassCastException if a provider returns anything other than SharedPreferences.
    injectMAppSharedPreferences(instance, (SharedPreferences) mAppSharedPreferencesProvider.get());
    injectMWearableSharedPreferences(instance, (SharedPreferences) mWearableSharedPreferencesProvider.get());
    injectMVMSharedPreferences(instance, (SharedPreferences) mVMSharedPreferencesProvider.get());
  }

  /**
   * Assigns the field directly with no check, so a null argument is stored unchanged.
   */
  public static void injectMAppSharedPreferences(StudyExpiredActivity instance,
      SharedPreferences mAppSharedPreferences) {
    instance.mAppSharedPreferences = mAppSharedPreferences;
  }

  public static void injectMWearableSharedPreferences(StudyExpiredActivity instance,
      SharedPreferences mWearableSharedPreferences) {
    instance.mWearableSharedPreferences = mWearableSharedPreferences;
  }

  public static void injectMVMSharedPreferences(StudyExpiredActivity instance,
      SharedPreferences mVMSharedPreferences) {
    instance.mVMSharedPreferences = mVMSharedPreferences;
  }
}
