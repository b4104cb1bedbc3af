// Stand-in for Qiniu's upload service (cloud storage, which cannot be had): the form upload the Qiniu SDK sends
// (a multipart POST of token, key and file) is checked against the tokens the server gave out, kept in the Store
// under its key, and answered as the service does: the key and the file's hash, with a request id. As the file host,
// a GET of a key, or of the key with a size QiniuHelper asks for, answers the stored file.
package xingka.standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

class QiniuService implements HttpHandler {
    private final Store store;

    QiniuService(Store store) {
        this.store = store;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if ("GET".equals(exchange.getRequestMethod())) {
            serve(exchange);
            return;
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Map<String, byte[]> parts = parts(read(exchange.getRequestBody()), type.substring(type.indexOf("boundary=") + 9));
        Map<String, Object> answer = new HashMap<>();
        int status = 200;
        synchronized (store) {
            byte[] file = parts.get("file");
            if (parts.get("token") == null || !store.uploadTokens.contains(new String(parts.get("token"), StandardCharsets.UTF_8))) {
                status = 401;
                answer.put("error", "bad token");
            } else if (file == null) {
                status = 400;
                answer.put("error", "file is empty");
            } else {
                String hash = hash(file);
                String key = parts.get("key") == null ? hash : new String(parts.get("key"), StandardCharsets.UTF_8);
                store.files.put(key, file);
                answer.put("hash", hash);
                answer.put("key", key);
            }
        }
        byte[] body = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString());
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String key = exchange.getRequestURI().getPath().substring("/qiniu/".length());
        byte[] file;
        synchronized (store) {
            file = store.files.get(key.replaceFirst("_(thumbnail96|large|topiccover)$", ""));
        }
        if (file == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, file.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(file);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }

    /** The parts of a multipart body by name (bytes kept as they are, through ISO-8859-1). */
    private static Map<String, byte[]> parts(byte[] body, String boundary) {
        Map<String, byte[]> parts = new HashMap<>();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int headersEnd = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (headersEnd < 0 || name < 0 || name > headersEnd) {
                continue;
            }
            String content = part.substring(headersEnd + 4, part.length() - 2);
            parts.put(part.substring(name + 6, part.indexOf('"', name + 6)), content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    private static String hash(byte[] file) {
        try {
            return Base64.getUrlEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest(file));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
