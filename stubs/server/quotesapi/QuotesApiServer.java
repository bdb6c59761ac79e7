// Stand-in for the quotes API server (http://quotes-api.example/Android/...) and the image host
// http://wallpapers.example/, which can't be had here: one local HTTP server working from
// stubs/server/data.json and the images beside it. Registered users and their notification status
// live in memory. The app reaches it unchanged through the JVM's http.proxyHost/http.proxyPort.
package quotesapi;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Serves categories, wallpapers and images from data.json, read once at construction, over a
 * loopback HTTP server on a free port; each wallpaper gains the CategoryName and AppId of the
 * category whose CateogryId equals its CategoryId. handle routes on the path: list routes return
 * rows whose fields equal the query values (recent ones by WallpaperId, highest first), InsertData
 * adds a user with status 1 unless known, and each NotificationStatus call flips that user's
 * status between 1 and 0 and returns it, or 404 for an unknown user. Other paths get a file only
 * if it is an image path gathered at load. While failing is set, every request gets 500.
 */
public class QuotesApiServer {
    private static final File DIR = new File("stubs/server");
    private final List<JsonObject> categories = new ArrayList<>();
    private final List<JsonObject> wallpapers = new ArrayList<>();
    private final Set<String> imagePaths = new HashSet<>();
    private final Map<String, Integer> notificationStatusByUser = new ConcurrentHashMap<>();
    private final HttpServer server;
    private volatile boolean failing;

    public QuotesApiServer() throws IOException {
        JsonObject data;
        try (Reader reader = new InputStreamReader(Files.newInputStream(new File(DIR, "data.json").toPath()), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        Map<Integer, JsonObject> categoryById = new HashMap<>();
        for (JsonElement element : data.getAsJsonArray("categories")) {
            JsonObject category = element.getAsJsonObject();
            categories.add(category);
            categoryById.put(category.get("CateogryId").getAsInt(), category);
            imagePaths.add(imagePath(category, "Image"));
        }
        for (JsonElement element : data.getAsJsonArray("wallpapers")) {
            JsonObject wallpaper = element.getAsJsonObject();
            JsonObject category = categoryById.get(wallpaper.get("CategoryId").getAsInt());
            wallpaper.add("CategoryName", category.get("CategoryName"));
            wallpaper.add("AppId", category.get("AppId"));
            wallpapers.add(wallpaper);
            imagePaths.add(imagePath(wallpaper, "WallpaperImage"));
            imagePaths.add(imagePath(wallpaper, "WallpaperThumb"));
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Routes the JVM's plain http, the app's API calls and image loads alike, through this server. */
    public void useAsHttpProxy() {
        System.setProperty("http.proxyHost", server.getAddress().getHostString());
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    /** While set, every request answers 500, as a failing server does. */
    public void setFailing(boolean failing) {
        this.failing = failing;
    }

    public void stop() {
        server.stop(0);
    }

    /** The path the app asks for: the stored value without its "~" and leading slashes. */
    private static String imagePath(JsonObject row, String field) {
        return row.get(field).getAsString().replace("~", "").replaceFirst("^/+", "");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        if (failing) {
            send(exchange, 500, "text/plain", "Server error".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("flag", true);
        switch (path) {
            case "Android/InsertData": {
                String userId = query.getOrDefault("UserId", "");
                if (userId.isEmpty()) {
                    reply.addProperty("flag", false);
                    reply.addProperty("message", "UserId is required");
                    break;
                }
                notificationStatusByUser.putIfAbsent(userId, 1);
                JsonObject user = new JsonObject();
                user.addProperty("UserId", userId);
                user.addProperty("FcmId", query.get("FcmId"));
                user.addProperty("AppId", query.get("AppId"));
                user.addProperty("LangId", query.get("LangId"));
                reply.add("registerResponse", user);
                break;
            }
            case "Android/CategorysList":
                reply.add("categoryList", matching(categories, "AppId", query.get("AppId"), "LangId", query.get("LangId")));
                break;
            case "Android/GetRecentData": {
                List<JsonObject> recent = new ArrayList<>(wallpapers);
                recent.sort((a, b) -> b.get("WallpaperId").getAsInt() - a.get("WallpaperId").getAsInt());
                reply.add("wallpaperList", matching(recent, "AppId", query.get("AppId"), null, null));
                break;
            }
            case "Android/GetWallpaper":
                reply.add("wallpaperList", matching(wallpapers, "CategoryId", query.get("CategoryId"), null, null));
                break;
            case "Android/NotificationStatus": {
                Integer status = notificationStatusByUser.computeIfPresent(query.getOrDefault("UserId", ""), (user, old) -> 1 - old);
                if (status == null) {
                    reply.addProperty("flag", false);
                    reply.addProperty("message", "Unknown user");
                    send(exchange, 404, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
                    return;
                }
                reply.addProperty("status", status);
                break;
            }
            default:
                if (imagePaths.contains(path)) {
                    send(exchange, 200, "image/png", Files.readAllBytes(new File(DIR, path).toPath()));
                } else {
                    send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                }
                return;
        }
        send(exchange, 200, "application/json", new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    /** The rows whose fields equal the given values; a null field name matches every row. */
    private static JsonArray matching(List<JsonObject> rows, String field, String value, String field2, String value2) {
        JsonArray result = new JsonArray();
        for (JsonObject row : rows) {
            if (row.get(field).getAsString().equals(value)
                    && (field2 == null || row.get(field2).getAsString().equals(value2))) {
                result.add(row);
            }
        }
        return result;
    }

    private static Map<String, String> parseQuery(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
                }
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int code, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
