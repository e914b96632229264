/*
 * Stores step records in a SQLite table keyed by start time in milliseconds; LwBleManager fills it
 * from the watch's sync and GetStepsByDate reads it a day at a time. One lazily built instance on
 * the application context is shared, and the database opens on first use.
 */
package com.mivodex.ONE61STUDIO.SMARTWATCH.data.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.LovewinApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The step records that the watch syncs: the steps counted in the period starting at a time.
 */
public class StepsRepository extends SQLiteOpenHelper {

    private static StepsRepository INSTANCE;

    private StepsRepository(Context context) {
        super(context, "steps.db", null, 1);
    }

    public static synchronized StepsRepository getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new StepsRepository(LovewinApplication.getContext());
        }
        return INSTANCE;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // With time as the primary key there is one row per start time, which addSteps relies on
        // to replace rather than duplicate.
        db.execSQL("CREATE TABLE steps (time INTEGER PRIMARY KEY, count INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Keeps a record; one synced again for the same time replaces it.
     */
    public void addSteps(long time, int count) {
        ContentValues values = new ContentValues();
        values.put("time", time);
        values.put("count", count);
        // Example: syncing 100 steps at 3,600,000 and later 120 at the same time leaves one row
        // holding 120.
        getWritableDatabase().insertWithOnConflict("steps", null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * @return the counts of the records from (inclusive) to (exclusive), in time order
     */
    public List<Integer> getSteps(long from, long to) {
        List<Integer> steps = new ArrayList<>();
        // The range is half-open, so a record at exactly to belongs to the next range;
        // try-with-resources closes the cursor.
        try (Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT count FROM steps WHERE time >= ? AND time < ? ORDER BY time",
                new String[]{String.valueOf(from), String.valueOf(to)})) {
            while (cursor.moveToNext()) {
                steps.add(cursor.getInt(0));
            }
        }
        return steps;
    }
}
