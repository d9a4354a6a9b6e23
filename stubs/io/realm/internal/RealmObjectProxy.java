package io.realm.internal;

/**
 * Stand-in for Realm's RealmObjectProxy (see io.realm.Realm), the interface of the proxy classes
 * Realm's build plugin generates. Nothing generates them here, so no model implements it.
 */
public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
