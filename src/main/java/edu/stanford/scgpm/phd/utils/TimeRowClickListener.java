/*
 * Opens TimesAdapter's time picker for one row when that row's time text is tapped. The index is
 * captured at bind time, so it stays correct only while the row keeps that position. TimesAdapter
 * rebinds shifted rows after a removal for this reason.
 */
package edu.stanford.scgpm.phd.utils;

import android.view.View;

public final class TimeRowClickListener implements View.OnClickListener
{
    public final TimesAdapter adapter;
    public final int index;
    public final TimesAdapter.MyViewHolder holder;

    public TimeRowClickListener( int index, TimesAdapter.MyViewHolder holder, TimesAdapter adapter )
    {
        this.adapter = adapter;
        this.index = index;
        this.holder = holder;
    }

    @Override
    public final void onClick( View view )
    {
        this.adapter.showTimePicker( this.index, this.holder, view );
    }
}
