// Stand-in for the phone's contacts, which belong to the host: a ContentProvider answering
// ContactsContract phone queries (columns data1 = the number, display_name) from a small list.
// Registered under the authority ContactsContract.AUTHORITY by the test support (Robolectric).
package stubs.contacts;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

public class ContactsStandInProvider extends ContentProvider {

    /** The phone book: {display name, number as typed}. */
    public static final String[][] CONTACTS = {
            {"张伟", "138 0013 8001"},
            {"李娜", "139-0013-9002"},
            {"王强", "13700137003"},
            {"刘洋", "020-88886666"}
    };

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] columns = projection != null ? projection : new String[]{"_id", "display_name", "data1"};
        MatrixCursor cursor = new MatrixCursor(columns);
        for (int i = 0; i < CONTACTS.length; i++) {
            Object[] row = new Object[columns.length];
            for (int c = 0; c < columns.length; c++) {
                if (columns[c].equals("_id")) {
                    row[c] = i + 1;
                } else if (columns[c].equals("display_name")) {
                    row[c] = CONTACTS[i][0];
                } else if (columns[c].equals("data1")) {
                    row[c] = CONTACTS[i][1];
                }
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
