// Stand-in for the Xingka server, which cannot be had: plain HTTP on 127.0.0.1, in memory. Every call of the
// app's XKApiService is a form POST to the call's name whose values are AES-encrypted as utils.Security does;
// each route answers from the Store, which holds what the app posted and what a test or the start seeded.
package xingka.standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class StandInServer {
    /** A call's answer, from its decrypted form values. */
    public interface Route {
        Object answer(Map<String, String> args);
    }

    private static final byte[] KEY = "XingKa#Lormeren1".getBytes(StandardCharsets.UTF_8);
    private static final byte[] IV = "LormerenXingKa#1".getBytes(StandardCharsets.UTF_8);

    public final Store store = new Store();
    /** Each call's route, by its name. */
    public final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();
    private HttpServer server;
    /** Where the stored files are fetched (the upload service's file host). */
    String fileUrl;

    public StandInServer() {
        AccountRoutes.register(this);
        VideoRoutes.register(this);
        UserRoutes.register(this);
        PhotoTopicRoutes.register(this);
        TrackwayRoutes.register(this);
        NearbyRoutes.register(this);
        ChatRoutes.register(this);
        PiazzaRoutes.register(this);
    }

    public void route(String name, Route route) {
        routes.put(name, route);
    }

    /**
     * Starts on the port (0: any free one) and gives the base URL of the API; the upload host is at qiniu under it,
     * AMap's cloud search at datasearch, the IM cloud at nim.
     */
    public String start(int port) throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.createContext("/qiniu", new QiniuService(store));
        server.createContext("/datasearch", new AmapCloudService(store));
        server.createContext("/nim", new NimCloud(store));
        server.start();
        fileUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/qiniu/";
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws java.io.IOException {
        String path = exchange.getRequestURI().getPath();
        Route route = routes.get(path.substring(path.lastIndexOf('/') + 1));
        int status = 200;
        byte[] body;
        try {
            if (route == null) {
                status = 404;
                body = ("no call " + path).getBytes(StandardCharsets.UTF_8);
            } else {
                Object answer;
                synchronized (store) {
                    answer = route.answer(form(exchange.getRequestBody()));
                }
                body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            }
        } catch (Exception e) {
            status = 400;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> form(InputStream in) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        Map<String, String> args = new HashMap<>();
        for (String pair : bytes.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                args.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        decrypt(URLDecoder.decode(pair.substring(eq + 1), "UTF-8")));
            }
        }
        return args;
    }

    static String decrypt(String value) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        return new String(cipher.doFinal(Base64.getDecoder().decode(value)), StandardCharsets.UTF_8);
    }

    /** The plain reply: success, msg, and more fields as key, value pairs. */
    public static Map<String, Object> reply(boolean success, String msg, Object... fields) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("success", success);
        reply.put("msg", msg);
        for (int i = 0; i + 1 < fields.length; i += 2) {
            reply.put((String) fields[i], fields[i + 1]);
        }
        return reply;
    }
}
