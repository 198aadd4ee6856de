package backend;

import app.callbacks.ApiConfig;
import app.util.AccountType;
import app.util.FilterCodes;
import app.util.FundRequestStatus;
import app.util.RequestCodes;
import app.util.ResultCodes;
import app.util.TransactionTypeCodes;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import common.ResponseCode;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's own backend server, which can't be had: a small HTTP server on 127.0.0.1 at the port
 * of ApiConfig.baseUrl that speaks the app's wire format and computes every answer from its {@link Store}.
 * <p>
 * POST: form fields "data" (AES/CBC/PKCS5 with ApiConfig.encryptionKey, Base64 of a 16-character hex IV and
 * the ciphertext, as AppUtils.encrypt) and "hash" (SHA-256 hex of the plaintext JSON, as app.crypto.HashUtils);
 * the JSON carries the params plus securityToken, password, comman_token, customer_id and firebase_token.
 * Every reply, bare codes included, is encrypted the same way. The profile update comes as multipart.
 * GET: "ip" (the caller's address as plain text), images by file name (a generated placeholder PNG, or an
 * uploaded file), and the terms, privacy and shared-link pages.
 * <p>
 * Session rules behind the app's global codes: an unknown customer gets -5 (silent logout), a deactivated one
 * -12, a wrong password -11, and a token that isn't the customer's current one, or has been idle longer than
 * the session minutes of the seed, -10 (the app asks for the PIN, which issues a fresh token).
 */
public final class BackendServer {
    /** Endpoints open before sign-in; "verify-pin", "fingerprint-login" and "forgot-pin" check the password only. */
    private static final List<String> OPEN = Arrays.asList("login", "google-login", "google-register", "check-mobile",
            "check-email", "email-otp", "registration-settings", "pincode", "register", "forgot-password", "support");
    private static final List<String> PASSWORD_ONLY = Arrays.asList("verify-pin", "fingerprint-login", "forgot-pin");

    private static BackendServer running;

    private final Store store;
    private final HttpServer server;
    private final ExecutorService executor;

    private BackendServer(Store store) throws IOException {
        this.store = store;
        int port = URI.create(ApiConfig.baseUrl).getPort();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        // One daemon thread: requests are answered one at a time, and a forgotten server doesn't keep the JVM alive.
        executor = Executors.newSingleThreadExecutor(task -> {
            Thread thread = new Thread(task, "backend-stand-in");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
    }

    /**
     * Starts the server on 127.0.0.1 at the port of ApiConfig.baseUrl with the seed data, afresh: a server that
     * is still running is stopped first, so each start begins from the seed.
     */
    public static synchronized BackendServer start() throws IOException, JSONException {
        stop();
        running = new BackendServer(Store.load());
        running.server.start();
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.server.stop(0);
            running.executor.shutdownNow();
            running = null;
        }
    }

    /** The running server, or null. */
    public static synchronized BackendServer running() {
        return running;
    }

    public Store store() {
        return store;
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Backend stand-in listening at " + ApiConfig.baseUrl);
        // The server's thread is a daemon: wait here until the process is ended.
        Thread.currentThread().join();
    }

    // ---- transport ----

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        byte[] body;
        String type = "text/plain; charset=utf-8";
        try {
            if (exchange.getRequestMethod().equals("GET")) {
                if (path.equals("ip")) {
                    body = exchange.getRemoteAddress().getAddress().getHostAddress().getBytes(StandardCharsets.UTF_8);
                } else if (path.equals("terms") || path.equals("privacy") || path.startsWith("link")) {
                    type = "text/html; charset=utf-8";
                    body = ("<html><body><h3>" + (path.equals("terms") ? "Terms and conditions" : path.equals("privacy")
                            ? "Privacy policy" : "Shared link") + "</h3><p>Served by the backend stand-in.</p></body></html>")
                            .getBytes(StandardCharsets.UTF_8);
                } else {
                    String name = path.startsWith("images/") ? path.substring(7) : path;
                    body = store.uploads.containsKey(name) ? store.uploads.get(name) : placeholder(name);
                    type = name.endsWith(".jpg") ? "image/jpeg" : "image/png";
                }
            } else {
                byte[] request = exchange.getRequestBody().readAllBytes();
                Map<String, byte[]> files = new HashMap<>();
                Map<String, String> form = parseForm(exchange.getRequestHeaders().getFirst("Content-Type"), request, files);
                String reply;
                synchronized (store) {
                    reply = answer(path, form, files);
                }
                body = encrypt(reply).getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
        } catch (Exception e) {
            e.printStackTrace();
            body = new byte[0];
            exchange.sendResponseHeaders(500, -1);
        }
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Form fields of a url-encoded or multipart body; multipart file parts go to {@code files} by field name. */
    private static Map<String, String> parseForm(String contentType, byte[] body, Map<String, byte[]> files) {
        Map<String, String> form = new HashMap<>();
        if (contentType != null && contentType.startsWith("multipart/form-data")) {
            byte[] delimiter = ("--" + contentType.substring(contentType.indexOf("boundary=") + 9).trim()).getBytes(StandardCharsets.ISO_8859_1);
            int start = indexOf(body, delimiter, 0);
            while (start >= 0) {
                int next = indexOf(body, delimiter, start + delimiter.length);
                if (next < 0) {
                    break;
                }
                String part = new String(body, start + delimiter.length, next - start - delimiter.length, StandardCharsets.ISO_8859_1);
                int split = part.indexOf("\r\n\r\n");
                if (split > 0) {
                    String headers = part.substring(0, split);
                    String name = headers.replaceAll("(?s).*?[; ]name=\"([^\"]*)\".*", "$1");
                    int from = start + delimiter.length + split + 4;
                    byte[] content = Arrays.copyOfRange(body, from, Math.max(from, next - 2));
                    if (headers.contains("filename=\"")) {
                        files.put(headers.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1") + "\n" + name, content);
                    } else {
                        form.put(name, new String(content, StandardCharsets.UTF_8));
                    }
                }
                start = next;
            }
        } else {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return form;
    }

    private static int indexOf(byte[] haystack, byte[] needle, int from) {
        outer:
        for (int i = from; i <= haystack.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (haystack[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** As AppUtils.encrypt: Base64 (76-character lines) of the 16 hex characters of 8 random bytes, then the ciphertext. */
    static String encrypt(String text) throws Exception {
        byte[] seed = new byte[8];
        new SecureRandom().nextBytes(seed);
        StringBuilder hex = new StringBuilder();
        for (byte b : seed) {
            hex.append(String.format("%02x", b));
        }
        byte[] iv = hex.toString().getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(ApiConfig.encryptionKey.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(iv));
        byte[] cipherText = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        byte[] all = new byte[iv.length + cipherText.length];
        System.arraycopy(iv, 0, all, 0, iv.length);
        System.arraycopy(cipherText, 0, all, iv.length, cipherText.length);
        return Base64.getMimeEncoder(76, new byte[] {'\n'}).encodeToString(all) + "\n";
    }

    /** As AppUtils.decrypt; null when the text isn't a valid cipher text. */
    static String decrypt(String text) {
        try {
            byte[] all = Base64.getMimeDecoder().decode(text);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(ApiConfig.encryptionKey.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(all, 0, 16));
            return new String(cipher.doFinal(all, 16, all.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    static String sha256(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** A 96×96 PNG in a colour taken from the file name, so that different images look different. */
    private static byte[] placeholder(String name) throws IOException {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB((name.hashCode() & 0xFFFF) / 65536f, 0.45f, 0.85f)));
        g.fillRect(0, 0, 96, 96);
        g.setColor(Color.WHITE);
        g.fillOval(28, 28, 40, 40);
        g.dispose();
        return png(image);
    }

    private static byte[] png(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // ---- requests ----

    /** A reply that ends the request early (a global code or an endpoint's error code). */
    private static final class Reply extends RuntimeException {
        final String text;

        Reply(Object text) {
            super(String.valueOf(text), null, false, false);
            this.text = String.valueOf(text);
        }
    }

    private String answer(String path, Map<String, String> form, Map<String, byte[]> files) throws Exception {
        String plain = form.containsKey("data") ? decrypt(form.get("data")) : null;
        if (plain == null || !sha256(plain).equals(form.get("hash"))) {
            return String.valueOf(ResultCodes.CODE_10);
        }
        JSONObject p = new JSONObject(plain);
        if (!p.optString("securityToken").equals(ApiConfig.securityToken)) {
            return String.valueOf(ResultCodes.CODE_NEG_14);
        }
        try {
            JSONObject me = null;
            if (!OPEN.contains(path)) {
                me = store.customer(p.optString("customer_id"));
                if (me == null) {
                    throw new Reply(ResultCodes.CODE_NEG_5);
                } else if (!me.getString("status").equals("1")) {
                    throw new Reply(ResultCodes.CODE_NEG_12);
                } else if (!p.optString("password").equals(me.getString("password"))
                        && !p.optString("password").equals(me.optString("google_password", "\u0000"))) {
                    throw new Reply(ResultCodes.CODE_NEG_11);
                } else if (!PASSWORD_ONLY.contains(path)) {
                    long idle = System.currentTimeMillis() - me.optLong("token_time");
                    if (!p.optString("comman_token").equals(me.optString("token", "\u0000"))
                            || idle > store.settings().getLong("session_minutes") * 60000L) {
                        throw new Reply(ResultCodes.CODE_NEG_10);
                    }
                    me.put("token_time", System.currentTimeMillis());
                }
                me.put("firebase_token", p.optString("firebase_token"));
            }
            return String.valueOf(endpoint(path, p, me, files));
        } catch (Reply reply) {
            return reply.text;
        } catch (Exception e) {
            e.printStackTrace();
            return String.valueOf(ResultCodes.CODE_9);
        }
    }

    private static String s(JSONObject p, String key) {
        return p.optString(key, "").trim();
    }

    private JSONObject session(JSONObject c) throws JSONException {
        c.put("token", store.token());
        c.put("token_time", System.currentTimeMillis());
        return new JSONObject().put("status", "1").put("customer_id", c.getString("customer_id")).put("token", c.getString("token"));
    }

    private static JSONArray pick(List<JSONObject> rows, String... keys) throws JSONException {
        JSONArray array = new JSONArray();
        for (JSONObject row : rows) {
            JSONObject item = new JSONObject();
            for (String key : keys) {
                item.put(key, row.optString(key, ""));
            }
            array.put(item);
        }
        return array;
    }

    private static List<JSONObject> newestFirst(List<JSONObject> rows) {
        List<JSONObject> copy = new ArrayList<>(rows);
        Collections.reverse(copy);
        return copy;
    }

    private static List<JSONObject> dated(List<JSONObject> rows, String key, JSONObject p) {
        List<JSONObject> kept = new ArrayList<>();
        for (JSONObject row : rows) {
            if (Store.inRange(row.optString(key), s(p, "from_date"), s(p, "to_date"))) {
                kept.add(row);
            }
        }
        return kept;
    }

    private static List<JSONObject> page(List<JSONObject> rows, JSONObject p, int size) {
        int offset = Math.max(0, Math.min(rows.size(), p.optInt("offset", 0)));
        return rows.subList(offset, Math.min(rows.size(), offset + size));
    }

    private JSONObject memberOf(JSONObject me, String id) throws JSONException {
        JSONObject member = store.customer(id);
        if (member == null || !(store.isAbove(me, member) || member == me)) {
            throw new Reply(ResultCodes.CODE_2);
        }
        return member;
    }

    private JSONObject operator(JSONObject p, String key) throws JSONException {
        JSONObject operator = store.find("operators", "operator_id", s(p, key));
        if (operator == null || !operator.getString("status").equals("1")) {
            throw new Reply(ResultCodes.CODE_2);
        }
        return operator;
    }

    private static boolean validEmail(String email) {
        return email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    private Object endpoint(String path, JSONObject p, JSONObject me, Map<String, byte[]> files) throws Exception {
        JSONObject settings = store.settings();
        switch (path) {
            // ---- session and authentication ----
            case "login": {
                JSONObject c = store.find("customers", "mobile", s(p, "mobile_number"));
                if (c == null) {
                    return ResultCodes.CODE_5;
                } else if (!c.getString("status").equals("1")) {
                    return ResultCodes.CODE_3;
                } else if (!c.getString("password").equals(p.optString("password"))) {
                    return ResultCodes.CODE_4;
                }
                c.put("last_ip", s(p, "ip")).put("latitude", s(p, "latitude")).put("longitude", s(p, "longitude")).put("device_name", s(p, "device_name"));
                JSONObject reply = session(c);
                if (c.optString("auth").equals("1")) {
                    reply.put("auth", "1").put("otp_type", c.optString("otp_type", "1")).put("email", c.getString("email"));
                }
                return reply;
            }
            case "google-login": {
                JSONObject c = store.find("customers", "email", s(p, "email"));
                if (c == null) {
                    return ResultCodes.CODE_0;
                } else if (!c.getString("status").equals("1")) {
                    return ResultCodes.CODE_2;
                }
                return googleSession(c);
            }
            case "google-register": {
                Object failed = checkNewMember(p);
                if (failed != null) {
                    return new JSONObject().put("status", "2");
                }
                JSONObject c = newCustomer(p, store.customer("1"));
                c.put("password", store.token());
                return googleSession(c);
            }
            case "verify-pin":
                if (!me.getString("pin").equals(s(p, "pin"))) {
                    return "2";
                }
                return session(me);
            case "fingerprint-login":
                // Sent by EnterPIN's fingerprint prompt once the device has checked the fingerprint: a signed-in
                // customer gets a fresh token.
                return session(me).put("status", String.valueOf(ResultCodes.FINGERPRINT_VALID));
            case "forgot-pin":
                // The PIN goes out by SMS.
                store.send(me.getString("mobile"), "Your PIN is " + me.getString("pin"));
                return ResultCodes.CODE_1;
            case "forgot-password": {
                JSONObject c = store.find("customers", "mobile", s(p, "mobile_number"));
                if (c == null || s(p, "new_password").length() < 8) {
                    return "2";
                }
                c.put("password", s(p, "new_password")).put("token", "");
                return "1";
            }
            case "change-password":
                if (!me.getString("password").equals(s(p, "old_password"))) {
                    return ResultCodes.INVALID_OLD_PASSWORD;
                } else if (s(p, "new_password").length() < 8 || s(p, "new_password").equals(s(p, "old_password"))) {
                    return ResultCodes.PASSWORD_NOT_CHANGED;
                }
                me.put("password", s(p, "new_password")).put("token", "");
                return ResultCodes.PASSWORD_CHANGED;
            case "change-pin":
                if (!me.getString("pin").equals(s(p, "old_pin"))) {
                    return ResultCodes.INVALID_OLD_PIN;
                } else if (!s(p, "new_pin").matches("[0-9]{4}") || s(p, "new_pin").equals(s(p, "old_pin"))) {
                    return ResultCodes.PIN_NOT_CHANGED;
                }
                me.put("pin", s(p, "new_pin"));
                return ResultCodes.PIN_CHANGED;
            case "logout":
                me.put("token", "");
                return ResultCodes.CODE_1;
            case "app-start":
            case "app-stop":
                store.add("events", "event_id", new JSONObject().put("customer_id", me.getString("customer_id")).put("event", path).put("created_at", Store.now()));
                return ResultCodes.CODE_1;

            // ---- registration and verification ----
            case "check-mobile":
                return store.find("customers", "mobile", s(p, "mobile")) != null ? ResultCodes.CODE_1 : ResultCodes.CODE_2;
            case "check-email":
                return store.find("customers", "email", s(p, "email")) != null ? ResultCodes.CODE_1 : ResultCodes.CODE_2;
            case "email-otp": {
                // One endpoint for the login, sign-up and member e-mail OTPs: the app compares the code itself, so the
                // reply is the code (6 digits); "2" asks for an e-mail, "1" refuses an invalid one.
                String email = s(p, "email");
                if (email.isEmpty()) {
                    return "2";
                } else if (!validEmail(email)) {
                    return "1";
                }
                String otp = store.digits(6);
                store.send(email, "Your verification code is " + otp);
                return otp;
            }
            case "registration-settings":
                return new JSONObject().put("email_verification", settings.getString("email_verification"))
                        .put("dt_email_verification", settings.getString("dt_email_verification"));
            case "pincode": {
                JSONObject pin = store.find("pincodes", "pincode", s(p, "pincode"));
                return pin == null ? ResultCodes.CODE_0 : new JSONObject().put("taluka", pin.getString("taluka"))
                        .put("district", pin.getString("district")).put("state", pin.getString("state"));
            }
            case "register": {
                Object failed = checkNewMember(p);
                if (failed != null) {
                    return ResultCodes.CODE_3.equals(failed) ? failed : ResultCodes.CODE_2;
                }
                if (!s(p, "customer_type").matches("[56]")) {
                    return ResultCodes.CODE_2;
                }
                JSONObject c = newCustomer(p, store.customer("1"));
                String password = s(p, "custom_password").length() >= 8 ? s(p, "custom_password") : "Pw" + store.digits(8);
                c.put("password", password);
                if (s(p, "pin").matches("[0-9]{4}")) {
                    c.put("pin", s(p, "pin"));
                }
                store.send(c.getString("mobile"), "Welcome! Your password is " + password + " and your PIN is " + c.getString("pin"));
                return ResultCodes.CODE_1;
            }
            case "member-register": {
                if (!me.getString("customer_type").matches("[1-4]") || !s(p, "customer_type").matches("[4-6]")
                        || s(p, "customer_type").compareTo(me.getString("customer_type")) <= 0) {
                    return ResultCodes.CODE_2;
                }
                Object failed = checkNewMember(p);
                if (failed != null) {
                    return failed;
                }
                JSONObject pack = null;
                if (p.has("package_id")) {
                    pack = store.find("packages", "package_id", s(p, "package_id"));
                    if (pack == null || !pack.getString("owner_id").equals(me.getString("customer_id"))
                            || !pack.getString("customer_type").equals(s(p, "customer_type"))) {
                        return ResultCodes.CODE_2;
                    }
                } else if (me.getString("commission_type").equals("1") || !s(p, "is_percent").equals(me.getString("is_percent"))
                        || Store.dec(s(p, "commission")).compareTo(Store.dec(me.getString("commission"))) > 0) {
                    // A given commission may not be above the upline's own, in the same unit.
                    return ResultCodes.CODE_2;
                }
                JSONObject c = newCustomer(p, me);
                if (pack != null) {
                    c.put("package_id", pack.getString("package_id"));
                } else {
                    c.put("package_id", "").put("commission_type", s(p, "commission_type")).put("commission", s(p, "commission"))
                            .put("is_percent", s(p, "is_percent"));
                }
                String password = "Pw" + store.digits(8);
                c.put("password", password);
                store.send(c.getString("mobile"), "Welcome! Your password is " + password + " and your PIN is " + c.getString("pin"));
                return ResultCodes.CODE_1;
            }
            case "member-initial-data":
                // The caller's own scheme for members it registers (read by ParsedApiRequest kind 5): commission_type "1" =
                // packages, else a direct commission of at most "commission" in the unit "commission_unit".
                return new JSONObject().put("commission_type", me.getString("commission_type")).put("commission", me.getString("commission"))
                        .put("commission_unit", me.getString("is_percent"));
            case "package-list":
                return pick(ownPackages(me, s(p, "type")), "package_id", "package_name");

            // ---- home, profile, misc ----
            case "home": {
                JSONArray services = pick(store.all("services"), "service", "status", "service_id", "image", "type");
                return new JSONObject().put("customer_details", new JSONObject().put("first_name", me.getString("first_name"))
                                .put("last_name", me.getString("last_name")).put("customer_display_id", me.getString("customer_display_id"))
                                .put("mobile", me.getString("mobile")).put("customer_type", me.getString("customer_type"))
                                .put("email", me.getString("email")).put("business_name", me.getString("business_name")))
                        .put("notifications", pick(store.all("notifications"), "alert_type", "html_code"))
                        .put("services", services)
                        .put("refer_earn", new JSONObject().put("status", settings.getJSONObject("refer").getString("status")))
                        .put("sliders", pick(store.all("sliders"), "slider_image"));
            }
            case "balance":
                return new JSONObject().put("balance", me.getString("wallet_balance")).put("fund_request_lock", settings.getString("fund_request_lock"));
            case "profile":
                return pick(Collections.singletonList(me), "customer_display_id", "customer_type", "first_name", "last_name", "address",
                        "date_of_birth", "pincode", "village", "district", "state", "email", "mobile", "aadhaar_number", "pan_number",
                        "taluka", "business_name", "gst_number", "aadhaar_file", "pan_file", "photo_file", "kyc_status",
                        "aadhaar_back_file").getJSONObject(0);
            case "profile-update":
                return updateProfile(me, p, files);
            case "refer": {
                JSONObject refer = settings.getJSONObject("refer");
                JSONObject conditions = new JSONObject(refer.toString());
                conditions.remove("status");
                return new JSONObject().put("refer_code", me.getString("refer_code"))
                        .put("refer_count", String.valueOf(store.where("customers", "referrer", me.getString("refer_code")).size()))
                        .put("conditions", conditions);
            }
            case "support":
                return settings.getJSONObject("support");
            case "add-money-options": {
                // Read by ParsedApiRequest kind 8 into HomeFragment.showAddMoneyDialog, one key per argument; "1" = on.
                // qr_automatic_message is the caller's own collect address.
                JSONObject options = new JSONObject(settings.getJSONObject("add_money").toString());
                return options.put("qr_automatic_message", vpa(me));
            }

            // ---- recharge and bill payment ----
            case "operators": {
                if (me.getString("commission_type").equals("1") && store.find("packages", "package_id", me.getString("package_id")) == null) {
                    return ResultCodes.CODE_1;
                }
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject o : store.where("operators", "service_id", s(p, "service_id"))) {
                    if (o.getString("status").equals("1") && (s(p, "state_id").isEmpty() || o.getString("state_id").isEmpty()
                            || o.getString("state_id").equals(s(p, "state_id")))) {
                        rows.add(o);
                    }
                }
                return pick(rows, "operator_id", "operator_name", "icon");
            }
            case "circles":
                return pick(store.all("circles"), "circle_id", "circle_name");
            case "operator-lookup": {
                String number = s(p, "number");
                JSONObject best = null;
                for (JSONObject series : store.all("number_series")) {
                    if (number.startsWith(series.getString("prefix"))
                            && (best == null || series.getString("prefix").length() > best.getString("prefix").length())) {
                        best = series;
                    }
                }
                if (number.length() != 10) {
                    return "1";
                } else if (best == null) {
                    return ResultCodes.CODE_0;
                }
                JSONObject o = store.find("operators", "operator_id", best.getString("operator_id"));
                JSONObject circle = store.find("circles", "circle_id", best.getString("circle_id"));
                return new JSONObject().put("operator_id", o.getString("operator_id")).put("operator_name", o.getString("operator_name"))
                        .put("circle_id", circle.getString("circle_id")).put("circle_name", circle.getString("circle_name"));
            }
            case "operator-details": {
                JSONObject o = operator(p, "operator_id");
                // "parameters": the service's form (name, label, type, input_type, format, min/max length); the first
                // item tells whether the number picks the operator (operator_check). "packages": the operator's DTH box
                // packages, for a parameter of input type 5.
                JSONArray parameters = store.data.getJSONObject("parameters").optJSONArray(o.getString("service_id"));
                return pick(Collections.singletonList(o), "has_plan", "has_roffer", "has_promo", "plan_sheet", "operator_remark",
                        "amount_remark", "number_remark", "customer_care").getJSONObject(0)
                        .put("parameters", parameters == null ? new JSONArray() : parameters)
                        .put("packages", pick(store.where("dth_packages", "operator_id", o.getString("operator_id")), "id", "name", "description", "amount"));
            }
            case "roffer": {
                // Each offer with the commission the caller's own rate earns on it ("0.00" for a surcharge or no rate).
                List<JSONObject> offers = store.where("roffers", "operator_id", s(p, "operator"));
                JSONObject rate = store.rate(me, s(p, "operator"));
                JSONArray records = pick(offers, "rs", "desc");
                for (int i = 0; i < records.length(); i++) {
                    BigDecimal amount = Store.dec(records.getJSONObject(i).getString("rs"));
                    BigDecimal commission = rate == null || !rate.getString("type").equals("1") ? BigDecimal.ZERO
                            : Store.charge(rate.getString("commission_surcharge"), rate.getString("is_flat_percent"), amount);
                    records.getJSONObject(i).put("commission", Store.fmt(commission));
                }
                return new JSONObject().put("records", records);
            }
            case "dth-plans": {
                List<JSONObject> plans = store.where("dth_plans", "operator_id", s(p, "operator_id"));
                if (plans.isEmpty()) {
                    return new JSONObject().put("status", "0").put("message", "No plans found for this operator");
                }
                JSONArray list = new JSONArray();
                for (JSONObject plan : plans) {
                    list.put(new JSONObject().put("plan_name", plan.getString("plan_name")).put("desc", plan.getString("desc")).put("rs", plan.getJSONObject("rs")));
                }
                return new JSONObject().put("status", "1").put("data", new JSONObject().put("Plan", list));
            }
            case "ott-plans": {
                List<JSONObject> plans = store.where("ott_plans", "operator_id", s(p, "operator_id"));
                return plans.isEmpty() ? new JSONObject().put("status", "0").put("message", "No plans found for this operator")
                        : new JSONObject().put("status", "1").put("data", pick(plans, "plan_id", "planCode", "duration", "duration_in_days", "amount"));
            }
            case "set-top-boxes":
                return pick(store.where("set_top_boxes", "operator_id", s(p, "operator_id")), "id", "name", "description");
            case "billing-units":
                return pick(store.all("billing_units"), "bu", "name");
            case "states":
                return pick(store.all("states"), "id", "name");
            case "vip-numbers": {
                // A number that a VIP number service's recharge holds (one whose form picks it, input type 3) is booked,
                // unless that recharge failed.
                List<JSONObject> free = new ArrayList<>(store.all("vip_numbers"));
                for (JSONObject r : store.all("recharges")) {
                    JSONArray form = store.data.getJSONObject("parameters").optJSONArray(r.getString("service_id"));
                    for (int i = 0; form != null && i < form.length(); i++) {
                        if (form.getJSONObject(i).getString("input_type").equals("3") && !r.getString("status").equals(String.valueOf(FilterCodes.CODE_2))) {
                            free.removeIf(vip -> vip.optString("number").equals(r.optString("number")));
                        }
                    }
                }
                return pick(free, "id", "number", "amount", "discount");
            }
            case "promocodes": {
                JSONArray list = new JSONArray();
                for (JSONObject promo : store.where("promocodes", "status", "1")) {
                    JSONObject item = new JSONObject(promo.toString());
                    item.remove("status");
                    list.put(item);
                }
                return list;
            }
            case "recent-recharges": {
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject r : newestFirst(store.where("recharges", "customer_id", me.getString("customer_id")))) {
                    if (r.getString("service_id").equals(s(p, "service_type")) && rows.size() < 10) {
                        rows.add(r);
                    }
                }
                return pick(rows, "operator_id", "operator_name", "number", "recharge_amount", "recharge_date", "status", "recharge_id", "icon");
            }
            case "recharge":
            case "service-request": {
                // Sent without waiting (the app acts only on the global codes): the recharge settles at once and its
                // status shows in the reports; the reply is that report row's status, id and message.
                JSONObject o = operator(p, "operator_id");
                if (!o.getString("service_id").equals(s(p, "service_type"))) {
                    return ResultCodes.CODE_2;
                }
                BigDecimal amount = Store.dec(s(p, "amount"));
                if (amount.signum() <= 0 || s(p, "number").isEmpty()) {
                    return ResultCodes.CODE_2;
                }
                JSONObject extra = new JSONObject();
                if (path.equals("service-request")) {
                    int slot = 1;
                    for (Iterator<String> keys = p.keys(); keys.hasNext() && slot <= 4; ) {
                        String key = keys.next();
                        if (!Arrays.asList("service_type", "operator_id", "promocode_id", "checkToken", "number", "amount", "bill_details",
                                "securityToken", "password", "comman_token", "customer_id", "firebase_token").contains(key)) {
                            extra.put("optional" + slot++, s(p, key));
                        }
                    }
                    extra.put("bill_details", s(p, "bill_details"));
                }
                JSONObject row = store.recharge(me, o, s(p, "number"), s(p, "circle"), amount, s(p, "promocode_id"), extra);
                return pick(Collections.singletonList(row), "status", "recharge_id", "txn_id", "api_message").getJSONObject(0);
            }
            case "bill-fetch": {
                // Read by the Service screen: {status:"1", data:{bill}} (the bill's keys are shown as they are and
                // "amount" fills the amount), or {status:"0", message}.
                operator(p, "operator_id");
                for (JSONObject bill : store.where("bills", "operator_id", s(p, "operator_id"))) {
                    if (bill.getString("number").equals(s(p, "number"))) {
                        return new JSONObject().put("status", "1").put("data", pick(Collections.singletonList(bill),
                                "customer_name", "bill_number", "bill_date", "due_date", "amount").getJSONObject(0));
                    }
                }
                return new JSONObject().put("status", "0").put("message", "No bill is due for this number");
            }
            case "mobile-to-dth-id": {
                List<JSONObject> found = new ArrayList<>();
                for (JSONObject row : store.where("dth_customers", "operator_id", s(p, "operator_id"))) {
                    if (row.getString("mobile").equals(s(p, "number"))) {
                        found.add(row);
                    }
                }
                JSONObject result = new JSONObject();
                if (found.size() == 1) {
                    result.put("status", "1").put("Custmerid", found.get(0).getString("subscriber_id"))
                            .put("customerName", found.get(0).getString("customer_name")).put("desc", "Customer found");
                } else if (found.isEmpty()) {
                    result.put("status", "0").put("desc", "No customer id is registered with this mobile number");
                } else {
                    JSONArray ids = new JSONArray();
                    for (JSONObject row : found) {
                        ids.put(row.getString("subscriber_id"));
                    }
                    result.put("status", "0").put("Custmerid", ids).put("customerName", found.get(0).getString("customer_name")).put("desc", "");
                }
                return new JSONObject().put("status", "1").put("message", new JSONArray().put(result));
            }
            case "wrong-recharge": {
                if (s(p, "correct_number").isEmpty() || s(p, "correct_number").equals(s(p, "incorrect_number"))) {
                    return ResultCodes.CODE_2;
                }
                JSONObject recharge = null;
                for (JSONObject r : store.where("recharges", "customer_id", me.getString("customer_id"))) {
                    if (r.getString("number").equals(s(p, "incorrect_number")) && r.getString("operator_id").equals(s(p, "operator_id"))) {
                        recharge = r;
                    }
                }
                if (recharge == null) {
                    return ResultCodes.CODE_3;
                }
                JSONObject o = store.find("operators", "operator_id", s(p, "operator_id"));
                JSONObject row = store.add("wrong_recharges", "id", new JSONObject().put("customer_id", me.getString("customer_id"))
                        .put("operator_id", o.getString("operator_id")).put("icon", o.getString("icon"))
                        .put("incorrect_number", s(p, "incorrect_number")).put("correct_number", s(p, "correct_number"))
                        .put("description", s(p, "description")).put("status", String.valueOf(RequestCodes.ONE))
                        .put("admin_remark", "").put("created_at", Store.now()).put("recharge_id", recharge.getString("recharge_id")));
                row.put("ref_no", "WR" + (1000 + row.getInt("id")));
                return ResultCodes.SUCCESS;
            }
            case "wrong-recharge-count":
                return new JSONObject().put("count", String.valueOf(store.where("wrong_recharges", "customer_id", me.getString("customer_id")).size()));
            case "wrong-recharge-list":
                return pick(page(newestFirst(store.where("wrong_recharges", "customer_id", me.getString("customer_id"))), p,
                        store.settings().getInt("page_size")), "id", "operator_id", "icon", "correct_number", "status", "ref_no",
                        "description", "admin_remark", "created_at", "incorrect_number");
            case "mobile-plans": {
                // The plans of an operator, for one circle (a plan without a circle is offered in all), by category.
                operator(p, "operator_id");
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject plan : store.where("mobile_plans", "operator_id", s(p, "operator_id"))) {
                    if (plan.getString("circle_id").isEmpty() || plan.getString("circle_id").equals(s(p, "circle_id"))) {
                        rows.add(plan);
                    }
                }
                return pick(rows, "category", "amount", "validity", "description");
            }
            case "heavy-refresh": {
                // A DTH operator resends its signal to one of its subscribers.
                JSONObject o = operator(p, "operator_id");
                for (JSONObject row : store.where("dth_customers", "operator_id", o.getString("operator_id"))) {
                    if (row.getString("subscriber_id").equals(s(p, "number"))) {
                        return new JSONObject().put("status", "1").put("message", "Heavy refresh sent to " + s(p, "number")
                                + " (" + row.getString("customer_name") + "); keep the set-top box on for 30 minutes");
                    }
                }
                return new JSONObject().put("status", "0").put("message", "No subscriber " + s(p, "number") + " with " + o.getString("operator_name"));
            }
            case "customer-care": {
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject o : store.all("operators")) {
                    if (!o.getString("care_number").isEmpty()) {
                        rows.add(o);
                    }
                }
                return pick(rows, "operator_id", "operator_name", "care_number", "icon");
            }

            // ---- wallet funding ----
            case "upi-account": {
                for (JSONObject bank : store.all("company_banks")) {
                    if (!bank.getString("upi_id").isEmpty()) {
                        return pick(Collections.singletonList(bank), "id", "name", "ac_holder_name", "upi_id").getJSONObject(0);
                    }
                }
                return ResultCodes.CODE_2;
            }
            case "fund-request-settings":
                return new JSONObject().put("fund_request_lock", settings.getString("fund_request_lock"));
            case "generate-remark":
                // An 8-digit payment note id (never the bare ERROR code).
                return String.valueOf(10000000L + System.currentTimeMillis() % 90000000L);
            case "add-money": {
                // A UPI app's reported payment becomes a fund request (mode 8, UPI app): refused ones are recorded as
                // failed, the others wait for the upline's approval.
                JSONObject bank = store.find("company_banks", "id", s(p, "to_bank"));
                if (bank == null || Store.dec(s(p, "amount")).compareTo(Store.dec(settings.getString("fund_request_lock"))) < 0
                        || (!s(p, "utr_number").isEmpty() && store.find("fund_requests", "utr_number", s(p, "utr_number")) != null)) {
                    return ResultCodes.FAILURE;
                }
                JSONObject request = fundRequest(me, p, "8", "1", bank);
                request.put("upi_txn_id", s(p, "upi_txn_id")).put("upi_ref_id", s(p, "upi_ref_id")).put("upi_app_name", s(p, "upi_app_name"));
                if (s(p, "txn_status").equals("3")) {
                    request.put("status", String.valueOf(FundRequestStatus.FAILED)).put("process_date", Store.now());
                }
                return ResultCodes.SUCCESS;
            }
            case "upi-apps": {
                JSONObject bank = null;
                for (JSONObject b : store.all("company_banks")) {
                    if (!b.getString("upi_id").isEmpty()) {
                        bank = b;
                    }
                }
                JSONArray apps = new JSONArray();
                for (JSONObject app : store.all("upi_apps")) {
                    if (bank != null) {
                        apps.put(new JSONObject(app.toString()).put("customer_bank_id", bank.getString("id")).put("upi_id", bank.getString("upi_id"))
                                .put("ac_holder_name", bank.getString("ac_holder_name")).put("name", bank.getString("name")));
                    }
                }
                return apps;
            }
            case "company-banks":
                return pick(store.all("company_banks"), "id", "name", "account_number", "ac_holder_name", "ac_type", "branch", "ifsc", "icon");
            case "user-banks": {
                List<JSONObject> rows = store.where("user_banks", "customer_id", me.getString("customer_id"));
                for (JSONObject row : rows) {
                    row.put("name", store.find("bank_master", "id", row.getString("bank_id")).getString("name"));
                }
                return pick(rows, "id", "ac_holder_name", "bank_id", "name", "ac_type", "account_number", "ifsc", "branch", "mobile_number");
            }
            case "fund-request": {
                JSONObject to = store.find("company_banks", "id", s(p, "to_bank"));
                if (to == null || Store.dec(s(p, "amount")).compareTo(Store.dec(settings.getString("fund_request_lock"))) < 0
                        || !s(p, "payment_mode").matches("[0-9]+")) {
                    return ResponseCode.FAILED;
                } else if (store.find("fund_requests", "utr_number", s(p, "utr_number")) != null && !s(p, "utr_number").isEmpty()) {
                    return ResponseCode.ALREADY_EXISTS;
                }
                fundRequest(me, p, s(p, "payment_mode"), s(p, "fund_request_type").equals("2") ? "2" : "1", to);
                return ResponseCode.SUCCESS;
            }
            case "pg-order": {
                // The payment gateway (its stand-in answers unpaid) would credit the wallet from its side; the order waits.
                BigDecimal amount = Store.dec(s(p, "amount"));
                if (amount.compareTo(Store.dec(settings.getString("fund_request_lock"))) < 0) {
                    return new JSONObject().put("status", "0").put("message", "Minimum amount is " + settings.getString("fund_request_lock"));
                }
                JSONObject order = store.add("pg_orders", "order_id", new JSONObject().put("customer_id", me.getString("customer_id"))
                        .put("amount", Store.fmt(amount)).put("token", store.token()).put("status", "unpaid").put("created_at", Store.now()));
                return new JSONObject().put("status", "1").put("data", new JSONObject().put("env", "test").put("token", order.getString("token"))
                        .put("order_id", "ORDER" + order.getString("order_id")));
            }
            case "payment-token": {
                // Read by ParsedApiRequest kind 2 ({token}): a token that names the caller's collect address.
                JSONObject row = store.add("payment_tokens", "token_id", new JSONObject().put("customer_id", me.getString("customer_id")).put("token", store.token()));
                return new JSONObject().put("status", "1").put("token", row.getString("token"));
            }
            case "vpa":
                // Read by ParsedApiRequest kind 3 ({vpa}).
                return new JSONObject().put("status", "1").put("vpa", vpa(tokenOwner(p)));
            case "qr": {
                JSONObject owner = tokenOwner(p);
                String upi = "upi://pay?pa=" + vpa(owner) + "&pn=" + store.fullName(owner).replace(' ', '+') + "&cu=INR";
                return new JSONObject().put("status", "1").put("qr", "data:image/png;base64," + Base64.getEncoder().encodeToString(qr(upi)));
            }
            case "retailer-info": {
                // Read by ParsedApiRequest kind 7: {status:"1", retailer_id, retailer_name, display_id, business_name, profile_image},
                // or {status:"0", message} when no retailer has the number.
                JSONObject r = store.find("customers", "mobile", s(p, "retailer_mobile_number"));
                if (r == null || !r.getString("customer_type").equals("5") || !r.getString("status").equals("1")) {
                    return new JSONObject().put("status", "0").put("message", "No retailer is registered with this mobile number");
                }
                return new JSONObject().put("status", "1").put("retailer_id", r.getString("customer_id")).put("retailer_name", store.fullName(r))
                        .put("display_id", r.getString("customer_display_id")).put("business_name", r.getString("business_name"))
                        .put("profile_image", r.getString("photo_file"));
            }
            case "internal-transfer": {
                JSONObject to = store.customer(s(p, "retailer_id"));
                BigDecimal amount = Store.dec(s(p, "amount"));
                if (to == null || to == me || !to.getString("customer_type").equals("5") || amount.signum() <= 0) {
                    return new JSONObject().put("status", "2").put("message", "Transfer failed");
                } else if (amount.compareTo(Store.dec(me.getString("wallet_balance"))) > 0) {
                    return new JSONObject().put("status", "2").put("message", "Insufficient balance");
                }
                JSONObject row = store.add("internal_transfers", "transfer_id", new JSONObject().put("transferer_id", me.getString("customer_id"))
                        .put("downline_id", to.getString("customer_id")).put("amount", Store.fmt(amount)).put("remark", s(p, "remark"))
                        .put("transfer_date", Store.now()));
                row.put("txn_id", "IPT" + (100000 + row.getInt("transfer_id")));
                JSONObject ref = new JSONObject().put("txn_id", row.getString("txn_id"));
                store.book(me, "wallet_balance", BigDecimal.ZERO, amount, TransactionTypeCodes.INTERNAL_PAYMENT_TRANSFER, "Transfer to " + to.getString("customer_display_id"), ref);
                store.book(to, "wallet_balance", amount, BigDecimal.ZERO, TransactionTypeCodes.INTERNAL_PAYMENT_TRANSFER, "Transfer from " + me.getString("customer_display_id"), ref);
                return new JSONObject().put("status", "1").put("message", "Rs " + Store.fmt(amount) + " sent to " + store.fullName(to));
            }

            // ---- bank accounts ----
            case "bank-master": {
                // Read by ParsedApiRequest kind 4 into AddBank.bankNames: [{bank_id, bank_name}].
                JSONArray banks = new JSONArray();
                for (JSONObject bank : store.all("bank_master")) {
                    banks.put(new JSONObject().put("bank_id", bank.getString("id")).put("bank_name", bank.getString("name")));
                }
                return banks;
            }
            case "add-bank": {
                boolean typeKnown = s(p, "ac_type").equals(String.valueOf(AccountType.SAVING)) || s(p, "ac_type").equals(String.valueOf(AccountType.CURRENT));
                if (store.find("bank_master", "id", s(p, "bank_id")) == null || !typeKnown || s(p, "account_number").isEmpty()
                        || !s(p, "ifsc").matches("[A-Za-z]{4}0[A-Za-z0-9]{6}") || s(p, "ac_holder_name").isEmpty()) {
                    return ResultCodes.FAILURE;
                }
                JSONObject bank;
                if (!s(p, "id").isEmpty()) {
                    bank = store.find("user_banks", "id", s(p, "id"));
                    if (bank == null || !bank.getString("customer_id").equals(me.getString("customer_id"))) {
                        return ResultCodes.FAILURE;
                    }
                } else {
                    bank = store.add("user_banks", "id", new JSONObject().put("customer_id", me.getString("customer_id")));
                }
                for (String key : new String[] {"bank_id", "ac_holder_name", "account_number", "ac_type", "ifsc", "branch", "mobile_number"}) {
                    bank.put(key, s(p, key));
                }
                return ResultCodes.SUCCESS;
            }

            // ---- downline, packages, commissions ----
            case "access-codes": {
                JSONArray codes = me.getJSONArray("access_codes");
                if (codes.length() == 0) {
                    return ResultCodes.CODE_1;
                }
                JSONArray list = new JSONArray();
                for (int i = 0; i < codes.length(); i++) {
                    list.put(new JSONObject().put("access_code", codes.getString(i)));
                }
                return list;
            }
            case "members":
            case "dmt-members": {
                JSONArray list = new JSONArray();
                for (JSONObject m : store.where("customers", "upline_id", me.getString("customer_id"))) {
                    JSONObject pack = store.find("packages", "package_id", m.getString("package_id"));
                    list.put(pick(Collections.singletonList(m), "customer_id", "first_name", "last_name", "customer_display_id", "business_name",
                            "mobile", "commission_type", "commission", "is_percent").getJSONObject(0)
                            .put(path.equals("members") ? "wallet_balance" : "money_transfer_wallet_balance",
                                    m.getString(path.equals("members") ? "wallet_balance" : "dmt_wallet_balance"))
                            .put("package_name", pack == null ? "" : pack.getString("package_name")));
                }
                return list;
            }
            case "fund-transfer":
            case "dmt-fund-transfer": {
                JSONObject member = store.customer(s(p, "downline_id"));
                BigDecimal amount = Store.dec(s(p, "amount"));
                if (member == null || !member.getString("upline_id").equals(me.getString("customer_id"))
                        || !s(p, "transferer_id").equals(me.getString("customer_id")) || amount.signum() <= 0 || !s(p, "status").matches("[01]")) {
                    return ResultCodes.CODE_2;
                }
                boolean credit = s(p, "status").equals("1");
                String wallet = path.equals("fund-transfer") ? "wallet_balance" : "dmt_wallet_balance";
                // Credits are paid from the caller's main wallet; debits take no more than the member holds.
                JSONObject payer = credit ? me : member;
                if (amount.compareTo(Store.dec(payer.getString(credit ? "wallet_balance" : wallet))) > 0) {
                    return ResultCodes.CODE_1;
                }
                JSONObject row = store.add("fund_transfers", "fund_transfer_id", new JSONObject().put("transferer_id", me.getString("customer_id"))
                        .put("downline_id", member.getString("customer_id")).put("amount", Store.fmt(amount)).put("status", s(p, "status"))
                        .put("remark", s(p, "remark")).put("is_advance", s(p, "is_advance")).put("wallet", wallet)
                        .put("payment_status", credit && s(p, "is_advance").equals("1") ? "0" : "1").put("transfer_date", Store.now()));
                JSONObject ref = new JSONObject().put("fund_transfer_id", row.getString("fund_transfer_id"))
                        .put("transferer_id", me.getString("customer_id")).put("downline_id", member.getString("customer_id"));
                String remark = s(p, "remark").isEmpty() ? (credit ? "Fund credit" : "Fund debit") : s(p, "remark");
                if (credit) {
                    store.book(me, "wallet_balance", BigDecimal.ZERO, amount, TransactionTypeCodes.FUND_TRANSFER, remark + " to " + member.getString("customer_display_id"), ref);
                    store.book(member, wallet, amount, BigDecimal.ZERO, TransactionTypeCodes.FUND_TRANSFER, remark, ref);
                } else {
                    store.book(member, wallet, BigDecimal.ZERO, amount, TransactionTypeCodes.FUND_TRANSFER, remark, ref);
                    store.book(me, "wallet_balance", amount, BigDecimal.ZERO, TransactionTypeCodes.FUND_TRANSFER, remark + " from " + member.getString("customer_display_id"), ref);
                }
                return ResultCodes.CODE_3;
            }
            case "fund-transfer-paid": {
                JSONObject row = store.find("fund_transfers", "fund_transfer_id", s(p, "fund_transfer_id"));
                if (row == null) {
                    return ResultCodes.CODE_3;
                } else if (!row.getString("transferer_id").equals(me.getString("customer_id")) || row.getString("payment_status").equals("1")) {
                    return ResultCodes.CODE_2;
                }
                row.put("payment_status", "1");
                return ResultCodes.CODE_1;
            }
            case "packages": {
                List<JSONObject> own = ownPackages(me, "");
                return new JSONObject().put("limit", new JSONObject().put("package_limit", settings.getString("package_limit"))
                        .put("package_count", String.valueOf(own.size()))).put("packages", pick(own, "package_id", "package_name", "customer_type"));
            }
            case "create-package": {
                String name = s(p, "package_name");
                if (!s(p, "package_id").isEmpty()) {
                    JSONObject pack = store.find("packages", "package_id", s(p, "package_id"));
                    if (pack == null || !pack.getString("owner_id").equals(me.getString("customer_id")) || name.isEmpty()) {
                        return ResultCodes.FAILURE;
                    }
                    pack.put("package_name", name);
                    return ResultCodes.SUCCESS;
                }
                if (ownPackages(me, "").size() >= settings.getInt("package_limit")) {
                    return ResultCodes.LIMIT_REACHED;
                } else if (name.isEmpty() || !s(p, "customer_type").matches("[4-6]") || s(p, "customer_type").compareTo(me.getString("customer_type")) <= 0) {
                    return ResultCodes.FAILURE;
                }
                JSONObject pack = store.add("packages", "package_id", new JSONObject().put("package_name", name)
                        .put("customer_type", s(p, "customer_type")).put("owner_id", me.getString("customer_id")));
                // Every operator of the owner's own package, given at zero commission (or the owner's surcharge).
                for (JSONObject own : store.where("package_rows", "package_id", me.getString("package_id"))) {
                    store.add("package_rows", "details_id", new JSONObject().put("package_id", pack.getString("package_id"))
                            .put("operator_id", own.getString("operator_id")).put("type", own.getString("type"))
                            .put("is_flat_percent", own.getString("is_flat_percent")).put("status", "1")
                            .put("commission_surcharge", own.getString("type").equals("2") ? own.getString("commission_surcharge") : "0"));
                }
                return ResultCodes.SUCCESS;
            }
            case "package-details":
                return packageRows(me, s(p, "package_id"));
            case "update-package": {
                JSONArray rows = new JSONArray(s(p, "package_list"));
                List<JSONObject> checked = new ArrayList<>();
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject given = rows.getJSONObject(i);
                    JSONObject row = rowById(given.optString("details_id"));
                    JSONObject pack = row == null ? null : store.find("packages", "package_id", row.getString("package_id"));
                    JSONObject own = row == null ? null : store.rate(me, row.getString("operator_id"));
                    if (pack == null || own == null || !pack.getString("owner_id").equals(me.getString("customer_id"))) {
                        return ResultCodes.CODE_2;
                    }
                    // With the same type and unit as the owner's own: a commission not above it, a surcharge not below it.
                    BigDecimal value = Store.dec(given.optString("commission_surcharge"));
                    BigDecimal mine = Store.dec(own.getString("commission_surcharge"));
                    if (value.signum() < 0 || (given.optString("type").equals(own.getString("type"))
                            && given.optString("is_flat_percent").equals(own.getString("is_flat_percent"))
                            && (own.getString("type").equals("1") ? value.compareTo(mine) > 0 : value.compareTo(mine) < 0))) {
                        return ResultCodes.CODE_2;
                    }
                    checked.add(given);
                }
                for (JSONObject given : checked) {
                    JSONObject row = rowById(given.optString("details_id"));
                    for (String key : new String[] {"status", "commission_surcharge", "type", "is_flat_percent"}) {
                        row.put(key, given.optString(key));
                    }
                }
                return ResultCodes.CODE_1;
            }
            case "my-commission": {
                JSONObject who = memberOf(me, s(p, "user_id").isEmpty() ? me.getString("customer_id") : s(p, "user_id"));
                JSONArray list = new JSONArray();
                for (JSONObject row : store.where("package_rows", "package_id", who.getString("package_id"))) {
                    JSONObject o = store.find("operators", "operator_id", row.getString("operator_id"));
                    list.put(new JSONObject().put("operator_name", o.getString("operator_name")).put("service", serviceName(o))
                            .put("commission_surcharge", row.getString("commission_surcharge")).put("type", row.getString("type"))
                            .put("is_flat_percent", row.getString("is_flat_percent")).put("operator_id", o.getString("operator_id"))
                            .put("icon", o.getString("icon")));
                }
                return list;
            }

            // ---- disputes ----
            case "check-transaction":
                return myRecharge(me, s(p, "txn_id")) != null ? ResultCodes.CODE_TXN_AVAILABLE : ResultCodes.CODE_2;
            case "dispute": {
                JSONObject recharge = myRecharge(me, s(p, "txn_id"));
                if (recharge == null || s(p, "msg").isEmpty()) {
                    return ResultCodes.CODE_2;
                }
                for (JSONObject d : store.where("disputes", "txn_id", s(p, "txn_id"))) {
                    if (d.getString("customer_id").equals(me.getString("customer_id"))) {
                        return ResultCodes.CODE_1;
                    }
                }
                JSONObject d = store.add("disputes", "dispute_id", new JSONObject().put("customer_id", me.getString("customer_id"))
                        .put("txn_id", s(p, "txn_id")).put("number", recharge.getString("number")).put("comment", s(p, "msg"))
                        .put("dispute_message", s(p, "msg")).put("dispute_type", s(p, "dispute_type").isEmpty() ? "1" : s(p, "dispute_type"))
                        .put("status", String.valueOf(RequestCodes.ONE)).put("admin_remark", "").put("dispute_date", Store.now()));
                d.put("complaint_no", "CMP" + (1000 + d.getInt("dispute_id")));
                return ResultCodes.CODE_3;
            }
            case "disputes": {
                List<JSONObject> rows = new ArrayList<>();
                String type = s(p, "dispute_type").isEmpty() ? "1" : s(p, "dispute_type");
                for (JSONObject d : newestFirst(store.where("disputes", "customer_id", me.getString("customer_id")))) {
                    if (d.getString("dispute_type").equals(type)) {
                        rows.add(d);
                    }
                }
                return pick(rows, "dispute_id", "comment", "dispute_message", "status", "admin_remark", "dispute_date", "number", "txn_id", "complaint_no");
            }

            // ---- reports ----
            case "recharge-summary": {
                String month = Store.day(0).substring(0, 7);
                String lastMonth = java.time.LocalDate.now().minusMonths(1).toString().substring(0, 7);
                JSONObject result = new JSONObject().put("todays_recharge", sales(me, Store.day(0)))
                        .put("yesterdays_recharge", sales(me, Store.day(1))).put("current_month_recharge", sales(me, month))
                        .put("last_month_recharge", sales(me, lastMonth));
                BigDecimal commission = BigDecimal.ZERO;
                for (JSONObject row : ledger(me, "wallet_balance")) {
                    if (row.getString("created_at").startsWith(month) && row.getString("transaction_type").equals(String.valueOf(TransactionTypeCodes.COMMISSION))) {
                        commission = commission.add(Store.dec(row.getString("credit_amount")));
                    }
                }
                return result.put("commission", Store.fmt(commission));
            }
            case "sales-by-operator": {
                String prefix = new String[] {Store.day(0), Store.day(0), Store.day(1), Store.day(0).substring(0, 7),
                        java.time.LocalDate.now().minusMonths(1).toString().substring(0, 7)}[Math.max(0, Math.min(4, p.optInt("report_type", 1)))];
                Map<String, BigDecimal> byOperator = new LinkedHashMap<>();
                Map<String, JSONObject> operators = new HashMap<>();
                for (JSONObject r : succeeded(me)) {
                    if (r.getString("recharge_date").startsWith(prefix)) {
                        byOperator.merge(r.getString("operator_id"), Store.dec(r.getString("recharge_amount")), BigDecimal::add);
                        operators.put(r.getString("operator_id"), r);
                    }
                }
                JSONArray list = new JSONArray();
                for (Map.Entry<String, BigDecimal> e : byOperator.entrySet()) {
                    list.put(new JSONObject().put("operator_name", operators.get(e.getKey()).getString("operator_name"))
                            .put("icon", operators.get(e.getKey()).getString("icon")).put("amount", Store.fmt(e.getValue())));
                }
                return list;
            }
            case "day-book":
                return dayBook(me, s(p, "from_date"), s(p, "to_date"));
            case "ledger":
                return pick(dated(newestFirst(ledger(me, "wallet_balance")), "created_at", p), "created_at", "credit_amount", "debit_amount",
                        "wallet_balance", "remark", "transaction_type", "number");
            case "commission-report": {
                Map<String, BigDecimal[]> byOperator = new LinkedHashMap<>();
                for (JSONObject r : dated(succeeded(me), "recharge_date", p)) {
                    BigDecimal[] sums = byOperator.computeIfAbsent(r.getString("operator_name"), k -> new BigDecimal[] {BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO});
                    sums[0] = sums[0].add(BigDecimal.ONE);
                    sums[1] = sums[1].add(Store.dec(r.getString("commission")));
                    sums[2] = sums[2].add(Store.dec(r.getString("commission")));
                    sums[3] = sums[3].add(Store.dec(r.getString("recharge_amount"))).add(Store.dec(r.getString("surcharge")));
                }
                JSONArray list = new JSONArray();
                for (Map.Entry<String, BigDecimal[]> e : byOperator.entrySet()) {
                    list.put(new JSONObject().put("name", e.getKey()).put("recharge_count", e.getValue()[0].toPlainString())
                            .put("commission", Store.fmt(e.getValue()[1])).put("total_credit", Store.fmt(e.getValue()[2]))
                            .put("total_debit", Store.fmt(e.getValue()[3])));
                }
                return list;
            }
            case "fund-request-report": {
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject r : dated(newestFirst(store.where("fund_requests", "customer_id", me.getString("customer_id"))), "request_date", p)) {
                    if (s(p, "txn_id").isEmpty() || r.getString("utr_number").equals(s(p, "txn_id"))) {
                        rows.add(r);
                    }
                }
                return pick(rows, "utr_number", "amount", "from_bank", "to_bank", "status", "request_date", "payment_mode", "process_date", "remark", "payment_date");
            }
            case "internal-transfer-report": {
                JSONArray list = new JSONArray();
                for (JSONObject t : dated(newestFirst(store.all("internal_transfers")), "transfer_date", p)) {
                    boolean received = t.getString("downline_id").equals(me.getString("customer_id"));
                    if (received || t.getString("transferer_id").equals(me.getString("customer_id"))) {
                        list.put(pick(Collections.singletonList(t), "transfer_date", "transferer_id", "txn_id", "amount", "downline_id").getJSONObject(0)
                                .put("status", received ? "1" : "2").put("transferer", store.fullName(store.customer(t.getString("transferer_id"))))
                                .put("receiver", store.fullName(store.customer(t.getString("downline_id")))));
                    }
                }
                return list;
            }
            case "credit-debit-report":
            case "member-credit-debit-report": {
                boolean self = path.equals("credit-debit-report");
                JSONArray list = new JSONArray();
                for (JSONObject t : dated(newestFirst(store.all("fund_transfers")), "transfer_date", p)) {
                    if (!t.getString(self ? "downline_id" : "transferer_id").equals(me.getString("customer_id"))) {
                        continue;
                    }
                    JSONObject other = store.customer(t.getString(self ? "transferer_id" : "downline_id"));
                    list.put(pick(Collections.singletonList(t), "transfer_date", "amount", "status", "fund_transfer_id", "payment_status", "is_advance").getJSONObject(0)
                            .put("narration", t.getString("remark")).put(self ? "transferer_name" : "downline_customer", store.fullName(other))
                            .put("customer_display_id", other.getString("customer_display_id")).put("business_name", other.getString("business_name"))
                            .put("mobile", other.getString("mobile")));
                }
                return list;
            }
            case "earnings": {
                JSONObject who = memberOf(me, s(p, "id").isEmpty() ? me.getString("customer_id") : s(p, "id"));
                JSONArray list = new JSONArray();
                for (JSONObject r : dated(newestFirst(succeeded(who)), "recharge_date", p)) {
                    if (!s(p, "number").isEmpty() && !r.getString("number").equals(s(p, "number"))) {
                        continue;
                    }
                    JSONObject ledgerRow = null;
                    for (JSONObject row : store.where("ledger", "recharge_id", r.getString("recharge_id"))) {
                        if (row.getString("customer_id").equals(who.getString("customer_id"))) {
                            ledgerRow = row;
                        }
                    }
                    list.put(pick(Collections.singletonList(r), "number", "recharge_amount", "operator_id", "operator_name", "service", "txn_id",
                            "recharge_date", "icon").getJSONObject(0).put("credit_amount", r.getString("commission"))
                            .put("debit_amount", r.getString("surcharge")).put("wallet_balance", ledgerRow == null ? "" : ledgerRow.getString("wallet_balance"))
                            .put("transaction_type", String.valueOf(TransactionTypeCodes.COMMISSION)).put("remark", r.getString("api_message"))
                            .put("name", store.fullName(who)));
                }
                return list;
            }
            case "member-recharges": {
                JSONObject who = memberOf(me, s(p, "id"));
                List<JSONObject> rows = dated(newestFirst(store.where("recharges", "customer_id", who.getString("customer_id"))), "recharge_date", p);
                // The transaction screens may name one recharge (recharge_id).
                String rechargeId = s(p, "recharge_id");
                rows.removeIf(r -> !rechargeId.isEmpty() && !r.optString("recharge_id").equals(rechargeId));
                return pick(rows, "operator_id", "operator_name", "number", "status", "recharge_amount", "txn_id", "recharge_date", "operator_reference",
                        "circle_id", "circle_name", "api_message", "icon", "service", "optional1", "optional2", "optional3", "optional4", "recharge_id");
            }
            case "wallet-topups": {
                JSONObject who = memberOf(me, s(p, "downline_id"));
                JSONArray list = new JSONArray();
                for (JSONObject row : dated(newestFirst(ledger(who, null)), "created_at", p)) {
                    String type = row.getString("transaction_type");
                    if (!type.equals(String.valueOf(TransactionTypeCodes.FUND_REQUEST)) && !type.equals(String.valueOf(TransactionTypeCodes.FUND_TRANSFER))) {
                        continue;
                    }
                    JSONObject item = pick(Collections.singletonList(row), "credit_amount", "debit_amount", "transaction_type", "remark", "created_at",
                            "fund_transfer_id", "fund_request_id").getJSONObject(0).put("downline_id", who.getString("customer_id"))
                            .put("downline_customer", store.fullName(who));
                    JSONObject transfer = store.find("fund_transfers", "fund_transfer_id", row.optString("fund_transfer_id", "-"));
                    JSONObject request = store.find("fund_requests", "fund_request_id", row.optString("fund_request_id", "-"));
                    JSONObject transferer = store.customer(transfer != null ? transfer.getString("transferer_id") : who.getString("upline_id"));
                    item.put("transferer_id", transferer == null ? "" : transferer.getString("customer_id"))
                            .put("transferer", transferer == null ? "" : store.fullName(transferer));
                    for (String key : new String[] {"payment_mode", "utr_number", "upi_txn_id", "upi_app_name", "from_bank_id", "from_bank", "to_bank"}) {
                        item.put(key, request == null ? (key.equals("payment_mode") ? "-1" : "") : request.optString(key));
                    }
                    list.put(item);
                }
                return list;
            }
            case "qr-summary": {
                Map<String, BigDecimal> byDay = new java.util.TreeMap<>();
                for (JSONObject q : store.where("qr_collections", "customer_id", me.getString("customer_id"))) {
                    byDay.merge(q.getString("transaction_date").substring(0, 10), Store.dec(q.getString("amount")), BigDecimal::add);
                }
                JSONObject result = new JSONObject();
                for (Map.Entry<String, BigDecimal> e : byDay.entrySet()) {
                    result.put(e.getKey(), Store.fmt(e.getValue()));
                }
                return result;
            }
            case "qr-count":
                return new JSONObject().put("count", String.valueOf(store.where("qr_collections", "customer_id", me.getString("customer_id")).size()));
            case "qr-report": {
                // Read by ParsedApiRequest kind 6: [{amount, transaction_date, transaction_id, upi_reference_number, customer_name,
                // business_name, display_id}], one page from "offset" (the count comes from qr-count).
                JSONArray list = pick(page(newestFirst(store.where("qr_collections", "customer_id", me.getString("customer_id"))), p,
                        settings.getInt("page_size")), "amount", "transaction_date", "transaction_id", "upi_reference_number", "customer_name");
                for (int i = 0; i < list.length(); i++) {
                    list.getJSONObject(i).put("business_name", me.getString("business_name")).put("display_id", me.getString("customer_display_id"));
                }
                return list;
            }
            case "rewards": {
                JSONArray cashbacks = new JSONArray();
                BigDecimal total = BigDecimal.ZERO;
                for (JSONObject row : newestFirst(ledger(me, "wallet_balance"))) {
                    if (row.getString("transaction_type").equals(String.valueOf(TransactionTypeCodes.CASHBACK))) {
                        cashbacks.put(new JSONObject().put("cashback", row.getString("credit_amount")));
                        total = total.add(Store.dec(row.getString("credit_amount")));
                    }
                }
                return new JSONObject().put("cashbacks", cashbacks).put("total", new JSONObject().put("total_cashback", Store.fmt(total)));
            }
            default:
                return ResultCodes.CODE_9;
        }
    }

    // ---- endpoint helpers ----

    private JSONObject googleSession(JSONObject c) throws JSONException {
        if (c.optString("google_password").isEmpty()) {
            c.put("google_password", store.token());
        }
        return session(c).put("password", c.getString("google_password"));
    }

    /** Why a sign-up can't go ahead (CODE_3: e-mail in use, CODE_4: mobile in use, CODE_2: invalid), or null. */
    private Object checkNewMember(JSONObject p) throws JSONException {
        if (!validEmail(s(p, "email")) || !s(p, "mobile").matches("[6-9][0-9]{9}") || s(p, "first_name").isEmpty()) {
            return ResultCodes.CODE_2;
        } else if (store.find("customers", "email", s(p, "email")) != null) {
            return ResultCodes.CODE_3;
        } else if (store.find("customers", "mobile", s(p, "mobile")) != null) {
            return ResultCodes.CODE_4;
        }
        return null;
    }

    /** A new active customer under the upline, from the sign-up fields; the default package of its type. */
    private JSONObject newCustomer(JSONObject p, JSONObject upline) throws JSONException {
        String type = s(p, "customer_type").matches("[3-6]") ? s(p, "customer_type") : "5";
        String prefix = new String[] {"MA", "WL", "MD", "DT", "RT", "CT", "AU"}[Integer.parseInt(type) - 1];
        JSONObject c = new JSONObject();
        for (String key : new String[] {"first_name", "last_name", "mobile", "email", "business_name", "gst_number", "date_of_birth",
                "address", "village", "pincode", "taluka", "district", "state"}) {
            c.put(key, s(p, key));
        }
        JSONObject referrer = s(p, "refer_code").isEmpty() ? null : store.find("customers", "refer_code", s(p, "refer_code"));
        store.add("customers", "customer_id", c.put("customer_type", type).put("status", "1").put("upline_id", upline.getString("customer_id"))
                .put("package_id", store.settings().getJSONObject("default_package").optString(type)).put("commission_type", "1")
                .put("commission", "0").put("is_percent", upline.getString("is_percent")).put("wallet_balance", "0.00")
                .put("dmt_wallet_balance", "0.00").put("pin", store.digits(4)).put("aadhaar_number", "").put("pan_number", "")
                .put("aadhaar_file", "").put("aadhaar_back_file", "").put("pan_file", "").put("photo_file", "").put("kyc_status", "0")
                .put("access_codes", new JSONArray()).put("referrer", referrer == null ? "" : s(p, "refer_code")).put("auth", "0").put("otp_type", "1"));
        c.put("customer_display_id", prefix + (1000 + c.getInt("customer_id")));
        c.put("refer_code", s(p, "first_name").replaceAll("[^A-Za-z]", "").toUpperCase() + (1000 + c.getInt("customer_id")));
        return c;
    }

    private List<JSONObject> ownPackages(JSONObject me, String type) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject pack : store.where("packages", "owner_id", me.getString("customer_id"))) {
            if (type.isEmpty() || pack.getString("customer_type").equals(type)) {
                rows.add(pack);
            }
        }
        return rows;
    }

    private JSONObject rowById(String detailsId) throws JSONException {
        return detailsId.isEmpty() ? null : store.find("package_rows", "details_id", detailsId);
    }

    /** A package's rows beside the owner's own rate for each operator (self_*). */
    private JSONArray packageRows(JSONObject me, String packageId) throws JSONException {
        JSONObject pack = store.find("packages", "package_id", packageId);
        JSONArray list = new JSONArray();
        if (pack == null || !pack.getString("owner_id").equals(me.getString("customer_id"))) {
            return list;
        }
        for (JSONObject row : store.where("package_rows", "package_id", packageId)) {
            JSONObject o = store.find("operators", "operator_id", row.getString("operator_id"));
            JSONObject own = store.rate(me, row.getString("operator_id"));
            if (own == null) {
                continue;
            }
            list.put(pick(Collections.singletonList(row), "details_id", "operator_id", "package_id", "status", "commission_surcharge", "type",
                    "is_flat_percent").getJSONObject(0).put("operator_name", o.getString("operator_name"))
                    .put("self_commission", own.getString("commission_surcharge")).put("self_type", own.getString("type"))
                    .put("self_flat_percent", own.getString("is_flat_percent")).put("service_id", o.getString("service_id"))
                    .put("service", serviceName(o)).put("icon", o.getString("icon")).put("image", o.getString("icon")));
        }
        return list;
    }

    private String serviceName(JSONObject operator) throws JSONException {
        JSONObject service = store.find("services", "service_id", operator.getString("service_id"));
        return service == null ? "" : service.getString("service");
    }

    private JSONObject myRecharge(JSONObject me, String txnId) throws JSONException {
        JSONObject r = store.find("recharges", "txn_id", txnId);
        return r != null && r.getString("customer_id").equals(me.getString("customer_id")) ? r : null;
    }

    private List<JSONObject> succeeded(JSONObject who) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject r : store.where("recharges", "customer_id", who.getString("customer_id"))) {
            if (r.getString("status").equals(String.valueOf(FilterCodes.CODE_1))) {
                rows.add(r);
            }
        }
        return rows;
    }

    private JSONObject sales(JSONObject me, String prefix) throws JSONException {
        BigDecimal amount = BigDecimal.ZERO;
        int count = 0;
        for (JSONObject r : succeeded(me)) {
            if (r.getString("recharge_date").startsWith(prefix)) {
                amount = amount.add(Store.dec(r.getString("recharge_amount")));
                count++;
            }
        }
        return new JSONObject().put("amount", Store.fmt(amount)).put("r_count", String.valueOf(count));
    }

    /** The customer's ledger rows on one wallet (or on all when null), oldest first. */
    private List<JSONObject> ledger(JSONObject who, String wallet) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : store.where("ledger", "customer_id", who.getString("customer_id"))) {
            if (wallet == null || row.getString("wallet").equals(wallet)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The main wallet's day book over a date range, or "1" when nothing was booked in it. */
    private Object dayBook(JSONObject me, String from, String to) throws JSONException {
        List<JSONObject> rows = ledger(me, "wallet_balance");
        BigDecimal opening = null;
        BigDecimal closing = null;
        Map<String, BigDecimal> sums = new HashMap<>();
        for (JSONObject row : rows) {
            BigDecimal credit = Store.dec(row.getString("credit_amount"));
            BigDecimal debit = Store.dec(row.getString("debit_amount"));
            BigDecimal after = Store.dec(row.getString("wallet_balance"));
            if (!Store.inRange(row.getString("created_at"), from, to)) {
                if (opening == null && closing == null) {
                    continue;
                }
                break;
            }
            if (opening == null) {
                opening = after.subtract(credit).add(debit);
            }
            closing = after;
            String type = row.getString("transaction_type");
            String key = type.equals(String.valueOf(TransactionTypeCodes.RECHARGE)) ? "total_recharge"
                    : type.equals(String.valueOf(TransactionTypeCodes.COMMISSION)) ? "commission"
                    : type.equals(String.valueOf(TransactionTypeCodes.SURCHARGE)) ? "surcharge"
                    : type.equals(String.valueOf(TransactionTypeCodes.REFUND)) ? "refund_amt"
                    : credit.signum() > 0 ? "add_balance" : "transfer_amt";
            sums.merge(key, key.equals("total_recharge") || key.equals("surcharge") || key.equals("transfer_amt") ? debit : credit, BigDecimal::add);
        }
        if (opening == null) {
            return ResultCodes.CODE_1;
        }
        JSONObject result = new JSONObject().put("opening_balance", Store.fmt(opening)).put("closing_balance", Store.fmt(closing));
        for (String key : new String[] {"total_recharge", "add_balance", "transfer_amt", "refund_amt", "commission", "surcharge"}) {
            result.put(key, Store.fmt(sums.getOrDefault(key, BigDecimal.ZERO)));
        }
        return result;
    }

    private JSONObject fundRequest(JSONObject me, JSONObject p, String mode, String type, JSONObject toBank) throws JSONException {
        // The "from" bank is sent as the bank id of one of the user's accounts (user-banks' bank_id).
        JSONObject fromMaster = store.find("bank_master", "id", s(p, "from_bank"));
        return store.add("fund_requests", "fund_request_id", new JSONObject().put("customer_id", me.getString("customer_id"))
                .put("from_bank_id", s(p, "from_bank")).put("from_bank", fromMaster == null ? "" : fromMaster.getString("name"))
                .put("to_bank", toBank.getString("name")).put("amount", Store.fmt(Store.dec(s(p, "amount")))).put("payment_mode", mode)
                .put("utr_number", s(p, "utr_number")).put("payment_date", s(p, "payment_date").isEmpty() ? Store.day(0) : s(p, "payment_date"))
                .put("remark", s(p, "remark")).put("fund_request_type", type).put("status", String.valueOf(FundRequestStatus.PROCESSING))
                .put("request_date", Store.now()).put("process_date", ""));
    }

    private JSONObject tokenOwner(JSONObject p) throws JSONException {
        JSONObject row = store.find("payment_tokens", "token", s(p, "token"));
        if (row == null) {
            throw new Reply(new JSONObject().put("status", "0").put("message", "Invalid token"));
        }
        return store.customer(row.getString("customer_id"));
    }

    /** The customer's collect address (UPI id) for QR and VPA payments. */
    private static String vpa(JSONObject c) throws JSONException {
        return c.getString("customer_display_id").toLowerCase() + "@standin";
    }

    private static byte[] qr(String text) throws WriterException, IOException {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 256, 256);
        BufferedImage image = new BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 256; x++) {
            for (int y = 0; y < 256; y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        return png(image);
    }

    /** Saves the multipart profile update; replies {status, error:[...]} with status CODE_NEG_7 when saved. */
    private JSONObject updateProfile(JSONObject me, JSONObject p, Map<String, byte[]> files) throws JSONException {
        JSONArray errors = new JSONArray();
        boolean kycLocked = me.getString("kyc_status").equals("2");
        if (s(p, "first_name").isEmpty()) {
            errors.put(new JSONObject().put("first_name", "First name is required"));
        }
        if (!s(p, "pincode").isEmpty() && !s(p, "pincode").matches("[0-9]{6}")) {
            errors.put(new JSONObject().put("pincode", "Pincode must have 6 digits"));
        }
        if (p.has("email")) {
            JSONObject other = store.find("customers", "email", s(p, "email"));
            if (!validEmail(s(p, "email")) || (other != null && other != me)) {
                errors.put(new JSONObject().put("email", "E-mail is invalid or already in use"));
            }
        }
        if (!kycLocked && !s(p, "aadhaar_number").isEmpty() && !s(p, "aadhaar_number").matches("[0-9]{12}")) {
            errors.put(new JSONObject().put("aadhaar_number", "Aadhaar number must have 12 digits"));
        }
        if (!kycLocked && !s(p, "pan_number").isEmpty() && !s(p, "pan_number").toUpperCase().matches("[A-Z]{5}[0-9]{4}[A-Z]")) {
            errors.put(new JSONObject().put("pan_number", "PAN is invalid"));
        }
        if (errors.length() > 0) {
            return new JSONObject().put("status", ResultCodes.CODE_2.toString()).put("error", errors);
        }
        for (String key : new String[] {"first_name", "last_name", "date_of_birth", "address", "village", "pincode", "taluka", "district",
                "state", "business_name", "gst_number", "email"}) {
            if (p.has(key)) {
                me.put(key, s(p, key));
            }
        }
        if (!kycLocked) {
            me.put("aadhaar_number", s(p, "aadhaar_number")).put("pan_number", s(p, "pan_number").toUpperCase());
            Map<String, String> fields = new HashMap<>();
            fields.put("aadhar_file", "aadhaar_file");
            fields.put("aadhaar_back_file", "aadhaar_back_file");
            fields.put("pan_file", "pan_file");
            fields.put("photo_file", "photo_file");
            for (Map.Entry<String, byte[]> file : files.entrySet()) {
                String[] nameAndField = file.getKey().split("\n", 2);
                String field = fields.get(nameAndField[1]);
                if (field != null && file.getValue().length > 0) {
                    String path = "uploads/" + me.getString("customer_id") + "_" + nameAndField[0].replaceAll("[^A-Za-z0-9_.]", "");
                    store.uploads.put(path, file.getValue());
                    me.put(field, path);
                    me.put("kyc_status", "1");
                }
            }
        }
        return new JSONObject().put("status", ResultCodes.CODE_NEG_7.toString()).put("error", new JSONArray());
    }
}
