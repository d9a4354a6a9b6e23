package edu.stanford.scgpm.phd;

import edu.stanford.scgpm.phd.utils.VMDataService;

/**
 * Sets mVMDataService on a SurveySymptomActivity from the held provider. The Object overload
 * casts, so passing any other instance type throws ClassCastException.
 */
public final class SurveySymptomActivity_MembersInjector implements Y0.a_2 {
    private final k1.a_2 mVMDataServiceProvider;

    public SurveySymptomActivity_MembersInjector(k1.a_2 mVMDataServiceProvider) {
        this.mVMDataServiceProvider = mVMDataServiceProvider;
    }

    public static Y0.a_2 create(k1.a_2 mVMDataServiceProvider) {
        return new SurveySymptomActivity_MembersInjector(mVMDataServiceProvider);
    }

    public void injectMembers(Object instance) {
        injectMembers((SurveySymptomActivity) instance);
    }

    public void injectMembers(SurveySymptomActivity instance) {
        injectMVMDataService(instance, (VMDataService) mVMDataServiceProvider.get());
    }

    public static void injectMVMDataService(SurveySymptomActivity instance, VMDataService mVMDataService) {
        instance.mVMDataService = mVMDataService;
    }
}
