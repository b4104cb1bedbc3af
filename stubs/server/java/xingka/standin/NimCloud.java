// Stand-in for the NetEase NIM IM cloud (a chat service, which cannot be had): the SDK stand-in's calls, JSON posted
// under each call's name with the caller's account. A message sent waits in the inbox of its peer, or of each other
// member of its team, until that account's device asks ("receive"), which also hands over the messages their senders
// took back (within two minutes), the custom notifications and the accounts muted; teams are kept with their members
// and managers: the owner names the managers, the owner and managers change the settings; a team created sends each
// member a team notification.
package xingka.standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class NimCloud implements HttpHandler {
    private static final long REVOKE_MILLIS = 2 * 60 * 1000;
    /** The message type of a team notification (MsgTypeEnum.notification). */
    private static final int NOTIFICATION = 5;
    private final Store store;
    private final Gson gson = new Gson();

    NimCloud(Store store) {
        this.store = store;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JsonObject args = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
        Map<String, Object> answer;
        synchronized (store) {
            answer = answer(path.substring(path.lastIndexOf('/') + 1), args, args.get("account").getAsString());
        }
        byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, Object> reply(int code, Object... fields) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        for (int i = 0; i + 1 < fields.length; i += 2) {
            reply.put((String) fields[i], fields[i + 1]);
        }
        return reply;
    }

    private Map<String, Object> answer(String call, JsonObject args, String account) {
        switch (call) {
            case "send":
                return send(args, account);
            case "receive": {
                Store.Inbox inbox = store.inbox(account);
                Map<String, Object> reply = reply(200, "messages", new ArrayList<>(inbox.messages), "revoked", new ArrayList<>(inbox.revoked),
                        "notifications", new ArrayList<>(inbox.notifications), "muted", inbox.muted);
                inbox.messages.clear();
                inbox.revoked.clear();
                inbox.notifications.clear();
                return reply;
            }
            case "revoke":
                return revoke(args.get("uuid").getAsString(), account);
            case "notify":
                if (args.get("notify").getAsBoolean()) {
                    store.inbox(account).muted.remove(args.get("target").getAsString());
                } else {
                    store.inbox(account).muted.add(args.get("target").getAsString());
                }
                return reply(200);
            case "createTeam": {
                Store.TeamRecord team = new Store.TeamRecord();
                team.id = String.valueOf(1000 + store.teams.size());
                team.name = args.get("Name").getAsString();
                team.extension = args.get("Extension").getAsString();
                team.creator = account;
                team.members.add(account);
                args.get("members").getAsJsonArray().forEach(member -> team.members.add(member.getAsString()));
                store.teams.add(team);
                // as the IM service does, each member hears of the team at once: a notification that its owner invited them
                Store.ImMessage notice = store.imMessage(account, team.id, 1, NOTIFICATION, null, "{\"type\":\"InviteMember\"}");
                team.members.forEach(member -> store.inbox(member).messages.add(notice));
                return reply(200, "team", team);
            }
            case "teams": {
                List<Store.TeamRecord> teams = new ArrayList<>();
                for (Store.TeamRecord team : store.teams) {
                    if (team.members.contains(account)) {
                        teams.add(team);
                    }
                }
                return reply(200, "teams", teams);
            }
            case "members":
            case "addManagers":
            case "removeManagers":
                return members(call, store.team(args.get("teamId").getAsString()), args, account);
            case "updateTeam": {
                Store.TeamRecord team = store.team(args.get("teamId").getAsString());
                if (team == null || !team.creator.equals(account) && !team.managers.contains(account)) {
                    return reply(802);
                }
                String value = args.get("value").getAsString();
                switch (args.get("field").getAsString()) {
                    case "InviteMode":
                        team.inviteMode = value;
                        break;
                    case "VerifyType":
                        team.verifyType = value;
                        break;
                    case "TeamUpdateMode":
                        team.updateMode = value;
                        break;
                    default:
                        team.name = value;
                }
                return reply(200);
            }
            case "team": {
                Store.TeamRecord team = store.team(args.get("teamId").getAsString());
                return team == null ? reply(803) : reply(200, "team", team);
            }
            default:
                return reply(404);
        }
    }

    /** The team's members, or those the owner makes managers or no longer, each with its place in the team. */
    private Map<String, Object> members(String call, Store.TeamRecord team, JsonObject args, String account) {
        if (team == null) {
            return reply(803);
        }
        List<String> accounts = new ArrayList<>(team.members);
        if (!call.equals("members")) {
            if (!team.creator.equals(account)) {
                return reply(802);
            }
            accounts.clear();
            args.get("accounts").getAsJsonArray().forEach(member -> accounts.add(member.getAsString()));
            accounts.retainAll(team.members);
            team.managers.removeAll(accounts);
            if (call.equals("addManagers")) {
                team.managers.addAll(accounts);
            }
        }
        List<Map<String, Object>> members = new ArrayList<>();
        for (String member : accounts) {
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("account", member);
            json.put("type", member.equals(team.creator) ? "Owner" : team.managers.contains(member) ? "Manager" : "Normal");
            members.add(json);
        }
        return reply(200, "members", members);
    }

    /** Who a message goes to: its peer, or each other member of its team (null: its sender is not in the team). */
    private List<String> receivers(Store.ImMessage message) {
        String from = (String) message.get("from");
        String to = (String) message.get("to");
        if (((Number) message.get("sessionType")).intValue() == 0) {
            return Collections.singletonList(to);
        }
        Store.TeamRecord team = store.team(to);
        if (team == null || !team.members.contains(from)) {
            return null;
        }
        List<String> receivers = new ArrayList<>(team.members);
        receivers.remove(from);
        return receivers;
    }

    private Map<String, Object> send(JsonObject args, String account) {
        Store.ImMessage message = gson.fromJson(args, Store.ImMessage.class);
        message.remove("account");
        message.put("from", account);
        List<String> receivers = receivers(message);
        if (receivers == null) {
            return reply(802);
        }
        store.imMessages.add(message);
        for (String receiver : receivers) {
            store.inbox(receiver).messages.add(message);
        }
        return reply(200);
    }

    /** Takes back a message its sender sent less than two minutes ago: from the inboxes, or from the devices. */
    private Map<String, Object> revoke(String uuid, String account) {
        for (Store.ImMessage message : store.imMessages) {
            if (message.get("uuid").equals(uuid) && message.get("from").equals(account)) {
                if (System.currentTimeMillis() - ((Number) message.get("time")).longValue() > REVOKE_MILLIS) {
                    return reply(508);
                }
                store.imMessages.remove(message);
                for (String receiver : receivers(message)) {
                    if (!store.inbox(receiver).messages.remove(message)) {
                        store.inbox(receiver).revoked.add(uuid);
                    }
                }
                return reply(200);
            }
        }
        return reply(404);
    }
}
