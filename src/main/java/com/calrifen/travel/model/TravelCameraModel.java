/*
 * Requests weather for a city and burns a PNG overlay onto a video with FFmpeg. getWeather posts
 * the city with the user's token and id, and passes the parsed response or the failure code
 * straight to the callback. syntheticVideo builds an FFmpeg command and reads the input's duration
 * so getProgress can turn FFmpeg's timestamp lines into fractions. It reports percentages and, on
 * success, the output path.
 */
package com.calrifen.travel.model;

import android.media.MediaMetadataRetriever;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.FFmpegExecuteResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.google.gson.reflect.TypeToken;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.WeatherBean;
import com.calrifen.travel.bridge.BridgeFactory;
import com.calrifen.travel.bridge.cache.localstorage.FileStorageManager;
import com.calrifen.travel.bridge.http.HttpCallServer;
import com.calrifen.travel.bridge.http.UnityResponseListener;
import com.calrifen.travel.bridge.json.GsonHelper;
import com.calrifen.travel.model.source.TravelCameraDataSource;
import com.calrifen.travel.utils.LogUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class TravelCameraModel implements TravelCameraDataSource {

    /**
     * Progress is reported as a whole percent from 1 to 99; onSuccess receives the output video
     * path.
     */
    public interface SyntheticVideoCallBack extends CallBack<String> {
        void onSyntheticProgress(int progress);
    }

    @Override
    public void getWeather(String sign, String city, final CallBack<BaseResponse<WeatherBean>> callBack) {
        HttpCallServer httpCallServer = BridgeFactory.getBridge("com.calrifen.travel.HTTP");
        Map<String, Object> map = new HashMap<>();
        map.put("token", VSApplication.getUserToken());
        map.put("user_id", VSApplication.getUserId_2());
        map.put("city", city);
        Request request;
        request = NoHttp.createJsonObjectRequest(VSApplication.getBaseUrl() + "tourcamera", RequestMethod.POST);
        request.setCancelSign(sign);
        request.set("_method", "PUT");
        request.set("result", GsonHelper.toJson(map));
        httpCallServer.add(sign, request, new UnityResponseListener<JSONObject>() {
            @Override
            public void onSucceed(int what, JSONObject response) {
                // The callback must be non-null here; a body that does not parse is passed on as
                // null rather than turned into a failure.
                BaseResponse<WeatherBean> mBaseResponse = GsonHelper.toType(response.toString(), new TypeToken<BaseResponse<WeatherBean>>() {
                }.getType());
                callBack.onSuccess(mBaseResponse);
            }

            @Override
            public void onFailed(int what, int responseCode, String errorMessage, JSONObject response) {
                callBack.onFailure(responseCode, errorMessage);
            }
        });
    }

    @Override
    public void syntheticVideo(String inVideoPath, String inWeatherPngPath, final SyntheticVideoCallBack callBack) {
        FileStorageManager mFileFileStorageManager = BridgeFactory.getBridge("com.calrifen.travel.LOCAL_FILE_STORAGE");
        // The output file is named after the current milliseconds inside the compress directory.
        final String outVideoPath = mFileFileStorageManager.getVideoCompressPath() + System.currentTimeMillis() + ".mp4";
        // The command is joined with spaces and later split on single spaces, so input and output
        // paths must contain no spaces or they become separate arguments.
        StringBuilder commandSb = new StringBuilder();
        commandSb.append("-y");
        commandSb.append(" -i");
        commandSb.append(" " + inVideoPath);
        commandSb.append(" -i");
        commandSb.append(" " + inWeatherPngPath);
        commandSb.append(" -filter_complex");
        // Centres the PNG on the frame: a 1920x1080 video with a 400x200 image gives x = 760 and y
        // = 440.
        commandSb.append(" overlay=(main_w-overlay_w)/2:(main_h-overlay_h)/2");
        // Encodes with H.264 at the superfast preset, aiming for 2300k while capping at 2800k with
        // a 1875k buffer.
        commandSb.append(" -c:v");
        commandSb.append(" libx264");
        commandSb.append(" -preset");
        commandSb.append(" superfast");
        commandSb.append(" -maxrate");
        commandSb.append(" 2800k");
        commandSb.append(" -bufsize");
        commandSb.append(" 1875k");
        commandSb.append(" -b:v");
        commandSb.append(" 2300k");
        commandSb.append(" " + outVideoPath);
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        retr.setDataSource(inVideoPath);
        // Duration comes back as milliseconds in a string; a file with no duration metadata makes
        // parseInt throw before FFmpeg starts.
        String videoTimeStr = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);// 播放时长单位为毫秒
        int lengthStr = Integer.parseInt(videoTimeStr);
        // Converts to seconds, e.g. 45300 ms becomes 45.3.
        double videoLength = Double.parseDouble(String.valueOf(lengthStr)) / 1000.0;
        try {
            FFmpeg.getInstance(VSApplication.getInstance()).execute(commandSb.toString().split(" "), new FFmpegExecuteResponseHandler() {
                @Override
                public void onStart() {
                }

                @Override
                public void onProgress(String message) {
                    LogUtils.show("ffmpeg", "FFmpeg execute onProgress : " + message);
                    // getProgress returns an empty string when no timestamp is found and "0" when
                    // the length is zero; both have length 1 or less and are skipped.
                    if (getProgress(message,videoLength).length()>1) {
                        double fraction = Double.parseDouble(getProgress(message,videoLength));
                        LogUtils.show("ffmpeg", "FFmpeg execute onProgress percent: " + fraction);
                        int percent = (int) (fraction * 100);
                        LogUtils.show("ffmpeg", "FFmpeg execute onProgress progress: " + percent);
                        // Only encoder status lines starting with "frame=" are reported, which
                        // excludes the header line that also holds a timestamp. For example,
                        // 00:00:20 of a 45.3 s input gives 0.4415, reported as 44.
                        if (percent > 0 && percent < 100 && message.startsWith("frame=")) {
                            callBack.onSyntheticProgress(percent);
                        }
                    }
                }

                @Override
                public void onSuccess(final String message) {
                    LogUtils.show("ffmpeg", "FFmpeg execute onSuccess : " + message);

                    callBack.onSuccess(outVideoPath);
                }

                @Override
                public void onFailure(String message) {
                    LogUtils.show("ffmpeg", "FFmpeg execute onFailure : " + message);
                    // FFmpeg failures always use code 0, with FFmpeg's output as the message.
                    callBack.onFailure(0,message);
                }

                @Override
                public void onFinish() {
                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            // When another FFmpeg command is still running, the call fails at once with code 0 and
            // nothing is encoded.
            e.printStackTrace();
            callBack.onFailure(0, e.getMessage());
        }
    }

    private String getProgress(String line,double videoLength) {
        // Finds the first timestamp in the line whose hour field is 00; fractional seconds after
        // the match are ignored.
        Pattern pattern = Pattern.compile("00:\\d{2}:\\d{2}");
        Matcher matcher = pattern.matcher(line);
        if (matcher.find()) {

            String time = matcher.group(0);

            String[] parts = time.split(":");

            // Minutes and seconds become seconds: "00:01:05" gives 65, and with a 130 s video the
            // result is "0.5".
            Double duration = Double.parseDouble(parts[1])*60+Double.parseDouble(parts[2]);

            // A zero length returns "0" instead of dividing, and the caller's length check then
            // drops it.
            if(videoLength!=0) {

                return (duration/videoLength)+"";

            }

            return 0+"";

        }
        return "";
    }
}
