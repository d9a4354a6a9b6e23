/*
 * Shows a list of daily times in a RecyclerView and lets the user edit, add and remove them, with
 * the backing JSONArray of HH:mm:ss strings as the data the adapter edits in place.
 * onBindViewHolder renders each entry in 12-hour form and attaches a TimeRowClickListener. A tap
 * opens showTimePicker, whose TimeSetListener calls applyPickedTime to write the new value back at
 * the same index. Removal ignores row 0, and callers read the edited list through getTimesData.
 */
package edu.stanford.scgpm.phd.utils;

import android.app.TimePickerDialog;
import android.content.Context;
import android.icu.text.SimpleDateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import edu.stanford.scgpm.phd.R;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

public class TimesAdapter extends RecyclerView.Adapter<TimesAdapter.MyViewHolder>
{
    /**
     * Storage format is 24-hour time with seconds, such as 07:00:00. applyPickedTime writes values
     * in this format, and onBindViewHolder and showTimePicker parse them.
     */
    final SimpleDateFormat dateFormat = new SimpleDateFormat( "HH:mm:ss", Locale.US );
    /**
     * Display format is 12-hour time with an AM/PM marker, so 07:00:00 shows as 07:00 AM and
     * 19:30:00 as 07:30 PM.
     */
    final SimpleDateFormat dateFormat2 = new SimpleDateFormat( "hh:mm a", Locale.US );
    private static final String TAG = "TimesAdapter";
    private final Context context;
    private final int layout;
    /**
     * An empty entry or the allday string is treated as 07:00:00 and is overwritten in place when
     * its row is bound or its picker opened.
     */
    private JSONArray times;
    private boolean allDay = false;

    /**** Items ************************************************************************************/

    public static class MyViewHolder extends RecyclerView.ViewHolder
    {
        private final TextView time;
        private final TextView remove;

        public MyViewHolder( View view )
        {
            super( view );

            time = view.findViewById( R.id.time );
            remove = view.findViewById( R.id.remove );
        }

        public static TextView getRemoveView( MyViewHolder holder )
        {
            return holder.remove;
        }

        public static TextView getTimeView( MyViewHolder holder )
        {
            return holder.time;
        }
    }

    /**** Rest *************************************************************************************/

    @Override
    public void onBindViewHolder( MyViewHolder holder, final int position )
    {
        // Row 0 keeps its remove control INVISIBLE rather than GONE, so it still takes its layout
        // space while the first time cannot be removed.
        if ( position == 0 )
        {
            MyViewHolder.getRemoveView( holder ).setVisibility( View.INVISIBLE );
        }
        else
        {
            MyViewHolder.getRemoveView( holder ).setVisibility( View.VISIBLE );
        }
        // optString falls back to an empty string for an index past the end, which then takes the
        // default branch below.
        String strTime = times.optString( position, "" );
        if ( strTime.isEmpty() || strTime.equals( context.getString( R.string.allday ) ) )
        {
            // The entry itself is repaired, not just its display, so getTimesData returns a
            // parseable value. For example, an allday entry is stored as 07:00:00 and shown as
            // 07:00 AM.
            strTime = "07:00:00";
            try
            {
                times.put( position, strTime );
            }
            catch ( JSONException ex )
            {
            }
        }
        // A string not in HH:mm:ss form fails to parse and is shown as it is.
        try
        {
            Date dateTime = dateFormat.parse( strTime );
            strTime = dateFormat2.format( dateTime );
        }
        catch ( ParseException ex )
        {
        }
        MyViewHolder.getTimeView( holder ).setText( strTime );
        // Each bind installs a fresh listener holding this position and holder, replacing the one
        // from an earlier bind.
        MyViewHolder.getTimeView( holder ).setOnClickListener( new TimeRowClickListener( position, holder, this ) );
        // The position check below matches the hidden control on row 0, so a remove tap there
        // changes nothing.
        MyViewHolder.getRemoveView( holder ).setOnClickListener( view ->
        {
            if ( position > 0 )
            {
                // JSONArray.remove shifts later entries down by one. For example, removing index 1
                // of three moves the old index 2 to index 1.
                times.remove( position );
                notifyItemRemoved( position );
                // Rebind the following rows so their listeners use the shifted positions
                notifyItemRangeChanged( position, times.length() - position );
            }
        } );
    }

    @Override
    public void onViewRecycled( @NonNull MyViewHolder holder )
    {

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder( @NonNull ViewGroup parent, int viewType )
    {
        // Inflates the layout id given to the constructor without attaching it, since RecyclerView
        // attaches item views itself.
        View view = LayoutInflater.from( parent.getContext() ).inflate( this.layout, parent, false );

        return new MyViewHolder( view );
    }

    public TimesAdapter( Context context, int layout, JSONArray times )
    {
        this.context = context;
        this.layout = layout;
        this.times = times;
        // A null list starts with one 07:00:00 entry, so there is always a first row to show.
        if ( this.times == null )
        {
            this.times = new JSONArray();
            this.times.put( "07:00:00" );
        }
    }

    /**
     * Called from TimeSetListener after the dialog is confirmed, with position being the index
     * captured when the row was bound.
     */
    void applyPickedTime( MyViewHolder holder, int position, TimePicker view, int hourOfDay, int minute )
    {
        // This is the time we chose
        Calendar user = Calendar.getInstance();
        // Only the clock fields matter, since both formats drop the date. For example, hour 19 and
        // minute 5 give 19:05:00 for storage and 07:05 PM for display.
        user.set( Calendar.HOUR_OF_DAY, hourOfDay );
        user.set( Calendar.MINUTE, minute );
        // Clearing the seconds makes the stored value end in :00.
        user.clear( Calendar.SECOND );

        String timeValueForJSON = dateFormat.format( user.getTime() );
        String timeValueForDisplay = dateFormat2.format( user.getTime() );

        // Set time text view
        MyViewHolder.getTimeView( holder ).setText( timeValueForDisplay );

        // Apply to array
        try
        {
            // put at an existing index replaces that entry rather than inserting a new one.
            this.times.put( position, timeValueForJSON );
        }
        catch ( JSONException ex )
        {
        }
    }

    void showTimePicker( int position, MyViewHolder holder, View view )
    {
        // Calendar object
        Calendar userTime;

        // Parse time value and set calendar object
        String timeValue = times.optString( position, "07:00:00" );
        // Applies the same default repair as onBindViewHolder before the value is parsed for the
        // picker.
        if ( timeValue.isEmpty() || timeValue.equals( context.getString( R.string.allday ) ) )
        {
            timeValue = "07:00:00";
            try
            {
                this.times.put( position, timeValue );
            }
            catch ( JSONException ex )
            {
            }
        }
        // The picker opens at 7:00 if the stored value cannot be parsed.
        int defaultHour = 7;
        int defaultMinute = 0;
        try
        {
            userTime = Calendar.getInstance();
            // Only the hour and minute of the parsed value are read back, so 19:30:00 opens the
            // picker at 19 and 30.
            userTime.setTimeInMillis( this.dateFormat.parse( timeValue ).getTime() );
            defaultHour = userTime.get( Calendar.HOUR_OF_DAY );
            defaultMinute = userTime.get( Calendar.MINUTE );
        }
        catch ( Exception ex )
        {
        }

        // Show time picker
        TimePickerDialog timePickerDialog = new TimePickerDialog(
                this.context, new TimeSetListener( position, holder, this ),
                defaultHour, defaultMinute,
                false
        );
        // The false argument above puts the picker in 12-hour mode, matching the display format.
        timePickerDialog.show();
    }

    // Array manipulation

    public void addTime()
    {
        // New rows start at 07:00:00, and notifyDataSetChanged rebinds every row so each listener
        // gets its current position.
        this.times.put( "07:00:00" );
        this.notifyDataSetChanged();
    }

    // Data

    @Override
    public int getItemCount()
    {
        // Returns 1 only when times is null.
        if ( this.times != null )
        {
            return this.times.length();
        }
        return 1;
    }

    public JSONArray getTimesData()
    {
        // Returns the adapter's own array, so edits made later through the rows show up in it.
        return this.times;
    }

    public boolean isAllDay()
    {
        return allDay;
    }

    public void setAllDay( boolean allDay )
    {
        this.allDay = allDay;
    }

    public void setTimeData( JSONArray times )
    {
        // After this call the adapter edits the passed array in place, and all rows are rebound.
        this.times = times;
        this.notifyDataSetChanged();
    }
}
