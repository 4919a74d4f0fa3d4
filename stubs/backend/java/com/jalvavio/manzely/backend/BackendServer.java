// Stand-in for the app's backend (MazelyAPI), its picture folders and Foursquare's venue search:
// a JDK HTTP server on 127.0.0.1 that works on data kept in memory, seeded from stubs/backend/data.json.
package com.jalvavio.manzely.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

public class BackendServer {

    /** A message the server "sends" (activation and reset codes); tests read them from outbox. */
    public static class Message {
        public final String to, text;

        Message(String to, String text) {
            this.to = to;
            this.text = text;
        }
    }

    interface Route {
        Object answer(Map<String, String> q, String body);
    }

    private static final String[] RECORD = {"UserID", "Username", "Email", "Firstname", "Lastname", "Msisdn", "isActive", "LangId", "UserToken", "UserImage"};
    private static final double RADIUS_KM = 50;

    public final List<Message> outbox = Collections.synchronizedList(new ArrayList<Message>());
    public final List<JsonObject> loans = Collections.synchronizedList(new ArrayList<JsonObject>());
    /** Routes (such as "api/User/Login") that answer 503, as a server does while that part is down. */
    public final Set<String> down = Collections.synchronizedSet(new HashSet<String>());

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final File dir = new File(System.getProperty("manzely.backend.dir", "stubs/backend"));
    private final JsonObject data;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<Integer, Set<String>> favourites = new HashMap<>();
    private final Map<Integer, LinkedList<Integer>> viewed = new HashMap<>(), searched = new HashMap<>();
    private final Map<Integer, byte[]> photos = new HashMap<>();
    private HttpServer http;

    private BackendServer() throws IOException {
        data = new JsonParser().parse(new String(Files.readAllBytes(new File(dir, "data.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonObject p : select("Properties", null)) {
            join(p, "OfferedWays", "PropertyOfferedWayID");
            join(p, "Statuses", "PropertyStatusID");
            join(p, "PropertyTypes", "PropertyTypeID");
            join(p, "Areas", "CityID");
            p.addProperty("PricePerSquareMeter", Math.round(p.get("PropertyPrice").getAsDouble() / p.get("PropertySpace").getAsDouble()));
        }
        for (JsonObject s : select("Products", null))
            join(s, "Categories", "ShopOnlineCategoryID");
        for (JsonObject n : select("Notifications", null)) {
            JsonObject p = find("Properties", "PropertyID", n.get("PropertyID").getAsString());
            if (p != null) n.add("ImgFile", p.get("PropertyImagePath"));
        }

        routes.put("api/User/UserRegister", (q, b) -> register(q));
        routes.put("api/User/Login", (q, b) -> {
            JsonObject u = find("Users", "Email", q.get("userEmail"));
            if (u == null || !u.get("Pass").getAsString().equals(q.get("pass"))) return record(null);
            if (q.containsKey("langId")) u.addProperty("LangId", num(q, "langId"));
            u.addProperty("RegId", q.get("regId"));
            return record(u);
        });
        routes.put("api/User/SetUserCity", (q, b) -> {
            JsonObject u = user(q);
            if (u == null) return record(null);
            u.addProperty("LangId", num(q, "langId"));
            u.addProperty("CityID", num(q, "CityID"));
            return record(u);
        });
        routes.put("api/User/ActivateUser", (q, b) -> {
            JsonObject u = user(q);
            if (u == null || !u.has("Code") || !u.get("Code").getAsString().equals(q.get("code"))) return record(null);
            u.remove("Code");
            u.addProperty("isActive", true);
            u.addProperty("Imei", q.get("imei"));
            return record(u);
        });
        routes.put("api/User/UpdateUserProfile", (q, b) -> {
            JsonObject u = user(q), other = find("Users", "Email", q.get("email"));
            if (u == null || other != null && other != u || !empty(q.get("email")) && !q.get("email").contains("@")) return record(null);
            String[][] fields = {{"firstname", "Firstname"}, {"lastname", "Lastname"}, {"username", "Username"}, {"email", "Email"}, {"pass", "Pass"}};
            for (String[] f : fields)
                if (!empty(q.get(f[0]))) u.addProperty(f[1], q.get(f[0]));
            return record(u);
        });
        routes.put("api/User/UpdateUserNotification", (q, b) -> {
            JsonObject u = find("Users", "UserID", q.get("userId"));
            if (u != null) u.addProperty("AllowNotification", num(q, "allowNotification"));
            return ack(u != null);
        });
        routes.put("api/User/UpdateUserLanguage", (q, b) -> {
            JsonObject u = user(q);
            if (u != null) u.addProperty("LangId", num(q, "langId"));
            return ack(u != null);
        });
        routes.put("api/User/ForgetPassword", (q, b) -> {
            JsonObject u = find("Users", "Email", q.get("email"));
            if (u != null) u.addProperty("ResetCode", send(q.get("email"), "Your Manzely password reset code is "));
            return ack(u != null);
        });
        routes.put("api/User/ChangePassword", (q, b) -> {
            JsonObject u = find("Users", "Email", q.get("email"));
            if (u == null) return ack("3");
            if (!u.has("ResetCode") || !u.get("ResetCode").getAsString().equals(q.get("code")) || empty(q.get("NewPassword"))) return ack("2");
            u.remove("ResetCode");
            u.addProperty("Pass", q.get("NewPassword"));
            return ack("1");
        });
        routes.put("api/User/UpdateUserImage", (q, b) -> {
            JsonObject r = json(b), u = user(str(r, "UserId"), str(r, "UserToken"));
            try {
                byte[] photo = Base64.getDecoder().decode(str(r, "encodedImageStr"));
                if (u == null || photo.length == 0) return ack(false);
                photos.put(u.get("UserID").getAsInt(), photo);
                u.addProperty("UserImage", "user" + u.get("UserID").getAsInt() + ".jpg");
                return ack(true);
            } catch (IllegalArgumentException e) {
                return ack(false);
            }
        });
        routes.put("api/LoanCalculator/CalculateLoan", (q, b) -> {
            JsonObject r = json(b);
            boolean ok = user(str(r, "UserId"), str(r, "UserToken")) != null && str(r, "Email").contains("@");
            for (String k : new String[]{"Email", "Firstname", "Lastname", "PhoneNumber", "ContactTime"})
                ok &= !str(r, k).trim().isEmpty();
            if (ok) loans.add(r);
            return ack(ok);
        });

        routes.put("api/Properties/GetAllProperties", (q, b) -> {
            int way = num(q, "PropertyOfferedWayID");
            double lat = dbl(q, "lat"), lng = dbl(q, "lng");
            return properties(user(q), select("Properties", p -> (way <= 1 || p.get("PropertyOfferedWayID").getAsInt() == way)
                    && (lat == 0 && lng == 0 || km(lat, lng, p) <= RADIUS_KM)));
        });
        routes.put("api/Properties/SearchProperties", (q, b) -> search(q));
        routes.put("api/Properties/GetPropertyByID", (q, b) -> {
            JsonObject p = find("Properties", "PropertyID", q.get("PropertyID"));
            return p == null ? null : properties(user(q), Collections.singletonList(p)).stream().findFirst().orElse(null);
        });
        routes.put("api/Properties/GetALLSearchedProperties", (q, b) -> properties(user(q), byIds(searched, user(q))));
        routes.put("api/Properties/GetAllViewedProperties", (q, b) -> properties(user(q), byIds(viewed, user(q))));
        routes.put("api/Properties/AddUserViewedProperty", (q, b) -> {
            JsonObject u = user(q), p = find("Properties", "PropertyID", q.get("propertyID"));
            if (u == null || p == null) return ack(false);
            p.addProperty("Views", num(p, "Views") + 1);
            remember(viewed, u, p.get("PropertyID").getAsInt());
            return ack(true);
        });
        routes.put("api/Properties/AddUserFavouriteProperty", (q, b) -> {
            JsonObject u = user(q);
            String type = q.get("FavouriteTypeID"), list = "1".equals(type) ? "Properties" : "2".equals(type) ? "Blogs" : null;
            if (u == null || list == null || find(list, "1".equals(type) ? "PropertyID" : "BlogID", q.get("FavouriteID")) == null) return ack(false);
            if ("true".equals(q.get("isFavourite"))) favourites(u).add(type + ":" + q.get("FavouriteID"));
            else favourites(u).remove(type + ":" + q.get("FavouriteID"));
            return ack(true);
        });
        routes.put("api/Properties/GetAllFavourits", (q, b) -> {
            JsonObject u = user(q);
            int type = num(q, "FavouriteTypeID");
            if (u == null || type != 1 && type != 2) return Collections.emptyList();
            List<JsonObject> all = type == 1 ? properties(u, select("Properties", null)) : marked(u, 2, "BlogID", select("Blogs", null));
            all.removeIf(o -> !o.get("IsFavourite").getAsBoolean());
            return all;
        });
        routes.put("api/Properties/GetAllNeighborhood", (q, b) ->
                user(q) == null ? Collections.emptyList() : select("Neighborhoods", n -> n.get("CityID").getAsString().equals(q.get("CityID"))));
        routes.put("api/Properties/GetAllPropertiesSearchCriteria", (q, b) -> {
            JsonObject u = user(q), r = new JsonObject();
            r.add("CitiesList", gson.toJsonTree(select("Areas", a -> u != null && a.get("CountryID").getAsInt() == num(u, "CityID"))));
            r.add("PropertyTypeList", gson.toJsonTree(select("PropertyTypes", t -> u != null)));
            r.add("PropertyBuildingStyleList", gson.toJsonTree(select("BuildingStyles", s -> u != null)));
            return r;
        });
        routes.put("api/Properties/GetUserNotifications", (q, b) -> {
            List<JsonObject> all = select("Notifications", n -> user(q) != null);
            all.sort(Comparator.comparing((JsonObject n) -> n.get("NotifDate").getAsString()).reversed());
            return all;
        });
        routes.put("Api/Properties/GetAllNearestPropertiesPlaces", (q, b) -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject p : select("Properties", null)) {
                JsonObject n = new JsonObject();
                n.add("Name", p.get("PropertyTitleEn"));
                n.add("Type", p.get("PropertyTypeEnName"));
                n.add("Title", p.get("PropertyAddressEn"));
                n.add("lat", p.get("lat"));
                n.add("lng", p.get("lng"));
                all.add(n);
            }
            return all;
        });
        routes.put("api/Blogs/GetAllBlogs", (q, b) -> marked(user(q), 2, "BlogID", select("Blogs", null)));
        routes.put("api/Architects/GetAllArchitects", (q, b) -> select("Architects", a -> user(q) != null));
        routes.put("api/Engineers/GetAllEngineers", (q, b) -> select("Engineers", e -> user(q) != null));
        routes.put("api/InteriorDesigners/GetAllDesingers", (q, b) -> select("Designers", d -> user(q) != null));
        routes.put("api/ShopOnline/GetShopOnlineHomeScreen", (q, b) -> {
            JsonObject r = new JsonObject();
            r.add("FeaturedShopOnlineList", gson.toJsonTree(select("Products", s -> user(q) != null && s.get("Featured").getAsBoolean())));
            r.add("AdsShopOnlineList", gson.toJsonTree(select("Ads", a -> user(q) != null)));
            return r;
        });
        routes.put("api/ShopOnline/GetShopOnlineDetails", (q, b) ->
                user(q) == null ? null : find("Products", "ShopOnlineID", q.get("ShopOnlineID")));
        routes.put("api/ShopOnline/GetAllShopOnlineByCategory", (q, b) -> {
            List<JsonObject> all = select("Products", s -> user(q) != null && s.get("ShopOnlineCategoryID").getAsString().equals(q.get("ShopOnlineCategoryID")));
            int sort = num(q, "SortTypeID");
            if (sort == 1) all.sort(Comparator.comparing((JsonObject s) -> s.get("Price").getAsDouble()));
            if (sort == 2) all.sort(Comparator.comparing((JsonObject s) -> s.get("TitleEn").getAsString(), String.CASE_INSENSITIVE_ORDER));
            if (sort == 3) all.sort(Comparator.comparing((JsonObject s) -> s.get("Date").getAsString()).reversed());
            return all;
        });
    }

    public static BackendServer start(int port) throws IOException {
        BackendServer server = new BackendServer();
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.http.createContext("/", server::handle);
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The value for the app's manzely.server system property. */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Manzely backend stand-in at " + server.url() + " (run the app with -Dmanzely.server=" + server.url() + ")");
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), type = "application/json; charset=utf-8";
        Route route = path.startsWith("/MazelyAPI/") ? routes.get(path.substring(11)) : null;
        File file = new File(dir, "images/" + path.substring(Math.min(path.length(), 12)));
        int status = 200;
        byte[] out;
        try {
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            if (route != null && down.contains(path.substring(11))) {
                status = 503;
                out = "{}".getBytes(StandardCharsets.UTF_8);
            } else if (route != null) {
                String body = new String(read(ex.getRequestBody()), StandardCharsets.UTF_8);
                synchronized (this) {
                    out = gson.toJson(route.answer(q, body)).getBytes(StandardCharsets.UTF_8);
                }
            } else if (path.equals("/v2/venues/search")) {
                JsonObject r;
                synchronized (this) {
                    r = venues(q);
                }
                status = r.getAsJsonObject("meta").get("code").getAsInt();
                out = gson.toJson(r).getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith("/ci/manzely/") && !path.contains("..") && file.isFile()) {
                type = path.endsWith(".png") ? "image/png" : "image/jpeg";
                out = Files.readAllBytes(file.toPath());
            } else {
                status = 404;
                type = "text/plain";
                out = "Not found".getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            type = "text/plain";
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private Object register(Map<String, String> q) {
        String email = q.get("email");
        if (empty(email) || !email.contains("@") || empty(q.get("pass"))) return record(null);
        JsonObject u = find("Users", "Email", email);
        if (u != null && u.get("isActive").getAsBoolean()) return record(u);
        if (u == null) {
            u = new JsonObject();
            u.addProperty("UserID", data.getAsJsonArray("Users").size() + 1);
            u.addProperty("Username", "");
            u.addProperty("Email", email);
            u.addProperty("isActive", false);
            u.addProperty("LangId", 2);
            u.addProperty("UserToken", UUID.randomUUID().toString());
            u.addProperty("UserImage", "");
            u.addProperty("CityID", 2);
            u.addProperty("AllowNotification", 1);
            data.getAsJsonArray("Users").add(u);
        }
        String[][] fields = {{"firstname", "Firstname"}, {"lastname", "Lastname"}, {"msisdn", "Msisdn"}, {"pass", "Pass"},
                {"simId", "SimId"}, {"imei", "Imei"}, {"regId", "RegId"}, {"deviceType", "DeviceType"}};
        for (String[] f : fields)
            u.addProperty(f[1], q.get(f[0]));
        u.addProperty("Code", send(email, "Your Manzely activation code is "));
        return record(u);
    }

    private List<JsonObject> search(Map<String, String> q) {
        JsonObject u = user(q);
        if (u == null) return Collections.emptyList();
        String[][] ids = {{"CityID", "CountryID"}, {"AreaID", "CityID"}, {"PropertyTypeID", "PropertyTypeID"}, {"PropertyBuildingtypeID", "PropertyStyleBuildingID"}};
        String[][] ranges = {{"Minarea", "MaxArea", "PropertySpace"}, {"MinBedroom", "MaxBedroom", "NoOfBedrooms"}, {"MinPrice", "MaxPrice", "PropertyPrice"}};
        int way = num(q, "PropertyOfferedWayID");
        List<JsonObject> found = select("Properties", p -> {
            boolean ok = way <= 1 || p.get("PropertyOfferedWayID").getAsInt() == way;
            for (String[] id : ids)
                ok &= num(q, id[0]) == 0 || num(q, id[0]) == p.get(id[1]).getAsInt();
            for (String[] r : ranges) {
                double v = p.get(r[2]).getAsDouble(), min = dbl(q, r[0]), max = dbl(q, r[1]);
                ok &= (min == 0 || v >= min) && (max == 0 || v <= max);
            }
            return ok;
        });
        if (num(q, "FilterTypeID") == 2) found.sort(Comparator.comparing((JsonObject p) -> num(p, "Views")).reversed());
        else found.sort(Comparator.comparing((JsonObject p) -> p.get("Date").getAsString()).reversed());
        for (int i = found.size() - 1; i >= 0; i--)
            remember(searched, u, found.get(i).get("PropertyID").getAsInt());
        return properties(u, found);
    }

    /**
     * Answers a venue search from the Venues list in data.json and ignores the client credentials
     * that Foursquare's real endpoint requires; the real service refuses a request that comes
     * without them.
     */
    private JsonObject venues(Map<String, String> q) {
        JsonObject r = new JsonObject(), meta = new JsonObject(), response = new JsonObject();
        r.add("meta", meta);
        r.add("response", response);
        String[] ll = String.valueOf(q.get("ll")).split(",");
        List<String> categories = Arrays.asList(String.valueOf(q.get("categoryId")).split(","));
        try {
            double lat = Double.parseDouble(ll[0]), lng = Double.parseDouble(ll[1]), radius = dbl(q, "radius");
            // The categoryId parameter is required here: without it the list holds only "null" and
            // no venue matches, whereas the real search treats it as optional and returns venues
            // of any category. A venue also counts only when the id of its first category is
            // listed, while the real service also matches venues in subcategories of a listed
            // category.
            response.add("venues", gson.toJsonTree(select("Venues", v -> categories.contains(
                    v.getAsJsonArray("categories").get(0).getAsJsonObject().get("id").getAsString())
                    && (radius == 0 || km(lat, lng, v.getAsJsonObject("location")) * 1000 <= radius))));
            meta.addProperty("code", 200);
        } catch (RuntimeException e) {
            meta.addProperty("code", 400);
            meta.addProperty("errorType", "param_error");
        }
        return r;
    }

    private JsonObject user(Map<String, String> q) {
        return user(q.get("userId"), q.get("userToken"));
    }

    private JsonObject user(String id, String token) {
        JsonObject u = find("Users", "UserID", id);
        return u != null && u.get("UserToken").getAsString().equals(token) ? u : null;
    }

    private static JsonObject record(JsonObject u) {
        JsonObject r = new JsonObject();
        r.addProperty("UserID", 0);
        if (u != null)
            for (String k : RECORD) r.add(k, u.get(k));
        return r;
    }

    private static JsonObject ack(boolean ok) {
        return ack(ok ? "True" : "False");
    }

    private static JsonObject ack(String code) {
        JsonObject r = new JsonObject();
        r.addProperty("ResultCode", code);
        r.addProperty("ResultDesc", code);
        return r;
    }

    /** Puts a new code in the outbox (and the log), as the real server mails it, and returns it. */
    private String send(String to, String text) {
        String code = String.valueOf(1000 + random.nextInt(9000));
        outbox.add(new Message(to, text + code));
        System.out.println("Mail to " + to + ": " + text + code);
        return code;
    }

    private Set<String> favourites(JsonObject u) {
        return favourites.computeIfAbsent(u.get("UserID").getAsInt(), k -> new HashSet<>());
    }

    private List<JsonObject> properties(JsonObject u, List<JsonObject> list) {
        return marked(u, 1, "PropertyID", list);
    }

    /** Copies of the items, each with IsFavourite for the user; none for an unknown user. */
    private List<JsonObject> marked(JsonObject u, int type, String key, List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : u == null ? Collections.<JsonObject>emptyList() : list) {
            JsonObject c = o.deepCopy();
            c.addProperty("IsFavourite", favourites(u).contains(type + ":" + o.get(key).getAsString()));
            out.add(c);
        }
        return out;
    }

    private static void remember(Map<Integer, LinkedList<Integer>> log, JsonObject u, Integer id) {
        LinkedList<Integer> ids = log.computeIfAbsent(u.get("UserID").getAsInt(), k -> new LinkedList<>());
        ids.remove(id);
        ids.addFirst(id);
    }

    private List<JsonObject> byIds(Map<Integer, LinkedList<Integer>> log, JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        for (Integer id : u == null ? Collections.<Integer>emptyList() : log.getOrDefault(u.get("UserID").getAsInt(), new LinkedList<>()))
            out.add(find("Properties", "PropertyID", id.toString()));
        return out;
    }

    private List<JsonObject> select(String list, Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(list))
            if (filter == null || filter.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        return out;
    }

    private JsonObject find(String list, String key, String value) {
        List<JsonObject> found = select(list, o -> o.has(key) && o.get(key).getAsString().equals(value));
        return found.isEmpty() ? null : found.get(0);
    }

    /** Copies the fields of the item of the list whose key matches the object's. */
    private void join(JsonObject o, String list, String key) {
        JsonObject match = find(list, key, o.get(key).getAsString());
        if (match != null)
            for (Map.Entry<String, JsonElement> e : match.entrySet()) o.add(e.getKey(), e.getValue());
    }

    private static double km(double lat, double lng, JsonObject o) {
        double la = Math.toRadians(o.get("lat").getAsDouble()), lb = Math.toRadians(lat);
        double h = Math.pow(Math.sin((la - lb) / 2), 2)
                + Math.cos(la) * Math.cos(lb) * Math.pow(Math.sin(Math.toRadians(o.get("lng").getAsDouble() - lng) / 2), 2);
        return 12742 * Math.asin(Math.sqrt(h));
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static int num(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsInt() : 0;
    }

    private static int num(Map<String, String> q, String key) {
        return (int) dbl(q, key);
    }

    private static double dbl(Map<String, String> q, String key) {
        try {
            return Double.parseDouble(q.get(key));
        } catch (NullPointerException | NumberFormatException e) {
            return 0;
        }
    }

    private static JsonObject json(String body) {
        try {
            return new JsonParser().parse(body).getAsJsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
        return q;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
