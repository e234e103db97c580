/* Replacement of the app's API server (stubs/server): a message of a user's system channel. */
package server;

/**
 * One message between a user and the system: the system writes to the user, or the user writes
 * to the system (the app's sendmsg). {@code seen} turns true once the user has read it
 * (messageview); what the user wrote counts as read.
 */
public final class Message {

    public String id;
    /** The user whose channel it is. */
    public String userId;
    /** Written by the user, not by the system. */
    public boolean fromUser;
    public String content = "";
    public long created;
    public boolean seen;
}
