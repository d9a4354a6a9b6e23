package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Stand-in for Realm's RealmQuery (see Realm): its conditions are ANDed and matched against the
 * stored objects' field values, in the order the objects were stored.
 */
public class RealmQuery<E> {

    private final List<RealmObject> rows;
    private final List<String[]> conditions = new ArrayList<>();

    RealmQuery(List<RealmObject> rows) {
        this.rows = rows;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        conditions.add(new String[] {fieldName, value});
        return this;
    }

    /** The stored object itself, so changes made to it in a transaction are kept. */
    public E findFirst() {
        List<E> found = find();
        return found.isEmpty() ? null : found.get(0);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(find());
    }

    @SuppressWarnings("unchecked")
    private List<E> find() {
        List<E> found = new ArrayList<>();
        for (RealmObject row : rows) {
            boolean matches = true;
            for (String[] condition : conditions) {
                matches &= Objects.equals(Realm.get(Realm.field(row.getClass(), condition[0]), row), condition[1]);
            }
            if (matches) {
                found.add((E) row);
            }
        }
        return found;
    }
}
