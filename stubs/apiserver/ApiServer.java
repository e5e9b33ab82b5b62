// Stand-in for the photo service's REST API v1 and OAuth sign-in page that runs here, on 127.0.0.1; every answer is computed from data.json.
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * ApiServer.start(0) serves on a free port; url() gives the base for the instagram.api property,
 * signIn(username, password) posts the sign-in form and returns the token it gives.
 */
public class ApiServer {

    static final int PAGE = 6;

    private final HttpServer server;
    private final JSONObject data;
    private final String clientId;
    /**
     * Tokens live only in this map, so every session ends when the server stops, unlike the
     * service, whose tokens outlast a restart.
     */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();

    public static void main(String[] args) throws Exception {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).url());
    }

    public static ApiServer start(int port) throws Exception {
        return new ApiServer(port);
    }

    private ApiServer(int port) throws Exception {
        System.setProperty("java.awt.headless", "true");
        try (InputStream in = ApiServer.class.getResourceAsStream("/apiserver/data.json")) {
            data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        clientId = data.getString("client_id");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Posts the sign-in form as the page does; the token from the redirect, or null. */
    public String signIn(String username, String password) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url() + "/oauth/authorize/").openConnection();
        c.setInstanceFollowRedirects(false);
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("client_id=" + clientId + "&redirect_uri=http://localhost&response_type=token&username="
                    + URLEncoder.encode(username, "UTF-8") + "&password=" + URLEncoder.encode(password, "UTF-8")).getBytes());
        }
        String location = c.getResponseCode() == 302 ? c.getHeaderField("Location") : null;
        c.disconnect();
        return location == null ? null : location.substring(location.indexOf("#access_token=") + 14);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = params(ex.getRequestURI().getRawQuery());
            if (ex.getRequestMethod().equals("POST"))
                q.putAll(params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            if (path.startsWith("/oauth/authorize"))
                authorize(ex, q);
            else if (path.startsWith("/v1/"))
                api(ex, path.substring(4).replaceAll("/+$", "").split("/"), q);
            else
                file(ex, path);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", e.toString().getBytes());
        } finally {
            ex.close();
        }
    }

    private void authorize(HttpExchange ex, Map<String, String> q) throws Exception {
        if (!clientId.equals(q.get("client_id"))) {
            send(ex, 400, "application/json", new JSONObject().put("code", 400).put("error_type", "OAuthClientException")
                    .put("error_message", "Invalid Client ID").toString().getBytes());
            return;
        }
        String error = "";
        if (ex.getRequestMethod().equals("POST")) {
            JSONObject u = find("users", "username", q.get("username"));
            if (u != null && u.getString("password").equals(q.get("password"))) {
                String token = u.getString("id") + "." + UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, u.getString("id"));
                ex.getResponseHeaders().set("Location", q.get("redirect_uri") + "#access_token=" + token);
                ex.sendResponseHeaders(302, -1);
                return;
            }
            error = "<p class=\"error\">Please enter a correct username and password.</p>";
        }
        // The sign-in page is a bare form with the hidden OAuth fields and no styling or scripts,
        // unlike the service's sign-in page.
        String html = "<html><body><h1>Log in</h1>" + error + "<form method=\"post\" action=\"/oauth/authorize/\">"
                + "<input type=\"hidden\" name=\"client_id\" value=\"" + clientId + "\">"
                + "<input type=\"hidden\" name=\"redirect_uri\" value=\"" + q.get("redirect_uri") + "\">"
                + "<input type=\"hidden\" name=\"response_type\" value=\"token\">"
                + "<input type=\"text\" name=\"username\"><input type=\"password\" name=\"password\">"
                + "<input type=\"submit\" value=\"Log in\"></form></body></html>";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private void api(HttpExchange ex, String[] p, Map<String, String> q) throws Exception {
        String token = q.get("access_token");
        String me = token == null ? null : tokens.get(token);
        if (token != null && me == null) {
            error(ex, 400, "OAuthAccessTokenException", "The access_token provided is invalid.");
            return;
        }
        if (token == null && !clientId.equals(q.get("client_id"))) {
            error(ex, 400, "OAuthParameterException", "Missing client_id or access_token URL parameter.");
            return;
        }
        List<JSONObject> media = new ArrayList<>();
        for (int i = 0; i < data.getJSONArray("media").length(); i++)
            media.add(data.getJSONArray("media").getJSONObject(i));
        media.sort(Comparator.comparing((JSONObject m) -> Long.parseLong(m.optString("created_time"))).reversed());
        String route = p[0] + "/" + (p.length > 1 ? p[1] : "");
        String rest = String.join("/", Arrays.copyOfRange(p, Math.min(2, p.length), p.length));

        if (route.equals("media/popular") && p.length == 2) {
            media.sort(Comparator.comparing((JSONObject m) -> likes(m.optString("id"))).reversed());
            page(ex, q, media, true);
        } else if (route.equals("media/shortcode") && p.length == 3) {
            JSONObject m = find("media", "shortcode", p[2]);
            if (m == null)
                error(ex, 404, "APINotFoundError", "invalid media id");
            else
                send(ex, 200, "application/json", ok(item(m)).toString().getBytes());
        } else if (p[0].equals("tags") && p.length == 4 && rest.equals("media/recent")) {
            media.removeIf(m -> !strings(m.optJSONArray("tags")).contains(p[1]));
            if (media.isEmpty())
                error(ex, 404, "APINotFoundError", "invalid tag name");
            else
                page(ex, q, media, true);
        } else if (route.equals("users/search") && p.length == 2) {
            String s = q.getOrDefault("q", "").toLowerCase();
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject u : users())
                if ((u.getString("username") + "\n" + u.getString("full_name")).toLowerCase().contains(s))
                    found.add(u);
            page(ex, q, found, false);
        } else if (p[0].equals("users") && p.length > 1) {
            String id = p[1].equals("self") ? me : p[1];
            JSONObject user = id == null ? null : find("users", "id", id);
            if (p[1].equals("self") && me == null) {
                error(ex, 400, "OAuthAccessTokenException", "This request requires a valid access_token.");
                return;
            }
            if (user == null) {
                error(ex, 404, "APINotFoundError", "this user does not exist");
                return;
            }
            List<String> follows = strings(data.getJSONObject("follows").optJSONArray(id));
            List<JSONObject> users = new ArrayList<>();
            switch (rest) {
                case "":
                    JSONObject o = brief(user).put("bio", user.getString("bio")).put("website", user.getString("website"));
                    media.removeIf(m -> !m.optString("owner").equals(id));
                    o.put("counts", new JSONObject().put("media", media.size()).put("follows", follows.size())
                            .put("followed_by", followers(id).size()));
                    send(ex, 200, "application/json", ok(o).toString().getBytes());
                    return;
                case "media/recent":
                    media.removeIf(m -> !m.optString("owner").equals(id));
                    page(ex, q, media, true);
                    return;
                case "feed":
                    media.removeIf(m -> !follows.contains(m.optString("owner")));
                    page(ex, q, media, true);
                    return;
                case "media/liked":
                    List<String> liked = strings(data.getJSONObject("likes").optJSONArray(id));
                    media.removeIf(m -> !liked.contains(m.optString("id")));
                    page(ex, q, media, true);
                    return;
                case "follows":
                case "followed-by":
                    for (String f : rest.equals("follows") ? follows : followers(id))
                        users.add(find("users", "id", f));
                    page(ex, q, users, false);
                    return;
            }
            error(ex, 404, "APINotFoundError", "invalid path");
        } else {
            error(ex, 404, "APINotFoundError", "invalid path");
        }
    }

    /** One page of the list from the cursor on; next_url repeats the request with the next cursor. */
    private void page(HttpExchange ex, Map<String, String> q, List<JSONObject> list, boolean isMedia) throws Exception {
        int from = Integer.parseInt(q.getOrDefault("cursor", "0"));
        JSONArray items = new JSONArray();
        for (int i = from; i < Math.min(from + PAGE, list.size()); i++)
            items.put(isMedia ? item(list.get(i)) : brief(list.get(i)));
        JSONObject pagination = new JSONObject();
        if (from + PAGE < list.size())
            pagination.put("next_url", url() + ex.getRequestURI().getRawPath() + "?"
                    + ex.getRequestURI().getRawQuery().replaceAll("&?cursor=\\d+", "") + "&cursor=" + (from + PAGE));
        send(ex, 200, "application/json", ok(items).put("pagination", pagination).toString().getBytes());
    }

    private JSONObject item(JSONObject m) throws Exception {
        String id = m.getString("id");
        String base = url() + "/media/" + id;
        JSONObject owner = brief(find("users", "id", m.getString("owner")));
        JSONObject o = new JSONObject().put("id", id).put("type", m.getString("type")).put("link", m.getString("link"))
                .put("created_time", m.getString("created_time")).put("tags", m.getJSONArray("tags")).put("user", owner)
                .put("caption", new JSONObject().put("text", m.getString("caption"))
                        .put("created_time", m.getString("created_time")).put("from", owner))
                .put("likes", new JSONObject().put("count", likes(id)))
                .put("images", new JSONObject().put("thumbnail", size(base + "_thumbnail.jpg", 150))
                        .put("low_resolution", size(base + "_low.jpg", 306))
                        .put("standard_resolution", size(base + "_standard.jpg", 612)));
        if (m.getString("type").equals("video"))
            o.put("videos", new JSONObject().put("low_resolution", size(base + "_low.mp4", 480))
                    .put("standard_resolution", size(base + "_standard.mp4", 640)));
        return o;
    }

    private JSONObject size(String url, int side) throws Exception {
        return new JSONObject().put("url", url).put("width", side).put("height", side);
    }

    private JSONObject brief(JSONObject u) throws Exception {
        return new JSONObject().put("id", u.getString("id")).put("username", u.getString("username"))
                .put("full_name", u.getString("full_name"))
                .put("profile_picture", url() + "/avatars/" + u.getString("id") + ".jpg");
    }

    /** /media/{id}_{thumbnail|low|standard}.jpg or .mp4 and /avatars/{userid}.jpg, made from the id. */
    private void file(HttpExchange ex, String path) throws Exception {
        String name = path.substring(path.lastIndexOf('/') + 1);
        String id = name.replaceAll("[_.].*", "");
        String size = name.replaceAll("^[^_]*_?|\\..*$", "");
        JSONObject m = find("media", "id", id);
        if (path.equals("/avatars/" + id + ".jpg") && find("users", "id", id) != null) {
            // Pictures are generated from a hash of the id: a flat colour with an oval of the
            // opposite colour, at the stated size, instead of the photos the service stores.
            send(ex, 200, "image/jpeg", jpeg("user" + id, 150));
        } else if (m != null && path.equals("/media/" + name) && name.endsWith(".jpg")
                && size.matches("thumbnail|low|standard")) {
            send(ex, 200, "image/jpeg", jpeg("media" + id, size.equals("thumbnail") ? 150 : size.equals("low") ? 306 : 612));
        } else if (m != null && m.getString("type").equals("video") && name.matches("\\d+_(low|standard)\\.mp4")) {
            // The video body is only a file type box and a data box holding text, not a playable
            // stream like the service's videos.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            byte[] body = ("video " + id + " " + size + " " + m.getString("caption")).getBytes(StandardCharsets.UTF_8);
            out.writeInt(20);
            out.writeBytes("ftypisom");
            out.writeInt(512);
            out.writeBytes("isom");
            out.writeInt(8 + body.length);
            out.writeBytes("mdat");
            out.write(body);
            send(ex, 200, "video/mp4", bytes.toByteArray());
        } else {
            send(ex, 404, "text/plain", "not found".getBytes());
        }
    }

    private byte[] jpeg(String seed, int side) throws IOException {
        int h = seed.hashCode() * 0x9E3779B9;
        BufferedImage image = new BufferedImage(side, side, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(h & 0xffffff));
        g.fillRect(0, 0, side, side);
        g.setColor(new Color(~h & 0xffffff));
        g.fillOval(side / 4, side / 4, side / 2, side / 2);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    private List<JSONObject> users() throws Exception {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < data.getJSONArray("users").length(); i++)
            list.add(data.getJSONArray("users").getJSONObject(i));
        return list;
    }

    private JSONObject find(String list, String key, String value) throws Exception {
        for (int i = 0; i < data.getJSONArray(list).length(); i++)
            if (data.getJSONArray(list).getJSONObject(i).getString(key).equals(value))
                return data.getJSONArray(list).getJSONObject(i);
        return null;
    }

    private List<String> followers(String id) throws Exception {
        List<String> list = new ArrayList<>();
        for (JSONObject u : users())
            if (strings(data.getJSONObject("follows").optJSONArray(u.getString("id"))).contains(id))
                list.add(u.getString("id"));
        return list;
    }

    private int likes(String mediaId) {
        int count = 0;
        for (Iterator<String> it = data.optJSONObject("likes").keys(); it.hasNext(); )
            count += strings(data.optJSONObject("likes").optJSONArray(it.next())).contains(mediaId) ? 1 : 0;
        return count;
    }

    private static List<String> strings(JSONArray array) {
        List<String> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++)
            list.add(array.optString(i));
        return list;
    }

    private static JSONObject ok(Object payload) throws Exception {
        return new JSONObject().put("meta", new JSONObject().put("code", 200)).put("data", payload);
    }

    private static void error(HttpExchange ex, int code, String type, String message) throws Exception {
        JSONObject meta = new JSONObject().put("code", code).put("error_type", type).put("error_message", message);
        send(ex, code, "application/json", new JSONObject().put("meta", meta).toString().getBytes());
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
    }

    private static Map<String, String> params(String query) throws Exception {
        Map<String, String> map = new HashMap<>();
        for (String pair : query == null || query.isEmpty() ? new String[0] : query.split("&"))
            map.put(URLDecoder.decode(pair.replaceAll("=.*", ""), "UTF-8"),
                    URLDecoder.decode(pair.contains("=") ? pair.substring(pair.indexOf('=') + 1) : "", "UTF-8"));
        return map;
    }
}
