package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Stand-in for Realm (io.realm:realm-android-library), whose native core runs on Android only.
 * Each configuration has one store of the app's model objects, kept for the process; every
 * instance opened on that configuration works on the same store. Queries read the stored objects'
 * field values; a class whose field carries @PrimaryKey keeps one object per key.
 */
public class Realm implements Closeable {

    static Context applicationContext;
    private static final Map<RealmConfiguration, Store> STORES = new HashMap<>();

    private final Store store;

    private Realm(Store store) {
        this.store = store;
    }

    public static synchronized void init(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static synchronized Realm getInstance(RealmConfiguration configuration) {
        return new Realm(STORES.computeIfAbsent(configuration, c -> new Store()));
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(store.rows(clazz));
    }

    /** Writes on this configuration wait until another thread's transaction is committed. */
    public void beginTransaction() {
        store.lock.lock();
    }

    public void commitTransaction() {
        store.lock.unlock();
    }

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        store.checkInTransaction();
        E object = newInstance(clazz);
        object.store = store;
        store.rows(clazz).add(object);
        return object;
    }

    /**
     * Returns the stored object: the given one if it is stored already, else the one with the same
     * primary key (its fields overwritten), else a new stored copy.
     */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        store.checkInTransaction();
        if (object.store == store) {
            return object;
        }
        List<RealmObject> rows = store.rows(object.getClass());
        Field key = primaryKey(object.getClass());
        for (RealmObject row : rows) {
            if (key != null && Objects.equals(get(key, row), get(key, object))) {
                copyFields(object, row);
                return (E) row;
            }
        }
        E copy = copyFromRealm(object);
        copy.store = store;
        rows.add(copy);
        return copy;
    }

    public void insertOrUpdate(RealmObject object) {
        copyToRealmOrUpdate(object);
    }

    /** A detached deep copy: later changes to it do not reach the store. */
    public <E extends RealmObject> E copyFromRealm(E object) {
        @SuppressWarnings("unchecked")
        E copy = newInstance((Class<E>) object.getClass());
        copyFields(object, copy);
        return copy;
    }

    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add(copyFromRealm(object));
        }
        return copies;
    }

    @Override
    public void close() {
    }

    private void copyFields(RealmObject from, RealmObject to) {
        for (Class<?> c = from.getClass(); c != RealmObject.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (persisted(field)) {
                    field.setAccessible(true);
                    set(field, to, detached(get(field, from)));
                }
            }
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private Object detached(Object value) {
        if (value instanceof RealmObject) {
            return copyFromRealm((RealmObject) value);
        }
        if (value instanceof RealmList) {
            RealmList list = new RealmList();
            for (Object element : (RealmList) value) {
                list.add(detached(element));
            }
            return list;
        }
        return value;
    }

    /** Realm keeps the fields of the types it stores: those of the model classes' schema. */
    private static boolean persisted(Field field) {
        Class<?> type = field.getType();
        return !Modifier.isStatic(field.getModifiers()) && (type.isPrimitive() || type.getName().startsWith("java.lang.")
                || type == RealmList.class || RealmObject.class.isAssignableFrom(type));
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Class<?> c = clazz; c != RealmObject.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(io.realm.annotations.PrimaryKey.class)) {
                    field.setAccessible(true);
                    return field;
                }
            }
        }
        return null;
    }

    static Field field(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '" + clazz.getSimpleName() + "'.");
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <E> E newInstance(Class<E> clazz) {
        try {
            java.lang.reflect.Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Could not create an instance of " + clazz.getName(), e);
        }
    }

    /** The objects kept for one configuration, by class, and the lock its write transactions hold. */
    static final class Store {
        final ReentrantLock lock = new ReentrantLock();
        private final Map<Class<?>, List<RealmObject>> tables = new HashMap<>();

        synchronized List<RealmObject> rows(Class<?> clazz) {
            return tables.computeIfAbsent(clazz, c -> new CopyOnWriteArrayList<>());
        }

        void checkInTransaction() {
            if (!lock.isHeldByCurrentThread()) {
                throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
            }
        }
    }
}
