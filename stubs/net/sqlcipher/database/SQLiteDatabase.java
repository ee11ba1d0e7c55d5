/*
 * Stand-in for SQLCipher for Android's SQLiteDatabase, whose native libraries load only on a device.
 * It holds only the members MyDB calls and hands the work to io.github.willena:sqlite-jdbc, which
 * reads SQLCipher 3 files (cipher=sqlcipher&legacy=3) on the JVM; rows come back in a MatrixCursor.
 */
package net.sqlcipher.database;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Properties;

public class SQLiteDatabase {
    public static final int OPEN_READONLY = 1;

    public interface CursorFactory {}

    private final Connection connection;

    private SQLiteDatabase(Connection connection) {
        this.connection = connection;
    }

    /** The JDBC driver loads its own native library when it first opens a file. */
    public static void loadLibs(Context context) {}

    /** Opens the file with the given key; flags must be OPEN_READONLY, the only mode MyDB uses. */
    public static SQLiteDatabase openDatabase(String path, String password, CursorFactory factory, int flags) {
        Properties properties = new Properties();
        properties.setProperty("open_mode", Integer.toString(flags));
        properties.setProperty("key", password);
        try {
            return new SQLiteDatabase(DriverManager.getConnection(
                    "jdbc:sqlite:file:" + path + "?cipher=sqlcipher&legacy=3", properties));
        } catch (SQLException e) {
            // Failures to open, query or close surface as IllegalStateException in this stub,
            // whereas SQLCipher for Android throws its own SQLiteException.
            throw new IllegalStateException("cannot open " + path, e);
        }
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        // All rows are read into memory before returning, unlike SQLCipher's SQLiteCursor, which
        // fills a cursor window on demand.
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            for (int i = 0; selectionArgs != null && i < selectionArgs.length; i++) {
                statement.setString(i + 1, selectionArgs[i]);
            }
            ResultSet rows = statement.executeQuery();
            ResultSetMetaData meta = rows.getMetaData();
            int columns = meta.getColumnCount();
            String[] names = new String[columns];
            for (int i = 0; i < columns; i++) {
                names[i] = meta.getColumnLabel(i + 1);
            }
            MatrixCursor cursor = new MatrixCursor(names);
            while (rows.next()) {
                Object[] row = new Object[columns];
                for (int i = 0; i < columns; i++) {
                    row[i] = rows.getObject(i + 1);
                }
                cursor.addRow(row);
            }
            return cursor;
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public void close() {
        try {
            connection.close();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }
}
