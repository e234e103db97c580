/* Replacement of the app's API server (stubs/server): a message said in a chat room. */
package server;

/**
 * A text message of a chat room. Its id (the app's cid) is the time it was said, which the
 * store keeps unique, so ids also order the room's messages and the posts published into it.
 */
public final class ChatMessage {

    public String userId;
    /** The user it answers ("@name"), or "". */
    public String toUserId = "";
    public String content = "";
    public String deviceId = "";
    public long created;

    public String id() {
        return String.valueOf(created);
    }
}
