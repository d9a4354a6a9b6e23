/*
 * Collects one resting heart rate per date and renders each as a "date<TAB>value" line with the
 * date moved by shiftDays. add fills the map. getFormattedList walks it in HashMap order and hands
 * each entry to the static formatter, which writes through this instance's private shiftDate. The
 * label is the fixed literal "hr-rest", not one taken from ActivityType.
 */
package edu.stanford.scgpm.phd.model.fitbit;

import org.apache.commons.lang3.time.FastDateFormat;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class FitbitRestingHeartRateData extends FitbitActivityData {

    /**
     * Keys are date strings in yyyy-MM-dd form mapped to their rate; adding a date again replaces
     * its earlier rate.
     */
    private final HashMap<String, Integer> dataMap;

    public FitbitRestingHeartRateData() {
        dataMap = new HashMap();

        abbreviation = "hr-rest";
    }

    public void add(String date, Integer restingHeartRate) {
        dataMap.put(date, restingHeartRate);
    }

    @Override
    public List<String> getFormattedList(int shiftDays) {
        final ArrayList<String> linesList = new ArrayList<>();
        dataMap.forEach((date, restingHeartRate) -> {
            formatRestingHeartRateEntry(this, shiftDays, linesList, date, restingHeartRate);

        });

        return linesList;
    }

    /**
     * restingHeartRate holds a single resting heart rate, printed with %d.
     */
    public static void formatRestingHeartRateEntry(FitbitRestingHeartRateData restingHeartRateData, int shiftDays, List linesList, String date, Integer restingHeartRate) {
        restingHeartRateData.addRestingHeartRateEntry(shiftDays, linesList, date, restingHeartRate);
    }

    private void addRestingHeartRateEntry(int shiftDays, List linesList, String date, Integer restingHeartRate) {
        // With shiftDays -1, the 1st of a month and a rate of 58 give the last day of the previous
        // month followed by a tab and "58".
        String shiftedDate = shiftDate(date, shiftDays);
        linesList.add(String.format(Locale.US, "%1$s\t%2$d\n", shiftedDate, restingHeartRate));
    }

    private String shiftDate(String date, Integer shiftDays) {
        // Parses yyyy-MM-dd, adds shiftDays days with Calendar, which rolls over months and years,
        // and reformats. A null or empty date is returned as is; an unparseable one prints a stack
        // trace and is returned unshifted.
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
