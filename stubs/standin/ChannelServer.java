// Stand-in for the channel SDK's game server (the API UserInfoManager calls, its pages and the
// heartbeat websocket), on 127.0.0.1 at the port of server_url in src/main/assets/game_sdk.properties.
// It answers from state it keeps: accounts, SMS codes it "sends" (smsCode lets a test or a run read
// them), phone bindings, sub-accounts (one default made at registration), roles, app settings and a
// captcha demand a test can switch on; the pay page leaves every order unpaid. Answers:
// {"code":1,"data":{..}}; errors {"code":-10,"msg":".."}; captcha demanded
// {"code":2,"msg":"..","data":{"captcha_url":".."}}.
package standin;

import com.game.sdk.utils.Md5Util;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.URI;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class ChannelServer {
    private static final String SIGN_SECRET = "YOUR_SIGN_SECRET"; // BooRepository's request sign
    private static final String APP_KEY = "channel-server-app-key"; // signs a sub-account login

    private static class Account {
        String username, password, mobile, token, lastXh;
        final Map<String, Boolean> subs = new LinkedHashMap<>(); // name -> entered without the list
    }

    private final MockWebServer server = new MockWebServer();
    private final Random random = new SecureRandom();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, String> codes = new HashMap<>(); // type + mobile -> code
    private final Map<String, String> lastCodes = new HashMap<>(); // mobile -> last code sent
    private final Map<String, String> deviceIds = new HashMap<>();
    private final List<Map<String, String>> roles = new ArrayList<>();
    private final List<WebSocket> sockets = new CopyOnWriteArrayList<>();
    private int accountLogin = 1, mobileLogin = 1, appLogin = 1, updateVersion, forceUpdate;
    private String updateContent = "", suspensionMsg = "", suspensionUrl = "";
    private boolean captchaRequired;
    private String captchaTicket;

    public static ChannelServer start() throws IOException {
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream("src/main/assets/game_sdk.properties")) {
            properties.load(in);
        }
        return start(URI.create(properties.getProperty("server_url")).getPort());
    }

    public static ChannelServer start(int port) throws IOException {
        final ChannelServer channelServer = new ChannelServer();
        channelServer.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return channelServer.dispatch(request);
            }
        });
        channelServer.server.start(InetAddress.getByName("127.0.0.1"), port);
        return channelServer;
    }

    public void shutdown() throws IOException {
        for (WebSocket socket : sockets) {
            socket.close(1001, "server shutdown");
        }
        server.shutdown();
    }

    // ---- what a test or a run reads and sets ----

    public synchronized void register(String username, String password) {
        createAccount(username, password, null);
    }

    public synchronized void bindPhone(String username, String mobile) {
        accounts.get(username).mobile = mobile;
    }

    public synchronized String smsCode(String mobile) {
        return lastCodes.get(mobile);
    }

    public synchronized String password(String username) {
        return accounts.get(username).password;
    }

    public synchronized List<String> subAccounts(String username) {
        return new ArrayList<>(accounts.get(username).subs.keySet());
    }

    /** No sub-account of the account is entered without the list. */
    public synchronized void clearDefault(String username) {
        accounts.get(username).subs.replaceAll((k, v) -> false);
    }

    public synchronized List<Map<String, String>> roles() {
        return new ArrayList<>(roles);
    }

    public synchronized void setCaptchaRequired(boolean required) {
        captchaRequired = required;
    }

    /** The captcha-ticket header of the last request that passed the captcha. */
    public synchronized String captchaTicket() {
        return captchaTicket;
    }

    public synchronized void setLoginTabs(int account, int mobile, int app) {
        accountLogin = account;
        mobileLogin = mobile;
        appLogin = app;
    }

    public synchronized void setUpdate(int versionCode, String content, int force) {
        updateVersion = versionCode;
        updateContent = content;
        forceUpdate = force;
    }

    public synchronized void setSuspension(String msg, String url) {
        suspensionMsg = msg;
        suspensionUrl = url;
    }

    /** Sends a text frame to every open heartbeat websocket. */
    public void pushHeartbeat(String text) {
        for (WebSocket socket : sockets) {
            socket.send(text);
        }
    }

    public int openSockets() {
        return sockets.size();
    }

    // ---- the server ----

    private MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = url.encodedPath();
        if (path.equals("/websocket")) {
            return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
                @Override
                public void onOpen(WebSocket webSocket, Response response) {
                    sockets.add(webSocket);
                }

                @Override
                public void onClosing(WebSocket webSocket, int code, String reason) {
                    sockets.remove(webSocket);
                    webSocket.close(1000, null);
                }

                @Override
                public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                    sockets.remove(webSocket);
                }
            });
        }
        if (!path.startsWith("/api/")) {
            return page(path, url);
        }
        synchronized (this) {
            JsonObject body = request.getBodySize() > 0
                    ? new JsonParser().parse(request.getBody().readUtf8()).getAsJsonObject() : new JsonObject();
            if (!signed(request)) {
                return error("签名错误");
            }
            return api(path.substring("/api/".length()), url, request, body);
        }
    }

    private MockResponse api(String path, HttpUrl url, RecordedRequest request, JsonObject body) {
        if (captchaRequired && (path.startsWith("user/login") || path.equals("user/register") || path.equals("sms/send"))) {
            String ticket = request.getHeader("captcha-ticket"), randstr = request.getHeader("captcha-randstr");
            if (empty(ticket) || empty(randstr)) {
                JsonObject data = new JsonObject();
                data.addProperty("captcha_url", base(url) + "captcha");
                return answer(2, "请完成验证", data);
            }
            captchaTicket = ticket;
        }
        JsonObject data = new JsonObject();
        switch (path) {
            case "app/info": {
                data.addProperty("account_login", accountLogin);
                data.addProperty("mobile_login", mobileLogin);
                data.addProperty("app_login", appLogin);
                data.addProperty("icon", ""); // no app icon, no speed-up
                data.addProperty("is_change_speed", false);
                String device = request.getHeader("imeil") + "|" + request.getHeader("oaid") + "|" + request.getHeader("deviceinfo");
                deviceIds.putIfAbsent(device, "dev" + (deviceIds.size() + 1));
                data.addProperty("androidid", deviceIds.get(device));
                return ok(data);
            }
            case "user/random-name": {
                String name;
                do {
                    name = "yx" + (100000 + random.nextInt(900000));
                } while (accounts.containsKey(name));
                data.addProperty("username", name);
                return ok(data);
            }
            case "user/login": {
                Account account = accounts.get(str(body, "username"));
                if (account == null) {
                    return error("账号不存在");
                }
                if (!account.password.equals(str(body, "password"))) {
                    return error("密码错误");
                }
                return login(account, data);
            }
            case "user/register": {
                String username = str(body, "username");
                if (!username.matches("[A-Za-z0-9_]{6,16}")) {
                    return error("用户名必须是6-16位字母或数字");
                }
                if (accounts.containsKey(username)) {
                    return error("账号已存在");
                }
                if (str(body, "password").length() < 6) {
                    return error("密码至少6位");
                }
                return login(createAccount(username, str(body, "password"), null), data);
            }
            case "sms/send": {
                String mobile = str(body, "mobile"), type = str(body, "type");
                if (!mobile.matches("1\\d{10}")) {
                    return error("手机号格式不正确");
                }
                if (type.equals("find_password") && byMobile(mobile) == null) {
                    return error("该手机号未绑定账号");
                }
                String code = String.valueOf(100000 + random.nextInt(900000));
                codes.put(type + mobile, code);
                lastCodes.put(mobile, code);
                return ok(data);
            }
            case "user/login-mobile": {
                String mobile = str(body, "username");
                if (!useCode("login", mobile, str(body, "code"))) {
                    return error("验证码错误");
                }
                Account account = byMobile(mobile);
                if (account == null) {
                    account = createAccount(mobile, Md5Util.createRandomStr1(12), mobile);
                }
                data.addProperty("password", account.password); // saved for the next start's password login
                return login(account, data);
            }
            case "user/login-token": {
                Account account = accounts.get(str(body, "username"));
                if (account == null || account.token == null || !account.token.equals(str(body, "token"))) {
                    return error("登录已失效，请重新登录");
                }
                return login(account, data);
            }
            case "user/bind-info": {
                Account account = accounts.get(str(body, "username"));
                if (account == null) {
                    return error("账号不存在");
                }
                data.addProperty("is_bind", account.mobile == null ? 0 : 1);
                data.addProperty("mobile", account.mobile == null ? "" : account.mobile);
                return ok(data);
            }
            case "user/reset-password": {
                String mobile = str(body, "mobile");
                Account account = byMobile(mobile);
                if (str(body, "password").length() < 6) {
                    return error("密码至少6位");
                }
                if (account == null || !useCode("find_password", mobile, str(body, "code"))) {
                    return error("验证码错误");
                }
                account.password = str(body, "password");
                return ok(data);
            }
            default:
                break;
        }
        Account account = accounts.get(String.valueOf(request.getHeader("username")));
        if (account == null || account.token == null || !account.token.equals(request.getHeader("token"))) {
            return error("登录已失效，请重新登录");
        }
        switch (path) {
            case "xh/add": {
                String name = str(body, "xh_name");
                if (name.length() < 6) {
                    return error("小号名称至少6位");
                }
                if (account.subs.containsKey(name)) {
                    return error("小号已存在");
                }
                account.subs.put(name, false);
                data.addProperty("xh_username", name);
                data.addProperty("is_default", "0");
                return ok(data);
            }
            case "xh/login": {
                String name = str(body, "xh_username");
                if (!account.subs.containsKey(name)) {
                    return error("小号不存在");
                }
                boolean entered = "1".equals(str(body, "is_default"));
                if (entered) {
                    account.subs.replaceAll((k, v) -> false);
                }
                account.subs.put(name, entered);
                account.lastXh = name;
                String loginTime = String.valueOf(System.currentTimeMillis() / 1000);
                data.addProperty("xh_username", name);
                data.addProperty("logintime", loginTime);
                data.addProperty("sign", Md5Util.md5(name + loginTime + APP_KEY));
                return ok(data);
            }
            case "role/upload": {
                Map<String, String> role = new LinkedHashMap<>();
                for (String key : body.keySet()) {
                    role.put(key, str(body, key));
                }
                roles.add(role);
                return ok(data);
            }
            case "app/update": {
                String version = request.getHeader("game-version");
                if (updateVersion <= (empty(version) ? 0 : Integer.parseInt(version))) {
                    return answer(0, "已是最新版本", null);
                }
                data.addProperty("content", updateContent);
                data.addProperty("force_update", forceUpdate);
                data.addProperty("url", base(url) + "download");
                return ok(data);
            }
            case "app/activity":
                data.addProperty("status", false); // the activity dialog is not switched off
                return ok(data);
            case "app/suspension":
                data.addProperty("msg", suspensionMsg);
                data.addProperty("url", suspensionUrl);
                return ok(data);
            default:
                return new MockResponse().setResponseCode(404);
        }
    }

    private Account createAccount(String username, String password, String mobile) {
        Account account = new Account();
        account.username = username;
        account.password = password;
        account.mobile = mobile;
        account.subs.put(username + "-1", true);
        accounts.put(username, account);
        return account;
    }

    /** A new token, and the sub-account to go on to: the one entered without the list, else the last, else the first. */
    private MockResponse login(Account account, JsonObject data) {
        account.token = Md5Util.createRandomStr1(32);
        String xh = null;
        for (Map.Entry<String, Boolean> sub : account.subs.entrySet()) {
            if (sub.getValue()) {
                xh = sub.getKey();
            }
        }
        if (xh == null) {
            xh = account.lastXh != null ? account.lastXh : account.subs.keySet().iterator().next();
        }
        data.addProperty("username", account.username);
        data.addProperty("token", account.token);
        data.addProperty("xh_username", xh);
        data.addProperty("is_default", account.subs.get(xh) ? "1" : "0");
        return ok(data);
    }

    private Account byMobile(String mobile) {
        for (Account account : accounts.values()) {
            if (mobile.equals(account.mobile)) {
                return account;
            }
        }
        return null;
    }

    /** A right code is used up; a wrong one leaves the sent code as it is. */
    private boolean useCode(String type, String mobile, String code) {
        return codes.remove(type + mobile, code);
    }

    private boolean signed(RecordedRequest request) {
        String timestamp = request.getHeader("timestamp"), nonce = request.getHeader("noncestr");
        if (empty(timestamp) || empty(nonce)) {
            return false;
        }
        return Md5Util.md5(Md5Util.createRandomStr1(timestamp + nonce + SIGN_SECRET)).equals(request.getHeader("sign"));
    }

    private MockResponse page(String path, HttpUrl url) {
        String html;
        if (path.equals("/captcha")) {
            html = "<a href=\"sdk://captcha?randstr=" + Md5Util.createRandomStr1(8) + "&ticket=" + Md5Util.createRandomStr1(16) + "\">验证</a>"
                    + " <a href=\"sdk://close\">关闭</a>";
        } else if (path.equals("/xh-center") || path.equals("/user-center")) {
            // the sub-account list: entered from the login (xh-center) or switched to in the game (user-center)
            boolean centre = path.equals("/user-center");
            StringBuilder sb = new StringBuilder(centre ? "user-center" : "<a href=\"sdk://login\">切换账号</a>");
            synchronized (this) {
                Account account = accounts.get(String.valueOf(url.queryParameter("username")));
                if (account != null && account.token != null && account.token.equals(url.queryParameter("token"))) {
                    for (String sub : account.subs.keySet()) {
                        sb.append("<p><a href=\"sdk://").append(centre ? "reenter-game" : "enter-game")
                                .append("?altUsername=").append(sub).append("&auto=0\">").append(sub).append("</a>");
                    }
                }
            }
            html = sb.toString();
        } else if (path.equals("/pay")) {
            // billing: the order is shown and can only be left unpaid
            html = "<p>" + url.queryParameter("productName") + "</p><p>" + url.queryParameter("amount") + "</p><p>"
                    + url.queryParameter("orderId") + "</p><a href=\"sdk://close\">关闭</a>";
        } else if (path.equals("/kefu") || path.equals("/agreement") || path.equals("/download") || path.equals("/activity")) {
            html = path.substring(1);
        } else {
            return new MockResponse().setResponseCode(404);
        }
        return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                .setBody("<html><body>" + html + "</body></html>");
    }

    private static MockResponse ok(JsonObject data) {
        return answer(1, "", data);
    }

    private static MockResponse error(String msg) {
        return answer(-10, msg, null);
    }

    private static MockResponse answer(int code, String msg, JsonObject data) {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("msg", msg);
        if (data != null) {
            result.add("data", data);
        }
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(result.toString());
    }

    private static String base(HttpUrl url) {
        return url.newBuilder().encodedPath("/").query(null).build().toString();
    }

    private static String str(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : "";
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
