/*
 * A background worker that pulls Garmin data and sends it on when the injected retriever says
 * collection is due. The nested Factory resolves the retriever from a provider so that
 * DataWorkerFactory can build the worker.
 */
package edu.stanford.scgpm.phd.worker;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.ListenableWorker.Result;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import edu.stanford.scgpm.phd.networks.garmin.GarminDataRetriever;

import javax.inject.Provider;

/**
 * Define the behavior of the Garmin Worker
 */
public class GarminDataWorker extends Worker {
    private static final String LOG_TAG = GarminDataWorker.class.getSimpleName();

    private GarminDataRetriever mGarminDataRetriever;

    public GarminDataWorker(
            Context appContext,
            WorkerParameters params,
            GarminDataRetriever garminDataRetriever) {
        super(appContext, params);

        this.mGarminDataRetriever = garminDataRetriever;
    }

    @Override
    public Result doWork() {

        // Collection not being due is a normal outcome, so it is reported as success and
        // WorkManager does not retry.
        if (!mGarminDataRetriever.checkDataCollectionCondition()) {
            return Result.success();
        }

        // Success follows the pull whenever the pull returns, so the outcome of the upload does
        // not change the result.
        mGarminDataRetriever.pullAndSendAllData();
        return Result.success();
    }

    /**
     * Factory for GarminDataWorker
     */
    public static class Factory implements ChildWorkerFactory {

        /**
         * Resolved anew on each create call and cast to GarminDataRetriever.
         */
        private final Provider modelProvider;

        public Factory(Provider modelProvider) {
            this.modelProvider = modelProvider;
        }

        @Override
        public ListenableWorker create(Context appContext, WorkerParameters params) {
            return new GarminDataWorker(appContext, params,((GarminDataRetriever) modelProvider.get()));
        }
    }
}
