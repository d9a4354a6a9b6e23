/*
 * Dagger members injector for SurveyDiagnosisActivity: it keeps a VMDataService provider and
 * writes a service from it into the activity's mVMDataService field.
 */
package edu.stanford.scgpm.phd;

import dagger.MembersInjector;
import edu.stanford.scgpm.phd.utils.VMDataService;
import javax.inject.Provider;

public final class SurveyDiagnosisActivity_MembersInjector implements MembersInjector<SurveyDiagnosisActivity> {
  private final Provider<VMDataService> mVMDataServiceProvider;

  public SurveyDiagnosisActivity_MembersInjector(Provider<VMDataService> mVMDataServiceProvider) {
    this.mVMDataServiceProvider = mVMDataServiceProvider;
  }

  public static MembersInjector<SurveyDiagnosisActivity> create(
      Provider<VMDataService> mVMDataServiceProvider) {
    return new SurveyDiagnosisActivity_MembersInjector(mVMDataServiceProvider);
  }

  @Override
  public void injectMembers(SurveyDiagnosisActivity instance) {
    // Runs when onCreate calls inject. Without it, the background send would dereference a null
    // service.
    injectMVMDataService(instance, mVMDataServiceProvider.get());
  }

  public static void injectMVMDataService(
      SurveyDiagnosisActivity instance, VMDataService mVMDataService) {
    instance.mVMDataService = mVMDataService;
  }
}
