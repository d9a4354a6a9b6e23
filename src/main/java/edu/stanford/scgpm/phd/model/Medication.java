package edu.stanford.scgpm.phd.model;

/**
 * One entry of the raw drugnames list, read with Gson.
 */
public class Medication {

    private String medName;

    public String getMedName() {
        return medName;
    }
}
