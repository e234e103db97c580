/* Stand-in for NoHttp 1.1 (com.yanzhenjie.nohttp.rest.Request): a form request; sent url-encoded, or multipart once a file is added. */
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.FileBinary;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Parameters keep their order; add appends a value to a key, set replaces the key's values.
 * {@link #parseResponse} turns the body into the result type.
 */
public abstract class Request<T> {

    private final String mUrl;
    private final RequestMethod mMethod;
    private final Map<String, List<Object>> mParams = new LinkedHashMap<>();
    private Object mCancelSign;
    private int mConnectTimeout;
    private int mReadTimeout;
    private volatile boolean mCanceled;
    private volatile HttpURLConnection mConnection;

    protected Request(String url, RequestMethod requestMethod) {
        mUrl = url;
        mMethod = requestMethod;
        mConnectTimeout = NoHttp.getInitializeConfig().getConnectTimeout();
        mReadTimeout = NoHttp.getInitializeConfig().getReadTimeout();
    }

    public String url() {
        return mUrl;
    }

    public void add(String key, String value) {
        values(key).add(value == null ? "" : value);
    }

    public void add(String key, FileBinary binary) {
        values(key).add(binary);
    }

    public void set(String key, String value) {
        mParams.remove(key);
        add(key, value);
    }

    public Map<String, List<Object>> getParamKeyValues() {
        return mParams;
    }

    public void setCancelSign(Object sign) {
        mCancelSign = sign;
    }

    public void setConnectTimeout(int connectTimeout) {
        mConnectTimeout = connectTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        mReadTimeout = readTimeout;
    }

    protected abstract T parseResponse(String body) throws Exception;

    private List<Object> values(String key) {
        List<Object> values = mParams.get(key);
        if (values == null) {
            values = new ArrayList<>();
            mParams.put(key, values);
        }
        return values;
    }

    Object getCancelSign() {
        return mCancelSign;
    }

    boolean isCanceled() {
        return mCanceled;
    }

    void cancel() {
        mCanceled = true;
        HttpURLConnection connection = mConnection;
        if (connection != null) {
            connection.disconnect();
        }
    }

    /**
     * Sends the request, again up to {@code retries} times after an I/O error, and parses the body
     * of the answer whatever its status code.
     */
    Response<T> perform(int retries) {
        IOException failure = null;
        for (int attempt = 0; attempt <= retries && !mCanceled; attempt++) {
            try {
                Object[] answer = send();
                int code = (Integer) answer[0];
                try {
                    return new Response<>(code, parseResponse((String) answer[1]), null);
                } catch (Exception e) {
                    return new Response<>(code, null, e);
                }
            } catch (IOException e) {
                failure = e;
            }
        }
        return new Response<>(-1, null, failure);
    }

    /** Sends the request once; returns the status code and the body read from it. */
    private Object[] send() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(mUrl).openConnection();
        mConnection = connection;
        try {
            connection.setConnectTimeout(mConnectTimeout);
            connection.setReadTimeout(mReadTimeout);
            connection.setRequestMethod(mMethod.name());
            connection.setRequestProperty("Accept", "application/json, */*");
            connection.setDoOutput(true);
            if (hasFile()) {
                writeMultipart(connection);
            } else {
                byte[] body = formBody();
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                connection.setFixedLengthStreamingMode(body.length);
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            }
            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String body = "";
            if (in != null) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[8192];
                int n;
                while ((n = in.read(chunk)) != -1) {
                    buffer.write(chunk, 0, n);
                }
                in.close();
                body = buffer.toString("UTF-8");
            }
            return new Object[]{code, body};
        } finally {
            connection.disconnect();
            mConnection = null;
        }
    }

    private boolean hasFile() {
        for (List<Object> values : mParams.values()) {
            for (Object value : values) {
                if (value instanceof FileBinary) {
                    return true;
                }
            }
        }
        return false;
    }

    private byte[] formBody() throws IOException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, List<Object>> e : mParams.entrySet()) {
            for (Object value : e.getValue()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
            }
        }
        return body.toString().getBytes("UTF-8");
    }

    private void writeMultipart(HttpURLConnection connection) throws IOException {
        String boundary = "--NoHttpBoundary" + System.nanoTime();
        List<byte[]> heads = new ArrayList<>();
        List<File> files = new ArrayList<>();
        long length = 0;
        for (Map.Entry<String, List<Object>> e : mParams.entrySet()) {
            for (Object value : e.getValue()) {
                StringBuilder head = new StringBuilder("--").append(boundary).append("\r\n")
                        .append("Content-Disposition: form-data; name=\"").append(e.getKey()).append('"');
                File file = null;
                if (value instanceof FileBinary) {
                    file = ((FileBinary) value).getFile();
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    head.append("; filename=\"").append(file.getName()).append("\"\r\n")
                            .append("Content-Type: ").append(type == null ? "application/octet-stream" : type)
                            .append("\r\n\r\n");
                } else {
                    head.append("\r\nContent-Type: text/plain; charset=utf-8\r\n\r\n").append(value);
                }
                byte[] h = head.toString().getBytes("UTF-8");
                heads.add(h);
                files.add(file);
                length += h.length + (file == null ? 0 : file.length()) + 2;
            }
        }
        byte[] end = ("--" + boundary + "--\r\n").getBytes("UTF-8");
        length += end.length;
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        connection.setFixedLengthStreamingMode(length);
        OutputStream out = connection.getOutputStream();
        for (int i = 0; i < heads.size(); i++) {
            out.write(heads.get(i));
            File file = files.get(i);
            if (file != null) {
                InputStream in = new FileInputStream(file);
                try {
                    byte[] chunk = new byte[8192];
                    int n;
                    while ((n = in.read(chunk)) != -1) {
                        out.write(chunk, 0, n);
                    }
                } finally {
                    in.close();
                }
            }
            out.write('\r');
            out.write('\n');
        }
        out.write(end);
        out.close();
    }
}
