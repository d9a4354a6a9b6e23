/*
 * Dagger members injector that fills SurveyIllnessExposomeActivity's mVMDataService: injectMembers
 * calls get() on the stored raw provider each time, casts the result to VMDataService and assigns
 * it through the static helper, which can also be called directly.
 */
package edu.stanford.scgpm.phd;

import edu.stanford.scgpm.phd.utils.VMDataService;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SurveyIllnessExposomeActivity_MembersInjector implements MembersInjector<SurveyIllnessExposomeActivity> {
    private final Provider mVMDataServiceProvider;

    public SurveyIllnessExposomeActivity_MembersInjector(Provider mVMDataServiceProvider) {
        this.mVMDataServiceProvider = mVMDataServiceProvider;
    }

    public static MembersInjector<SurveyIllnessExposomeActivity> create(Provider mVMDataServiceProvider) {
        return new SurveyIllnessExposomeActivity_MembersInjector(mVMDataServiceProvider);
    }

    @Override
    public void injectMembers(SurveyIllnessExposomeActivity instance) {
        injectMVMDataService(instance, (VMDataService) mVMDataServiceProvider.get());
    }

    public static void injectMVMDataService(SurveyIllnessExposomeActivity instance, VMDataService mVMDataService) {
        instance.mVMDataService = mVMDataService;
    }
}
