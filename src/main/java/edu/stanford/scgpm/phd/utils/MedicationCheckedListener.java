/*
 * Routes a compound button's checked-state change to one of two MyViewHolder handlers, chosen by
 * the action code set at construction. Code 0 calls lambda$bind$3 and every other code calls
 * lambda$bind$4. Both receive the stored holder, the button and the new checked state.
 */
package edu.stanford.scgpm.phd.utils;

import android.widget.CompoundButton;

public final class MedicationCheckedListener implements CompoundButton.OnCheckedChangeListener
{
    public final int action;
    public final MedicationViewAddAdapter.MyViewHolder holder;

    public MedicationCheckedListener( MedicationViewAddAdapter.MyViewHolder holder, int action )
    {
        this.action = action;
        this.holder = holder;
    }

    @Override
    public final void onCheckedChanged( CompoundButton compoundButton, boolean isChecked )
    {
        switch (this.action)
        {
            case 0:
                MedicationViewAddAdapter.MyViewHolder.lambda$bind$3( this.holder, compoundButton, isChecked );
                break;
            default:
                MedicationViewAddAdapter.MyViewHolder.lambda$bind$4( this.holder, compoundButton, isChecked );
                break;
        }
    }
}
