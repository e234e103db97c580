/* Replacement of the app's API server (stubs/server): the answer to one path. */
package server;

/**
 * Answers one path. It runs while the server holds the store's lock, so it may read and change
 * the store freely. It returns a {@link Reply}, or any other object (or null), which then goes
 * out as the {@code result} of a successful answer.
 */
public interface Handler {

    Object handle(Call call);
}
