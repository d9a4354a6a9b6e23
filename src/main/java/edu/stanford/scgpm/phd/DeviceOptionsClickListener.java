package edu.stanford.scgpm.phd;

import android.view.View;

/** Forwards a click to the {@link DeviceOptionsFragment} handler chosen by {@code which}. */
public final class DeviceOptionsClickListener implements View.OnClickListener {
    /**
     * Fixed at construction, so one listener instance always calls the same handler.
     */
    public final int which;
    public final DeviceOptionsFragment fragment;

    public DeviceOptionsClickListener(DeviceOptionsFragment deviceOptionsFragment, int which) {
        this.which = which;
        this.fragment = deviceOptionsFragment;
    }

    @Override
    public final void onClick(View view) {
        // Only 0, 1 and 2 are matched; every other value, including negatives, falls to
        // onCloseClicked, so an unknown index never fails loudly.
        switch (this.which) {
            case 0:
                DeviceOptionsFragment.onChangePrimaryClicked(this.fragment, view);
                return;
            case 1:
                DeviceOptionsFragment.onResetClicked(this.fragment, view);
                return;
            case 2:
                DeviceOptionsFragment.onResetConfirmClicked(this.fragment, view);
                return;
            default:
                DeviceOptionsFragment.onCloseClicked(this.fragment, view);
                return;
        }
    }
}
