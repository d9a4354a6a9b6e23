/*
 * A Dagger members injector that fills SurveyExposomeActivity's mVMDataService field from a
 * provider. injectMembers asks the provider for a value on each call and assigns it through the
 * static setter, which can also be called directly with an instance.
 */
package edu.stanford.scgpm.phd;

import edu.stanford.scgpm.phd.utils.VMDataService;
import javax.inject.Provider;
import dagger.MembersInjector;

public final class SurveyExposomeActivity_MembersInjector  implements MembersInjector<SurveyExposomeActivity> {
  private final Provider<VMDataService> mVMDataServiceProvider;

  public SurveyExposomeActivity_MembersInjector(Provider provider) {
    this.mVMDataServiceProvider = provider;
  }

  public static MembersInjector create(Provider provider) {
    return new SurveyExposomeActivity_MembersInjector(provider);
  }

  public static void injectMVMDataService(SurveyExposomeActivity surveyExposomeActivity, VMDataService vMDataService) {
    surveyExposomeActivity.mVMDataService = vMDataService;
  }

  @Override
  public void injectMembers(SurveyExposomeActivity surveyExposomeActivity) {
    injectMVMDataService(surveyExposomeActivity, this.mVMDataServiceProvider.get());
  }
}
