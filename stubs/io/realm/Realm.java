/* Stand-in for Realm Java (io.realm.Realm): an in-memory object store, one per configuration name, shared process-wide. */
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;

/**
 * A handle on the store of one {@link RealmConfiguration} (by name). Every getInstance call gives a
 * new handle on the same data; nothing persists past the process, so a configuration's asset file
 * and migration are never used (every store starts empty at its configured schema version).
 * <p>
 * Writes happen between beginTransaction and commitTransaction (or in executeTransaction*); one
 * thread writes at a time. copyToRealm stores the object and everything it links to; an object
 * whose primary key is already stored updates that stored object in place. Queries return the
 * stored objects themselves; copyFromRealm gives detached copies. The async variants run at once on
 * the calling thread and deliver their callbacks and first results through its Looper; change
 * listeners are called on their Looper after every commit.
 */
public class Realm implements Closeable {

    private static RealmConfiguration sDefaultConfiguration;

    private final RealmConfiguration mConfiguration;
    final RealmStore store;
    private boolean mClosed;
    private boolean mInTransaction;

    private Realm(RealmConfiguration configuration) {
        mConfiguration = configuration;
        store = RealmStore.get(configuration.getRealmFileName());
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        if (sDefaultConfiguration == null) {
            sDefaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        sDefaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (sDefaultConfiguration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return new Realm(sDefaultConfiguration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        return new Realm(configuration);
    }

    public RealmConfiguration getConfiguration() {
        return mConfiguration;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    // ---------------------------------------------------------------- transactions

    public void beginTransaction() {
        checkOpen();
        if (mInTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        store.begin();
        mInTransaction = true;
    }

    public void commitTransaction() {
        checkInTransaction();
        mInTransaction = false;
        store.commit();
    }

    public void cancelTransaction() {
        checkInTransaction();
        mInTransaction = false;
        store.cancel();
    }

    public boolean isInTransaction() {
        return mInTransaction;
    }

    /**
     * Runs the transaction at once, on its own Realm of the same configuration, and commits it; an
     * exception cancels it (the data is restored) and goes to onError. onSuccess/onError are posted
     * to the calling thread's Looper (called directly where the thread has none).
     */
    public RealmAsyncTask executeTransactionAsync(Transaction transaction, final Transaction.OnSuccess onSuccess,
                                                  final Transaction.OnError onError) {
        checkOpen();
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        final boolean[] cancelled = new boolean[1];
        RealmAsyncTask task = new RealmAsyncTask() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }

            @Override
            public boolean isCancelled() {
                return cancelled[0];
            }
        };
        Throwable failure = null;
        Realm bgRealm = Realm.getInstance(mConfiguration);
        try {
            bgRealm.beginTransaction();
            transaction.execute(bgRealm);
            bgRealm.commitTransaction();
        } catch (Throwable e) {
            if (bgRealm.isInTransaction()) {
                bgRealm.cancelTransaction();
            }
            failure = e;
        } finally {
            bgRealm.close();
        }
        final Throwable error = failure;
        Runnable callback = new Runnable() {
            @Override
            public void run() {
                if (cancelled[0] || isClosed()) {
                    return;
                }
                if (error == null) {
                    if (onSuccess != null) {
                        onSuccess.onSuccess();
                    }
                } else if (onError != null) {
                    onError.onError(error);
                }
            }
        };
        Looper looper = Looper.myLooper();
        if (looper != null) {
            new Handler(looper).post(callback);
        } else {
            callback.run();
        }
        return task;
    }

    public RealmAsyncTask executeTransactionAsync(Transaction transaction, Transaction.OnError onError) {
        return executeTransactionAsync(transaction, null, onError);
    }

    // ---------------------------------------------------------------- objects

    public <E extends RealmObject> E copyToRealm(E object) {
        checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        @SuppressWarnings("unchecked")
        E stored = (E) store.copyIn(object, new IdentityHashMap<Object, Object>());
        return stored;
    }

    public <E extends RealmObject> E createObject(Class<E> clazz, Object primaryKeyValue) {
        checkInTransaction();
        @SuppressWarnings("unchecked")
        E created = (E) store.create(clazz, primaryKeyValue, true);
        return created;
    }

    /** A detached deep copy of a stored object: changing it changes nothing in the store. */
    public <E extends RealmObject> E copyFromRealm(E realmObject) {
        checkOpen();
        checkValidStored(realmObject);
        return RealmStore.copyOut(realmObject, new IdentityHashMap<Object, Object>());
    }

    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> realmObjects) {
        checkOpen();
        if (realmObjects == null) {
            return new ArrayList<>(0);
        }
        IdentityHashMap<Object, Object> done = new IdentityHashMap<>();
        List<E> copies = new ArrayList<>();
        for (E o : realmObjects) {
            checkValidStored(o);
            copies.add(RealmStore.copyOut(o, done));
        }
        return copies;
    }

    // ---------------------------------------------------------------- lifecycle

    public boolean isClosed() {
        return mClosed;
    }

    /** Closing in a transaction cancels it; listeners registered through this Realm stop. */
    @Override
    public void close() {
        if (mClosed) {
            return;
        }
        if (mInTransaction) {
            cancelTransaction();
        }
        mClosed = true;
        store.removeListeners(this);
    }

    private void checkOpen() {
        if (mClosed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private void checkInTransaction() {
        checkOpen();
        if (!mInTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    private void checkValidStored(RealmObject o) {
        if (o == null || !o.isManaged() || !o.isValid()) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
    }

    /** Work done inside one write transaction. */
    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }
}
