/*
 * Carries the row index and holder from showTimePicker into the picker dialog. When the user
 * confirms, it hands the chosen hour (0 to 23) and minute to applyPickedTime, which updates both
 * the row text and the stored times array.
 */
package edu.stanford.scgpm.phd.utils;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

public final class TimeSetListener implements TimePickerDialog.OnTimeSetListener
{
    public final TimesAdapter adapter;
    public final TimesAdapter.MyViewHolder holder;
    public final int index;

    public TimeSetListener( int index, TimesAdapter.MyViewHolder holder, TimesAdapter adapter )
    {
        this.adapter = adapter;
        this.holder = holder;
        this.index = index;
    }

    @Override
    public final void onTimeSet( TimePicker timePicker, int hourOfDay, int minute )
    {
        this.adapter.applyPickedTime( this.holder, this.index, timePicker, hourOfDay, minute );
    }
}
