package edu.stanford.scgpm.phd.worker;

import Z0.b_2;

import k1.a_2;

/**
 * Factory for {@link DataCollectionNotifWorker.Factory}
 */
public final class DataCollectionNotifWorker_Factory_Factory implements b_2 {

    private final a_2 fitbitDataRetrieverProvider;
    private final a_2 googleFitDataRetrieverProvider;

    /**
     * Keep the argument order fitbit, then Google Fit. DataCollectionNotifWorker.Factory casts the
     * first to FitbitDataRetriever and the second to GoogleFitDataRetriever.
     */
    public DataCollectionNotifWorker_Factory_Factory(a_2 fitbitDataRetrieverProvider, a_2 googleFitDataRetrieverProvider) {
        this.fitbitDataRetrieverProvider = fitbitDataRetrieverProvider;
        this.googleFitDataRetrieverProvider = googleFitDataRetrieverProvider;
    }

    /**
     * Builds a new DataCollectionNotifWorker.Factory on every call, passing both stored values on
     * without calling get() on them.
     */
    @Override
    public DataCollectionNotifWorker.Factory get() {
        return newInstance(fitbitDataRetrieverProvider,googleFitDataRetrieverProvider);
    }

    public static DataCollectionNotifWorker_Factory_Factory create(a_2 fitbitDataRetrieverProvider,a_2 googleFitDataRetrieverProvider) {
        return new DataCollectionNotifWorker_Factory_Factory(fitbitDataRetrieverProvider,googleFitDataRetrieverProvider);
    }

    public static DataCollectionNotifWorker.Factory newInstance(a_2 fitbitDataRetrieverProvider,a_2 googleFitDataRetrieverProvider) {
        return new DataCollectionNotifWorker.Factory(fitbitDataRetrieverProvider,googleFitDataRetrieverProvider);
    }
}
