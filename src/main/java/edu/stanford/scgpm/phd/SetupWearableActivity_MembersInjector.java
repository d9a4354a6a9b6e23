/*
 * Sets the mAppSharedPreferences field of SetupWearableActivity from one provider. The constructor
 * and create only store that provider. injectMembers fetches one value, casts it to
 * SharedPreferences and assigns it through the static setter.
 */
package edu.stanford.scgpm.phd;

import android.content.SharedPreferences;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SetupWearableActivity_MembersInjector implements MembersInjector {
  private final Provider mAppSharedPreferencesProvider;

  public SetupWearableActivity_MembersInjector(Provider mAppSharedPreferencesProvider) {
    this.mAppSharedPreferencesProvider = mAppSharedPreferencesProvider;
  }

  public static MembersInjector create(Provider mAppSharedPreferencesProvider) {
    return new SetupWearableActivity_MembersInjector(mAppSharedPreferencesProvider);
    }

  @Override
  public void injectMembers(Object instance) {
    // The cast means that passing any other instance type throws ClassCastException.
    injectMembers((SetupWearableActivity)instance);
  }

  public void injectMembers(SetupWearableActivity instance) {
    injectMAppSharedPreferences(instance, (SharedPreferences) mAppSharedPreferencesProvider.get());
    }

    public static void injectMAppSharedPreferences(SetupWearableActivity instance,
    SharedPreferences mAppSharedPreferences) {
    instance.mAppSharedPreferences = mAppSharedPreferences;
  }
}
