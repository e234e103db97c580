/* Replacement of the app's API server (stubs/server): one area of paths. */
package server;

/**
 * One area of the API (account, feed, hotel, ...). A class in package {@code server} that
 * implements this interface and has a public no-argument constructor is found by
 * {@link ApiServer} when it starts and asked to register its paths; see ApiServer's comment.
 */
public interface Area {

    /**
     * Registers this area's paths with {@link ApiServer#route} and {@link ApiServer#routeOpen}.
     */
    void register(ApiServer server);
}
