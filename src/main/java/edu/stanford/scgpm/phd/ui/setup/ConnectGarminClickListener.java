package edu.stanford.scgpm.phd.ui.setup;

import android.view.View;

// Forwards a click to the ConnectGarminFragment handler chosen by action.
public final class ConnectGarminClickListener implements View.OnClickListener {
    public final int action;
    public final ConnectGarminFragment fragment;

    public ConnectGarminClickListener(ConnectGarminFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Action 0 starts the Garmin connection. Any other action skips setup.
        switch (this.action) {
            case 0:
                this.fragment.handleConnectGarminClick(view);
                return;
            default:
                this.fragment.handleSkipClick(view);
                return;
        }
    }
}
