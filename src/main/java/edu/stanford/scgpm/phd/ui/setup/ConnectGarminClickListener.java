package edu.stanford.scgpm.phd.ui.setup;

import android.view.View;

// Forwards a click to the ConnectGarminFragment handler chosen by classId.
public final class ConnectGarminClickListener implements View.OnClickListener {
    public final int classId;
    public final ConnectGarminFragment fragment;

    public ConnectGarminClickListener(ConnectGarminFragment fragment, int classId) {
        this.classId = classId;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Id 0 starts the Garmin connection. Any other id skips setup.
        switch (this.classId) {
            case 0:
                this.fragment.handleConnectGarminClick(view);
                return;
            default:
                this.fragment.handleSkipClick(view);
                return;
        }
    }
}
