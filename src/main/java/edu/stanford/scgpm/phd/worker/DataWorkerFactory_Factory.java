/*
 * Supplies DataWorkerFactory through Dagger's Factory interface by resolving the map provider on
 * each get() and wrapping the result in a new DataWorkerFactory.
 */
package edu.stanford.scgpm.phd.worker;

import dagger.internal.Factory;

import androidx.work.ListenableWorker;

import java.util.Map;

import javax.inject.Provider;

/**
 * Factory for {@link DataWorkerFactory}.
 */
public final class DataWorkerFactory_Factory implements Factory {
    private final Provider
            workersFactoriesProvider;

    public DataWorkerFactory_Factory(
            Provider workersFactoriesProvider) {
        this.workersFactoriesProvider = workersFactoriesProvider;
    }

    @Override
    public DataWorkerFactory get() {
        // The provider is raw, so its value is cast to Map; it must hold class keys and
        // ChildWorkerFactory providers for createWorker's lookups.
        return newInstance((Map) workersFactoriesProvider.get());
    }

    public static DataWorkerFactory_Factory create(
            Provider workersFactoriesProvider) {
        return new DataWorkerFactory_Factory(workersFactoriesProvider);
    }

    public static DataWorkerFactory newInstance(Map<Class<? extends ListenableWorker>, Provider> workersFactories) {
        return new DataWorkerFactory(workersFactories);
    }
}
