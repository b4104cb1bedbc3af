// Stand-in for the Xingka server (see StandInServer): the scan-world videos, their tags, praises, collections,
// comments and reading records, and following a user.
package xingka.standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class VideoRoutes {
    static void register(StandInServer server) {
        Store store = server.store;
        server.route("getTagsList", args -> {
            List<Object> tags = new ArrayList<>();
            for (Store.TagRecord tag : store.tags) {
                tags.add(tagJson(tag));
            }
            return StandInServer.reply(true, "", "tagInfo", tags);
        });
        server.route("getVideoMain", args -> {
            long viewer = Long.parseLong(args.get("account"));
            Store.UserRecord user = store.user(args.get("account"));
            long before = time(args.get("timeStamp"));
            int tag = Integer.parseInt(args.get("tagID"));
            List<Store.VideoRecord> rows = new ArrayList<>();
            for (Store.VideoRecord video : store.videos) {
                if (video.addTime <= before && (tag == 0 || video.tags.contains(tag))
                        && (!"1".equals(args.get("onlyFriends")) || user != null && user.friends.contains(video.author))) {
                    rows.add(video);
                }
            }
            return list(store, viewer, rows, args);
        });
        server.route("getVideoOfficialList", args -> {
            long before = time(args.get("timeStamp"));
            List<Store.VideoRecord> rows = new ArrayList<>();
            for (Store.VideoRecord video : store.videos) {
                Store.UserRecord author = store.user(String.valueOf(video.author));
                if (video.addTime <= before && author != null && author.admin) {
                    rows.add(video);
                }
            }
            return list(store, Long.parseLong(args.get("account")), rows, args);
        });
        server.route("videoDetailNoC", args -> {
            Store.VideoRecord video = store.video(args.get("vGuid"));
            if (video == null) {
                return StandInServer.reply(false, "暂无数据");
            }
            return StandInServer.reply(true, "", "mainMessageBean",
                    videoJson(store, Long.parseLong(args.get("account")), video, false));
        });
        server.route("videoDetailOnlyCPages", args -> {
            Store.VideoRecord video = store.video(args.get("vGuid"));
            if (video == null) {
                return StandInServer.reply(false, "暂无数据");
            }
            List<Map<String, Object>> comments = comments(store, video.guid);
            return StandInServer.reply(true, "", "recordCount", comments.size(),
                    "commentItemList", AccountRoutes.page(comments, args.get("page"), args.get("pageSize")));
        });
        server.route("videoCommentAdd", args -> {
            Store.VideoRecord video = store.video(args.get("vGuid"));
            if (video == null) {
                return StandInServer.reply(false, "该瞟两眼已被删除");
            }
            return addComment(store, video.guid, args);
        });
        server.route("videoPraiseAdd", args -> {
            Store.VideoRecord video = store.video(args.get("vGuid"));
            if (video == null) {
                return StandInServer.reply(false, "该瞟两眼已被删除");
            }
            return praise(video.praises, args);
        });
        server.route("videoCollectionAdd", args -> {
            Store.VideoRecord video = store.video(args.get("vGuid"));
            if (video == null) {
                return StandInServer.reply(false, "该瞟两眼已被删除");
            }
            return collect(video.collectors, args);
        });
        server.route("videoReadAdd", args -> {
            Store.VideoRecord video = store.video(args.get("vGuid"));
            if (video == null) {
                return StandInServer.reply(false, "该瞟两眼已被删除");
            }
            video.reads++;
            return StandInServer.reply(true, "");
        });
        server.route("addFriend", args -> {
            Store.UserRecord user = store.user(args.get("account"));
            Store.UserRecord friend = store.user(args.get("friendAccount"));
            if (user == null || friend == null) {
                return StandInServer.reply(false, "用户不存在");
            }
            if (!user.friends.add(friend.account)) {
                return StandInServer.reply(false, "已经关注过了");
            }
            return StandInServer.reply(true, "");
        });
    }

    /** A praise ("1") or its taking back, newest first. */
    static Object praise(List<Long> praises, Map<String, String> args) {
        Long account = Long.parseLong(args.get("account"));
        praises.remove(account);
        if ("1".equals(args.get("isPraise"))) {
            praises.add(0, account);
        }
        return StandInServer.reply(true, "");
    }

    /** A collection ("1") or its taking back. */
    static Object collect(java.util.Set<Long> collectors, Map<String, String> args) {
        Long account = Long.parseLong(args.get("account"));
        if ("1".equals(args.get("isCollect"))) {
            collectors.add(account);
        } else {
            collectors.remove(account);
        }
        return StandInServer.reply(true, "");
    }

    /** A comment on the video or photo story, or a reply to one of its comments. */
    static Object addComment(Store store, String guid, Map<String, String> args) {
        Store.CommentRecord comment = new Store.CommentRecord();
        comment.videoGuid = guid;
        comment.account = Long.parseLong(args.get("account"));
        comment.content = args.get("content");
        if ("1".equals(args.get("isReply"))) {
            comment.replyGuid = args.get("toGuid");
            comment.toUid = args.get("toUser");
        }
        store.comments.add(comment);
        return StandInServer.reply(true, "", "returnGuid", comment.guid);
    }

    private static long time(String timeStamp) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(timeStamp).getTime() + 999;
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException(timeStamp);
        }
    }

    /** The page of the rows, newest first, as the viewer sees them. */
    private static Object list(Store store, long viewer, List<Store.VideoRecord> rows, Map<String, String> args) {
        rows.sort(Comparator.comparingLong((Store.VideoRecord video) -> video.addTime).reversed());
        List<Object> page = new ArrayList<>();
        for (Store.VideoRecord video : AccountRoutes.page(rows, args.get("page"), args.get("perPage"))) {
            page.add(videoJson(store, viewer, video, true));
        }
        return StandInServer.reply(true, "", "recordCount", rows.size(), "mainMessage", page);
    }

    static Map<String, Object> videoJson(Store store, long viewer, Store.VideoRecord video, boolean withComments) {
        Store.UserRecord author = store.user(String.valueOf(video.author));
        Store.UserRecord me = store.user(String.valueOf(viewer));
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("V_Guid", video.guid);
        json.put("account", video.author);
        json.put("videoGuid", video.videoGuid);
        json.put("img", author.avatar == null ? Store.NO_GUID : author.avatar);
        json.put("nick", author.nickname);
        json.put("addTime", date(video.addTime));
        json.put("title", video.title);
        json.put("content", video.content);
        json.put("address", video.address);
        json.put("isPraise", video.praises.contains(viewer));
        json.put("isCollect", video.collectors.contains(viewer));
        json.put("isFriend", me != null && me.friends.contains(video.author));
        json.put("isAdmin", author.admin);
        json.put("praiseNum", video.praises.size());
        json.put("praiseMessage", praises(store, video.praises));
        List<Object> tags = new ArrayList<>();
        for (Integer id : video.tags) {
            tags.add(tagJson(store.tag(id)));
        }
        json.put("tagMessage", tags);
        List<Map<String, Object>> comments = comments(store, video.guid);
        json.put("commentNum", comments.size());
        json.put("commentMessage", withComments ? comments.subList(0, Math.min(5, comments.size())) : new ArrayList<>());
        return json;
    }

    /** The users who praised, newest first. */
    static List<Object> praises(Store store, List<Long> accounts) {
        List<Object> praises = new ArrayList<>();
        for (Long account : accounts) {
            Store.UserRecord user = store.user(String.valueOf(account));
            Map<String, Object> praise = new LinkedHashMap<>();
            praise.put("account", account);
            praise.put("avatar", user.avatar == null ? Store.NO_GUID : user.avatar);
            praise.put("nick", user.nickname);
            praise.put("isAdmin", user.admin);
            praises.add(praise);
        }
        return praises;
    }

    /** The comments of the video or photo story, newest first, each with its replies in order. */
    static List<Map<String, Object>> comments(Store store, String guid) {
        List<Map<String, Object>> top = new ArrayList<>();
        Map<String, List<Object>> replies = new LinkedHashMap<>();
        for (Store.CommentRecord comment : store.comments) {
            if (!comment.videoGuid.equals(guid)) {
                continue;
            }
            if (Store.NO_GUID.equals(comment.replyGuid)) {
                Map<String, Object> json = commentJson(store, comment);
                List<Object> subItems = new ArrayList<>();
                replies.put(comment.guid, subItems);
                json.put("subCommentItems", subItems);
                top.add(0, json);
            } else {
                replies.get(comment.replyGuid).add(commentJson(store, comment));
            }
        }
        return top;
    }

    private static Map<String, Object> commentJson(Store store, Store.CommentRecord comment) {
        Store.UserRecord user = store.user(String.valueOf(comment.account));
        Store.UserRecord to = store.user(comment.toUid);
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("guid", comment.guid);
        json.put("reviewUid", String.valueOf(comment.account));
        json.put("reviewUName", user.nickname);
        json.put("avatar", user.avatar == null ? Store.NO_GUID : user.avatar);
        json.put("content", comment.content);
        json.put("replyGuid", comment.replyGuid);
        json.put("toUid", comment.toUid);
        json.put("toUName", to == null ? "" : to.nickname);
        json.put("addTime", date(comment.addTime));
        return json;
    }

    private static Map<String, Object> tagJson(Store.TagRecord tag) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("tagid", tag.id);
        json.put("tagname", tag.name);
        return json;
    }

    /** The .NET form of a date that the app reads: /Date(ms)/. */
    static String date(long time) {
        return "/Date(" + time + ")/";
    }
}
