/* Replacement of the app's API server (stubs/server): a user's pick (a collection of posts). */
package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A pick: a titled collection of posts on a user's page.
 */
public final class Pick {

    public String id;
    public String userId;
    public String name = "";
    public String image = "";
    public final List<String> postIds = new ArrayList<>();
    public int countGood;
    public int countDiscuss;
    public long created;
    /** Room for other areas' data about this pick. */
    public final Map<String, Object> extra = new HashMap<>();
}
