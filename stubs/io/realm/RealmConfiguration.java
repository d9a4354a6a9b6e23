package io.realm;

import java.io.File;
import java.util.Arrays;
import java.util.Objects;

/**
 * Stand-in for Realm's RealmConfiguration and its Builder (see Realm). Realm keeps one store per
 * configuration: equal file, key and schema version open the same store.
 */
public class RealmConfiguration {

    private final File path;
    private final byte[] key;
    private final long schemaVersion;
    private final boolean deleteRealmIfMigrationNeeded;

    private RealmConfiguration(Builder builder) {
        path = new File(builder.directory, "default.realm");
        key = builder.key;
        schemaVersion = builder.schemaVersion;
        deleteRealmIfMigrationNeeded = builder.deleteRealmIfMigrationNeeded;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RealmConfiguration)) {
            return false;
        }
        RealmConfiguration other = (RealmConfiguration) o;
        return path.equals(other.path) && Arrays.equals(key, other.key) && schemaVersion == other.schemaVersion
                && deleteRealmIfMigrationNeeded == other.deleteRealmIfMigrationNeeded;
    }

    @Override
    public int hashCode() {
        return Objects.hash(path, Arrays.hashCode(key), schemaVersion);
    }

    public static class Builder {
        private final File directory;
        private byte[] key;
        private long schemaVersion;
        private boolean deleteRealmIfMigrationNeeded;

        public Builder() {
            if (Realm.applicationContext == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
            }
            directory = Realm.applicationContext.getFilesDir();
        }

        /**
         * This stub stores any schema version, while Realm's Builder throws
         * IllegalArgumentException for a negative one.
         */
        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            deleteRealmIfMigrationNeeded = true;
            return this;
        }

        /**
         * This stub stores any key, null included, while Realm's Builder throws
         * IllegalArgumentException unless the key is 64 bytes.
         */
        public Builder encryptionKey(byte[] key) {
            this.key = key;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
