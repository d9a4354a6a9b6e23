/*
 * Supplies the objects the component builds: three private SharedPreferences files, a keystore,
 * the VM data and auth services, date helpers, an OkHttp client, and data retrievers for Fitbit,
 * Google Fit, Garmin and Sensomics. Each method receives its dependencies as parameters, so the
 * graph resolves bottom-up. The preferences and keystore feed VMDataService and Dates, and those
 * in turn feed ContactEmail, HealthAlarms and the retrievers. FitbitOAuth and FitbitRequestCounter
 * also feed FitbitDataRetriever. Every method except provideOkHttpClient constructs a new object
 * with each call.
 */
package edu.stanford.scgpm.phd;

import android.content.Context;
import android.content.SharedPreferences;

import edu.stanford.scgpm.phd.model.HealthAlarms;
import edu.stanford.scgpm.phd.networks.HttpClientBuilderFactory;
import edu.stanford.scgpm.phd.networks.fitbit.FitbitDataRetriever;
import edu.stanford.scgpm.phd.networks.fitbit.FitbitOAuth;
import edu.stanford.scgpm.phd.networks.fitbit.FitbitRequestCounter;
import edu.stanford.scgpm.phd.networks.garmin.GarminDataRetriever;
import edu.stanford.scgpm.phd.networks.google_fit.GoogleFitDataRetriever;
import edu.stanford.scgpm.phd.networks.sensomics.SensomicsConnect;
import edu.stanford.scgpm.phd.networks.sensomics.SensomicsDataRetriever;
import edu.stanford.scgpm.phd.utils.ContactEmail;
import edu.stanford.scgpm.phd.utils.Dates;
import edu.stanford.scgpm.phd.utils.Migration;
import edu.stanford.scgpm.phd.utils.VMAuthService;
import edu.stanford.scgpm.phd.utils.VMDataService;
import edu.stanford.scgpm.phd.utils.crypto_utils.EncryptionKeystore;
import okhttp3.OkHttpClient;

public class MyPHDApplicationModule {
    /**
     * The three preference providers differ only in the file suffix (app, vm, wearable).
     * MODE_PRIVATE keeps each file private to this app.
     */
    public SharedPreferences provideAppSharedPreferences(Context context) {
        return context.getSharedPreferences(
                "edu.stanford.scgpm.phd.app", Context.MODE_PRIVATE);
    }

    public SharedPreferences provideVMSharedPreferences(Context context) {
        return context.getSharedPreferences(
                "edu.stanford.scgpm.phd.vm", Context.MODE_PRIVATE);
    }

    public SharedPreferences provideWearableSharedPreferences(Context context) {
        return context.getSharedPreferences(
                "edu.stanford.scgpm.phd.wearable", Context.MODE_PRIVATE);
    }

    public EncryptionKeystore provideEncryptionKeystore() {
        return new EncryptionKeystore();
    }

    /**
     * The parameter name says VM preferences, but all three stores share the SharedPreferences
     * type. The component's qualifiers decide which one arrives, not this name.
     */
    public VMDataService provideVMDataService(SharedPreferences vmSharedPreferences,
                                       EncryptionKeystore keystore) {
        return new VMDataService(vmSharedPreferences, keystore);
    }

    public Dates provideDates(SharedPreferences appSharedPreferences, SharedPreferences vmSharedPreferences,
                       EncryptionKeystore keystore) {
        return new Dates(appSharedPreferences, vmSharedPreferences, keystore);
    }

    /**
     * The constructor argument order here is app, wearable, VM, while FitbitDataRetriever below
     * takes app, VM, wearable. Swapping two SharedPreferences arguments still compiles and quietly
     * points a class at the wrong file.
     */
    public ContactEmail provideContactEmail(SharedPreferences appSharedPreferences,
                                     SharedPreferences wearableSharedPreferences,
                                     SharedPreferences vmSharedPreferences, EncryptionKeystore keystore,
                                     VMDataService vmDataService) {
        return new ContactEmail(appSharedPreferences, wearableSharedPreferences, vmSharedPreferences,
                keystore, vmDataService);
    }

    public Migration provideMigration(Context context, Dates dates) {
        return new Migration(context, dates);
    }

    /**
     * Delegates to the HttpClientBuilderFactory instance instead of building a client here.
     * Whatever settings that factory applies reach FitbitOAuth, FitbitDataRetriever and
     * GarminDataRetriever.
     */
    public OkHttpClient provideOkHttpClient() {
        HttpClientBuilderFactory clientFactory = HttpClientBuilderFactory.getInstance();
        return clientFactory.getClient();
    }

    /**
     * Needs HealthAlarms, which itself needs VMDataService and the app preferences, so those
     * bindings must resolve first.
     */
    public GoogleFitDataRetriever provideGoogleFitOAuth(
            SharedPreferences appSharedPreferences, SharedPreferences wearableSharedPreferences,
            SharedPreferences vmSharedPreferences, VMDataService vmDataService,
            Dates dates, EncryptionKeystore keystore,
            HealthAlarms healthAlarms) {
        return new GoogleFitDataRetriever(appSharedPreferences, wearableSharedPreferences,
                vmSharedPreferences, vmDataService, dates, keystore, healthAlarms);
    }

    /**
     * Builds a fresh counter with each call. FitbitOAuth and FitbitDataRetriever each take one,
     * and they share a count only if the component hands both the same instance.
     */
    public FitbitRequestCounter provideFitbitRequestCounter() {
        return new FitbitRequestCounter();
    }

    /**
     * Depends on FitbitOAuth from provideFitbitOAuth, so a Fitbit retriever cannot be built
     * without the Context, client and keystore that FitbitOAuth requires.
     */
    public FitbitDataRetriever provideFitbitDataReceiver(
            SharedPreferences appSharedPreferences, SharedPreferences vmSharedPreferences,
            SharedPreferences wearableSharedPreferences, VMDataService vmDataService, FitbitOAuth fitbitOAuth,
            FitbitRequestCounter fitbitRequestCounter, Dates dates, OkHttpClient client,
            EncryptionKeystore keystore, HealthAlarms healthAlarms) {
        return new FitbitDataRetriever(appSharedPreferences, vmSharedPreferences,
                wearableSharedPreferences, vmDataService, fitbitOAuth, fitbitRequestCounter, dates, client,
                keystore, healthAlarms);
    }

    public FitbitOAuth provideFitbitOAuth(Context context, SharedPreferences appSharedPreferences,
                                   SharedPreferences wearableSharedPreferences,
                                   FitbitRequestCounter fitbitRequestCounter,
                                   OkHttpClient client, EncryptionKeystore keystore,
                                   VMDataService vmDataService) {
        return new FitbitOAuth(
                context, appSharedPreferences, wearableSharedPreferences, fitbitRequestCounter, client,
                keystore, vmDataService);
    }

    /**
     * Takes its stores in VM, app, wearable order, unlike the other retrievers. No client,
     * keystore or VMDataService is passed in.
     */
    public SensomicsDataRetriever provideSensomicsDataRetriever(
            SharedPreferences vmSharedPreferences, SharedPreferences appSharedPreferences,
            SharedPreferences wearableSharedPreferences) {
        return new SensomicsDataRetriever(vmSharedPreferences, appSharedPreferences,
                wearableSharedPreferences);
    }

    /**
     * Takes the Context first and receives the VM and wearable stores, but not the app store.
     */
    public GarminDataRetriever provideGarminDataReceiver(
            Context context, SharedPreferences vmSharedPreferences,
            SharedPreferences wearableSharedPreferences, VMDataService vmDataService, Dates dates,
            OkHttpClient client, EncryptionKeystore keystore) {
        return new GarminDataRetriever(context, vmSharedPreferences, wearableSharedPreferences,
                vmDataService, dates, client, keystore);
    }

    public SensomicsConnect provideSensomicsConnect() {
        return new SensomicsConnect();
    }

    /**
     * Required by both the Google Fit and the Fitbit retrievers.
     */
    public HealthAlarms provideHealthAlarms(VMDataService vmDataService,
                                    SharedPreferences appSharedPreferences) {
        return new HealthAlarms(vmDataService, appSharedPreferences);
    }

    public VMAuthService provideVMAuthService() {
        return new VMAuthService();
    }
}
