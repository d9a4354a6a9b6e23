/*
 * Member injector for HomeParentFragment. It holds one provider for each field and, in
 * injectMembers, asks each provider for a value and writes it straight into the matching field.
 * The two static inject methods let each field be set on its own. This only works because the
 * target fields are not private.
 */
package edu.stanford.scgpm.phd.ui.home;

import android.content.SharedPreferences;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class HomeParentFragment_MembersInjector implements MembersInjector<HomeParentFragment> {
  private final Provider<SharedPreferences> mAppSharedPreferencesProvider;

  private final Provider<SharedPreferences> mVMSharedPreferencesProvider;

  public HomeParentFragment_MembersInjector(
      Provider<SharedPreferences> mAppSharedPreferencesProvider,
      Provider<SharedPreferences> mVMSharedPreferencesProvider) {
    this.mAppSharedPreferencesProvider = mAppSharedPreferencesProvider;
    this.mVMSharedPreferencesProvider = mVMSharedPreferencesProvider;
  }

  public static MembersInjector<HomeParentFragment> create(
      Provider<SharedPreferences> mAppSharedPreferencesProvider,
      Provider<SharedPreferences> mVMSharedPreferencesProvider) {
    return new HomeParentFragment_MembersInjector(mAppSharedPreferencesProvider, mVMSharedPreferencesProvider);
  }

  @Override
  public void injectMembers(HomeParentFragment instance) {
    // A provider is queried on every injectMembers call, so the injected objects depend on how
    // each provider is scoped.
    injectMAppSharedPreferences(instance, mAppSharedPreferencesProvider.get());
    injectMVMSharedPreferences(instance, mVMSharedPreferencesProvider.get());
  }

  /**
   * Assigns directly to the field, with no null check on either argument.
   */
  public static void injectMAppSharedPreferences(HomeParentFragment instance,
      SharedPreferences mAppSharedPreferences) {
    instance.mAppSharedPreferences = mAppSharedPreferences;
  }

  public static void injectMVMSharedPreferences(HomeParentFragment instance,
      SharedPreferences mVMSharedPreferences) {
    instance.mVMSharedPreferences = mVMSharedPreferences;
  }
}
