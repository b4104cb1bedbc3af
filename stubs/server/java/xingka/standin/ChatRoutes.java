// Stand-in for the Xingka server (see StandInServer): the kinds of team a user may start, clubs' certifications (a
// club is a team of the IM cloud; its owner applies), and reports of users.
package xingka.standin;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ChatRoutes {
    static void register(StandInServer server) {
        Store store = server.store;
        server.route("getIM_TeamTypeList", args -> {
            Map<String, List<Object>> sections = new LinkedHashMap<>();
            for (Store.TeamTypeRecord type : store.teamTypes) {
                Map<String, Object> json = new LinkedHashMap<>();
                json.put("id", type.id);
                json.put("title", type.title);
                sections.computeIfAbsent(type.section, key -> new ArrayList<>()).add(json);
            }
            List<Object> bigTypes = new ArrayList<>();
            for (Map.Entry<String, List<Object>> section : sections.entrySet()) {
                Map<String, Object> json = new LinkedHashMap<>();
                json.put("title", section.getKey());
                json.put("teamSmallTypeList", section.getValue());
                bigTypes.add(json);
            }
            return StandInServer.reply(true, "", "version", store.teamTypeVersion, "teamBigTypeList", bigTypes);
        });
        server.route("editClubInfo", args -> {
            Map<String, Object> club = new Gson().fromJson(args.get("clubInfo"), new TypeToken<Map<String, Object>>() {
            }.getType());
            String teamId = String.valueOf(((Number) club.get("TeamID")).intValue());
            Store.TeamRecord team = store.team(teamId);
            if (team == null || !team.creator.equals(args.get("account"))) {
                return StandInServer.reply(false, "只有群主可以申请认证");
            }
            store.clubs.put(teamId, club);
            return StandInServer.reply(true, "");
        });
        server.route("getClubInfo", args -> StandInServer.reply(true, "", "clubInfo", store.clubs.get(args.get("teamId"))));
        server.route("addComplain", args -> {
            if (store.user(args.get("toAccount")) == null) {
                return StandInServer.reply(false, "该用户不存在");
            }
            Store.ComplainRecord complain = new Store.ComplainRecord();
            complain.account = args.get("account");
            complain.toAccount = args.get("toAccount");
            complain.guid = args.get("guid");
            complain.type = args.get("type");
            complain.reason = args.get("reason");
            store.complains.add(complain);
            return StandInServer.reply(true, "");
        });
    }
}
