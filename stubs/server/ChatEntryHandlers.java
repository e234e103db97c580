/* Replacement of the app's API server (stubs/server): the Chat tab's room list. */
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The Chat tab (ChatEntryFragment) as it opens: the open chat rooms in their groups
 * ("1" travel, "2" topic, "3" official; groups without rooms are left out) and the adverts of
 * the slot "chat". The rooms themselves are answered by ChatHandlers.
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
                for (ChatRoom room : ChatHandlers.openRooms(store, classId)) {
                    rooms.add(ChatHandlers.topic(store, room, call.caller()));
                }
                if (!rooms.isEmpty()) {
                    groups.add(Views.obj("class_id", classId, "name", store.config("chat.class." + classId), "list", rooms));
                }
            }
            return Views.obj("result", groups, "advert", Views.adverts(store, "chat"));
        });
    }
}
