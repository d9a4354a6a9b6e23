/*
 * A Dagger injector that fills a SettingFragment's fields after the fragment exists. It holds one
 * Provider per dependency. injectMembers takes a value from each provider and assigns it to the
 * matching field. Three of the providers yield SharedPreferences and one yields ContactEmail. The
 * static inject methods make the same assignments one field at a time.
 */
package edu.stanford.scgpm.phd.ui.setting;

import dagger.MembersInjector;

import android.content.SharedPreferences;

import edu.stanford.scgpm.phd.utils.ContactEmail;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SettingFragment_MembersInjector implements MembersInjector<SettingFragment> {
  // All three SharedPreferences providers have the same type. Which store reaches which field
  // therefore depends entirely on the argument order in the constructor and in create.
  private final Provider<SharedPreferences> mAppSharedPreferencesProvider;

  private final Provider<SharedPreferences> mVMSharedPreferencesProvider;

  private final Provider<SharedPreferences> mWearableSharedPreferencesProvider;

  private final Provider<ContactEmail> contactEmailProvider;

  public SettingFragment_MembersInjector(Provider<SharedPreferences> mAppSharedPreferencesProvider,
      Provider<SharedPreferences> mVMSharedPreferencesProvider,
      Provider<SharedPreferences> mWearableSharedPreferencesProvider,
      Provider<ContactEmail> contactEmailProvider) {
    this.mAppSharedPreferencesProvider = mAppSharedPreferencesProvider;
    this.mVMSharedPreferencesProvider = mVMSharedPreferencesProvider;
    this.mWearableSharedPreferencesProvider = mWearableSharedPreferencesProvider;
    this.contactEmailProvider = contactEmailProvider;
  }

  public static MembersInjector<SettingFragment> create(
      Provider<SharedPreferences> mAppSharedPreferencesProvider,
      Provider<SharedPreferences> mVMSharedPreferencesProvider,
      Provider<SharedPreferences> mWearableSharedPreferencesProvider,
      Provider<ContactEmail> contactEmailProvider) {
    return new SettingFragment_MembersInjector(mAppSharedPreferencesProvider, mVMSharedPreferencesProvider, mWearableSharedPreferencesProvider, contactEmailProvider);
  }

  @Override
  public void injectMembers(SettingFragment instance) {
    // Each get runs at injection time, so the fragment receives whatever the provider yields at
    // that moment. The fields are assigned in this fixed order.
    injectMAppSharedPreferences(instance, mAppSharedPreferencesProvider.get());
    injectMVMSharedPreferences(instance, mVMSharedPreferencesProvider.get());
    injectMWearableSharedPreferences(instance, mWearableSharedPreferencesProvider.get());
    injectContactEmail(instance, contactEmailProvider.get());
  }

  public static void injectMAppSharedPreferences(SettingFragment instance,
      SharedPreferences mAppSharedPreferences) {
    // Writes the field directly, so the field must be visible from this package and cannot be
    // private in SettingFragment.
    instance.mAppSharedPreferences = mAppSharedPreferences;
  }

  public static void injectMVMSharedPreferences(SettingFragment instance,
      SharedPreferences mVMSharedPreferences) {
    instance.mVMSharedPreferences = mVMSharedPreferences;
  }

  public static void injectMWearableSharedPreferences(SettingFragment instance,
      SharedPreferences mWearableSharedPreferences) {
    instance.mWearableSharedPreferences = mWearableSharedPreferences;
  }

  public static void injectContactEmail(SettingFragment instance, ContactEmail contactEmail) {
    instance.contactEmail = contactEmail;
  }
}
