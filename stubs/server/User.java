/* Replacement of the app's API server (stubs/server): a stored user. */
package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A user as the server keeps it. {@code name} is the account name the user registered (the app
 * sends it as {@code name}), {@code account} the mobile number (sent as {@code account});
 * either one logs in. The password is kept as the app sent it.
 */
public final class User {

    public String id;
    /** Account name; empty for a third-party user until setthridinfo. */
    public String name = "";
    /** Mobile number; empty for a third-party user until setthridinfo. */
    public String account = "";
    public String password = "";
    public String nickName = "";
    public String intro = "";
    public String headImg = "";
    public String banner = "";
    /** "1" normal, "2"/"3" business, "4"/"5" VIP, "6" VIP trial (the app's VSApplication). */
    public String level = "1";
    /** Home page group: "common", "service" or "ident". */
    public String type = "common";
    public String isFree = "0";
    public String pbHotel = "0";
    public String pbAdvert = "0";
    public String pbOrder = "0";
    public String levelImg = "";
    /** Third-party sign-in: WECHAT, QQ or WEIBO and the ids that platform gave. */
    public String socialType = "";
    public String socialId = "";
    public String unionId = "";
    public long registered;
    /** Tags the user added to the page (syntags show_tags). */
    public final List<String> showTags = new ArrayList<>();
    /** Tags the user hid from the page (syntags hide_tags). */
    public final List<String> hideTags = new ArrayList<>();
    /** Company details sent with evpi, by the app's field names (address, desc, mobile, ...). */
    public final Map<String, String> company = new LinkedHashMap<>();
    /** Room for other areas' data about this user. */
    public final Map<String, Object> extra = new HashMap<>();

    /** Levels 2 to 6 count as business (VSApplication.isBusinessUser). */
    public boolean isBusiness() {
        return level.equals("2") || level.equals("3") || isVip();
    }

    /** Levels 4, 5 and 6 count as VIP (VSApplication.isVipUser). */
    public boolean isVip() {
        return level.equals("4") || level.equals("5") || level.equals("6");
    }
}
