/* Replacement of the app's API server (stubs/server): hotels, rooms and the city lists (HotelServer, SearchServer's city paths). */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The merchant's hotel and room types (netapi/HotelServer: gethotelinfo, checkhotelstatus,
 * hotelsave, hotelupload, getroomlist, getroominfo, hotelroomsave, doroomstatus, doroomcopy,
 * doroomupdates), the guest's search and views of them (hotelresultlistv18, searchhotelmultiple,
 * gethoteldetail, getroomdetail, checklocation) and the city and airport lists of the city picker
 * (netapi/SearchServer: hotelarealist, searchhotelarea, airportlist, searchairport).
 * <p>
 * A merchant needs the server's hotel flag (User.pbHotel "1", as tourservice reports it). Guests
 * find a hotel once its place is complete and a room type of it is on sale; putting rooms on sale
 * takes a VIP merchant (code 2001 otherwise, which the app answers with the VIP application).
 */
public final class HotelHandlers implements Area {

    private static final int HOTEL_PAGE = 10;

    @Override
    public void register(ApiServer server) {
        // ---- merchant: the hotel ----

        // HotelInfoBean of the caller's hotel; is_create 0 and empty fields while there is none.
        server.route("checkhotelstatus", call -> {
            if (!merchant(call.caller())) {
                return Reply.fail("您还没有开通酒店管理");
            }
            return hotelInfo(call.store(), data(call).hotelOf(call.caller().id));
        });

        server.route("gethotelinfo", call -> {
            if (!merchant(call.caller())) {
                return Reply.fail("您还没有开通酒店管理");
            }
            return hotelInfo(call.store(), data(call).hotelOf(call.caller().id));
        });

        // HotelSaveParam: each step sends its own fields; the fields sent replace the stored ones.
        server.route("hotelsave", call -> {
            User me = call.caller();
            if (!merchant(me)) {
                return Reply.fail("您还没有开通酒店管理");
            }
            Hotels data = data(call);
            Store store = call.store();
            Hotel hotel = data.hotelOf(me.id);
            String name = call.param("name");
            if ((hotel == null || name != null) && (name == null || name.trim().isEmpty())) {
                return Reply.fail("请填写酒店名称");
            }
            List<String> pics = null;
            if (call.param("pics") != null) {
                pics = picIds(store, me, call.param("pics"));
                if (pics == null) {
                    return Reply.fail("图片不存在，请重新上传");
                }
            }
            if (hotel == null) {
                hotel = data.addHotel(me.id, store.now());
            }
            if (name != null) {
                hotel.name = name.trim();
            }
            if (pics != null) {
                hotel.pics.clear();
                hotel.pics.addAll(pics);
            }
            hotel.nameEn = call.param("name_en", hotel.nameEn);
            hotel.type = call.param("hotel_type", hotel.type);
            hotel.ic = call.param("ic", hotel.ic);
            hotel.childrenAgeFrom = sent(call, "children_age_from", hotel.childrenAgeFrom);
            hotel.childrenAgeTo = sent(call, "children_age_to", hotel.childrenAgeTo);
            hotel.childrenFree = sent(call, "is_children_free", hotel.childrenFree);
            hotel.minAge = sent(call, "min_age", hotel.minAge);
            hotel.rooms = sent(call, "rooms", hotel.rooms);
            hotel.lat = call.param("lat", hotel.lat);
            hotel.lng = call.param("lng", hotel.lng);
            hotel.country = sent(call, "country", hotel.country);
            hotel.province = sent(call, "province", hotel.province);
            hotel.city = sent(call, "city", hotel.city);
            hotel.district = sent(call, "district", hotel.district);
            hotel.address = sent(call, "address", hotel.address);
            if (call.param("city") != null) {
                City city = data.city(hotel.city, hotel.country, hotel.lat, hotel.lng, store.now());
                hotel.cityCode = city == null ? "" : city.code;
            }
            hotel.tel = sent(call, "tel", hotel.tel);
            hotel.star = sent(call, "star", hotel.star);
            hotel.openingTime = sent(call, "opening_time", hotel.openingTime);
            hotel.floors = sent(call, "floors", hotel.floors);
            hotel.desc = sent(call, "hoteldesc", hotel.desc);
            hotel.postcode = sent(call, "postcode", hotel.postcode);
            choose(call.param("hotel_facilities"), Hotels.HOTEL_FACILITIES, hotel.hotelFacilities);
            choose(call.param("hotel_service"), Hotels.HOTEL_SERVICE, hotel.hotelService);
            choose(call.param("room_facilities"), Hotels.ROOM_FACILITIES, hotel.roomFacilities);
            choose(call.param("activity_facilities"), Hotels.ACTIVITY_FACILITIES, hotel.activityFacilities);
            hotel.checkInTime = sent(call, "check_in_time", hotel.checkInTime);
            hotel.checkOutTime = sent(call, "check_out_time", hotel.checkOutTime);
            hotel.policy = sent(call, "hotel_policy", hotel.policy);
            hotel.bedCharge = sent(call, "bed_charge", hotel.bedCharge);
            hotel.extraCharge = sent(call, "extra_charge", hotel.extraCharge);
            hotel.pets = sent(call, "pets", hotel.pets);
            hotel.foreignGuests = sent(call, "foreign_guests", hotel.foreignGuests);
            data.changed(store.now());
            return Reply.ok("保存成功", null);
        });

        // HotelUploadResp: a picture of the hotel or a room; its pic_id goes into pics later.
        server.route("hotelupload", call -> {
            User me = call.caller();
            if (!merchant(me)) {
                return Reply.fail("您还没有开通酒店管理");
            }
            Upload upload = call.file("file");
            if (upload == null || upload.bytes.length == 0) {
                return Reply.fail("请选择图片");
            }
            StoredFile file = call.store().addFile(upload.bytes, upload.fileName, upload.contentType, me.id);
            return Reply.ok("上传成功", null).put("pic_id", file.id);
        });

        // ---- merchant: the room types ----

        // RoomListBean: the hotel's card and its room types on sale and not on sale.
        server.route("getroomlist", call -> {
            Store store = call.store();
            Hotel hotel = data(call).hotelOf(call.caller().id);
            if (hotel == null) {
                return Reply.fail("请先创建酒店");
            }
            List<Object> inSale = new ArrayList<>();
            List<Object> waiting = new ArrayList<>();
            for (HotelRoom room : data(call).roomsOf(hotel.id)) {
                (room.onSale ? inSale : waiting).add(roomInfo(store, room));
            }
            return Views.obj("hotel", Views.obj("name", hotel.name,
                            "address", hotel.address,
                            "url", firstPic(store, hotel.pics),
                            "status", hotel.complete() ? 1 : 0),
                    "room", Views.obj(
                            "insale", Views.obj("name", "在售", "name_jp", "販売中", "name_en", "On sale",
                                    "list", inSale),
                            "waittingsale", Views.obj("name", "待售", "name_jp", "販売待ち", "name_en", "Not on sale",
                                    "list", waiting)));
        });

        // RoomInfoBean of a room type; room_id "0" gives an empty one to fill in.
        server.route("getroominfo", call -> {
            String roomId = call.param("room_id", "0");
            if (roomId.equals("0")) {
                return roomInfo(call.store(), null);
            }
            HotelRoom room = ownRoom(call, roomId);
            if (room == null) {
                return Reply.fail("房型不存在");
            }
            return roomInfo(call.store(), room);
        });

        // RoomSaveResp: room_id "0" adds a room type (not on sale yet), any other saves that one.
        server.route("hotelroomsave", call -> {
            User me = call.caller();
            Hotels data = data(call);
            Store store = call.store();
            Hotel hotel = data.hotelOf(me.id);
            if (hotel == null) {
                return Reply.fail("请先创建酒店");
            }
            String roomId = call.param("room_id", "0");
            HotelRoom room = roomId.equals("0") ? null : ownRoom(call, roomId);
            if (!roomId.equals("0") && room == null) {
                return Reply.fail("房型不存在");
            }
            String name = call.param("name", "").trim();
            if (name.isEmpty()) {
                return Reply.fail("请填写房型名称");
            }
            if (call.param("max_occupancy", "").trim().isEmpty()) {
                return Reply.fail("请填写可住人数");
            }
            String refused = checkPriceStock(call.param("price"), call.param("stock"));
            if (refused != null) {
                return Reply.fail(refused);
            }
            String bedType = call.param("bed_type", "");
            if (Hotels.optionName(Hotels.BED_TYPE, bedType).isEmpty()) {
                return Reply.fail("请选择床型");
            }
            List<String> pics = picIds(store, me, call.param("pics", ""));
            if (pics == null) {
                return Reply.fail("图片不存在，请重新上传");
            }
            if (room == null) {
                room = data.addRoom(hotel.id, store.now());
            }
            room.name = name;
            room.pics.clear();
            room.pics.addAll(pics);
            room.maxOccupancy = call.param("max_occupancy").trim();
            room.area = call.param("area", "");
            room.floor = call.param("floor", "");
            room.price = call.param("price").trim();
            room.stock = Integer.parseInt(call.param("stock").trim());
            room.bedType = bedType;
            room.bedSize = call.param("bed_size", "");
            room.services.clear();
            choose(call.param("service", ""), Hotels.ROOM_SERVICE, room.services);
            room.internet = Hotels.optionName(Hotels.INTERNET, call.param("internet", "")).isEmpty()
                    ? "" : call.param("internet");
            room.windowType = Hotels.optionName(Hotels.WINDOW, call.param("window_type", "")).isEmpty()
                    ? "" : call.param("window_type");
            room.breakfast = "1".equals(call.param("breakfast")) ? 1 : 0;
            data.changed(store.now());
            return Reply.ok("保存成功", null).put("room_id", room.id);
        });

        // RoomStatusParam: type 1 puts the rooms on sale, 2 takes them off, 3 deletes them.
        server.route("doroomstatus", call -> {
            User me = call.caller();
            Hotels data = data(call);
            Hotel hotel = data.hotelOf(me.id);
            int type = call.intParam("type", 0);
            List<HotelRoom> rooms = new ArrayList<>();
            for (String id : call.param("room_ids", "").split(",")) {
                HotelRoom room = ownRoom(call, id.trim());
                if (room == null) {
                    return Reply.fail("房型不存在");
                }
                rooms.add(room);
            }
            String msg;
            switch (type) {
                case 1:
                    if (!me.isVip()) {
                        return Reply.code(2001, "开通VIP商家后才能上架客房，是否现在申请？");
                    }
                    if (!hotel.complete()) {
                        return Reply.fail("请先完善酒店的名称和地址");
                    }
                    for (HotelRoom room : rooms) {
                        room.onSale = true;
                    }
                    msg = "上架成功";
                    break;
                case 2:
                    for (HotelRoom room : rooms) {
                        room.onSale = false;
                    }
                    msg = "下架成功";
                    break;
                case 3:
                    for (HotelRoom room : rooms) {
                        data.rooms.remove(room.id);
                    }
                    msg = "删除成功";
                    break;
                default:
                    return Reply.fail("操作类型不正确");
            }
            data.changed(call.store().now());
            return Reply.ok(msg, null);
        });

        // RoomSaveResp: a copy of a room type, not on sale.
        server.route("doroomcopy", call -> {
            HotelRoom room = ownRoom(call, call.param("room_id", ""));
            if (room == null) {
                return Reply.fail("房型不存在");
            }
            HotelRoom copy = data(call).addRoom(room.hotelId, call.store().now());
            copy.name = room.name;
            copy.pics.addAll(room.pics);
            copy.maxOccupancy = room.maxOccupancy;
            copy.area = room.area;
            copy.floor = room.floor;
            copy.price = room.price;
            copy.stock = room.stock;
            copy.bedType = room.bedType;
            copy.bedSize = room.bedSize;
            copy.services.addAll(room.services);
            copy.internet = room.internet;
            copy.windowType = room.windowType;
            copy.breakfast = room.breakfast;
            return Reply.ok("复制成功", null).put("room_id", copy.id);
        });

        // RoomUpdateParam: new prices and stocks of several room types at once.
        server.route("doroomupdates", call -> {
            JsonElement map;
            try {
                map = JsonParser.parseString(call.param("room_map", "[]"));
            } catch (RuntimeException e) {
                return Reply.fail("参数错误");
            }
            if (!map.isJsonArray()) {
                return Reply.fail("参数错误");
            }
            Map<HotelRoom, JsonObject> updates = new LinkedHashMap<>();
            for (JsonElement element : map.getAsJsonArray()) {
                JsonObject item = element.getAsJsonObject();
                HotelRoom room = ownRoom(call, text(item, "room_id"));
                if (room == null) {
                    return Reply.fail("房型不存在");
                }
                String refused = checkPriceStock(text(item, "price"), text(item, "stock"));
                if (refused != null) {
                    return Reply.fail(room.name + "：" + refused);
                }
                updates.put(room, item);
            }
            for (Map.Entry<HotelRoom, JsonObject> update : updates.entrySet()) {
                update.getKey().price = text(update.getValue(), "price").trim();
                update.getKey().stock = Integer.parseInt(text(update.getValue(), "stock").trim());
            }
            return Reply.ok("保存成功", null);
        });

        // ---- guests: search and views ----

        // CityBean of the city a located guest is in (added to the list when new).
        server.route("checklocation", call -> {
            City city = data(call).city(call.param("city"), call.param("country"), call.param("lat"),
                    call.param("lng"), call.store().now());
            if (city == null) {
                return Reply.fail("无法确定所在城市");
            }
            return cityBean(city);
        });

        // CityResp of the hotel cities; code 1003 when nothing changed since check_time.
        server.route("hotelarealist", call -> {
            Hotels data = data(call);
            String version = String.valueOf(data.citiesChanged);
            if (version.equals(call.param("check_time"))) {
                return Reply.code(1003, "城市列表没有变化");
            }
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (Hotel hotel : data.hotels.values()) {
                if (findable(data, hotel)) {
                    Integer count = counts.get(hotel.cityCode);
                    counts.put(hotel.cityCode, count == null ? 1 : count + 1);
                }
            }
            List<City> hot = new ArrayList<>();
            for (City city : data.cities.values()) {
                if (counts.containsKey(city.code)) {
                    hot.add(city);
                }
            }
            hot.sort((a, b) -> counts.get(b.code) - counts.get(a.code));
            return cityResp(new ArrayList<>(data.cities.values()), hot, version);
        });

        server.route("searchhotelarea", call -> matching(data(call).cities.values(), call.param("key", "")));

        // CityResp of the airports; the domestic ones are the hot ones at home, the others abroad.
        server.route("airportlist", call -> {
            List<City> airports = data(call).airports;
            return cityResp(airports, airports, "");
        });

        server.route("searchairport", call -> matching(data(call).airports, call.param("key", "")));

        // List<MultipleBean>: hotels and districts of the city whose names hold the key.
        server.route("searchhotelmultiple", call -> {
            Hotels data = data(call);
            String key = call.param("key", "").trim();
            List<Object> list = new ArrayList<>();
            if (key.isEmpty()) {
                return list;
            }
            Map<String, List<Hotel>> districts = new LinkedHashMap<>();
            for (Hotel hotel : data.hotels.values()) {
                if (!findable(data, hotel) || !hotel.cityCode.equals(call.param("area_code", hotel.cityCode))) {
                    continue;
                }
                if (hotel.name.contains(key) || hotel.nameEn.toLowerCase(Locale.ROOT).contains(key.toLowerCase(Locale.ROOT))) {
                    list.add(Views.obj("name", hotel.name, "tags", "酒店", "key", hotel.name, "key_type", "hotel",
                            "hotel_id", hotel.id, "lat", hotel.lat, "lng", hotel.lng));
                }
                if (hotel.district.contains(key)) {
                    List<Hotel> in = districts.get(hotel.district);
                    if (in == null) {
                        in = new ArrayList<>();
                        districts.put(hotel.district, in);
                    }
                    in.add(hotel);
                }
            }
            for (Map.Entry<String, List<Hotel>> district : districts.entrySet()) {
                Hotel first = district.getValue().get(0);
                list.add(Views.obj("name", district.getKey(), "tags", "行政区", "key", district.getKey(),
                        "key_type", "district", "hotel_id", "", "lat", first.lat, "lng", first.lng));
            }
            return list;
        });

        // HotelListResp: one page of the hotels found, and the conditions to narrow them.
        server.route("hotelresultlistv18", call -> {
            Hotels data = data(call);
            Store store = call.store();
            String areaCode = call.param("area_code", "");
            List<Hotel> inArea = new ArrayList<>();
            for (Hotel hotel : data.hotels.values()) {
                if (findable(data, hotel) && (areaCode.isEmpty() || hotel.cityCode.equals(areaCode))) {
                    inArea.add(hotel);
                }
            }
            double[] origin = origin(call, data.cities.get(areaCode));
            int minPrice = Views.parseInt(call.param("min_price", "0"));
            String maxPrice = call.param("max_price", "max");
            Set<String> stars = split(call.param("star", ""));
            Set<String> types = split(call.param("hotel_type", ""));
            Set<String> facilities = split(call.param("facilities", ""));
            Set<String> districtsWanted = split(call.param("district", ""));
            String keyType = call.param("key_type", "");
            String key = call.param("key", "");
            double within = parseDouble(call.param("distance", ""));
            List<Hotel> found = new ArrayList<>();
            for (Hotel hotel : inArea) {
                int price = lowestPrice(data, hotel);
                double distance = distance(origin, hotel);
                if (price < minPrice || (!maxPrice.equals("max") && price > Views.parseInt(maxPrice))
                        || (!stars.isEmpty() && !starWanted(stars, hotel.star))
                        || (!types.isEmpty() && !types.contains(hotel.type))
                        || !hotel.hotelFacilities.containsAll(facilities)
                        || (!districtsWanted.isEmpty() && !districtsWanted.contains(hotel.district))
                        || (keyType.equals("district") && !hotel.district.equals(key))
                        || (keyType.equals("hotel") && !hotel.name.contains(key))
                        || (within > 0 && (distance < 0 || distance > within * 1000))) {
                    continue;
                }
                found.add(hotel);
            }
            sort(found, call.param("order", ""), data, origin);
            int page = call.intParam("page", 0);
            List<Object> list = new ArrayList<>();
            for (Hotel hotel : Views.page(found, page, HOTEL_PAGE)) {
                list.add(Views.obj("hotel_id", hotel.id,
                        "name", hotel.name,
                        "star", Hotels.starName(hotel.star),
                        "price", String.valueOf(lowestPrice(data, hotel)),
                        "distance", distanceText(distance(origin, hotel)),
                        "url", firstPic(store, hotel.pics),
                        "lat", hotel.lat,
                        "lng", hotel.lng));
            }
            return Views.obj("list", list,
                    "more_page", Views.morePage(found, page, HOTEL_PAGE),
                    "curpage", page + 1,
                    "condition", condition(inArea));
        });

        // HotelDetailBean: the hotel a guest opened, with its room types on sale.
        server.route("gethoteldetail", call -> {
            Hotels data = data(call);
            Store store = call.store();
            Hotel hotel = data.hotels.get(call.param("hotel_id", ""));
            if (hotel == null || !hotel.complete()) {
                return Reply.fail("酒店不存在");
            }
            List<Object> pics = new ArrayList<>();
            for (String id : hotel.pics) {
                StoredFile file = store.file(id);
                if (file != null) {
                    pics.add(file.url);
                }
            }
            List<Object> rooms = new ArrayList<>();
            for (HotelRoom room : data.roomsOf(hotel.id)) {
                if (room.onSale) {
                    rooms.add(Views.obj("room_id", room.id,
                            "name", room.name,
                            "bed_type", Hotels.optionName(Hotels.BED_TYPE, room.bedType),
                            "price", room.price,
                            "url", firstPic(store, room.pics)));
                }
            }
            return Views.obj("name", hotel.name,
                    "opening_time", hotel.openingTime,
                    "floors", hotel.floors,
                    "rooms", hotel.rooms,
                    "tel", hotel.tel,
                    "hoteldesc", hotel.desc,
                    "pics", pics,
                    "hotel_facilities", hotel.hotelFacilities,
                    "room_facilities", hotel.roomFacilities,
                    "activity_facilities", hotel.activityFacilities,
                    "hotel_service", hotel.hotelService,
                    "check_in_time", hotel.checkInTime,
                    "check_out_time", hotel.checkOutTime,
                    "hotel_policy", hotel.policy,
                    "bed_charge", hotel.bedCharge,
                    "extra_charge", hotel.extraCharge,
                    "foreign_guests", yesNo(hotel.foreignGuests, "接待外宾", "不接待外宾"),
                    "pets", yesNo(hotel.pets, "可携带宠物", "不可携带宠物"),
                    "lat", hotel.lat,
                    "lng", hotel.lng,
                    "city", hotel.city,
                    "district", hotel.district,
                    "address", hotel.address,
                    "room_list", rooms);
        });

        // RoomDetailBean: a room type as guests see it.
        server.route("getroomdetail", call -> {
            Store store = call.store();
            HotelRoom room = data(call).rooms.get(call.param("room_id", ""));
            if (room == null) {
                return Reply.fail("房型不存在");
            }
            List<Object> pics = new ArrayList<>();
            for (String id : room.pics) {
                StoredFile file = store.file(id);
                if (file != null) {
                    pics.add(file.url);
                }
            }
            return Views.obj("name", room.name,
                    "price", room.price,
                    "area", room.area,
                    "floor", room.floor,
                    "max_occupancy", room.maxOccupancy,
                    "bed_type", Hotels.optionName(Hotels.BED_TYPE, room.bedType),
                    "bed_size", room.bedSize,
                    "breakfast", room.breakfast == 1 ? "含早餐" : "不含早餐",
                    "internet", Hotels.optionName(Hotels.INTERNET, room.internet),
                    "window_type", Hotels.optionName(Hotels.WINDOW, room.windowType),
                    "service", room.services,
                    "pics", pics);
        });
    }

    static Hotels data(Call call) {
        return call.store().area(Hotels.class, Hotels::new);
    }

    private static boolean merchant(User user) {
        return "1".equals(user.pbHotel);
    }

    /** Whether guests find the hotel: its place is complete and a room type of it is on sale. */
    static boolean findable(Hotels data, Hotel hotel) {
        if (!hotel.complete()) {
            return false;
        }
        for (HotelRoom room : data.roomsOf(hotel.id)) {
            if (room.onSale) {
                return true;
            }
        }
        return false;
    }

    /** A room type of the caller's hotel, or null. */
    private static HotelRoom ownRoom(Call call, String roomId) {
        Hotels data = data(call);
        HotelRoom room = data.rooms.get(roomId);
        Hotel hotel = room == null ? null : data.hotels.get(room.hotelId);
        return hotel != null && hotel.ownerId.equals(call.caller().id) ? room : null;
    }

    /** The value sent, or the stored one when the field was not sent. */
    private static String sent(Call call, String name, String stored) {
        String value = call.param(name);
        return value == null ? stored : value;
    }

    /** Replaces {@code chosen} by the names sent (comma-separated) that the option list has; nothing when none was sent. */
    private static void choose(String sent, List<String> options, List<String> chosen) {
        if (sent == null) {
            return;
        }
        chosen.clear();
        for (String name : sent.split(",")) {
            if (options.contains(name.trim()) && !chosen.contains(name.trim())) {
                chosen.add(name.trim());
            }
        }
    }

    /** The picture ids sent (comma-separated), or null when one is not the caller's upload. */
    private static List<String> picIds(Store store, User me, String sent) {
        List<String> ids = new ArrayList<>();
        for (String id : sent.split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            StoredFile file = store.file(id.trim());
            if (file == null || !file.ownerId.equals(me.id)) {
                return null;
            }
            ids.add(id.trim());
        }
        return ids;
    }

    /** Why a price and stock cannot be saved, or null: a price of whole yuan above 0, a stock of 0 or more. */
    private static String checkPriceStock(String price, String stock) {
        if (price == null || !price.trim().matches("\\d{1,7}") || Integer.parseInt(price.trim()) <= 0) {
            return "请填写正确的价格";
        }
        if (stock == null || !stock.trim().matches("\\d{1,5}")) {
            return "请填写正确的库存";
        }
        return null;
    }

    private static String text(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }

    private static String firstPic(Store store, List<String> pics) {
        for (String id : pics) {
            StoredFile file = store.file(id);
            if (file != null) {
                return file.url;
            }
        }
        return "";
    }

    private static List<Object> picBeans(Store store, List<String> pics) {
        List<Object> list = new ArrayList<>();
        for (String id : pics) {
            StoredFile file = store.file(id);
            if (file != null) {
                list.add(Views.obj("pic_id", id, "url", file.url));
            }
        }
        return list;
    }

    /** OptionBeans of a name list, the chosen ones checked. */
    private static List<Object> options(List<String> names, List<String> chosen) {
        List<Object> list = new ArrayList<>();
        for (String name : names) {
            list.add(Views.obj("name", name, "key", name, "checked", chosen.contains(name) ? 1 : 0));
        }
        return list;
    }

    /** OptionBeans of a key, name list, the chosen key checked. */
    private static List<Object> options(String[][] options, String chosen) {
        List<Object> list = new ArrayList<>();
        for (String[] option : options) {
            list.add(Views.obj("name", option[1], "key", option[0], "checked", option[0].equals(chosen) ? 1 : 0));
        }
        return list;
    }

    /** HotelInfoBean of a hotel (null: none yet, is_create 0). */
    private static Map<String, Object> hotelInfo(Store store, Hotel hotel) {
        Hotel h = hotel == null ? new Hotel() : hotel;
        return Views.obj("name", h.name,
                "name_en", h.nameEn,
                "hotel_type", h.type,
                "ic", Views.parseInt(h.ic),
                "star", h.star,
                "country", h.country,
                "province", h.province,
                "city", h.city,
                "district", h.district,
                "address", h.address,
                "postcode", h.postcode,
                "lat", h.lat,
                "lng", h.lng,
                "tel", h.tel,
                "opening_time", h.openingTime,
                "floors", h.floors,
                "rooms", h.rooms,
                "hoteldesc", h.desc,
                "pics", picBeans(store, h.pics),
                "hotel_facilities", options(Hotels.HOTEL_FACILITIES, h.hotelFacilities),
                "room_facilities", options(Hotels.ROOM_FACILITIES, h.roomFacilities),
                "activity_facilities", options(Hotels.ACTIVITY_FACILITIES, h.activityFacilities),
                "hotel_service", options(Hotels.HOTEL_SERVICE, h.hotelService),
                "check_in_time", h.checkInTime,
                "check_out_time", h.checkOutTime,
                "hotel_policy", h.policy,
                "bed_charge", h.bedCharge,
                "extra_charge", h.extraCharge,
                "is_children_free", Views.parseInt(h.childrenFree),
                "children_age_from", Views.parseInt(h.childrenAgeFrom),
                "children_age_to", Views.parseInt(h.childrenAgeTo),
                "min_age", Views.parseInt(h.minAge),
                "is_create", hotel == null ? 0 : 1);
    }

    /** RoomInfoBean of a room type (null: an empty one with the option lists). */
    private static Map<String, Object> roomInfo(Store store, HotelRoom room) {
        HotelRoom r = room == null ? new HotelRoom() : room;
        return Views.obj("room_id", room == null ? "0" : r.id,
                "name", r.name,
                "pics", picBeans(store, r.pics),
                "url", firstPic(store, r.pics),
                "max_occupancy", r.maxOccupancy,
                "area", r.area,
                "floor", r.floor,
                "price", r.price,
                "bed_size", r.bedSize,
                "stock", r.stock,
                "breakfast", r.breakfast,
                "is_sale", r.onSale ? 0 : 1,
                "status", r.complete() ? 1 : 0,
                "bed_type", options(Hotels.BED_TYPE, r.bedType),
                "service", options(Hotels.ROOM_SERVICE, r.services),
                "internet", options(Hotels.INTERNET, r.internet),
                "window_type", options(Hotels.WINDOW, r.windowType));
    }

    static Map<String, Object> cityBean(City city) {
        return Views.obj("city_name", city.name,
                "name_en", city.nameEn,
                "country", city.country,
                "country_en", city.countryEn,
                "area_code", city.code,
                "initial", city.initial,
                "ab", city.ab,
                "ic", city.ic,
                "lat", city.lat,
                "lng", city.lng);
    }

    /** CityResp: the hot ones and all by initial, at home (ic 1) and abroad. */
    private static Map<String, Object> cityResp(List<City> all, List<City> hot, String checkTime) {
        List<Object> hotChina = new ArrayList<>();
        List<Object> hotOversea = new ArrayList<>();
        for (City city : hot) {
            (city.ic == 1 ? hotChina : hotOversea).add(cityBean(city));
        }
        List<City> sorted = new ArrayList<>(all);
        sorted.sort(Comparator.comparing((City city) -> city.initial).thenComparing(city -> city.nameEn));
        Map<String, List<Object>> china = new LinkedHashMap<>();
        Map<String, List<Object>> oversea = new LinkedHashMap<>();
        for (City city : sorted) {
            Map<String, List<Object>> group = city.ic == 1 ? china : oversea;
            List<Object> list = group.get(city.initial);
            if (list == null) {
                list = new ArrayList<>();
                group.put(city.initial, list);
            }
            list.add(cityBean(city));
        }
        return Views.obj("hotchina", hotChina, "china", china, "hotoversea", hotOversea, "oversea", oversea,
                "check_time", checkTime);
    }

    /** CityBeans whose name, English name or short name holds the key, or whose initial it is. */
    private static List<Object> matching(Iterable<City> cities, String key) {
        List<Object> list = new ArrayList<>();
        String wanted = key.trim().toLowerCase(Locale.ROOT);
        if (wanted.isEmpty()) {
            return list;
        }
        for (City city : cities) {
            if (city.name.contains(key.trim()) || city.nameEn.toLowerCase(Locale.ROOT).contains(wanted)
                    || city.ab.toLowerCase(Locale.ROOT).contains(wanted) || city.initial.equalsIgnoreCase(wanted)) {
                list.add(cityBean(city));
            }
        }
        return list;
    }

    /** The cheapest night of the hotel's room types on sale. */
    private static int lowestPrice(Hotels data, Hotel hotel) {
        int lowest = Integer.MAX_VALUE;
        for (HotelRoom room : data.roomsOf(hotel.id)) {
            if (room.onSale) {
                lowest = Math.min(lowest, Views.parseInt(room.price));
            }
        }
        return lowest == Integer.MAX_VALUE ? 0 : lowest;
    }

    /** Star keys of the search: "2" is two stars or fewer, the others that star. */
    private static boolean starWanted(Set<String> stars, String star) {
        int value = Views.parseInt(star);
        for (String wanted : stars) {
            int want = Views.parseInt(wanted);
            if (want == 2 ? value <= 2 : value == want) {
                return true;
            }
        }
        return false;
    }

    /** Where distances are measured from: the lat and lng sent, else the city's centre; null when neither. */
    private static double[] origin(Call call, City city) {
        double lat = parseDouble(call.param("lat", ""));
        double lng = parseDouble(call.param("lng", ""));
        if (!Double.isNaN(lat) && !Double.isNaN(lng)) {
            return new double[]{lat, lng};
        }
        if (city != null && !Double.isNaN(parseDouble(city.lat)) && !Double.isNaN(parseDouble(city.lng))) {
            return new double[]{parseDouble(city.lat), parseDouble(city.lng)};
        }
        return null;
    }

    /** Metres from the origin to the hotel, or -1 when either place is unknown. */
    private static double distance(double[] origin, Hotel hotel) {
        double lat = parseDouble(hotel.lat);
        double lng = parseDouble(hotel.lng);
        if (origin == null || Double.isNaN(lat) || Double.isNaN(lng)) {
            return -1;
        }
        double dLat = Math.toRadians(lat - origin[0]);
        double dLng = Math.toRadians(lng - origin[1]);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(origin[0]))
                * Math.cos(Math.toRadians(lat)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static String distanceText(double metres) {
        if (metres < 0) {
            return "";
        }
        return metres < 1000 ? String.format(Locale.ROOT, "%dm", Math.round(metres))
                : String.format(Locale.ROOT, "%.1fkm", metres / 1000);
    }

    /** Orders the hotels by the sort key chosen; the recommended order is newest first. */
    private static void sort(List<Hotel> hotels, String order, Hotels data, double[] origin) {
        switch (order) {
            case "price_asc":
                hotels.sort(Comparator.comparingInt(hotel -> lowestPrice(data, hotel)));
                break;
            case "price_desc":
                hotels.sort((a, b) -> lowestPrice(data, b) - lowestPrice(data, a));
                break;
            case "distance":
                hotels.sort(Comparator.comparingDouble(hotel -> {
                    double metres = distance(origin, hotel);
                    return metres < 0 ? Double.MAX_VALUE : metres;
                }));
                break;
            case "star":
                hotels.sort((a, b) -> Views.parseInt(b.star) - Views.parseInt(a.star));
                break;
            default:
                Collections.reverse(hotels);
                break;
        }
    }

    /** ConditionBean: the sort, the distances and districts, the hotel types and facilities of the area's hotels. */
    private static Map<String, Object> condition(List<Hotel> inArea) {
        Set<String> districts = new LinkedHashSet<>();
        Set<String> facilities = new LinkedHashSet<>();
        for (Hotel hotel : inArea) {
            districts.add(hotel.district);
            facilities.addAll(hotel.hotelFacilities);
        }
        List<Object> position = new ArrayList<>();
        position.add(sortBean("距离", "single", "distance",
                "1公里内", "1", "3公里内", "3", "5公里内", "5", "10公里内", "10"));
        List<String> districtPairs = new ArrayList<>();
        for (String district : districts) {
            districtPairs.add(district);
            districtPairs.add(district);
        }
        position.add(sortBean("行政区", "multiple", "district", districtPairs.toArray()));
        List<String> facilityPairs = new ArrayList<>();
        for (String facility : facilities) {
            facilityPairs.add(facility);
            facilityPairs.add(facility);
        }
        List<Object> filter = new ArrayList<>();
        filter.add(sortBean("酒店类型", "multiple", "hotel_type", "商务酒店", "bus", "旅游酒店", "tour"));
        filter.add(sortBean("酒店设施", "multiple", "facilities", facilityPairs.toArray()));
        List<Object> orders = new ArrayList<>();
        orders.add(Views.obj("name", "推荐排序", "key", "", "select", false));
        orders.add(Views.obj("name", "价格从低到高", "key", "price_asc", "select", false));
        orders.add(Views.obj("name", "价格从高到低", "key", "price_desc", "select", false));
        orders.add(Views.obj("name", "距离从近到远", "key", "distance", "select", false));
        orders.add(Views.obj("name", "星级从高到低", "key", "star", "select", false));
        Map<String, Object> order = Views.obj("name", "推荐排序", "type", "single", "param", "order",
                "list", orders, "select", false);
        return Views.obj("order", order, "position", position, "filter", filter);
    }

    /** HotelSortBean: a group of choices, "不限" (no key) first, then the name, key pairs given. */
    private static Map<String, Object> sortBean(String name, String type, String param, Object... namesAndKeys) {
        List<Object> list = new ArrayList<>();
        list.add(Views.obj("name", "不限", "key", "", "select", false));
        for (int i = 0; i + 1 < namesAndKeys.length; i += 2) {
            list.add(Views.obj("name", namesAndKeys[i], "key", namesAndKeys[i + 1], "select", false));
        }
        return Views.obj("name", name, "type", type, "param", param, "list", list, "select", false);
    }

    private static Set<String> split(String values) {
        Set<String> set = new LinkedHashSet<>();
        for (String value : values.split(",")) {
            if (!value.trim().isEmpty()) {
                set.add(value.trim());
            }
        }
        return set;
    }

    private static double parseDouble(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    private static String yesNo(String value, String yes, String no) {
        return "1".equals(value) ? yes : "0".equals(value) ? no : "";
    }
}
