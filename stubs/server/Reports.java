/* Replacement of the app's API server (stubs/server): the reports users sent. */
package server;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored reports, kept as an area's data ({@code store.area(Reports.class, Reports::new)}),
 * oldest first. Callers hold the store's lock (handlers do).
 */
public final class Reports {

    public final List<Report> list = new ArrayList<>();

    /** The user's report of this post or comment, or null. */
    public Report find(String userId, String postId, String discussId) {
        for (Report report : list) {
            if (report.userId.equals(userId) && report.postId.equals(postId) && report.discussId.equals(discussId)) {
                return report;
            }
        }
        return null;
    }
}
