/* Stand-in for NoHttp 1.1 (com.yanzhenjie.nohttp.rest.JsonObjectRequest): a request whose body is read as a JSON object. */
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.RequestMethod;

import org.json.JSONObject;

public class JsonObjectRequest extends Request<JSONObject> {

    public JsonObjectRequest(String url, RequestMethod requestMethod) {
        super(url, requestMethod);
    }

    /** An empty body gives an empty object. */
    @Override
    protected JSONObject parseResponse(String body) throws Exception {
        return body.trim().isEmpty() ? new JSONObject() : new JSONObject(body);
    }
}
