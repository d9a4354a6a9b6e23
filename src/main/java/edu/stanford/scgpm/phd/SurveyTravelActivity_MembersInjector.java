/*
 * Dagger members injector that takes a VMDataService from the provider it holds and stores it in
 * the mVMDataService field of a SurveyTravelActivity. The static create and inject methods let
 * callers build an injector or set the field directly without one.
 */
package edu.stanford.scgpm.phd;

import dagger.MembersInjector;
import javax.inject.Provider;

import edu.stanford.scgpm.phd.utils.VMDataService;

public final class SurveyTravelActivity_MembersInjector implements MembersInjector<SurveyTravelActivity> {
  private final Provider<VMDataService> mVMDataServiceProvider;

  public SurveyTravelActivity_MembersInjector(Provider<VMDataService> mVMDataServiceProvider) {
    this.mVMDataServiceProvider = mVMDataServiceProvider;
  }

  public static MembersInjector<SurveyTravelActivity> create(
      Provider<VMDataService> mVMDataServiceProvider) {
    return new SurveyTravelActivity_MembersInjector(mVMDataServiceProvider);
  }

  @Override
  public void injectMembers(SurveyTravelActivity instance) {
    // The provider is asked again on every injectMembers call, so whether activities share one
    // service depends on how the provider is bound.
    injectMVMDataService(instance, mVMDataServiceProvider.get());
  }

  public static void injectMVMDataService(SurveyTravelActivity instance,
      VMDataService mVMDataService) {
    // A plain field write: any earlier value is replaced, and a null argument is stored as is.
    instance.mVMDataService = mVMDataService;
  }
}
