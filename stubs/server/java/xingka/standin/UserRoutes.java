// Stand-in for the Xingka server (see StandInServer): users' pages and cards, following lists and praise, the
// account's avatar, password and mobile (with the text-message code it sends), the daily check-in, Qiniu upload
// tokens, and signing in with a third-party account.
package xingka.standin;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

class UserRoutes {
    private static final Random RANDOM = new Random();

    static void register(StandInServer server) {
        Store store = server.store;
        server.route("getQiniuToken", args -> {
            String policy = "{\"scope\":\"xingka\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
            // Real Qiniu upload tokens are access key, URL-safe Base64 HMAC-SHA1 signature of the
            // encoded put policy under the secret key, and the encoded policy, joined by colons.
            // Here the middle field is a random hex number, not a signature, so nothing can check
            // the token by signing. A token is only recognised because it is added to
            // store.uploadTokens below, where the upload handler looks it up.
            String token = "standin:" + Integer.toHexString(RANDOM.nextInt()) + ":"
                    + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
            store.uploadTokens.add(token);
            return StandInServer.reply(true, token);
        });
        server.route("getUserInfo", args -> {
            Store.UserRecord user = store.user(args.get("userAccount"));
            if (user == null) {
                return StandInServer.reply(false, "该用户不存在");
            }
            return StandInServer.reply(true, "", "userInfo", userInfo(store, args.get("account"), user));
        });
        server.route("getFriendList", args -> {
            Store.UserRecord user = store.user(args.get("userAccount"));
            if (user == null) {
                return StandInServer.reply(false, "该用户不存在");
            }
            List<Object> list = new ArrayList<>();
            for (Store.UserRecord other : store.users) {
                if ("1".equals(args.get("type")) ? user.friends.contains(other.account) : other.friends.contains(user.account)) {
                    list.add(userInfo(store, args.get("account"), other));
                }
            }
            return StandInServer.reply(true, "", "userList", list);
        });
        server.route("praiseUser", args -> {
            Store.UserRecord user = store.user(args.get("userAccount"));
            if (user == null) {
                return StandInServer.reply(false, "该用户不存在");
            }
            if (!user.praisedBy.add(Long.parseLong(args.get("account")))) {
                return StandInServer.reply(false, "你已经赞过了");
            }
            return StandInServer.reply(true, "");
        });
        server.route("editAvatar", args -> {
            Store.UserRecord user = store.user(args.get("account"));
            if (user == null || !store.files.containsKey(args.get("avatar"))) {
                return StandInServer.reply(false, "头像修改失败");
            }
            user.avatar = args.get("avatar");
            return StandInServer.reply(true, "");
        });
        server.route("editPassword", args -> {
            Store.UserRecord user = store.user(args.get("account"));
            if (user == null || !args.get("oldPassword").equals(user.password)) {
                return StandInServer.reply(false, "原密码错误");
            }
            user.password = args.get("newPassword");
            return StandInServer.reply(true, "");
        });
        server.route("getVerifyCode", args -> {
            if (byMobile(store, args.get("countryCode"), args.get("mobile")) != null) {
                return StandInServer.reply(false, "该手机号已被绑定");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            store.verifyCodes.put(args.get("countryCode") + args.get("mobile"), code);
            return StandInServer.reply(true, "验证码已发送");
        });
        server.route("editMobile", args -> {
            Store.UserRecord user = store.user(args.get("account"));
            String mobile = args.get("countryCode") + args.get("mobile");
            if (user == null || !args.get("password").equals(user.password)) {
                return StandInServer.reply(false, "登录密码错误");
            }
            if (!args.get("verifyCode").equals(store.verifyCodes.get(mobile))) {
                return StandInServer.reply(false, "验证码错误");
            }
            store.verifyCodes.remove(mobile);
            user.countryCode = args.get("countryCode");
            user.mobile = args.get("mobile");
            return StandInServer.reply(true, "");
        });
        server.route("signIn", args -> {
            Store.UserRecord user = store.user(args.get("account"));
            String today = LocalDate.now().toString();
            if (user == null) {
                return StandInServer.reply(false, "该用户不存在");
            }
            if (today.equals(user.lastSignInDay)) {
                return StandInServer.reply(false, "今天已经签到过了");
            }
            user.signInDays = LocalDate.now().minusDays(1).toString().equals(user.lastSignInDay) ? user.signInDays + 1 : 1;
            user.lastSignInDay = today;
            int integral = 5 * Math.min(user.signInDays, 6);
            user.integral += integral;
            return StandInServer.reply(true, "", "integral", integral, "days", user.signInDays);
        });
        server.route("otherLogin", args -> {
            Long account = store.thirdParty.get(args.get("platform") + ":" + args.get("uid"));
            return account == null ? StandInServer.reply(true, "未绑定星卡号")
                    : StandInServer.reply(true, "", "user", AccountRoutes.userJson(store.user(String.valueOf(account))));
        });
        server.route("otherRegister", args -> {
            String thirdParty = args.get("platform") + ":" + args.get("uid");
            if (store.thirdParty.containsKey(thirdParty)) {
                return StandInServer.reply(false, "该账号已绑定星卡号");
            }
            long account = 10001;
            for (Store.UserRecord user : store.users) {
                account = Math.max(account, user.account + 1);
            }
            Store.UserRecord user = store.addUser(account, null, args.get("nickname"));
            store.thirdParty.put(thirdParty, account);
            return StandInServer.reply(true, "", "user", AccountRoutes.userJson(user));
        });
        server.route("bindAccount", args -> {
            Store.UserRecord user = store.user(args.get("account"));
            if (user == null) {
                user = byMobile(store, args.get("countryCode"), args.get("account"));
            }
            if (user == null || !args.get("password").equals(user.password)) {
                return StandInServer.reply(false, "账号或密码错误");
            }
            store.thirdParty.put(args.get("platform") + ":" + args.get("uid"), user.account);
            return StandInServer.reply(true, "", "user", AccountRoutes.userJson(user));
        });
    }

    private static Store.UserRecord byMobile(Store store, String countryCode, String mobile) {
        for (Store.UserRecord user : store.users) {
            if (mobile.equals(user.mobile) && countryCode.equals(user.countryCode)) {
                return user;
            }
        }
        return null;
    }

    private static Map<String, Object> userInfo(Store store, String viewer, Store.UserRecord user) {
        Store.UserRecord me = store.user(viewer);
        int fans = 0;
        for (Store.UserRecord other : store.users) {
            fans += other.friends.contains(user.account) ? 1 : 0;
        }
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("account", user.account);
        json.put("nickname", user.nickname);
        json.put("avatar", user.avatar == null ? Store.NO_GUID : user.avatar);
        json.put("sex", user.sex);
        json.put("note", user.note);
        json.put("position", user.position);
        json.put("location", user.location);
        json.put("carBrand", user.carBrand);
        json.put("carBrandLogo", user.carBrandLogo);
        json.put("praiseNum", user.praisedBy.size());
        json.put("attentionNum", user.friends.size());
        json.put("fansNum", fans);
        json.put("isFriend", me != null && me.friends.contains(user.account));
        json.put("isOfficial", user.admin);
        return json;
    }
}
