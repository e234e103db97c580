/* Replacement of the app's API server (stubs/server): the data of the hotel and order paths. */
package server;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What the hotel and order paths keep (HotelHandlers, OrderHandlers), got with
 * {@code store.area(Hotels.class, Hotels::new)}: the cities hotels are searched in, the airports,
 * hotels, room types, orders and the guest names each user booked with, and the option lists the
 * merchant screens tick.
 * <p>
 * The city list starts with the two cities the app itself falls back to (北京 1252 and 曼谷
 * 2448); a city a merchant places a hotel in, or a guest is located in, is added under the next
 * area code. The airports are the server's own table; nothing in the app adds airports.
 */
public final class Hotels {

    /** Hotel facilities, services, room facilities and activity facilities: names the app sends back. */
    static final List<String> HOTEL_FACILITIES = Arrays.asList("免费停车场", "餐厅", "游泳池", "健身房", "会议室", "电梯");
    static final List<String> HOTEL_SERVICE = Arrays.asList("24小时前台", "行李寄存", "叫醒服务", "洗衣服务", "接机服务");
    static final List<String> ROOM_FACILITIES = Arrays.asList("空调", "电视", "吹风机", "电热水壶", "独立卫浴");
    static final List<String> ACTIVITY_FACILITIES = Arrays.asList("儿童乐园", "棋牌室", "SPA", "酒吧");
    /** Room services: names the app sends back. */
    static final List<String> ROOM_SERVICE = Arrays.asList("拖鞋", "浴袍", "洗漱用品", "保险箱");
    /** Bed types, internet and window: key, name pairs; the app sends the key back. */
    static final String[][] BED_TYPE = {{"big", "大床"}, {"double", "双床"}, {"single", "单人床"}};
    static final String[][] INTERNET = {{"wifi", "免费WiFi"}, {"wired", "有线宽带"}, {"none", "无"}};
    static final String[][] WINDOW = {{"yes", "有窗"}, {"no", "无窗"}};
    /** Star labels by the star key the merchant chose (0 to 5). */
    static final String[] STARS = {"无星级", "一星级", "二星级", "三星级", "四星级", "五星级"};

    public final Map<String, City> cities = new LinkedHashMap<>();
    public final List<City> airports = new ArrayList<>();
    public final Map<String, Hotel> hotels = new LinkedHashMap<>();
    public final Map<String, HotelRoom> rooms = new LinkedHashMap<>();
    public final Map<String, HotelOrder> orders = new LinkedHashMap<>();
    public final Map<String, List<Guest>> guests = new LinkedHashMap<>();
    /** When the city list or the hotels found in its cities last changed (the check_time of hotelarealist). */
    long citiesChanged;
    private int nextCity = 3001;
    private int nextHotel = 1;
    private int nextRoom = 1;
    private int nextOrder = 1;
    private int nextGuest = 1;

    public Hotels() {
        addCity("1252", "北京", "BEIJING", "中国", "China", 1, "39.904211", "116.407395");
        addCity("2448", "曼谷", "Bangkok", "泰国", "Thailand", 0, "13.756331", "100.501765");
        addAirport("PEK", "北京", "Beijing", "中国", "China", 1);
        addAirport("SHA", "上海", "Shanghai", "中国", "China", 1);
        addAirport("CAN", "广州", "Guangzhou", "中国", "China", 1);
        addAirport("CTU", "成都", "Chengdu", "中国", "China", 1);
        addAirport("BKK", "曼谷", "Bangkok", "泰国", "Thailand", 0);
        addAirport("NRT", "东京", "Tokyo", "日本", "Japan", 0);
        addAirport("SIN", "新加坡", "Singapore", "新加坡", "Singapore", 0);
        citiesChanged = 1;
    }

    private void addCity(String code, String name, String nameEn, String country, String countryEn, int ic,
                         String lat, String lng) {
        City city = new City();
        city.code = code;
        city.name = name;
        city.nameEn = nameEn;
        city.country = country;
        city.countryEn = countryEn;
        city.initial = initial(name);
        city.ic = ic;
        city.lat = lat;
        city.lng = lng;
        cities.put(code, city);
    }

    private void addAirport(String ab, String name, String nameEn, String country, String countryEn, int ic) {
        City airport = new City();
        airport.code = ab;
        airport.ab = ab;
        airport.name = name;
        airport.nameEn = nameEn;
        airport.country = country;
        airport.countryEn = countryEn;
        airport.initial = initial(name);
        airport.ic = ic;
        airports.add(airport);
    }

    /**
     * The city of this name in this country ("北京市" finds 北京), added under the next area code
     * when the list has none; null when no name is given. {@code now} marks the list changed.
     */
    City city(String name, String country, String lat, String lng, long now) {
        if (name == null || name.trim().isEmpty()) {
            return null;
        }
        String wanted = name.trim();
        for (City city : cities.values()) {
            if (wanted.equals(city.name) || wanted.equals(city.name + "市")) {
                return city;
            }
        }
        City city = new City();
        city.code = String.valueOf(nextCity++);
        city.name = wanted.endsWith("市") && wanted.length() > 2 ? wanted.substring(0, wanted.length() - 1) : wanted;
        city.country = country == null ? "" : country;
        city.initial = initial(city.name);
        city.ic = city.country.contains("中国") ? 1 : 0;
        city.lat = lat == null ? "" : lat;
        city.lng = lng == null ? "" : lng;
        cities.put(city.code, city);
        changed(now);
        return city;
    }

    /** Marks the city list changed: a city added, a hotel placed or its rooms put on or off sale. */
    void changed(long now) {
        citiesChanged = now;
    }

    /** The hotel this user owns, or null. */
    public Hotel hotelOf(String userId) {
        for (Hotel hotel : hotels.values()) {
            if (hotel.ownerId.equals(userId)) {
                return hotel;
            }
        }
        return null;
    }

    Hotel addHotel(String ownerId, long now) {
        Hotel hotel = new Hotel();
        hotel.id = String.valueOf(nextHotel++);
        hotel.ownerId = ownerId;
        hotel.created = now;
        hotels.put(hotel.id, hotel);
        return hotel;
    }

    HotelRoom addRoom(String hotelId, long now) {
        HotelRoom room = new HotelRoom();
        room.id = String.valueOf(nextRoom++);
        room.hotelId = hotelId;
        room.created = now;
        rooms.put(room.id, room);
        return room;
    }

    /** The hotel's room types, oldest first. */
    public List<HotelRoom> roomsOf(String hotelId) {
        List<HotelRoom> list = new ArrayList<>();
        for (HotelRoom room : rooms.values()) {
            if (room.hotelId.equals(hotelId)) {
                list.add(room);
            }
        }
        return list;
    }

    HotelOrder addOrder(HotelOrder order, String day) {
        order.id = String.valueOf(nextOrder++);
        order.orderNo = "H" + day + String.format("%06d", Integer.parseInt(order.id));
        orders.put(order.id, order);
        return order;
    }

    /** Orders, newest first. */
    public List<HotelOrder> orders() {
        List<HotelOrder> list = new ArrayList<>(orders.values());
        Collections.reverse(list);
        return list;
    }

    /** The guest names this user booked with (a live list). */
    public List<Guest> guestsOf(String userId) {
        List<Guest> list = guests.get(userId);
        if (list == null) {
            list = new ArrayList<>();
            guests.put(userId, list);
        }
        return list;
    }

    Guest addGuest(String userId) {
        Guest guest = new Guest();
        guest.id = String.valueOf(nextGuest++);
        guestsOf(userId).add(guest);
        return guest;
    }

    /** The name of an option key in a key, name list ("" when the key is unknown). */
    static String optionName(String[][] options, String key) {
        for (String[] option : options) {
            if (option[0].equals(key)) {
                return option[1];
            }
        }
        return "";
    }

    /** The star label of a star key ("" when none was chosen). */
    static String starName(String star) {
        int value = Views.parseInt(star == null ? "" : star);
        return star == null || star.isEmpty() || value < 0 || value >= STARS.length ? "" : STARS[value];
    }

    /** GB2312 codes where each pinyin initial starts (its first-level characters are in pinyin order). */
    private static final int[] PINYIN_STARTS = {45217, 45253, 45761, 46318, 46826, 47010, 47297, 47614, 48119,
            49062, 49324, 49896, 50371, 50614, 50622, 50906, 51387, 51446, 52218, 52698, 52980, 53689, 54481};
    private static final String PINYIN_LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";

    /** The upper-case letter a name is listed under: a Latin first letter, else its pinyin initial, else "#". */
    static String initial(String name) {
        if (name == null || name.isEmpty()) {
            return "#";
        }
        char first = name.charAt(0);
        if (first < 128) {
            return Character.isLetter(first) ? String.valueOf(Character.toUpperCase(first)) : "#";
        }
        byte[] bytes = String.valueOf(first).getBytes(Charset.forName("GB2312"));
        if (bytes.length < 2) {
            return "#";
        }
        int code = (bytes[0] & 0xff) * 256 + (bytes[1] & 0xff);
        if (code < PINYIN_STARTS[0] || code > 55289) {
            return "#";
        }
        int index = 0;
        for (int i = 0; i < PINYIN_STARTS.length; i++) {
            if (code >= PINYIN_STARTS[i]) {
                index = i;
            }
        }
        return String.valueOf(PINYIN_LETTERS.charAt(index));
    }
}
