/*
 * Sets the VMDataService field on a SamplesExposomeActivity from a Provider. injectMembers fetches
 * a value from the provider on every call and hands it to the static injectMVMDataService, which
 * writes the activity's package-private field.
 */
package edu.stanford.scgpm.phd;

import dagger.MembersInjector;
import edu.stanford.scgpm.phd.utils.VMDataService;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SamplesExposomeActivity_MembersInjector implements MembersInjector<SamplesExposomeActivity> {
  private final Provider<VMDataService> mVMDataServiceProvider;

  public SamplesExposomeActivity_MembersInjector(Provider<VMDataService> mVMDataServiceProvider) {
    this.mVMDataServiceProvider = mVMDataServiceProvider;
  }

  public static MembersInjector<SamplesExposomeActivity> create(
      Provider<VMDataService> mVMDataServiceProvider) {
    return new SamplesExposomeActivity_MembersInjector(mVMDataServiceProvider);
  }

  @Override
  public void injectMembers(SamplesExposomeActivity instance) {
    injectMVMDataService(instance, mVMDataServiceProvider.get());
  }

  public static void injectMVMDataService(SamplesExposomeActivity instance,
      VMDataService mVMDataService) {
    // A direct field write works because mVMDataService has package access and this class is in
    // the same package.
    instance.mVMDataService = mVMDataService;
  }
}
