/* Stand-in for Realm Java (io.realm.RealmList): a list field of a model class. */
package io.realm;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;

/**
 * A plain list while detached. The list of a stored object is managed: an unmanaged model object
 * added to it is stored first (as copyToRealm does), so the list holds only stored objects.
 */
public class RealmList<E> extends ArrayList<E> {

    transient RealmStore store;

    public RealmList() {
    }

    @Override
    public boolean add(E object) {
        return super.add(managed(object));
    }

    @Override
    public void add(int location, E object) {
        super.add(location, managed(object));
    }

    @Override
    public E set(int location, E object) {
        return super.set(location, managed(object));
    }

    @Override
    public boolean addAll(Collection<? extends E> collection) {
        for (E object : collection) {
            add(object);
        }
        return !collection.isEmpty();
    }

    @SuppressWarnings("unchecked")
    private E managed(E object) {
        if (store != null && object instanceof RealmObject) {
            if (!store.inTransactionOnThisThread()) {
                throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
            }
            return (E) store.copyIn((RealmObject) object, new IdentityHashMap<Object, Object>());
        }
        return object;
    }

    void removeIdentity(Object object) {
        for (Iterator<E> it = iterator(); it.hasNext(); ) {
            if (it.next() == object) {
                it.remove();
            }
        }
    }

    void restore(List<E> items) {
        super.clear();
        for (E item : items) {
            super.add(item);
        }
    }
}
