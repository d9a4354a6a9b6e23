/*
 * Builds this app's object graph from MyPHDApplicationModule and an Android Context, then hands
 * the results to activities, fragments, an integrity observer and background workers.
 * Builder.build checks that a context was given and supplies a default module if none was. The
 * constructor then runs initialize, and nothing reassigns a field after that. Unscoped values are
 * fetched anew by calling module methods through private helpers such as vMDataService(). The
 * keystore, contact email, Fitbit request counter, OkHttp client and dates come from DoubleCheck
 * providers, which the worker factories share. factory() wraps the five worker factories, keyed by
 * worker class, in a DataWorkerFactory.
 */
package edu.stanford.scgpm.phd;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.work.ListenableWorker;

import edu.stanford.scgpm.phd.model.HealthAlarms;
import edu.stanford.scgpm.phd.networks.fitbit.FitbitDataRetriever;
import edu.stanford.scgpm.phd.networks.fitbit.FitbitOAuth;
import edu.stanford.scgpm.phd.networks.fitbit.FitbitRequestCounter;
import edu.stanford.scgpm.phd.networks.garmin.GarminDataRetriever;
import edu.stanford.scgpm.phd.networks.google_fit.GoogleFitDataRetriever;
import edu.stanford.scgpm.phd.ui.fitbit.ConnectFitbitFragment;
import edu.stanford.scgpm.phd.ui.fitbit.ConnectFitbitFragment_MembersInjector;
import edu.stanford.scgpm.phd.ui.google_fit.ConnectGoogleFitFragment;
import edu.stanford.scgpm.phd.ui.google_fit.ConnectGoogleFitFragment_MembersInjector;
import edu.stanford.scgpm.phd.ui.google_fit.ConnectGoogleFitSuccessFragment;
import edu.stanford.scgpm.phd.ui.google_fit.ConnectGoogleFitSuccessFragment_MembersInjector;
import edu.stanford.scgpm.phd.ui.health.HealthFragment;
import edu.stanford.scgpm.phd.ui.health.HealthFragment_MembersInjector;
import edu.stanford.scgpm.phd.ui.home.AorticSurveyFragment;
import edu.stanford.scgpm.phd.ui.home.AorticSurveyFragment_MembersInjector;
import edu.stanford.scgpm.phd.ui.home.BeneficialExposomeDailyTaskFragment;
import edu.stanford.scgpm.phd.ui.home.BeneficialExposomeDailyTaskFragment_MembersInjector;
import edu.stanford.scgpm.phd.ui.home.BeneficialExposomeWeeklyTaskFragment;
import edu.stanford.scgpm.phd.ui.home.BeneficialExposomeWeeklyTaskFragment_MembersInjector;
import edu.stanford.scgpm.phd.ui.home.DataCollectionHomeFragment;
import edu.stanford.scgpm.phd.ui.home.DataCollectionHomeFragment_MembersInjector;
import edu.stanford.scgpm.phd.ui.home.DefaultHomeFragment;
import edu.stanford.scgpm.phd.ui.home.DefaultHomeFragment_MembersInjector;
import edu.stanford.scgpm.phd.ui.home.ExposomeOverdueFragment;
import edu.stanford.scgpm.phd.ui.home.ExposomeOverdueFragment_MembersInjector;
import edu.stanford.scgpm.phd.ui.home.ExposomeOverviewFragment;
import edu.stanford.scgpm.phd.ui.home.ExposomeOverviewFragment_MembersInjector;
import edu.stanford.scgpm.phd.ui.home.ExposomeSurveysFragment;
import edu.stanford.scgpm.phd.ui.home.HomeParentFragment;
import edu.stanford.scgpm.phd.ui.home.HomeParentFragment_MembersInjector;
import edu.stanford.scgpm.phd.ui.home.POIASurveyFragment;
import edu.stanford.scgpm.phd.ui.home.POIASurveyFragment_MembersInjector;
import edu.stanford.scgpm.phd.ui.home.ShinglesSurveyFragment;
import edu.stanford.scgpm.phd.ui.home.ShinglesSurveyFragment_MembersInjector;
import edu.stanford.scgpm.phd.ui.home.SurveyFragment;
import edu.stanford.scgpm.phd.ui.home.SurveyFragment_MembersInjector;
import edu.stanford.scgpm.phd.ui.home.UCLADiaryWeek1To12;
import edu.stanford.scgpm.phd.ui.home.UCLADiaryWeek1To12_MembersInjector;
import edu.stanford.scgpm.phd.ui.home.UCLAFollowupFragment;
import edu.stanford.scgpm.phd.ui.home.UCLAFollowupFragment_MembersInjector;
import edu.stanford.scgpm.phd.ui.home.UCLAGroup1Fragment;
import edu.stanford.scgpm.phd.ui.home.UCLAGroup1Fragment_MembersInjector;
import edu.stanford.scgpm.phd.ui.home.UCLAGroup2Fragment;
import edu.stanford.scgpm.phd.ui.home.UCLAGroup2Fragment_MembersInjector;
import edu.stanford.scgpm.phd.ui.home.UCLAProgramWeek1To12;
import edu.stanford.scgpm.phd.ui.home.UCLAProgramWeek1To12_MembersInjector;
import edu.stanford.scgpm.phd.ui.home.UCLAProgramWeek9To12;
import edu.stanford.scgpm.phd.ui.home.UCLAProgramWeek9To12_MembersInjector;
import edu.stanford.scgpm.phd.ui.home.UCLAWeeklyTaskFragment;
import edu.stanford.scgpm.phd.ui.home.UCLAWeeklyTaskFragment_MembersInjector;
import edu.stanford.scgpm.phd.ui.home.UpdateFragment;
import edu.stanford.scgpm.phd.ui.home.UpdateFragmentPB;
import edu.stanford.scgpm.phd.ui.home.UpdateFragmentPB_MembersInjector;
import edu.stanford.scgpm.phd.ui.home.UpdateFragment_MembersInjector;
import edu.stanford.scgpm.phd.ui.sensomics.ConnectSensomicsFragment;
import edu.stanford.scgpm.phd.ui.sensomics.ConnectSensomicsFragment_MembersInjector;
import edu.stanford.scgpm.phd.ui.setting.SettingFragment;
import edu.stanford.scgpm.phd.ui.setting.SettingFragment_MembersInjector;
import edu.stanford.scgpm.phd.ui.setup.ConnectGarminFragment;
import edu.stanford.scgpm.phd.ui.setup.ConnectGarminFragment_MembersInjector;
import edu.stanford.scgpm.phd.utils.ContactEmail;
import edu.stanford.scgpm.phd.utils.Dates;
import edu.stanford.scgpm.phd.utils.IntegrityDetectionObserver;
import edu.stanford.scgpm.phd.utils.IntegrityDetectionObserver_MembersInjector;
import edu.stanford.scgpm.phd.utils.Migration;
import edu.stanford.scgpm.phd.utils.VMDataService;
import edu.stanford.scgpm.phd.utils.crypto_utils.EncryptionKeystore;
import edu.stanford.scgpm.phd.worker.DataCollectionNotifWorker;
import edu.stanford.scgpm.phd.worker.DataCollectionNotifWorker_Factory_Factory;
import edu.stanford.scgpm.phd.worker.DataWorkerFactory;
import edu.stanford.scgpm.phd.worker.FitbitDataWorker;
import edu.stanford.scgpm.phd.worker.FitbitDataWorker_Factory_Factory;
import edu.stanford.scgpm.phd.worker.GarminDataWorker;
import edu.stanford.scgpm.phd.worker.GarminDataWorker_Factory_Factory;
import edu.stanford.scgpm.phd.worker.GoogleFitDataWorker;
import edu.stanford.scgpm.phd.worker.GoogleFitDataWorker_Factory_Factory;
import edu.stanford.scgpm.phd.worker.SensomicsDataWorker;
import edu.stanford.scgpm.phd.worker.SensomicsDataWorker_Factory_Factory;

import java.util.Map;
import java.util.Objects;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

/**
 * Dagger-built implementation of MyPHDApplicationComponent. The constructor wires every provider
 * field once, through initialize. After that, each inject method only writes dependencies into the
 * instance it is given. The unchecked and rawtypes warnings are suppressed because the provider
 * fields are raw Provider and every value read from them with get() is cast to its expected type.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerMyPHDApplicationComponent implements MyPHDApplicationComponent {
  // Cached through DoubleCheck: the first get() calls the module, and every later get() returns
  // that same keystore for the life of this component. So keystore(), each inject method that sets
  // a keystore, and the network objects all share one instance.
  private Provider provideEncryptionKeystoreProvider;

  // Wraps the builder's context so that factories in initialize can take it as a provider. The
  // private helpers and accessors pass the plain context field to the module instead.
  private Provider contextProvider;

  // Unscoped, so each get() asks the module again. Only factories in initialize read it;
  // appSharedPreferences() calls the module directly and does not go through this field.
  private Provider provideAppSharedPreferencesProvider;

  // Unscoped wearable-preferences provider. Only factories in initialize read it, as inputs for
  // contact email, Garmin, the Fitbit and Google Fit objects, and Sensomics.
  private Provider provideWearableSharedPreferencesProvider;

  // Unscoped VM-preferences provider. It feeds the VM data service, contact email, dates, Garmin,
  // Fitbit, Google Fit and Sensomics factories built in initialize.
  private Provider provideVMSharedPreferencesProvider;

  // Unscoped, so every get() builds the data service again from the VM preferences and the
  // keystore singleton. Six other providers in initialize take it as an input.
  private Provider provideVMDataServiceProvider;

  // Cached through DoubleCheck. Only SettingFragment injection reads it, so the first settings
  // screen injected triggers the module call and later screens reuse the result.
  private Provider provideContactEmailProvider;

  // Cached through DoubleCheck, so the Fitbit OAuth and retriever objects built here, the ones
  // built for workers, and both progress activities all receive one counter object.
  private Provider provideFitbitRequestCounterProvider;

  // Cached through DoubleCheck, so Fitbit, Garmin and ConnectGarminFragment all share a single
  // OkHttp client and whatever pooling that client keeps.
  private Provider provideOkHttpClientProvider;

  // Cached through DoubleCheck. Garmin, Fitbit, Google Fit, migration and
  // RealTimeDataCollectionProgressActivity all read the same Dates object.
  private Provider provideDatesProvider;

  // Builds a GarminDataRetriever on each get(). Only factoryProvider reads it; injected activities
  // get theirs from garminDataRetriever() instead.
  private Provider provideGarminDataReceiverProvider;

  // Unscoped Fitbit OAuth provider. Its only reader is the Fitbit retriever provider in
  // initialize.
  private Provider provideFitbitOAuthProvider;

  // Unscoped HealthAlarms provider. It feeds the Fitbit retriever and Google Fit providers;
  // injected fragments use healthAlarms() instead.
  private Provider provideHealthAlarmsProvider;

  // Unscoped Fitbit retriever provider. Both the Fitbit worker factory and the notification worker
  // factory take it, so each worker build can get its own retriever.
  private Provider provideFitbitDataReceiverProvider;

  // Produces a GoogleFitDataRetriever through the module's provideGoogleFitOAuth, the same method
  // googleFitDataRetriever() calls. It feeds factoryProvider3 and factoryProvider4.
  private Provider provideGoogleFitOAuthProvider;

  // Worker factory for GarminDataWorker. The worker map stores it under GarminDataWorker.class.
  private Provider factoryProvider;

  // Worker factory for FitbitDataWorker. The worker map stores it under FitbitDataWorker.class.
  private Provider factoryProvider2;

  // Worker factory for GoogleFitDataWorker. The worker map stores it under
  // GoogleFitDataWorker.class.
  private Provider factoryProvider3;

  // Worker factory for DataCollectionNotifWorker, built from both the Fitbit and Google Fit
  // providers.
  private Provider factoryProvider4;

  // Built from the VM, app and wearable preference providers only, with no keystore or network
  // client among its inputs.
  private Provider provideSensomicsDataRetrieverProvider;

  // Takes nothing but the module. Only factoryProvider5 reads it.
  private Provider provideSensomicsConnectProvider;

  // Worker factory for SensomicsDataWorker. The worker map stores it under
  // SensomicsDataWorker.class.
  private Provider factoryProvider5;

  // Kept for the direct module calls in the private helpers and accessors. It is never null here,
  // because Builder.build fills in a default module before construction.
  private final MyPHDApplicationModule myPHDApplicationModule;

  // Passed straight to module methods for the three preference stores, Fitbit OAuth, Garmin and
  // migration. Builder.build guarantees it is not null.
  private final Context context;

  // Only Builder.build calls this. The two fields are assigned before initialize runs, although
  // initialize works from its parameters rather than from the fields.
  private DaggerMyPHDApplicationComponent(MyPHDApplicationModule myPHDApplicationModuleParam,
      Context contextParam) {
    this.myPHDApplicationModule = myPHDApplicationModuleParam;
    this.context = contextParam;
    initialize(myPHDApplicationModuleParam, contextParam);
  }

  // Returns a new builder on every call. Each component built this way gets its own DoubleCheck
  // wrappers, so two components never share a keystore, counter, client or dates object.
  public static MyPHDApplicationComponent.Builder builder() {
    return new Builder();
  }

  // Passes the activity to injectMainActivity. That is the only path that builds a Migration.
  @Override
  public void inject(MainActivity activity) {
    injectMainActivity(activity);
  }

  @Override
  public void inject(WearablesActivity activity) {
    // Fills in the app and wearable preferences only.
    injectWearablesActivity(activity);
  }

  @Override
  public void inject(ConnectFitbitFragment fragment) {
    // Delegates to injectConnectFitbitFragment, which triggers one fresh fitbitOAuth() module call
    // per injection.
    injectConnectFitbitFragment(fragment);
  }

  @Override
  public void inject(ConnectGarminFragment fragment) {
    injectConnectGarminFragment(fragment);
  }

  @Override
  public void inject(ConnectGoogleFitFragment fragment) {
    injectConnectGoogleFitFragment(fragment);
  }

  @Override
  public void inject(ConnectGoogleFitSuccessFragment fragment) {
    injectConnectGoogleFitSuccessFragment(fragment);
  }

  @Override
  public void inject(ConnectSensomicsFragment fragment) {
    injectConnectSensomicsFragment(fragment);
  }

  @Override
  public void inject(SettingFragment fragment) {
    injectSettingFragment(fragment);
  }

  @Override
  public void inject(HealthFragment fragment) {
    injectHealthFragment(fragment);
  }

  @Override
  public void inject(AorticSurveyFragment fragment) {
    injectAorticSurveyFragment(fragment);
  }

  @Override
  public void inject(BeneficialExposomeDailyTaskFragment fragment) {
    injectBeneficialExposomeDailyTaskFragment(fragment);
  }

  @Override
  public void inject(BeneficialExposomeWeeklyTaskFragment fragment) {
    injectBeneficialExposomeWeeklyTaskFragment(fragment);
  }

  @Override
  public void inject(DataCollectionHomeFragment fragment) {
    injectDataCollectionHomeFragment(fragment);
  }

  @Override
  public void inject(DefaultHomeFragment fragment) {
    injectDefaultHomeFragment(fragment);
  }

  @Override
  public void inject(ExposomeOverdueFragment fragment) {
    injectExposomeOverdueFragment(fragment);
  }

  @Override
  public void inject(ExposomeOverviewFragment fragment) {
    injectExposomeOverviewFragment(fragment);
  }

  // Writes nothing into the fragment, so after this call it holds only what it had before.
  @Override
  public void inject(ExposomeSurveysFragment fragment) {}

  @Override
  public void inject(HomeParentFragment fragment) {
    injectHomeParentFragment(fragment);
  }

  @Override
  public void inject(POIASurveyFragment fragment) {
    injectPOIASurveyFragment(fragment);
  }

  @Override
  public void inject(ShinglesSurveyFragment fragment) {
    injectShinglesSurveyFragment(fragment);
  }

  @Override
  public void inject(SurveyFragment fragment) {
    injectSurveyFragment(fragment);
  }

  @Override
  public void inject(UCLADiaryWeek1To12 fragment) {
    injectUCLADiaryWeek1To12(fragment);
  }

  @Override
  public void inject(UCLAFollowupFragment fragment) {
    injectUCLAFollowupFragment(fragment);
  }

  @Override
  public void inject(UCLAGroup1Fragment fragment) {
    injectUCLAGroup1Fragment(fragment);
  }

  @Override
  public void inject(UCLAGroup2Fragment fragment) {
    injectUCLAGroup2Fragment(fragment);
  }

  @Override
  public void inject(UCLAProgramWeek1To12 fragment) {
    injectUCLAProgramWeek1To12(fragment);
  }

  @Override
  public void inject(UCLAProgramWeek9To12 fragment) {
    injectUCLAProgramWeek9To12(fragment);
  }

  @Override
  public void inject(UCLAWeeklyTaskFragment fragment) {
    // Delegates to injectUCLAWeeklyTaskFragment, which sets alarms and two preference stores.
    injectUCLAWeeklyTaskFragment(fragment);
  }

  @Override
  public void inject(UpdateFragment fragment) {
    injectUpdateFragment(fragment);
  }

  @Override
  public void inject(UpdateFragmentPB fragment) {
    injectUpdateFragmentPB(fragment);
  }

  @Override
  public void inject(HistoricalDataCollectionProgressActivity activity) {
    // Delegates to the injector that sets three retrievers, the request counter and two preference
    // stores.
    injectHistoricalDataCollectionProgressActivity(activity);
  }

  @Override
  public void inject(RealTimeDataCollectionProgressActivity activity) {
    injectRealTimeDataCollectionProgressActivity(activity);
  }

  // Writes nothing into the activity; the call has no effect on it.
  @Override
  public void inject(DataCollectionNotificationActivity activity) {}

  @Override
  public void inject(LoginActivity activity) {
    injectLoginActivity(activity);
  }

  @Override
  public void inject(DashboardActivity activity) {
    injectDashboardActivity(activity);
  }

  @Override
  public void inject(LoginCovid19TestActivity activity) {
    injectLoginCovid19TestActivity(activity);
  }

  // Writes nothing into the fragment; the call has no effect on it.
  @Override
  public void inject(LoginTutorialFragment fragment) {}

  @Override
  public void inject(SetupWearableActivity activity) {
    injectSetupWearableActivity(activity);
  }

  @Override
  public void inject(WearableDataCollectionStudyBaselineActivity activity) {
    injectWearableDataCollectionStudyBaselineActivity(activity);
  }

  @Override
  public void inject(IntegrityDetectionObserver observer) {
    // Sets only the observer's data service, through injectIntegrityDetectionObserver.
    injectIntegrityDetectionObserver(observer);
  }

  @Override
  public void inject(SamplesExposomeActivity activity) {
    injectSamplesExposomeActivity(activity);
  }

  @Override
  public void inject(ChangeFilterExposomeActivity activity) {
    injectChangeFilterExposomeActivity(activity);
  }

  @Override
  public void inject(VisitClinicExposomeActivity activity) {
    injectVisitClinicExposomeActivity(activity);
  }

  @Override
  public void inject(MicrosamplingExposomeActivity activity) {
    injectMicrosamplingExposomeActivity(activity);
  }

  @Override
  public void inject(SurveyExposomeActivity activity) {
    injectSurveyExposomeActivity(activity);
  }

  @Override
  public void inject(JoinDateExposomeActivity activity) {
    injectJoinDateExposomeActivity(activity);
  }

  @Override
  public void inject(SurveySymptomActivity activity) {
    injectSurveySymptomActivity(activity);
  }

  @Override
  public void inject(SurveyDiagnosisActivity activity) {
    injectSurveyDiagnosisActivity(activity);
  }

  @Override
  public void inject(SurveyCovidTestActivity activity) {
    injectSurveyCovidTestActivity(activity);
  }

  @Override
  public void inject(SurveyCovidTestBaseActivity activity) {
    // Delegates to the same injector that SurveyCovidTestActivity and LoginCovid19TestActivity use
    // for their data service.
    injectSurveyCovidTestBaseActivity(activity);
  }

  @Override
  public void inject(SurveyAutismSymptomsActivity activity) {
    injectSurveyAutismSymptomsActivity(activity);
  }

  @Override
  public void inject(SurveyTravelActivity activity) {
    injectSurveyTravelActivity(activity);
  }

  @Override
  public void inject(SurveyVaccinationActivity activity) {
    injectSurveyVaccinationActivity(activity);
  }

  @Override
  public void inject(SurveyActivitiesActivity activity) {
    injectSurveyActivitiesActivity(activity);
  }

  @Override
  public void inject(SurveyIllnessExposomeActivity activity) {
    injectSurveyIllnessExposomeActivity(activity);
  }

  @Override
  public void inject(WearableDataCollectionStudyEntryPageActivity activity) {
    injectWearableDataCollectionStudyEntryPageActivity(activity);
  }

  @Override
  public void inject(PersonalBaselineAlgorithmActivity activity) {
    injectPersonalBaselineAlgorithmActivity(activity);
  }

  @Override
  public void inject(PersonalBaselineThresholdActivity activity) {
    injectPersonalBaselineThresholdActivity(activity);
  }

  @Override
  public void inject(PersonalBaselineTimeWindowActivity activity) {
    injectPersonalBaselineTimeWindowActivity(activity);
  }

  @Override
  public void inject(UCLAProgramModuleActivity activity) {
    injectUCLAProgramModuleActivity(activity);
  }

  @Override
  public void inject(UCLADiarySurveyActivity activity) {
    injectUCLADiarySurveyActivity(activity);
  }

  @Override
  public void inject(UCLAStudyWebViewActivity activity) {
    injectUCLAStudyWebViewActivity(activity);
  }

  // Writes nothing into the activity; the call has no effect on it.
  @Override
  public void inject(OnboardingPersonalBaselineActivity activity) {}

  @Override
  public void inject(UCLAJoinSeminarActivity activity) {
    injectUCLAJoinSeminarActivity(activity);
  }

  @Override
  public void inject(UpennStudyEntryPageActivity activity) {
    injectUpennStudyEntryPageActivity(activity);
  }

  @Override
  public void inject(SelectPrimaryDeviceActivity activity) {
    injectSelectPrimaryDeviceActivity(activity);
  }

  @Override
  public void inject(ConnectedDevicesActivity activity) {
    injectConnectedDevicesActivity(activity);
  }

  @Override
  public void inject(StudyExpiredActivity activity) {
    // Delegates to injectStudyExpiredActivity, which sets the three preference stores.
    injectStudyExpiredActivity(activity);
  }

  // Calls the module afresh on each use and caches nothing here. One call reaches the VM data
  // service module method three times: once directly, once inside fitbitOAuth() and once inside
  // healthAlarms(). The request counter, dates, client and keystore come from the shared
  // singletons.
  private FitbitDataRetriever fitbitDataRetriever() {
    return MyPHDApplicationModule_ProvideFitbitDataReceiverFactory.provideFitbitDataReceiver(myPHDApplicationModule, appSharedPreferences(), vmSharedPreferences(), wearableSharedPreferences(), vMDataService(), fitbitOAuth(), (FitbitRequestCounter) provideFitbitRequestCounterProvider.get(), (Dates) provideDatesProvider.get(), (OkHttpClient) provideOkHttpClientProvider.get(), (EncryptionKeystore) provideEncryptionKeystoreProvider.get(), healthAlarms());
  }

  // Used by ConnectFitbitFragment, DashboardActivity and fitbitDataRetriever(). Each call passes
  // the plain context and fresh preference and data-service results to the module, plus the shared
  // counter, client and keystore.
  private FitbitOAuth fitbitOAuth() {
    return MyPHDApplicationModule_ProvideFitbitOAuthFactory.provideFitbitOAuth(myPHDApplicationModule, context, wearableSharedPreferences(), appSharedPreferences(), (FitbitRequestCounter) provideFitbitRequestCounterProvider.get(), (OkHttpClient) provideOkHttpClientProvider.get(), (EncryptionKeystore) provideEncryptionKeystoreProvider.get(), vMDataService());
  }

  // Only the two progress activities call this. It passes the context directly and reuses the
  // dates, OkHttp and keystore singletons.
  private GarminDataRetriever garminDataRetriever() {
    return MyPHDApplicationModule_ProvideGarminDataReceiverFactory.provideGarminDataReceiver(myPHDApplicationModule, context, vmSharedPreferences(), wearableSharedPreferences(), vMDataService(), (Dates) provideDatesProvider.get(), (OkHttpClient) provideOkHttpClientProvider.get(), (EncryptionKeystore) provideEncryptionKeystoreProvider.get());
  }

  // Returns the module's provideGoogleFitOAuth result as a GoogleFitDataRetriever. Together with
  // the call inside healthAlarms(), one call reaches vMDataService() twice.
  private GoogleFitDataRetriever googleFitDataRetriever() {
    return MyPHDApplicationModule_ProvideGoogleFitOAuthFactory.provideGoogleFitOAuth(myPHDApplicationModule, appSharedPreferences(), wearableSharedPreferences(), vmSharedPreferences(), vMDataService(), (Dates) provideDatesProvider.get(), (EncryptionKeystore) provideEncryptionKeystoreProvider.get(), healthAlarms());
  }

  // Each call builds its inputs fresh: a new vMDataService() result and the app preferences. Many
  // fragments and both retriever helpers call it.
  private HealthAlarms healthAlarms() {
    return MyPHDApplicationModule_ProvideHealthAlarmsFactory.provideHealthAlarms(myPHDApplicationModule, vMDataService(), appSharedPreferences());
  }

  // Fields are assigned in dependency order. A provider must be set before any later factory
  // receives it, because a factory given a field that is still null is handed null in place of a
  // provider. Only the keystore, contact email, Fitbit request counter, OkHttp client and dates
  // providers are passed through DoubleCheck.provider. The others are stored exactly as their
  // factories return them.
  @SuppressWarnings("unchecked")
  private void initialize(final MyPHDApplicationModule myPHDApplicationModuleParam,
      final Context contextParam) {
    // Comes first because the VM data service, contact email, dates, Garmin, Fitbit and Google Fit
    // factories all take the keystore provider.
    this.provideEncryptionKeystoreProvider = DoubleCheck.provider(MyPHDApplicationModule_ProvideEncryptionKeystoreFactory.create(myPHDApplicationModuleParam));
    // Fails on a null context, so no provider below is ever built around one.
    this.contextProvider = InstanceFactory.create(contextParam);
    // The three preference providers need only the module and contextProvider, so they can follow
    // right after it.
    this.provideAppSharedPreferencesProvider = MyPHDApplicationModule_ProvideAppSharedPreferencesFactory.create(myPHDApplicationModuleParam, contextProvider);
    this.provideWearableSharedPreferencesProvider = MyPHDApplicationModule_ProvideWearableSharedPreferencesFactory.create(myPHDApplicationModuleParam, contextProvider);
    this.provideVMSharedPreferencesProvider = MyPHDApplicationModule_ProvideVMSharedPreferencesFactory.create(myPHDApplicationModuleParam, contextProvider);
    // Needs the VM preferences and keystore providers, both already assigned above.
    this.provideVMDataServiceProvider = MyPHDApplicationModule_ProvideVMDataServiceFactory.create(myPHDApplicationModuleParam, provideVMSharedPreferencesProvider, provideEncryptionKeystoreProvider);
    // Its five provider inputs are all assigned by this point. DoubleCheck then caches the first
    // ContactEmail built.
    this.provideContactEmailProvider = DoubleCheck.provider(MyPHDApplicationModule_ProvideContactEmailFactory.create(myPHDApplicationModuleParam, provideAppSharedPreferencesProvider, provideWearableSharedPreferencesProvider, provideVMSharedPreferencesProvider, provideEncryptionKeystoreProvider, provideVMDataServiceProvider));
    // The request counter and the OkHttp client take only the module, but they must be assigned
    // before the Garmin and Fitbit factories below read them.
    this.provideFitbitRequestCounterProvider = DoubleCheck.provider(MyPHDApplicationModule_ProvideFitbitRequestCounterFactory.create(myPHDApplicationModuleParam));
    this.provideOkHttpClientProvider = DoubleCheck.provider(MyPHDApplicationModule_ProvideOkHttpClientFactory.create(myPHDApplicationModuleParam));
    // Dates needs the app preferences, VM preferences and keystore providers, all set above.
    this.provideDatesProvider = DoubleCheck.provider(MyPHDApplicationModule_ProvideDatesFactory.create(myPHDApplicationModuleParam, provideAppSharedPreferencesProvider, provideVMSharedPreferencesProvider, provideEncryptionKeystoreProvider));
    // Reads the dates and OkHttp providers set on the two lines above. Moving this line earlier
    // would hand the factory null for them.
    this.provideGarminDataReceiverProvider = MyPHDApplicationModule_ProvideGarminDataReceiverFactory.create(myPHDApplicationModuleParam, contextProvider, provideVMSharedPreferencesProvider, provideWearableSharedPreferencesProvider, provideVMDataServiceProvider, provideDatesProvider, provideOkHttpClientProvider, provideEncryptionKeystoreProvider);
    // Built straight after its retriever provider, which it wraps.
    this.factoryProvider = GarminDataWorker_Factory_Factory.create(provideGarminDataReceiverProvider);
    // Needs the request counter, client, keystore and data-service providers assigned above.
    this.provideFitbitOAuthProvider = MyPHDApplicationModule_ProvideFitbitOAuthFactory.create(myPHDApplicationModuleParam, contextProvider, provideWearableSharedPreferencesProvider, provideAppSharedPreferencesProvider, provideFitbitRequestCounterProvider, provideOkHttpClientProvider, provideEncryptionKeystoreProvider, provideVMDataServiceProvider);
    this.provideHealthAlarmsProvider = MyPHDApplicationModule_ProvideHealthAlarmsFactory.create(myPHDApplicationModuleParam, provideVMDataServiceProvider, provideAppSharedPreferencesProvider);
    // Takes eleven inputs, including the Fitbit OAuth and health alarms providers from the two
    // lines above.
    this.provideFitbitDataReceiverProvider = MyPHDApplicationModule_ProvideFitbitDataReceiverFactory.create(myPHDApplicationModuleParam, provideAppSharedPreferencesProvider, provideVMSharedPreferencesProvider, provideWearableSharedPreferencesProvider, provideVMDataServiceProvider, provideFitbitOAuthProvider, provideFitbitRequestCounterProvider, provideDatesProvider, provideOkHttpClientProvider, provideEncryptionKeystoreProvider, provideHealthAlarmsProvider);
    this.factoryProvider2 = FitbitDataWorker_Factory_Factory.create(provideFitbitDataReceiverProvider);
    this.provideGoogleFitOAuthProvider = MyPHDApplicationModule_ProvideGoogleFitOAuthFactory.create(myPHDApplicationModuleParam, provideAppSharedPreferencesProvider, provideWearableSharedPreferencesProvider, provideVMSharedPreferencesProvider, provideVMDataServiceProvider, provideDatesProvider, provideEncryptionKeystoreProvider, provideHealthAlarmsProvider);
    this.factoryProvider3 = GoogleFitDataWorker_Factory_Factory.create(provideGoogleFitOAuthProvider);
    this.factoryProvider4 = DataCollectionNotifWorker_Factory_Factory.create(provideFitbitDataReceiverProvider, provideGoogleFitOAuthProvider);
    // Needs only the preference providers, so its position among the later lines is free.
    this.provideSensomicsDataRetrieverProvider = MyPHDApplicationModule_ProvideSensomicsDataRetrieverFactory.create(myPHDApplicationModuleParam, provideVMSharedPreferencesProvider, provideAppSharedPreferencesProvider, provideWearableSharedPreferencesProvider);
    this.provideSensomicsConnectProvider = MyPHDApplicationModule_ProvideSensomicsConnectFactory.create(myPHDApplicationModuleParam);
    // Combines the two Sensomics providers from the lines just above.
    this.factoryProvider5 = SensomicsDataWorker_Factory_Factory.create(provideSensomicsDataRetrieverProvider, provideSensomicsConnectProvider);
  }

  // Each helper call here is a separate module call. The fields are set in the order shown, and
  // the returned instance is ignored by the inject override.
  private AorticSurveyFragment injectAorticSurveyFragment(AorticSurveyFragment instance) {
    AorticSurveyFragment_MembersInjector.injectMHealthAlarms(instance, healthAlarms());
    AorticSurveyFragment_MembersInjector.injectMAppSharedPreferences(instance, appSharedPreferences());
    AorticSurveyFragment_MembersInjector.injectMVMSharedPreferences(instance, vmSharedPreferences());
    return instance;
  }

  private BeneficialExposomeDailyTaskFragment injectBeneficialExposomeDailyTaskFragment(
      BeneficialExposomeDailyTaskFragment instance) {
    BeneficialExposomeDailyTaskFragment_MembersInjector.injectMHealthAlarms(instance, healthAlarms());
    // Reads the keystore singleton, so this fragment holds the same object that keystore()
    // returns.
    BeneficialExposomeDailyTaskFragment_MembersInjector.injectKeystore(instance, (EncryptionKeystore) provideEncryptionKeystoreProvider.get());
    BeneficialExposomeDailyTaskFragment_MembersInjector.injectMVMSharedPreferences(instance, vmSharedPreferences());
    BeneficialExposomeDailyTaskFragment_MembersInjector.injectMAppSharedPreferences(instance, appSharedPreferences());
    BeneficialExposomeDailyTaskFragment_MembersInjector.injectMWearableSharedPreferences(instance, wearableSharedPreferences());
    return instance;
  }

  private BeneficialExposomeWeeklyTaskFragment injectBeneficialExposomeWeeklyTaskFragment(
      BeneficialExposomeWeeklyTaskFragment instance) {
    // Sets the same five members as the daily task fragment, in a different order.
    BeneficialExposomeWeeklyTaskFragment_MembersInjector.injectKeystore(instance, (EncryptionKeystore) provideEncryptionKeystoreProvider.get());
    BeneficialExposomeWeeklyTaskFragment_MembersInjector.injectMVMSharedPreferences(instance, vmSharedPreferences());
    BeneficialExposomeWeeklyTaskFragment_MembersInjector.injectMHealthAlarms(instance, healthAlarms());
    BeneficialExposomeWeeklyTaskFragment_MembersInjector.injectMAppSharedPreferences(instance, appSharedPreferences());
    BeneficialExposomeWeeklyTaskFragment_MembersInjector.injectMWearableSharedPreferences(instance, wearableSharedPreferences());
    return instance;
  }

  private ChangeFilterExposomeActivity injectChangeFilterExposomeActivity(
      ChangeFilterExposomeActivity instance) {
    // Sets the data service through SamplesExposomeActivity's injector, not a
    // ChangeFilterExposomeActivity one.
    SamplesExposomeActivity_MembersInjector.injectMVMDataService(instance, vMDataService());
    return instance;
  }

  private ConnectFitbitFragment injectConnectFitbitFragment(ConnectFitbitFragment instance) {
    // The OAuth object comes from a fresh fitbitOAuth() call.
    ConnectFitbitFragment_MembersInjector.injectMFitbitOAuth(instance, fitbitOAuth());
    ConnectFitbitFragment_MembersInjector.injectMAppSharedPreferences(instance, appSharedPreferences());
    ConnectFitbitFragment_MembersInjector.injectMWearableSharedPreferences(instance, wearableSharedPreferences());
    return instance;
  }

  private ConnectGarminFragment injectConnectGarminFragment(ConnectGarminFragment instance) {
    // Uses the OkHttp singleton, so this fragment shares the client with the Fitbit and Garmin
    // network objects.
    ConnectGarminFragment_MembersInjector.injectClient(instance, (OkHttpClient) provideOkHttpClientProvider.get());
    ConnectGarminFragment_MembersInjector.injectMWearableSharedPref(instance, wearableSharedPreferences());
    return instance;
  }

  private ConnectGoogleFitFragment injectConnectGoogleFitFragment(
      ConnectGoogleFitFragment instance) {
    // The retriever comes from a fresh googleFitDataRetriever() call.
    ConnectGoogleFitFragment_MembersInjector.injectGoogleFitDataRetriever(instance, googleFitDataRetriever());
    ConnectGoogleFitFragment_MembersInjector.injectMAppSharedPreferences(instance, appSharedPreferences());
    return instance;
  }

  private ConnectGoogleFitSuccessFragment injectConnectGoogleFitSuccessFragment(
      ConnectGoogleFitSuccessFragment instance) {
    // Gets its own googleFitDataRetriever() call, separate from the one ConnectGoogleFitFragment
    // receives.
    ConnectGoogleFitSuccessFragment_MembersInjector.injectGoogleFitDataRetriever(instance, googleFitDataRetriever());
    return instance;
  }

  private ConnectSensomicsFragment injectConnectSensomicsFragment(
      ConnectSensomicsFragment instance) {
    // Sets only the two preference stores; no Sensomics provider is involved here.
    ConnectSensomicsFragment_MembersInjector.injectMAppSharedPreferences(instance, appSharedPreferences());
    ConnectSensomicsFragment_MembersInjector.injectMWearableSharedPreferences(instance, wearableSharedPreferences());
    return instance;
  }

  private ConnectedDevicesActivity injectConnectedDevicesActivity(
      ConnectedDevicesActivity instance) {
    ConnectedDevicesActivity_MembersInjector.injectMAppSharedPreferences(instance, appSharedPreferences());
    ConnectedDevicesActivity_MembersInjector.injectMWearableSharedPreferences(instance, wearableSharedPreferences());
    return instance;
  }

  private DashboardActivity injectDashboardActivity(DashboardActivity instance) {
    // fitbitOAuth() is called here and again inside fitbitDataRetriever() below. The activity's
    // OAuth and the retriever's OAuth therefore come from two separate module calls.
    DashboardActivity_MembersInjector.injectMFitbitOAuth(instance, fitbitOAuth());
    DashboardActivity_MembersInjector.injectMAppSharedPreferences(instance, appSharedPreferences());
    DashboardActivity_MembersInjector.injectMWearableSharedPref(instance, wearableSharedPreferences());
    DashboardActivity_MembersInjector.injectMVMSharedPreferences(instance, vmSharedPreferences());
    DashboardActivity_MembersInjector.injectMFitbitDataRetriever(instance, fitbitDataRetriever());
    DashboardActivity_MembersInjector.injectMGoogleFitDataRetriever(instance, googleFitDataRetriever());
    return instance;
  }

  private DataCollectionHomeFragment injectDataCollectionHomeFragment(
      DataCollectionHomeFragment instance) {
    // Sets the wearable, VM and app preference stores only.
    DataCollectionHomeFragment_MembersInjector.injectMWearableSharedPreferences(instance, wearableSharedPreferences());
    DataCollectionHomeFragment_MembersInjector.injectMVMSharedPreferences(instance, vmSharedPreferences());
    DataCollectionHomeFragment_MembersInjector.injectMAppSharedPreferences(instance, appSharedPreferences());
    return instance;
  }

  private DefaultHomeFragment injectDefaultHomeFragment(DefaultHomeFragment instance) {
    // Sets the same three preference stores as DataCollectionHomeFragment, in a different order.
    DefaultHomeFragment_MembersInjector.injectMAppSharedPreferences(instance, appSharedPreferences());
    DefaultHomeFragment_MembersInjector.injectMVMSharedPreferences(instance, vmSharedPreferences());
    DefaultHomeFragment_MembersInjector.injectMWearableSharedPreferences(instance, wearableSharedPreferences());
    return instance;
  }

  private ExposomeOverdueFragment injectExposomeOverdueFragment(ExposomeOverdueFragment instance) {
    // Sets alarms and the app preferences only.
    ExposomeOverdueFragment_MembersInjector.injectMHealthAlarms(instance, healthAlarms());
    ExposomeOverdueFragment_MembersInjector.injectMAppSharedPreferences(instance, appSharedPreferences());
    return instance;
  }

  private ExposomeOverviewFragment injectExposomeOverviewFragment(
      ExposomeOverviewFragment instance) {
    ExposomeOverviewFragment_MembersInjector.injectMHealthAlarms(instance, healthAlarms());
    ExposomeOverviewFragment_MembersInjector.injectMAppSharedPreferences(instance, appSharedPreferences());
    return instance;
  }

  private HealthFragment injectHealthFragment(HealthFragment instance) {
    // Sets both the Fitbit and Google Fit retrievers. Each comes from its own helper call with its
    // own health alarms.
    HealthFragment_MembersInjector.injectMFitbitDataReceiver(instance, fitbitDataRetriever());
    HealthFragment_MembersInjector.injectMGoogleFitDataReceiver(instance, googleFitDataRetriever());
    HealthFragment_MembersInjector.injectMWearableSharedPreferences(instance, wearableSharedPreferences());
    HealthFragment_MembersInjector.injectMAppSharedPreferences(instance, appSharedPreferences());
    return instance;
  }

  private HistoricalDataCollectionProgressActivity injectHistoricalDataCollectionProgressActivity(
      HistoricalDataCollectionProgressActivity instance) {
    // The counter set here is the DoubleCheck singleton. fitbitDataRetriever() also passes that
    // singleton to the module, so the activity and its retriever can see the same counter.
    HistoricalDataCollectionProgressActivity_MembersInjector.injectMFitbitDataRetriever(instance, fitbitDataRetriever());
    HistoricalDataCollectionProgressActivity_MembersInjector.injectMGarminDataRetriever(instance, garminDataRetriever());
    HistoricalDataCollectionProgressActivity_MembersInjector.injectMFitbitRequestCounter(instance, (FitbitRequestCounter) provideFitbitRequestCounterProvider.get());
    HistoricalDataCollectionProgressActivity_MembersInjector.injectMGoogleFitDataRetriever(instance, googleFitDataRetriever());
    HistoricalDataCollectionProgressActivity_MembersInjector.injectMWearableSharedPref(instance, wearableSharedPreferences());
    HistoricalDataCollectionProgressActivity_MembersInjector.injectMAppSharedPref(instance, appSharedPreferences());
    return instance;
  }

  private HomeParentFragment injectHomeParentFragment(HomeParentFragment instance) {
    // Sets the app and VM preference stores only.
    HomeParentFragment_MembersInjector.injectMAppSharedPreferences(instance, appSharedPreferences());
    HomeParentFragment_MembersInjector.injectMVMSharedPreferences(instance, vmSharedPreferences());
    return instance;
  }

  private IntegrityDetectionObserver injectIntegrityDetectionObserver(
      IntegrityDetectionObserver instance) {
    // Sets the observer's single dependency, a freshly built data service.
    IntegrityDetectionObserver_MembersInjector.injectVmDataService(instance, vMDataService());
    return instance;
  }

  private JoinDateExposomeActivity injectJoinDateExposomeActivity(
      JoinDateExposomeActivity instance) {
    // Sets the data service, two preference stores and the keystore singleton.
    JoinDateExposomeActivity_MembersInjector.injectMVMDataService(instance, vMDataService());
    JoinDateExposomeActivity_MembersInjector.injectMVMSharedPreferences(instance, vmSharedPreferences());
    JoinDateExposomeActivity_MembersInjector.injectMAppSharedPreferences(instance, appSharedPreferences());
    JoinDateExposomeActivity_MembersInjector.injectKeystore(instance, (EncryptionKeystore) provideEncryptionKeystoreProvider.get());
    return instance;
  }

  private LoginActivity injectLoginActivity(LoginActivity instance) {
    // VMAuthService comes from a module method that takes no other input and has no provider
    // field, so every LoginActivity injection calls the module again.
    LoginActivity_MembersInjector.injectMVMAuthService(instance, MyPHDApplicationModule_ProvideVMAuthServiceFactory.provideVMAuthService(myPHDApplicationModule));
    LoginActivity_MembersInjector.injectMAppSharedPreferences(instance, appSharedPreferences());
    LoginActivity_MembersInjector.injectMVMSharedPreferences(instance, vmSharedPreferences());
    LoginActivity_MembersInjector.injectKeystore(instance, (EncryptionKeystore) provideEncryptionKeystoreProvider.get());
    return instance;
  }

  private LoginCovid19TestActivity injectLoginCovid19TestActivity(
      LoginCovid19TestActivity instance) {
    // The data service is set through SurveyCovidTestBaseActivity's injector first; this
    // activity's own injector then sets the preferences and keystore.
    SurveyCovidTestBaseActivity_MembersInjector.injectMVMDataService(instance, vMDataService());
    LoginCovid19TestActivity_MembersInjector.injectMVMSharedPreferences(instance, vmSharedPreferences());
    LoginCovid19TestActivity_MembersInjector.injectKeystore(instance, (EncryptionKeystore) provideEncryptionKeystoreProvider.get());
    return instance;
  }

  private MainActivity injectMainActivity(MainActivity instance) {
    // Sets three preference stores, then a migration and a data service.
    MainActivity_MembersInjector.injectMVMSharedPreferences(instance, vmSharedPreferences());
    MainActivity_MembersInjector.injectMWearableSharedPref(instance, wearableSharedPreferences());
    MainActivity_MembersInjector.injectMAppSharedPreferences(instance, appSharedPreferences());
    // The only caller of migration(), which gets the context and the dates singleton.
    MainActivity_MembersInjector.injectMigration(instance, migration());
    MainActivity_MembersInjector.injectVmDataService(instance, vMDataService());
    return instance;
  }

  private MicrosamplingExposomeActivity injectMicrosamplingExposomeActivity(
      MicrosamplingExposomeActivity instance) {
    // Like ChangeFilterExposomeActivity, this goes through SamplesExposomeActivity's injector for
    // the data service.
    SamplesExposomeActivity_MembersInjector.injectMVMDataService(instance, vMDataService());
    return instance;
  }

  private POIASurveyFragment injectPOIASurveyFragment(POIASurveyFragment instance) {
    // Sets alarms and the app and VM preference stores.
    POIASurveyFragment_MembersInjector.injectMHealthAlarms(instance, healthAlarms());
    POIASurveyFragment_MembersInjector.injectMAppSharedPreferences(instance, appSharedPreferences());
    POIASurveyFragment_MembersInjector.injectMVMSharedPreferences(instance, vmSharedPreferences());
    return instance;
  }

  private PersonalBaselineAlgorithmActivity injectPersonalBaselineAlgorithmActivity(
      PersonalBaselineAlgorithmActivity instance) {
    // The three personal-baseline activities each receive only the wearable preferences.
    PersonalBaselineAlgorithmActivity_MembersInjector.injectMWearableSharedPreferences(instance, wearableSharedPreferences());
    return instance;
  }

  private PersonalBaselineThresholdActivity injectPersonalBaselineThresholdActivity(
      PersonalBaselineThresholdActivity instance) {
    PersonalBaselineThresholdActivity_MembersInjector.injectMWearableSharedPreferences(instance, wearableSharedPreferences());
    return instance;
  }

  private PersonalBaselineTimeWindowActivity injectPersonalBaselineTimeWindowActivity(
      PersonalBaselineTimeWindowActivity instance) {
    PersonalBaselineTimeWindowActivity_MembersInjector.injectMWearableSharedPreferences(instance, wearableSharedPreferences());
    return instance;
  }

  private RealTimeDataCollectionProgressActivity injectRealTimeDataCollectionProgressActivity(
      RealTimeDataCollectionProgressActivity instance) {
    RealTimeDataCollectionProgressActivity_MembersInjector.injectMFitbitDataRetriever(instance, fitbitDataRetriever());
    RealTimeDataCollectionProgressActivity_MembersInjector.injectMGarminDataRetriever(instance, garminDataRetriever());
    RealTimeDataCollectionProgressActivity_MembersInjector.injectMFitbitRequestCounter(instance, (FitbitRequestCounter) provideFitbitRequestCounterProvider.get());
    RealTimeDataCollectionProgressActivity_MembersInjector.injectMDates(instance, (Dates) provideDatesProvider.get());
    RealTimeDataCollectionProgressActivity_MembersInjector.injectMGoogleFitDataRetriever(instance, googleFitDataRetriever());
    RealTimeDataCollectionProgressActivity_MembersInjector.injectMWearableSharedPref(instance, wearableSharedPreferences());
    RealTimeDataCollectionProgressActivity_MembersInjector.injectMAppSharedPref(instance, appSharedPreferences());
    return instance;
  }

  private SamplesExposomeActivity injectSamplesExposomeActivity(
      SamplesExposomeActivity instance) {
    // Sets the data service through SamplesExposomeActivity's own injector.
    SamplesExposomeActivity_MembersInjector.injectMVMDataService(instance, vMDataService());
    return instance;
  }

  private SelectPrimaryDeviceActivity injectSelectPrimaryDeviceActivity(
      SelectPrimaryDeviceActivity instance) {
    // Sets the app and wearable preference stores.
    SelectPrimaryDeviceActivity_MembersInjector.injectMAppSharedPreferences(instance, appSharedPreferences());
    SelectPrimaryDeviceActivity_MembersInjector.injectMWearableSharedPref(instance, wearableSharedPreferences());
    return instance;
  }

  private SettingFragment injectSettingFragment(SettingFragment instance) {
    SettingFragment_MembersInjector.injectMAppSharedPreferences(instance, appSharedPreferences());
    SettingFragment_MembersInjector.injectMVMSharedPreferences(instance, vmSharedPreferences());
    SettingFragment_MembersInjector.injectMWearableSharedPreferences(instance, wearableSharedPreferences());
    // Reads the contact email singleton. The first settings fragment injected builds it, and later
    // ones reuse it.
    SettingFragment_MembersInjector.injectContactEmail(instance, (ContactEmail) provideContactEmailProvider.get());
    return instance;
  }

  private SetupWearableActivity injectSetupWearableActivity(SetupWearableActivity instance) {
    // Sets only the app preferences.
    SetupWearableActivity_MembersInjector.injectMAppSharedPreferences(instance, appSharedPreferences());
    return instance;
  }

  private ShinglesSurveyFragment injectShinglesSurveyFragment(ShinglesSurveyFragment instance) {
    // Sets the same three members as the POIA survey fragment.
    ShinglesSurveyFragment_MembersInjector.injectMHealthAlarms(instance, healthAlarms());
    ShinglesSurveyFragment_MembersInjector.injectMAppSharedPreferences(instance, appSharedPreferences());
    ShinglesSurveyFragment_MembersInjector.injectMVMSharedPreferences(instance, vmSharedPreferences());
    return instance;
  }

  private StudyExpiredActivity injectStudyExpiredActivity(StudyExpiredActivity instance) {
    // Sets all three preference stores.
    StudyExpiredActivity_MembersInjector.injectMAppSharedPreferences(instance, appSharedPreferences());
    StudyExpiredActivity_MembersInjector.injectMWearableSharedPreferences(instance, wearableSharedPreferences());
    StudyExpiredActivity_MembersInjector.injectMVMSharedPreferences(instance, vmSharedPreferences());
    return instance;
  }

  private SurveyActivitiesActivity injectSurveyActivitiesActivity(
      SurveyActivitiesActivity instance) {
    // Each of the survey activities below receives only a freshly built data service.
    SurveyActivitiesActivity_MembersInjector.injectMVMDataService(instance, vMDataService());
    return instance;
  }

  private SurveyAutismSymptomsActivity injectSurveyAutismSymptomsActivity(
      SurveyAutismSymptomsActivity instance) {
    SurveyAutismSymptomsActivity_MembersInjector.injectMVMDataService(instance, vMDataService());
    return instance;
  }

  private SurveyCovidTestActivity injectSurveyCovidTestActivity(SurveyCovidTestActivity instance) {
    // Shares SurveyCovidTestBaseActivity's injector, the same one used for the base activity and
    // the Covid-19 login activity.
    SurveyCovidTestBaseActivity_MembersInjector.injectMVMDataService(instance, vMDataService());
    return instance;
  }

  private SurveyCovidTestBaseActivity injectSurveyCovidTestBaseActivity(
      SurveyCovidTestBaseActivity instance) {
    SurveyCovidTestBaseActivity_MembersInjector.injectMVMDataService(instance, vMDataService());
    return instance;
  }

  private SurveyDiagnosisActivity injectSurveyDiagnosisActivity(SurveyDiagnosisActivity instance) {
    SurveyDiagnosisActivity_MembersInjector.injectMVMDataService(instance, vMDataService());
    return instance;
  }

  private SurveyExposomeActivity injectSurveyExposomeActivity(SurveyExposomeActivity instance) {
    SurveyExposomeActivity_MembersInjector.injectMVMDataService(instance, vMDataService());
    return instance;
  }

  private SurveyFragment injectSurveyFragment(SurveyFragment instance) {
    // Sets only the app preferences; no alarms are set for this fragment.
    SurveyFragment_MembersInjector.injectMAppSharedPreferences(instance, appSharedPreferences());
    return instance;
  }

  private SurveyIllnessExposomeActivity injectSurveyIllnessExposomeActivity(
      SurveyIllnessExposomeActivity instance) {
    SurveyIllnessExposomeActivity_MembersInjector.injectMVMDataService(instance, vMDataService());
    return instance;
  }

  private SurveySymptomActivity injectSurveySymptomActivity(SurveySymptomActivity instance) {
    SurveySymptomActivity_MembersInjector.injectMVMDataService(instance, vMDataService());
    return instance;
  }

  private SurveyTravelActivity injectSurveyTravelActivity(SurveyTravelActivity instance) {
    SurveyTravelActivity_MembersInjector.injectMVMDataService(instance, vMDataService());
    return instance;
  }

  private SurveyVaccinationActivity injectSurveyVaccinationActivity(
      SurveyVaccinationActivity instance) {
    SurveyVaccinationActivity_MembersInjector.injectMVMDataService(instance, vMDataService());
    return instance;
  }

  private UCLADiarySurveyActivity injectUCLADiarySurveyActivity(UCLADiarySurveyActivity instance) {
    // Sets the VM and app preference stores.
    UCLADiarySurveyActivity_MembersInjector.injectMVMSharedPreferences(instance, vmSharedPreferences());
    UCLADiarySurveyActivity_MembersInjector.injectMAppSharedPreferences(instance, appSharedPreferences());
    return instance;
  }

  private UCLADiaryWeek1To12 injectUCLADiaryWeek1To12(UCLADiaryWeek1To12 instance) {
    // Sets the VM preferences, the keystore singleton and the app preferences.
    UCLADiaryWeek1To12_MembersInjector.injectMVMSharedPreferences(instance, vmSharedPreferences());
    UCLADiaryWeek1To12_MembersInjector.injectKeystore(instance, (EncryptionKeystore) provideEncryptionKeystoreProvider.get());
    UCLADiaryWeek1To12_MembersInjector.injectMAppSharedPreferences(instance, appSharedPreferences());
    return instance;
  }

  private UCLAFollowupFragment injectUCLAFollowupFragment(UCLAFollowupFragment instance) {
    // Sets five members, including two separate module data-service calls: one here for
    // healthAlarms and one per preference store.
    UCLAFollowupFragment_MembersInjector.injectMHealthAlarms(instance, healthAlarms());
    UCLAFollowupFragment_MembersInjector.injectMAppSharedPreferences(instance, appSharedPreferences());
    UCLAFollowupFragment_MembersInjector.injectMVMSharedPreferences(instance, vmSharedPreferences());
    UCLAFollowupFragment_MembersInjector.injectMWearableSharedPreferences(instance, wearableSharedPreferences());
    UCLAFollowupFragment_MembersInjector.injectKeystore(instance, (EncryptionKeystore) provideEncryptionKeystoreProvider.get());
    return instance;
  }

  private UCLAGroup1Fragment injectUCLAGroup1Fragment(UCLAGroup1Fragment instance) {
    // The UCLA group fragments each receive alarms, the app preferences and the wearable
    // preferences.
    UCLAGroup1Fragment_MembersInjector.injectMHealthAlarms(instance, healthAlarms());
    UCLAGroup1Fragment_MembersInjector.injectMAppSharedPreferences(instance, appSharedPreferences());
    UCLAGroup1Fragment_MembersInjector.injectMWearableSharedPreferences(instance, wearableSharedPreferences());
    return instance;
  }

  private UCLAGroup2Fragment injectUCLAGroup2Fragment(UCLAGroup2Fragment instance) {
    UCLAGroup2Fragment_MembersInjector.injectMHealthAlarms(instance, healthAlarms());
    UCLAGroup2Fragment_MembersInjector.injectMAppSharedPreferences(instance, appSharedPreferences());
    UCLAGroup2Fragment_MembersInjector.injectMWearableSharedPreferences(instance, wearableSharedPreferences());
    return instance;
  }

  private UCLAJoinSeminarActivity injectUCLAJoinSeminarActivity(UCLAJoinSeminarActivity instance) {
    // Sets only the VM preferences.
    UCLAJoinSeminarActivity_MembersInjector.injectMVMSharedPreferences(instance, vmSharedPreferences());
    return instance;
  }

  private UCLAProgramModuleActivity injectUCLAProgramModuleActivity(
      UCLAProgramModuleActivity instance) {
    // Sets the VM and app preference stores.
    UCLAProgramModuleActivity_MembersInjector.injectMVMSharedPreferences(instance, vmSharedPreferences());
    UCLAProgramModuleActivity_MembersInjector.injectMAppSharedPreferences(instance, appSharedPreferences());
    return instance;
  }

  private UCLAProgramWeek1To12 injectUCLAProgramWeek1To12(UCLAProgramWeek1To12 instance) {
    // Sets the same three members as UCLADiaryWeek1To12.
    UCLAProgramWeek1To12_MembersInjector.injectMVMSharedPreferences(instance, vmSharedPreferences());
    UCLAProgramWeek1To12_MembersInjector.injectKeystore(instance, (EncryptionKeystore) provideEncryptionKeystoreProvider.get());
    UCLAProgramWeek1To12_MembersInjector.injectMAppSharedPreferences(instance, appSharedPreferences());
    return instance;
  }

  private UCLAProgramWeek9To12 injectUCLAProgramWeek9To12(UCLAProgramWeek9To12 instance) {
    // Sets only the app preferences.
    UCLAProgramWeek9To12_MembersInjector.injectMAppSharedPreferences(instance, appSharedPreferences());
    return instance;
  }

  private UCLAStudyWebViewActivity injectUCLAStudyWebViewActivity(
      UCLAStudyWebViewActivity instance) {
    // Sets only the app preferences.
    UCLAStudyWebViewActivity_MembersInjector.injectMAppSharedPreferences(instance, appSharedPreferences());
    return instance;
  }

  private UCLAWeeklyTaskFragment injectUCLAWeeklyTaskFragment(UCLAWeeklyTaskFragment instance) {
    // Sets alarms and the app and VM preference stores.
    UCLAWeeklyTaskFragment_MembersInjector.injectMHealthAlarms(instance, healthAlarms());
    UCLAWeeklyTaskFragment_MembersInjector.injectMAppSharedPreferences(instance, appSharedPreferences());
    UCLAWeeklyTaskFragment_MembersInjector.injectMVMSharedPreferences(instance, vmSharedPreferences());
    return instance;
  }

  private UpdateFragment injectUpdateFragment(UpdateFragment instance) {
    // Sets five members, one of them the keystore singleton.
    UpdateFragment_MembersInjector.injectMHealthAlarms(instance, healthAlarms());
    UpdateFragment_MembersInjector.injectMAppSharedPreferences(instance, appSharedPreferences());
    UpdateFragment_MembersInjector.injectMVMSharedPreferences(instance, vmSharedPreferences());
    UpdateFragment_MembersInjector.injectMWearableSharedPreferences(instance, wearableSharedPreferences());
    UpdateFragment_MembersInjector.injectKeystore(instance, (EncryptionKeystore) provideEncryptionKeystoreProvider.get());
    return instance;
  }

  private UpdateFragmentPB injectUpdateFragmentPB(UpdateFragmentPB instance) {
    // This fragment receives the most members, six. healthAlarms() and vMDataService() each reach
    // the data service module method, so one injection makes two such calls.
    UpdateFragmentPB_MembersInjector.injectMHealthAlarms(instance, healthAlarms());
    UpdateFragmentPB_MembersInjector.injectMAppSharedPreferences(instance, appSharedPreferences());
    UpdateFragmentPB_MembersInjector.injectMVMSharedPreferences(instance, vmSharedPreferences());
    UpdateFragmentPB_MembersInjector.injectMWearableSharedPreferences(instance, wearableSharedPreferences());
    UpdateFragmentPB_MembersInjector.injectKeystore(instance, (EncryptionKeystore) provideEncryptionKeystoreProvider.get());
    UpdateFragmentPB_MembersInjector.injectMVMDataService(instance, vMDataService());
    return instance;
  }

  private UpennStudyEntryPageActivity injectUpennStudyEntryPageActivity(
      UpennStudyEntryPageActivity instance) {
    // Sets the VM preferences and the keystore singleton.
    UpennStudyEntryPageActivity_MembersInjector.injectMVMSharedPreferences(instance, vmSharedPreferences());
    UpennStudyEntryPageActivity_MembersInjector.injectKeystore(instance, (EncryptionKeystore) provideEncryptionKeystoreProvider.get());
    return instance;
  }

  private VisitClinicExposomeActivity injectVisitClinicExposomeActivity(
      VisitClinicExposomeActivity instance) {
    // Sets only the data service.
    VisitClinicExposomeActivity_MembersInjector.injectMVMDataService(instance, vMDataService());
    return instance;
  }

  private WearableDataCollectionStudyBaselineActivity injectWearableDataCollectionStudyBaselineActivity(
      WearableDataCollectionStudyBaselineActivity instance) {
    // Sets two preference stores and the keystore singleton.
    WearableDataCollectionStudyBaselineActivity_MembersInjector.injectMVMSharedPreferences(instance, vmSharedPreferences());
    WearableDataCollectionStudyBaselineActivity_MembersInjector.injectMAppSharedPreferences(instance, appSharedPreferences());
    WearableDataCollectionStudyBaselineActivity_MembersInjector.injectKeystore(instance, (EncryptionKeystore) provideEncryptionKeystoreProvider.get());
    return instance;
  }

  private WearableDataCollectionStudyEntryPageActivity injectWearableDataCollectionStudyEntryPageActivity(
      WearableDataCollectionStudyEntryPageActivity instance) {
    // Sets only the app preferences.
    WearableDataCollectionStudyEntryPageActivity_MembersInjector.injectMAppSharedPreferences(instance, appSharedPreferences());
    return instance;
  }

  private WearablesActivity injectWearablesActivity(WearablesActivity instance) {
    // Sets the app and wearable preference stores.
    WearablesActivity_MembersInjector.injectMAppSharedPreferences(instance, appSharedPreferences());
    WearablesActivity_MembersInjector.injectMWearableSharedPref(instance, wearableSharedPreferences());
    return instance;
  }

  // Builds the worker-factory map, one entry per worker in the order of factoryProvider to
  // factoryProvider5.
  private Map<Class<? extends ListenableWorker>, Provider> mapOfClassOfAndProviderOfChildWorkerFactory() {
    // The map is sized for the five entries that follow. Its values are the shared provider
    // fields, so rebuilding the map still hands every DataWorkerFactory the same factories.
    return MapBuilder.<Class<? extends ListenableWorker>, Provider>newMapBuilder(5)
        .put(GarminDataWorker.class, factoryProvider)
        .put(FitbitDataWorker.class, factoryProvider2)
        .put(GoogleFitDataWorker.class, factoryProvider3)
        .put(DataCollectionNotifWorker.class, factoryProvider4)
        .put(SensomicsDataWorker.class, factoryProvider5)
        .build();
  }

  // The context is passed directly; dates comes from the shared singleton.
  private Migration migration() {
    return MyPHDApplicationModule_ProvideMigrationFactory.provideMigration(myPHDApplicationModule, context, (Dates) provideDatesProvider.get());
  }

  // Each call makes one vmSharedPreferences() module call and one keystore get(). For example,
  // injectMainActivity ends up making two VM-preferences calls: one of its own and one through
  // this method.
  private VMDataService vMDataService() {
    return MyPHDApplicationModule_ProvideVMDataServiceFactory.provideVMDataService(myPHDApplicationModule, vmSharedPreferences(), (EncryptionKeystore) provideEncryptionKeystoreProvider.get());
  }

  // Exposed on the component interface and also called internally. Each call goes to the module
  // with the stored context, and nothing is cached here.
  @Override
  public SharedPreferences appSharedPreferences() {
    return MyPHDApplicationModule_ProvideAppSharedPreferencesFactory.provideAppSharedPreferences(myPHDApplicationModule, context);
  }

  // Builds a new DataWorkerFactory and a new map on every call, but both wrap the same five
  // factory providers assigned in initialize.
  @Override
  public DataWorkerFactory factory() {
    return new DataWorkerFactory(mapOfClassOfAndProviderOfChildWorkerFactory());
  }

  // Returns the DoubleCheck-cached keystore, the same object injected into fragments and
  // activities.
  @Override
  public EncryptionKeystore keystore() {
    return (EncryptionKeystore) provideEncryptionKeystoreProvider.get();
  }

  @Override
  public SharedPreferences vmSharedPreferences() {
    // Calls the module each time with the stored context; nothing is cached here.
    return MyPHDApplicationModule_ProvideVMSharedPreferencesFactory.provideVMSharedPreferences(myPHDApplicationModule, context);
  }

  @Override
  public SharedPreferences wearableSharedPreferences() {
    // Calls the module each time with the stored context; nothing is cached here.
    return MyPHDApplicationModule_ProvideWearableSharedPreferencesFactory.provideWearableSharedPreferences(myPHDApplicationModule, context);
  }

  // Collects the module and context, then constructs the component in build. Any setter may be
  // called again, and the last value set wins.
  public static final class Builder implements MyPHDApplicationComponent.Builder {
    /**
     * Stays null unless the setter is called, in which case build creates a default module.
     */
    private MyPHDApplicationModule myPHDApplicationModule;

    /**
     * Required: build throws if this is still null.
     */
    private Context context;

    /**
     * Reached only through DaggerMyPHDApplicationComponent.builder().
     */
    private Builder() {
    }

    @Override
    public MyPHDApplicationComponent build() {
      // Checked first, so a missing context fails before any module is created. The message reads
      // "android.content.Context must be set".
      if (context == null) {
        throw new IllegalStateException(Context.class.getCanonicalName() + " must be set");
      }
      if (myPHDApplicationModule == null) {
        // The default module is stored on the builder, so a second build call reuses the same
        // module object.
        this.myPHDApplicationModule = new MyPHDApplicationModule();
      }
      // The module and context are non-null at this point.
      return new DaggerMyPHDApplicationComponent(myPHDApplicationModule, context);
    }

    @Override
    public Builder myPHDApplicationModule(MyPHDApplicationModule myPHDApplicationModule) {
      // A null argument throws NullPointerException immediately, so build never sees a null module
      // coming from this setter.
      this.myPHDApplicationModule = Objects.requireNonNull(myPHDApplicationModule);
      return this;
    }

    @Override
    public Builder context(Context context) {
      // A null context throws NullPointerException here rather than surfacing later as the
      // IllegalStateException in build.
      this.context = Objects.requireNonNull(context);
      return this;
    }
  }
}
