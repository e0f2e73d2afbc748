// Stand-in for the device's external-storage documents provider (Robolectric has none): it serves
// the folder tree under external storage, a document id being "primary:" and the relative path.
// It answers the document and children URIs of a tree, and opens a document for reading.
package device;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;

import java.io.File;
import java.io.FileNotFoundException;

public class ExternalStorageDocumentsProvider extends ReadOnlyProvider {
    public static final String AUTHORITY = "com.android.externalstorage.documents";

    private static final String ROOT_ID = "primary:";

    private static final String[] COLUMNS = {Document.COLUMN_DOCUMENT_ID, Document.COLUMN_MIME_TYPE,
            Document.COLUMN_DISPLAY_NAME, Document.COLUMN_SIZE};

    private static File root() {
        return Environment.getExternalStorageDirectory();
    }

    public static String documentId(File file) {
        return ROOT_ID + file.getPath().substring(root().getPath().length()).replaceFirst("^/", "");
    }

    private static File file(Uri uri) {
        return new File(root(), DocumentsContract.getDocumentId(uri).substring(ROOT_ID.length()));
    }

    private static String mimeType(File file) {
        if (file.isDirectory()) {
            return Document.MIME_TYPE_DIR;
        }
        String imageType = imageType(file);
        return imageType != null ? imageType : "application/octet-stream";
    }

    private static void addRow(MatrixCursor cursor, File file) {
        cursor.newRow()
                .add(Document.COLUMN_DOCUMENT_ID, documentId(file))
                .add(Document.COLUMN_MIME_TYPE, mimeType(file))
                .add(Document.COLUMN_DISPLAY_NAME, file.getName())
                .add(Document.COLUMN_SIZE, file.length());
    }

    /**
     * A children URI lists the folder's entries, a document URI gives the document itself; only the
     * projected columns are returned.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection != null ? projection : COLUMNS);
        File file = file(uri);
        if (uri.getPath().endsWith("/children")) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    addRow(cursor, child);
                }
            }
        } else {
            addRow(cursor, file);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return mimeType(file(uri));
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The mode is ignored and the file always opens read-only, unlike the device provider,
        // which opens it for writing when asked.
        return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY);
    }
}
