/*
 * Forwards each value passed to i to the callbacks' onLoadFinished for its loader, and notes that
 * a delivery happened.
 */
package app.loader;

import androidx.lifecycle.C_2;
import androidx.loader.content.Loader;

public final class LoaderObserver implements C_2 {
    public final LoaderCallbacks callbacks;
    public boolean hasDelivered = false;
    public final Loader loader;

    public LoaderObserver(Loader loader, LoaderCallbacks loaderCallbacks) {
        this.loader = loader;
        this.callbacks = loaderCallbacks;
    }

    @Override
    public final void i(Object data) {
        this.callbacks.onLoadFinished(this.loader, data);
        // Set only after the callback returns; LoaderViewModel.onCleared reads it to decide
        // whether to send onLoaderReset.
        this.hasDelivered = true;
    }

    @Override
    public final String toString() {
        return this.callbacks.toString();
    }
}
