/*
 * Stand-in for the game's login server, which is not rebuilt here. It keeps accounts in memory
 * and computes every answer from the request, checking the signature and checksum the SDK sends.
 * Start it with: java stubs/server/com/gd/stub/GDLoginServer.java PORT
 *
 * Answer codes besides 1000 (success):
 *   1001 wrong signature or checksum
 *   1002 unknown user id (binding)
 *   1003 unknown or replaced session (free login)
 */
package com.gd.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;

public class GDLoginServer {

    public static final int CODE_OK = 1000;
    public static final int CODE_SIGN_ERROR = 1001;
    public static final int CODE_NO_USER = 1002;
    public static final int CODE_SESSION_INVALID = 1003;

    private static final String SIGN_KEY = "YOUR_SIGN_KEY";
    private static final String CHECKSUM_SALT = "YOUR_CHECKSUM_SALT";

    private final HttpServer server;
    private final Random random = new Random();
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Account> sessions = new HashMap<>();
    /** every event posted to /log/db, as its form fields */
    public final List<Map<String, String>> events = new ArrayList<>();

    private static class Account {
        String userid;
        String showname;
        String type;
        String randomPwd;
        String session;
        Map<Integer, String> bindings = new TreeMap<>();
    }

    public GDLoginServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        GDLoginServer server = new GDLoginServer(Integer.parseInt(args[0]));
        System.out.println("login server on http://127.0.0.1:" + server.getPort());
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> p = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                p.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        String path = exchange.getRequestURI().getPath();
        String answer;
        switch (path) {
            case "/user/tourLogin":
                answer = !signed(p, p.get("machineid") + p.get("gamecode") + p.get("sitecode") + p.get("comefrom") + p.get("timestamp"))
                        ? code(CODE_SIGN_ERROR, "wrong signature")
                        : login(account("gd|" + p.get("gamecode") + "|" + p.get("machineid"), "2", "Guest"), true);
                break;
            case "/user/tpLogin":
                answer = !signed(p, p.get("thirdid") + p.get("gamecode") + p.get("sitecode") + p.get("comefrom") + p.get("machineid") + p.get("timestamp"))
                        ? code(CODE_SIGN_ERROR, "wrong signature")
                        : thirdLogin(p.get("sitecode"), p.get("thirdid"));
                break;
            case "/user/freeLogin":
                answer = !signed(p, p.get("sessionid") + p.get("gamecode") + p.get("machineid") + p.get("type") + p.get("timestamp"))
                        ? code(CODE_SIGN_ERROR, "wrong signature")
                        : !sessions.containsKey(p.get("sessionid"))
                        ? code(CODE_SESSION_INVALID, "unknown session")
                        : login(sessions.get(p.get("sessionid")), false);
                break;
            case "/user/emailBind":
                answer = bind(p.get("userid"), 3, p.get("email"));
                break;
            case "/user/mobileBind":
                answer = bind(p.get("userid"), 4, p.get("mobile"));
                break;
            case "/log/db":
                events.add(p);
                answer = code(CODE_OK, "ok");
                break;
            default:
                answer = null;
        }
        System.out.println(path + " " + p.get("gamecode") + " -> " + (answer == null ? "404" : answer));
        byte[] bytes = (answer == null ? "not found" : answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private boolean signed(Map<String, String> p, String signed) {
        return md5(signed + SIGN_KEY).equals(p.get("signature"))
                && md5(p.get("apkmd5") + p.get("apksign") + CHECKSUM_SALT).equals(p.get("checksum"));
    }

    private Account account(String key, String type, String namePrefix) {
        Account account = accounts.get(key);
        if (account == null) {
            account = new Account();
            account.userid = String.valueOf(100001 + accounts.size());
            account.showname = namePrefix + account.userid;
            account.type = type;
            account.randomPwd = String.format("%06d", random.nextInt(1000000));
            accounts.put(key, account);
        }
        return account;
    }

    private String thirdLogin(String site, String thirdid) {
        boolean google = "google".equals(site);
        Account account = account(site + "|" + thirdid, google ? "5" : "1", site + "_");
        if (!google) {
            account.bindings.put(5, thirdid);
        }
        return login(account, true);
    }

    /** a new session replaces the account's earlier one */
    private String login(Account account, boolean typeAsText) {
        sessions.remove(account.session);
        account.session = UUID.randomUUID().toString();
        sessions.put(account.session, account);
        StringBuilder data = new StringBuilder("[");
        for (Map.Entry<Integer, String> binding : account.bindings.entrySet()) {
            data.append(data.length() > 1 ? "," : "").append("{\"type\":").append(binding.getKey())
                    .append(",\"username\":").append(quote(binding.getValue())).append('}');
        }
        return "{\"code\":" + CODE_OK + ",\"userid\":" + quote(account.userid) + ",\"showname\":" + quote(account.showname)
                + ",\"showid\":" + quote(account.userid) + ",\"randomPwd\":" + quote(account.randomPwd)
                + ",\"currentType\":" + (typeAsText ? quote(account.type) : account.type)
                + ",\"sessionid\":" + quote(account.session) + ",\"token\":" + quote(UUID.randomUUID().toString())
                + ",\"data\":" + data + "]}";
    }

    private String bind(String userid, int type, String username) {
        for (Account account : accounts.values()) {
            if (account.userid.equals(userid) && username != null) {
                account.bindings.put(type, username);
                return code(CODE_OK, "ok");
            }
        }
        return code(CODE_NO_USER, "unknown user");
    }

    private static String code(int code, String message) {
        return "{\"code\":" + code + ",\"message\":" + quote(message) + "}";
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
