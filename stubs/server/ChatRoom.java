/* Replacement of the app's API server (stubs/server): a chat room. */
package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A chat room of the Chat tab. {@code classId} is its group there: "1" travel, "2" topic,
 * "3" official. A room a user applied for (applychat) starts closed and opens when enough users
 * voted for it; a room stored directly is open.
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
    /** Open for chatting and listed in the Chat tab; false while it is an application. */
    public boolean open = true;
    /** Who voted for the application, in the order they voted. */
    public final Set<String> voters = new LinkedHashSet<>();
    /** What was said in the room, oldest first. */
    public final List<ChatMessage> messages = new ArrayList<>();
    /** Users who turned the room's notifications off (pushstatus). */
    public final Set<String> mutedBy = new LinkedHashSet<>();
    /** Per user, the time of the newest message or post that user has fetched. */
    public final Map<String, Long> readUpTo = new HashMap<>();
    /** Per message or post id (cid), who reported it and why. */
    public final Map<String, Map<String, String>> reports = new LinkedHashMap<>();
    /** Room for other areas' data about this room. */
    public final Map<String, Object> extra = new HashMap<>();
}
