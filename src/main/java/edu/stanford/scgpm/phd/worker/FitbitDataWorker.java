/*
 * A background worker that pulls Fitbit data and sends it on for the study type stored in the app
 * preferences. doWork picks the retrieve mode from the injected retriever, sets the retriever's
 * WorkManager flag and then triggers the pull. The nested Factory lets DataWorkerFactory build the
 * worker with a retriever taken from a provider.
 */
package edu.stanford.scgpm.phd.worker;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.work.ListenableWorker;
import androidx.work.ListenableWorker.Result;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import edu.stanford.scgpm.phd.model.DataRetrieveType;
import edu.stanford.scgpm.phd.model.StudyType;
import edu.stanford.scgpm.phd.networks.fitbit.FitbitDataRetriever;

import javax.inject.Provider;

/**
 * Define the behavior of the Fitbit Worker
 */
public class FitbitDataWorker extends Worker {
    private static final String LOG_TAG = FitbitDataWorker.class.getSimpleName();

    private final FitbitDataRetriever mFitbitDataRetriever;

    public FitbitDataWorker(
            Context appContext,
            WorkerParameters params,
            FitbitDataRetriever fitbitDataRetriever) {
        super(appContext, params);
        mFitbitDataRetriever = fitbitDataRetriever;
    }

    @Override
    public Result doWork() {

        // Historical mode is used when the retriever's condition for it holds; otherwise real-time
        // mode is used without checking that mode's own condition.
        DataRetrieveType dataRetrieveType = DataRetrieveType.HISTORICAL;
        if (!mFitbitDataRetriever.checkDataCollectionCondition(dataRetrieveType)) {
            dataRetrieveType = DataRetrieveType.REAL_TIME;
        }

        mFitbitDataRetriever.setFromWorkManager(true);
        SharedPreferences appSharedPref = getApplicationContext().getSharedPreferences("edu.stanford.scgpm.phd.app", Context.MODE_PRIVATE);

        StudyType type = StudyType.getStudyTypeFromSetting(appSharedPref);
        // Success is reported once the pull returns, whatever its outcome, so WorkManager does not
        // retry this run.
        mFitbitDataRetriever.fitbitPullAndSendAllData(type, dataRetrieveType);
        // Indicate whether the work finished successfully with the Result
        return Result.success();
    }

    /**
     * Factory for FitbitDataWorker
     */
    public static class Factory implements ChildWorkerFactory {

        /**
         * Resolved on every create, so each worker gets the retriever the provider yields at that
         * time.
         */
        private final Provider modelProvider;

        public Factory(Provider modelProvider) {
            this.modelProvider = modelProvider;
        }

        @Override
        public ListenableWorker create(Context appContext, WorkerParameters params) {
            return new FitbitDataWorker(appContext, params,((FitbitDataRetriever) modelProvider.get()));
        }
    }
}
