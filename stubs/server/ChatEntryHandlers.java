/* Replacement of the app's API server (stubs/server): the Chat tab's room list. */
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The Chat tab (ChatEntryFragment) as it opens: the stored chat rooms in their groups
 * ("1" travel, "2" topic, "3" official; groups without rooms are left out) and the adverts of
 * the slot "chat".
 */
public final class ChatEntryHandlers implements Area {

    @Override
    public void register(ApiServer server) {
        // BaseResponse<ChatTopicResp>: result {result: [ChatTopicResultBean], advert: [AdvertBean]}.
        server.route("getchats", call -> {
            Store store = call.store();
            List<Map<String, Object>> groups = new ArrayList<>();
            for (String classId : new String[]{"1", "2", "3"}) {
                List<Map<String, Object>> rooms = new ArrayList<>();
                for (ChatRoom room : store.chatRooms()) {
                    if (room.classId.equals(classId)) {
                        rooms.add(Views.obj("name", room.name,
                                "name_en", room.nameEn.isEmpty() ? room.name : room.nameEn,
                                "name_jp", room.nameJp.isEmpty() ? room.name : room.nameJp,
                                "chat_id", room.id,
                                "chat_type", room.type,
                                "prc_url", room.cover,
                                "count_chat", String.valueOf(room.messageCount),
                                // Chat messages are not kept by this area, so none is unread.
                                "is_chat_msg", "0",
                                "is_detail", room.type.equals("theme") || room.type.equals("official") ? 1 : 0,
                                "is_chat", 1));
                    }
                }
                if (!rooms.isEmpty()) {
                    groups.add(Views.obj("class_id", classId, "name", store.config("chat.class." + classId), "list", rooms));
                }
            }
            return Views.obj("result", groups, "advert", Views.adverts(store, "chat"));
        });
    }
}
