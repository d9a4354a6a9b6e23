/*
 * Keeps LoaderInfo entries in a SparseObjectArray and takes every one apart when the model is
 * cleared, then empties the array in place.
 */
package app.loader;

import androidx.lifecycle.Q_2;
import androidx.loader.content.Loader;

import collection.SparseObjectArray;

public class LoaderViewModel extends Q_2 {
    public static final common.ModelFactory FACTORY = new common.ModelFactory(6);
    public boolean creatingLoader = false;
    public final SparseObjectArray loaders = new SparseObjectArray();

    @Override
    public final void onCleared() {
        super.onCleared();
        SparseObjectArray loaderArray = this.loaders;
        int size = loaderArray.size();
        // size is read once, and the loop body neither adds nor removes entries.
        for (int i = 0; i < size; i++) {
            LoaderInfo loaderInfo = (LoaderInfo) loaderArray.valueAt(i);
            Loader loader = loaderInfo.loader;
            loader.cancelLoad();
            loader.abandon();
            LoaderObserver loaderObserver = loaderInfo.observer;
            if (loaderObserver != null) {
                // Detaches the observer through LoaderInfo.h, which also nulls that entry's kept
                // result and observer.
                loaderInfo.h(loaderObserver);
                // Callbacks that never got onLoadFinished are not sent onLoaderReset.
                if (loaderObserver.hasDelivered) {
                    loaderObserver.callbacks.onLoaderReset(loaderObserver.loader);
                }
            }
            loader.unregisterListener(loaderInfo);
            if (loaderObserver != null) {
                boolean delivered = loaderObserver.hasDelivered;
            }
            loader.reset();
        }
        // Nulls the first count values and zeroes count, so the array is empty and no longer
        // references the released entries.
        int count = loaderArray.count;
        Object[] values = loaderArray.values;
        for (int j = 0; j < count; j++) {
            values[j] = null;
        }
        loaderArray.count = 0;
        loaderArray.garbage = false;
    }
}
