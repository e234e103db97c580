/* Stand-in for Realm Java (io.realm.DynamicRealm): the store seen by class names, as a migration gets it. */
package io.realm;

/**
 * Only a migration is handed one; the in-memory store never needs a migration, so none is made
 * in practice.
 */
public class DynamicRealm {

    private final RealmSchema mSchema;

    DynamicRealm(RealmStore store) {
        mSchema = new RealmSchema(store);
    }

    public RealmSchema getSchema() {
        return mSchema;
    }
}
