package edu.stanford.scgpm.phd.ui.setting;

import Y0.a_2;

import android.content.SharedPreferences;

import edu.stanford.scgpm.phd.utils.ContactEmail;

/**
 * Sets four fields on a SettingFragment from the sources given to the constructor.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SettingFragment_MembersInjector implements a_2<SettingFragment> {
  private final k1.a_2<SharedPreferences> mAppSharedPreferencesProvider;

  private final k1.a_2<SharedPreferences> mVMSharedPreferencesProvider;

  private final k1.a_2<SharedPreferences> mWearableSharedPreferencesProvider;

  private final k1.a_2<ContactEmail> contactEmailProvider;

  // Three arguments have the same type, so swapping any two compiles but gives the fragment the
  // wrong preferences.
  public SettingFragment_MembersInjector(k1.a_2<SharedPreferences> mAppSharedPreferencesProvider,
      k1.a_2<SharedPreferences> mVMSharedPreferencesProvider,
      k1.a_2<SharedPreferences> mWearableSharedPreferencesProvider,
      k1.a_2<ContactEmail> contactEmailProvider) {
    this.mAppSharedPreferencesProvider = mAppSharedPreferencesProvider;
    this.mVMSharedPreferencesProvider = mVMSharedPreferencesProvider;
    this.mWearableSharedPreferencesProvider = mWearableSharedPreferencesProvider;
    this.contactEmailProvider = contactEmailProvider;
  }

  public static a_2<SettingFragment> create(
      k1.a_2<SharedPreferences> mAppSharedPreferencesProvider,
      k1.a_2<SharedPreferences> mVMSharedPreferencesProvider,
      k1.a_2<SharedPreferences> mWearableSharedPreferencesProvider,
      k1.a_2<ContactEmail> contactEmailProvider) {
    return new SettingFragment_MembersInjector(mAppSharedPreferencesProvider, mVMSharedPreferencesProvider, mWearableSharedPreferencesProvider, contactEmailProvider);
  }

  @Override
  public void injectMembers(SettingFragment instance) {
    // get() is called once for each field on every injectMembers call, in the order app, VM,
    // wearable, then contact email.
    injectMAppSharedPreferences(instance, mAppSharedPreferencesProvider.get());
    injectMVMSharedPreferences(instance, mVMSharedPreferencesProvider.get());
    injectMWearableSharedPreferences(instance, mWearableSharedPreferencesProvider.get());
    injectContactEmail(instance, contactEmailProvider.get());
  }

  // These static setters write the fragment's fields directly, so the fields must be visible
  // within this package.
  public static void injectMAppSharedPreferences(SettingFragment instance,
      SharedPreferences mAppSharedPreferences) {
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
