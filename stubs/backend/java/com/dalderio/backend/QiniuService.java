/*
 * Part of the backend stand-in: the replacement of Qiniu's upload service, which the app's real Qiniu client
 * (qiniu-android-sdk 7.0.9, UploadManager.put) talks to. The client reads the request id from a header spelled
 * exactly "X-Reqid", which com.sun.net.httpserver would re-case, so this is a small HTTP/1.1 server of its own on
 * 127.0.0.1 beside the shop API. It takes form uploads (POST / with multipart fields token, key, file) and
 * resumable ones (/mkblk, /bput, /mkfile with "Authorization: UpToken ..."), checks the token that the API's
 * token endpoints issued (MiscEndpoints), keeps the bytes, records the image in the state ("images") and answers
 * as Qiniu does with the app server's callback body: key, hash and the stored image. A stored file is served back
 * at GET /{key}. An avatar upload also becomes the user's avatar.
 */
package com.dalderio.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;

import javax.imageio.ImageIO;

/**
 * Runs one loopback HTTP server per backend, kept in a weak map. Its accept thread hands each
 * connection to a pooled daemon worker. The worker parses the request, then, under the backend's
 * lock, either serves a stored file or routes an upload through handle. For resumable uploads,
 * handle gathers blocks by context and joins them at mkfile, after which store checks the token
 * and records the image in the backend's state.
 */
public final class QiniuService {

    private static final Map<ShopBackend, QiniuService> SERVICES = new WeakHashMap<>();

    private final ShopBackend b;
    private final String secret = UUID.randomUUID().toString();
    private final ServerSocket socket;
    private final ExecutorService workers = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "qiniu-stand-in");
        t.setDaemon(true);
        return t;
    });
    /** Stored files by key. */
    final Map<String, byte[]> files = new LinkedHashMap<>();
    /** Blocks of resumable uploads in progress, by context. */
    private final Map<String, ByteArrayOutputStream> blocks = new HashMap<>();

    private QiniuService(ShopBackend b) throws IOException {
        this.b = b;
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::acceptLoop, "qiniu-stand-in-accept");
        accept.setDaemon(true);
        accept.start();
    }

    /** Starts the upload service of a backend (once). */
    static synchronized QiniuService register(ShopBackend b) {
        QiniuService service = SERVICES.get(b);
        if (service == null) {
            try {
                service = new QiniuService(b);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            SERVICES.put(b, service);
        }
        return service;
    }

    /** Closes the upload service of a backend (its threads are daemons, so a test JVM exits without this). */
    public static synchronized void stop(ShopBackend b) {
        QiniuService service = SERVICES.remove(b);
        if (service != null) {
            try {
                service.socket.close();
            } catch (IOException ignored) {
                // already closed
            }
            service.workers.shutdownNow();
        }
    }

    static QiniuService of(ShopBackend b) {
        return register(b);
    }

    /** Where the Qiniu client must upload to (its Zone / Configuration up address): http://127.0.0.1:port. */
    public static String uploadHost(ShopBackend b) {
        return "http://127.0.0.1:" + of(b).socket.getLocalPort();
    }

    /**
     * Points the app's Qiniu client at this service: `new UploadManager()` takes its up and backup addresses from
     * com.qiniu.android.common.Zone.zone0, so both of zone0's addresses become uploadHost(b). Done by reflection
     * (no compile-time tie to the SDK), with the calling thread's context class loader (a test's sandbox loader).
     */
    public static void pointQiniuClient(ShopBackend b) {
        try {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            Class<?> zone = Class.forName("com.qiniu.android.common.Zone", true, loader);
            Object zone0 = zone.getField("zone0").get(null);
            Object address = Class.forName("com.qiniu.android.common.ServiceAddress", true, loader)
                    .getConstructor(String.class).newInstance(uploadHost(b));
            for (String name : new String[]{"up", "upBackup"}) {
                java.lang.reflect.Field field = zone.getField(name);
                field.setAccessible(true);
                field.set(zone0, address);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot point the Qiniu client at the stand-in", e);
        }
    }

    /** The URL that serves a stored file. */
    public static String fileUrl(ShopBackend b, String key) {
        return uploadHost(b) + "/" + key;
    }

    /** The bytes stored under a key, or null (for tests). */
    public static byte[] file(ShopBackend b, String key) {
        synchronized (b) {
            return of(b).files.get(key);
        }
    }

    /**
     * An upload token in Qiniu's form, access-key:signature:policy, that the client accepts (its policy has a scope
     * and a deadline) and this service checks. keys: the allowed keys, comma-separated.
     */
    static String token(ShopBackend b, String keys, String purpose, String userId) {
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", "shop");
        policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
        policy.addProperty("keys", keys);
        policy.addProperty("purpose", purpose);
        policy.addProperty("user", userId);
        String encoded = Base64.getUrlEncoder().encodeToString(policy.toString().getBytes(StandardCharsets.UTF_8));
        return "standin:" + of(b).sign(encoded) + ":" + encoded;
    }

    private String sign(String encodedPolicy) {
        try {
            MessageDigest sha = MessageDigest.getInstance("SHA-1");
            // Unlike Qiniu, which signs the URL-safe Base64 policy with HMAC-SHA1 under the secret
            // key, this takes a plain SHA-1 of the secret followed by the policy.
            byte[] digest = sha.digest((secret + encodedPolicy).getBytes(StandardCharsets.UTF_8));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(digest);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The token's policy when it is ours, unexpired and allows the key; else null. */
    private JsonObject check(String token, String key) {
        if (token == null) {
            return null;
        }
        String[] parts = token.split(":");
        if (parts.length != 3 || !sign(parts[2]).equals(parts[1])) {
            return null;
        }
        JsonObject policy = CatalogEndpoints.parseObject(new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8));
        if (policy == null || policy.get("deadline").getAsLong() < System.currentTimeMillis() / 1000) {
            return null;
        }
        List<String> keys = java.util.Arrays.asList(CatalogEndpoints.str(policy, "keys").split(","));
        return key != null && keys.contains(key) ? policy : null;
    }

    // ---------------------------------------------------------------- HTTP

    private void acceptLoop() {
        while (!socket.isClosed()) {
            try {
                final Socket client = socket.accept();
                workers.execute(() -> serve(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket client) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            String requestLine = readLine(in);
            if (requestLine == null || requestLine.isEmpty()) {
                return;
            }
            Map<String, String> headers = new HashMap<>();
            for (String line; (line = readLine(in)) != null && !line.isEmpty(); ) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    headers.put(line.substring(0, colon).trim().toLowerCase(Locale.US), line.substring(colon + 1).trim());
                }
            }
            if ("100-continue".equalsIgnoreCase(headers.get("expect"))) {
                c.getOutputStream().write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            }
            byte[] body = readBody(in, headers);
            String[] request = requestLine.split(" ");
            String path = request.length > 1 ? request[1] : "/";
            int status = 200;
            byte[] answer;
            String type = "application/json";
            synchronized (b) {
                b.log.add(request[0] + " qiniu" + path);
                if ("GET".equals(request[0])) {
                    // image processing suffixes (?imageView2/...) and style tails (!small) are ignored: the stored bytes are served
                    String key = URLDecoder.decode(path.substring(1).split("[?!]")[0], "UTF-8");
                    byte[] file = files.get(key);
                    if (file == null) {
                        status = 404;
                        answer = "{\"error\":\"no such file\"}".getBytes(StandardCharsets.UTF_8);
                    } else {
                        answer = file;
                        type = key.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/jpeg";
                    }
                } else {
                    JsonObject json = handle(path, headers, body);
                    status = json.has("error") ? 401 : 200;
                    if (json.has("status")) {
                        status = json.remove("status").getAsInt();
                    }
                    answer = json.toString().getBytes(StandardCharsets.UTF_8);
                }
            }
            OutputStream out = c.getOutputStream();
            String head = "HTTP/1.1 " + status + (status == 200 ? " OK" : " Error") + "\r\n"
                    + "Content-Type: " + type + "\r\n"
                    + "Content-Length: " + answer.length + "\r\n"
                    + "X-Reqid: " + UUID.randomUUID().toString().replace("-", "") + "\r\n"
                    + "X-Log: stand-in\r\n"
                    + "Connection: close\r\n\r\n";
            out.write(head.getBytes(StandardCharsets.US_ASCII));
            out.write(answer);
            out.flush();
        } catch (IOException | RuntimeException e) {
            // the client sees the connection drop, as with a broken network
        }
    }

    private JsonObject handle(String path, Map<String, String> headers, byte[] body) throws IOException {
        String auth = headers.get("authorization");
        String upToken = auth != null && auth.startsWith("UpToken ") ? auth.substring(8) : null;
        if (path.startsWith("/mkblk/")) {
            // Here mkblk only checks that the token has three parts, unlike Qiniu, which verifies
            // the token on every request; the signature, deadline and key are checked only later,
            // in store.
            if (upToken == null || upToken.split(":").length != 3) {
                return error("bad token");
            }
            String ctx = "ctx-" + UUID.randomUUID();
            ByteArrayOutputStream block = new ByteArrayOutputStream();
            block.write(body);
            blocks.put(ctx, block);
            // The block size that Qiniu's mkblk path declares is ignored here, so a block is
            // whatever bytes arrive, with no check against that size.
            return chunkAnswer(ctx, block.size(), body);
        }
        if (path.startsWith("/bput/")) {
            String[] parts = path.split("/");
            ByteArrayOutputStream block = parts.length > 2 ? blocks.get(parts[2]) : null;
            if (block == null) {
                return error("no such block");
            }
            block.write(body);
            return chunkAnswer(parts[2], block.size(), body);
        }
        if (path.startsWith("/mkfile/")) {
            String key = null;
            String[] parts = path.split("/");
            for (int i = 3; i + 1 < parts.length; i += 2) {
                if ("key".equals(parts[i])) {
                    key = new String(Base64.getUrlDecoder().decode(parts[i + 1]), StandardCharsets.UTF_8);
                }
            }
            ByteArrayOutputStream file = new ByteArrayOutputStream();
            for (String ctx : new String(body, StandardCharsets.UTF_8).split(",")) {
                ByteArrayOutputStream block = blocks.remove(ctx.trim());
                if (block == null) {
                    return error("no such block");
                }
                file.write(block.toByteArray());
            }
            return store(upToken, key, file.toByteArray());
        }
        // form upload
        Map<String, byte[]> fields = multipart(headers.get("content-type"), body);
        byte[] token = fields.get("token");
        byte[] key = fields.get("key");
        byte[] file = fields.get("file");
        if (token == null || file == null) {
            return error("token and file are required");
        }
        return store(new String(token, StandardCharsets.UTF_8), key == null ? null : new String(key, StandardCharsets.UTF_8), file);
    }

    private static JsonObject chunkAnswer(String ctx, int offset, byte[] chunk) {
        CRC32 crc = new CRC32();
        crc.update(chunk);
        JsonObject json = new JsonObject();
        json.addProperty("ctx", ctx);
        json.addProperty("checksum", Integer.toHexString(java.util.Arrays.hashCode(chunk)));
        json.addProperty("crc32", crc.getValue());
        json.addProperty("offset", offset);
        // An empty host is returned, unlike Qiniu, which names the host that the next bput should
        // go to.
        json.addProperty("host", "");
        return json;
    }

    private static JsonObject error(String message) {
        JsonObject json = new JsonObject();
        json.addProperty("error", message);
        return json;
    }

    /** Stores an uploaded file under its key, records it in the state and answers as the callback does. */
    private JsonObject store(String token, String key, byte[] data) {
        JsonObject policy = check(token, key);
        if (policy == null) {
            JsonObject json = error("invalid token or key");
            json.addProperty("status", 401);
            return json;
        }
        if (data.length == 0) {
            return error("empty file");
        }
        files.put(key, data);
        int width = 0;
        int height = 0;
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(data));
            if (image != null) {
                width = image.getWidth();
                height = image.getHeight();
            }
        } catch (IOException | RuntimeException ignored) {
            // not an image the JDK reads: stored all the same
        }
        JsonObject image = new JsonObject();
        image.addProperty("id", CatalogEndpoints.nextId(b, "img"));
        image.addProperty("key", key);
        image.addProperty("url", fileUrl(b, key));
        image.addProperty("width", width);
        image.addProperty("height", height);
        image.addProperty("user", CatalogEndpoints.str(policy, "user"));
        image.addProperty("purpose", CatalogEndpoints.str(policy, "purpose"));
        image.add("tags", new JsonArray());
        CatalogEndpoints.list(b, "images").add(image);
        if ("avatar".equals(CatalogEndpoints.str(policy, "purpose"))) {
            JsonObject user = CommunityEndpoints.user(b, CatalogEndpoints.str(policy, "user"));
            if (user != null) {
                user.addProperty("avatar", fileUrl(b, key));
            }
        }
        JsonObject json = ShopBackend.ok();
        json.addProperty("key", key);
        json.addProperty("hash", hash(data));
        JsonObject shown = new JsonObject();
        for (String field : new String[]{"id", "url"}) {
            shown.add(field, image.get(field));
        }
        shown.addProperty("width", width);
        shown.addProperty("height", height);
        json.add("image", shown);
        return json;
    }

    private static String hash(byte[] data) {
        try {
            // This is a plain SHA-1 of the whole file, unlike Qiniu's etag hash, which prefixes a
            // marker byte and, for files over 4 MB, hashes the per-block SHA-1 digests instead of
            // the bytes.
            return Base64.getUrlEncoder().withoutPadding().encodeToString(MessageDigest.getInstance("SHA-1").digest(data));
        } catch (Exception e) {
            return "";
        }
    }

    /** The parts of a multipart/form-data body by field name. */
    static Map<String, byte[]> multipart(String contentType, byte[] body) {
        Map<String, byte[]> parts = new HashMap<>();
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) {
            return parts;
        }
        String boundaryText = contentType.substring(at + 9).split(";")[0].trim();
        if (boundaryText.startsWith("\"")) {
            boundaryText = boundaryText.substring(1, boundaryText.length() - 1);
        }
        byte[] boundary = ("--" + boundaryText).getBytes(StandardCharsets.ISO_8859_1);
        List<Integer> marks = new ArrayList<>();
        for (int i = indexOf(body, boundary, 0); i >= 0; i = indexOf(body, boundary, i + boundary.length)) {
            marks.add(i);
        }
        for (int m = 0; m + 1 < marks.size(); m++) {
            int start = marks.get(m) + boundary.length + 2;
            int end = marks.get(m + 1) - 2;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > end) {
                continue;
            }
            String partHeaders = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int nameAt = partHeaders.indexOf("name=\"");
            if (nameAt < 0) {
                continue;
            }
            String name = partHeaders.substring(nameAt + 6, partHeaders.indexOf('"', nameAt + 6));
            parts.put(name, java.util.Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, end)));
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c; (c = in.read()) >= 0; ) {
            if (c == '\n') {
                return new String(line.toByteArray(), StandardCharsets.ISO_8859_1).replace("\r", "");
            }
            line.write(c);
        }
        return line.size() == 0 ? null : new String(line.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            for (String size; (size = readLine(in)) != null; ) {
                int n = Integer.parseInt(size.split(";")[0].trim(), 16);
                if (n == 0) {
                    readLine(in);
                    break;
                }
                copy(in, out, n);
                readLine(in);
            }
        } else if (headers.containsKey("content-length")) {
            copy(in, out, Integer.parseInt(headers.get("content-length")));
        }
        return out.toByteArray();
    }

    private static void copy(InputStream in, ByteArrayOutputStream out, int n) throws IOException {
        byte[] buffer = new byte[8192];
        while (n > 0) {
            int read = in.read(buffer, 0, Math.min(buffer.length, n));
            if (read < 0) {
                throw new IOException("body cut short");
            }
            out.write(buffer, 0, read);
            n -= read;
        }
    }

    /** The keys of the stored files (for tests). */
    public static JsonArray keys(ShopBackend b) {
        JsonArray out = new JsonArray();
        synchronized (b) {
            for (String key : of(b).files.keySet()) {
                out.add(new JsonPrimitive(key));
            }
        }
        return out;
    }
}
