// Stand-in for the Xingka server (see StandInServer): travel-together posts (published, with the prize the next
// post wins from those seeded; read, praised, collected, commented, deleted by their author), the user's videos, and
// what the user collected of all kinds.
package xingka.standin;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class TrackwayRoutes {
    static void register(StandInServer server) {
        Store store = server.store;
        server.route("addTravelTogether", args -> {
            Map<?, ?> json = new Gson().fromJson(args.get("content"), Map.class);
            Store.TravelRecord travel = new Store.TravelRecord();
            travel.author = Long.parseLong(args.get("account"));
            travel.title = (String) json.get("title");
            travel.content = (String) json.get("content");
            travel.travelTime = (String) json.get("travelTime");
            travel.route = (String) json.get("route");
            travel.expenses = (String) json.get("expenses");
            travel.numbers = (String) json.get("numbers");
            travel.requirement = (String) json.get("requirement");
            travel.createTeam = Boolean.TRUE.equals(json.get("isCreateTeam"));
            for (Object module : (List<?>) json.get("imgModule")) {
                String key = (String) ((Map<?, ?>) module).get("imgSrc");
                if (!store.files.containsKey(key)) {
                    return StandInServer.reply(false, "图片上传失败，请重新发布");
                }
                travel.images.add(new String[]{key, (String) ((Map<?, ?>) module).get("content")});
            }
            if (travel.title == null || travel.title.isEmpty()) {
                return StandInServer.reply(false, "请填写旅拼标题");
            }
            store.travels.add(travel);
            return StandInServer.reply(true, "", "returnGuid", travel.guid, "prize", store.prizes.isEmpty() ? null : store.prizes.remove(0));
        });
        server.route("travelTogetherDetailNoC", args -> {
            Store.TravelRecord travel = store.travel(args.get("tGuid"));
            return travel == null ? StandInServer.reply(false, "暂无数据")
                    : StandInServer.reply(true, "", "travelTogether", travelJson(store, Long.parseLong(args.get("account")), travel));
        });
        server.route("travelTogetherDetailOnlyCPages", args -> {
            Store.TravelRecord travel = store.travel(args.get("tGuid"));
            if (travel == null) {
                return StandInServer.reply(false, "暂无数据");
            }
            List<Map<String, Object>> comments = VideoRoutes.comments(store, travel.guid);
            return StandInServer.reply(true, "", "recordCount", comments.size(),
                    "commentItemList", AccountRoutes.page(comments, args.get("page"), args.get("pageSize")));
        });
        server.route("travelTogetherCommentAdd", args -> {
            Store.TravelRecord travel = store.travel(args.get("tGuid"));
            return travel == null ? StandInServer.reply(false, "该旅拼已被删除") : VideoRoutes.addComment(store, travel.guid, args);
        });
        server.route("travelTogetherPraiseAdd", args -> {
            Store.TravelRecord travel = store.travel(args.get("tGuid"));
            return travel == null ? StandInServer.reply(false, "该旅拼已被删除") : VideoRoutes.praise(travel.praises, args);
        });
        server.route("travelTogetherCollectionAdd", args -> {
            Store.TravelRecord travel = store.travel(args.get("tGuid"));
            return travel == null ? StandInServer.reply(false, "该旅拼已被删除") : VideoRoutes.collect(travel.collectors, args);
        });
        server.route("travelTogetherReadAdd", args -> {
            Store.TravelRecord travel = store.travel(args.get("tGuid"));
            if (travel == null) {
                return StandInServer.reply(false, "该旅拼已被删除");
            }
            travel.reads++;
            return StandInServer.reply(true, "");
        });
        server.route("travelTogetherDel", args -> {
            Store.TravelRecord travel = store.travel(args.get("tGuid"));
            if (travel == null || !String.valueOf(travel.author).equals(args.get("account"))) {
                return StandInServer.reply(false, "只能删除自己发布的旅拼");
            }
            store.travels.remove(travel);
            return StandInServer.reply(true, "");
        });
        server.route("myVideo", args -> {
            if (store.user(args.get("account")) == null) {
                return StandInServer.reply(false, "该用户不存在");
            }
            List<Store.VideoRecord> rows = new ArrayList<>();
            for (Store.VideoRecord video : store.videos) {
                if (String.valueOf(video.author).equals(args.get("account"))) {
                    rows.add(video);
                }
            }
            rows.sort(Comparator.comparingLong((Store.VideoRecord video) -> video.addTime).reversed());
            List<Object> page = new ArrayList<>();
            for (Store.VideoRecord video : AccountRoutes.page(rows, args.get("page"), args.get("perPage"))) {
                Map<String, Object> json = new LinkedHashMap<>();
                json.put("V_Guid", video.guid);
                json.put("account", video.author);
                json.put("videoGuid", video.videoGuid);
                json.put("title", video.title);
                json.put("addTime", VideoRoutes.date(video.addTime));
                page.add(json);
            }
            return StandInServer.reply(true, "", "recordCount", rows.size(), "userVideoList", page);
        });
        server.route("myCollection", args -> {
            Long account = Long.parseLong(args.get("account"));
            List<Object[]> rows = new ArrayList<>();
            for (Store.PhotoTopicRecord topic : store.photoTopics) {
                if (topic.collectors.contains(account)) {
                    rows.add(new Object[]{topic.addTime, collection(1, topic.guid, topic.author, topic.title, topic.images.get(topic.coverIndex)[0])});
                }
            }
            for (Store.TravelRecord travel : store.travels) {
                if (travel.collectors.contains(account)) {
                    rows.add(new Object[]{travel.addTime, collection(2, travel.guid, travel.author, travel.title,
                            travel.images.isEmpty() ? null : travel.images.get(0)[0])});
                }
            }
            for (Store.VideoRecord video : store.videos) {
                if (video.collectors.contains(account)) {
                    rows.add(new Object[]{video.addTime, collection(3, video.guid, video.author, video.title, video.videoGuid)});
                }
            }
            rows.sort(Comparator.comparingLong((Object[] row) -> (Long) row[0]).reversed());
            List<Object> page = new ArrayList<>();
            for (Object[] row : AccountRoutes.page(rows, args.get("page"), args.get("perPage"))) {
                page.add(row[1]);
            }
            return StandInServer.reply(true, "", "recordCount", rows.size(), "collectionList", page);
        });
    }

    private static Map<String, Object> collection(int type, String guid, long author, String title, String cover) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("type", type);
        json.put("guid", guid);
        json.put("account", author);
        json.put("title", title);
        json.put("cover", cover);
        return json;
    }

    private static Map<String, Object> travelJson(Store store, long viewer, Store.TravelRecord travel) {
        Store.UserRecord author = store.user(String.valueOf(travel.author));
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("tGuid", travel.guid);
        json.put("account", travel.author);
        json.put("nick", author.nickname);
        json.put("img", author.avatar == null ? Store.NO_GUID : author.avatar);
        json.put("addTime", VideoRoutes.date(travel.addTime));
        json.put("title", travel.title);
        json.put("content", travel.content);
        json.put("travelTime", travel.travelTime);
        json.put("route", travel.route);
        json.put("expenses", travel.expenses);
        json.put("numbers", travel.numbers);
        json.put("requirement", travel.requirement);
        json.put("isCreateTeam", travel.createTeam);
        List<Object> images = new ArrayList<>();
        for (String[] image : travel.images) {
            Map<String, Object> module = new LinkedHashMap<>();
            module.put("imgSrc", image[0]);
            module.put("content", image[1]);
            images.add(module);
        }
        json.put("imgModule", images);
        json.put("isPraise", travel.praises.contains(viewer));
        json.put("isCollect", travel.collectors.contains(viewer));
        json.put("praiseNum", travel.praises.size());
        json.put("praiseMessage", VideoRoutes.praises(store, travel.praises));
        return json;
    }
}
