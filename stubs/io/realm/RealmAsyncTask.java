/* Stand-in for Realm Java (io.realm.RealmAsyncTask): a handle on an async transaction; cancelling drops its callbacks. */
package io.realm;

public interface RealmAsyncTask {
    void cancel();

    boolean isCancelled();
}
