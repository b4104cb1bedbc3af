// Stand-in for the Xingka server's data (see StandInServer): what the app posted and what was seeded, in memory.
package xingka.standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class Store {
    /** The zero guid the app reads as "none" (no avatar, no parent comment). */
    public static final String NO_GUID = "00000000-0000-0000-0000-000000000000";

    public static class UserRecord {
        public long account;
        public String password;
        public String nickname;
        public String avatar;
        public boolean admin;
        public final Set<Long> friends = new HashSet<>();
        public int sex;
        public String note;
        public String position;
        public String location;
        public String carBrand;
        public String carBrandLogo;
        public String mobile;
        public String countryCode = "+86";
        public final Set<Long> praisedBy = new HashSet<>();
        public int integral;
        public String lastSignInDay;
        public int signInDays;
        /** Where the user was last (null: never told), and whether the user hides on the nearby map. */
        public Double latitude;
        public Double longitude;
        public boolean mapHidden;
    }

    public static class TagRecord {
        public int id;
        public String name;
    }

    public static class VideoRecord {
        public String guid = UUID.randomUUID().toString();
        public long author;
        public String videoGuid = UUID.randomUUID().toString();
        public String title;
        public String content;
        public String address;
        public long addTime = System.currentTimeMillis();
        public final List<Integer> tags = new ArrayList<>();
        public final List<Long> praises = new ArrayList<>();
        public final Set<Long> collectors = new HashSet<>();
        public int reads;
    }

    public static class PhotoTopicRecord {
        public String guid = UUID.randomUUID().toString();
        public long author;
        public String title;
        public String address;
        public String songid;
        public int coverIndex;
        public boolean hidden;
        /** Each image's key and text. */
        public final List<String[]> images = new ArrayList<>();
        public long addTime = System.currentTimeMillis();
        public final List<Long> praises = new ArrayList<>();
        public final Set<Long> collectors = new HashSet<>();
    }

    public static class TravelRecord {
        public String guid = UUID.randomUUID().toString();
        public long author;
        public String title;
        public String content;
        public String travelTime;
        public String route;
        public String expenses;
        public String numbers;
        public String requirement;
        public boolean createTeam;
        /** Each image's key and text. */
        public final List<String[]> images = new ArrayList<>();
        public long addTime = System.currentTimeMillis();
        public final List<Long> praises = new ArrayList<>();
        public final Set<Long> collectors = new HashSet<>();
        public int reads;
    }

    public static class SongRecord {
        public String id = UUID.randomUUID().toString();
        public String name;
        public String artist;
        public String url;
    }

    public static class CommentRecord {
        public String guid = UUID.randomUUID().toString();
        /** The video or photo story it comments. */
        public String videoGuid;
        public long account;
        public String content;
        public String replyGuid = NO_GUID;
        public String toUid = "0";
        public long addTime = System.currentTimeMillis();
    }

    /** A message of the IM cloud, as it was sent (the JSON of its fields; "from" is its sender). */
    public static class ImMessage extends HashMap<String, Object> {
    }

    /** What the IM cloud holds for an account until its device asks: messages, those taken back, notifications. */
    public static class Inbox {
        public final List<ImMessage> messages = new ArrayList<>();
        public final List<String> revoked = new ArrayList<>();
        public final List<String> notifications = new ArrayList<>();
        /** The accounts whose messages do not alert this one. */
        public final Set<String> muted = new HashSet<>();
    }

    public static class TeamRecord {
        public String id;
        public String name;
        public String creator;
        /** The kind of team (a TeamSmallType id). */
        public String extension;
        public final List<String> members = new ArrayList<>();
        public final List<String> managers = new ArrayList<>();
        /** Who may invite (Manager, All), whether joining asks the managers (Apply, Free), who may edit it (Manager, All). */
        public String inviteMode = "Manager";
        public String verifyType = "Apply";
        public String updateMode = "Manager";
    }

    public static class TeamTypeRecord {
        public String id;
        public String title;
        /** The section it is listed under. */
        public String section;
    }

    public static class ComplainRecord {
        public String account;
        public String toAccount;
        public String guid;
        public String type;
        public String reason;
    }

    public final List<UserRecord> users = new ArrayList<>();
    public final List<TagRecord> tags = new ArrayList<>();
    public final List<VideoRecord> videos = new ArrayList<>();
    public final List<CommentRecord> comments = new ArrayList<>();
    public final List<PhotoTopicRecord> photoTopics = new ArrayList<>();
    public final List<SongRecord> songs = new ArrayList<>();
    public final List<TravelRecord> travels = new ArrayList<>();
    /** The prizes the next posts win, in turn (each the JSON of a prize). */
    public final List<Map<String, Object>> prizes = new ArrayList<>();
    /** 七牛: the stored files by key, and the upload tokens given out. */
    public final Map<String, byte[]> files = new HashMap<>();
    public final Set<String> uploadTokens = new HashSet<>();
    /** The verification codes sent by text message, by country code and mobile. */
    public final Map<String, String> verifyCodes = new HashMap<>();
    /** The third-party accounts ("platform:uid") and the account each is bound to. */
    public final Map<String, Long> thirdParty = new HashMap<>();
    /** The IM cloud: every message sent, each account's inbox, the teams. */
    public final List<ImMessage> imMessages = new ArrayList<>();
    public final Map<String, Inbox> inboxes = new HashMap<>();
    public final List<TeamRecord> teams = new ArrayList<>();
    public final List<TeamTypeRecord> teamTypes = new ArrayList<>();
    public int teamTypeVersion = 1;
    public final List<ComplainRecord> complains = new ArrayList<>();
    /** 广场: the banners (the JSON of each) and the kinds of official posts (their titles). */
    public final List<Map<String, Object>> banners = new ArrayList<>();
    public final List<String> officialTypes = new ArrayList<>();
    /** 俱乐部认证: each club's certification (the JSON of its fields), by team id. */
    public final Map<String, Map<String, Object>> clubs = new HashMap<>();

    public Inbox inbox(String account) {
        return inboxes.computeIfAbsent(account, key -> new Inbox());
    }

    /** A message of the IM cloud from one account to another, waiting in the receiver's inbox. */
    public ImMessage sendIm(long from, long to, int msgType, String content, String attach) {
        ImMessage message = imMessage(String.valueOf(from), String.valueOf(to), 0, msgType, content, attach);
        inbox(String.valueOf(to)).messages.add(message);
        return message;
    }

    /** A message the IM cloud keeps, to an account (session type 0) or to a team (1). */
    public ImMessage imMessage(String from, String to, int sessionType, int msgType, String content, String attach) {
        ImMessage message = new ImMessage();
        message.put("uuid", UUID.randomUUID().toString().replace("-", ""));
        message.put("from", from);
        message.put("to", to);
        message.put("sessionType", sessionType);
        message.put("msgType", msgType);
        message.put("content", content);
        message.put("attach", attach);
        message.put("time", System.currentTimeMillis());
        imMessages.add(message);
        return message;
    }

    public TeamTypeRecord addTeamType(String section, String id, String title) {
        TeamTypeRecord type = new TeamTypeRecord();
        type.section = section;
        type.id = id;
        type.title = title;
        teamTypes.add(type);
        return type;
    }

    public TeamRecord team(String id) {
        for (TeamRecord team : teams) {
            if (team.id.equals(id)) {
                return team;
            }
        }
        return null;
    }

    public TagRecord addTag(int id, String name) {
        TagRecord tag = new TagRecord();
        tag.id = id;
        tag.name = name;
        tags.add(tag);
        return tag;
    }

    /** A video of the author, added the given minutes ago, filed under the tags. */
    public VideoRecord addVideo(long author, String title, int minutesAgo, Integer... tagIds) {
        VideoRecord video = new VideoRecord();
        video.author = author;
        video.title = title;
        video.addTime -= minutesAgo * 60000L;
        video.tags.addAll(java.util.Arrays.asList(tagIds));
        videos.add(video);
        return video;
    }

    public VideoRecord video(String guid) {
        for (VideoRecord video : videos) {
            if (video.guid.equals(guid)) {
                return video;
            }
        }
        return null;
    }

    public TagRecord tag(int id) {
        for (TagRecord tag : tags) {
            if (tag.id == id) {
                return tag;
            }
        }
        return null;
    }

    public UserRecord addUser(long account, String password, String nickname) {
        UserRecord user = new UserRecord();
        user.account = account;
        user.password = password;
        user.nickname = nickname;
        users.add(user);
        return user;
    }

    public UserRecord user(String account) {
        for (UserRecord user : users) {
            if (String.valueOf(user.account).equals(account)) {
                return user;
            }
        }
        return null;
    }

    /** A photo story of the author, added the given minutes ago, with its images: key, text, key, text... */
    public PhotoTopicRecord addPhotoTopic(long author, String title, int minutesAgo, String... images) {
        PhotoTopicRecord topic = new PhotoTopicRecord();
        topic.author = author;
        topic.title = title;
        topic.addTime -= minutesAgo * 60000L;
        for (int i = 0; i + 1 < images.length; i += 2) {
            topic.images.add(new String[]{images[i], images[i + 1]});
        }
        photoTopics.add(topic);
        return topic;
    }

    public PhotoTopicRecord photoTopic(String guid) {
        for (PhotoTopicRecord topic : photoTopics) {
            if (topic.guid.equals(guid)) {
                return topic;
            }
        }
        return null;
    }

    public SongRecord song(String id) {
        for (SongRecord song : songs) {
            if (song.id.equals(id)) {
                return song;
            }
        }
        return null;
    }

    public TravelRecord travel(String guid) {
        for (TravelRecord travel : travels) {
            if (travel.guid.equals(guid)) {
                return travel;
            }
        }
        return null;
    }
}
