/* Stand-in for Realm Java (io.realm.DynamicRealmObject): a stored object seen by field names. */
package io.realm;

public class DynamicRealmObject {

    private final RealmObject mObject;

    DynamicRealmObject(RealmObject object) {
        mObject = object;
    }

    /** Sets the model field of that name (numbers are converted to the field's type). */
    public void set(String fieldName, Object value) {
        RealmStore.set(RealmStore.field(mObject.getClass(), fieldName), mObject, value);
    }
}
