/*
 * Dagger members injector that fills four HealthFragment fields from providers: a Fitbit
 * retriever, a Google Fit retriever and two SharedPreferences. The constructor or create stores
 * the providers. injectMembers then calls get once on each provider and hands the result to the
 * matching static setter, which writes the field directly. The static setters can also be called
 * on their own to set a single field.
 */
package edu.stanford.scgpm.phd.ui.health;

import android.content.SharedPreferences;

import dagger.MembersInjector;
import edu.stanford.scgpm.phd.networks.fitbit.FitbitDataRetriever;
import edu.stanford.scgpm.phd.networks.google_fit.GoogleFitDataRetriever;

import javax.inject.Provider;

public final class HealthFragment_MembersInjector implements MembersInjector<HealthFragment> {
  private final Provider<FitbitDataRetriever> mFitbitDataReceiverProvider;

  private final Provider<GoogleFitDataRetriever> mGoogleFitDataReceiverProvider;

  /**
   * This shares its type with the app preferences provider below. Only argument position in the
   * constructor and in create keeps the wearable and app preferences apart, and swapping them
   * would still compile.
   */
  private final Provider<SharedPreferences> mWearableSharedPreferencesProvider;

  private final Provider<SharedPreferences> mAppSharedPreferencesProvider;

  public HealthFragment_MembersInjector(
      Provider<FitbitDataRetriever> mFitbitDataReceiverProvider,
      Provider<GoogleFitDataRetriever> mGoogleFitDataReceiverProvider,
      Provider<SharedPreferences> mWearableSharedPreferencesProvider,
      Provider<SharedPreferences> mAppSharedPreferencesProvider) {
    this.mFitbitDataReceiverProvider = mFitbitDataReceiverProvider;
    this.mGoogleFitDataReceiverProvider = mGoogleFitDataReceiverProvider;
    this.mWearableSharedPreferencesProvider = mWearableSharedPreferencesProvider;
    this.mAppSharedPreferencesProvider = mAppSharedPreferencesProvider;
  }

  /**
   * Static factory equivalent to the constructor, taking the providers in the same order.
   */
  public static MembersInjector<HealthFragment> create(
      Provider<FitbitDataRetriever> mFitbitDataReceiverProvider,
      Provider<GoogleFitDataRetriever> mGoogleFitDataReceiverProvider,
      Provider<SharedPreferences> mWearableSharedPreferencesProvider,
      Provider<SharedPreferences> mAppSharedPreferencesProvider) {
    return new HealthFragment_MembersInjector(mFitbitDataReceiverProvider, mGoogleFitDataReceiverProvider, mWearableSharedPreferencesProvider, mAppSharedPreferencesProvider);
  }

  @Override
  public void injectMembers(HealthFragment instance) {
    // Fields are set in this fixed order with no null checks. Whether each get returns a fresh or
    // a shared instance depends on the provider's scope.
    injectMFitbitDataReceiver(instance, mFitbitDataReceiverProvider.get());
    injectMGoogleFitDataReceiver(instance, mGoogleFitDataReceiverProvider.get());
    injectMWearableSharedPreferences(instance, mWearableSharedPreferencesProvider.get());
    injectMAppSharedPreferences(instance, mAppSharedPreferencesProvider.get());
  }

  public static void injectMFitbitDataReceiver(HealthFragment instance,
      FitbitDataRetriever mFitbitDataReceiver) {
    // Assigns the field directly, so the field cannot be private in HealthFragment.
    instance.mFitbitDataReceiver = mFitbitDataReceiver;
  }

  public static void injectMGoogleFitDataReceiver(HealthFragment instance,
      GoogleFitDataRetriever mGoogleFitDataReceiver) {
    instance.mGoogleFitDataReceiver = mGoogleFitDataReceiver;
  }

  public static void injectMWearableSharedPreferences(HealthFragment instance,
      SharedPreferences mWearableSharedPreferences) {
    instance.mWearableSharedPreferences = mWearableSharedPreferences;
  }

  public static void injectMAppSharedPreferences(HealthFragment instance,
      SharedPreferences mAppSharedPreferences) {
    instance.mAppSharedPreferences = mAppSharedPreferences;
  }
}
