/*
 * Grid adapter that lays out one month as whole weeks of day cells and renders each cell as a day
 * number styled by its alarm color. Each cell is paired with the color HealthAlarms reports for
 * its date. buildMonthData must run before the grid asks for items, because it fills the cell list
 * and sets currentMonth, which getView uses to blank days from neighboring months. getAlarmColor
 * looks up a single date the same way without touching the list.
 */
package edu.stanford.scgpm.phd.ui.home;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import org.apache.commons.lang3.time.FastDateFormat;

import edu.stanford.scgpm.phd.R;
import edu.stanford.scgpm.phd.model.AlarmColor;
import edu.stanford.scgpm.phd.model.HealthAlarms;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AlarmCalendarGridCellAdapter extends BaseAdapter {

    private static final int DAYS_IN_WEEK = 7;
    /**
     * Dates are keyed as yyyy-MM-dd strings for HealthAlarms lookups. FastDateFormat is
     * thread-safe, so one shared instance serves every call.
     */
    private final FastDateFormat dateFormatter = FastDateFormat.getInstance("yyyy-MM-dd");

    /**
     * Holds one entry per grid cell in display order, from the Sunday on or before the 1st through
     * the end of the last week.
     */
    private final List<Pair<Calendar, AlarmColor>> list;

    private final HealthAlarms healthAlarms;
    private final Context context;
    /**
     * Holds the Calendar.MONTH index, which is zero-based, so January is 0. Cells from any other
     * month are drawn empty.
     */
    public int currentMonth;

    public AlarmCalendarGridCellAdapter(Context context, HealthAlarms healthAlarms) {
        this.context = context;
        this.healthAlarms = healthAlarms;
        list = new ArrayList<>();
    }

    private int getNumberOfDaysOfMonth(Calendar calendar) {
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public void buildMonthData(Calendar calendar) {
        int maxDaysInMonth = getNumberOfDaysOfMonth(calendar);
        currentMonth = calendar.get(Calendar.MONTH);
        Calendar firstDayOfMonth = (Calendar) calendar.clone();
        firstDayOfMonth.set(Calendar.DAY_OF_MONTH, 1);
        // Zero-based column of the 1st in a Sunday-first week. Calendar.SUNDAY is 1, so a Sunday
        // start gives 0 and a Saturday start gives 6.
        int dayOfWeek7Day = firstDayOfMonth.get(Calendar.DAY_OF_WEEK) - 1;
        // Rounds leading blanks plus days up to whole weeks. For example, a 31-day month starting
        // on Friday gives (5 + 31 + 6) / 7 = 6 weeks, which is 42 cells.
        int totalCells = ((dayOfWeek7Day + maxDaysInMonth + DAYS_IN_WEEK - 1) / DAYS_IN_WEEK) * DAYS_IN_WEEK;
        Calendar loopCal = (Calendar) firstDayOfMonth.clone();
        // Steps back to the Sunday on or before the 1st, so the leading cells hold dates from the
        // previous month.
        loopCal.add(Calendar.DAY_OF_MONTH, -dayOfWeek7Day);
        // Clearing lets the same adapter be rebuilt for another month without keeping cells from
        // the last build.
        list.clear();
        for (int i = 0; i < totalCells; i++) {
            String dateKey = dateFormatter.format(loopCal.getTime());
            AlarmColor color = healthAlarms.getAlarmColorOnDate(dateKey);
            // A clone is stored because loopCal keeps advancing. Storing loopCal itself would make
            // every entry the same object, ending one day past the last cell.
            list.add(new Pair<>((Calendar) loopCal.clone(), color));
            loopCal.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    public AlarmColor getAlarmColor(Date date) {
        String dateKey = dateFormatter.format(date);
        return healthAlarms.getAlarmColorOnDate(dateKey);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Pair<Calendar, AlarmColor> getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (inflater == null) {
                return null;
            }
            view = inflater.inflate(R.layout.calendar_day_gridcell, parent, false);
        }
        TextView dayTextView = view.findViewById(R.id.calendar_day_gridcell);
        Pair<Calendar, AlarmColor> item = list.get(position);

        // Cells outside currentMonth get empty text and a transparent background. Resetting both
        // matters because a recycled view may still show the previous cell's number and circle.
        if (item.first.get(Calendar.MONTH) != currentMonth) {
            dayTextView.setText("");
            dayTextView.setBackgroundColor(0);
            return view;
        }

        dayTextView.setText(String.valueOf(item.first.get(Calendar.DAY_OF_MONTH)));

        // RED, GREEN and YELLOW draw a colored circle behind white text, and WHITE shows black
        // text with no background. Any other color shows light gray text with no background.
        switch (item.second) {
            case RED:
                dayTextView.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
                dayTextView.setBackgroundResource(R.drawable.calendar_red_circle);
                break;
            case GREEN:
                dayTextView.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
                dayTextView.setBackgroundResource(R.drawable.calendar_green_circle);
                break;
            case YELLOW:
                dayTextView.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
                dayTextView.setBackgroundResource(R.drawable.calendar_yellow_circle);
                break;
            case WHITE:
                dayTextView.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));
                dayTextView.setBackgroundColor(0);
                break;
            default:
                dayTextView.setTextColor(ContextCompat.getColor(context, R.color.colorLightGray));
                dayTextView.setBackgroundColor(0);
                break;
        }
        return view;
    }
}
