/*
 * Holds folder locations for restored and backup images. Fixed paths on shared external storage
 * are used below API 29, and per-app external folders resolved from a Context are used on later
 * releases. Two static strings hold pieces of a package name.
 */
package com.dradera.photorstore;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public abstract class StoragePaths
{
    // Path where restored images are stored.
    public static final String restoredPath = Environment.getExternalStorageDirectory() + File.separator + "Restored Images Samplesoft";

    /**
     * Computed once when the class is loaded, as is restoredPath.
     */
    public static final String backupPath = Environment.getExternalStorageDirectory() + File.separator + "Backup Images Samplesoft";

    public static String appPackageName = "com.restore.deleted";

    public static String backupSuffix = ".photos.backup";

    /**
     * An app-specific external folder needs no storage permission and is removed along with the
     * app.
     */
    public static File getBackupDir(Context context)
    {
        return context.getExternalFilesDir("Backup Images Samplesoft");
    }

    public static File getRestoredDir(Context context)
    {
        return context.getExternalFilesDir("Restored Images Samplesoft");
    }
}
