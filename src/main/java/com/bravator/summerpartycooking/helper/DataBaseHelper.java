/*
 * Ships a prebuilt SQLite file from the app's assets, then reads and writes its single table of
 * recipes. createDatabase copies the asset into the app's databases directory when no file is
 * there yet. After that, most query methods call openDatabase, which closes and replaces one
 * static handle shared by every instance of the helper. Rows become ItemModel objects, with the
 * favourite column stored as the text "1" or "0". getNextItemId and getPrevItemId step through ids
 * in order, over either all rows or only favourites, and return 0 when there is no neighbour.
 */
package com.bravator.summerpartycooking.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.bravator.summerpartycooking.interfaces.Extras;
import com.bravator.summerpartycooking.models.ItemModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DataBaseHelper extends SQLiteOpenHelper {

    /**
     * Fixed to this package's databases directory, the same place SQLiteOpenHelper keeps a
     * database named DATABASE_NAME.
     */
    public static final String DATABASE_PATH = "/data/data/com.bravator.summerpartycooking/databases/";
    public static final String DATABASE_NAME = "recipe.db";
    private final Context mContext;
    /**
     * Static, so every helper instance queries through whichever handle openDatabase opened last.
     */
    private static SQLiteDatabase db;
    /**
     * These column and table names must match the table inside the asset file; the read code looks
     * columns up by them.
     */
    public static final String _ID = "valentineid";
    public static final String TITLE = "valentinetitle";
    public static final String DESC = "valentinedesc";
    public static final String ISFAVOURITE = "isfavourite";
    public static final String TABLE_NAME = "valentine";
    public static final int DATABASE_VERSION = 1;

    public DataBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.mContext = context;
    }

    public void createDatabase() {
        boolean dbExist = checkDataBase();
        if (!dbExist) {
            // Opening through SQLiteOpenHelper first has the framework create the databases
            // directory and an empty file; closing it before the copy lets copyDataBase overwrite
            // that file.
            this.getReadableDatabase();
            try {
                this.close();
                copyDataBase();
            } catch (IOException e) {
                // The IOException becomes an unchecked Error, so callers are not forced to catch
                // it and a failed copy stops the app.
                throw new Error("Error copying database");
            }
        }
    }

    private boolean checkDataBase() {
        boolean checkDB = false;
        try {
            String myPath = DATABASE_PATH + DATABASE_NAME;
            File dbfile = new File(myPath);
            // Only existence is tested, so a file that is present but empty or broken still counts
            // as there and is not recopied.
            checkDB = dbfile.exists();
        } catch (SQLiteException e) {
        }

        return checkDB;
    }

    public void copyDataBase() throws IOException {
        String outFileName = DATABASE_PATH + DATABASE_NAME;
        OutputStream myOutput = new FileOutputStream(outFileName);
        InputStream myInput = mContext.getAssets().open(DATABASE_NAME);

        byte[] buffer = new byte[1024];
        int length;
        // Copies in 1024-byte chunks until read reports end of stream; a 2500-byte asset goes over
        // as 1024, 1024, then 452 bytes.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        myInput.close();
        myOutput.flush();
        myOutput.close();

    }

    public void db_delete() {
        File file = new File(DATABASE_PATH + DATABASE_NAME);
        if (file.exists()) {
            // With the file gone, checkDataBase returns false and the next createDatabase copies
            // the asset again.
            file.delete();
            System.out.println("delete database file.");
        }
    }

    /**
     * Opens the shared handle that the query methods use, closing the one it replaces.
     */
    public void openDatabase() throws SQLException {
        String myPath = DATABASE_PATH + DATABASE_NAME;
        if (db != null)
            db.close();
        db = SQLiteDatabase.openDatabase(myPath, null,
                SQLiteDatabase.OPEN_READWRITE);
    }


    public synchronized void closeDataBase() throws SQLException {
        if (db != null)
            db.close();
        // Closes the shared static handle and also anything SQLiteOpenHelper opened itself.
        super.close();
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only a version increase deletes the file, so a later createDatabase recopies the asset;
        // with DATABASE_VERSION at 1 this runs only after the constant is raised.
        if (newVersion > oldVersion) {
            Log.v("Database Upgrade", "Database version higher than old.");
            db_delete();
        }
    }

    public ArrayList<ItemModel> getAllRecords() {

        openDatabase();
        Cursor c = db.rawQuery("SELECT * FROM " + TABLE_NAME, null);
        ItemModel model;
        ArrayList<ItemModel> arrModel = new ArrayList<ItemModel>();
        // An empty table gives an empty list, not null.
        if (c.getCount() != 0) {
            if (c.moveToFirst()) {
                do {
                    model = new ItemModel();
                    model.setId(c.getString(c.getColumnIndex(_ID)));
                    model.setTitle(c.getString(c.getColumnIndex(TITLE)));
                    model.setDescription(c.getString(c.getColumnIndex(DESC)));
                    // Any stored value other than the text "0" counts as favourite.
                    model.setFavorite(!c.getString(c.getColumnIndex(ISFAVOURITE)).equals("0"));
                    arrModel.add(model);
                } while (c.moveToNext());
            }
        }
        c.close();

        return arrModel;

    }

    /**
     * Stores the flag as the text "1" or "0" to match the "0" test on read. favourite is unboxed,
     * so null throws. The id is bound as a parameter.
     */
    public void updateFavourite(String id, Boolean favourite) {
        System.out.println("update id:" + id + "	 Val:" + favourite);
        openDatabase();

        ContentValues cv = new ContentValues();
        if (favourite) {
            cv.put(ISFAVOURITE, "1");
        } else {
            cv.put(ISFAVOURITE, "0");
        }
        // An id that matches no row updates nothing and raises no error.
        db.update(TABLE_NAME, cv, _ID + " = ?", new String[]{id});
    }


    public ItemModel getRecordUsingid(String id) {


        openDatabase();
        Cursor c = db.query(TABLE_NAME, null, _ID + " = ?",
                new String[]{id}, null, null, null);

        // With no matching row the result is a fresh empty ItemModel, never null; if several rows
        // match, the loop leaves the last row's values.
        ItemModel model = new ItemModel();
        if (c.getCount() != 0) {
            if (c.moveToFirst()) {
                do {
                    model.setId(c.getString(c.getColumnIndex(_ID)));
                    model.setTitle(c.getString(c.getColumnIndex(TITLE)));
                    model.setDescription(c.getString(c.getColumnIndex(DESC)));
                    model.setFavorite(!c.getString(c.getColumnIndex(ISFAVOURITE)).equals("0"));
                } while (c.moveToNext());
            }
        }
        c.close();

        return model;

    }

    /**
     * Counts by fetching every row; any exception is printed and 0 returned, so 0 means either an
     * empty table or a failure.
     */
    public int getCount() {
        int count = 0;
        try {
            openDatabase();
            Cursor c = db.rawQuery("SELECT * FROM " + TABLE_NAME, null);
            count = c.getCount();
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return count;
    }

    public ArrayList<ItemModel> getAllFavouritesRecords() {

        openDatabase();
        // Matches the text "1" that updateFavourite writes.
        Cursor c = db.query(TABLE_NAME, null, ISFAVOURITE + " =? ",
                new String[]{"1"}, null, null, null);
        ItemModel model;
        ArrayList<ItemModel> arrModel = new ArrayList<ItemModel>();
        if (c.getCount() != 0) {
            if (c.moveToFirst()) {
                do {
                    model = new ItemModel();
                    model.setId(c.getString(c.getColumnIndex(_ID)));
                    model.setTitle(c.getString(c.getColumnIndex(TITLE)));
                    model.setDescription(c.getString(c.getColumnIndex(DESC)));
                    model.setFavorite(!c.getString(c.getColumnIndex(ISFAVOURITE)).equals("0"));
                    arrModel.add(model);
                } while (c.moveToNext());
            }
        }
        c.close();

        return arrModel;

    }

    /**
     * Takes the first id above currentId in ascending order, counting only flagged rows in
     * FAVOURITE_LIST mode. With ids 1 to 5, favourites 2 and 4, and currentId 2, ALL_LIST gives 3
     * and FAVOURITE_LIST gives 4; from 5 either mode gives 0. It uses the static handle directly,
     * so openDatabase must already have run, and ids must parse as integers.
     */
    public int getNextItemId(int modeId, int currentId) {
        String SQL_SELECT_ID = "SELECT " + _ID + " FROM " + TABLE_NAME + " WHERE " + _ID + " > "
                + String.valueOf(currentId) + " order by " + _ID;
        if (modeId == Extras.FAVOURITE_LIST) {
            SQL_SELECT_ID = "SELECT " + _ID + " FROM " + TABLE_NAME + " where " + ISFAVOURITE
                    + " = 1 and " + _ID + " > " + String.valueOf(currentId) + " order by " + _ID;
        }
        System.out.println("cId:" + currentId + "	 Sid:" + SQL_SELECT_ID);
        Cursor cursor = db.rawQuery(SQL_SELECT_ID, null);

        int nextId = 0;
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            nextId = Integer.parseInt(cursor.getString(cursor
                    .getColumnIndex(_ID)));
        }
        cursor.close();

        return nextId;
    }

    /**
     * Mirrors getNextItemId with "<" and a descending sort to find the nearest lower id, returning
     * 0 when none exists. It queries through getReadableDatabase, so it does not need the shared
     * handle to be open.
     */
    public int getPrevItemId(int modeId, int currentId) {

        String SQL_SELECT_ID = "SELECT " + _ID + " FROM " + TABLE_NAME + " where "
                + _ID + " < " + String.valueOf(currentId) + " order by " + _ID + " desc";
        if (modeId == Extras.FAVOURITE_LIST) {
            SQL_SELECT_ID = "SELECT " + _ID + " FROM " + TABLE_NAME + " where " + ISFAVOURITE
                    + " = 1 and " + _ID + " < " + String.valueOf(currentId) + " order by "
                    + _ID + " desc";
        }
        Cursor cursor = this.getReadableDatabase().rawQuery(SQL_SELECT_ID, null);

        int prevId = 0;
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            prevId = Integer.parseInt(cursor.getString(cursor
                    .getColumnIndex(_ID)));
        }
        cursor.close();

        return prevId;
    }


}
