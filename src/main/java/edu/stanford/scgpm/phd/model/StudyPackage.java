/*
 * Names three study package kinds as a plain enum with no fields or methods.
 */
package edu.stanford.scgpm.phd.model;

public enum StudyPackage {
    DEFAULT,
    DATA_COLLECTION,
    CUSTOM
}
