/*
 * The ways readings can be obtained: historical retrieval, real-time retrieval or manual upload.
 */
package edu.stanford.scgpm.phd.model;

public enum DataRetrieveType {
    HISTORICAL,
    REAL_TIME,
    MANUAL_UPLOAD
}
