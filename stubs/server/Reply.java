/* Replacement of the app's API server (stubs/server): the {code, msg, result} envelope. */
package server;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The answer's envelope as the app's BaseResponse reads it: {@code code} 1 is success, 0 a
 * failure whose {@code msg} the app shows, 1001 an expired login. Several response beans
 * extend BaseResponse with fields of their own next to {@code result} (AdvertResp's
 * {@code check_time}, DomainNameResp's {@code apiurl}, ...); {@link #put} adds those.
 */
public final class Reply {

    public static final int OK = 1;
    public static final int FAILED = 0;
    public static final int SESSION_EXPIRED = 1001;

    private final Map<String, Object> body = new LinkedHashMap<>();

    private Reply(int code, String msg, Object result) {
        body.put("code", code);
        body.put("msg", msg);
        body.put("result", result);
    }

    /** Success with this result (null sends no result). */
    public static Reply ok(Object result) {
        return new Reply(OK, "", result);
    }

    /** Success with a message the app may show and this result. */
    public static Reply ok(String msg, Object result) {
        return new Reply(OK, msg, result);
    }

    /** Failure with the message the app shows. */
    public static Reply fail(String msg) {
        return new Reply(FAILED, msg, null);
    }

    /** Another code the app handles on its own (1003 unchanged, 2001 no permission), with its message. */
    public static Reply code(int code, String msg) {
        return new Reply(code, msg, null);
    }

    /** The login is unknown or gone; the app closes its screens and opens the login. */
    public static Reply expired() {
        return new Reply(SESSION_EXPIRED, "登录已过期，请重新登录", null);
    }

    /** Adds a top-level field next to code, msg and result. */
    public Reply put(String name, Object value) {
        body.put(name, value);
        return this;
    }

    Map<String, Object> body() {
        return body;
    }
}
