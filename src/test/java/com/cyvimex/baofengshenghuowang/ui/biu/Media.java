/*
 * A ContentProvider that the tests register under the media store's authority, so that the app's
 * media queries read from two static lists the tests fill. `query` builds a cursor from VIDEOS or
 * IMAGES depending on the URI. `call` answers with a content URI numbered by the current video
 * count, and the write methods change nothing. The lists are static and shared across tests, so
 * `install` clears them before registering.
 */
package com.cyvimex.baofengshenghuowang.ui.biu;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/** The phone's media store as a test fills it: the videos ({path, duration ms}) and pictures ({path}) it lists; it takes in the camera's files. */
public class Media extends ContentProvider {
    /**
     * Each video entry is {path, duration in ms}, and each image entry is {path}.
     */
    static final List<Object[]> VIDEOS = new ArrayList<>();
    static final List<Object[]> IMAGES = new ArrayList<>();

    static void install() {
        VIDEOS.clear();
        IMAGES.clear();
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor cursor = new MatrixCursor(projection);
        // A URI path containing "video" selects VIDEOS, and any other path selects IMAGES. Every
        // requested column gets the path, except DURATION, which gets the entry's length. For
        // example, {"/c/short.mp4", 9000} projected on (DATA, DURATION) yields the row
        // ("/c/short.mp4", 9000).
        for (Object[] video : uri.getPath().contains("video") ? VIDEOS : IMAGES) {
            Object[] row = new Object[projection.length];
            for (int i = 0; i < row.length; i++) {
                row[i] = MediaStore.Video.Media.DURATION.equals(projection[i]) ? video[1] : video[0];
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle out = new Bundle();
        // The returned URI ends in the number of videos listed, for example ".../media/2" when two
        // videos are in VIDEOS.
        out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/" + VIDEOS.size()));
        return out;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Inserts store nothing and return null, as the update and delete below change nothing and
        // report zero rows.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
