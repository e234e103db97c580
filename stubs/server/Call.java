/* Replacement of the app's API server (stubs/server): one request as a handler sees it. */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * One request, parsed. Form requests carry {@code _method=PUT} and {@code result=<JSON of the
 * param bean>}; multipart requests carry text parts ({@code _method}, {@code token},
 * {@code user_id}, ...) and file parts. {@link #param} looks a name up in the JSON first and
 * then in the plain fields, so a handler reads both kinds alike.
 */
public final class Call {

    private static final Gson GSON = new Gson();

    private final JsonObject json;
    private final Map<String, String> fields;
    private final List<Upload> files;
    private final Store store;
    private final User caller;

    Call(JsonObject json, Map<String, String> fields, List<Upload> files,
         Store store, User caller) {
        this.json = json;
        this.fields = fields;
        this.files = files;
        this.store = store;
        this.caller = caller;
    }

    public Store store() {
        return store;
    }

    /**
     * The user whose token came with the request; never null on a {@link ApiServer#route} path,
     * null on an open path when no known token came.
     */
    public User caller() {
        return caller;
    }

    /** The parsed {@code result} object (empty when the request had none). */
    public JsonObject json() {
        return json;
    }

    /** The {@code result} object read as the given class. */
    public <T> T bean(Class<T> type) {
        return GSON.fromJson(json, type);
    }

    /**
     * The named value: a JSON member of {@code result} (primitives as their string, arrays and
     * objects as JSON text), else a form field or text part; null when absent.
     */
    public String param(String name) {
        JsonElement element = json.get(name);
        if (element != null && !element.isJsonNull()) {
            return element.isJsonPrimitive() ? element.getAsString() : element.toString();
        }
        return fields.get(name);
    }

    /** The named value, or {@code fallback} when it is absent or empty. */
    public String param(String name, String fallback) {
        String value = param(name);
        return value == null || value.isEmpty() ? fallback : value;
    }

    /** The named value as an int, or {@code fallback} when it is absent or no number. */
    public int intParam(String name, int fallback) {
        String value = param(name);
        if (value == null) {
            return fallback;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** Every file part, in the order sent. */
    public List<Upload> files() {
        return Collections.unmodifiableList(files);
    }

    /** The file parts sent under this part name. */
    public List<Upload> files(String part) {
        List<Upload> found = new ArrayList<>();
        for (Upload upload : files) {
            if (upload.part.equals(part)) {
                found.add(upload);
            }
        }
        return found;
    }

    /** The first file part sent under this part name, or null. */
    public Upload file(String part) {
        List<Upload> found = files(part);
        return found.isEmpty() ? null : found.get(0);
    }
}
