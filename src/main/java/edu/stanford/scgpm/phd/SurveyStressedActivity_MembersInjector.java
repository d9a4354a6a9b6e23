package edu.stanford.scgpm.phd;

import edu.stanford.scgpm.phd.utils.VMDataService;

/**
 * Sets mVMDataService on a SurveyStressedActivity from the held provider. The Object overload
 * casts, so passing any other instance type throws ClassCastException.
 */
public final class SurveyStressedActivity_MembersInjector implements Y0.a_2 {
    private final k1.a_2 mVMDataServiceProvider;

    public SurveyStressedActivity_MembersInjector(k1.a_2 mVMDataServiceProvider) {
        this.mVMDataServiceProvider = mVMDataServiceProvider;
    }

    public static Y0.a_2 create(k1.a_2 mVMDataServiceProvider) {
        return new SurveyStressedActivity_MembersInjector(mVMDataServiceProvider);
    }

    public void injectMembers(Object instance) {
        injectMembers((SurveyStressedActivity) instance);
    }

    public void injectMembers(SurveyStressedActivity instance) {
        injectMVMDataService(instance, (VMDataService) mVMDataServiceProvider.get());
    }

    public static void injectMVMDataService(SurveyStressedActivity instance, VMDataService mVMDataService) {
        instance.mVMDataService = mVMDataService;
    }
}
