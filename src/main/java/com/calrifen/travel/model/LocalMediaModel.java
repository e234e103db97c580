/*
 * Pages images and videos out of the device media store and hands each resulting cursor to a
 * background task, which turns it into a response for the caller's callback. Three pictureType
 * dispatchers send types 1 and 4 to image queries and type 2 to video queries, for a plain paged
 * list, a paged list within one bucket, or a paged list for the GPS tasks; a fourth builds folder
 * lists without paging. Every query runs through a LoaderManager loader keyed by one of four ids.
 * That loader is destroyed once its task reports back or its query comes back empty, so the next
 * call with the same id builds a fresh query. Paged queries go through pageLoader, which sorts by
 * date taken, newest first, and cuts out one page.
 */
package com.calrifen.travel.model;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.LocalMedia;
import com.calrifen.travel.bean.response.MediaFolderResp;
import com.calrifen.travel.bean.response.MediaGpsResp;
import com.calrifen.travel.bean.response.MediaResp;
import com.calrifen.travel.model.source.LocalMediaDataSource;
import com.calrifen.travel.task.ImageAsyncTask;
import com.calrifen.travel.task.ImageFolderAsyncTask;
import com.calrifen.travel.task.ImageGPSAsyncTask;
import com.calrifen.travel.task.VideoAsyncTask;
import com.calrifen.travel.task.VideoFolderAsyncTask;
import com.calrifen.travel.task.VideoGPSAsyncTask;
import com.calrifen.travel.utils.LogUtils;

import java.util.HashMap;

/**
 * Holds no instance state. The only state its methods share is the activity's LoaderManager, where
 * the plain, bucket and GPS image requests all use ID_LOAD_IMAGE, and their video counterparts all
 * use ID_LOAD_VIDEO.
 */
public class LocalMediaModel implements LocalMediaDataSource {
    private static final String TAG = "LocalMediaModel";
    /**
     * Rows per page. It serves as the query limit and also tells a full page from a short one: 100
     * rows pass true to the task, 37 rows pass false. If the total is an exact multiple of 100,
     * the last full page still passes true, and the request for the page after it finds no rows
     * and ends in onFailure.
     */
    private static final int PAGE_SIZE = 100;
    /**
     * Byte threshold for every image query. Only rows whose SIZE is strictly above 20480 bytes (20
     * KiB) are read, so an image of exactly 20480 bytes is skipped. No video query applies this
     * filter.
     */
    private static final int IGNORE_SIZE = 20480;

    /**
     * Ids in the activity's LoaderManager. Only one loader exists per id at a time, so the three
     * image kinds contend for ID_LOAD_IMAGE and the three video kinds for ID_LOAD_VIDEO. The two
     * folder loaders have ids of their own.
     */
    public static final int ID_LOAD_IMAGE = 10;
    public static final int ID_LOAD_VIDEO = 11;
    public static final int ID_LOAD_IMAGE_FOLDER = 12;
    public static final int ID_LOAD_VIDEO_FOLDER = 13;

    @Override
    public void loadMedia(final FragmentActivity activity, final int page, int pictureType, final HashMap<String, LocalMedia> selectMap, final CallBack<MediaResp> callBack) {
        // picture types 1 and 4 query images, 2 queries videos
        switch (pictureType) {
            case 1:
            case 4:
                loadImage(activity, page, pictureType, selectMap, callBack);
                break;
            case 2:
                loadVideo(activity, page, selectMap, callBack);
                break;
            // Any other pictureType starts no loader and never calls callBack, so the caller
            // receives no answer of either kind.
            default:
                break;
        }
    }

    @Override
    public void loadImage(final FragmentActivity activity, final int page, final int pictureType, final HashMap<String, LocalMedia> selectMap, final CallBack<MediaResp> callBack) {
        // initLoader calls onCreateLoader only when no loader with this id exists. If a loader
        // from an earlier request is still alive, it is reused along with the page it was built
        // for. The destroyLoader calls below are what let the next page build a new query.
        LoaderManager.getInstance(activity).initLoader(ID_LOAD_IMAGE, null, new LoaderManager.LoaderCallbacks<Cursor>() {
            @NonNull
            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                LogUtils.show(TAG, "search image begin !!! page : " + page);
                Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                // Columns the task can read from each row. ORIENTATION is image-only; the video
                // queries put DURATION in its place.
                String[] projection = {
                        MediaStore.MediaColumns.DATA,
                        MediaStore.MediaColumns.DISPLAY_NAME,
                        MediaStore.MediaColumns.MIME_TYPE,
                        MediaStore.MediaColumns.SIZE,
                        MediaStore.MediaColumns.DATE_MODIFIED,
                        MediaStore.MediaColumns.WIDTH,
                        MediaStore.MediaColumns.HEIGHT,
                        MediaStore.Images.Media.LATITUDE,
                        MediaStore.Images.Media.LONGITUDE,
                        MediaStore.Images.Media.BUCKET_ID,
                        MediaStore.Images.Media.MINI_THUMB_MAGIC,
                        MediaStore.Images.Media.ORIENTATION};
                // Strict greater-than against IGNORE_SIZE. The threshold is bound through
                // selectionArgs rather than written into the SQL text.
                String selection = MediaStore.MediaColumns.SIZE + ">?";
                String[] selectionArgs = {String.valueOf(IGNORE_SIZE)};
                // pageLoader reads one zero-based page: page 0 reads rows 0-99, page 3 reads rows
                // 300-399. The product page * PAGE_SIZE is int arithmetic and overflows once page
                // passes about 21 million.
                return pageLoader(activity, queryUri, projection, selection, selectionArgs, MediaStore.Images.Media.DATE_TAKEN, page);
            }

            @Override
            public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
                LogUtils.show(TAG, "search image finish !!!");
                // A null cursor or one with no rows ends the request here. Otherwise the cursor
                // goes to the task. The same split appears in every onLoadFinished in this class.
                if (null != data && data.getCount() > 0) {
                    // The second argument is true only when exactly PAGE_SIZE rows came back. A
                    // short page means the query ran out of matching rows.
                    ImageAsyncTask task = new ImageAsyncTask(page, data.getCount() == PAGE_SIZE, pictureType, selectMap, new CallBack<MediaResp>() {
                        @Override
                        public void onSuccess(MediaResp info) {
                            // The loader is destroyed only after the task has reported, because
                            // destroying a CursorLoader closes its cursor. Destroying it before
                            // the task finished reading would close the cursor underneath the
                            // task.
                            LoaderManager.getInstance(activity).destroyLoader(ID_LOAD_IMAGE);
                            callBack.onSuccess(info);
                        }

                        // Task failures also destroy the loader and are passed on to callBack, so
                        // ID_LOAD_IMAGE is freed either way.
                        @Override
                        public void onFailure(int code, String msg) {
                            LoaderManager.getInstance(activity).destroyLoader(ID_LOAD_IMAGE);
                            callBack.onFailure(code, msg);
                        }
                    });
                    // execute runs the task's work on a background thread. Its result arrives
                    // later through the callback above, after onLoadFinished has already returned.
                    task.execute(data);
                } else {
                    // Nothing reads the cursor in this branch, so the loader can go at once. The
                    // failure code is the page index and the message is empty: an empty store on
                    // page 0 reports code 0, and paging past the end at page 5 reports code 5.
                    LoaderManager.getInstance(activity).destroyLoader(ID_LOAD_IMAGE);
                    callBack.onFailure(page, "");
                }
            }

            // Left empty because the cursor is read only by the task, and these callbacks keep no
            // field that would need clearing when the loader resets.
            @Override
            public void onLoaderReset(@NonNull Loader<Cursor> loader) {
            }
        });
    }

    @Override
    public void loadVideo(final FragmentActivity activity, final int page, final HashMap<String, LocalMedia> selectMap, final CallBack<MediaResp> callBack) {
        LoaderManager.getInstance(activity).initLoader(ID_LOAD_VIDEO, null, new LoaderManager.LoaderCallbacks<Cursor>() {
            @NonNull
            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                LogUtils.show(TAG, "search video begin !!! page : " + page);
                Uri queryUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                String[] projection = {
                        MediaStore.MediaColumns.DATA,
                        MediaStore.MediaColumns.DISPLAY_NAME,
                        MediaStore.MediaColumns.MIME_TYPE,
                        MediaStore.MediaColumns.SIZE,
                        MediaStore.MediaColumns.DATE_MODIFIED,
                        MediaStore.MediaColumns.WIDTH,
                        MediaStore.MediaColumns.HEIGHT,
                        MediaStore.Video.Media.LATITUDE,
                        MediaStore.Video.Media.LONGITUDE,
                        MediaStore.Video.Media.BUCKET_ID,
                        MediaStore.Images.Media.MINI_THUMB_MAGIC,
                        MediaStore.Video.Media.DURATION};
                // Videos carry no size filter, so every row of the video table is a candidate. The
                // rows are sorted by DATE_TAKEN and cut to the requested page.
                String selection = null;
                String[] selectionArgs = null;
                return pageLoader(activity, queryUri, projection, selection, selectionArgs, MediaStore.Video.Media.DATE_TAKEN, page);
            }

            @Override
            public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
                LogUtils.show(TAG, "search video finish !!!");
                if (null != data && data.getCount() > 0) {
                    // Unlike ImageAsyncTask, VideoAsyncTask is given no pictureType. The full-page
                    // test is the same.
                    VideoAsyncTask task = new VideoAsyncTask(page, data.getCount() == PAGE_SIZE, selectMap, new CallBack<MediaResp>() {
                        @Override
                        public void onSuccess(MediaResp info) {
                            LoaderManager.getInstance(activity).destroyLoader(ID_LOAD_VIDEO);
                            callBack.onSuccess(info);
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            // Task failures are forwarded with the task's own code and message. By
                            // contrast, the empty-cursor branch below uses the page index as its
                            // code.
                            LoaderManager.getInstance(activity).destroyLoader(ID_LOAD_VIDEO);
                            callBack.onFailure(code, msg);
                        }
                    });
                    task.execute(data);
                } else {
                    LoaderManager.getInstance(activity).destroyLoader(ID_LOAD_VIDEO);
                    callBack.onFailure(page, "");
                }
            }

            @Override
            public void onLoaderReset(@NonNull Loader<Cursor> loader) {
            }
        });
    }

    @Override
    public void loadMediaBucket(final FragmentActivity activity, final int page, int pictureType, final String bucketId, final HashMap<String, LocalMedia> selectMap, final CallBack<MediaResp> callBack) {
        // Same type mapping as loadMedia, with bucketId added to narrow each query to a single
        // bucket.
        switch (pictureType) {
            case 1:
            case 4:
                loadImageBucket(activity, page, pictureType, bucketId, selectMap, callBack);
                break;
            case 2:
                loadVideoBucket(activity, page, bucketId, selectMap, callBack);
                break;
            // Unknown types fall through silently here too; neither callback method is ever
            // called.
            default:
                break;
        }
    }

    @Override
    public void loadImageBucket(final FragmentActivity activity, final int page, final int pictureType, final String bucketId, final HashMap<String, LocalMedia> selectMap, final CallBack<MediaResp> callBack) {
        // Shares ID_LOAD_IMAGE with loadImage and loadGPSImage. A bucket request therefore builds
        // its own query only after the earlier image loader has been destroyed, which happens when
        // that loader's task reports back or its query comes back empty.
        LoaderManager.getInstance(activity).initLoader(ID_LOAD_IMAGE, null, new LoaderManager.LoaderCallbacks<Cursor>() {
            @NonNull
            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                LogUtils.show(TAG, "search image begin !!! page : " + page);
                Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                String[] projection = {
                        MediaStore.MediaColumns.DATA,
                        MediaStore.MediaColumns.DISPLAY_NAME,
                        MediaStore.MediaColumns.MIME_TYPE,
                        MediaStore.MediaColumns.SIZE,
                        MediaStore.MediaColumns.DATE_MODIFIED,
                        MediaStore.MediaColumns.WIDTH,
                        MediaStore.MediaColumns.HEIGHT,
                        MediaStore.Images.Media.LATITUDE,
                        MediaStore.Images.Media.LONGITUDE,
                        MediaStore.Images.Media.BUCKET_ID,
                        MediaStore.Images.Media.MINI_THUMB_MAGIC,
                        MediaStore.Images.Media.ORIENTATION
                };
                // Placeholders bind in order: the size threshold first, then bucketId, so the two
                // arrays must stay aligned. Page 1 of a bucket reads rows 100-199 of that bucket's
                // images above 20480 bytes.
                String selection = MediaStore.MediaColumns.SIZE + ">? AND " + MediaStore.Images.Media.BUCKET_ID + "=?";
                String[] selectionArgs = {String.valueOf(IGNORE_SIZE), bucketId};
                return pageLoader(activity, queryUri, projection, selection, selectionArgs, MediaStore.Images.Media.DATE_TAKEN, page);
            }

            @Override
            public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
                LogUtils.show(TAG, "search image finish !!!");
                if (null != data && data.getCount() > 0) {
                    // Same task as the unfiltered image list. The bucket only narrows which rows
                    // reach it.
                    ImageAsyncTask task = new ImageAsyncTask(page, data.getCount() == PAGE_SIZE, pictureType, selectMap, new CallBack<MediaResp>() {
                        @Override
                        public void onSuccess(MediaResp info) {
                            LoaderManager.getInstance(activity).destroyLoader(ID_LOAD_IMAGE);
                            callBack.onSuccess(info);
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            LoaderManager.getInstance(activity).destroyLoader(ID_LOAD_IMAGE);
                            callBack.onFailure(code, msg);
                        }
                    });
                    task.execute(data);
                } else {
                    // Reached for an empty bucket as well as for paging past the bucket's last
                    // row. Both report the page index as the code.
                    LoaderManager.getInstance(activity).destroyLoader(ID_LOAD_IMAGE);
                    callBack.onFailure(page, "");
                }
            }

            @Override
            public void onLoaderReset(@NonNull Loader<Cursor> loader) {
            }
        });
    }

    @Override
    public void loadVideoBucket(final FragmentActivity activity, final int page, final String bucketId, final HashMap<String, LocalMedia> selectMap, final CallBack<MediaResp> callBack) {
        // Shares ID_LOAD_VIDEO with loadVideo and loadGPSVideo, under the same rule of waiting for
        // the earlier loader to be destroyed.
        LoaderManager.getInstance(activity).initLoader(ID_LOAD_VIDEO, null, new LoaderManager.LoaderCallbacks<Cursor>() {
            @NonNull
            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                LogUtils.show(TAG, "search video begin !!! page : " + page);
                Uri queryUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                String[] projection = {
                        MediaStore.MediaColumns.DATA,
                        MediaStore.MediaColumns.DISPLAY_NAME,
                        MediaStore.MediaColumns.MIME_TYPE,
                        MediaStore.MediaColumns.SIZE,
                        MediaStore.MediaColumns.DATE_MODIFIED,
                        MediaStore.MediaColumns.WIDTH,
                        MediaStore.MediaColumns.HEIGHT,
                        MediaStore.Video.Media.LATITUDE,
                        MediaStore.Video.Media.LONGITUDE,
                        MediaStore.Video.Media.BUCKET_ID,
                        MediaStore.Images.Media.MINI_THUMB_MAGIC,
                        MediaStore.Video.Media.DURATION};
                // Only the bucket placeholder is bound, since video queries have no size
                // threshold.
                String selection = MediaStore.Video.Media.BUCKET_ID + "=?";
                String[] selectionArgs = {bucketId};
                return pageLoader(activity, queryUri, projection, selection, selectionArgs, MediaStore.Video.Media.DATE_TAKEN, page);
            }

            @Override
            public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
                LogUtils.show(TAG, "search video finish !!!");
                if (null != data && data.getCount() > 0) {
                    VideoAsyncTask task = new VideoAsyncTask(page, data.getCount() == PAGE_SIZE, selectMap, new CallBack<MediaResp>() {
                        @Override
                        public void onSuccess(MediaResp info) {
                            LoaderManager.getInstance(activity).destroyLoader(ID_LOAD_VIDEO);
                            callBack.onSuccess(info);
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            LoaderManager.getInstance(activity).destroyLoader(ID_LOAD_VIDEO);
                            callBack.onFailure(code, msg);
                        }
                    });
                    task.execute(data);
                } else {
                    // Also reached when the bucket id matches no video rows at all.
                    LoaderManager.getInstance(activity).destroyLoader(ID_LOAD_VIDEO);
                    callBack.onFailure(page, "");
                }
            }

            @Override
            public void onLoaderReset(@NonNull Loader<Cursor> loader) {
            }
        });
    }

    @Override
    public void loadMediaFolder(final FragmentActivity activity, int pictureType, final HashMap<String, LocalMedia> selectMap, final CallBack<MediaFolderResp> callBack) {
        // Folder lists are not paged, so unlike the other three dispatchers this one takes no page
        // argument.
        switch (pictureType) {
            case 1:
            case 4:
                loadImageFolder(activity, pictureType, selectMap, callBack);
                break;
            case 2:
                loadVideoFolder(activity, selectMap, callBack);
                break;
            // Other types start no folder loader and leave callBack uncalled.
            default:
                break;
        }
    }

    @Override
    public void loadImageFolder(final FragmentActivity activity, final int pictureType, final HashMap<String, LocalMedia> selectMap, final CallBack<MediaFolderResp> callBack) {
        // Uses its own id, so a folder load never collides with a paged image loader.
        LoaderManager.getInstance(activity).initLoader(ID_LOAD_IMAGE_FOLDER, null, new LoaderManager.LoaderCallbacks<Cursor>() {
            @NonNull
            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                LogUtils.show(TAG, "search image folder begin !!!");
                Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                // Built for grouping rows into folders. It carries BUCKET_DISPLAY_NAME, which the
                // paged queries omit, and drops the name, size, date and location columns.
                String[] projection = {
                        MediaStore.MediaColumns.DATA,
                        MediaStore.MediaColumns.MIME_TYPE,
                        MediaStore.MediaColumns.WIDTH,
                        MediaStore.MediaColumns.HEIGHT,
                        MediaStore.Images.Media.BUCKET_ID,
                        MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                        MediaStore.Images.Media.MINI_THUMB_MAGIC,
                        MediaStore.Images.Media.ORIENTATION};
                String selection = MediaStore.MediaColumns.SIZE + ">?";
                String[] selectionArgs = {String.valueOf(IGNORE_SIZE)};
                String sortOrder = MediaStore.Images.Media.DATE_TAKEN + " DESC";
                // A plain CursorLoader with no limit or offset. The whole filtered image table
                // arrives in one cursor, newest first by DATE_TAKEN, so its row count grows with
                // the library.
                return new CursorLoader(activity, queryUri, projection, selection, selectionArgs, sortOrder);
            }

            @Override
            public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
                LogUtils.show(TAG, "search image  folder finish !!!");
                if (null != data && data.getCount() > 0) {
                    // The folder task gets no page and no full-page flag, because the cursor
                    // already holds every matching row.
                    ImageFolderAsyncTask task = new ImageFolderAsyncTask(pictureType, selectMap, new CallBack<MediaFolderResp>() {
                        @Override
                        public void onSuccess(MediaFolderResp info) {
                            LoaderManager.getInstance(activity).destroyLoader(ID_LOAD_IMAGE_FOLDER);
                            callBack.onSuccess(info);
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            LoaderManager.getInstance(activity).destroyLoader(ID_LOAD_IMAGE_FOLDER);
                            callBack.onFailure(code, msg);
                        }
                    });
                    task.execute(data);
                } else {
                    LoaderManager.getInstance(activity).destroyLoader(ID_LOAD_IMAGE_FOLDER);
                    // With no paging, the empty-result code is fixed at 0 instead of a page index.
                    callBack.onFailure(0, "");
                }
            }

            @Override
            public void onLoaderReset(@NonNull Loader<Cursor> loader) {
            }
        });
    }

    @Override
    public void loadVideoFolder(final FragmentActivity activity, final HashMap<String, LocalMedia> selectMap, final CallBack<MediaFolderResp> callBack) {
        LoaderManager.getInstance(activity).initLoader(ID_LOAD_VIDEO_FOLDER, null, new LoaderManager.LoaderCallbacks<Cursor>() {
            @NonNull
            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                LogUtils.show(TAG, "search video begin !!!");
                Uri queryUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                // Narrower than the image folder projection. WIDTH, HEIGHT and ORIENTATION are
                // absent, and DURATION is kept.
                String[] projection = {
                        MediaStore.MediaColumns.DATA,
                        MediaStore.MediaColumns.MIME_TYPE,
                        MediaStore.Video.Media.BUCKET_ID,
                        MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                        MediaStore.Images.Media.MINI_THUMB_MAGIC,
                        MediaStore.Video.Media.DURATION};
                String selection = null;
                String[] selectionArgs = null;
                String sortOrder = MediaStore.Video.Media.DATE_TAKEN + " DESC";
                // The whole video table comes back in one cursor, with no size filter, newest
                // first by DATE_TAKEN.
                return new CursorLoader(activity, queryUri, projection, selection, selectionArgs, sortOrder);
            }

            @Override
            public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
                LogUtils.show(TAG, "search video finish !!!");
                if (null != data && data.getCount() > 0) {
                    // Only selectMap and the callback reach this task; there is neither a page nor
                    // a pictureType.
                    VideoFolderAsyncTask task = new VideoFolderAsyncTask(selectMap, new CallBack<MediaFolderResp>() {
                        @Override
                        public void onSuccess(MediaFolderResp info) {
                            LoaderManager.getInstance(activity).destroyLoader(ID_LOAD_VIDEO_FOLDER);
                            callBack.onSuccess(info);
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            LoaderManager.getInstance(activity).destroyLoader(ID_LOAD_VIDEO_FOLDER);
                            callBack.onFailure(code, msg);
                        }
                    });
                    task.execute(data);
                } else {
                    LoaderManager.getInstance(activity).destroyLoader(ID_LOAD_VIDEO_FOLDER);
                    callBack.onFailure(0, "");
                }
            }

            @Override
            public void onLoaderReset(@NonNull Loader<Cursor> loader) {
            }
        });
    }

    @Override
    public void loadGPSMedia(FragmentActivity activity, int page, int pictureType, HashMap<String, LocalMedia> selectMap, CallBack<MediaGpsResp> callBack) {
        // Same mapping as loadMedia, but the callback expects a MediaGpsResp rather than a
        // MediaResp.
        switch (pictureType) {
            case 1:
            case 4:
                loadGPSImage(activity, page, pictureType, selectMap, callBack);
                break;
            case 2:
                loadGPSVideo(activity, page, selectMap, callBack);
                break;
            // Unmatched types start nothing, and the GPS callback never fires.
            default:
                break;
        }
    }

    @Override
    public void loadGPSImage(FragmentActivity activity, int page, int pictureType, HashMap<String, LocalMedia> selectMap, CallBack<MediaGpsResp> callBack) {
        // The query is identical to loadImage's and uses the same ID_LOAD_IMAGE. While a loader
        // from loadImage still exists, this call reuses that loader and its page rather than
        // creating a new one.
        LoaderManager.getInstance(activity).initLoader(ID_LOAD_IMAGE, null, new LoaderManager.LoaderCallbacks<Cursor>() {
            @NonNull
            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                LogUtils.show(TAG, "search image begin !!! page : " + page);
                Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                String[] projection = {
                        MediaStore.MediaColumns.DATA,
                        MediaStore.MediaColumns.DISPLAY_NAME,
                        MediaStore.MediaColumns.MIME_TYPE,
                        MediaStore.MediaColumns.SIZE,
                        MediaStore.MediaColumns.DATE_MODIFIED,
                        MediaStore.MediaColumns.WIDTH,
                        MediaStore.MediaColumns.HEIGHT,
                        MediaStore.Images.Media.LATITUDE,
                        MediaStore.Images.Media.LONGITUDE,
                        MediaStore.Images.Media.BUCKET_ID,
                        MediaStore.Images.Media.MINI_THUMB_MAGIC,
                        MediaStore.Images.Media.ORIENTATION};
                String selection = MediaStore.MediaColumns.SIZE + ">?";
                String[] selectionArgs = {String.valueOf(IGNORE_SIZE)};
                return pageLoader(activity, queryUri, projection, selection, selectionArgs, MediaStore.Images.Media.DATE_TAKEN, page);
            }

            @Override
            public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
                LogUtils.show(TAG, "search image finish !!!");
                if (null != data && data.getCount() > 0) {
                    // Receives the same page, full-page flag, pictureType and selection map as
                    // ImageAsyncTask does, but answers with a MediaGpsResp.
                    ImageGPSAsyncTask task = new ImageGPSAsyncTask(page, data.getCount() == PAGE_SIZE, pictureType, selectMap, new CallBack<MediaGpsResp>() {
                        @Override
                        public void onSuccess(MediaGpsResp info) {
                            LoaderManager.getInstance(activity).destroyLoader(ID_LOAD_IMAGE);
                            callBack.onSuccess(info);
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            LoaderManager.getInstance(activity).destroyLoader(ID_LOAD_IMAGE);
                            callBack.onFailure(code, msg);
                        }
                    });
                    task.execute(data);
                } else {
                    LoaderManager.getInstance(activity).destroyLoader(ID_LOAD_IMAGE);
                    callBack.onFailure(page, "");
                }
            }

            @Override
            public void onLoaderReset(@NonNull Loader<Cursor> loader) {
            }
        });
    }

    @Override
    public void loadGPSVideo(FragmentActivity activity, int page, HashMap<String, LocalMedia> selectMap, CallBack<MediaGpsResp> callBack) {
        // Shares ID_LOAD_VIDEO with the plain and bucket video lists, so it needs any earlier
        // video loader destroyed before its own query is built.
        LoaderManager.getInstance(activity).initLoader(ID_LOAD_VIDEO, null, new LoaderManager.LoaderCallbacks<Cursor>() {
            @NonNull
            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                LogUtils.show(TAG, "search video begin !!! page : " + page);
                Uri queryUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                String[] projection = {
                        MediaStore.MediaColumns.DATA,
                        MediaStore.MediaColumns.DISPLAY_NAME,
                        MediaStore.MediaColumns.MIME_TYPE,
                        MediaStore.MediaColumns.SIZE,
                        MediaStore.MediaColumns.DATE_MODIFIED,
                        MediaStore.MediaColumns.WIDTH,
                        MediaStore.MediaColumns.HEIGHT,
                        MediaStore.Video.Media.LATITUDE,
                        MediaStore.Video.Media.LONGITUDE,
                        MediaStore.Video.Media.BUCKET_ID,
                        MediaStore.Images.Media.MINI_THUMB_MAGIC,
                        MediaStore.Video.Media.DURATION};
                String selection = null;
                String[] selectionArgs = null;
                // The unfiltered video page, identical to loadVideo's query. What differs lies in
                // VideoGPSAsyncTask and the MediaGpsResp it produces.
                return pageLoader(activity, queryUri, projection, selection, selectionArgs, MediaStore.Video.Media.DATE_TAKEN, page);
            }

            @Override
            public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
                LogUtils.show(TAG, "search video finish !!!");
                if (null != data && data.getCount() > 0) {
                    VideoGPSAsyncTask task = new VideoGPSAsyncTask(page, data.getCount() == PAGE_SIZE, selectMap, new CallBack<MediaGpsResp>() {
                        @Override
                        public void onSuccess(MediaGpsResp info) {
                            LoaderManager.getInstance(activity).destroyLoader(ID_LOAD_VIDEO);
                            callBack.onSuccess(info);
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            LoaderManager.getInstance(activity).destroyLoader(ID_LOAD_VIDEO);
                            callBack.onFailure(code, msg);
                        }
                    });
                    task.execute(data);
                } else {
                    LoaderManager.getInstance(activity).destroyLoader(ID_LOAD_VIDEO);
                    callBack.onFailure(page, "");
                }
            }

            @Override
            public void onLoaderReset(@NonNull Loader<Cursor> loader) {
            }
        });
    }

    /**
     * The loader of one page of PAGE_SIZE rows, newest first by sortColumn. From Android 11 the
     * media provider rejects a "limit" in the sort order, so there the page goes in the query
     * arguments.
     */
    private static CursorLoader pageLoader(FragmentActivity activity, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortColumn, int page) {
        // Descending order puts the most recent DATE_TAKEN first, so page 0 holds the newest
        // PAGE_SIZE matching rows.
        String sortOrder = sortColumn + " DESC";
        // Below Android 11, the limit and offset ride inside the sort-order string. Page 2 gives
        // "<sortColumn> DESC limit 100 offset 200", which the provider appends to its ORDER BY.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return new CursorLoader(activity, uri, projection, selection, selectionArgs, sortOrder + " limit " + PAGE_SIZE + " offset " + page * PAGE_SIZE);
        }
        // From Android 11, the selection, its arguments, the order and the paging go into a Bundle
        // of query arguments. The Bundle is built once here and captured by the loader below, so
        // the page is fixed for that loader's lifetime.
        final Bundle queryArgs = new Bundle();
        queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection);
        queryArgs.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs);
        queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, sortOrder);
        queryArgs.putInt(ContentResolver.QUERY_ARG_LIMIT, PAGE_SIZE);
        queryArgs.putInt(ContentResolver.QUERY_ARG_OFFSET, page * PAGE_SIZE);
        // The superclass still receives selection and sort order, but loadInBackground is
        // overridden to call the Bundle form of ContentResolver.query. That is how QUERY_ARG_LIMIT
        // and QUERY_ARG_OFFSET reach the provider.
        return new CursorLoader(activity, uri, projection, selection, selectionArgs, sortOrder) {
            @Override
            public Cursor loadInBackground() {
                // Uri and projection are read back from the loader, while selection, arguments,
                // order, limit and offset all come from the captured Bundle.
                return getContext().getContentResolver().query(getUri(), getProjection(), queryArgs, null);
            }
        };
    }
}
