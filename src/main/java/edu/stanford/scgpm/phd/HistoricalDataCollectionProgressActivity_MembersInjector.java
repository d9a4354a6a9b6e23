/*
 * Fills the injected fields of HistoricalDataCollectionProgressActivity for Dagger. The class
 * holds one Provider per field; injectMembers takes a value from each provider and assigns it
 * through a static helper that writes the activity's package-visible field. Two providers supply
 * SharedPreferences: mWearableSharedPrefProvider feeds the field marked
 * @Named("WearableSharedPref"), and mAppSharedPrefProvider feeds the unqualified one. The static
 * helpers can also set a single field without the rest.
 */
package edu.stanford.scgpm.phd;

import android.content.SharedPreferences;

import dagger.MembersInjector;
import edu.stanford.scgpm.phd.networks.fitbit.FitbitDataRetriever;
import edu.stanford.scgpm.phd.networks.fitbit.FitbitRequestCounter;
import edu.stanford.scgpm.phd.networks.garmin.GarminDataRetriever;
import edu.stanford.scgpm.phd.networks.google_fit.GoogleFitDataRetriever;

import javax.inject.Provider;

public final class HistoricalDataCollectionProgressActivity_MembersInjector
    implements MembersInjector<HistoricalDataCollectionProgressActivity> {
  private final Provider<FitbitDataRetriever> mFitbitDataRetrieverProvider;
  private final Provider<GarminDataRetriever> mGarminDataRetrieverProvider;
  private final Provider<FitbitRequestCounter> mFitbitRequestCounterProvider;
  private final Provider<GoogleFitDataRetriever> mGoogleFitDataRetrieverProvider;
  private final Provider<SharedPreferences> mWearableSharedPrefProvider;
  private final Provider<SharedPreferences> mAppSharedPrefProvider;

  /**
   * Stores each provider unchanged; no values are fetched until injectMembers runs.
   */
  public HistoricalDataCollectionProgressActivity_MembersInjector(
      Provider<FitbitDataRetriever> mFitbitDataRetrieverProvider,
      Provider<GarminDataRetriever> mGarminDataRetrieverProvider,
      Provider<FitbitRequestCounter> mFitbitRequestCounterProvider,
      Provider<GoogleFitDataRetriever> mGoogleFitDataRetrieverProvider,
      Provider<SharedPreferences> mWearableSharedPrefProvider,
      Provider<SharedPreferences> mAppSharedPrefProvider) {
    this.mFitbitDataRetrieverProvider = mFitbitDataRetrieverProvider;
    this.mGarminDataRetrieverProvider = mGarminDataRetrieverProvider;
    this.mFitbitRequestCounterProvider = mFitbitRequestCounterProvider;
    this.mGoogleFitDataRetrieverProvider = mGoogleFitDataRetrieverProvider;
    this.mWearableSharedPrefProvider = mWearableSharedPrefProvider;
    this.mAppSharedPrefProvider = mAppSharedPrefProvider;
  }

  /**
   * Static factory that passes the providers, in the same order, to the constructor.
   */
  public static MembersInjector<HistoricalDataCollectionProgressActivity> create(
      Provider<FitbitDataRetriever> mFitbitDataRetrieverProvider,
      Provider<GarminDataRetriever> mGarminDataRetrieverProvider,
      Provider<FitbitRequestCounter> mFitbitRequestCounterProvider,
      Provider<GoogleFitDataRetriever> mGoogleFitDataRetrieverProvider,
      Provider<SharedPreferences> mWearableSharedPrefProvider,
      Provider<SharedPreferences> mAppSharedPrefProvider) {
    return new HistoricalDataCollectionProgressActivity_MembersInjector(
        mFitbitDataRetrieverProvider,
        mGarminDataRetrieverProvider,
        mFitbitRequestCounterProvider,
        mGoogleFitDataRetrieverProvider,
        mWearableSharedPrefProvider,
        mAppSharedPrefProvider);
  }

  /**
   * Pulls one value from each provider and writes it into the instance. This must happen before
   * the activity uses any of these fields, which is why onCreate calls inject before anything else
   * reads them.
   */
  @Override
  public void injectMembers(HistoricalDataCollectionProgressActivity instance) {
    injectMFitbitDataRetriever(instance, mFitbitDataRetrieverProvider.get());
    injectMGarminDataRetriever(instance, mGarminDataRetrieverProvider.get());
    injectMFitbitRequestCounter(instance, mFitbitRequestCounterProvider.get());
    injectMGoogleFitDataRetriever(instance, mGoogleFitDataRetrieverProvider.get());
    injectMWearableSharedPref(instance, mWearableSharedPrefProvider.get());
    injectMAppSharedPref(instance, mAppSharedPrefProvider.get());
  }

  /**
   * Writes the app-wide preferences used to read the study type.
   */
  public static void injectMAppSharedPref(
      HistoricalDataCollectionProgressActivity instance, SharedPreferences mAppSharedPref) {
    instance.mAppSharedPref = mAppSharedPref;
  }

  public static void injectMFitbitDataRetriever(
      HistoricalDataCollectionProgressActivity instance, FitbitDataRetriever mFitbitDataRetriever) {
    instance.mFitbitDataRetriever = mFitbitDataRetriever;
  }

  public static void injectMGarminDataRetriever(
      HistoricalDataCollectionProgressActivity instance,
      GarminDataRetriever mGarminDataRetriever) {
    instance.mGarminDataRetriever = mGarminDataRetriever;
  }

  public static void injectMFitbitRequestCounter(
      HistoricalDataCollectionProgressActivity instance,
      FitbitRequestCounter mFitbitRequestCounter) {
    instance.mFitbitRequestCounter = mFitbitRequestCounter;
  }

  public static void injectMGoogleFitDataRetriever(
      HistoricalDataCollectionProgressActivity instance,
      GoogleFitDataRetriever mGoogleFitDataRetriever) {
    instance.mGoogleFitDataRetriever = mGoogleFitDataRetriever;
  }

  /**
   * Writes the preferences holding the wearable grant flags.
   */
  public static void injectMWearableSharedPref(
      HistoricalDataCollectionProgressActivity instance,
      SharedPreferences mWearableSharedPref) {
    instance.mWearableSharedPref = mWearableSharedPref;
  }
}
