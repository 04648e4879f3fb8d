/*
 * Stores scan history in a QRInfo table inside the QRScan_Result SQLite database. saveResult adds
 * a row, and loadAll returns all rows in reverse cursor order. deleteByContent removes one entry
 * and clearAll empties the table. The content column is unique, so rescanning identical content
 * does not add a second row.
 */
package com.dranotia.qrScanner.widgets;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.dranotia.qrScanner.model.HistoryItem;

import java.util.ArrayList;

public class QrHistoryDatabase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "QRScan_Result";
    private static final int DATABASE_VERSION = 1;

    public QrHistoryDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is an INTEGER PRIMARY KEY, so SQLite fills it automatically. The UNIQUE constraint on
        // content makes a duplicate insert fail rather than add a row.
        String createTable = "CREATE TABLE " + "QRInfo" +
                ""
                + "("
                + "id INTEGER PRIMARY KEY,"
                + "content TEXT UNIQUE,"
                + "date INTEGER,"
                + "image TEXT,"
                + "format TEXT" + ")";

        db.execSQL(createTable);
    }

    public void clearAll() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("QRInfo", null, null);
    }

    /**
     * The content is passed as a bound argument, so quotes in scanned text need no escaping. A
     * missing match deletes nothing.
     */
    public void deleteByContent(String content) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("QRInfo", "content=?", new String[]{content});
    }

    /**
     * SQLiteDatabase.insert returns -1 on a constraint conflict instead of throwing. A repeated
     * content value only produces the "failed" log line.
     */
    public boolean saveResult(String content, String format, long date, String image) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("content", content);
        values.put("date", date);
        values.put("format", format);
        values.put("image", image);

        try {

            long i = db.insert("QRInfo", null, values);
            if (i > -1) {
                Log.e("database", "Inserterd");
            } else {
                Log.e("database", "failed");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;

    }

    /**
     * The cursor is walked from the last row back to the first, so the first row returned by the
     * query ends up last in the list. An empty table, or a failure before any row is read, yields
     * an empty list. The image column is copied into the item's note.
     */
    public ArrayList<HistoryItem> loadAll() {
        ArrayList<HistoryItem> resultList = new ArrayList<>();
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery("select * from QRInfo", null);
            if (cursor.getCount() > 0) {
                cursor.moveToLast();
                while (!cursor.isBeforeFirst()) {
                    HistoryItem item = new HistoryItem();
                    item.setContent(cursor.getString(cursor.getColumnIndex("content")));
                    item.setFormat(cursor.getString(cursor.getColumnIndex("format")));
                    item.setTimestamp(cursor.getLong(cursor.getColumnIndex("date")));
                    item.setNote(cursor.getString(cursor.getColumnIndex("image")));
                    resultList.add(item);
                    cursor.moveToPrevious();
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultList;
    }

    /**
     * Raising DATABASE_VERSION drops QRInfo and recreates it empty, so all saved history is lost
     * on upgrade.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + "QRInfo");

        // Create tables again
        onCreate(db);
    }
}
