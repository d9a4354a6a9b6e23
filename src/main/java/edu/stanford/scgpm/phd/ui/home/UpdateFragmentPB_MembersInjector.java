/*
 * Fills six injected fields of an UpdateFragmentPB from Dagger providers. The constructor, or
 * create, stores the providers. Each injectMembers call then asks every provider for a value and
 * writes it through the matching public static inject method, and each of those can also be called
 * on its own.
 */
package edu.stanford.scgpm.phd.ui.home;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import edu.stanford.scgpm.phd.model.HealthAlarms;
import edu.stanford.scgpm.phd.utils.VMDataService;
import edu.stanford.scgpm.phd.utils.crypto_utils.EncryptionKeystore;

import javax.inject.Provider;

public final class UpdateFragmentPB_MembersInjector implements MembersInjector<UpdateFragmentPB> {
  private final Provider<HealthAlarms> mHealthAlarmsProvider;

  private final Provider<SharedPreferences> mAppSharedPreferencesProvider;

  /**
   * Three providers share the SharedPreferences type, so only their argument position tells the
   * app, VM and wearable preferences apart. Swapping two arguments in the constructor or in create
   * would still compile but would inject the wrong preferences.
   */
  private final Provider<SharedPreferences> mVMSharedPreferencesProvider;

  private final Provider<SharedPreferences> mWearableSharedPreferencesProvider;

  private final Provider<EncryptionKeystore> keystoreProvider;

  private final Provider<VMDataService> mVMDataServiceProvider;

  /**
   * Stores each provider without calling it. No values are fetched until injectMembers runs.
   */
  public UpdateFragmentPB_MembersInjector(Provider<HealthAlarms> mHealthAlarmsProvider,
      Provider<SharedPreferences> mAppSharedPreferencesProvider,
      Provider<SharedPreferences> mVMSharedPreferencesProvider,
      Provider<SharedPreferences> mWearableSharedPreferencesProvider,
      Provider<EncryptionKeystore> keystoreProvider,
      Provider<VMDataService> mVMDataServiceProvider) {
    this.mHealthAlarmsProvider = mHealthAlarmsProvider;
    this.mAppSharedPreferencesProvider = mAppSharedPreferencesProvider;
    this.mVMSharedPreferencesProvider = mVMSharedPreferencesProvider;
    this.mWearableSharedPreferencesProvider = mWearableSharedPreferencesProvider;
    this.keystoreProvider = keystoreProvider;
    this.mVMDataServiceProvider = mVMDataServiceProvider;
  }

  /**
   * Only delegates to the constructor, so its arguments must follow the same order.
   */
  public static MembersInjector<UpdateFragmentPB> create(
      Provider<HealthAlarms> mHealthAlarmsProvider,
      Provider<SharedPreferences> mAppSharedPreferencesProvider,
      Provider<SharedPreferences> mVMSharedPreferencesProvider,
      Provider<SharedPreferences> mWearableSharedPreferencesProvider,
      Provider<EncryptionKeystore> keystoreProvider,
      Provider<VMDataService> mVMDataServiceProvider) {
    return new UpdateFragmentPB_MembersInjector(mHealthAlarmsProvider, mAppSharedPreferencesProvider, mVMSharedPreferencesProvider, mWearableSharedPreferencesProvider, keystoreProvider, mVMDataServiceProvider);
  }

  @Override
  public void injectMembers(UpdateFragmentPB instance) {
    // Calls get() on every provider each time it runs; whether the same object comes back depends
    // on the provider, not on this class. Fields are written in declaration order. If a get()
    // throws, the fields already written stay set and the later ones are left untouched.
    injectMHealthAlarms(instance, mHealthAlarmsProvider.get());
    injectMAppSharedPreferences(instance, mAppSharedPreferencesProvider.get());
    injectMVMSharedPreferences(instance, mVMSharedPreferencesProvider.get());
    injectMWearableSharedPreferences(instance, mWearableSharedPreferencesProvider.get());
    injectKeystore(instance, keystoreProvider.get());
    injectMVMDataService(instance, mVMDataServiceProvider.get());
  }

  /**
   * Assigns directly with no null check, so a null argument clears the field. The field must be
   * reachable from this package.
   */
  public static void injectMHealthAlarms(UpdateFragmentPB instance, HealthAlarms mHealthAlarms) {
    instance.mHealthAlarms = mHealthAlarms;
  }

  public static void injectMAppSharedPreferences(UpdateFragmentPB instance,
      SharedPreferences mAppSharedPreferences) {
    instance.mAppSharedPreferences = mAppSharedPreferences;
  }

  public static void injectMVMSharedPreferences(UpdateFragmentPB instance,
      SharedPreferences mVMSharedPreferences) {
    instance.mVMSharedPreferences = mVMSharedPreferences;
  }

  public static void injectMWearableSharedPreferences(UpdateFragmentPB instance,
      SharedPreferences mWearableSharedPreferences) {
    instance.mWearableSharedPreferences = mWearableSharedPreferences;
  }

  /**
   * Runs fifth during injectMembers, after all three preference fields are set.
   */
  public static void injectKeystore(UpdateFragmentPB instance, EncryptionKeystore keystore) {
    instance.keystore = keystore;
  }

  public static void injectMVMDataService(UpdateFragmentPB instance,
      VMDataService mVMDataService) {
    // Last assignment in injectMembers. This field exists only on UpdateFragmentPB, not on
    // UpdateFragment.
    instance.mVMDataService = mVMDataService;
  }
}
