/*
 * Injects three SharedPreferences into a StudyExpiredActivity, implementing Dagger's
 * MembersInjector with one Provider per field. injectMembers pulls a value from each provider and
 * hands it to the matching static inject method, which assigns the activity field. create is a
 * plain factory around the constructor, and the static inject methods can be called on their own
 * to set a single field without any providers.
 */
package edu.stanford.scgpm.phd;

import android.content.SharedPreferences;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class StudyExpiredActivity_MembersInjector implements MembersInjector<StudyExpiredActivity> {
  /**
   * The providers are raw types, so each value is cast to SharedPreferences in injectMembers, and
   * a provider that returns another type fails there with ClassCastException.
   */
  private final Provider mAppSharedPreferencesProvider;

  private final Provider mWearableSharedPreferencesProvider;

  private final Provider mVMSharedPreferencesProvider;

  public StudyExpiredActivity_MembersInjector(
      Provider mAppSharedPreferencesProvider,
      Provider mWearableSharedPreferencesProvider,
      Provider mVMSharedPreferencesProvider) {
    this.mAppSharedPreferencesProvider = mAppSharedPreferencesProvider;
    this.mWearableSharedPreferencesProvider = mWearableSharedPreferencesProvider;
    this.mVMSharedPreferencesProvider = mVMSharedPreferencesProvider;
  }

  public static MembersInjector<StudyExpiredActivity> create(
      Provider mAppSharedPreferencesProvider,
      Provider mWearableSharedPreferencesProvider,
      Provider mVMSharedPreferencesProvider) {
    return new StudyExpiredActivity_MembersInjector(mAppSharedPreferencesProvider, mWearableSharedPreferencesProvider, mVMSharedPreferencesProvider);
  }

  @Override
  public void injectMembers(StudyExpiredActivity instance) {
    // get() is called on every injection, so whether instances are shared across activities
    // depends on the providers. Fields are set in the order app, wearable, VM.
    injectMAppSharedPreferences(instance, (SharedPreferences) mAppSharedPreferencesProvider.get());
    injectMWearableSharedPreferences(instance, (SharedPreferences) mWearableSharedPreferencesProvider.get());
    injectMVMSharedPreferences(instance, (SharedPreferences) mVMSharedPreferencesProvider.get());
  }

  /**
   * Assigns the package-visible field directly, with no null check.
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
