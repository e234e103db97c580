/*
 * Builds a preview of a post before it is published. previewPost fills a PostDetailBean from the
 * form fields and the logged-in user's stored profile. A MediaTask then turns each picked
 * LocalMedia into a PostMediaBean on a background thread, finds a location for it and picks the
 * post type. Back on the main thread it attaches the media and calls PreviewCallBack. Locations
 * come from photo EXIF tags or the MediaStore video row. When those have no coordinates, the
 * capture time is matched against the user's saved TravelFootRo footprints.
 */
package com.calrifen.travel.model;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;
import androidx.exifinterface.media.ExifInterface;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.bean.PostDetailBean;
import com.calrifen.travel.bean.PostMediaBean;
import com.calrifen.travel.bean.realm.LoginUserRo;
import com.calrifen.travel.bean.realm.TravelFootRo;
import com.calrifen.travel.bridge.BridgeFactory;
import com.calrifen.travel.bridge.cache.database.RealmManager;
import com.calrifen.travel.model.source.PublishNormalDateSource;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.LogUtils;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PublishNormalModel implements PublishNormalDateSource {
    /**
     * Bean of the MediaTask now in doInBackground. The GPS helpers copy each coordinate they find
     * onto it, so the post ends up with the location of the last media item that had one.
     */
    private PostDetailBean mPostDetailBean;
    /**
     * Opened on demand by getRealm. getVideoGps may close it, and getRealm then reopens it.
     */
    private Realm mRealm;

    @Override
    public void previewPost(String postTile, String postDesc, List<String> postTags, List<LocalMedia> media,
                            String audioPath, String artLink, boolean isHide, PreviewCallBack previewCallBack) {
        // Each MediaTask gets its own bean and callback, so a second call does not touch the bean
        // an earlier task is still filling.
        PostDetailBean postDetailBean = new PostDetailBean();
        postDetailBean.setPosttitle(postTile);
        postDetailBean.setPostdesc(postDesc);
        postDetailBean.setTags(postTags);
        postDetailBean.setAudio(audioPath);
        postDetailBean.setArt_link(artLink);
        // Every preview gets a score of "5.0" and the date string GeneralUtils.getRightNowDate
        // returns for the yyyy-MM-dd pattern.
        postDetailBean.setTotal_score("5.0");
        postDetailBean.setUser_id(VSApplication.getUserId_2());
        postDetailBean.setPosttime(GeneralUtils.getRightNowDate("yyyy-MM-dd"));
        // This read uses the caller's thread. The Realm opened here is later used again on the
        // MediaTask worker thread for videos.
        LoginUserRo loginUserRo = getRealm().where(LoginUserRo.class)
                .equalTo("user_id", VSApplication.getUserId_2())
                .equalTo("loginStatus", true)
                .findFirst();
        // With no logged-in user row, level, name and head image stay unset in the preview.
        if (loginUserRo != null) {
            postDetailBean.setLevel(loginUserRo.getLevel());
            postDetailBean.setUsername(loginUserRo.getNick_name());
            postDetailBean.setHeadimg(loginUserRo.getHeadimgrul());
        }
        // The list becomes the task's varargs array. An empty list still runs the task and yields
        // a "photo" post with no media.
        LocalMedia[] medias = media.toArray(new LocalMedia[media.size()]);
        new MediaTask(postDetailBean, previewCallBack).execute(medias);
    }

    /**
     * Reads a photo's location from its EXIF tags, converting both GPS tags with
     * GeneralUtils.convertToDegree when both are present; otherwise the EXIF capture time is
     * matched to a footprint. Any exception is printed and the bean is returned with whatever was
     * already set.
     */
    private PostMediaBean getPhotoGps(PostMediaBean mediaBean) {
        try {
            ExifInterface exif = new ExifInterface(mediaBean.getImageUrl());
            String latitude = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
            String longitude = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
            if (GeneralUtils.isNotNull(longitude) && GeneralUtils.isNotNull(latitude)) {
                mediaBean.setLat(GeneralUtils.convertToDegree(latitude));
                mediaBean.setLng(GeneralUtils.convertToDegree(longitude));
                if (mPostDetailBean != null) {
                    mPostDetailBean.setLat(GeneralUtils.convertToDegree(latitude));
                    mPostDetailBean.setLng(GeneralUtils.convertToDegree(longitude));
                }
            } else {
                String dateTime = exif.getAttribute(ExifInterface.TAG_DATETIME);
                if (GeneralUtils.isNotNull(dateTime)) {
                    // EXIF stores time as "yyyy:MM:dd HH:mm:ss" with no zone, so it is read in the
                    // device's default time zone before being compared with saveTime in
                    // milliseconds.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.getDefault());
                    Date date = sdf.parse(dateTime);
                    // A separate instance is opened from mRealm's configuration because Realm
                    // instances are tied to their thread and this runs on the worker thread; it is
                    // closed below.
                    Realm realm = Realm.getInstance(mRealm.getConfiguration());
                    realm.beginTransaction();
                    // Selects footprints saved strictly after the capture time; after the
                    // ascending sort, the first is the nearest later one.
                    RealmResults<TravelFootRo> realmResults = realm.where(TravelFootRo.class)
                            .equalTo("userId", VSApplication.getUserId_2())
                            .greaterThan("saveTime", date.getTime())
                            .findAll();
                    realmResults = realmResults.sort("saveTime", Sort.ASCENDING);
                    realm.commitTransaction();
                    if (realmResults.size() > 0 && realmResults.first() != null) {
                        TravelFootRo travelFootRo = realmResults.first();
                        // Accepted only within 40,000 ms (40 s). A photo taken at t with a
                        // footprint saved at t+25,000 gets that position, but one saved at
                        // t+45,000 is ignored. A footprint saved exactly at t is never found,
                        // because the query uses greaterThan.
                        if (travelFootRo != null && (travelFootRo.getSaveTime() - date.getTime()) < (40 * 1000)) {
                            mediaBean.setLat(String.valueOf(travelFootRo.getLat()));
                            mediaBean.setLng(String.valueOf(travelFootRo.getLng()));
                            if (mPostDetailBean != null) {
                                mPostDetailBean.setLat(String.valueOf(travelFootRo.getLat()));
                                mPostDetailBean.setLng(String.valueOf(travelFootRo.getLng()));
                            }
                        }
                    }
                    realm.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mediaBean;
    }

    /**
     * 根据UIR获取视频的地理位置
     *
     * @param mediaBean 视频bean
     */
    private PostMediaBean getVideoGps(PostMediaBean mediaBean) {
        // Queries every external video row, ordered by title, to find the one whose DATA path
        // equals the video path.
        Cursor cursor = VSApplication.getInstance()
                .getApplicationContext()
                .getContentResolver()
                .query(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        null,
                        null,
                        null,
                        MediaStore.Video.Media.TITLE);
        try {
            if (cursor != null) {
                if (GeneralUtils.isNotNull(mediaBean.getVideo())) {
                    cursor.moveToFirst();
                    // The scan continues past a match, so every row with the same path is handled
                    // in turn.
                    while (!cursor.isAfterLast()) {
                        String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                        String longitude = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.LONGITUDE));
                        String latitude = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.LATITUDE));
                        long date_taken = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_TAKEN));
                        if (path.equals(mediaBean.getVideo())) {
                            LogUtils.show(getClass().getSimpleName(), "latitude : " + latitude + " longitude : " + longitude + " date_taken : " + date_taken);
                            // Stored coordinates are used as given. A row without them falls back
                            // to matching date_taken against footprints with the same 40,000 ms
                            // window as photos.
                            if (latitude != null && longitude != null) {
                                mediaBean.setLat(latitude);
                                mediaBean.setLng(longitude);
                                if (mPostDetailBean != null) {
                                    mPostDetailBean.setLat(latitude);
                                    mPostDetailBean.setLng(longitude);
                                }
                            } else if (GeneralUtils.isNotNull(date_taken)) {
                                // closeRealm afterwards shuts this shared instance, so the next
                                // getRealm call opens a new one.
                                Realm realm = getRealm();
                                realm.beginTransaction();
                                RealmResults<TravelFootRo> realmResults = realm.where(TravelFootRo.class)
                                        .equalTo("userId", VSApplication.getUserId_2())
                                        .greaterThan("saveTime", date_taken)
                                        .findAll();
                                realmResults = realmResults.sort("saveTime", Sort.ASCENDING);
                                realm.commitTransaction();
                                if (realmResults.size() > 0 && realmResults.first() != null) {
                                    TravelFootRo travelFootRo = realmResults.first();
                                    if (travelFootRo != null && (travelFootRo.getSaveTime() - date_taken) < (40 * 1000)) {
                                        mediaBean.setLat(String.valueOf(travelFootRo.getLat()));
                                        mediaBean.setLng(String.valueOf(travelFootRo.getLng()));
                                        if (mPostDetailBean != null) {
                                            mPostDetailBean.setLat(String.valueOf(travelFootRo.getLat()));
                                            mPostDetailBean.setLng(String.valueOf(travelFootRo.getLng()));
                                        }
                                    }
                                }
                                closeRealm();
                            }
                        }
                        cursor.moveToNext();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closed in finally, so the cursor is released even after an exception in the scan.
            if (cursor != null) cursor.close();
        }
        return mediaBean;
    }

    /**
     * Returns mRealm while it is open; when it is null or closed, a new one is taken from the
     * database bridge.
     */
    private Realm getRealm() {
        if (mRealm == null || mRealm.isClosed()) {
            RealmManager dbManager = BridgeFactory.getBridge("com.calrifen.travel.DATABASE");
            mRealm = dbManager.getRealm();
        }
        return mRealm;
    }

    private void closeRealm() {
        if (mRealm != null && !mRealm.isClosed()) mRealm.close();
    }

    @SuppressLint("StaticFieldLeak")
    private class MediaTask extends AsyncTask<LocalMedia, Integer, List<PostMediaBean>> {
        private final PostDetailBean mBean;
        private final PreviewCallBack mCallBack;

        MediaTask(PostDetailBean bean, PreviewCallBack callBack) {
            mBean = bean;
            mCallBack = callBack;
        }

        @Override
        protected List<PostMediaBean> doInBackground(LocalMedia... mediaTasks) {
            // Publishes this task's bean to the shared field so the GPS helpers can write
            // coordinates into it.
            mPostDetailBean = mBean;
            List<PostMediaBean> mediaList = new ArrayList<>();
            for (LocalMedia media : mediaTasks) {
                PostMediaBean mediaBean = new PostMediaBean();
                // A lone video makes a "video" post, a video among several makes "multimedia", and
                // a panorama makes "vr". A later item overwrites an earlier choice, so [video,
                // panorama] gives "vr" and [panorama, video] gives "multimedia".
                if (media.getMimeType() == PictureMimeType.ofVideo()) {
                    mediaBean.setVideo(media.getPath());
                    // A video uses its own path for the image and the thumbnail as well.
                    mediaBean.setImageUrl(media.getPath());
                    mediaBean.setThumbnail_image(media.getPath());
                    mediaBean.setType("video");
                    // Item type 2 marks a video entry; photo entries leave it unset.
                    mediaBean.setItemType(2);
                    mediaBean.setImageDesc(media.getImageDesc());
                    mediaBean.setWidth(String.valueOf(media.getWidth()));
                    mediaBean.setHeight(String.valueOf(media.getHeight()));
                    mediaBean = getVideoGps(mediaBean);
                    if (mediaTasks.length == 1) {
                        mPostDetailBean.setPost_type("video");
                    } else {
                        mPostDetailBean.setPost_type("multimedia");
                    }
                } else {
                    mediaBean.setImageUrl(media.getPath());
                    mediaBean.setThumbnail_image(media.getPath());
                    mediaBean.setImageDesc(media.getImageDesc());
                    mediaBean.setWidth(String.valueOf(media.getWidth()));
                    mediaBean.setHeight(String.valueOf(media.getHeight()));
                    mediaBean = getPhotoGps(mediaBean);
                    if (media.getMimeType() == PictureMimeType.ofPanorama()) {
                        mPostDetailBean.setPost_type("vr");
                    }
                }
                mediaList.add(mediaBean);
            }
            // When no video or panorama set a type, it falls back to "photo".
            if (!GeneralUtils.isNotNull(mPostDetailBean.getPost_type())) {
                mPostDetailBean.setPost_type("photo");
            }
            return mediaList;
        }

        @Override
        protected void onPostExecute(List<PostMediaBean> result) {
            super.onPostExecute(result);
            // A cancelled task, or one with no callback, delivers nothing. Otherwise the same list
            // is set as both photos and resource.
            if (mCallBack != null && !isCancelled()) {
                mBean.setPhotos(result);
                mBean.setResource(result);
                mCallBack.onPreview(mBean);
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }

    /**
     * Receives the filled preview bean on the main thread once all media are processed.
     */
    public interface PreviewCallBack {
        void onPreview(PostDetailBean detailBean);
    }

}
