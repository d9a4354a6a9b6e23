/*
 * Dagger members injector for the medication survey activity: each injectMembers call takes a
 * VMDataService from the provider and passes it to the static injectMVMDataService, which writes
 * it straight into the activity's field.
 */
package edu.stanford.scgpm.phd;

import dagger.MembersInjector;
import edu.stanford.scgpm.phd.utils.VMDataService;
import javax.inject.Provider;

public final class SurveyMedicationActivity_MembersInjector implements MembersInjector<SurveyMedicationActivity> {
  private final Provider<VMDataService> mVMDataServiceProvider;

  public SurveyMedicationActivity_MembersInjector(
      Provider<VMDataService> mVMDataServiceProvider) {
    this.mVMDataServiceProvider = mVMDataServiceProvider;
  }

  public static MembersInjector<SurveyMedicationActivity> create(
      Provider<VMDataService> mVMDataServiceProvider) {
    return new SurveyMedicationActivity_MembersInjector(mVMDataServiceProvider);
  }

  @Override
  public void injectMembers(SurveyMedicationActivity instance) {
    injectMVMDataService(instance, mVMDataServiceProvider.get());
  }

  public static void injectMVMDataService(SurveyMedicationActivity instance,
      VMDataService mVMDataService) {
    // This direct assignment only compiles because mVMDataService is non-private and the injector
    // shares the activity's package.
    instance.mVMDataService = mVMDataService;
  }
}
