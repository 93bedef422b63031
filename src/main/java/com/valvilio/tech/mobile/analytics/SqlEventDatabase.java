/*
 * A string queue persisted in one SQLite table, where each row holds a payload under an INTEGER
 * PRIMARY KEY id. The table is created in the constructor with CREATE TABLE IF NOT EXISTS, so the
 * onCreate and onUpgrade hooks do nothing. enqueue appends a row unless the table already holds
 * 5000 rows, and a full table drops the new entry. take and takeAll read rows without removing
 * them, and drop removes rows by counting up from the lowest-positioned id, so callers read first
 * and drop afterwards.
 */
package com.valvilio.tech.mobile.analytics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.util.ArrayList;
import java.util.Collection;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
final class SqlEventDatabase extends SQLiteOpenHelper implements ClosableQueue<String> {

    private static final int DB_VERSION = 1;
    private static final int MAX_DB_SIZE = 5000;
    private static final String ID_KEY = "_id";
    private static final String DATA_KEY = "parameters";
    private static final String ANALYTICS_TABLE = "rakuten_analytics";
    /**
     * The lock is static and shared by every instance, and it guards only the insert.
     */
    private static final Object LOCK = new Object();

    private final Logger log = new Logger();
    private final SQLiteDatabase database;

    SqlEventDatabase(final Context context, final String dbName) {
        super(context, dbName, null, DB_VERSION);
        // The connection is opened once here and used for the object's whole lifetime.
        database = openConnection();
        createTable();
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Nullable
    private SQLiteDatabase openConnection() throws android.database.SQLException {
        SQLiteDatabase db;
        try {
            db = this.getWritableDatabase();
        } catch (android.database.SQLException e) {
            log.error(e, "Failed to open database connection");
            db = this.getWritableDatabase();
        }
        log.debug("Database connection is now open");
        return db;
    }

    private void createTable() {
        log.debug("Creating table %s", ANALYTICS_TABLE);
        final String table = String.format("CREATE TABLE IF NOT EXISTS %s (%s INTEGER PRIMARY KEY, %s VARCHAR);", ANALYTICS_TABLE, ID_KEY, DATA_KEY);
        database.execSQL(table);
    }

    @Override
    public void enqueue(@NonNull final String data) {
        // The size check runs outside the lock, with a full table scan on every call.
        if (size() >= MAX_DB_SIZE) {
            // Drop new events once the database is full
            return;
        }
        synchronized (LOCK) {
            final ContentValues cValues = new ContentValues();
            cValues.put(DATA_KEY, data);
            // The row id is assigned by SQLite because the id column aliases the rowid.
            database.insert(ANALYTICS_TABLE, null, cValues);
        }
    }

    @SuppressWarnings("PMD.AvoidBranchingStatementAsLastInLoop")
    @NonNull
    @Override
    public Collection<String> take(final int count) {
        final Collection<String> records = new ArrayList<>();
        // The query has no ORDER BY, so records come back in the cursor's order, and the whole
        // table is queried even when only a few rows are wanted.
        final Cursor cursor = database.query(ANALYTICS_TABLE, null, null, null, null, null, null);
        log.debug("Loaded %d records from db", cursor.getCount());
        final int index = cursor.getColumnIndex(DATA_KEY);
        while (cursor.moveToNext()) {
            records.add(cursor.getString(index));
            // Positions start at 0, so for count 3 the loop stops after positions 0, 1 and 2 and
            // returns 3 records. Fewer records come back if the table is shorter.
            if (cursor.getPosition() >= count - 1) {
                break;
            }
        }
        cursor.close();
        return records;
    }

    @NonNull
    @Override
    public Collection<String> takeAll() {
        // Integer.MAX_VALUE means the break never triggers, so every row is read.
        return take(Integer.MAX_VALUE);
    }

    @Override
    public int size() {
        final Cursor cursor = database.query(ANALYTICS_TABLE, null, null, null, null, null, null);
        final int count = cursor.getCount();
        cursor.close();
        return count;
    }

    @SuppressWarnings("PMD.AvoidBranchingStatementAsLastInLoop")
    @Override
    public boolean drop(final int count) {
        // A missing first row means the table is empty, and false is returned without deleting
        // anything.
        final long firstId = firstRowId();
        if (firstId < 0) {
            return false;
        }
        // Ids are assumed to be consecutive. For firstId 7 and count 3, ids 7, 8 and 9 are
        // deleted.
        for (long id = firstId; id < firstId + count; id++) {
            try {
                final int affectedRows = database.delete(ANALYTICS_TABLE, ID_KEY + "=" + id, null);
                // A missing id stops the loop and returns false. Rows already deleted stay
                // deleted.
                if (affectedRows == 0) {
                    log.debug("Tried to delete %d rows, but after %d rows no more rows were affected", count, affectedRows);
                    return false;
                }
            } catch (android.database.SQLException e) {
                log.error(e, "failed to delete all %d rows in the db", count);
                return false;
            }
        }
        return true;
    }

    private long firstRowId() {
        final Cursor cursor = database.query(ANALYTICS_TABLE, null, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            // The id comes from the first row of an unordered query and is read as a string, then
            // parsed to a long.
            final long id = Long.parseLong(cursor.getString(cursor.getColumnIndex(ID_KEY)));
            cursor.close();
            return id;
        }
        cursor.close();
        // -1 marks an empty table, since SQLite row ids assigned here are positive.
        return -1;
    }
}
