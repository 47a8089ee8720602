/*
 * Read-only content provider that serves files bundled in the app's assets, naming each by the URI
 * path without its leading slash and reporting every file as application/pdf. Opening returns a
 * descriptor from AssetManager.openFd; query returns a single row with display name, MIME type and
 * data taken from the last path segment, plus a size column when the length is known. Insert,
 * update and delete change nothing.
 */
package com.mivorio.dev474440.app432425;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.FileNotFoundException;
import java.io.IOException;

public class PDFAssetProvider extends ContentProvider {
    private AssetManager assetManager;

    /**
     * Message for FileNotFoundException: the unable_to_open_file string formatted with the URI.
     */
    private static String buildErrorMessage(Uri uri) {
        Context context = MivorioApplication.getAppContext();
        return context.getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return "application/pdf";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    protected boolean isTemporary() {
        return false;
    }

    @Override
    public boolean onCreate() {
        // Set once here and used by every open and query.
        assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        // A path of /manual.pdf names the asset manual.pdf; /docs/a.pdf names docs/a.pdf inside an
        // assets subfolder.
        String filename = uri.getPath().substring(1);

        if (filename == null) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
        try {
            // openFd works only for assets stored uncompressed; any IOException, that case
            // included, is reported as FileNotFoundException as the provider contract expects.
            return assetManager.openFd(filename);
        } catch (IOException e) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        // mimeTypeFilter and opts are ignored; the same asset is opened as in openAssetFile.
        String filename = uri.getPath().substring(1);
        if (filename == null) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
        try {
            return assetManager.openFd(filename);
        } catch (IOException e) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String filename = uri.getPath().substring(1);
        long length = 0;

        if (filename != null) {
            try {
                // Opened only to read its length, then closed.
                AssetFileDescriptor afd = assetManager.openFd(filename);

                if (afd != null) {
                    length = afd.getLength();
                    afd.close();
                }
            } catch (IOException e) {
                // size stays unknown; the size column is left out below
            }
        }
        // A length of 0, whether from a failed open or an empty asset, drops the SIZE column, so
        // each row below must follow the column order chosen here.
        String[] columns = (length == 0) ? new String[]{MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA} : new String[]{MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};
        MatrixCursor cursor = new MatrixCursor(columns);

        if (length == 0) {
            // DATA holds the last path segment, not a filesystem path.
            cursor.addRow(new Object[]{uri.getLastPathSegment(), "application/pdf", uri.getLastPathSegment()});
        } else {
            cursor.addRow(new Object[]{uri.getLastPathSegment(), length, "application/pdf", uri.getLastPathSegment()});
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
