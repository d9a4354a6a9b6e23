/*
 * Dagger members injector for SurveyActivitiesActivity: it keeps a VMDataService provider and
 * writes a service from it into the activity's mVMDataService field.
 */
package edu.stanford.scgpm.phd;

import dagger.MembersInjector;
import edu.stanford.scgpm.phd.utils.VMDataService;
import javax.inject.Provider;

public final class SurveyActivitiesActivity_MembersInjector implements MembersInjector<SurveyActivitiesActivity> {
  private final Provider<VMDataService> mVMDataServiceProvider;

  public SurveyActivitiesActivity_MembersInjector(Provider<VMDataService> mVMDataServiceProvider) {
    this.mVMDataServiceProvider = mVMDataServiceProvider;
  }

  public static MembersInjector<SurveyActivitiesActivity> create(
      Provider<VMDataService> mVMDataServiceProvider) {
    return new SurveyActivitiesActivity_MembersInjector(mVMDataServiceProvider);
  }

  @Override
  public void injectMembers(SurveyActivitiesActivity instance) {
    // Each call asks the provider for a service, so how many instances exist depends on how the
    // provider is scoped.
    injectMVMDataService(instance, mVMDataServiceProvider.get());
  }

  public static void injectMVMDataService(
      SurveyActivitiesActivity instance, VMDataService mVMDataService) {
    instance.mVMDataService = mVMDataService;
  }
}
