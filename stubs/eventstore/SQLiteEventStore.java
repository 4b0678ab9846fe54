package eventstore;

// Stand-in for the analytics transport runtime's SQLiteEventStore: an in-memory events table, its clock and its maximum age.

import android.database.sqlite.SQLiteDatabase;

public class SQLiteEventStore {
    public final Clock clock;
    public final Config config;
    /**
     * The table lives in memory and starts empty each time, unlike the library's store, which
     * keeps it in a database file.
     */
    private final SQLiteDatabase database = SQLiteDatabase.create(null);

    public SQLiteEventStore(Clock clock, Config config) {
        this.clock = clock;
        this.config = config;
        database.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, timestamp_ms INTEGER NOT NULL)");
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    public interface Clock {
        long getTime();
    }

    public static final class Config {
        public final long maxAgeMs;

        public Config(long maxAgeMs) {
            this.maxAgeMs = maxAgeMs;
        }
    }
}
