package edu.stanford.scgpm.phd.utils.realm_utils;

import io.realm.g_2;

public class Migration {

    /**
     * Empty body: nothing changes between oldVersion and newVersion.
     */
    public void migrate(g_2 realm, long oldVersion, long newVersion){
    }

}
