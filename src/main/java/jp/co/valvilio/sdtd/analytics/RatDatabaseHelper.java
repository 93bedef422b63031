/*
 * Keeps serialized events as rows of one SQLite table, with an integer primary key and a text
 * column, behind a single process-wide instance. The constructor creates the table directly when
 * the database file is absent, because onCreate and onUpgrade do nothing, and then opens a
 * writable connection kept for the instance's life. Callers insert rows, load them in batches,
 * count them, find the first id and delete rows by id.
 */
package jp.co.valvilio.sdtd.analytics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import androidx.annotation.Nullable;

import java.io.File;
import java.util.ArrayList;

import jp.co.valvilio.sdtd.analytics.internal.Logger;

/* package */ class RatDatabaseHelper extends SQLiteOpenHelper {

    private static final String ID_KEY = "_id";
    private static final String DATA_KEY = "parameters";
    /**
     * A String literal is interned, so all inserts synchronize on the same object; only
     * insertRecord takes this lock.
     */
    private static final String Lock = "dblock";
    /**
     * Created once under the class lock; any context passed to later getInstance calls is ignored.
     */
    private static RatDatabaseHelper dataBaseHelper;
    private static final Logger log = new Logger();
    private SQLiteDatabase database;
    private final Context context;
    private final String dbName;

    private RatDatabaseHelper(Context context, String dbName) {
        super(context, dbName, null, 1);
        this.context = context;
        this.dbName = dbName;
        // The table is created here rather than in onCreate; when the file already exists,
        // creation is skipped and the table is assumed to be present.
        createDatabase();
        openConnection();
    }

    private String getStringColumn(Cursor c, String columnName) {
        // A null cursor yields an empty string instead of throwing.
        return (c != null) ? c.getString(c.getColumnIndex(columnName)) : "";
    }

    static RatDatabaseHelper getInstance(Context context) {
        synchronized (RatDatabaseHelper.class) {
            if (dataBaseHelper == null) {
                // The staging flag is read only when the instance is first created; changing it
                // later does not switch databases.
                final String dbName = AnalyticsManager.INSTANCE.useStagingEnvironment ? "database_analytics_stg" : "database_analytics";
                dataBaseHelper = new RatDatabaseHelper(context, dbName);
                log.debug("Created new database helper");
            }
        }

        return dataBaseHelper;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    private void createDatabase() {
        if (databaseExists()) {
            log.debug("Database already exists, will not create new one");
            return;
        }

        log.debug("Creating new database");
        database = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
        // _id INTEGER PRIMARY KEY aliases the rowid, so SQLite assigns each inserted row an id,
        // and deleteRecords relies on these ids.
        database.execSQL("CREATE TABLE IF NOT EXISTS rakuten_analytics (_id INTEGER PRIMARY KEY, parameters VARCHAR);");
        database.close();
    }

    private boolean databaseExists() {
        File dbFile = context.getDatabasePath(dbName);
        return dbFile.exists();
    }

    private void openConnection() {
        try {
            database = getWritableDatabase();
        } catch (SQLException e) {
            log.error(e, "Failed to open database connection");
            // database in invalid state; attempt to reopen conn
            if (database != null) {
                database.close();
            }
            // This second attempt is not guarded, so another SQLException reaches the getInstance
            // caller.
            database = getWritableDatabase();
        }

        log.debug("Database connection is now open");
    }

    long insertRecord(String info) {
        long rowId;
        synchronized (Lock) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(DATA_KEY, info);
            // insert returns the new row id, or -1 when the insert fails.
            rowId = database.insert("rakuten_analytics", null, contentValues);
        }
        return rowId;
    }

    @Nullable
    ArrayList<String> loadRecords() {
        ArrayList<String> dataList = null;
        final ArrayList<String> events = new ArrayList<>();
        Cursor cursor = database.query("rakuten_analytics", null, null, null, null, null, null);
        log.debug("Loaded %d records from db", cursor.getCount());
        // Example: when the count exceeds MAX_DATA_ARRAY_SIZE, the loop stops after position 15
        // and returns 16 rows; a smaller table returns all rows, and an empty one returns null.
        if (cursor.getCount() > AnalyticsConstants.MAX_DATA_ARRAY_SIZE) {
            dataList = events;
            while (cursor.moveToNext()) {
                events.add(getStringColumn(cursor, DATA_KEY));
                if (cursor.getPosition() >= 15) {
                    cursor.close();
                    return dataList;
                }
            }
        } else if (cursor.getCount() > 0) {
            dataList = events;
            while (cursor.moveToNext()) {
                events.add(getStringColumn(cursor, DATA_KEY));
            }
        }
        cursor.close();
        return dataList;
    }

    void deleteRecord(int id) {
        // The id is put into the where clause, and an id with no row deletes nothing.
        database.delete("rakuten_analytics", "_id=" + id, null);
    }

    int getRecordCount() {
        Cursor cursor = database.query("rakuten_analytics", null, null, null, null, null, null);
        int size = cursor.getCount();
        cursor.close();
        return size;
    }

    int getFirstRecordId() {
        int id = -1;
        Cursor cursor = database.query("rakuten_analytics", null, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            // _id is read as text and parsed; an empty table leaves -1.
            id = Integer.parseInt(getStringColumn(cursor, ID_KEY));
        }
        cursor.close();
        return id;
    }
}
