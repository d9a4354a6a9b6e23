/*
 * Assigns the data service field of an IntegrityDetectionObserver from a Provider. create wraps a
 * provider, and each injectMembers call asks that provider for a value before setting the field.
 */
package edu.stanford.scgpm.phd.utils;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class IntegrityDetectionObserver_MembersInjector implements MembersInjector<IntegrityDetectionObserver> {
    private final Provider<VMDataService> vmDataServiceProvider;

    public IntegrityDetectionObserver_MembersInjector(Provider<VMDataService> vmDataServiceProvider) {
        this.vmDataServiceProvider = vmDataServiceProvider;
    }

    public static MembersInjector<IntegrityDetectionObserver> create(Provider<VMDataService> vmDataServiceProvider) {
        return new IntegrityDetectionObserver_MembersInjector(vmDataServiceProvider);
    }

    @Override
    public void injectMembers(IntegrityDetectionObserver instance) {
        injectVmDataService(instance, vmDataServiceProvider.get());
    }

    /**
     * Writes the package-visible field directly, which works because this class is in the
     * observer's package.
     */
    public static void injectVmDataService(IntegrityDetectionObserver instance, VMDataService vmDataService) {
        instance.vmDataService = vmDataService;
    }
}
