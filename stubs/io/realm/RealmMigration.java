/* Stand-in for Realm Java (io.realm.RealmMigration): the schema upgrade of a configuration (never needed by the in-memory store). */
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
