package edu.stanford.scgpm.phd.worker;

import androidx.work.ListenableWorker;

import java.util.Map;
import java.util.Objects;

import k1.a_2;

/**
 * Finds a worker's factory entry by class name instead of by Class key.
 */
public class CollectionUtils {

    /**
     * Returns the value whose key's fully qualified class name equals workerClassName. Returns
     * null when nothing matches, including when the name is null.
     */
    public static a_2 getWorkerFactoryProviderByKey(Map<Class<? extends ListenableWorker>,
            a_2> providerMap, String workerClassName) {

        for (Map.Entry<Class<? extends ListenableWorker>, a_2> item : providerMap.entrySet()) {
            if (Objects.equals(workerClassName, item.getKey().getName())) {
                return item.getValue();
            }
        }

        return null;
    }
}
