/*
 * Dagger members injector that sets PersonalBaselineTimeWindowActivity's package-visible
 * mWearableSharedPreferences field. injectMembers gets a value from the provider on every call and
 * casts it to SharedPreferences. The activity triggers it in onCreate, before it reads the saved
 * time window.
 */
package edu.stanford.scgpm.phd;

import android.content.SharedPreferences;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PersonalBaselineTimeWindowActivity_MembersInjector implements MembersInjector<PersonalBaselineTimeWindowActivity> {
  /**
   * Raw Provider, so callers rely on it returning a SharedPreferences; any other type fails the
   * cast in injectMembers.
   */
  private final Provider mWearableSharedPreferencesProvider;

  public PersonalBaselineTimeWindowActivity_MembersInjector(
      Provider mWearableSharedPreferencesProvider) {
    this.mWearableSharedPreferencesProvider = mWearableSharedPreferencesProvider;
  }

  public static MembersInjector<PersonalBaselineTimeWindowActivity> create(
      Provider mWearableSharedPreferencesProvider) {
    return new PersonalBaselineTimeWindowActivity_MembersInjector(mWearableSharedPreferencesProvider);
  }

  @Override
  public void injectMembers(PersonalBaselineTimeWindowActivity instance) {
    injectMWearableSharedPreferences(instance, (SharedPreferences) mWearableSharedPreferencesProvider.get());
  }

  /**
   * Direct field assignment, possible because this class shares the activity's package.
   */
  public static void injectMWearableSharedPreferences(
      PersonalBaselineTimeWindowActivity instance, SharedPreferences mWearableSharedPreferences) {
    instance.mWearableSharedPreferences = mWearableSharedPreferences;
  }
}
