/* Stand-in for Realm Java (io.realm.RealmObjectSchema): one class of a store, for a migration. */
package io.realm;

/**
 * The model classes already carry the newest fields, so adding or removing a field changes
 * nothing here; transform runs the function over every stored object of the class.
 */
public class RealmObjectSchema {

    private final RealmStore mStore;
    private final Class<?> mClass;

    RealmObjectSchema(RealmStore store, Class<?> clazz) {
        mStore = store;
        mClass = clazz;
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        return this;
    }

    public RealmObjectSchema addRealmObjectField(String fieldName, RealmObjectSchema objectSchema) {
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        return this;
    }

    public RealmObjectSchema removeField(String fieldName) {
        return this;
    }

    public RealmObjectSchema transform(Function function) {
        if (mClass != null) {
            for (RealmObject o : mStore.rows(mClass)) {
                function.apply(new DynamicRealmObject(o));
            }
        }
        return this;
    }

    public interface Function {
        void apply(DynamicRealmObject obj);
    }
}
