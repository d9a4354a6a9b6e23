/*
 * Sets VisitClinicExposomeActivity's package-visible data service field from a provider, in the
 * Dagger members-injector style. injectMembers asks the provider for a value on each call, and the
 * static method sets the field directly. The activity's onCreate also assigns this same field with
 * its own instance.
 */
package edu.stanford.scgpm.phd;

import dagger.MembersInjector;
import javax.inject.Provider;

import edu.stanford.scgpm.phd.utils.VMDataService;

public final class VisitClinicExposomeActivity_MembersInjector implements MembersInjector<VisitClinicExposomeActivity> {

    private final Provider<VMDataService> mVMDataServiceProvider;

    public VisitClinicExposomeActivity_MembersInjector(Provider<VMDataService> mVMDataServiceProvider) {
        this.mVMDataServiceProvider = mVMDataServiceProvider;
    }

    public static MembersInjector<VisitClinicExposomeActivity> create(Provider<VMDataService> mVMDataServiceProvider) {
        return new VisitClinicExposomeActivity_MembersInjector(mVMDataServiceProvider);
    }

    @Override
    public void injectMembers(VisitClinicExposomeActivity instance) {
        // Takes one provider get per injected instance.
        injectMVMDataService(instance, mVMDataServiceProvider.get());
    }

    @SuppressWarnings("unused")
    public static void injectMVMDataService(VisitClinicExposomeActivity instance, VMDataService mVMDataService) {
        instance.mVMDataService = mVMDataService;
    }
}
