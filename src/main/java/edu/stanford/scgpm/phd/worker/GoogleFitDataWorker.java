/*
 * A background worker that pulls Google Fit data and sends it on for the study type stored in the
 * app preferences. doWork chooses historical or real-time mode, then prepares the injected
 * retriever with the WorkManager flag and the application context before triggering the pull. The
 * nested Factory lets DataWorkerFactory construct the worker with a retriever from a provider.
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
import edu.stanford.scgpm.phd.networks.google_fit.GoogleFitDataRetriever;

import javax.inject.Provider;

/**
 * Define the behavior of the Google Fit Worker
 */
public class GoogleFitDataWorker extends Worker {
    private static final String LOG_TAG = GoogleFitDataWorker.class.getSimpleName();

    private final GoogleFitDataRetriever mGoogleFitDataRetriever;

    public GoogleFitDataWorker(
            Context appContext,
            WorkerParameters params,
            GoogleFitDataRetriever googleFitDataRetriever) {
        super(appContext, params);
        mGoogleFitDataRetriever = googleFitDataRetriever;
    }

    @Override
    public Result doWork() {

        // Historical mode is chosen when its condition holds; otherwise real-time mode is used,
        // without checking the real-time condition.
        DataRetrieveType dataRetrieveType = DataRetrieveType.HISTORICAL;
        if (!mGoogleFitDataRetriever.checkDataCollectionCondition(dataRetrieveType)) {
            dataRetrieveType = DataRetrieveType.REAL_TIME;
        }

        mGoogleFitDataRetriever.setFromWorkManager(true);
        // Both setters run before the pull, so the retriever already holds the application context
        // and the flag when fitPullAndSendAllData starts.
        mGoogleFitDataRetriever.setContext(getApplicationContext());
        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("edu.stanford.scgpm.phd.app", Context.MODE_PRIVATE);
        StudyType type = StudyType.getStudyTypeFromSetting(sharedPref);
        mGoogleFitDataRetriever.fitPullAndSendAllData(type, dataRetrieveType);
        // Success is returned once the pull returns, whatever it sent, so WorkManager does not
        // retry.
        return Result.success();
    }

    /**
     * Factory for GoogleFitDataWorker
     */
    public static class Factory implements ChildWorkerFactory {

        /**
         * Resolved on every create and cast to GoogleFitDataRetriever.
         */
        private final Provider modelProvider;

        public Factory(Provider modelProvider) {
            this.modelProvider = modelProvider;
        }

        @Override
        public ListenableWorker create(Context appContext, WorkerParameters params) {
            return new GoogleFitDataWorker(appContext, params,((GoogleFitDataRetriever) modelProvider.get()));
        }
    }
}
