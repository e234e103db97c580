/* Replacement of the app's API server (stubs/server): a chat room. */
package server;

import java.util.HashMap;
import java.util.Map;

/**
 * A chat room of the Chat tab. {@code classId} is its group there: "1" travel, "2" topic,
 * "3" official.
 */
public final class ChatRoom {

    public String id;
    public String classId = "2";
    /** The app's chat_type, e.g. "theme" or "official". */
    public String type = "theme";
    public String name = "";
    public String nameEn = "";
    public String nameJp = "";
    public String cover = "";
    public String desc = "";
    public String ownerId = "";
    public long created;
    public int messageCount;
    /** Room for other areas' data about this room. */
    public final Map<String, Object> extra = new HashMap<>();
}
