/*
 * Fills six fields of a DashboardActivity from providers passed in at construction, through
 * Dagger's MembersInjector interface. A caller builds the injector with create or the constructor
 * and then calls injectMembers for each activity instance. Every call asks each provider for a
 * value through get and writes it into the matching field through one static setter per field. The
 * providers are untyped, so each value is cast only at injection time, and a provider that yields
 * the wrong type fails there with ClassCastException rather than when the injector is built.
 */
package edu.stanford.scgpm.phd;

import android.content.SharedPreferences;

import edu.stanford.scgpm.phd.networks.fitbit.FitbitDataRetriever;
import edu.stanford.scgpm.phd.networks.fitbit.FitbitOAuth;
import edu.stanford.scgpm.phd.networks.google_fit.GoogleFitDataRetriever;
import javax.inject.Provider;
import dagger.MembersInjector;

public final class DashboardActivity_MembersInjector implements MembersInjector {
  private final Provider mFitbitOAuthProvider;

  /**
   * Three providers here all yield SharedPreferences, so the order of the constructor arguments
   * alone decides which preferences object ends up in which activity field; swapping two of them
   * still compiles.
   */
  private final Provider mAppSharedPreferencesProvider;

  private final Provider mWearableSharedPrefProvider;

  private final Provider mVMSharedPreferencesProvider;

  private final Provider mFitbitDataRetrieverProvider;

  private final Provider mGoogleFitDataRetrieverProvider;

  public DashboardActivity_MembersInjector(Provider mFitbitOAuthProvider,
      Provider mAppSharedPreferencesProvider,
      Provider mWearableSharedPrefProvider,
      Provider mVMSharedPreferencesProvider,
      Provider mFitbitDataRetrieverProvider,
      Provider mGoogleFitDataRetrieverProvider) {
    this.mFitbitOAuthProvider = mFitbitOAuthProvider;
    this.mAppSharedPreferencesProvider = mAppSharedPreferencesProvider;
    this.mWearableSharedPrefProvider = mWearableSharedPrefProvider;
    this.mVMSharedPreferencesProvider = mVMSharedPreferencesProvider;
    this.mFitbitDataRetrieverProvider = mFitbitDataRetrieverProvider;
    this.mGoogleFitDataRetrieverProvider = mGoogleFitDataRetrieverProvider;
  }

  /**
   * Static factory that does nothing beyond the constructor and takes its arguments in the same
   * order.
   */
  public static MembersInjector create(
      Provider mFitbitOAuthProvider,
      Provider mAppSharedPreferencesProvider,
      Provider mWearableSharedPrefProvider,
      Provider mVMSharedPreferencesProvider,
      Provider mFitbitDataRetrieverProvider,
      Provider mGoogleFitDataRetrieverProvider) {
    return new DashboardActivity_MembersInjector(mFitbitOAuthProvider, mAppSharedPreferencesProvider, mWearableSharedPrefProvider, mVMSharedPreferencesProvider, mFitbitDataRetrieverProvider, mGoogleFitDataRetrieverProvider);
  }

  /**
   * Entry point for the raw MembersInjector interface; the cast means any object other than a
   * DashboardActivity throws ClassCastException before any field is set.
   */
  @Override
  public void injectMembers(Object instance) {
    injectMembers((edu.stanford.scgpm.phd.DashboardActivity) instance);
  }

  /**
   * get runs on every provider each time this is called, so whether two activities share one
   * object depends on the provider; if a provider throws, the fields set earlier in this sequence
   * stay set.
   */
  public void injectMembers(edu.stanford.scgpm.phd.DashboardActivity instance) {
    injectMFitbitOAuth(instance, (FitbitOAuth) mFitbitOAuthProvider.get());
    injectMAppSharedPreferences(instance, (SharedPreferences) mAppSharedPreferencesProvider.get());
    injectMWearableSharedPref(instance, (SharedPreferences) mWearableSharedPrefProvider.get());
    injectMVMSharedPreferences(instance, (SharedPreferences) mVMSharedPreferencesProvider.get());
    injectMFitbitDataRetriever(instance, (FitbitDataRetriever) mFitbitDataRetrieverProvider.get());
    injectMGoogleFitDataRetriever(instance, (GoogleFitDataRetriever) mGoogleFitDataRetrieverProvider.get());
  }

  /**
   * Each static setter assigns the activity field directly, so the field cannot be private; the
   * setters can also be called alone to replace a single dependency.
   */
  public static void injectMFitbitOAuth(edu.stanford.scgpm.phd.DashboardActivity instance,
      FitbitOAuth mFitbitOAuth) {
    instance.mFitbitOAuth = mFitbitOAuth;
  }

  public static void injectMAppSharedPreferences(edu.stanford.scgpm.phd.DashboardActivity instance,
      SharedPreferences mAppSharedPreferences) {
    instance.mAppSharedPreferences = mAppSharedPreferences;
  }

  public static void injectMWearableSharedPref(edu.stanford.scgpm.phd.DashboardActivity instance,
      SharedPreferences mWearableSharedPref) {
    instance.mWearableSharedPref = mWearableSharedPref;
  }

  public static void injectMVMSharedPreferences(edu.stanford.scgpm.phd.DashboardActivity instance,
      SharedPreferences mVMSharedPreferences) {
    instance.mVMSharedPreferences = mVMSharedPreferences;
  }

  public static void injectMFitbitDataRetriever(edu.stanford.scgpm.phd.DashboardActivity instance,
      FitbitDataRetriever mFitbitDataRetriever) {
    instance.mFitbitDataRetriever = mFitbitDataRetriever;
  }

  public static void injectMGoogleFitDataRetriever(
      edu.stanford.scgpm.phd.DashboardActivity instance,
      GoogleFitDataRetriever mGoogleFitDataRetriever) {
    instance.mGoogleFitDataRetriever = mGoogleFitDataRetriever;
  }
}
