/* Replacement of the app's API server (stubs/server): a room type of a hotel. */
package server;

import java.util.ArrayList;
import java.util.List;

/**
 * A room type a merchant saved with hotelroomsave. {@code price} is the price of one night and
 * {@code stock} how many rooms of the type there are each night; the option fields hold the keys
 * (bed type, internet, window) or names (services) of the server's option lists.
 */
public final class HotelRoom {

    public String id;
    public String hotelId;
    public String name = "";
    public final List<String> pics = new ArrayList<>();
    public String maxOccupancy = "";
    public String area = "";
    public String floor = "";
    public String price = "";
    public int stock;
    public String bedType = "";
    public String bedSize = "";
    public final List<String> services = new ArrayList<>();
    public String internet = "";
    public String windowType = "";
    /** 1 breakfast included. */
    public int breakfast;
    /** Guests can book it (the app's is_sale 0). */
    public boolean onSale;
    public long created;

    /** Whether every field a booking needs is set (the app's room status 1). */
    public boolean complete() {
        return !name.isEmpty() && !maxOccupancy.isEmpty() && !price.isEmpty() && !bedType.isEmpty();
    }
}
