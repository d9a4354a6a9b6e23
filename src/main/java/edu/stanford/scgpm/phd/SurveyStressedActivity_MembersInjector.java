/*
 * Dagger members injector that assigns the package-visible mVMDataService field of a
 * SurveyStressedActivity. injectMembers calls the provider's get on each injection and passes the
 * value to the static helper, which writes the field directly. The Object overload casts first, so
 * another type throws ClassCastException.
 */
package edu.stanford.scgpm.phd;

import edu.stanford.scgpm.phd.utils.VMDataService;
import javax.inject.Provider;
import dagger.MembersInjector;

public final class SurveyStressedActivity_MembersInjector implements MembersInjector {
    private final Provider mVMDataServiceProvider;

    public SurveyStressedActivity_MembersInjector(Provider mVMDataServiceProvider) {
        this.mVMDataServiceProvider = mVMDataServiceProvider;
    }

    public static MembersInjector create(Provider mVMDataServiceProvider) {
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
