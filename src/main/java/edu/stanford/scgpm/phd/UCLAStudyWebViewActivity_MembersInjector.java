/*
 * Sets the SharedPreferences field of UCLAStudyWebViewActivity from a Provider, in Dagger's
 * MembersInjector form. The constructor keeps the provider, and each injectMembers call asks it
 * for a value and writes that value into the activity's package-visible field.
 */
package edu.stanford.scgpm.phd;

import android.content.SharedPreferences;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class UCLAStudyWebViewActivity_MembersInjector implements MembersInjector<UCLAStudyWebViewActivity> {
  private final Provider<SharedPreferences> mAppSharedPreferencesProvider;

  public UCLAStudyWebViewActivity_MembersInjector(Provider<SharedPreferences> mAppSharedPreferencesProvider) {
    this.mAppSharedPreferencesProvider = mAppSharedPreferencesProvider;
  }

  public static MembersInjector<UCLAStudyWebViewActivity> create(
      Provider<SharedPreferences> mAppSharedPreferencesProvider) {
    return new UCLAStudyWebViewActivity_MembersInjector(mAppSharedPreferencesProvider);
  }

  @Override
  public void injectMembers(UCLAStudyWebViewActivity instance) {
    // get() is called on every injection, so whether activities share one preferences object
    // depends on the provider.
    injectMAppSharedPreferences(instance, mAppSharedPreferencesProvider.get());
  }

  public static void injectMAppSharedPreferences(UCLAStudyWebViewActivity instance,
      SharedPreferences mAppSharedPreferences) {
    instance.mAppSharedPreferences = mAppSharedPreferences;
  }
}
