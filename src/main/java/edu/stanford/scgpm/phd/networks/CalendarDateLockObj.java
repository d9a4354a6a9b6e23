/*
 * Declares a single enum constant, INSTANCE, giving one shared object.
 */
package edu.stanford.scgpm.phd.networks;

public enum CalendarDateLockObj {
    INSTANCE
}
