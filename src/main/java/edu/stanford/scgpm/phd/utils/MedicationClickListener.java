/*
 * Forwards a view click to one of three MyViewHolder handlers, chosen by the action code given at
 * construction, and passes along the stored holder and the clicked view. Code 0 maps to
 * lambda$bind$1 and code 1 to lambda$bind$2. Any other code, such as 2 or -1, maps to
 * lambda$bind$0.
 */
package edu.stanford.scgpm.phd.utils;

import android.view.View;

public final class MedicationClickListener implements View.OnClickListener
{
    public final int action;
    public final MedicationViewAddAdapter.MyViewHolder holder;

    public MedicationClickListener( MedicationViewAddAdapter.MyViewHolder holder, int action )
    {
        this.action = action;
        this.holder = holder;
    }

    @Override
    public final void onClick( View view )
    {
        switch( this.action )
        {
            case 0:
                MedicationViewAddAdapter.MyViewHolder.lambda$bind$1( this.holder, view );
                break;
            case 1:
                MedicationViewAddAdapter.MyViewHolder.lambda$bind$2( this.holder, view );
                break;
            default:
                MedicationViewAddAdapter.MyViewHolder.lambda$bind$0( this.holder, view );
                break;
        }
    }
}
