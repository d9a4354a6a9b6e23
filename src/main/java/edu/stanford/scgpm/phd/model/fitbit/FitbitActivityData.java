/*
 * Base for Fitbit measurement holders, each carrying a short label and turning its stored values
 * into tab-separated text lines.
 */
package edu.stanford.scgpm.phd.model.fitbit;

import java.util.List;

public abstract class FitbitActivityData {

    /**
     * Every subclass constructor overwrites this default with its own label.
     */
    protected String abbreviation = "missing";

    public String getAbbreviation() {
        return abbreviation;
    }

    public abstract List<String> getFormattedList(int shiftDays);

}
