/*
 * A WorkManager WorkerFactory that builds workers from a map of worker classes to providers of
 * ChildWorkerFactory. createWorker finds the entry by class name through CollectionUtils, resolves
 * the provider and hands construction to that child factory.
 */
package edu.stanford.scgpm.phd.worker;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

import java.util.Map;

import javax.inject.Provider;

/**
 * Factory for creating the data workers
 */
public class DataWorkerFactory extends WorkerFactory {

    private final Map<Class<? extends ListenableWorker>, Provider> workersFactories;

    public DataWorkerFactory(
            Map<Class<? extends ListenableWorker>, Provider> workersFactories) {
        this.workersFactories = workersFactories;
    }

    @Override
    public ListenableWorker createWorker(
            Context appContext, String workerClassName, WorkerParameters params) {
        Provider factoryProvider = CollectionUtils.getWorkerFactoryProviderByKey(workersFactories, workerClassName);

        // Returning null tells WorkManager to fall back to its default factory for worker classes
        // that have no entry.
        if (factoryProvider ==null) {
            return null;
        }

        // Invoke its create(Context, WorkerParameters) method to construct the worker.
        ChildWorkerFactory factory = (ChildWorkerFactory) factoryProvider.get();

        return factory.create(appContext, params);
    }
}
