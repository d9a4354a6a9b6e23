/*
 * Fills the five @Inject fields of BeneficialExposomeWeeklyTaskFragment from providers held by
 * this injector. create and the constructor only store the providers. Each injectMembers call asks
 * every provider for a value, in the order keystore, VM preferences, health alarms, app
 * preferences, wearable preferences, and assigns it through the matching static setter. The three
 * SharedPreferences providers share a type and are told apart only by their position in the
 * argument list.
 */
package edu.stanford.scgpm.phd.ui.home;

import android.content.SharedPreferences;

import dagger.MembersInjector;
import edu.stanford.scgpm.phd.model.HealthAlarms;
import edu.stanford.scgpm.phd.utils.crypto_utils.EncryptionKeystore;

import javax.inject.Provider;

public final class BeneficialExposomeWeeklyTaskFragment_MembersInjector implements
    MembersInjector<BeneficialExposomeWeeklyTaskFragment> {
  private final Provider<EncryptionKeystore> keystoreProvider;

  private final Provider<SharedPreferences> mVMSharedPreferencesProvider;

  private final Provider<HealthAlarms> mHealthAlarmsProvider;

  private final Provider<SharedPreferences> mAppSharedPreferencesProvider;

  private final Provider<SharedPreferences> mWearableSharedPreferencesProvider;

  /**
   * Argument order matters: three providers have the same SharedPreferences type, so swapping two
   * of them would still compile but would inject the wrong store into a field.
   */
  public BeneficialExposomeWeeklyTaskFragment_MembersInjector(
      Provider<EncryptionKeystore> keystoreProvider,
      Provider<SharedPreferences> mVMSharedPreferencesProvider,
      Provider<HealthAlarms> mHealthAlarmsProvider,
      Provider<SharedPreferences> mAppSharedPreferencesProvider,
      Provider<SharedPreferences> mWearableSharedPreferencesProvider) {
    this.keystoreProvider = keystoreProvider;
    this.mVMSharedPreferencesProvider = mVMSharedPreferencesProvider;
    this.mHealthAlarmsProvider = mHealthAlarmsProvider;
    this.mAppSharedPreferencesProvider = mAppSharedPreferencesProvider;
    this.mWearableSharedPreferencesProvider = mWearableSharedPreferencesProvider;
  }

  public static MembersInjector<BeneficialExposomeWeeklyTaskFragment> create(
      Provider<EncryptionKeystore> keystoreProvider,
      Provider<SharedPreferences> mVMSharedPreferencesProvider,
      Provider<HealthAlarms> mHealthAlarmsProvider,
      Provider<SharedPreferences> mAppSharedPreferencesProvider,
      Provider<SharedPreferences> mWearableSharedPreferencesProvider) {
      return new BeneficialExposomeWeeklyTaskFragment_MembersInjector(keystoreProvider, mVMSharedPreferencesProvider, mHealthAlarmsProvider, mAppSharedPreferencesProvider, mWearableSharedPreferencesProvider);
  }

  /**
   * These static setters assign the fragment's package-private fields directly, so they work only
   * from this package and need those fields to stay non-private.
   */
  public static void injectKeystore(BeneficialExposomeWeeklyTaskFragment instance,
      EncryptionKeystore keystore) {
    instance.keystore = keystore;
  }

  public static void injectMVMSharedPreferences(BeneficialExposomeWeeklyTaskFragment instance,
      SharedPreferences mVMSharedPreferences) {
    instance.mVMSharedPreferences = mVMSharedPreferences;
  }

  public static void injectMHealthAlarms(BeneficialExposomeWeeklyTaskFragment instance,
      HealthAlarms mHealthAlarms) {
    instance.mHealthAlarms = mHealthAlarms;
  }

  public static void injectMAppSharedPreferences(BeneficialExposomeWeeklyTaskFragment instance,
      SharedPreferences mAppSharedPreferences) {
    instance.mAppSharedPreferences = mAppSharedPreferences;
  }

  public static void injectMWearableSharedPreferences(
      BeneficialExposomeWeeklyTaskFragment instance,
      SharedPreferences mWearableSharedPreferences) {
    instance.mWearableSharedPreferences = mWearableSharedPreferences;
  }

  /**
   * get() is called on each provider for every injection, so whether instances are shared between
   * fragments depends on how the providers are scoped.
   */
  @Override
  public void injectMembers(BeneficialExposomeWeeklyTaskFragment instance) {
    injectKeystore(instance, keystoreProvider.get());
    injectMVMSharedPreferences(instance, mVMSharedPreferencesProvider.get());
    injectMHealthAlarms(instance, mHealthAlarmsProvider.get());
    injectMAppSharedPreferences(instance, mAppSharedPreferencesProvider.get());
    injectMWearableSharedPreferences(instance, mWearableSharedPreferencesProvider.get());
  }
}
