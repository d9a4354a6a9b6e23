/*
 * Defines a Realm migration callback that leaves the data unchanged.
 */
package edu.stanford.scgpm.phd.utils.realm_utils;

import io.realm.DynamicRealm;

public class Migration {

    public void migrate(DynamicRealm realm, long oldVersion, long newVersion){
    }

}
