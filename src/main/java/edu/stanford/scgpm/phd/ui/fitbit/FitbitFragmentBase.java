/*
 * Base class for Fitbit setup fragments. It gives them the Observer role with a no-op update and
 * empty creation extras.
 */
package edu.stanford.scgpm.phd.ui.fitbit;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import java.util.Observable;
import java.util.Observer;

public abstract class FitbitFragmentBase extends Fragment implements Observer {
    private final static String LOG_TAG = "FitbitFragmentBase";

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    /**
     * Does nothing by default; ConnectFitbitFragment overrides it to react to auth status.
     */
    @Override
    public void update(Observable o, Object arg) {

    }
}
