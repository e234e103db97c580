/* Replacement of the app's API server (stubs/server): a city or an airport of the hotel and ticket searches. */
package server;

/**
 * A city the hotel search knows (CityBean), or an airport of the ticket search, which the app
 * reads in the same shape with its code as {@code ab}.
 */
public final class City {

    /** The area code hotels are searched by (area_code). */
    public String code = "";
    public String name = "";
    public String nameEn = "";
    public String country = "";
    public String countryEn = "";
    /** Upper-case first letter the app groups the list by. */
    public String initial = "";
    /** Short name: an airport's code. */
    public String ab = "";
    /** 1 in China, 0 abroad (the app's ic). */
    public int ic;
    public String lat = "";
    public String lng = "";
}
