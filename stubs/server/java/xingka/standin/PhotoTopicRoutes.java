// Stand-in for the Xingka server (see StandInServer): photo stories (published, with the prize the next one wins
// from those seeded), their praises, collections and comments, users' lists of them, and the songs they play.
package xingka.standin;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class PhotoTopicRoutes {
    static void register(StandInServer server) {
        Store store = server.store;
        server.route("photoTopicDetailNoC", args -> {
            Store.PhotoTopicRecord topic = store.photoTopic(args.get("pGuid"));
            if (topic == null) {
                return StandInServer.reply(false, "暂无数据");
            }
            return StandInServer.reply(true, "", "photoTopic", topicJson(store, Long.parseLong(args.get("account")), topic, false));
        });
        server.route("photoTopicDetailOnlyCPages", args -> {
            Store.PhotoTopicRecord topic = store.photoTopic(args.get("pGuid"));
            if (topic == null) {
                return StandInServer.reply(false, "暂无数据");
            }
            List<Map<String, Object>> comments = VideoRoutes.comments(store, topic.guid);
            return StandInServer.reply(true, "", "recordCount", comments.size(),
                    "commentItemList", AccountRoutes.page(comments, args.get("page"), args.get("pageSize")));
        });
        server.route("photoTopicCommentAdd", args -> {
            Store.PhotoTopicRecord topic = store.photoTopic(args.get("pGuid"));
            if (topic == null) {
                return StandInServer.reply(false, "该图说已被删除");
            }
            return VideoRoutes.addComment(store, topic.guid, args);
        });
        server.route("photoTopicPraiseAdd", args -> {
            Store.PhotoTopicRecord topic = store.photoTopic(args.get("pGuid"));
            if (topic == null) {
                return StandInServer.reply(false, "该图说已被删除");
            }
            return VideoRoutes.praise(topic.praises, args);
        });
        server.route("photoTopicCollectionAdd", args -> {
            Store.PhotoTopicRecord topic = store.photoTopic(args.get("pGuid"));
            if (topic == null) {
                return StandInServer.reply(false, "该图说已被删除");
            }
            return VideoRoutes.collect(topic.collectors, args);
        });
        server.route("getPhotoTopicList", args -> {
            List<Store.PhotoTopicRecord> rows = new ArrayList<>();
            for (Store.PhotoTopicRecord topic : store.photoTopics) {
                if (String.valueOf(topic.author).equals(args.get("userAccount"))
                        && (!topic.hidden || String.valueOf(topic.author).equals(args.get("account")))) {
                    rows.add(topic);
                }
            }
            rows.sort(Comparator.comparingLong((Store.PhotoTopicRecord topic) -> topic.addTime).reversed());
            List<Object> page = new ArrayList<>();
            for (Store.PhotoTopicRecord topic : AccountRoutes.page(rows, args.get("page"), args.get("perPage"))) {
                page.add(topicJson(store, Long.parseLong(args.get("account")), topic, true));
            }
            return StandInServer.reply(true, "", "recordCount", rows.size(), "photoTopicList", page);
        });
        server.route("photoTopicAdd", args -> {
            Map<?, ?> json = new Gson().fromJson(args.get("jsonValue"), Map.class);
            Store.PhotoTopicRecord topic = new Store.PhotoTopicRecord();
            topic.author = Long.parseLong(args.get("account"));
            topic.title = (String) json.get("title");
            topic.address = (String) json.get("address");
            topic.songid = (String) json.get("songid");
            topic.coverIndex = ((Number) json.get("coverIndex")).intValue();
            topic.hidden = ((Number) json.get("isHidden")).intValue() == 1;
            for (Object module : (List<?>) json.get("imgModule")) {
                String key = (String) ((Map<?, ?>) module).get("imgSrc");
                if (!store.files.containsKey(key)) {
                    return StandInServer.reply(false, "图片上传失败，请重新发布");
                }
                topic.images.add(new String[]{key, (String) ((Map<?, ?>) module).get("content")});
            }
            if (topic.images.isEmpty()) {
                return StandInServer.reply(false, "图说至少要有一张图片");
            }
            store.photoTopics.add(topic);
            return StandInServer.reply(true, "", "returnGuid", topic.guid, "prize", store.prizes.isEmpty() ? null : store.prizes.remove(0));
        });
        server.route("getRecommendSongs", args -> StandInServer.reply(true, "", "songList", songs(store, "")));
        server.route("searchSongs", args -> StandInServer.reply(true, "", "songList", songs(store, args.get("keyword"))));
        server.route("musicInfo", args -> {
            Store.SongRecord song = store.song(args.get("songId"));
            if (song == null) {
                return StandInServer.reply(false, "歌曲不存在");
            }
            return StandInServer.reply(true, "", "id", song.id, "name", song.name, "url", song.url);
        });
    }

    /** The songs whose name or singer holds the keyword. */
    private static List<Object> songs(Store store, String keyword) {
        List<Object> songs = new ArrayList<>();
        for (Store.SongRecord song : store.songs) {
            if (song.name.contains(keyword) || song.artist != null && song.artist.contains(keyword)) {
                Map<String, Object> json = new LinkedHashMap<>();
                json.put("id", song.id);
                json.put("name", song.name);
                json.put("artist", song.artist);
                songs.add(json);
            }
        }
        return songs;
    }

    static Map<String, Object> topicJson(Store store, long viewer, Store.PhotoTopicRecord topic, boolean withComments) {
        Store.UserRecord author = store.user(String.valueOf(topic.author));
        Store.UserRecord me = store.user(String.valueOf(viewer));
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("pGuid", topic.guid);
        json.put("account", topic.author);
        json.put("img", author.avatar == null ? Store.NO_GUID : author.avatar);
        json.put("nick", author.nickname);
        json.put("isOffical", author.admin);
        json.put("addTime", VideoRoutes.date(topic.addTime));
        json.put("title", topic.title);
        json.put("address", topic.address);
        json.put("songid", topic.songid);
        json.put("coverIndex", topic.coverIndex);
        List<Object> images = new ArrayList<>();
        for (String[] image : topic.images) {
            Map<String, Object> module = new LinkedHashMap<>();
            module.put("imgSrc", image[0]);
            module.put("content", image[1]);
            images.add(module);
        }
        json.put("imgModule", images);
        json.put("isPraise", topic.praises.contains(viewer));
        json.put("isCollect", topic.collectors.contains(viewer));
        json.put("isFriend", me != null && me.friends.contains(topic.author));
        json.put("praiseNum", topic.praises.size());
        json.put("praiseMessage", VideoRoutes.praises(store, topic.praises));
        List<Map<String, Object>> comments = VideoRoutes.comments(store, topic.guid);
        json.put("commentNum", comments.size());
        json.put("commentMessage", withComments ? comments.subList(0, Math.min(5, comments.size())) : new ArrayList<>());
        return json;
    }
}
