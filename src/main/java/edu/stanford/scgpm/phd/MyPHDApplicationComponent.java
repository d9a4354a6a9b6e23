/*
 * Declares the entry points of the dependency graph. These are a Builder that takes the Context
 * and MyPHDApplicationModule, accessors for the keystore, the worker factory and three preference
 * stores, and members-injection methods for activities, fragments and an integrity observer.
 * MyPHDApplication builds it through DaggerMyPHDApplicationComponent and keeps that instance.
 * Screens and the observer then call inject on themselves to receive their dependencies, and the
 * WorkManager configuration reads factory(). Every parameter of the module's provide methods must
 * be satisfiable from the Context bound here or from another provide method.
 */
package edu.stanford.scgpm.phd;

import android.content.Context;
import android.content.SharedPreferences;

import edu.stanford.scgpm.phd.ui.fitbit.ConnectFitbitFragment;
import edu.stanford.scgpm.phd.ui.google_fit.ConnectGoogleFitFragment;
import edu.stanford.scgpm.phd.ui.google_fit.ConnectGoogleFitSuccessFragment;
import edu.stanford.scgpm.phd.ui.health.HealthFragment;
import edu.stanford.scgpm.phd.ui.home.AorticSurveyFragment;
import edu.stanford.scgpm.phd.ui.home.BeneficialExposomeDailyTaskFragment;
import edu.stanford.scgpm.phd.ui.home.BeneficialExposomeWeeklyTaskFragment;
import edu.stanford.scgpm.phd.ui.home.DataCollectionHomeFragment;
import edu.stanford.scgpm.phd.ui.home.DefaultHomeFragment;
import edu.stanford.scgpm.phd.ui.home.ExposomeOverdueFragment;
import edu.stanford.scgpm.phd.ui.home.ExposomeOverviewFragment;
import edu.stanford.scgpm.phd.ui.home.ExposomeSurveysFragment;
import edu.stanford.scgpm.phd.ui.home.HomeParentFragment;
import edu.stanford.scgpm.phd.ui.home.POIASurveyFragment;
import edu.stanford.scgpm.phd.ui.home.ShinglesSurveyFragment;
import edu.stanford.scgpm.phd.ui.home.SurveyFragment;
import edu.stanford.scgpm.phd.ui.home.UCLADiaryWeek1To12;
import edu.stanford.scgpm.phd.ui.home.UCLAFollowupFragment;
import edu.stanford.scgpm.phd.ui.home.UCLAGroup1Fragment;
import edu.stanford.scgpm.phd.ui.home.UCLAGroup2Fragment;
import edu.stanford.scgpm.phd.ui.home.UCLAProgramWeek1To12;
import edu.stanford.scgpm.phd.ui.home.UCLAProgramWeek9To12;
import edu.stanford.scgpm.phd.ui.home.UCLAWeeklyTaskFragment;
import edu.stanford.scgpm.phd.ui.home.UpdateFragment;
import edu.stanford.scgpm.phd.ui.home.UpdateFragmentPB;
import edu.stanford.scgpm.phd.ui.sensomics.ConnectSensomicsFragment;
import edu.stanford.scgpm.phd.ui.setting.SettingFragment;
import edu.stanford.scgpm.phd.ui.setup.ConnectGarminFragment;
import edu.stanford.scgpm.phd.utils.IntegrityDetectionObserver;
import edu.stanford.scgpm.phd.utils.crypto_utils.EncryptionKeystore;
import edu.stanford.scgpm.phd.worker.DataWorkerFactory;

public interface MyPHDApplicationComponent {
  /**
   * Exposes the EncryptionKeystore binding, which module methods also take as a parameter, to code
   * that is not field-injected.
   */
  EncryptionKeystore keystore();

  /**
   * Read by MyPHDApplication.getWorkManagerConfiguration and installed as WorkManager's worker
   * factory.
   */
  DataWorkerFactory factory();

  /**
   * Mirrors the chain in MyPHDApplication.getOrCreateApplicationComponent. The Context must be
   * supplied before build, and the module passed in is the instance whose provide methods run.
   */
  interface Builder {
    MyPHDApplicationComponent build();

    /**
     * Binds the Context that provideAppSharedPreferences, provideMigration, provideFitbitOAuth and
     * the other Context-taking provide methods receive. MyPHDApplication passes itself here.
     */
    Builder context(Context context);

    Builder myPHDApplicationModule(MyPHDApplicationModule module);
  }

  /**
   * The three preference accessors share a return type, so only their qualifiers tell them apart.
   * Each qualifier must match the app, VM or wearable provide method in the module, and those
   * methods open different files.
   */
  SharedPreferences appSharedPreferences();

  SharedPreferences vmSharedPreferences();

  SharedPreferences wearableSharedPreferences();

  /**
   * Each inject method fills the injected fields of the exact type named in its parameter. A
   * subclass passed in gets only that type's fields, so a new screen needs its own method here
   * before it calls inject.
   */
  void inject(ConnectedDevicesActivity activity);

  void inject(DataCollectionNotificationActivity activity);

  void inject(UCLAFollowupFragment fragment);

  void inject(UCLAGroup2Fragment fragment);

  void inject(UCLAGroup1Fragment fragment);

  void inject(UCLAWeeklyTaskFragment fragment);

  void inject(SurveyTravelActivity activity);

  void inject(SurveyCovidTestActivity activity);

  void inject(SurveyDiagnosisActivity activity);

  void inject(SurveyCovidTestBaseActivity activity);

  void inject(SurveyActivitiesActivity activity);

  void inject(SurveyVaccinationActivity activity);

  void inject(POIASurveyFragment fragment);

  void inject(AorticSurveyFragment fragment);

  void inject(JoinDateExposomeActivity activity);

  void inject(ExposomeOverviewFragment fragment);

  void inject(ExposomeOverdueFragment fragment);

  void inject(SurveyExposomeActivity activity);
  
  void inject(DataCollectionHomeFragment fragment);

  void inject(BeneficialExposomeDailyTaskFragment fragment);

  void inject(BeneficialExposomeWeeklyTaskFragment fragment);

  void inject(HealthFragment fragment);

  void inject(ExposomeSurveysFragment fragment);

  void inject(UCLAJoinSeminarActivity activity);

  void inject(DashboardActivity activity);

  void inject(RealTimeDataCollectionProgressActivity activity);

  void inject(LoginActivity activity);

  void inject(LoginCovid19TestActivity activity);

  void inject(LoginTutorialFragment fragment);

  void inject(SetupWearableActivity activity);

  void inject(MainActivity activity);

  void inject(HomeParentFragment fragment);

  void inject(ShinglesSurveyFragment fragment);

  void inject(DefaultHomeFragment fragment);

  void inject(SurveyIllnessExposomeActivity activity);

  void inject(SurveyAutismSymptomsActivity activity);

  void inject(SurveySymptomActivity activity);

  void inject(SamplesExposomeActivity activity);

  void inject(UCLAStudyWebViewActivity activity);

  void inject(VisitClinicExposomeActivity activity);

  void inject(StudyExpiredActivity activity);

  void inject(WearableDataCollectionStudyEntryPageActivity activity);

  void inject(HistoricalDataCollectionProgressActivity activity);

  void inject(ChangeFilterExposomeActivity activity);

  void inject(WearableDataCollectionStudyBaselineActivity activity);

  void inject(OnboardingPersonalBaselineActivity activity);

  void inject(PersonalBaselineAlgorithmActivity activity);

  void inject(PersonalBaselineThresholdActivity activity);

  void inject(MicrosamplingExposomeActivity activity);

  void inject(UCLAProgramModuleActivity activity);

  void inject(UCLAProgramWeek1To12 fragment);

  void inject(UCLAProgramWeek9To12 fragment);

  void inject(UCLADiarySurveyActivity activity);

  void inject(UCLADiaryWeek1To12 fragment);

  void inject(SelectPrimaryDeviceActivity activity);

  void inject(UpennStudyEntryPageActivity activity);

  void inject(UpdateFragment fragment);

  void inject(UpdateFragmentPB fragment);

  void inject(WearablesActivity activity);

  void inject(PersonalBaselineTimeWindowActivity activity);

  void inject(ConnectFitbitFragment fragment);

  void inject(ConnectGoogleFitFragment fragment);

  void inject(ConnectGoogleFitSuccessFragment fragment);

  void inject(SurveyFragment fragment);

  void inject(ConnectSensomicsFragment fragment);

  void inject(SettingFragment fragment);

  void inject(ConnectGarminFragment fragment);

  /**
   * A non-UI injection target. Like the screens, it must obtain the component, for example through
   * getOrCreateApplicationComponent, before calling this.
   */
  void inject(IntegrityDetectionObserver observer);
}
