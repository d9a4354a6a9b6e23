/*
 * Assigns the SharedPreferences dependency of PersonalBaselineAlgorithmActivity for Dagger.
 * injectMembers resolves the provider on each call and delegates to the static setter. The setter
 * writes the activity's package-private field directly.
 */
package edu.stanford.scgpm.phd;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PersonalBaselineAlgorithmActivity_MembersInjector implements MembersInjector<PersonalBaselineAlgorithmActivity> {
    private final Provider<SharedPreferences> mWearableSharedPreferencesProvider;

    public PersonalBaselineAlgorithmActivity_MembersInjector(
            Provider<SharedPreferences> mWearableSharedPreferencesProvider) {
        this.mWearableSharedPreferencesProvider = mWearableSharedPreferencesProvider;
    }

    /**
     * Returns a new injector on each call, holding only the provider.
     */
    public static MembersInjector<PersonalBaselineAlgorithmActivity> create(
            Provider<SharedPreferences> mWearableSharedPreferencesProvider) {
        return new PersonalBaselineAlgorithmActivity_MembersInjector(mWearableSharedPreferencesProvider);
    }

    @Override // dagger.MembersInjector
    public void injectMembers(PersonalBaselineAlgorithmActivity instance) {
        injectMWearableSharedPreferences(instance, mWearableSharedPreferencesProvider.get());
    }

    public static void injectMWearableSharedPreferences(
            PersonalBaselineAlgorithmActivity instance, SharedPreferences mWearableSharedPreferences) {
        // The value is stored as given, with no null check.
        instance.mWearableSharedPreferences = mWearableSharedPreferences;
    }
}
