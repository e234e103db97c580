/* Replacement of the app's API server (stubs/server): a stored post. */
package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A published post. The publish paths fill it; the feeds, maps and pages list it.
 * {@code type} is the app's post_type: photo, video, multimedia, mix or vr.
 */
public final class Post {

    public String id;
    public String userId;
    public String type = "photo";
    public String title = "";
    public String content = "";
    public final List<String> tags = new ArrayList<>();
    /** The map tag the post was published under (the app's tk). */
    public String tk = "";
    public final List<Media> media = new ArrayList<>();
    public String videoUrl = "";
    public String videoCover = "";
    public String lng = "";
    public String lat = "";
    public String country = "";
    public String city = "";
    public String address = "";
    /** Published as a business post (is_bus). */
    public boolean business;
    /** Only its author sees it (is_personal). */
    public boolean personal;
    public String chatId = "";
    public String chatType = "";
    /** The post this one answers (the app's sub_post_id); "" for none. */
    public String subPostId = "";
    /** The product link (art_link). */
    public String artLink = "";
    /** The voice note's URL. */
    public String audioUrl = "";
    /** The closing title and text (ending_title, ending_desc). */
    public String endTitle = "";
    public String endDesc = "";
    /** The sections of a mix post, in order. */
    public final List<Section> sections = new ArrayList<>();
    public long created;
    public final Set<String> praisedBy = new LinkedHashSet<>();
    /** When each user praised the post (the app's praise): the message centre's upvote messages. */
    public final Map<String, Long> praisedAt = new HashMap<>();
    public final Set<String> collectedBy = new LinkedHashSet<>();
    public int commentCount;
    /** Room for other areas' data about this post. */
    public final Map<String, Object> extra = new HashMap<>();

    /** One picture or video of a post. */
    public static final class Media {
        public String url = "";
        /** "photo" or "video". */
        public String type = "photo";
        public String cover = "";
        public String width = "";
        public String height = "";
        public String title = "";
        public String desc = "";
        /** Where and how a photo was taken (lng, lat, make, model, ApertureFNumber, ...), under PostMediaBean's names. */
        public final Map<String, String> exif = new HashMap<>();
    }

    /** One section of a mix post: a panorama, a voice note and up to three pictures. */
    public static final class Section {
        public String vr = "";
        public String vrTitle = "";
        public String audio = "";
        public final List<Media> images = new ArrayList<>();
    }

    /** The picture that stands for the post in lists: the video cover or the first picture. */
    public String image() {
        if (!videoCover.isEmpty()) {
            return videoCover;
        }
        for (Media m : media) {
            if (!m.cover.isEmpty()) {
                return m.cover;
            }
            if (m.type.equals("photo") && !m.url.isEmpty()) {
                return m.url;
            }
        }
        return "";
    }

    public boolean hasLocation() {
        return !lng.isEmpty() && !lat.isEmpty();
    }
}
