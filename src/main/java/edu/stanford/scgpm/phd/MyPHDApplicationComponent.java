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

/**
 * The app's object graph. It hands out the keystore, the worker factory and the three preference
 * stores, and fills the fields of the listed screens and the observer.
 */
public interface MyPHDApplicationComponent {
  EncryptionKeystore keystore();

  DataWorkerFactory factory();

  /**
   * MyPHDApplication sets both context and myPHDApplicationModule before calling build. The
   * context it passes is the application itself.
   */
  interface Builder {
    MyPHDApplicationComponent build();

    Builder context(Context context);

    Builder myPHDApplicationModule(MyPHDApplicationModule module);
  }

  /**
   * Backed by the file "edu.stanford.scgpm.phd.app" in MyPHDApplicationModule.
   */
  SharedPreferences appSharedPreferences();

  /**
   * Backed by the file "edu.stanford.scgpm.phd.vm". All three accessors return the same type, so
   * only the method name tells the stores apart.
   */
  SharedPreferences vmSharedPreferences();

  /**
   * Backed by the file "edu.stanford.scgpm.phd.wearable".
   */
  SharedPreferences wearableSharedPreferences();

  /**
   * Java picks an inject overload by the argument's declared type. A new activity or fragment
   * needs its own method here before it can inject itself.
   */
  void inject(ConnectedDevicesActivity obj);

  void inject(DataCollectionNotificationActivity obj);

  void inject(UCLAFollowupFragment obj);

  void inject(UCLAGroup2Fragment obj);

  void inject(UCLAGroup1Fragment obj);

  void inject(UCLAWeeklyTaskFragment obj);

  void inject(SurveyTravelActivity obj);

  void inject(SurveyCovidTestActivity obj);

  void inject(SurveyDiagnosisActivity obj);

  void inject(SurveyCovidTestBaseActivity obj);

  void inject(SurveyActivitiesActivity obj);

  void inject(SurveyVaccinationActivity obj);

  void inject(POIASurveyFragment obj);

  void inject(AorticSurveyFragment obj);

  void inject(JoinDateExposomeActivity activity);

  void inject(ExposomeOverviewFragment obj);

  void inject(ExposomeOverdueFragment obj);

  void inject(SurveyExposomeActivity activity);
  
  void inject(DataCollectionHomeFragment obj);

  void inject(BeneficialExposomeDailyTaskFragment obj);

  void inject(BeneficialExposomeWeeklyTaskFragment obj);

  void inject(HealthFragment obj);

  void inject(ExposomeSurveysFragment obj);

  void inject(UCLAJoinSeminarActivity obj);

  void inject(DashboardActivity obj);

  void inject(RealTimeDataCollectionProgressActivity obj);

  void inject(LoginActivity obj);

  void inject(LoginCovid19TestActivity obj);

  void inject(LoginTutorialFragment obj);

  void inject(SetupWearableActivity obj);

  void inject(MainActivity obj);

  void inject(HomeParentFragment obj);

  void inject(ShinglesSurveyFragment obj);

  void inject(DefaultHomeFragment obj);

  void inject(SurveyIllnessExposomeActivity activity);

  void inject(SurveyAutismSymptomsActivity activity);

  void inject(SurveySymptomActivity activity);

  void inject(SamplesExposomeActivity activity);

  void inject(UCLAStudyWebViewActivity obj);

  void inject(VisitClinicExposomeActivity activity);

  void inject(StudyExpiredActivity activity);

  void inject(WearableDataCollectionStudyEntryPageActivity activity);

  void inject(HistoricalDataCollectionProgressActivity obj);

  void inject(ChangeFilterExposomeActivity obj);

  void inject(WearableDataCollectionStudyBaselineActivity obj);

  void inject(OnboardingPersonalBaselineActivity obj);

  void inject(PersonalBaselineAlgorithmActivity obj);

  void inject(PersonalBaselineThresholdActivity obj);

  void inject(MicrosamplingExposomeActivity obj);

  void inject(UCLAProgramModuleActivity obj);

  void inject(UCLAProgramWeek1To12 obj);

  void inject(UCLAProgramWeek9To12 obj);

  void inject(UCLADiarySurveyActivity obj);

  void inject(UCLADiaryWeek1To12 obj);

  void inject(SelectPrimaryDeviceActivity obj);

  void inject(UpennStudyEntryPageActivity obj);

  void inject(UpdateFragment obj);

  void inject(UpdateFragmentPB obj);

  void inject(WearablesActivity obj);

  void inject(PersonalBaselineTimeWindowActivity activity);

  void inject(ConnectFitbitFragment obj);

  void inject(ConnectGoogleFitFragment obj);

  void inject(ConnectGoogleFitSuccessFragment obj);

  void inject(SurveyFragment obj);

  void inject(ConnectSensomicsFragment obj);

  void inject(SettingFragment obj);

  void inject(ConnectGarminFragment obj);

  /**
   * Not a screen, but its fields are filled the same way as the screens above.
   */
  void inject(IntegrityDetectionObserver obj);
}
