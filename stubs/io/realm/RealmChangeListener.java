/* Stand-in for Realm Java (io.realm.RealmChangeListener): called on its Looper with the results or object after each commit. */
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}
