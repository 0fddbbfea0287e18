/*
 * Reads the device's external image collection through the MediaStore content provider and returns
 * it as ImageItem entries, newest modification first. The class is a lazily created singleton, and
 * init must run before queryImages because the content resolver comes from the context it is
 * given. Each queryImages call first fills thumbnailPaths from the thumbnail table, mapping image
 * id to thumbnail file, then walks the image table and attaches the matching thumbnail path, or
 * null when the image has none. The map lives as long as the singleton, so entries from earlier
 * calls remain and are overwritten by id.
 */
package com.dalmetor.smart.upload;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.Log;

import com.dalmetor.comm.view.ImageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MediaImageScanner {

    final String tag = MediaImageScanner.class.getSimpleName();

    Context context;

    ContentResolver contentResolver;

    /**
     * Keys are image ids as decimal strings, matching how queryImages reads the _ID column with
     * getString.
     */
    HashMap<String, String> thumbnailPaths;

    private static MediaImageScanner instance;

    private MediaImageScanner() {
        super();
        new ArrayList<>();
        new HashMap<>();
        thumbnailPaths = new HashMap<String, String>();
    }

    public static MediaImageScanner getInstance() {
        // Only the first call constructs; later calls return the same object along with whatever
        // context init stored.
        if (instance == null) {
            instance = new MediaImageScanner();
        }
        return instance;
    }

    private void queryThumbnails() {
        String[] imageThumbnailColumns = {MediaStore.Images.Thumbnails._ID,
                MediaStore.Images.Thumbnails.IMAGE_ID,
                MediaStore.Images.Thumbnails.DATA};
        Cursor thumbnailCursor = contentResolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                imageThumbnailColumns,
                null,
                null,
                null);
        readThumbnails(thumbnailCursor);
        thumbnailCursor.close();
    }

    private void readThumbnails(Cursor thumbnailCursor) {
        // moveToFirst returns false for an empty cursor, so a device with no thumbnails leaves the
        // map unchanged.
        if (thumbnailCursor.moveToFirst()) {
            final int thumbnailIdColumn = thumbnailCursor.getColumnIndex(MediaStore.Images.Thumbnails._ID);
            final int thumbnailImageIDColumn = thumbnailCursor.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID);
            final int thumbnailDataColumn = thumbnailCursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA);

            do {
                int thumbnailId = thumbnailCursor.getInt(thumbnailIdColumn);
                int thumbnailImageID = thumbnailCursor.getInt(thumbnailImageIDColumn);
                String thumbnailPath = thumbnailCursor.getString(thumbnailDataColumn);
                // When several thumbnails point at one image, the row read last wins.
                thumbnailPaths.put(thumbnailImageID + "", thumbnailPath);
            } while (thumbnailCursor.moveToNext());
        }
    }

    public List<ImageItem> queryImages() {
        long startTime = System.currentTimeMillis();
        List<ImageItem> items = new ArrayList<ImageItem>();
        queryThumbnails();
        String[] projection = new String[]{MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DATE_MODIFIED
        };

        // Get the cursor
        Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                null,
                null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        // A null cursor yields an empty list rather than an exception.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                String photoPath = "";
                final int columnId = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                final int columnData = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

                do {
                    String id = cursor.getString(columnId);
                    photoPath = cursor.getString(columnData);

                    ImageItem item = new ImageItem();
                    item.path = photoPath;
                    // Images without a thumbnail row get a null thumbnailPath, which makes
                    // BitmapCache decode the original file instead.
                    item.thumbnailPath = thumbnailPaths.get(id);
                    items.add(item);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        long endTime = System.currentTimeMillis();
        Log.d(tag, "use time: " + (endTime - startTime) + " ms");
        return items;
    }

    public void init(Context context) {
        // Only the first context is kept; later calls with other contexts are ignored.
        if (this.context == null) {
            this.context = context;
            contentResolver = context.getContentResolver();
        }
    }

}
