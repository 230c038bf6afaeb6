/*
 * Keeps one SQLiteDatabase handle open on a file copy of the bundled database and turns its rows
 * into DuaClass lists. Callers call open first and then createDataBase; copyDataBase closes the
 * handle, replaces the file and reopens it, so the same DBManager stays usable after a reset.
 * Reads cover both tables, while inserts, updates and deletes touch only the azkaar table and find
 * rows by their dua text, not by id.
 */
package com.taldavia.duaandazkar;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the azkaar and masnoon tables of the database that ships in assets. That
 * database is copied to the app's database path by createDataBase, when none is there yet, or by
 * copyDataBase, which always replaces it.
 */
public class DBManager {

    /**
     * Serves both as the asset name and as the database file name, so the copy keeps the asset's
     * name.
     */
    static final String DB_NAME = "azkaar.db";
    static final String TABLE_AZKAAR = "azkaar";
    static final String TABLE_MASNOON = "masnoon";
    static final String COLUMN_DUA = "dua";

    Context context;
    /**
     * Stays null until a database file exists; every query and write below needs it set.
     */
    SQLiteDatabase database;

    public DBManager(Context context) {
        this.context = context;
    }

    /**
     * Opens the copied database. On the very first run there is none yet: the copy that the
     * callers make next opens it.
     */
    public void open() {
        File file = context.getDatabasePath(DB_NAME);
        if (file.exists()) {
            database = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        }
    }

    public void createDataBase() throws IOException {
        if (!context.getDatabasePath(DB_NAME).exists()) {
            copyDataBase();
        }
    }

    public void copyDataBase() throws IOException {
        if (database != null) {
            database.close();
        }
        File file = context.getDatabasePath(DB_NAME);
        // The old handle was closed just above, so the file is not held open when it is removed;
        // deleteDatabase also removes SQLite's side files such as the journal.
        SQLiteDatabase.deleteDatabase(file);
        // On a fresh install the databases folder may not exist yet, and FileOutputStream would
        // fail without it.
        file.getParentFile().mkdirs();
        InputStream input = context.getAssets().open(DB_NAME);
        OutputStream output = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[4096];
            int length;
            // read returns -1 at the end of the asset, which ends the loop; each pass writes only
            // the bytes actually read.
            while ((length = input.read(buffer)) > 0) {
                output.write(buffer, 0, length);
            }
        } finally {
            output.close();
            input.close();
        }
        // Reopens on the new file, so reads right after a copy see the bundled rows.
        open();
    }

    public List<DuaClass> getAllDua() {
        return getAll(TABLE_AZKAAR);
    }

    public List<DuaClass> getAllMasnoonDua() {
        return getAll(TABLE_MASNOON);
    }

    List<DuaClass> getAll(String table) {
        List<DuaClass> list = new ArrayList<>();
        // Only the dua column is fetched, ordered by id, so the list follows id order and index 0
        // of the cursor is that column; an empty table gives an empty list.
        Cursor cursor = database.query(table, new String[]{COLUMN_DUA}, null, null, null, null, "id");
        while (cursor.moveToNext()) {
            DuaClass dua = new DuaClass();
            dua.setDua(cursor.getString(0));
            list.add(dua);
        }
        cursor.close();
        return list;
    }

    public boolean insertAzkaar(String dua) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_DUA, dua);
        // SQLiteDatabase.insert returns -1 on error, so false means no row was added.
        return database.insert(TABLE_AZKAAR, null, values) != -1;
    }

    public void updateDua(String newText, String oldText) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_DUA, newText);
        // Matches on text, so every row holding oldText is changed; the count of changed rows is
        // dropped.
        database.update(TABLE_AZKAAR, values, COLUMN_DUA + " = ?", new String[]{oldText});
    }

    public void deleteDua(String text) {
        // Removes every row whose text equals the given text, duplicates included.
        database.delete(TABLE_AZKAAR, COLUMN_DUA + " = ?", new String[]{text});
    }
}
