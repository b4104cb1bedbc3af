// Stand-in for AMap's cloud search (高德云图, a map service, which cannot be had): the table of users that the Xingka
// server keeps there is the Store's users with a place who do not hide; a search around a place ("lng,lat") within
// a radius in metres answers the rows nearest first, a page of them, as the service does (count as a string,
// system fields with "_"). The rows have no geocoded address here: their city is the place the user gave.
package xingka.standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class AmapCloudService implements HttpHandler {
    private final Store store;

    AmapCloudService(Store store) {
        this.store = store;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        // Every query value is read, but key and tableid are never checked, so any caller gets the
        // one table; the service refuses a call without a valid key.
        for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
            int eq = pair.indexOf('=');
            query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        String[] center = query.get("center").split(",");
        double longitude = Double.parseDouble(center[0]);
        double latitude = Double.parseDouble(center[1]);
        double radius = Double.parseDouble(query.get("radius"));
        List<Map<String, Object>> rows = new ArrayList<>();
        synchronized (store) {
            for (Store.UserRecord user : store.users) {
                if (user.latitude == null || user.mapHidden) {
                    continue;
                }
                double distance = distance(latitude, longitude, user.latitude, user.longitude);
                if (distance <= radius) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("_location", user.longitude + "," + user.latitude);
                    row.put("_distance", String.valueOf(Math.round(distance)));
                    row.put("_city", user.location == null ? "" : user.location);
                    row.put("_district", "");
                    row.put("sex", user.sex);
                    row.put("nick", user.nickname);
                    row.put("img", user.avatar == null ? Store.NO_GUID : user.avatar);
                    row.put("account", String.valueOf(user.account));
                    rows.add(row);
                }
            }
        }
        rows.sort(Comparator.comparingLong(row -> Long.parseLong((String) row.get("_distance"))));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", 1);
        answer.put("info", "OK");
        answer.put("count", String.valueOf(rows.size()));
        // Both page and limit must be sent, or the parse throws; the service takes page 1 and 20
        // rows when they are left out.
        answer.put("datas", AccountRoutes.page(rows, query.get("page"), query.get("limit")));
        byte[] body = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Metres between two places, over the earth's great circle. */
    private static double distance(double latitude1, double longitude1, double latitude2, double longitude2) {
        double dLatitude = Math.toRadians(latitude2 - latitude1);
        double dLongitude = Math.toRadians(longitude2 - longitude1);
        double a = Math.pow(Math.sin(dLatitude / 2), 2)
                + Math.cos(Math.toRadians(latitude1)) * Math.cos(Math.toRadians(latitude2)) * Math.pow(Math.sin(dLongitude / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }
}
