/* Replacement of the app's API server (stubs/server): a guest's hotel order. */
package server;

import java.util.ArrayList;
import java.util.List;

/**
 * A booking made with saveorder: {@code buyNo} rooms of one room type for the nights from
 * {@code inTime} to {@code outTime} (seconds, as the app sends them). It stays unpaid until a
 * payment marks it paid; nothing here takes payments.
 */
public final class HotelOrder {

    public static final String UNPAID = "unpaid";
    public static final String PAID = "paid";
    public static final String CLOSED = "closed";

    public String id;
    public String orderNo;
    public String userId;
    public String hotelId;
    public String roomId;
    /** The hotel's owner, who sees the order among the sales. */
    public String merchantId;
    /** The hotel, room and bed as they were when booked. */
    public String hotelName = "";
    public String roomName = "";
    public String bedType = "";
    /** 1 in China (guests by full name), 0 abroad (first and second name). */
    public int ic;
    public long inTime;
    public long outTime;
    public int buyNo;
    /** The total: the room price times rooms, as the booking form shows it. */
    public int price;
    public String cntCode = "";
    public String mobile = "";
    public String email = "";
    /** Guest names: a full name, or "first,second" for a hotel abroad. */
    public final List<String> names = new ArrayList<>();
    public String status = UNPAID;
    public long created;

    /** The nights booked. */
    public int nights() {
        return (int) Math.max(1, Math.round((outTime - inTime) / 86400.0));
    }

    /** Whether the stay covers the night starting at {@code time} (seconds). */
    public boolean covers(long time) {
        return inTime <= time && time < outTime;
    }
}
