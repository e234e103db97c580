/* Replacement of the app's API server (stubs/server): the account (LoginServer). */
package server;

import java.util.Map;

/**
 * Register, log in with an account or a third-party sign-in, change the password, give a
 * third-party user an account name, mobile number and password, and sign a partner app in with
 * the caller's account (netapi/LoginServer). Passwords are kept and compared exactly as the app
 * sends them.
 */
public final class AccountHandlers implements Area {

    @Override
    public void register(ApiServer server) {
        // RegisterParam: name is the account name, account the mobile number.
        server.routeOpen("register", call -> {
            Store store = call.store();
            String name = call.param("name", "");
            String password = call.param("password", "");
            String mobile = call.param("account", "");
            if (name.isEmpty()) {
                return Reply.fail("请输入账号");
            }
            if (password.isEmpty()) {
                return Reply.fail("请输入密码");
            }
            if (password.length() < 8 || password.length() > 16) {
                return Reply.fail("密码长度为8-16位");
            }
            if (mobile.isEmpty()) {
                return Reply.fail("请输入手机号");
            }
            if (store.userByLogin(name) != null) {
                return Reply.fail("该账号已被注册");
            }
            if (store.userByLogin(mobile) != null) {
                return Reply.fail("该手机号已被注册");
            }
            User user = new User();
            user.name = name;
            user.account = mobile;
            user.password = password;
            user.nickName = name;
            store.addUser(user);
            return Reply.ok("注册成功", null);
        });

        // LoginParam: account is the account name or the mobile number.
        server.routeOpen("Login", call -> {
            Store store = call.store();
            String login = call.param("account", "");
            String password = call.param("password", "");
            if (login.isEmpty()) {
                return Reply.fail("请输入账号");
            }
            User user = store.userByLogin(login);
            if (user == null) {
                return Reply.fail("账号不存在");
            }
            if (user.password.isEmpty() || !user.password.equals(password)) {
                return Reply.fail("密码错误");
            }
            return Reply.ok("登录成功", loginUser(user, store.newToken(user.id)));
        });

        // LoginThirdParam: the platform's ids find the user; a first sign-in makes one.
        server.routeOpen("loginthird", call -> {
            Store store = call.store();
            String type = call.param("social_type", "");
            String socialId = call.param("social_id", "");
            String unionId = call.param("unionid", "");
            if (type.isEmpty() || (socialId.isEmpty() && unionId.isEmpty())) {
                return Reply.fail("第三方登录信息不完整");
            }
            User user = store.userBySocial(type, socialId, unionId);
            if (user == null) {
                user = new User();
                user.socialType = type;
                user.socialId = socialId;
                user.unionId = unionId;
                user.nickName = call.param("social_name", "");
                user.headImg = call.param("social_icon", "");
                store.addUser(user);
            }
            return Reply.ok("登录成功", loginUser(user, store.newToken(user.id)));
        });

        server.route("setpwd", call -> {
            User me = call.caller();
            String old = call.param("old_password", "");
            String password = call.param("password", "");
            String again = call.param("repassword", "");
            if (!me.password.equals(old)) {
                return Reply.fail("原密码错误");
            }
            if (password.length() < 8) {
                return Reply.fail("新密码不能少于8位");
            }
            if (!password.equals(again)) {
                return Reply.fail("两次输入的新密码不一致");
            }
            me.password = password;
            return Reply.ok("密码修改成功", null);
        });

        // name is the account name, account the mobile number.
        server.route("setthridinfo", call -> {
            Store store = call.store();
            User me = call.caller();
            String name = call.param("name", "");
            String mobile = call.param("account", "");
            String password = call.param("password", "");
            if (mobile.isEmpty()) {
                return Reply.fail("请输入手机号");
            }
            if (name.isEmpty()) {
                return Reply.fail("请输入账号");
            }
            if (password.length() < 8) {
                return Reply.fail("密码不能少于8位");
            }
            User byName = store.userByLogin(name);
            if (byName != null && byName != me) {
                return Reply.fail("该账号已被使用");
            }
            User byMobile = store.userByLogin(mobile);
            if (byMobile != null && byMobile != me) {
                return Reply.fail("该手机号已被使用");
            }
            me.name = name;
            me.account = mobile;
            me.password = password;
            return Reply.ok("设置成功", null);
        });

        // LoginFromParam: a partner app (source) signs in with the caller's account and gets a
        // token of its own (AuthorizedLoginBean). LoginModel posts it to the fixed host
        // https://open.sample-host.example/, which reaches this server through the HTTPS front.
        server.route("privateApi/login", call -> {
            Store store = call.store();
            User me = call.caller();
            if (call.param("source", "").isEmpty()) {
                return Reply.fail("缺少登录来源");
            }
            return Reply.ok("授权成功", Views.obj("token", store.newToken(me.id),
                    "user_id", me.id,
                    "nick_name", Views.nameOf(me),
                    "mobile", me.account,
                    "headimgurl", me.headImg,
                    "level", me.level,
                    "level_prc", me.levelImg));
        });
    }

    /** LoginUserRo: the logged-in user with the new token. */
    private static Map<String, Object> loginUser(User user, String token) {
        return Views.obj("user_id", user.id,
                "account", user.account,
                "name", user.name,
                "nick_name", Views.nameOf(user),
                "level", user.level,
                "token", token,
                "headimgrul", user.headImg);
    }
}
