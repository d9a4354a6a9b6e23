/*
 * Runs one of two token tasks as a Callable: kind 0 casts target to FitbitOAuth, and any other
 * kind casts it to ConnectGarminFragment, so target must match the kind.
 */
package edu.stanford.scgpm.phd.networks.fitbit;

import edu.stanford.scgpm.phd.ui.setup.ConnectGarminFragment;

import java.util.concurrent.Callable;

public final class FitbitAuthCallable implements Callable {
    public final int kind;
    public final Object target;

    public FitbitAuthCallable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                return ((FitbitOAuth) this.target).checkFitbitAuthenticatedAndRefreshToken();
            default:
                return ((ConnectGarminFragment) this.target).requestToken();
        }
    }
}
