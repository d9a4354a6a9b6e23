/*
 * Holds one calendar entry: day, date, year, position and a selection flag. The constructor turns
 * a numeric month into a short month name, and every field but the position has a setter.
 */
package edu.stanford.scgpm.phd.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class MyCalendar {
    private String day;
    private String month;
    private String year;
    private String date;
    private int pos;
    private boolean isSelected;

    public MyCalendar(){
    }

    /**
     * The month argument must be a numeric string, because getMonthStr parses it.
     */
    public MyCalendar(String day,String date, String month, String year, boolean isSelected, int pos){
        this.day = day;
        this.date = date;
        this.month = getMonthStr(month);
        this.year=year;
        this.pos = pos;
        this.isSelected = isSelected;
    }

    private String getMonthStr(String monthIndex){
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat month_date = new SimpleDateFormat("MMM");
        // Keep the day valid for every month so setting the month cannot roll over
        cal.set(Calendar.DAY_OF_MONTH, 1);
        // Calendar months are zero-based, so "0" formats as January's short name, "Jan" in an
        // English locale. A non-numeric or null string throws NumberFormatException.
        cal.set(Calendar.MONTH, Integer.parseInt(monthIndex));
        return month_date.format(cal.getTime());
    }

    public String getDate(){
        return date;
    }

    public String getDay() {
        return day;
    }

    public String getMonth(){
        return month;
    }

    public int getPos(){
        return pos;
    }

    public boolean getSelected(){
        return isSelected;
    }

    public String getYear(){
        return year;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDay(String day) {
        this.day = day;
    }

    /**
     * Stores the text as given, unlike the constructor, which converts an index into a name.
     */
    public void setMonth(String month) {
        this.month = month;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
