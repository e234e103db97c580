/* Replacement of the app's API server (stubs/server): one user following another. */
package server;

/**
 * {@code from} follows {@code to}. {@code notice} is the reminder switch of the app's follow
 * list (Friendstatus turns it over); {@code seen} turns true once {@code to} has listed the fans.
 */
public final class Follow {

    public String from;
    public String to;
    public long created;
    public boolean notice = true;
    public boolean seen;
}
