/*
 * Fills the activity's seven @Inject fields from dependency providers. The constructor and create
 * store one Provider per field without resolving it. injectMembers later calls each provider's
 * get() and assigns the result, while the static inject methods each set a single field directly
 * from a supplied value.
 */
package edu.stanford.scgpm.phd;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import edu.stanford.scgpm.phd.networks.fitbit.FitbitDataRetriever;
import edu.stanford.scgpm.phd.networks.fitbit.FitbitRequestCounter;
import edu.stanford.scgpm.phd.networks.garmin.GarminDataRetriever;
import edu.stanford.scgpm.phd.networks.google_fit.GoogleFitDataRetriever;
import edu.stanford.scgpm.phd.utils.Dates;

import javax.inject.Provider;

/**
 * Holds only providers, no activity state, so one injector can fill any number of activity
 * instances.
 */
public final class RealTimeDataCollectionProgressActivity_MembersInjector implements MembersInjector<RealTimeDataCollectionProgressActivity> {
  /**
   * Providers are held instead of values, so nothing is built until injectMembers runs.
   */
  private final Provider<FitbitDataRetriever> mFitbitDataRetrieverProvider;

  private final Provider<GarminDataRetriever> mGarminDataRetrieverProvider;

  private final Provider<FitbitRequestCounter> mFitbitRequestCounterProvider;

  private final Provider<Dates> mDatesProvider;

  private final Provider<GoogleFitDataRetriever> mGoogleFitDataRetrieverProvider;

  private final Provider<SharedPreferences> mWearableSharedPrefProvider;

  private final Provider<SharedPreferences> mAppSharedPrefProvider;

  /**
   * Parameter order must match create and the field list; each argument is stored unchanged.
   */
  public RealTimeDataCollectionProgressActivity_MembersInjector(
      Provider<FitbitDataRetriever> mFitbitDataRetrieverProvider,
      Provider<GarminDataRetriever> mGarminDataRetrieverProvider,
      Provider<FitbitRequestCounter> mFitbitRequestCounterProvider,
      Provider<Dates> mDatesProvider,
      Provider<GoogleFitDataRetriever> mGoogleFitDataRetrieverProvider,
      Provider<SharedPreferences> mWearableSharedPrefProvider,
      Provider<SharedPreferences> mAppSharedPrefProvider) {
    this.mFitbitDataRetrieverProvider = mFitbitDataRetrieverProvider;
    this.mGarminDataRetrieverProvider = mGarminDataRetrieverProvider;
    this.mFitbitRequestCounterProvider = mFitbitRequestCounterProvider;
    this.mDatesProvider = mDatesProvider;
    this.mGoogleFitDataRetrieverProvider = mGoogleFitDataRetrieverProvider;
    this.mWearableSharedPrefProvider = mWearableSharedPrefProvider;
    this.mAppSharedPrefProvider = mAppSharedPrefProvider;
  }

  /**
   * Static factory that forwards its arguments to the constructor in the same order.
   */
  public static MembersInjector<RealTimeDataCollectionProgressActivity> create(
      Provider<FitbitDataRetriever> mFitbitDataRetrieverProvider,
      Provider<GarminDataRetriever> mGarminDataRetrieverProvider,
      Provider<FitbitRequestCounter> mFitbitRequestCounterProvider,
      Provider<Dates> mDatesProvider,
      Provider<GoogleFitDataRetriever> mGoogleFitDataRetrieverProvider,
      Provider<SharedPreferences> mWearableSharedPrefProvider,
      Provider<SharedPreferences> mAppSharedPrefProvider) {

    return new RealTimeDataCollectionProgressActivity_MembersInjector(
        mFitbitDataRetrieverProvider,
        mGarminDataRetrieverProvider,
        mFitbitRequestCounterProvider,
        mDatesProvider,
        mGoogleFitDataRetrieverProvider,
        mWearableSharedPrefProvider,
        mAppSharedPrefProvider);
  }

  /**
   * Calls get() once per field on every injection, so whether the activity receives shared or new
   * instances depends on each provider. The activity requests injection in onCreate before reading
   * any of these fields, which stay null until then.
   */
  @Override
  public void injectMembers(RealTimeDataCollectionProgressActivity instance) {
    instance.mFitbitDataRetriever = mFitbitDataRetrieverProvider.get();
    instance.mGarminDataRetriever = mGarminDataRetrieverProvider.get();
    instance.mFitbitRequestCounter = mFitbitRequestCounterProvider.get();
    instance.mDates = mDatesProvider.get();
    instance.mGoogleFitDataRetriever = mGoogleFitDataRetrieverProvider.get();
    instance.mWearableSharedPref = mWearableSharedPrefProvider.get();
    instance.mAppSharedPref = mAppSharedPrefProvider.get();
  }

  /**
   * Each static inject method assigns exactly one field from the given value, without using any
   * provider.
   */
  public static void injectMFitbitDataRetriever(RealTimeDataCollectionProgressActivity instance, FitbitDataRetriever mFitbitDataRetriever) {
    instance.mFitbitDataRetriever = mFitbitDataRetriever;
  }

  public static void injectMGarminDataRetriever(RealTimeDataCollectionProgressActivity instance, GarminDataRetriever mGarminDataRetriever) {
    instance.mGarminDataRetriever = mGarminDataRetriever;
  }

  public static void injectMFitbitRequestCounter(RealTimeDataCollectionProgressActivity instance, FitbitRequestCounter mFitbitRequestCounter) {
    instance.mFitbitRequestCounter = mFitbitRequestCounter;
  }

  public static void injectMDates(RealTimeDataCollectionProgressActivity instance, Dates mDates) {
    instance.mDates = mDates;
  }

  public static void injectMGoogleFitDataRetriever(RealTimeDataCollectionProgressActivity instance, GoogleFitDataRetriever mGoogleFitDataRetriever) {
    instance.mGoogleFitDataRetriever = mGoogleFitDataRetriever;
  }

  public static void injectMWearableSharedPref(RealTimeDataCollectionProgressActivity instance, SharedPreferences mWearableSharedPref) {
    instance.mWearableSharedPref = mWearableSharedPref;
  }

  public static void injectMAppSharedPref(RealTimeDataCollectionProgressActivity instance, SharedPreferences mAppSharedPref) {
    instance.mAppSharedPref = mAppSharedPref;
  }
}
