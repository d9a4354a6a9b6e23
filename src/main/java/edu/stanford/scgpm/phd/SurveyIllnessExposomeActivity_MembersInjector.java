package edu.stanford.scgpm.phd;

import edu.stanford.scgpm.phd.utils.VMDataService;

import dagger.MembersInjector;

/**
 * Dagger members injector. Each injectMembers call assigns a fresh get() result from the provider,
 * cast to VMDataService.
 */
public final class SurveyIllnessExposomeActivity_MembersInjector implements MembersInjector<SurveyIllnessExposomeActivity> {
    private final k1.a_2 mVMDataServiceProvider;

    public SurveyIllnessExposomeActivity_MembersInjector(k1.a_2 mVMDataServiceProvider) {
        this.mVMDataServiceProvider = mVMDataServiceProvider;
    }

    public static MembersInjector<SurveyIllnessExposomeActivity> create(k1.a_2 mVMDataServiceProvider) {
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
