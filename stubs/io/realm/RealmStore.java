/* Stand-in for Realm Java (io.realm): the in-memory object store behind every Realm of one configuration name. */
package io.realm;

import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * One store per configuration name, shared by the whole process; nothing is written to disk.
 * Each model class has a table holding the stored ("managed") instances themselves, so a setter
 * called on an object a query returned changes the stored data. Writes take the store's write
 * lock; a transaction keeps a copy of every stored value so that cancelling restores it. After a
 * commit, every registered change listener is posted to the Looper it was registered on.
 */
final class RealmStore {

    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<>();

    final ReentrantLock writeLock = new ReentrantLock();
    private final Map<Class<?>, List<RealmObject>> tables = new LinkedHashMap<>();
    private final List<Registration> registrations = new CopyOnWriteArrayList<>();
    private volatile long version;

    private Map<Class<?>, List<RealmObject>> savedTables;
    private IdentityHashMap<RealmObject, Object[]> savedValues;

    static synchronized RealmStore get(String name) {
        RealmStore store = STORES.get(name);
        if (store == null) {
            store = new RealmStore();
            STORES.put(name, store);
        }
        return store;
    }

    long version() {
        return version;
    }

    // ---------------------------------------------------------------- transactions

    void begin() {
        writeLock.lock();
        if (writeLock.getHoldCount() == 1) {
            synchronized (this) {
                savedTables = new HashMap<>();
                savedValues = new IdentityHashMap<>();
                for (Map.Entry<Class<?>, List<RealmObject>> e : tables.entrySet()) {
                    savedTables.put(e.getKey(), new ArrayList<>(e.getValue()));
                    for (RealmObject o : e.getValue()) {
                        savedValues.put(o, readValues(o));
                    }
                }
            }
        }
    }

    void commit() {
        boolean outer = writeLock.getHoldCount() == 1;
        if (outer) {
            synchronized (this) {
                savedTables = null;
                savedValues = null;
                version++;
            }
        }
        writeLock.unlock();
        if (outer) {
            notifyListeners();
        }
    }

    void cancel() {
        if (writeLock.getHoldCount() == 1) {
            synchronized (this) {
                tables.clear();
                tables.putAll(savedTables);
                for (Map.Entry<RealmObject, Object[]> e : savedValues.entrySet()) {
                    writeValues(e.getKey(), e.getValue());
                }
                savedTables = null;
                savedValues = null;
                version++;
            }
        }
        writeLock.unlock();
    }

    boolean inTransactionOnThisThread() {
        return writeLock.isHeldByCurrentThread();
    }

    private static Object[] readValues(RealmObject o) {
        List<Field> fields = fields(o.getClass());
        Object[] values = new Object[fields.size() * 2];
        for (int i = 0; i < fields.size(); i++) {
            Object v = get(fields.get(i), o);
            values[i * 2] = v;
            if (v instanceof RealmList) {
                values[i * 2 + 1] = new ArrayList<>((RealmList<?>) v);
            }
        }
        return values;
    }

    @SuppressWarnings("unchecked")
    private static void writeValues(RealmObject o, Object[] values) {
        List<Field> fields = fields(o.getClass());
        for (int i = 0; i < fields.size(); i++) {
            Object v = values[i * 2];
            if (v instanceof RealmList) {
                RealmList<Object> list = (RealmList<Object>) v;
                list.restore((List<Object>) values[i * 2 + 1]);
            }
            set(fields.get(i), o, v);
        }
    }

    // ---------------------------------------------------------------- reads

    synchronized List<RealmObject> rows(Class<?> clazz) {
        List<RealmObject> table = tables.get(clazz);
        return table == null ? new ArrayList<RealmObject>() : new ArrayList<>(table);
    }

    synchronized boolean contains(RealmObject o) {
        List<RealmObject> table = tables.get(o.getClass());
        if (table != null) {
            for (RealmObject row : table) {
                if (row == o) {
                    return true;
                }
            }
        }
        return false;
    }

    synchronized Map<String, Class<?>> classNames() {
        Map<String, Class<?>> names = new HashMap<>();
        for (Class<?> c : tables.keySet()) {
            names.put(c.getSimpleName(), c);
        }
        return names;
    }

    // ---------------------------------------------------------------- writes (inside a transaction)

    /**
     * Stores {@code src} with everything it links to and returns the stored object. An object whose
     * primary key is already stored updates that stored object in place instead of adding a row.
     */
    synchronized RealmObject copyIn(RealmObject src, IdentityHashMap<Object, Object> done) {
        if (src.store == this && contains(src)) {
            return src;
        }
        Object known = done.get(src);
        if (known != null) {
            return (RealmObject) known;
        }
        Class<?> clazz = src.getClass();
        Field pk = primaryKey(clazz);
        RealmObject target = pk == null ? null : findByPrimaryKey(clazz, pk, get(pk, src));
        if (target == null) {
            target = newInstance(clazz);
            target.store = this;
            table(clazz).add(target);
        }
        done.put(src, target);
        for (Field f : fields(clazz)) {
            Object value = copyInValue(get(f, src), done);
            if (value == null && f.getType() == RealmList.class) {
                // A stored object's list is never null: Realm gives an empty one.
                RealmList<Object> list = new RealmList<>();
                list.store = this;
                value = list;
            }
            set(f, target, value);
        }
        version++;
        return target;
    }

    private Object copyInValue(Object value, IdentityHashMap<Object, Object> done) {
        if (value instanceof RealmObject) {
            return copyIn((RealmObject) value, done);
        }
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object item : (RealmList<?>) value) {
                list.add(copyInValue(item, done));
            }
            list.store = this;
            return list;
        }
        return value;
    }

    synchronized RealmObject create(Class<?> clazz, Object primaryKeyValue, boolean withKey) {
        RealmObject target = newInstance(clazz);
        Field pk = primaryKey(clazz);
        if (withKey) {
            if (pk == null) {
                throw new IllegalStateException(clazz.getSimpleName() + " has no primary key");
            }
            if (findByPrimaryKey(clazz, pk, primaryKeyValue) != null) {
                throw new IllegalArgumentException("Primary key value already exists: " + primaryKeyValue);
            }
            set(pk, target, primaryKeyValue);
        } else if (pk != null) {
            throw new IllegalStateException(clazz.getSimpleName() + " has a primary key, give its value");
        }
        for (Field f : fields(clazz)) {
            if (f.getType() == RealmList.class) {
                RealmList<Object> list = new RealmList<>();
                list.store = this;
                set(f, target, list);
            }
        }
        target.store = this;
        table(clazz).add(target);
        version++;
        return target;
    }

    /** Removes {@code o} from its table and from every link and list that points at it. */
    synchronized void delete(RealmObject o) {
        List<RealmObject> table = tables.get(o.getClass());
        if (table == null) {
            return;
        }
        for (Iterator<RealmObject> it = table.iterator(); it.hasNext(); ) {
            if (it.next() == o) {
                it.remove();
            }
        }
        for (List<RealmObject> rows : tables.values()) {
            for (RealmObject row : rows) {
                for (Field f : fields(row.getClass())) {
                    Object v = get(f, row);
                    if (v == o) {
                        set(f, row, null);
                    } else if (v instanceof RealmList) {
                        ((RealmList<?>) v).removeIdentity(o);
                    }
                }
            }
        }
        version++;
    }

    private List<RealmObject> table(Class<?> clazz) {
        List<RealmObject> table = tables.get(clazz);
        if (table == null) {
            table = new ArrayList<>();
            tables.put(clazz, table);
        }
        return table;
    }

    private RealmObject findByPrimaryKey(Class<?> clazz, Field pk, Object value) {
        List<RealmObject> table = tables.get(clazz);
        if (table != null) {
            for (RealmObject row : table) {
                if (RealmQuery.same(get(pk, row), value)) {
                    return row;
                }
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- detached copies

    @SuppressWarnings("unchecked")
    static <E extends RealmObject> E copyOut(E src, IdentityHashMap<Object, Object> done) {
        Object known = done.get(src);
        if (known != null) {
            return (E) known;
        }
        E copy = (E) newInstance(src.getClass());
        done.put(src, copy);
        for (Field f : fields(src.getClass())) {
            set(f, copy, copyOutValue(get(f, src), done));
        }
        return copy;
    }

    private static Object copyOutValue(Object value, IdentityHashMap<Object, Object> done) {
        if (value instanceof RealmObject) {
            return copyOut((RealmObject) value, done);
        }
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object item : (RealmList<?>) value) {
                list.add(copyOutValue(item, done));
            }
            return list;
        }
        return value;
    }

    // ---------------------------------------------------------------- change listeners

    void addListener(Realm realm, Object target, RealmChangeListener<?> listener) {
        Looper looper = Looper.myLooper();
        if (looper == null) {
            throw new IllegalStateException("Change listeners can only be added on a Looper thread");
        }
        registrations.add(new Registration(realm, target, listener, new Handler(looper)));
    }

    void removeListeners(Object target) {
        for (Registration r : registrations) {
            if (r.target == target) {
                registrations.remove(r);
            }
        }
    }

    void removeListeners(Realm realm) {
        for (Registration r : registrations) {
            if (r.realm == realm) {
                registrations.remove(r);
            }
        }
    }

    /** Delivers to the listeners of {@code target} on their Loopers (the first result of an async query). */
    void notifyTarget(Object target) {
        for (Registration r : registrations) {
            if (r.target == target) {
                r.post();
            }
        }
    }

    private void notifyListeners() {
        for (Registration r : registrations) {
            r.post();
        }
    }

    private final class Registration {
        final Realm realm;
        final Object target;
        final RealmChangeListener<?> listener;
        final Handler handler;

        Registration(Realm realm, Object target, RealmChangeListener<?> listener, Handler handler) {
            this.realm = realm;
            this.target = target;
            this.listener = listener;
            this.handler = handler;
        }

        void post() {
            handler.post(new Runnable() {
                @SuppressWarnings("unchecked")
                @Override
                public void run() {
                    if (registrations.contains(Registration.this) && (realm == null || !realm.isClosed())) {
                        ((RealmChangeListener<Object>) listener).onChange(target);
                    }
                }
            });
        }
    }

    // ---------------------------------------------------------------- reflection

    /** The persisted fields of a model class: every non-static, non-transient field below RealmObject. */
    static synchronized List<Field> fields(Class<?> clazz) {
        List<Field> fields = FIELDS.get(clazz);
        if (fields == null) {
            fields = new ArrayList<>();
            for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int m = f.getModifiers();
                    if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic()) {
                        f.setAccessible(true);
                        fields.add(f);
                    }
                }
            }
            FIELDS.put(clazz, fields);
        }
        return fields;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field f : fields(clazz)) {
            if (f.getName().equals(name)) {
                return f;
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + clazz.getSimpleName());
    }

    static Field primaryKey(Class<?> clazz) {
        for (Field f : fields(clazz)) {
            if (f.isAnnotationPresent(PrimaryKey.class)) {
                return f;
            }
        }
        return null;
    }

    static Object get(Field f, Object o) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sets a field, converting boxed numbers to the field's primitive or boxed type. */
    static void set(Field f, Object o, Object value) {
        try {
            Class<?> t = f.getType();
            if (value instanceof Number && t != value.getClass()) {
                Number n = (Number) value;
                if (t == long.class || t == Long.class) {
                    value = n.longValue();
                } else if (t == int.class || t == Integer.class) {
                    value = n.intValue();
                } else if (t == double.class || t == Double.class) {
                    value = n.doubleValue();
                } else if (t == float.class || t == Float.class) {
                    value = n.floatValue();
                } else if (t == short.class || t == Short.class) {
                    value = n.shortValue();
                } else if (t == byte.class || t == Byte.class) {
                    value = n.byteValue();
                }
            }
            if (value == null && t.isPrimitive()) {
                return;
            }
            f.set(o, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static RealmObject newInstance(Class<?> clazz) {
        try {
            Constructor<?> c = clazz.getDeclaredConstructor();
            c.setAccessible(true);
            return (RealmObject) c.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + clazz.getName(), e);
        }
    }
}
