/*
 * Dagger members injector that assigns the package-visible mVMDataService field of a
 * SurveySymptomActivity. injectMembers calls the provider's get on each injection and passes the
 * value to the static helper, which writes the field directly. The Object overload casts first, so
 * another type throws ClassCastException.
 */
package edu.stanford.scgpm.phd;

import edu.stanford.scgpm.phd.utils.VMDataService;
import javax.inject.Provider;
import dagger.MembersInjector;

public final class SurveySymptomActivity_MembersInjector implements MembersInjector {
    private final Provider mVMDataServiceProvider;

    public SurveySymptomActivity_MembersInjector(Provider mVMDataServiceProvider) {
        this.mVMDataServiceProvider = mVMDataServiceProvider;
    }

    public static MembersInjector create(Provider mVMDataServiceProvider) {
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
