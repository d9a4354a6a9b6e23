/*
 * Callbacks to create a loader, receive its finished data and hear that it was reset.
 */
package app.loader;

import android.os.Bundle;

import androidx.loader.content.Loader;

public interface LoaderCallbacks {
    Loader onCreateLoader(int i, Bundle bundle);

    void onLoadFinished(Loader loader, Object data);

    void onLoaderReset(Loader loader);
}
