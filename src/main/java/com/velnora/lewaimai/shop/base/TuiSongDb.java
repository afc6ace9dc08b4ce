/*
 * Keeps one SQLiteOpenHelper for the database file tuisong.db, version 1, which holds one table of
 * push records with an auto-increment id; callers get it through getInstance and open or close the
 * database through the wrapper methods.
 */
package com.velnora.lewaimai.shop.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The pushes already announced: push_table(push_id, push_time, push_data).
 */
public class TuiSongDb extends SQLiteOpenHelper {
    private static TuiSongDb instance;
    private final Context context;

    private TuiSongDb(Context context) {
        super(context, "tuisong.db", null, 1);
        this.context = context;
    }

    /** The database of the application the context belongs to. */
    public static synchronized TuiSongDb getInstance(Context context) {
        // Synchronized so two threads cannot both create a helper; a new helper replaces the old
        // one whenever the caller's application context is a different object.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new TuiSongDb(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created, not on later opens.
        db.execSQL("CREATE TABLE push_table (id INTEGER PRIMARY KEY AUTOINCREMENT, push_id TEXT, push_time TEXT, push_data TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public SQLiteDatabase getWritableDb() {
        return getWritableDatabase();
    }

    public SQLiteDatabase getReadableDb() {
        return getReadableDatabase();
    }

    public void closeDb() {
        close();
    }
}
