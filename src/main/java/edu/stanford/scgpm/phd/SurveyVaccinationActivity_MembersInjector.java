/*
 * Dagger members injector that fills the mVMDataService field of a SurveyVaccinationActivity from
 * the VMDataService provider it holds. injectMembers fetches a value and hands it to the static
 * setter, which other callers may also use on their own.
 */
package edu.stanford.scgpm.phd;

import dagger.MembersInjector;
import javax.inject.Provider;

import edu.stanford.scgpm.phd.utils.VMDataService;

public final class SurveyVaccinationActivity_MembersInjector implements MembersInjector<SurveyVaccinationActivity> {
  private final Provider<VMDataService> mVMDataServiceProvider;

  public SurveyVaccinationActivity_MembersInjector(Provider<VMDataService> mVMDataServiceProvider) {
    this.mVMDataServiceProvider = mVMDataServiceProvider;
  }

  public static MembersInjector<SurveyVaccinationActivity> create(
      Provider<VMDataService> mVMDataServiceProvider) {
    return new SurveyVaccinationActivity_MembersInjector(mVMDataServiceProvider);
  }

  @Override
  public void injectMembers(SurveyVaccinationActivity instance) {
    // Each call makes a new get() request, so sharing of the service between instances follows the
    // provider's binding.
    injectMVMDataService(instance, mVMDataServiceProvider.get());
  }

  public static void injectMVMDataService(SurveyVaccinationActivity instance,
      VMDataService mVMDataService) {
    // Overwrites whatever the field held before; null is stored without a check.
    instance.mVMDataService = mVMDataService;
  }
}
