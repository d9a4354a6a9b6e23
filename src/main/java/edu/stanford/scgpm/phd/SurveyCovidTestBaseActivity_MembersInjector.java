/*
 * Dagger members injector for SurveyCovidTestBaseActivity: it holds a VMDataService provider and
 * assigns a service from it to the activity's mVMDataService field.
 */
package edu.stanford.scgpm.phd;

import dagger.MembersInjector;
import edu.stanford.scgpm.phd.utils.VMDataService;
import javax.inject.Provider;

public final class SurveyCovidTestBaseActivity_MembersInjector implements MembersInjector<SurveyCovidTestBaseActivity> {
  private final Provider<VMDataService> mVMDataServiceProvider;

  public SurveyCovidTestBaseActivity_MembersInjector(
      Provider<VMDataService> mVMDataServiceProvider) {
    this.mVMDataServiceProvider = mVMDataServiceProvider;
  }

  public static MembersInjector<SurveyCovidTestBaseActivity> create(
      Provider<VMDataService> mVMDataServiceProvider) {
    return new SurveyCovidTestBaseActivity_MembersInjector(mVMDataServiceProvider);
  }

  @Override
  public void injectMembers(SurveyCovidTestBaseActivity instance) {
    // The provider is asked for a service on every call, so whether instances are shared depends
    // on how the provider is scoped.
    injectMVMDataService(instance, mVMDataServiceProvider.get());
  }

  public static void injectMVMDataService(
      SurveyCovidTestBaseActivity instance, VMDataService mVMDataService) {
    instance.mVMDataService = mVMDataService;
  }
}
