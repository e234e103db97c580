/* Replacement of the app's API server (stubs/server): the in-memory store. */
package server;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Supplier;

/**
 * Everything the server knows, in memory: users and their logins, follows, posts, uploaded
 * files, the devices init reported, chat rooms, picks, and the server's own configuration
 * (the base URL the domain lookup gives, the app version it offers, its advert slots, the
 * names of its groups). Every method locks the store, and the server runs each handler while
 * holding the same lock, so a handler sees and leaves the store whole.
 * <p>
 * Lists come back as copies, newest first where the records have a time.
 * <p>
 * An area that needs data of its own keeps it in one object of its own class, got with
 * {@link #area}.
 * <p>
 * Configuration keys ({@link #config}, {@link #setConfig}) and what they start as:
 * <ul>
 * <li>{@code apiurl}: the base URL ifads answers; system property {@code server.apiurl},
 * else {@code http://api.appsite.example/}.</li>
 * <li>{@code fileurl}: the base of uploaded files' URLs; system property
 * {@code server.fileurl}, else {@code http://files.appsite.example/}.</li>
 * <li>{@code countries}: the app's country table (name, name_en, flag_no), whose flag pictures the
 * answers name; system property {@code server.countries}, else
 * {@code src/main/assets/country_area.txt} (from the project folder).</li>
 * <li>{@code version.code}, {@code version.url}, {@code version.type} (remind or force),
 * {@code version.msg}: the app version updateversion offers; code 0 offers none.</li>
 * <li>{@code init.ttl}: milliseconds init's (and positioncollect's) answer stays valid in the app (0).</li>
 * <li>{@code tag.all}: the name of the tag that stands for every post (全部).</li>
 * <li>{@code group.common}, {@code group.service}, {@code group.ident}, {@code group.follow}
 * and their {@code .logo}: names and icons of the home page's user groups.</li>
 * <li>{@code apply.button}: image of the home page's VIP apply button (none).</li>
 * <li>{@code chat.class.1}, {@code .2}, {@code .3}: names of the Chat tab's groups.</li>
 * <li>{@code sort.new}, {@code sort.hot}: names of the two orders of the business feed.</li>
 * <li>{@code photo.name}, {@code photo.road}, {@code photo.hot}, {@code photo.vr},
 * {@code photo.preferred}: names of the home page's photo block and its entries.</li>
 * <li>{@code info.name}, {@code info.ls}: names of the home page's travel block and its entry.</li>
 * <li>{@code travel.all}: the title of a travel service class's posts (the classes are
 * TravelHandlers' tour-line categories; a class lists the business posts tagged with its
 * name).</li>
 * <li>{@code share.post}, {@code share.invite}, {@code invite.title}, {@code invite.desc}:
 * share links (the id is appended) and the invitation's text.</li>
 * <li>{@code city.<name>}: "lng|lat" of a city centre, for cities no post has placed yet.</li>
 * <li>{@code https.hosts}: the hosts the app calls over HTTPS, comma-separated; the HTTPS front's
 * certificate names them when the server starts (open.sample-host.example).</li>
 * </ul>
 */
public final class Store {

    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> config = new LinkedHashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new LinkedHashMap<>();
    private final List<Follow> follows = new ArrayList<>();
    private final Map<String, Post> posts = new LinkedHashMap<>();
    private final Map<String, StoredFile> files = new LinkedHashMap<>();
    private final List<Device> devices = new ArrayList<>();
    private final Map<String, List<Advert>> adverts = new LinkedHashMap<>();
    private final Map<String, ChatRoom> chatRooms = new LinkedHashMap<>();
    private final Map<String, Pick> picks = new LinkedHashMap<>();
    private final List<Message> messages = new ArrayList<>();
    private final Map<Class<?>, Object> areas = new HashMap<>();
    private long advertTime;
    private long lastTime;
    private int nextUser = 10001;
    private int nextPost = 1;
    private int nextFile = 1;
    private int nextRoom = 1;
    private int nextPick = 1;
    private int nextMessage = 1;

    public Store() {
        config.put("apiurl", System.getProperty("server.apiurl", "http://api.appsite.example/"));
        config.put("fileurl", System.getProperty("server.fileurl", "http://files.appsite.example/"));
        config.put("countries", System.getProperty("server.countries", "src/main/assets/country_area.txt"));
        config.put("version.code", "0");
        config.put("version.url", "");
        config.put("version.type", "remind");
        config.put("version.msg", "");
        config.put("init.ttl", "0");
        config.put("tag.all", "全部");
        config.put("group.common", "常用");
        config.put("group.service", "服务机构");
        config.put("group.ident", "官方认证");
        config.put("group.follow", "关注");
        config.put("apply.button", "");
        config.put("chat.class.1", "旅行");
        config.put("chat.class.2", "话题");
        config.put("chat.class.3", "官方社区");
        config.put("sort.new", "最新");
        config.put("sort.hot", "最热");
        config.put("photo.name", "拍摄之旅");
        config.put("photo.road", "路上");
        config.put("photo.hot", "热拍");
        config.put("photo.vr", "全景");
        config.put("photo.preferred", "优选");
        config.put("info.name", "旅行服务");
        config.put("info.ls", "旅游线路");
        config.put("travel.all", "全部线路");
        config.put("share.post", "http://www.travelapp.example/post/");
        config.put("share.invite", "http://www.travelapp.example/invite/");
        config.put("invite.title", "邀请你一起记录旅行");
        config.put("invite.desc", "");
        config.put("https.hosts", "open.sample-host.example");
    }

    /**
     * A time in milliseconds that is later than every one given before, so records made in the
     * same millisecond still sort in the order they were made.
     */
    public synchronized long now() {
        long time = Math.max(System.currentTimeMillis(), lastTime + 1);
        lastTime = time;
        return time;
    }

    // ---- configuration ----

    /** A configuration value ("" when the key is not set). */
    public synchronized String config(String key) {
        String value = config.get(key);
        return value == null ? "" : value;
    }

    public synchronized void setConfig(String key, String value) {
        config.put(key, value);
    }

    /** This area's own data object, made by {@code create} on first use. */
    public synchronized <T> T area(Class<T> type, Supplier<T> create) {
        Object data = areas.get(type);
        if (data == null) {
            data = create.get();
            areas.put(type, data);
        }
        return type.cast(data);
    }

    // ---- users and logins ----

    /** Stores a new user under the next id. */
    public synchronized User addUser(User user) {
        user.id = String.valueOf(nextUser++);
        user.registered = now();
        users.put(user.id, user);
        return user;
    }

    public synchronized User user(String id) {
        return id == null ? null : users.get(id);
    }

    /** The user whose account name or mobile number this is. */
    public synchronized User userByLogin(String login) {
        if (login == null || login.isEmpty()) {
            return null;
        }
        for (User user : users.values()) {
            if (login.equals(user.name) || login.equals(user.account)) {
                return user;
            }
        }
        return null;
    }

    /** The user bound to this third-party id or union id of this platform. */
    public synchronized User userBySocial(String socialType, String socialId, String unionId) {
        for (User user : users.values()) {
            if (!user.socialType.isEmpty() && user.socialType.equals(socialType)
                    && ((socialId != null && !socialId.isEmpty() && socialId.equals(user.socialId))
                    || (unionId != null && !unionId.isEmpty() && unionId.equals(user.unionId)))) {
                return user;
            }
        }
        return null;
    }

    /** Users in the order they registered. */
    public synchronized List<User> users() {
        return new ArrayList<>(users.values());
    }

    /** Makes a new login token for this user. */
    public synchronized String newToken(String userId) {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format(Locale.ROOT, "%02x", b));
        }
        tokens.put(token.toString(), userId);
        return token.toString();
    }

    /** The user this token was made for, or null. */
    public synchronized User userByToken(String token) {
        return token == null ? null : user(tokens.get(token));
    }

    /** The tokens made for this user, oldest first. */
    public synchronized List<String> tokensOf(String userId) {
        List<String> list = new ArrayList<>();
        for (Map.Entry<String, String> entry : tokens.entrySet()) {
            if (entry.getValue().equals(userId)) {
                list.add(entry.getKey());
            }
        }
        return list;
    }

    // ---- follows ----

    /** The follow of {@code from} to {@code to}, or null. */
    public synchronized Follow follow(String from, String to) {
        for (Follow follow : follows) {
            if (follow.from.equals(from) && follow.to.equals(to)) {
                return follow;
            }
        }
        return null;
    }

    public synchronized boolean follows(String from, String to) {
        return follow(from, to) != null;
    }

    public synchronized Follow addFollow(String from, String to) {
        Follow follow = new Follow();
        follow.from = from;
        follow.to = to;
        follow.created = now();
        follows.add(follow);
        return follow;
    }

    public synchronized boolean removeFollow(String from, String to) {
        return follows.remove(follow(from, to));
    }

    /** Whom this user follows, newest first. */
    public synchronized List<Follow> followingOf(String userId) {
        List<Follow> list = new ArrayList<>();
        for (Follow follow : follows) {
            if (follow.from.equals(userId)) {
                list.add(0, follow);
            }
        }
        return list;
    }

    /** Who follows this user, newest first. */
    public synchronized List<Follow> fansOf(String userId) {
        List<Follow> list = new ArrayList<>();
        for (Follow follow : follows) {
            if (follow.to.equals(userId)) {
                list.add(0, follow);
            }
        }
        return list;
    }

    // ---- posts ----

    /** Stores a new post under the next id and the current time. */
    public synchronized Post addPost(Post post) {
        post.id = String.valueOf(nextPost++);
        post.created = now();
        posts.put(post.id, post);
        return post;
    }

    public synchronized Post post(String id) {
        return id == null ? null : posts.get(id);
    }

    public synchronized boolean deletePost(String id) {
        return posts.remove(id) != null;
    }

    /** All posts, newest first. */
    public synchronized List<Post> posts() {
        List<Post> list = new ArrayList<>(posts.values());
        Collections.reverse(list);
        return list;
    }

    /** This user's posts, newest first. */
    public synchronized List<Post> postsOf(String userId) {
        List<Post> list = new ArrayList<>();
        for (Post post : posts()) {
            if (post.userId.equals(userId)) {
                list.add(post);
            }
        }
        return list;
    }

    // ---- files ----

    /** Stores uploaded bytes and gives them their URL. */
    public synchronized StoredFile addFile(byte[] bytes, String fileName, String contentType, String ownerId) {
        StoredFile file = new StoredFile();
        file.id = String.valueOf(nextFile++);
        file.fileName = fileName == null ? "" : fileName;
        int dot = file.fileName.lastIndexOf('.');
        file.ext = dot >= 0 && dot < file.fileName.length() - 1
                ? file.fileName.substring(dot + 1).toLowerCase(Locale.ROOT) : "bin";
        file.contentType = contentType == null || contentType.isEmpty() || contentType.startsWith("multipart/")
                ? typeOf(file.ext) : contentType;
        file.bytes = bytes;
        file.ownerId = ownerId == null ? "" : ownerId;
        file.created = now();
        file.url = config("fileurl") + "uploads/" + file.id + "." + file.ext;
        files.put(file.id, file);
        return file;
    }

    public synchronized StoredFile file(String id) {
        return id == null ? null : files.get(id);
    }

    /** The file a URL handed out by {@link #addFile} points at, or null. */
    public synchronized StoredFile fileByUrl(String url) {
        for (StoredFile file : files.values()) {
            if (file.url.equals(url)) {
                return file;
            }
        }
        return null;
    }

    public synchronized List<StoredFile> files() {
        return new ArrayList<>(files.values());
    }

    private static String typeOf(String ext) {
        switch (ext) {
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "png":
                return "image/png";
            case "gif":
                return "image/gif";
            case "webp":
                return "image/webp";
            case "mp4":
                return "video/mp4";
            case "mp3":
                return "audio/mpeg";
            case "aac":
                return "audio/aac";
            case "amr":
                return "audio/amr";
            case "apk":
                return "application/vnd.android.package-archive";
            default:
                return "application/octet-stream";
        }
    }

    // ---- devices ----

    public synchronized void addDevice(Device device) {
        device.time = now();
        devices.add(device);
    }

    /** What init reported, oldest first. */
    public synchronized List<Device> devices() {
        return new ArrayList<>(devices);
    }

    // ---- adverts ----

    /** Adds an advert to a slot (init, index, business, preferred, home, chat or a tag). */
    public synchronized void addAdvert(String slot, Advert advert) {
        List<Advert> list = adverts.get(slot);
        if (list == null) {
            list = new ArrayList<>();
            adverts.put(slot, list);
        }
        list.add(advert);
        advertTime = now();
    }

    /** Empties a slot. */
    public synchronized void clearAdverts(String slot) {
        if (adverts.remove(slot) != null) {
            advertTime = now();
        }
    }

    /** A slot's adverts (empty when the slot holds none). */
    public synchronized List<Advert> adverts(String slot) {
        List<Advert> list = adverts.get(slot);
        return list == null ? new ArrayList<Advert>() : new ArrayList<>(list);
    }

    /** The names of the slots that hold adverts. */
    public synchronized List<String> advertSlots() {
        return new ArrayList<>(adverts.keySet());
    }

    /** When the adverts last changed (0 while none were ever stored). */
    public synchronized long advertTime() {
        return advertTime;
    }

    // ---- chat rooms ----

    public synchronized ChatRoom addChatRoom(ChatRoom room) {
        room.id = String.valueOf(nextRoom++);
        room.created = now();
        chatRooms.put(room.id, room);
        return room;
    }

    public synchronized ChatRoom chatRoom(String id) {
        return id == null ? null : chatRooms.get(id);
    }

    /** Rooms in the order they were made. */
    public synchronized List<ChatRoom> chatRooms() {
        return new ArrayList<>(chatRooms.values());
    }

    // ---- picks ----

    public synchronized Pick addPick(Pick pick) {
        pick.id = String.valueOf(nextPick++);
        pick.created = now();
        picks.put(pick.id, pick);
        return pick;
    }

    public synchronized Pick pick(String id) {
        return id == null ? null : picks.get(id);
    }

    public synchronized boolean deletePick(String id) {
        return picks.remove(id) != null;
    }

    /** This user's picks, newest first. */
    public synchronized List<Pick> picksOf(String userId) {
        List<Pick> list = new ArrayList<>();
        for (Pick pick : picks.values()) {
            if (pick.userId.equals(userId)) {
                list.add(0, pick);
            }
        }
        return list;
    }

    // ---- system messages ----

    /** Stores a message under the next id and the current time. */
    public synchronized Message addMessage(Message message) {
        message.id = String.valueOf(nextMessage++);
        message.created = now();
        messages.add(message);
        return message;
    }

    /** The messages of this user's system channel, newest first. */
    public synchronized List<Message> messagesOf(String userId) {
        List<Message> list = new ArrayList<>();
        for (Message message : messages) {
            if (message.userId.equals(userId)) {
                list.add(0, message);
            }
        }
        return list;
    }
}
