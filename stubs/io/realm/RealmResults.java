/* Stand-in for Realm Java (io.realm.RealmResults): the live, read-only result of a query. */
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds the stored objects a query matches. It is live: after any write to the store it runs its
 * query again on the next access. Iterating works on the rows of the moment the loop starts.
 */
public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final Realm mRealm;
    private final RealmQuery<E> mQuery;
    private List<E> mRows;
    private long mVersion = -1;

    RealmResults(Realm realm, RealmQuery<E> query) {
        mRealm = realm;
        mQuery = query;
    }

    private List<E> rows() {
        long version = mRealm.store.version();
        if (mRows == null || version != mVersion) {
            mRows = mQuery.evaluate();
            mVersion = version;
        }
        return mRows;
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    @Override
    public Iterator<E> iterator() {
        return new ArrayList<>(rows()).iterator();
    }

    public E first() {
        List<E> rows = rows();
        if (rows.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return rows.get(0);
    }

    /** A new result over the same query, sorted by the field. */
    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return new RealmResults<>(mRealm, mQuery.sorted(fieldName, sortOrder));
    }

    /** Deletes every object of the result; it must run in a write transaction. */
    public boolean deleteAllFromRealm() {
        if (!mRealm.store.inTransactionOnThisThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        List<E> rows = new ArrayList<>(rows());
        for (E row : rows) {
            mRealm.store.delete(row);
        }
        return !rows.isEmpty();
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        mRealm.store.addListener(mRealm, this, listener);
    }

    public void removeAllChangeListeners() {
        mRealm.store.removeListeners(this);
    }

    void deliverAsync() {
        Looper looper = Looper.myLooper();
        if (looper == null) {
            throw new IllegalStateException("Async queries need a Looper thread");
        }
        new Handler(looper).post(new Runnable() {
            @Override
            public void run() {
                mRealm.store.notifyTarget(RealmResults.this);
            }
        });
    }
}
