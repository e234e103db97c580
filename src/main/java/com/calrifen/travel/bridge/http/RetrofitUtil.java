/*
 * Static helpers that build OkHttp request bodies: plain text parts, multipart file parts and a
 * parameter map that carries any object as one JSON string.
 */
package com.calrifen.travel.bridge.http;

import com.calrifen.travel.bridge.json.GsonHelper;
import com.calrifen.travel.utils.LogUtils;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RetrofitUtil {

    public static RequestBody convertToRequestBody(String param) {
        // The String overload encodes the text as UTF-8.
        return RequestBody.create(param, MediaType.parse("text/plain"));
    }

    public static MultipartBody.Part filesToMultipartBodyParts(File file, String filePrefix) {
        String key = filePrefix;
        RequestBody requestBody = RequestBody.create(file, MediaType.parse("multipart/form-data"));
        // filePrefix becomes the form field name, and the file's own name is sent as the part's
        // file name.
        return MultipartBody.Part.createFormData(key,file.getName(),requestBody);
    }

    public static <T> HashMap<String, String> getParams(T param) {
        HashMap<String, String> hashMap = new HashMap<>();
        // The map always holds exactly these two entries, whatever the type of param.
        hashMap.put("_method", "PUT");
        hashMap.put("result", GsonHelper.toJson(param));
        // Serializes param a second time only to log it under RetrofitClient's tag.
        LogUtils.show(RetrofitClient.TAG, "--> Params " + GsonHelper.toJson(param));
        return hashMap;
    }
}
