/*
 * Dagger members injector that fills PersonalBaselineThresholdActivity's package-visible
 * mWearableSharedPreferences field. Each injectMembers call asks the provider for a fresh value
 * and casts it to SharedPreferences. The activity triggers this through its application component
 * in onCreate, before it reads any preference.
 */
package edu.stanford.scgpm.phd;

import android.content.SharedPreferences;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PersonalBaselineThresholdActivity_MembersInjector implements MembersInjector<PersonalBaselineThresholdActivity> {
  /**
   * Raw Provider type, so the value it returns must be cast to SharedPreferences before
   * assignment.
   */
  private final Provider mWearableSharedPreferencesProvider;

  public PersonalBaselineThresholdActivity_MembersInjector(
      Provider mWearableSharedPreferencesProvider) {
    this.mWearableSharedPreferencesProvider = mWearableSharedPreferencesProvider;
  }

  public static MembersInjector<PersonalBaselineThresholdActivity> create(
      Provider mWearableSharedPreferencesProvider) {
    return new PersonalBaselineThresholdActivity_MembersInjector(mWearableSharedPreferencesProvider);
  }

  @Override
  public void injectMembers(PersonalBaselineThresholdActivity instance) {
    injectMWearableSharedPreferences(instance, (SharedPreferences) mWearableSharedPreferencesProvider.get());
  }

  /**
   * Writes the field directly, which works only because the field is package-private and this
   * class shares the activity's package.
   */
  public static void injectMWearableSharedPreferences(
      PersonalBaselineThresholdActivity instance, SharedPreferences mWearableSharedPreferences) {
    instance.mWearableSharedPreferences = mWearableSharedPreferences;
  }
}
