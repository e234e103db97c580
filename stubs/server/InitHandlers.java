/* Replacement of the app's API server (stubs/server): the start (domain lookup, init, version, adverts). */
package server;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The paths the app calls while it starts: the domain lookup of WelcomeModel
 * (http://api.travelapp.example/ifads), MainActivity's init, updateversion and advertturnsv13
 * (MainModel, GetAdvertModel), and CollectAreaService's positioncollect. All but positioncollect
 * answer without a login.
 */
public final class InitHandlers implements Area {

    /** The advert slots AdvertResultResp names; every other slot goes under "other". */
    private static final List<String> NAMED_SLOTS = Arrays.asList("init", "index", "business", "preferred");

    @Override
    public void register(ApiServer server) {
        // DomainNameResp: the base URL the app's later calls go to.
        server.routeOpen("ifads", call -> Reply.ok(null)
                .put("apiurl", call.store().config("apiurl"))
                .put("time", String.valueOf(System.currentTimeMillis() / 1000)));

        // InitResp: stores what the device reported (its position places posts: PublishHandlers);
        // msg_count is the user's unread messages of every kind (MessageHandlers), expire_time how
        // long the app may skip init.
        server.routeOpen("init", call -> {
            Store store = call.store();
            Device device = new Device();
            device.deviceId = call.param("device_id", "");
            device.userId = call.caller() == null ? "" : call.caller().id;
            device.appType = call.param("app_type", "");
            device.lng = call.param("lng", "");
            device.lat = call.param("lat", "");
            device.position = call.param("position", "");
            device.mobileBrand = call.param("mobile_brand", "");
            device.mobileSystem = call.param("mobile_system", "");
            device.versionCode = call.param("version_code", "");
            device.regId = call.param("reg_id", "");
            store.addDevice(device);

            int unread = 0;
            if (call.caller() != null) {
                for (int count : MessageHandlers.unread(store, call.caller()).values()) {
                    unread += count;
                }
            }
            return Reply.ok(null)
                    .put("expire_time", System.currentTimeMillis() + Views.parseInt(store.config("init.ttl")))
                    .put("msg_count", unread)
                    // Chat messages are not kept by this area, so none is unread.
                    .put("is_chat_msg", 0);
        });

        // CollectResp: CollectAreaService reports that the user was located (the request carries
        // only the user); the time goes with the user, and expire_time is as init's.
        server.route("positioncollect", call -> {
            Store store = call.store();
            call.caller().extra.put(TravelHandlers.COLLECTED, store.now());
            return Reply.ok(null)
                    .put("expire_time", System.currentTimeMillis() + Views.parseInt(store.config("init.ttl")));
        });

        // UpdateResp: the version the server holds, when it is newer than the app's.
        server.routeOpen("updateversion", call -> {
            Store store = call.store();
            int held = Views.parseInt(store.config("version.code"));
            int app = Views.parseInt(call.param("version_code", "0"));
            if (held > app && !store.config("version.url").isEmpty()) {
                return Reply.ok(store.config("version.msg"), null)
                        .put("download_url", store.config("version.url"))
                        .put("update_type", store.config("version.type"));
            }
            return Reply.ok("已是最新版本", null)
                    .put("download_url", "")
                    .put("update_type", "");
        });

        // AdvertResp: every slot the server holds; check_time changes whenever an advert does,
        // and the app rewrites its slots only when it differs from the time it sent.
        server.routeOpen("advertturnsv13", call -> {
            Store store = call.store();
            Map<String, Object> result = new LinkedHashMap<>();
            for (String slot : NAMED_SLOTS) {
                result.put(slot, Views.adverts(store, slot));
            }
            Map<String, Object> other = new LinkedHashMap<>();
            for (String slot : store.advertSlots()) {
                if (!NAMED_SLOTS.contains(slot)) {
                    other.put(slot, Views.adverts(store, slot));
                }
            }
            result.put("other", other);
            return Reply.ok(result).put("check_time", store.advertTime());
        });
    }
}
