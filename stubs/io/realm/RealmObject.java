package io.realm;

/**
 * Stand-in for Realm's RealmObject (see Realm), the base of the app's model classes. A stored
 * object knows its store, so it can remove itself from it.
 */
public abstract class RealmObject {

    transient Realm.Store store;
    private transient boolean deleted;

    /** Stored objects are managed; new ones and copyFromRealm copies are not. */
    public final boolean isManaged() {
        return store != null;
    }

    public final boolean isValid() {
        return !deleted;
    }

    public final void deleteFromRealm() {
        if (store == null) {
            throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        store.checkInTransaction();
        store.rows(getClass()).remove(this);
        deleted = true;
    }
}
