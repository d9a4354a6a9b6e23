/*
 * Looks up a worker's factory provider by comparing the requested class name with each key's
 * Class.getName(), one entry at a time.
 */
package edu.stanford.scgpm.phd.worker;

import androidx.work.ListenableWorker;

import java.util.Map;
import java.util.Objects;

import javax.inject.Provider;

public class CollectionUtils {

    public static Provider getWorkerFactoryProviderByKey(Map<Class<? extends ListenableWorker>,
            Provider> providerMap, String workerClassName) {

        for (Map.Entry<Class<? extends ListenableWorker>, Provider> item : providerMap.entrySet()) {
            if (Objects.equals(workerClassName, item.getKey().getName())) {
                return item.getValue();
            }
        }

        // Null when the map is empty or when no key's name matches.
        return null;
    }
}
