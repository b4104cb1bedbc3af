// Stand-in for the Xingka server (see StandInServer): the square (banners, kinds of official posts, recommended clubs:
// those certified) and its search of users, photo stories, travel posts and videos by a key, a page at a time.
package xingka.standin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

class PiazzaRoutes {
    static void register(StandInServer server) {
        Store store = server.store;
        server.route("getBannerList", args -> StandInServer.reply(true, "", "bannerMessages", store.banners));
        server.route("officialPhotoTopicTypeList", args -> {
            List<Object> types = new ArrayList<>();
            for (String title : store.officialTypes) {
                Map<String, Object> type = new LinkedHashMap<>();
                type.put("title", title);
                types.add(type);
            }
            return StandInServer.reply(true, "", "listMessage", types);
        });
        server.route("squareRecommendClubList", args -> {
            List<Object> clubs = new ArrayList<>();
            for (Map.Entry<String, Map<String, Object>> club : store.clubs.entrySet()) {
                Map<String, Object> json = new LinkedHashMap<>();
                json.put("name", club.getValue().get("CI_Name"));
                json.put("intro", club.getValue().get("CI_Address"));
                json.put("logo", server.fileUrl + club.getValue().get("CI_Logo"));
                json.put("teamID", club.getKey());
                clubs.add(json);
            }
            return StandInServer.reply(true, "", "recordCount", clubs.size(), "recommendClubList", AccountRoutes.page(clubs, args.get("page"), args.get("perPage")));
        });
        server.route("returnSearchUser", args -> found(args, "用户", "searchUserList", store.users, user -> user.nickname.contains(args.get("key"))
                || String.valueOf(user.account).equals(args.get("key")), user -> {
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("account", user.account);
            json.put("nickname", user.nickname);
            json.put("avatar", user.avatar == null ? Store.NO_GUID : user.avatar);
            json.put("isAdmin", user.admin);
            return json;
        }));
        server.route("returnSearchPhoto", args -> found(args, "图说", "searchPhotoList", newest(store.photoTopics, topic -> topic.addTime),
                topic -> contains(args, topic.title) || topic.images.stream().anyMatch(image -> contains(args, image[1])),
                topic -> PhotoTopicRoutes.topicJson(store, Long.parseLong(args.get("account")), topic, true)));
        server.route("returnSearchTrackway", args -> found(args, "旅拼", "searchPhotoList", newest(store.travels, travel -> travel.addTime),
                travel -> contains(args, travel.title) || contains(args, travel.content) || contains(args, travel.route), travel -> trackwayJson(store, travel)));
        server.route("returnSearchVideo", args -> found(args, "视频", "searchVideoList", newest(store.videos, video -> video.addTime),
                video -> contains(args, video.title) || contains(args, video.content),
                video -> VideoRoutes.videoJson(store, Long.parseLong(args.get("account")), video, false)));
    }

    private static boolean contains(Map<String, String> args, String text) {
        return text != null && text.contains(args.get("key"));
    }

    private static <T> List<T> newest(List<T> rows, Function<T, Long> time) {
        List<T> sorted = new ArrayList<>(rows);
        sorted.sort(Comparator.comparing(time).reversed());
        return sorted;
    }

    /** The page of the rows the key finds; none found is refused with its message. */
    private static <T> Object found(Map<String, String> args, String kind, String field, List<T> rows,
                                    java.util.function.Predicate<T> matches, Function<T, Object> json) {
        List<T> matched = new ArrayList<>();
        for (T row : rows) {
            if (matches.test(row)) {
                matched.add(row);
            }
        }
        List<Object> answer = new ArrayList<>();
        for (T row : AccountRoutes.page(matched, args.get("page"), args.get("perPage"))) {
            answer.add(json.apply(row));
        }
        if (answer.isEmpty()) {
            return StandInServer.reply(false, "没有搜索到相关" + kind);
        }
        return StandInServer.reply(true, "", field, answer);
    }

    /** A travel post as the search lists it: its day (begin and end) and route stops. */
    private static Map<String, Object> trackwayJson(Store store, Store.TravelRecord travel) {
        Store.UserRecord author = store.user(String.valueOf(travel.author));
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("tGuid", travel.guid);
        json.put("account", travel.author);
        json.put("nick", author.nickname);
        json.put("avatar", author.avatar == null ? Store.NO_GUID : author.avatar);
        json.put("sex", author.sex);
        json.put("isOffical", author.admin);
        json.put("addTime", VideoRoutes.date(travel.addTime));
        json.put("title", travel.title);
        json.put("content", travel.content);
        String day = VideoRoutes.date(java.time.LocalDate.parse(travel.travelTime).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli());
        json.put("beginDate", day);
        json.put("endDate", day);
        List<Object> stops = new ArrayList<>();
        for (String stop : travel.route.split("-")) {
            Map<String, Object> line = new LinkedHashMap<>();
            line.put("address", stop.trim());
            stops.add(line);
        }
        json.put("lineInfoList", stops);
        List<Object> images = new ArrayList<>();
        for (String[] image : travel.images) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("imgSrc", image[0]);
            images.add(item);
        }
        json.put("imageList", images);
        return json;
    }
}
