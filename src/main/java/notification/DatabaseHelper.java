/*
 * A lazily built singleton over cleaner.db at schema version 1 that also serves as the dao for
 * app_info. Reads map each row into an AppInfo by column position, and writes replace on package
 * name. The database file opens on the first getReadableDatabase or getWritableDatabase, and that
 * opening creates the table.
 */
package notification;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belvemex.cleaner.android.data.model.AppInfo;
import com.leritas.app.MyApp;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's database. Its one table, app_info, holds the app list; this helper is also its dao.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static DatabaseHelper instance;

    private DatabaseHelper(Context context) {
        super(context, "cleaner.db", null, 1);
    }

    public static synchronized DatabaseHelper getInstance() {
        if (instance == null) {
            instance = new DatabaseHelper(MyApp.getInstance());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The column order here, 0 to 5, is the order query reads by position; package_name allows
        // one row per package.
        db.execSQL("CREATE TABLE app_info (package_name TEXT PRIMARY KEY, name TEXT, install_time INTEGER,"
                + " version_name TEXT, usage_count INTEGER, status TEXT)");
    }

    /**
     * Does nothing; with the version fixed at 1, no upgrade path exists.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public DatabaseHelper getAppInfoDao() {
        return this;
    }

    public List<AppInfo> queryByPackage(String packageName) {
        return query("package_name = ?", new String[]{packageName});
    }

    public List<AppInfo> queryAll() {
        return query(null, null);
    }

    private List<AppInfo> query(String selection, String[] args) {
        List<AppInfo> apps = new ArrayList<>();
        // Null columns mean all of them in table order, and a null selection returns every row.
        Cursor cursor = getReadableDatabase().query("app_info", null, selection, args, null, null, null);
        try {
            while (cursor.moveToNext()) {
                AppInfo app = new AppInfo();
                app.setPackageName(cursor.getString(0));
                app.setName(cursor.getString(1));
                app.setInstallTime(cursor.getLong(2));
                app.setVersionName(cursor.getString(3));
                app.setUsageCount(cursor.getLong(4));
                app.setStatus(cursor.getString(5));
                apps.add(app);
            }
        } finally {
            // Closed in finally, so an exception in the loop still releases the cursor.
            cursor.close();
        }
        return apps;
    }

    /**
     * A package already stored is replaced.
     */
    public void insert(AppInfo app) {
        ContentValues values = new ContentValues();
        values.put("package_name", app.getPackageName());
        values.put("name", app.getName());
        values.put("install_time", app.getInstallTime());
        values.put("version_name", app.getVersionName());
        values.put("usage_count", app.getUsageCount());
        values.put("status", app.getStatus());
        // CONFLICT_REPLACE removes the row with the same package_name and inserts the new one, so
        // every column is overwritten, not merged.
        getWritableDatabase().insertWithOnConflict("app_info", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void insertAll(List<AppInfo> apps) {
        SQLiteDatabase db = getWritableDatabase();
        // insert asks for the writable database again and gets this same open one, so its writes
        // join this transaction. An exception before setTransactionSuccessful rolls all of them
        // back.
        db.beginTransaction();
        try {
            for (AppInfo app : apps) {
                insert(app);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void deleteByPackage(String packageName) {
        getWritableDatabase().delete("app_info", "package_name = ?", new String[]{packageName});
    }
}
