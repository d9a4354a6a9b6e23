/*
 * Dagger members injector for UCLAProgramModuleActivity that keeps two SharedPreferences providers
 * and copies one value from each into the activity's matching field. Since both providers share a
 * type, the constructor argument order alone decides which preferences become the VM ones and
 * which the app ones.
 */
package edu.stanford.scgpm.phd;

import android.content.SharedPreferences;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class UCLAProgramModuleActivity_MembersInjector implements MembersInjector<UCLAProgramModuleActivity> {
  /**
   * Passed first to the constructor and to create; its value goes into mVMSharedPreferences.
   */
  private final Provider<SharedPreferences> mVMSharedPreferencesProvider;

  private final Provider<SharedPreferences> mAppSharedPreferencesProvider;

  public UCLAProgramModuleActivity_MembersInjector(
      Provider<SharedPreferences> mVMSharedPreferencesProvider,
      Provider<SharedPreferences> mAppSharedPreferencesProvider) {
    this.mVMSharedPreferencesProvider = mVMSharedPreferencesProvider;
    this.mAppSharedPreferencesProvider = mAppSharedPreferencesProvider;
  }

  public static MembersInjector<UCLAProgramModuleActivity> create(
      Provider<SharedPreferences> mVMSharedPreferencesProvider,
      Provider<SharedPreferences> mAppSharedPreferencesProvider) {
    return new UCLAProgramModuleActivity_MembersInjector(mVMSharedPreferencesProvider, mAppSharedPreferencesProvider);
  }

  @Override
  public void injectMembers(UCLAProgramModuleActivity instance) {
    // Each call fetches from both providers, VM first; whether the results are the same object
    // depends on how the providers are bound.
    injectMVMSharedPreferences(instance, mVMSharedPreferencesProvider.get());
    injectMAppSharedPreferences(instance, mAppSharedPreferencesProvider.get());
  }

  public static void injectMVMSharedPreferences(UCLAProgramModuleActivity instance,
      SharedPreferences mVMSharedPreferences) {
    // Each static setter fills one field on its own, so callers can inject a single value without
    // an injector.
    instance.mVMSharedPreferences = mVMSharedPreferences;
  }

  public static void injectMAppSharedPreferences(UCLAProgramModuleActivity instance,
      SharedPreferences mAppSharedPreferences) {
    instance.mAppSharedPreferences = mAppSharedPreferences;
  }
}
