/*
 * Wraps a Calendar set to the current moment shifted by a number of days, and exposes its day,
 * zero-based month, year and US short weekday name such as "Mon". increaseDateBy shifts the same
 * calendar again, so calls add up, and negative values move the date back.
 */
package edu.stanford.scgpm.phd.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class MyCalendarData {
    private SimpleDateFormat dateFormat = new SimpleDateFormat("E", Locale.US);
    private Calendar calendar = Calendar.getInstance();

    public MyCalendarData(int day){
        this.calendar.add(Calendar.DAY_OF_MONTH, day);
    }

    public int getDay(){
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public int getMonth(){
        return calendar.get(Calendar.MONTH);
    }

    public String getWeekDay(){
        return dateFormat.format(calendar.getTime());
    }

    public int getYear(){
        return calendar.get(Calendar.YEAR);
    }

    public void increaseDateBy(int day){
        this.calendar.add(Calendar.DAY_OF_MONTH, day);
    }
}
