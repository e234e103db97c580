/* Stand-in for Realm Java (io.realm.RealmObject): base class of the model classes; an instance is either stored (managed) or detached. */
package io.realm;

import android.os.Handler;
import android.os.Looper;

/**
 * A model object is managed once a Realm stored it (copyToRealm, createObject) or returned it
 * from a query; it is then the stored object itself. It stays valid until it is deleted.
 * The store link is transient, so Gson and the field copies leave it alone.
 */
public abstract class RealmObject {

    transient RealmStore store;

    public final boolean isManaged() {
        return store != null;
    }

    /** Unmanaged objects are always valid; a managed one while it is still stored. */
    public final boolean isValid() {
        return store == null || store.contains(this);
    }

    /** Deletes this stored object (and unlinks it from every list and link); needs a write transaction. */
    public final void deleteFromRealm() {
        if (store == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        if (!store.inTransactionOnThisThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        store.delete(this);
    }

    public final <E extends RealmObject> void addChangeListener(RealmChangeListener<E> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        if (store == null) {
            throw new IllegalArgumentException("Cannot add listener from this unmanaged RealmObject (created outside of Realm)");
        }
        store.addListener(null, this, listener);
    }

    public final void removeAllChangeListeners() {
        if (store != null) {
            store.removeListeners(this);
        }
    }

    void deliverAsync() {
        Looper looper = Looper.myLooper();
        if (looper == null) {
            throw new IllegalStateException("Async queries need a Looper thread");
        }
        new Handler(looper).post(new Runnable() {
            @Override
            public void run() {
                store.notifyTarget(RealmObject.this);
            }
        });
    }
}
