/*
 * Fills the fragment's five package-visible dependency fields from Dagger providers. create builds
 * the injector from five providers; injectMembers takes one value from each and passes it to the
 * matching static inject method, which writes the field directly. The fragment requests this
 * injection through its application component in onCreateView, so the fields are set before it
 * builds the grid adapter or reads preferences.
 */
package edu.stanford.scgpm.phd.ui.home;

import android.content.SharedPreferences;

import dagger.MembersInjector;
import edu.stanford.scgpm.phd.model.HealthAlarms;
import edu.stanford.scgpm.phd.utils.crypto_utils.EncryptionKeystore;

import javax.inject.Provider;

public final class BeneficialExposomeDailyTaskFragment_MembersInjector implements MembersInjector<BeneficialExposomeDailyTaskFragment> {
  /**
   * Only stores the providers; no value is fetched until injectMembers runs.
   */
  public BeneficialExposomeDailyTaskFragment_MembersInjector(Provider<HealthAlarms> mHealthAlarmsProvider, Provider<EncryptionKeystore> keystoreProvider, Provider<SharedPreferences> mVMSharedPreferencesProvider, Provider<SharedPreferences> mAppSharedPreferencesProvider, Provider<SharedPreferences> mWearableSharedPreferencesProvider) {
    this.mHealthAlarmsProvider = mHealthAlarmsProvider;
    this.keystoreProvider = keystoreProvider;
    this.mVMSharedPreferencesProvider = mVMSharedPreferencesProvider;
    this.mAppSharedPreferencesProvider = mAppSharedPreferencesProvider;
    this.mWearableSharedPreferencesProvider = mWearableSharedPreferencesProvider;
  }

  /**
   * Static factory taking the same arguments, in the same order, as the constructor.
   */
  public static MembersInjector<BeneficialExposomeDailyTaskFragment> create(
      Provider<HealthAlarms> mHealthAlarmsProvider, Provider<EncryptionKeystore> keystoreProvider,
      Provider<SharedPreferences> mVMSharedPreferencesProvider,
      Provider<SharedPreferences> mAppSharedPreferencesProvider,
      Provider<SharedPreferences> mWearableSharedPreferencesProvider) {
    return new BeneficialExposomeDailyTaskFragment_MembersInjector(mHealthAlarmsProvider, keystoreProvider, mVMSharedPreferencesProvider, mAppSharedPreferencesProvider, mWearableSharedPreferencesProvider);
  }

  private final Provider<HealthAlarms> mHealthAlarmsProvider;

  private final Provider<EncryptionKeystore> keystoreProvider;

  /**
   * The three SharedPreferences providers have the same type, so only their argument position
   * tells them apart.
   */
  private final Provider<SharedPreferences> mVMSharedPreferencesProvider;

  private final Provider<SharedPreferences> mAppSharedPreferencesProvider;

  private final Provider<SharedPreferences> mWearableSharedPreferencesProvider;

  /**
   * Fetches one value from each provider on every call, so a provider that returns new instances
   * gives each fragment its own; all five fields are set.
   */
  @Override
  public void injectMembers(BeneficialExposomeDailyTaskFragment instance) {
    injectMHealthAlarms(instance, mHealthAlarmsProvider.get());
    injectKeystore(instance, keystoreProvider.get());
    injectMVMSharedPreferences(instance, mVMSharedPreferencesProvider.get());
    injectMAppSharedPreferences(instance, mAppSharedPreferencesProvider.get());
    injectMWearableSharedPreferences(instance, mWearableSharedPreferencesProvider.get());
  }

  /**
   * Each static inject method writes one field directly, which compiles only because the
   * fragment's fields are package-visible and this class is in the same package.
   */
  public static void injectKeystore(BeneficialExposomeDailyTaskFragment instance, EncryptionKeystore keystore) {
    instance.keystore = keystore;
  }

  public static void injectMAppSharedPreferences(BeneficialExposomeDailyTaskFragment instance,
      SharedPreferences mAppSharedPreferences) {
    instance.mAppSharedPreferences = mAppSharedPreferences;
  }

  public static void injectMHealthAlarms(BeneficialExposomeDailyTaskFragment instance,
      HealthAlarms mHealthAlarms) {
    instance.mHealthAlarms = mHealthAlarms;
  }

  public static void injectMVMSharedPreferences(BeneficialExposomeDailyTaskFragment instance,
      SharedPreferences mVMSharedPreferences) {
    instance.mVMSharedPreferences = mVMSharedPreferences;
  }

  public static void injectMWearableSharedPreferences(BeneficialExposomeDailyTaskFragment instance,
      SharedPreferences mWearableSharedPreferences) {
    instance.mWearableSharedPreferences = mWearableSharedPreferences;
  }
}
