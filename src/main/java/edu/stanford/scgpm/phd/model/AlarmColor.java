/*
 * Alarm levels whose val equals each ordinal; callers compare val for severity and store it as
 * JSON.
 */
package edu.stanford.scgpm.phd.model;

public enum AlarmColor {
    GREEN(0), YELLOW(1), RED(2), WHITE(3);

    private final int val;

    AlarmColor(int val) {
        this.val = val;
    }

    public int getVal(){
        return val;
    }
}
