/* Replacement of the app's API server (stubs/server): a guest name a user booked with. */
package server;

/**
 * A guest name saved from a user's orders, offered again when the user books (the app's
 * NameBean): a full name, or first and second name for hotels abroad.
 */
public final class Guest {

    public String id;
    public String fullName = "";
    public String firstName = "";
    public String secondName = "";
}
