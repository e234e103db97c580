/* Stand-in for Realm Java (io.realm.RealmConfiguration): names the in-memory store a Realm opens. */
package io.realm;

/**
 * The name selects the store (default "default.realm"). Schema version, migration and asset file
 * are kept as given; the in-memory store starts empty at that version, so neither the migration
 * nor the asset file is ever used.
 */
public class RealmConfiguration {

    private final String mName;
    private final long mSchemaVersion;
    private final RealmMigration mMigration;
    private final String mAssetFile;

    private RealmConfiguration(Builder builder) {
        mName = builder.mName;
        mSchemaVersion = builder.mSchemaVersion;
        mMigration = builder.mMigration;
        mAssetFile = builder.mAssetFile;
    }

    String getRealmFileName() {
        return mName;
    }

    public static class Builder {
        private String mName = "default.realm";
        private long mSchemaVersion;
        private RealmMigration mMigration;
        private String mAssetFile;

        public Builder() {
        }

        public Builder name(String filename) {
            if (filename == null || filename.isEmpty()) {
                throw new IllegalArgumentException("A non-empty filename must be provided");
            }
            mName = filename;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            if (schemaVersion < 0) {
                throw new IllegalArgumentException("Realm schema version numbers must be 0 (zero) or higher. Yours was: " + schemaVersion);
            }
            mSchemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            if (migration == null) {
                throw new IllegalArgumentException("A non-null migration must be provided");
            }
            mMigration = migration;
            return this;
        }

        public Builder assetFile(String assetFile) {
            if (assetFile == null || assetFile.isEmpty()) {
                throw new IllegalArgumentException("A non-empty asset file path must be provided");
            }
            mAssetFile = assetFile;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
