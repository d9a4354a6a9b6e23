/*
 * Pairs each of the five worker classes, through its WorkerKey annotation, with that worker's
 * nested Factory exposed as ChildWorkerFactory. This gives the same class-keyed pairing that
 * DataWorkerFactory's map holds and searches by class name.
 */
package edu.stanford.scgpm.phd.worker;

/**
 * Defines worker binding module
 */
public interface WorkerBindingModule {

    @WorkerKey(SensomicsDataWorker.class)
    ChildWorkerFactory bindSensomicsDataWorker(SensomicsDataWorker.Factory factory);

    @WorkerKey(FitbitDataWorker.class)
    ChildWorkerFactory bindFitbitDataWorker(FitbitDataWorker.Factory factory);

    @WorkerKey(GoogleFitDataWorker.class)
    ChildWorkerFactory bindGoogleFitDataWorker(GoogleFitDataWorker.Factory factory);

    @WorkerKey(GarminDataWorker.class)
    ChildWorkerFactory bindGarminDataWorker(GarminDataWorker.Factory factory);

    @WorkerKey(DataCollectionNotifWorker.class)
    ChildWorkerFactory bindDataCollectionNotifWorker(DataCollectionNotifWorker.Factory factory);
}
