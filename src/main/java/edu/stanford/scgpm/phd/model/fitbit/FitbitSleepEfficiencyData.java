/*
 * Collects one integer sleep-efficiency value per date and renders each as a "date<TAB>value" line
 * with the date moved by shiftDays. add fills the map. getFormattedList walks it in HashMap order
 * and passes each entry through the static formatter to the instance's private writer. The label
 * is the fixed literal "sl-eff".
 */
package edu.stanford.scgpm.phd.model.fitbit;

import org.apache.commons.lang3.time.FastDateFormat;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class FitbitSleepEfficiencyData extends FitbitActivityData {

    /**
     * Keys are date strings in yyyy-MM-dd form mapped to efficiency; a repeated date replaces the
     * earlier value.
     */
    private final HashMap<String, Integer> dataMap;

    public FitbitSleepEfficiencyData() {
        dataMap = new HashMap();
        abbreviation = "sl-eff";
    }

    public void add(String date, Integer efficiency) {
        dataMap.put(date, efficiency);
    }

    @Override
    public List<String> getFormattedList(int shiftDays) {
        final ArrayList<String> linesList = new ArrayList<>();
        dataMap.forEach((date, efficiency) -> {
            FitbitSleepEfficiencyData.formatSleepEfficiencyEntry(this, shiftDays, linesList, date, efficiency);
        });

        return linesList;
    }

    public static void formatSleepEfficiencyEntry(FitbitSleepEfficiencyData fitbitSleepEfficiencyData, int shiftDays, List linesList, String date, Integer efficiency) {
        fitbitSleepEfficiencyData.addSleepEfficiencyEntry(shiftDays, linesList, date, efficiency);
    }

    private void addSleepEfficiencyEntry(int shiftDays, List linesList, String date, Integer efficiency) {
        // A value of 92 for a date shifted by 5 gives the date five days later, a tab and "92".
        String shiftedDate = shiftDate(date, shiftDays);
        linesList.add(String.format(Locale.US, "%1$s\t%2$d\n", shiftedDate, efficiency));
    }

    private String shiftDate(String date, Integer shiftDays) {
        // Parses yyyy-MM-dd, adds shiftDays calendar days and reformats; month and year rollover
        // come from Calendar. A null or empty date is returned as is, and a parse failure prints a
        // stack trace and returns the original string.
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
