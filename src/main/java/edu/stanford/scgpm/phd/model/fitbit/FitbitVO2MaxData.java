/*
 * Collects one VO2 max entry per date and renders each as a "date<TAB>value" line with the date
 * moved by shiftDays. The value is kept and printed as the exact string given to add, with no
 * numeric formatting. add fills the map, and getFormattedList walks it in HashMap order through
 * the static formatter to the private writer.
 */
package edu.stanford.scgpm.phd.model.fitbit;

import edu.stanford.scgpm.phd.model.ActivityType;
import org.apache.commons.lang3.time.FastDateFormat;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class FitbitVO2MaxData extends FitbitActivityData {

    /**
     * Keys are date strings in yyyy-MM-dd form; a repeated date replaces the earlier string.
     */
    private final HashMap<String, String> dataMap;

    public FitbitVO2MaxData() {
        dataMap = new HashMap();
        abbreviation = ActivityType.VO2_MAX.getAbbreviation();
    }

    public void add(String date, String vo2) {
        dataMap.put(date, vo2);
    }

    @Override
    public List<String> getFormattedList(int shiftDays) {
        final ArrayList<String> linesList = new ArrayList<>();
        dataMap.forEach((date, vo2) -> {
            formatVo2MaxEntry(this, shiftDays, linesList, date, vo2);
        });
        return linesList;
    }

    public static void formatVo2MaxEntry(FitbitVO2MaxData fitbitVO2MaxData, int shiftDays, List linesList, String date, String vo2) {
        fitbitVO2MaxData.addVo2MaxEntry(shiftDays, linesList, date, vo2);
    }

    private void addVo2MaxEntry(int shiftDays, List linesList, String date, String vo2) {
        String shiftedDate = shiftDate(date, shiftDays);
        // %s writes the string unchanged, so whatever text add received, including a range or any
        // other non-number, appears as is after the tab.
        linesList.add(String.format(Locale.US, "%1$s\t%2$s\n", shiftedDate, vo2));
    }

    private String shiftDate(String date, Integer shiftDays) {
        // Parses yyyy-MM-dd, adds shiftDays calendar days and reformats. A null or empty date is
        // returned as is; an unparseable one prints a stack trace and is returned unshifted.
        FastDateFormat formatter = FastDateFormat.getInstance("yyyy-MM-dd");
        if (date != null && !date.isEmpty() && shiftDays != null) {
            Calendar calendar = Calendar.getInstance();
            try {
                calendar.setTime(formatter.parse(date));
                calendar.add(Calendar.DAY_OF_MONTH, shiftDays);
                return formatter.format(calendar.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return date;
    }

    public boolean isEmpty() {
        return dataMap.isEmpty();
    }

    public int size() {
        return dataMap.size();
    }
}
