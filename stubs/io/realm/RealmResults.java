package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Stand-in for Realm's RealmResults (see Realm): the objects a query found, in stored order. */
public class RealmResults<E> extends AbstractList<E> {

    private final List<E> objects;

    RealmResults(List<E> objects) {
        this.objects = objects;
    }

    @Override
    public E get(int location) {
        return objects.get(location);
    }

    @Override
    public int size() {
        return objects.size();
    }

    public E last() {
        return objects.get(objects.size() - 1);
    }

    /** A new, ascending result; this one keeps its order. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmResults<E> sort(String fieldName) {
        List<E> sorted = new ArrayList<>(objects);
        sorted.sort(Comparator.comparing(o -> (Comparable) Realm.get(Realm.field(o.getClass(), fieldName), o),
                Comparator.nullsFirst(Comparator.naturalOrder())));
        return new RealmResults<>(sorted);
    }
}
