/* Replacement of the app's API server (stubs/server): hotel orders (OrderServer). */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Booking a room type and the order lists (netapi/OrderServer): createorder, saveorder,
 * delorderuser, userorderlist, busorderlist, orderdetail.
 * <p>
 * An order takes as many rooms as guest names were sent, for the nights from int_time to
 * out_time, while the room type has that many rooms free on each of those nights. It costs the
 * room price times rooms, the total the booking form shows, and stays unpaid: the server has no
 * payment service, so saveorder gives no payment link. A merchant with the order flag
 * (User.pbOrder "1") sees the orders of the hotel as sales.
 */
public final class OrderHandlers implements Area {

    private static final int ORDER_PAGE = 10;

    @Override
    public void register(ApiServer server) {
        // OrderCreateResp: the room type to book, the contact of the caller's last order and the
        // guest names the caller booked with.
        server.route("createorder", call -> {
            Hotels data = HotelHandlers.data(call);
            HotelRoom room = data.rooms.get(call.param("room_id", ""));
            Hotel hotel = room == null ? null : data.hotels.get(room.hotelId);
            if (room == null || !room.onSale || !hotel.complete()) {
                return Reply.fail("该房型暂不可预订");
            }
            HotelOrder last = lastOrder(data, call.caller());
            List<Object> names = new ArrayList<>();
            for (Guest guest : data.guestsOf(call.caller().id)) {
                names.add(nameBean(guest.id, guest.fullName, guest.firstName, guest.secondName));
            }
            return Views.obj("hotel_name", hotel.name,
                    "room_name", room.name,
                    "max_room_no", room.stock,
                    "ic", Views.parseInt(hotel.ic),
                    "cnt_code", last == null ? "" : last.cntCode,
                    "mobile", last == null ? "" : last.mobile,
                    "email", last == null ? "" : last.email,
                    "names", names);
        });

        // OrderSaveResp: the order is stored unpaid; go_buy_url stays empty (no payment service).
        server.route("saveorder", call -> {
            Hotels data = HotelHandlers.data(call);
            Store store = call.store();
            User me = call.caller();
            HotelRoom room = data.rooms.get(call.param("room_id", ""));
            Hotel hotel = room == null ? null : data.hotels.get(room.hotelId);
            if (room == null || !room.onSale || !hotel.complete()) {
                return Reply.fail("该房型暂不可预订");
            }
            long in = Views.parseLong(call.param("int_time", ""));
            long out = Views.parseLong(call.param("out_time", ""));
            if (in <= 0 || out <= in) {
                return Reply.fail("请选择入住和离店日期");
            }
            if (out * 1000 <= System.currentTimeMillis()) {
                return Reply.fail("入住日期已过，请重新选择");
            }
            List<String> names = names(call.param("names", "[]"));
            int buyNo = call.intParam("buy_no", 0);
            if (buyNo < 1 || names.size() != buyNo) {
                return Reply.fail("请填写每间房的入住人姓名");
            }
            if (call.param("cnt_code", "").trim().isEmpty() || call.param("mobile", "").trim().isEmpty()) {
                return Reply.fail("请填写手机区号和手机号");
            }
            for (long night = in; night < out; night += 86400) {
                int booked = 0;
                for (HotelOrder order : data.orders.values()) {
                    if (order.roomId.equals(room.id) && !order.status.equals(HotelOrder.CLOSED) && order.covers(night)) {
                        booked += order.buyNo;
                    }
                }
                if (booked + buyNo > room.stock) {
                    return Reply.fail("所选日期剩余房间不足");
                }
            }
            HotelOrder order = new HotelOrder();
            order.userId = me.id;
            order.merchantId = hotel.ownerId;
            order.hotelId = hotel.id;
            order.roomId = room.id;
            order.hotelName = hotel.name;
            order.roomName = room.name;
            order.bedType = Hotels.optionName(Hotels.BED_TYPE, room.bedType);
            order.ic = Views.parseInt(hotel.ic);
            order.inTime = in;
            order.outTime = out;
            order.buyNo = buyNo;
            order.price = Views.parseInt(room.price) * buyNo;
            order.cntCode = call.param("cnt_code").trim();
            order.mobile = call.param("mobile").trim();
            order.email = call.param("email", "").trim();
            order.names.addAll(names);
            order.created = store.now();
            data.addOrder(order, new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date(order.created)));
            for (String name : names) {
                remember(data, me, name, order.ic);
            }
            return Reply.ok("预订成功，请尽快付款", null).put("go_buy_url", "");
        });

        // Forgets a guest name the caller booked with.
        server.route("delorderuser", call -> {
            List<Guest> guests = HotelHandlers.data(call).guestsOf(call.caller().id);
            for (Guest guest : guests) {
                if (guest.id.equals(call.param("name_id"))) {
                    guests.remove(guest);
                    return Reply.ok("删除成功", null);
                }
            }
            return Reply.fail("入住人不存在");
        });

        // OrderResp: the caller's orders of one tab (all, unpaid, notrip, done, unappraise).
        server.route("userorderlist", call -> {
            Hotels data = HotelHandlers.data(call);
            String status = call.param("status", "all");
            List<HotelOrder> found = new ArrayList<>();
            for (HotelOrder order : data.orders()) {
                if (order.userId.equals(call.caller().id) && inUserTab(order, status)) {
                    found.add(order);
                }
            }
            return orderResp(found, call.intParam("page", 0));
        });

        // OrderResp: the sales of the caller's hotel of one tab (done, unpaid, close).
        server.route("busorderlist", call -> {
            User me = call.caller();
            if (!"1".equals(me.pbOrder)) {
                return Reply.fail("您还没有开通订单管理");
            }
            Hotels data = HotelHandlers.data(call);
            String status = call.param("status", "done");
            List<HotelOrder> found = new ArrayList<>();
            for (HotelOrder order : data.orders()) {
                if (order.merchantId.equals(me.id) && inSaleTab(order, status)) {
                    found.add(order);
                }
            }
            return orderResp(found, call.intParam("page", 0));
        });

        // OrderDetailResp: an order of the caller, or a sale of the caller's hotel.
        server.route("orderdetail", call -> {
            HotelOrder order = HotelHandlers.data(call).orders.get(call.param("order_id", ""));
            User me = call.caller();
            if (order == null || !(order.userId.equals(me.id) || order.merchantId.equals(me.id))) {
                return Reply.fail("订单不存在");
            }
            List<Object> names = new ArrayList<>();
            for (String name : order.names) {
                int comma = name.indexOf(',');
                names.add(order.ic == 1 || comma < 0 ? nameBean("", name, "", "")
                        : nameBean("", "", name.substring(0, comma), name.substring(comma + 1)));
            }
            return Views.obj("order_no", order.orderNo,
                    "statustext", statusText(order),
                    "hotel_name", order.hotelName,
                    "room_id", order.roomId,
                    "room_name", order.roomName,
                    "bed_type", order.bedType,
                    "price", String.valueOf(order.price),
                    "buy_no", String.valueOf(order.buyNo),
                    "in_time", order.inTime,
                    "out_time", order.outTime,
                    "ic", order.ic,
                    "cnt_code", order.cntCode,
                    "mobile", order.mobile,
                    "email", order.email,
                    "names", names);
        });
    }

    /** The user's tabs: unpaid, paid and not yet left (notrip), paid and left (done; unappraise, as nothing appraises). */
    private static boolean inUserTab(HotelOrder order, String status) {
        switch (status) {
            case "all":
                return true;
            case "unpaid":
                return order.status.equals(HotelOrder.UNPAID);
            case "notrip":
                return order.status.equals(HotelOrder.PAID) && !left(order);
            case "done":
            case "unappraise":
                return order.status.equals(HotelOrder.PAID) && left(order);
            default:
                return false;
        }
    }

    /** The merchant's tabs: paid (done), unpaid, closed (close). */
    private static boolean inSaleTab(HotelOrder order, String status) {
        switch (status) {
            case "done":
                return order.status.equals(HotelOrder.PAID);
            case "unpaid":
                return order.status.equals(HotelOrder.UNPAID);
            case "close":
                return order.status.equals(HotelOrder.CLOSED);
            default:
                return false;
        }
    }

    private static boolean left(HotelOrder order) {
        return order.outTime * 1000 <= System.currentTimeMillis();
    }

    private static String statusText(HotelOrder order) {
        if (order.status.equals(HotelOrder.UNPAID)) {
            return "待付款";
        }
        if (order.status.equals(HotelOrder.CLOSED)) {
            return "已关闭";
        }
        return left(order) ? "已完成" : "待入住";
    }

    /** OrderResp: one page of the orders, and the total of all of them. */
    private static Object orderResp(List<HotelOrder> found, int page) {
        int total = 0;
        for (HotelOrder order : found) {
            total += order.price;
        }
        SimpleDateFormat day = new SimpleDateFormat("MM月dd日", Locale.CHINA);
        List<Object> list = new ArrayList<>();
        for (HotelOrder order : Views.page(found, page, ORDER_PAGE)) {
            list.add(Views.obj("order_id", order.id,
                    "hotel_name", order.hotelName,
                    "room_name", order.roomName,
                    "price", String.valueOf(order.price),
                    "in_time_text", day.format(new Date(order.inTime * 1000)) + "-"
                            + day.format(new Date(order.outTime * 1000)) + " " + order.nights() + "晚",
                    "statustext", statusText(order),
                    "sign", 0,
                    "ic", order.ic,
                    "order_no", order.orderNo));
        }
        return Views.obj("curpage", page + 1,
                "more_page", Views.morePage(found, page, ORDER_PAGE),
                "total", total,
                "list", list);
    }

    private static HotelOrder lastOrder(Hotels data, User user) {
        for (HotelOrder order : data.orders()) {
            if (order.userId.equals(user.id)) {
                return order;
            }
        }
        return null;
    }

    /** Keeps a guest name for the user's next booking (a name given as "first,second" abroad). */
    private static void remember(Hotels data, User user, String name, int ic) {
        int comma = name.indexOf(',');
        String full = ic == 1 || comma < 0 ? name : "";
        String first = full.isEmpty() ? name.substring(0, comma) : "";
        String second = full.isEmpty() ? name.substring(comma + 1) : "";
        for (Guest guest : data.guestsOf(user.id)) {
            if (guest.fullName.equals(full) && guest.firstName.equals(first) && guest.secondName.equals(second)) {
                return;
            }
        }
        Guest guest = data.addGuest(user.id);
        guest.fullName = full;
        guest.firstName = first;
        guest.secondName = second;
    }

    private static Object nameBean(String id, String full, String first, String second) {
        return Views.obj("name_id", id, "fullname", full, "fristname", first, "secname", second);
    }

    /** The guest names sent (a JSON array of strings), blank ones left out. */
    private static List<String> names(String sent) {
        List<String> names = new ArrayList<>();
        try {
            JsonElement element = JsonParser.parseString(sent);
            if (element.isJsonArray()) {
                JsonArray array = element.getAsJsonArray();
                for (JsonElement name : array) {
                    if (name.isJsonPrimitive() && !name.getAsString().trim().isEmpty()) {
                        names.add(name.getAsString().trim());
                    }
                }
            }
        } catch (RuntimeException ignored) {
            // Not a list: no names.
        }
        return names;
    }
}
