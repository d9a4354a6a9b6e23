package edu.stanford.scgpm.phd.worker;

import androidx.work.ListenableWorker;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Use this annotation to create a map between each worker and its corresponding worker factory.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface WorkerKey {
    /**
     * The worker class whose getName() DataWorkerFactory compares. Runtime retention keeps it
     * readable while the app runs.
     */
    Class<? extends ListenableWorker> value();
}
