package com.calrifen.travel.publish;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.provider.MediaStore;

import androidx.exifinterface.media.ExifInterface;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The device's media as the app finds it: the platform's media provider (authority "media"),
 * holding the rows a camera or download would have added, over real files in the app's
 * external files folder. Queries answer the app's forms: "col>?" / "col=?" joined by AND, and
 * "col DESC"; as the platform's provider does since Android 11, a page comes in the query
 * arguments' limit and offset, and a sort order with more than a column and direction (such as
 * "col DESC limit n offset m") is refused.
 */
public class DeviceMedia extends ContentProvider {

    private static final Pattern SORT = Pattern.compile("(\\w+)( DESC| ASC)?");
    private final Map<String, List<ContentValues>> tables = new HashMap<>();
    private long nextId = 1;

    /** Installs an empty media provider for this test. */
    public static void install() {
        Robolectric.setupContentProvider(DeviceMedia.class, "media");
    }

    /**
     * Writes a JPEG photo of this size (noise, so it stays above the app's 20 KB floor) and adds
     * its row; a name "folder/x.jpg" puts it in that folder (album) of the camera folder.
     */
    public static File addPhoto(Context context, String name, int width, int height, long takenSeconds) throws IOException {
        File file = new File(context.getExternalFilesDir("DCIM"), name);
        file.getParentFile().mkdirs();
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Random random = new Random(name.hashCode());
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, random.nextInt());
            }
        }
        ImageIO.write(image, "jpg", file);
        ContentValues values = row(file, "image/jpeg", width, height, takenSeconds);
        values.put(MediaStore.Images.Media.ORIENTATION, 0);
        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    /** The device's media scanner: a scanned photo that exists gets its row, as a camera's does. */
    @Implements(MediaScannerConnection.class)
    public static class Scanner {
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                       MediaScannerConnection.OnScanCompletedListener callback) throws IOException {
            for (String path : paths) {
                File file = new File(path);
                BufferedImage image = file.exists() ? ImageIO.read(file) : null;
                if (image != null) {
                    ContentValues values = row(file, "image/jpeg", image.getWidth(), image.getHeight(), file.lastModified() / 1000);
                    values.put(MediaStore.Images.Media.ORIENTATION, 0);
                    context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                }
            }
        }
    }

    /** A photo as {@link #addPhoto}, taken at this place (the row's latitude and longitude). */
    public static File addPhotoAt(Context context, String name, double lat, double lng, long takenSeconds) throws IOException {
        File file = addPhoto(context, name, 300, 200, takenSeconds);
        ContentValues place = new ContentValues();
        place.put(MediaStore.Images.Media.LATITUDE, lat);
        place.put(MediaStore.Images.Media.LONGITUDE, lng);
        context.getContentResolver().update(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, place,
                MediaStore.MediaColumns.DATA + "=?", new String[]{file.getAbsolutePath()});
        return file;
    }

    /** A photo as {@link #addPhoto} that a camera took at this place: its EXIF holds the GPS position and the camera. */
    public static File addCameraPhoto(Context context, String name, double lat, double lng, long takenSeconds) throws IOException {
        File file = addPhoto(context, name, 300, 200, takenSeconds);
        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        exif.setLatLong(lat, lng);
        exif.setAttribute(ExifInterface.TAG_MAKE, "Canon");
        exif.setAttribute(ExifInterface.TAG_F_NUMBER, "2.8");
        exif.saveAttributes();
        return file;
    }

    /**
     * Writes a video file and adds its row with this duration; the device's decoders know it
     * ({@link #decodable}).
     */
    public static File addVideo(Context context, String name, long durationMs, long takenSeconds) throws IOException {
        File file = new File(context.getExternalFilesDir("DCIM"), name);
        Files.write(file.toPath(), new byte[64 * 1024]);
        decodable(file.getAbsolutePath(), durationMs);
        ContentValues values = row(file, "video/mp4", 640, 360, takenSeconds);
        values.put(MediaStore.Video.Media.DURATION, durationMs);
        context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    /** The device's player and frame grabber read this video file: its length, size and a frame. */
    public static void decodable(String path, long durationMs) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo((int) durationMs, 0));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "360");
        ShadowMediaMetadataRetriever.addFrame(path, 1, Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888));
    }

    private static ContentValues row(File file, String mime, int width, int height, long takenSeconds) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, takenSeconds);
        values.put(MediaStore.MediaColumns.WIDTH, width);
        values.put(MediaStore.MediaColumns.HEIGHT, height);
        values.put(MediaStore.MediaColumns.DATE_TAKEN, takenSeconds * 1000);
        values.put(MediaStore.MediaColumns.BUCKET_ID, String.valueOf(file.getParent().hashCode()));
        values.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, file.getParentFile().getName());
        return values;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    private List<ContentValues> table(Uri uri) {
        String key = uri.getPathSegments().size() > 1 ? uri.getPathSegments().get(1) : "";
        List<ContentValues> rows = tables.get(key);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(key, rows);
        }
        return rows;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        row.put("_id", nextId);
        table(uri).add(row);
        return ContentUris.withAppendedId(uri, nextId++);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return query(uri, projection, selection, selectionArgs, sortOrder, 0, Integer.MAX_VALUE);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, Bundle queryArgs, CancellationSignal cancellationSignal) {
        Bundle args = queryArgs == null ? Bundle.EMPTY : queryArgs;
        return query(uri, projection, args.getString(ContentResolver.QUERY_ARG_SQL_SELECTION),
                args.getStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS),
                args.getString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER),
                args.getInt(ContentResolver.QUERY_ARG_OFFSET, 0), args.getInt(ContentResolver.QUERY_ARG_LIMIT, Integer.MAX_VALUE));
    }

    private synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder,
                                      int from, int count) {
        List<ContentValues> rows = new ArrayList<>();
        for (ContentValues row : table(uri)) {
            if (matches(row, selection, selectionArgs)) {
                rows.add(row);
            }
        }
        if (sortOrder != null) {
            Matcher sort = SORT.matcher(sortOrder.trim());
            if (!sort.matches()) {
                throw new IllegalArgumentException("Invalid sort order: " + sortOrder);
            }
            final String column = sort.group(1);
            final int sign = " DESC".equals(sort.group(2)) ? -1 : 1;
            Collections.sort(rows, (a, b) -> sign * Double.compare(number(a, column), number(b, column)));
        }
        MatrixCursor cursor = new MatrixCursor(projection);
        for (int i = from; i < Math.min(rows.size(), (long) from + count); i++) {
            Object[] values = new Object[projection.length];
            for (int c = 0; c < projection.length; c++) {
                values[c] = rows.get(i).get(projection[c]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    private static boolean matches(ContentValues row, String selection, String[] args) {
        if (selection == null) {
            return true;
        }
        String[] clauses = selection.split(" AND ");
        for (int i = 0; i < clauses.length; i++) {
            String clause = clauses[i].trim();
            String arg = args[i];
            if (clause.endsWith(">?")) {
                if (!(number(row, clause.substring(0, clause.length() - 2)) > Double.parseDouble(arg))) {
                    return false;
                }
            } else if (clause.endsWith("=?")) {
                if (!arg.equals(row.getAsString(clause.substring(0, clause.length() - 2)))) {
                    return false;
                }
            } else {
                throw new IllegalArgumentException("selection not understood: " + clause);
            }
        }
        return true;
    }

    private static double number(ContentValues row, String column) {
        Object value = row.get(column);
        return value == null ? 0 : Double.parseDouble(value.toString());
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = 0;
        for (ContentValues row : table(uri)) {
            if (matches(row, selection, selectionArgs)) {
                row.putAll(values);
                count++;
            }
        }
        return count;
    }
}
