package edu.stanford.scgpm.phd.worker;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

/**
 * Defines a child worker factory
 */
public interface ChildWorkerFactory {

    /**
     * Creates the worker
     */
    ListenableWorker create(Context appContext, WorkerParameters params);
}
