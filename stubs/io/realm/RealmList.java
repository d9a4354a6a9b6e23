package io.realm;

import java.util.ArrayList;

/** Stand-in for Realm's RealmList (see Realm): a list field of a model, stored with its object. */
public class RealmList<E> extends ArrayList<E> {
}
