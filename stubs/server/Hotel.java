/* Replacement of the app's API server (stubs/server): a merchant's hotel. */
package server;

import java.util.ArrayList;
import java.util.List;

/**
 * A hotel as its merchant saved it in the three steps of hotelsave (the names and the place, the
 * details and facilities, the check-in rules); every field keeps the text the app sent. A merchant
 * has at most one hotel.
 */
public final class Hotel {

    public String id;
    public String ownerId;
    public String name = "";
    public String nameEn = "";
    /** bus or tour. */
    public String type = "";
    /** 1 in China, 0 abroad. */
    public String ic = "";
    public final List<String> pics = new ArrayList<>();
    public String childrenAgeFrom = "";
    public String childrenAgeTo = "";
    public String childrenFree = "";
    public String minAge = "";
    public String rooms = "";
    public String lat = "";
    public String lng = "";
    public String country = "";
    public String province = "";
    public String city = "";
    public String district = "";
    public String address = "";
    /** The area code of {@code city}. */
    public String cityCode = "";
    public String tel = "";
    /** 0 (none) to 5. */
    public String star = "";
    public String openingTime = "";
    public String floors = "";
    public String desc = "";
    public String postcode = "";
    public final List<String> hotelFacilities = new ArrayList<>();
    public final List<String> hotelService = new ArrayList<>();
    public final List<String> roomFacilities = new ArrayList<>();
    public final List<String> activityFacilities = new ArrayList<>();
    public String checkInTime = "";
    public String checkOutTime = "";
    public String policy = "";
    public String bedCharge = "";
    public String extraCharge = "";
    /** "1" pets allowed. */
    public String pets = "";
    /** "1" foreign guests accepted. */
    public String foreignGuests = "";
    public long created;

    /** Whether the place is complete, so guests can find the hotel (the app's hotel status 1). */
    public boolean complete() {
        return !name.isEmpty() && !lat.isEmpty() && !lng.isEmpty() && !country.isEmpty()
                && !province.isEmpty() && !city.isEmpty() && !district.isEmpty() && !address.isEmpty();
    }
}
