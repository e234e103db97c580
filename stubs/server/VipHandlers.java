/* Replacement of the app's API server (stubs/server): the VIP and business application (VipServer checkbusstepv17, savebusv17). */
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A user's application for a free trial, business or VIP membership, in five steps saved one by
 * one with savebusv17: 1 the industry, 2 the company and contact details with the licence, the
 * guarantee letter and the identity card pictures, 3 the type applied for, 4 the payment
 * voucher(s) of the transfer made outside the app, 5 the review state. checkbusstepv17 gives
 * the saved steps and the step to go on with.
 * <p>
 * The server takes no payment: a voucher only puts the application up for review ("待审核"); the
 * user's level changes only when a reviewer passes it, which nothing here does.
 * <p>
 * Configuration: {@code vip.price.bus} and {@code vip.price.vip} (the fees shown; 2000 and 5000
 * when not set), {@code vip.free.days} (the trial's days; 30), {@code vip.ensure} (the guarantee
 * letter to download), {@code vip.table} (the sample picture of the clause page).
 */
public final class VipHandlers implements Area {

    private static final List<String> INDUSTRIES = Arrays.asList("ticket", "hotel", "travel", "place");
    /** Step 2's text fields in the order the app checks them, with the message for a missing one. */
    private static final String[][] INFO = {
            {"com_name", "请填写企业全称"},
            {"bus_license_code", "请填写统一社会信用代码"},
            {"bank_name", "请填写开户银行"},
            {"bank_no", "请填写对公银行账号"},
            {"com_address", "请填写公司通讯地址"},
            {"main_name", "请填写联系人姓名"},
            {"id_card", "请填写联系人身份证号码"},
            {"main_mobile", "请填写联系人电话"},
            {"main_tel", "请填写座机"},
            {"email", "请填写联系人邮箱"},
            {"homepage", ""}};
    /** Step 2's pictures, with the message for a missing one. */
    private static final String[][] PICTURES = {
            {"bus_license", "请上传营业执照"},
            {"ensure", "请上传认证公函"},
            {"id_card_front", "请上传身份证正面"},
            {"id_card_back", "请上传身份证反面"},
            {"id_card_person", "请上传手持身份证"}};

    /** One user's application. */
    public static final class Application {
        /** The step to go on with, 1 to 5. */
        public int step = 1;
        public String industry = "";
        /** Step 2: the text fields and the pictures' URLs, by the app's names. */
        public final Map<String, String> info = new LinkedHashMap<>();
        /** free, bus or vip. */
        public String applyType = "";
        /** What step 4 asks to pay for: free, bus, vip or all (business and VIP). */
        public String showType = "";
        public String voucher = "";
        public String voucherVip = "";
        /** Step 5: the review state. */
        public String status = "";
        public String reason = "";
        public int isOpen;
        public int isRefuse;
    }

    /** The applications by user id. */
    public static final class Applications {
        public final Map<String, Application> byUser = new HashMap<>();
    }

    @Override
    public void register(ApiServer server) {
        // CheckBusResp: the types the caller may apply for, the fees, the step to go on with and
        // every step's saved data.
        server.route("checkbusstepv17", call -> {
            Store store = call.store();
            User me = call.caller();
            Application a = application(store, me);
            List<Map<String, Object>> steps = new ArrayList<>();
            for (int step = 1; step <= 5; step++) {
                steps.add(step(a, me, step));
            }
            return Views.obj("show_user_type", types(me, false),
                    "ensure_download_url", store.config("vip.ensure"),
                    "bus_table", store.config("vip.table"),
                    "is_service_open", 0,
                    "fgp", price(store, "vip.price.bus", "2000"),
                    "fgp_vip", price(store, "vip.price.vip", "5000"),
                    "free_day", price(store, "vip.free.days", "30"),
                    "go_up_user_type", types(me, true),
                    "cur_step", String.valueOf(a.step),
                    "steps", steps);
        });

        // One step of the application, told apart by `step`.
        server.route("savebusv17", call -> {
            Store store = call.store();
            User me = call.caller();
            Application a = application(store, me);
            if (a.isOpen == 1) {
                return Reply.fail("申请已通过审核，无需修改");
            }
            switch (call.param("step", "")) {
                case "1":
                    String industry = call.param("industry", "");
                    if (!INDUSTRIES.contains(industry)) {
                        return Reply.fail("请选择行业");
                    }
                    a.industry = industry;
                    a.step = Math.max(a.step, 2);
                    return Reply.ok("保存成功", null);
                case "2":
                    if (a.industry.isEmpty()) {
                        return Reply.fail("请先选择行业");
                    }
                    Map<String, String> info = new LinkedHashMap<>(a.info);
                    for (String[] field : INFO) {
                        String value = call.param(field[0], "").trim();
                        if (value.isEmpty() && !field[1].isEmpty()) {
                            return Reply.fail(field[1]);
                        }
                        info.put(field[0], value);
                    }
                    for (String[] picture : PICTURES) {
                        Upload upload = call.file(picture[0]);
                        if (upload != null && upload.bytes.length > 0) {
                            info.put(picture[0], store.addFile(upload.bytes, upload.fileName, upload.contentType, me.id).url);
                        } else if (Views.value(info.get(picture[0])).isEmpty()) {
                            return Reply.fail(picture[1]);
                        }
                    }
                    a.info.putAll(info);
                    a.step = Math.max(a.step, 3);
                    return Reply.ok("保存成功", null);
                case "3":
                    if (a.step < 3) {
                        return Reply.fail("请先填写企业信息");
                    }
                    String type = call.param("apply_user_type", "");
                    if (!offered(me, type)) {
                        return Reply.fail("请选择会员类型");
                    }
                    a.applyType = type;
                    a.showType = type.equals("vip") && !me.isBusiness() ? "all" : type;
                    a.step = Math.max(a.step, 4);
                    return Reply.ok("保存成功", null).put("show_type", a.showType);
                case "4":
                    if (a.step < 4) {
                        return Reply.fail("请先选择会员类型");
                    }
                    String voucher = upload(call, store, me, "voucher", a.voucher);
                    String voucherVip = upload(call, store, me, "voucher_vip", a.voucherVip);
                    if ((a.applyType.equals("bus") && voucher.isEmpty())
                            || (a.applyType.equals("vip") && voucherVip.isEmpty())) {
                        return Reply.fail("请上传付款凭证");
                    }
                    a.voucher = voucher;
                    a.voucherVip = voucherVip;
                    a.status = "待审核";
                    a.reason = "";
                    a.isOpen = 0;
                    a.isRefuse = 0;
                    a.step = 5;
                    return Reply.ok("提交成功，请等待审核", step(a, me, 5));
                default:
                    return Reply.fail("未知的步骤");
            }
        });
    }

    /** The caller's application, made on first use. */
    public static Application application(Store store, User user) {
        Applications all = store.area(Applications.class, Applications::new);
        Application a = all.byUser.get(user.id);
        if (a == null) {
            a = new Application();
            all.byUser.put(user.id, a);
        }
        return a;
    }

    /** CheckBusBean of one step, every text field present. */
    private static Map<String, Object> step(Application a, User me, int step) {
        Map<String, Object> bean = Views.obj("step", String.valueOf(step),
                "industry", step == 1 ? a.industry : "",
                "apply_user_type", step == 3 ? a.applyType : "",
                "show_type", step == 4 ? a.showType : "",
                "voucher", step == 4 ? a.voucher : "",
                "voucher_vip", step == 4 ? a.voucherVip : "",
                "status", step == 5 ? a.status : "",
                "reason", step == 5 ? a.reason : "",
                "cure_user_type", step == 5 ? typeName(me.level) : "",
                "app_user_type", step == 5 ? applyName(a.applyType) : "",
                "is_open", a.isOpen,
                "is_refuse", a.isRefuse);
        for (String[] field : INFO) {
            bean.put(field[0], step == 2 ? Views.value(a.info.get(field[0])) : "");
        }
        for (String[] picture : PICTURES) {
            bean.put(picture[0], step == 2 ? Views.value(a.info.get(picture[0])) : "");
        }
        return bean;
    }

    /**
     * UserTypeBean list: every type (show_user_type), or the ones above the user's level
     * (go_up_user_type, upgrade = true); a type the user may not take is not displayed.
     */
    private static List<Map<String, Object>> types(User me, boolean upgrade) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String type : new String[]{"free", "bus", "vip"}) {
            boolean display = !upgrade || offered(me, type);
            list.add(Views.obj("key", type, "is_display", display ? 1 : 0));
        }
        return list;
    }

    /** Whether the user may apply for this type: one above the present level. */
    private static boolean offered(User me, String type) {
        switch (type) {
            case "free":
                return me.level.equals("1");
            case "bus":
                return me.level.equals("1") || me.level.equals("6");
            case "vip":
                return !me.level.equals("4") && !me.level.equals("5");
            default:
                return false;
        }
    }

    private static String typeName(String level) {
        switch (level) {
            case "2":
            case "3":
                return "商务用户";
            case "4":
            case "5":
                return "VIP会员";
            case "6":
                return "体验会员";
            default:
                return "普通用户";
        }
    }

    private static String applyName(String type) {
        switch (type) {
            case "free":
                return "体验会员";
            case "bus":
                return "商务用户";
            case "vip":
                return "VIP会员";
            default:
                return "";
        }
    }

    /** The uploaded part's URL, else what was saved before. */
    private static String upload(Call call, Store store, User me, String part, String saved) {
        Upload upload = call.file(part);
        if (upload != null && upload.bytes.length > 0) {
            return store.addFile(upload.bytes, upload.fileName, upload.contentType, me.id).url;
        }
        return saved;
    }

    private static String price(Store store, String key, String fallback) {
        String value = store.config(key);
        return value.isEmpty() ? fallback : value;
    }
}
