/*
 * Stand-in for SQLCipher for Android's SQLiteOpenHelper: only the constructor, the two callbacks
 * and close, the members MyDB uses. MyDB opens its file itself, so this helper opens nothing.
 */
package net.sqlcipher.database;

import android.content.Context;

public abstract class SQLiteOpenHelper {
    public SQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {}

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    /**
     * Empty here; SQLCipher's helper closes its open database.
     */
    public synchronized void close() {}
}
