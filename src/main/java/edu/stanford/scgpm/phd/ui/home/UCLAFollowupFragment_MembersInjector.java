/*
 * Fills the dependency fields of a UCLAFollowupFragment from five javax.inject Providers,
 * following Dagger's MembersInjector contract. The constructor, or the static create factory,
 * stores one provider per field. injectMembers then calls get() on each provider in a fixed order,
 * casts the result to the field's type, and hands it to the matching static inject method, which
 * writes the package-visible field directly. Three providers feed SharedPreferences fields, so a
 * provider wired to the wrong slot would still pass the cast while the fragment reads the wrong
 * preferences.
 */
package edu.stanford.scgpm.phd.ui.home;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import edu.stanford.scgpm.phd.model.HealthAlarms;
import edu.stanford.scgpm.phd.utils.crypto_utils.EncryptionKeystore;
import javax.inject.Provider;

public final class UCLAFollowupFragment_MembersInjector implements MembersInjector<UCLAFollowupFragment> {
  /**
   * The providers are raw Provider types, so their element types are checked only by the casts in
   * injectMembers. A mismatched provider fails there with a ClassCastException, not at
   * construction.
   */
  private final Provider mHealthAlarmsProvider;

  private final Provider mAppSharedPreferencesProvider;

  private final Provider mVMSharedPreferencesProvider;

  private final Provider mWearableSharedPreferencesProvider;

  private final Provider keystoreProvider;

  public UCLAFollowupFragment_MembersInjector(
      Provider mHealthAlarmsProvider,
      Provider mAppSharedPreferencesProvider,
      Provider mVMSharedPreferencesProvider,
      Provider mWearableSharedPreferencesProvider,
      Provider keystoreProvider) {
    this.mHealthAlarmsProvider = mHealthAlarmsProvider;
    this.mAppSharedPreferencesProvider = mAppSharedPreferencesProvider;
    this.mVMSharedPreferencesProvider = mVMSharedPreferencesProvider;
    this.mWearableSharedPreferencesProvider = mWearableSharedPreferencesProvider;
    this.keystoreProvider = keystoreProvider;
  }

  public static MembersInjector<UCLAFollowupFragment> create(
      Provider mHealthAlarmsProvider,
      Provider mAppSharedPreferencesProvider,
      Provider mVMSharedPreferencesProvider,
      Provider mWearableSharedPreferencesProvider,
      Provider keystoreProvider) {
    return new UCLAFollowupFragment_MembersInjector(mHealthAlarmsProvider, mAppSharedPreferencesProvider, mVMSharedPreferencesProvider, mWearableSharedPreferencesProvider, keystoreProvider);
  }

  @Override
  public void injectMembers(UCLAFollowupFragment instance) {
    // The five get() calls happen together here, so every provider must be able to supply its
    // value by the time the fragment is injected.
    injectMHealthAlarms(instance, (HealthAlarms) mHealthAlarmsProvider.get());
    injectMAppSharedPreferences(instance, (SharedPreferences) mAppSharedPreferencesProvider.get());
    injectMVMSharedPreferences(instance, (SharedPreferences) mVMSharedPreferencesProvider.get());
    injectMWearableSharedPreferences(instance, (SharedPreferences) mWearableSharedPreferencesProvider.get());
    injectKeystore(instance, (EncryptionKeystore) keystoreProvider.get());
  }

  /**
   * Each static inject method sets a single field with no null check, so a null from a provider is
   * stored as is. They can also be called on their own to set one field without building an
   * injector.
   */
  public static void injectMHealthAlarms(UCLAFollowupFragment instance, HealthAlarms mHealthAlarms) {
    instance.mHealthAlarms = mHealthAlarms;
  }

  public static void injectMAppSharedPreferences(UCLAFollowupFragment instance,
      SharedPreferences mAppSharedPreferences) {
    instance.mAppSharedPreferences = mAppSharedPreferences;
  }

  public static void injectMVMSharedPreferences(UCLAFollowupFragment instance,
      SharedPreferences mVMSharedPreferences) {
    instance.mVMSharedPreferences = mVMSharedPreferences;
  }

  public static void injectMWearableSharedPreferences(UCLAFollowupFragment instance,
      SharedPreferences mWearableSharedPreferences) {
    instance.mWearableSharedPreferences = mWearableSharedPreferences;
  }

  public static void injectKeystore(UCLAFollowupFragment instance, EncryptionKeystore keystore) {
    instance.keystore = keystore;
  }
}
