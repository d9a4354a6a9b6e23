/*
 * Dagger members injector for SurveyAutismSymptomsActivity: it stores a VMDataService provider and
 * assigns a service from it to the activity's mVMDataService field.
 */
package edu.stanford.scgpm.phd;

import dagger.MembersInjector;
import edu.stanford.scgpm.phd.utils.VMDataService;
import javax.inject.Provider;

public final class SurveyAutismSymptomsActivity_MembersInjector implements MembersInjector<SurveyAutismSymptomsActivity> {
  private final Provider<VMDataService> mVMDataServiceProvider;

  public SurveyAutismSymptomsActivity_MembersInjector(
      Provider<VMDataService> mVMDataServiceProvider) {
    this.mVMDataServiceProvider = mVMDataServiceProvider;
  }

  public static MembersInjector<SurveyAutismSymptomsActivity> create(
      Provider<VMDataService> mVMDataServiceProvider) {
    return new SurveyAutismSymptomsActivity_MembersInjector(mVMDataServiceProvider);
  }

  @Override
  public void injectMembers(SurveyAutismSymptomsActivity instance) {
    // The provider is asked on every injection, so its own scope decides whether activities share
    // one service instance.
    injectMVMDataService(instance, mVMDataServiceProvider.get());
  }

  public static void injectMVMDataService(
      SurveyAutismSymptomsActivity instance, VMDataService mVMDataService) {
    instance.mVMDataService = mVMDataService;
  }
}
