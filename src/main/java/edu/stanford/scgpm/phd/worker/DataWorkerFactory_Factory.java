package edu.stanford.scgpm.phd.worker;

import Z0.b_2;

import androidx.work.ListenableWorker;

import java.util.Map;

import k1.a_2;

/**
 * Factory for {@link DataWorkerFactory}.
 */
public final class DataWorkerFactory_Factory implements b_2 {
    private final a_2
            workersFactoriesProvider;

    public DataWorkerFactory_Factory(
            a_2 workersFactoriesProvider) {
        this.workersFactoriesProvider = workersFactoriesProvider;
    }

    /**
     * Only the cast to Map is checked here. Wrong key or value types surface later in
     * DataWorkerFactory.createWorker. Each call builds a new DataWorkerFactory.
     */
    @Override
    public DataWorkerFactory get() {
        return newInstance((Map) workersFactoriesProvider.get());
    }

    public static DataWorkerFactory_Factory create(
            a_2 workersFactoriesProvider) {
        return new DataWorkerFactory_Factory(workersFactoriesProvider);
    }

    public static DataWorkerFactory newInstance(Map<Class<? extends ListenableWorker>, a_2> workersFactories) {
        return new DataWorkerFactory(workersFactories);
    }
}
