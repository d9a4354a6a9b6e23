package edu.stanford.scgpm.phd;

import edu.stanford.scgpm.phd.utils.VMDataService;

/**
 * Sets the activity's package-private mVMDataService from the provider.
 */
public final class SurveyExposomeActivity_MembersInjector  implements Y0.a_2<SurveyExposomeActivity> {
  private final k1.a_2<VMDataService> mVMDataServiceProvider;

  public SurveyExposomeActivity_MembersInjector(k1.a_2 provider) {
    this.mVMDataServiceProvider = provider;
  }

  public static Y0.a_2 create(k1.a_2 provider) {
    return new SurveyExposomeActivity_MembersInjector(provider);
  }

  public static void injectMVMDataService(SurveyExposomeActivity surveyExposomeActivity, VMDataService vMDataService) {
    surveyExposomeActivity.mVMDataService = vMDataService;
  }

  @Override
  public void injectMembers(SurveyExposomeActivity surveyExposomeActivity) {
    // Calls get() again on every injection.
    injectMVMDataService(surveyExposomeActivity, this.mVMDataServiceProvider.get());
  }
}
