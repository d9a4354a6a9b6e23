/*
 * Binds one loader to an observer and that loader's last result, and listens to the loader from
 * the moment it is built. The hooks f and g start and stop the loader. h drops the kept result and
 * observer after the superclass step. deliverLastResult hands a kept result to the kept observer
 * once both are present.
 */
package app.loader;

import util.DebugText;

import androidx.lifecycle.B;
import androidx.lifecycle.C_2;
import androidx.lifecycle.t_2;
import androidx.loader.content.Loader;

public final class LoaderInfo extends B implements androidx.loader.content.d_2 {
    public Object lastResult;
    public final Loader loader;
    public LoaderObserver observer;

    public LoaderInfo(Loader loader) {
        this.loader = loader;
        // Listener id 0 matches the "#0" that toString prints.
        loader.registerListener(0, this);
    }

    @Override
    public final void f() {
        this.loader.startLoading();
    }

    @Override
    public final void g() {
        this.loader.stopLoading();
    }

    @Override
    public final void h(C_2 observer) {
        super.h(observer);
        this.lastResult = null;
        this.observer = null;
    }

    public final void deliverLastResult() {
        Object result = this.lastResult;
        LoaderObserver loaderObserver = this.observer;
        // Nothing is delivered unless both a result and an observer are held, and after h both are
        // null.
        if (result != null && loaderObserver != null) {
            super.h(loaderObserver);
            d((t_2) result, loaderObserver);
        }
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(64);
        sb.append("LoaderInfo{");
        sb.append(Integer.toHexString(System.identityHashCode(this)));
        sb.append(" #0 : ");
        DebugText.appendClassTag(sb, this.loader);
        sb.append("}}");
        return sb.toString();
    }
}
