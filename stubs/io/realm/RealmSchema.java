/* Stand-in for Realm Java (io.realm.RealmSchema): the classes of a store, by simple class name. */
package io.realm;

import java.util.HashMap;
import java.util.Map;

public class RealmSchema {

    private final RealmStore mStore;
    private final Map<String, RealmObjectSchema> mCreated = new HashMap<>();

    RealmSchema(RealmStore store) {
        mStore = store;
    }

    /** The schema of a stored or created class, or null when the store has no such class. */
    public RealmObjectSchema get(String className) {
        RealmObjectSchema created = mCreated.get(className);
        if (created != null) {
            return created;
        }
        Class<?> clazz = mStore.classNames().get(className);
        return clazz == null ? null : new RealmObjectSchema(mStore, clazz);
    }

    public RealmObjectSchema create(String className) {
        if (get(className) != null) {
            throw new IllegalArgumentException("Class already exists: " + className);
        }
        RealmObjectSchema schema = new RealmObjectSchema(mStore, null);
        mCreated.put(className, schema);
        return schema;
    }
}
