/*
 * Supplies DataCollectionNotifWorker.Factory instances through Dagger's Factory interface. It
 * keeps the two retriever providers and hands each new Factory the providers themselves, not
 * resolved retrievers, so the retrievers are resolved only when a worker is created. get() builds
 * a fresh Factory on every call through newInstance, and create is the static way to build this
 * holder.
 */
package edu.stanford.scgpm.phd.worker;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for {@link DataCollectionNotifWorker.Factory}
 */
public final class DataCollectionNotifWorker_Factory_Factory implements Factory {

    private final Provider fitbitDataRetrieverProvider;
    private final Provider googleFitDataRetrieverProvider;

    public DataCollectionNotifWorker_Factory_Factory(Provider fitbitDataRetrieverProvider, Provider googleFitDataRetrieverProvider) {
        this.fitbitDataRetrieverProvider = fitbitDataRetrieverProvider;
        this.googleFitDataRetrieverProvider = googleFitDataRetrieverProvider;
    }

    @Override
    public DataCollectionNotifWorker.Factory get() {
        return newInstance(fitbitDataRetrieverProvider,googleFitDataRetrieverProvider);
    }

    public static DataCollectionNotifWorker_Factory_Factory create(Provider fitbitDataRetrieverProvider,Provider googleFitDataRetrieverProvider) {
        return new DataCollectionNotifWorker_Factory_Factory(fitbitDataRetrieverProvider,googleFitDataRetrieverProvider);
    }

    public static DataCollectionNotifWorker.Factory newInstance(Provider fitbitDataRetrieverProvider,Provider googleFitDataRetrieverProvider) {
        return new DataCollectionNotifWorker.Factory(fitbitDataRetrieverProvider,googleFitDataRetrieverProvider);
    }
}
