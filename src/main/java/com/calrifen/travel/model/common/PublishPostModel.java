/*
 * Groups the work of publishing a post. Three publish calls differ only in endpoint and parameter
 * type: each serializes its parameter into a "result" field, sends it as a POST with a PUT
 * override and turns the JSON reply into a BaseResponse. compressVideo re-encodes a video with
 * FFmpeg, and each failure it catches falls back to the original file. getVideoGPS and
 * saveVideoCover run on AsyncTasks and report back on the main thread through their own callback
 * interfaces. The location lookup reads footprints through a lazily opened Realm that is closed
 * after each use.
 */
package com.calrifen.travel.model.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.FFmpegExecuteResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.realm.TravelFootRo;
import com.calrifen.travel.bean.realm.UploadFileRo;
import com.calrifen.travel.bean.upload.PostMediaParam;
import com.calrifen.travel.bean.upload.PostNormalParam;
import com.calrifen.travel.bean.upload.PostProParam;
import com.calrifen.travel.bridge.BridgeFactory;
import com.calrifen.travel.bridge.cache.database.RealmManager;
import com.calrifen.travel.bridge.cache.localstorage.FileStorageManager;
import com.calrifen.travel.bridge.http.HttpCallServer;
import com.calrifen.travel.bridge.http.UnityResponseListener;
import com.calrifen.travel.bridge.json.GsonHelper;
import com.calrifen.travel.model.source.PublishPostDataSource;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.LogUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * <pre>
 *     desc   :    发帖模块
 * </pre>
 */
public class PublishPostModel implements PublishPostDataSource {
    /**
     * Holds the last callback passed to getVideoGPS; SearchGPSTask reports through its own copy.
     */
    private static VideoGPSCallBack mGPSCallBack;
    /**
     * Static because SaveVideoCoverTask is a static nested class and can only reach the callback
     * through this field, which is overwritten by each saveVideoCover call.
     */
    private static SaveVideoCoverCallBack mSaveVideoCoverCallBack;
    /**
     * Opened by getRealm and closed by closeRealm around each footprint lookup, so it is usually
     * closed between calls.
     */
    private Realm mRealm;
    /**
     * Publishes a text post to the "publish" endpoint; success delivers the parsed BaseResponse,
     * failure only the response code and message.
     */
    @Override
    public void publishNormalPost(String taskTag, PostNormalParam normalParam, final CallBack<BaseResponse> callBack) {
        HttpCallServer mcallServer = (HttpCallServer) BridgeFactory.getBridge("com.calrifen.travel.HTTP");
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(VSApplication.getBaseUrl() + "publish", RequestMethod.POST);
        request.setCancelSign(taskTag);
        // The POST carries "_method" = "PUT", the same override used by all three publish calls.
        request.add("_method", "PUT");
        request.add("result", GsonHelper.toJson(normalParam));
        mcallServer.add(taskTag, request, new UnityResponseListener<JSONObject>() {
            @Override
            public void onSucceed(int what, JSONObject response) {
                BaseResponse mBaseResponse = GsonHelper.toType(response.toString(), BaseResponse.class);
                callBack.onSuccess(mBaseResponse);
            }

            @Override
            public void onFailed(int what, int responseCode, String errMsg, JSONObject response) {
                callBack.onFailure(responseCode, errMsg);
            }
        });
    }

    /**
     * Same flow as publishNormalPost, but it sends a PostMediaParam to the "publishmultimedia"
     * endpoint.
     */
    @Override
    public void publishMediaPost(String taskTag, PostMediaParam param, final CallBack<BaseResponse> callBack) {
        HttpCallServer mcallServer = (HttpCallServer) BridgeFactory.getBridge("com.calrifen.travel.HTTP");
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(VSApplication.getBaseUrl() + "publishmultimedia", RequestMethod.POST);
        request.setCancelSign(taskTag);
        request.add("_method", "PUT");
        request.add("result", GsonHelper.toJson(param));
        mcallServer.add(taskTag, request, new UnityResponseListener<JSONObject>() {
            @Override
            public void onSucceed(int what, JSONObject response) {
                BaseResponse mBaseResponse = GsonHelper.toType(response.toString(), BaseResponse.class);
                callBack.onSuccess(mBaseResponse);
            }

            @Override
            public void onFailed(int what, int responseCode, String errMsg, JSONObject response) {
                callBack.onFailure(responseCode, errMsg);
            }
        });
    }

    /**
     * Same flow again, with a PostProParam sent to the "publishmix" endpoint.
     */
    @Override
    public void publishProPost(String taskTag, PostProParam param, final CallBack<BaseResponse> callBack) {
        HttpCallServer mcallServer = (HttpCallServer) BridgeFactory.getBridge("com.calrifen.travel.HTTP");
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(VSApplication.getBaseUrl() + "publishmix", RequestMethod.POST);
        request.setCancelSign(taskTag);
        request.add("_method", "PUT");
        request.add("result", GsonHelper.toJson(param));
        mcallServer.add(taskTag, request, new UnityResponseListener<JSONObject>() {
            @Override
            public void onSucceed(int what, JSONObject response) {
                BaseResponse mBaseResponse = GsonHelper.toType(response.toString(), BaseResponse.class);
                callBack.onSuccess(mBaseResponse);
            }

            @Override
            public void onFailed(int what, int responseCode, String errMsg, JSONObject response) {
                callBack.onFailure(responseCode, errMsg);
            }
        });
    }

    @Override
    public void compressVideo(Context context, final UploadFileRo videoFile, final CompressVideoCallBack compressVideoCallBack) {
        //确定输入路径
        final String in = videoFile.getPath();
        //确定输出路径
        String outPut = ((FileStorageManager) BridgeFactory.getBridge("com.calrifen.travel.LOCAL_FILE_STORAGE")).getVideoCompressPath() + videoFile.getFileType() + System.currentTimeMillis() + ".mp4";
        // The output path is stored on the record before FFmpeg runs, so the fallbacks below must
        // reset it to the source path when no compressed file is produced.
        videoFile.setCompressPath(outPut);
        StringBuilder command = new StringBuilder();
        // "-y" lets FFmpeg overwrite an existing output file. The word "input" added next is a
        // placeholder that is swapped for the real path after the split.
        command.append("-y");
        //添加输入路径参数
        command.append(" -i ").append("input");
        //添加编码器参数,默认libx264
        command.append(" -c:v libx264");
        //压缩等级
        command.append(" -preset ").append("superfast");
        //确定压缩码率大小
        command.append(" -maxrate ").append("2800k");
        //确定码率缓冲大小
        command.append(" -bufsize ").append("1875k");
        //视频流比特率
        command.append(" -b:v ").append("2300k");
        //添加输出路径参数
        command.append(" ").append(outPut);
        //统计视频时长
        final MediaMetadataRetriever retr = new MediaMetadataRetriever();
        // The duration is read only to turn FFmpeg's elapsed time into a fraction, which drives
        // the progress callback.
        retr.setDataSource(in);
        // Duration metadata is in milliseconds and is turned into seconds, e.g. "95000" gives
        // 95.0. A missing duration makes parseInt throw here, and the original video is sent.
        double duration;
        try {
            duration = Double.parseDouble(String.valueOf(Integer.parseInt(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)))) / 1000;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            videoFile.setCompressPath(videoFile.getPath());
            compressVideoCallBack.onCompressVideoSuccess(videoFile);
            return;
        } finally {
            retr.release();
        }
        final double totalSecond = duration;
        // Splitting on spaces gives ["-y", "-i", "input", ...], so index 2 is the placeholder.
        // Putting the source path in after the split keeps a path with spaces as one argument.
        String[] args = command.toString().split(" ");
        args[2] = in;
        try {
            // Runs asynchronously. Each branch ends in onCompressVideoSuccess, either with the
            // compressed path or with the original path restored.
            FFmpeg.getInstance(context).execute(args, new FFmpegExecuteResponseHandler() {
                @Override
                public void onSuccess(String message) {
                    LogUtils.show("ffmpeg", "FFmpeg execute onSuccess : " + message);
                    compressVideoCallBack.onCompressVideoSuccess(videoFile);
                }

                @Override
                public void onProgress(String message) {
                    LogUtils.show("ffmpeg", "FFmpeg execute onProgress : " + message);
                    // An empty result (no time found in the line) or "0" (no usable duration) is
                    // one character or less, so the length check skips both.
                    String percent = getProgress(message, totalSecond);
                    if (percent.length() > 1) {
                        double percent_int = Double.parseDouble(getProgress(message, totalSecond));
                        LogUtils.show("ffmpeg", "FFmpeg execute onProgress percent: " + percent_int);
                        // The fraction becomes a whole percent, for example 0.947 gives 94. Values
                        // at or below 0 and at or above 100 are not reported, so the caller never
                        // sees 0 or 100 from this path.
                        int progress = (int) (percent_int * 100);
                        LogUtils.show("ffmpeg", "FFmpeg execute onProgress progress: " + progress);
                        if(progress <= 0 || progress >= 100){
                            return;
                        }
                        // Only FFmpeg's per-frame status lines are turned into progress; other log
                        // lines that carry a time (such as the input duration) are ignored.
                        if(message.startsWith("frame=")){
                            compressVideoCallBack.onCompressVideoOnProgress(progress);
                        }
                    }
                }

                @Override
                public void onFailure(String message) {
                    LogUtils.show("ffmpeg", "FFmpeg execute onFailure : " + message);
                    //压缩失败不能影响流程，直接发送原视频
                    videoFile.setCompressPath(videoFile.getPath());
                    // The caller cannot tell this fallback from a real compression except by
                    // comparing the compress path with the source path.
                    compressVideoCallBack.onCompressVideoSuccess(videoFile);
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onFinish() {

                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            // Thrown when FFmpeg is already running a command; the video is passed on unchanged
            // rather than queued.
            e.printStackTrace();
            videoFile.setCompressPath(videoFile.getPath());
            compressVideoCallBack.onCompressVideoSuccess(videoFile);
        }
    }

    /**
     * 获取当前压缩进度
     * */
    private String getProgress(String str, double totalSecond){
        String progress = "";
        Matcher mimeTypeMatcher = Pattern.compile("00:\\d{2}:\\d{2}").matcher(str);
        if (mimeTypeMatcher.find()){
            String time =  mimeTypeMatcher.group(0);
            String[] times = time.split(":");
            Double value = Double.parseDouble(times[1])*60 + Double.parseDouble(times[2]);
            if(0 != totalSecond){ //防止脏数据时totalSecond为0，分母不能为0.
                progress = value/totalSecond + "";
            }else{
                progress = "0";
            }
        }
        return progress;
    }

    @Override
    public void getVideoGPS(UploadFileRo videoFile, VideoGPSCallBack gpsCallBack) {
        // The task gets the callback directly and does not read this static field.
        mGPSCallBack = gpsCallBack;
        new SearchGPSTask(gpsCallBack).execute(videoFile);
    }

    /**
     * Non-static so the background work can use the outer getRealm and closeRealm.
     */
    @SuppressLint("StaticFieldLeak")
    private class SearchGPSTask extends AsyncTask<UploadFileRo, Integer, UploadFileRo> {
        private final VideoGPSCallBack mCallBack;

        SearchGPSTask(VideoGPSCallBack callBack) {
            mCallBack = callBack;
        }

        @Override
        protected UploadFileRo doInBackground(UploadFileRo... uploadFileRos) {
            UploadFileRo videoFile = uploadFileRos[0];
            // Queries every external video with all columns, ordered by title. Each row is
            // compared by path, and the loop goes on through all rows after a match.
            Cursor cursor = VSApplication.getInstance().getApplicationContext().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, "title");
            try {
                if(cursor != null) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                        String longitude = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.LONGITUDE));
                        String latitude = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.LATITUDE));
                        long date_taken = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_TAKEN));
                        if (path.equals(videoFile.getPath())) {
                            LogUtils.show(getClass().getSimpleName(), "latitude : " + latitude + " longitude : " + longitude + " date_taken : " + date_taken);
                            // Coordinates stored with the video are used only when both latitude
                            // and longitude are present; otherwise the recorded footprints are
                            // searched.
                            if(latitude != null && longitude != null){
                                videoFile.setLng(longitude);
                                videoFile.setLat(latitude);
                            }else{
                                if(GeneralUtils.isNotNull(date_taken)){
                                    Realm realm = getRealm();
                                    realm.beginTransaction();
                                    // Finds this user's footprints saved after the video's taken
                                    // time, earliest first, so the first one is the nearest later
                                    // point.
                                    RealmResults<TravelFootRo> results = realm.where(TravelFootRo.class)
                                            .equalTo("userId", VSApplication.getUserId_2())
                                            .greaterThan("saveTime", date_taken)
                                            .findAll();
                                    results = results.sort("saveTime", Sort.ASCENDING);
                                    realm.commitTransaction();
                                    // The first footprint is used only if it was saved within 40
                                    // seconds after the video: taken at 1,000,000 ms and saved at
                                    // 1,025,000 ms gives 25,000 < 40,000, so it is used, but a gap
                                    // of 45,000 ms is not.
                                    if(results.size() > 0 && results.first() != null){
                                        //时间相差40秒内，以视频创建时间为基准，找出最贴近的轨迹点
                                        TravelFootRo first = results.first();
                                        if(first != null && first.getSaveTime() - date_taken < 40*1000){
                                            videoFile.setLng(String.valueOf(first.getLng()));
                                            videoFile.setLat(String.valueOf(first.getLat()));
                                        }
                                    }
                                    // Closing here means the next lookup opens a fresh Realm on
                                    // its own worker thread through getRealm.
                                    closeRealm();
                                }
                            }
                        }
                        cursor.moveToNext();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if(cursor != null){
                    cursor.close();
                }
            }
            return videoFile;
        }

        @Override
        protected void onPostExecute(UploadFileRo videoFile) {
            super.onPostExecute(videoFile);
            // onPostExecute runs on the main thread, so the callback can update the UI.
            if(mCallBack != null){
                mCallBack.onVideoGPSSuccess(videoFile);
            }
        }

    }

    public interface VideoGPSCallBack {
        void onVideoGPSSuccess(UploadFileRo videoFile);
    }

    @Override
    public void saveVideoCover(String videoPath, String savePath, SaveVideoCoverCallBack saveCallBack) {
        mSaveVideoCoverCallBack = saveCallBack;
        // The paths are passed as varargs: index 0 is the video to read, index 1 is where the JPEG
        // cover is written.
        new SaveVideoCoverTask().execute(videoPath, savePath);
    }

    private static class SaveVideoCoverTask extends AsyncTask<String, Integer, UploadFileRo> {
        @Override
        protected UploadFileRo doInBackground(String... strings) {
            String videoPath = strings[0];
            String coverPath = strings[1];
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(videoPath);
            // Takes a frame from the video to use as the cover. A null bitmap is reported as an
            // IOException below and no cover is written.
            Bitmap bitmap = mediaMetadataRetriever.getFrameAtTime();
            mediaMetadataRetriever.release();
            FileOutputStream out = null;
            try {
                if (bitmap == null) {
                    throw new IOException("No frame could be extracted from " + videoPath);
                }
                File file = new File(coverPath);
                // An older file at the same path is removed first, so a failed write does not
                // leave a stale cover behind.
                if (file.exists()) {
                    file.delete();
                }
                out = new FileOutputStream(file);
                //先按100%质量压缩，如果大于384KB，每次降低10%循环压缩，最低20%，最后按选定的质量写入文件
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                int options = 100;
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，100 表示不压缩，把压缩后的数据存放到baos中
                int imageLength = baos.toByteArray().length;
                // 393216 bytes is 384 × 1024. With a 500 KB image at quality 100 and 350 KB at 90,
                // the loop stops at 90 and that quality is used for the file. Once quality reaches
                // 20, the loop writes at 20 and stops without measuring again.
                while (imageLength > 393216) {
                    options = options - 10;
                    baos.reset();
                    if (options <= 20) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 20, baos);
                        break;
                    }
                    bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
                    imageLength = baos.toByteArray().length;
                }
                // The buffer is only used to measure size; the bitmap is compressed again straight
                // into the file at the chosen quality.
                bitmap.compress(Bitmap.CompressFormat.JPEG, options, out);
                out.flush();
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            UploadFileRo file = new UploadFileRo();
            // The timestamp suffix keeps covers made at different times from sharing a key.
            file.setPrimaryKey("video_cover" + System.currentTimeMillis());
            file.setPath(coverPath);
            file.setCompressPath(coverPath);
            file.setFileType("video_cover");
            file.setPostType("video");
            file.setProFileType("pro_video_cover");

            return file;
        }

        @Override
        protected void onPostExecute(UploadFileRo videoCover) {
            super.onPostExecute(videoCover);
            // Reads the static callback, so it reports to the one set by the latest saveVideoCover
            // call.
            if(mSaveVideoCoverCallBack != null){
                mSaveVideoCoverCallBack.saveCoverSuccess(videoCover);
            }
        }
    }

    public interface SaveVideoCoverCallBack {
        void saveCoverSuccess(UploadFileRo videoCover);
    }

    /**
     * Reopens from the database bridge whenever the cached instance is missing or closed.
     */
    private Realm getRealm(){
        if(mRealm == null || mRealm.isClosed()){
            mRealm = ((RealmManager) BridgeFactory.getBridge("com.calrifen.travel.DATABASE")).getRealm();
        }
        return mRealm;
    }

    /**
     * Does nothing if no Realm is open, so it can be called more than once.
     */
    private void closeRealm(){
        if(mRealm != null && !mRealm.isClosed()){
            mRealm.close();
        }
    }
}
