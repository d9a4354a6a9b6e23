package edu.stanford.scgpm.phd.model;

/**
 * Has no constructor or accessors, so its three fields are reachable only inside this class.
 */
public class SensomicsDataItem {

    private String day;
    private String keyName;
    private String userData;

}
