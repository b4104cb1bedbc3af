// Stand-in for the Xingka server (see StandInServer): sign-in and the users it recommends.
package xingka.standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class AccountRoutes {
    static void register(StandInServer server) {
        Store store = server.store;
        server.route("login", args -> {
            Store.UserRecord user = store.user(args.get("account"));
            if (user == null || !args.get("password").equals(user.password)) {
                return StandInServer.reply(false, "账号或密码错误");
            }
            return StandInServer.reply(true, "", "user", userJson(user));
        });
        server.route("getRecommendUser", args -> {
            List<Object> others = new ArrayList<>();
            for (Store.UserRecord user : store.users) {
                if (!String.valueOf(user.account).equals(args.get("account"))) {
                    others.add(recommendJson(store, store.user(args.get("account")), user));
                }
            }
            return StandInServer.reply(true, "", "recordCount", others.size(),
                    "recommendInfo", page(others, args.get("page"), args.get("perPage")));
        });
    }

    /** The rows of the page the call asks for (page from 1, perPage rows a page). */
    static <T> List<T> page(List<T> rows, String page, String perPage) {
        int size = Integer.parseInt(perPage);
        int from = Math.min(rows.size(), (Integer.parseInt(page) - 1) * size);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    static Map<String, Object> userJson(Store.UserRecord user) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("account", user.account);
        json.put("nickname", user.nickname);
        json.put("avatar", user.avatar == null ? Store.NO_GUID : user.avatar);
        json.put("isOfficial", user.admin);
        json.put("version", "1");
        json.put("mapID", user.mapHidden ? -1 : 1);
        return json;
    }

    private static Map<String, Object> recommendJson(Store store, Store.UserRecord viewer, Store.UserRecord user) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("account", user.account);
        json.put("nickName", user.nickname);
        json.put("isOfficial", user.admin);
        json.put("img", user.avatar == null ? Store.NO_GUID : user.avatar);
        json.put("interestNum", user.friends.size());
        json.put("fansNum", store.users.stream().filter(other -> other.friends.contains(user.account)).count());
        json.put("isFriend", viewer != null && viewer.friends.contains(user.account));
        return json;
    }
}
