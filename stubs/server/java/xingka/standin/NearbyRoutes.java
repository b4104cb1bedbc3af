// Stand-in for the Xingka server (see StandInServer): the user's place and state on the nearby map, which the
// AMap cloud table (AmapCloudService) answers from.
package xingka.standin;

class NearbyRoutes {
    static void register(StandInServer server) {
        Store store = server.store;
        server.route("getMap_SetUserState", args -> {
            Store.UserRecord user = store.user(args.get("account"));
            if (user == null) {
                return StandInServer.reply(false, "用户不存在");
            }
            user.mapHidden = "0".equals(args.get("state"));
            return StandInServer.reply(true, "");
        });
        server.route("editLastAliveTimeWithCoordinate", args -> {
            Store.UserRecord user = store.user(args.get("account"));
            if (user == null) {
                return StandInServer.reply(false, "用户不存在");
            }
            user.latitude = Double.valueOf(args.get("latitude"));
            user.longitude = Double.valueOf(args.get("longitude"));
            return StandInServer.reply(true, "");
        });
    }
}
