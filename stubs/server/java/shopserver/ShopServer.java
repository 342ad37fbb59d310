/*
 * Loads the catalogue once, gives each subcategory its parent's id as category_id, and serves on a
 * free loopback port, which tests read from port(), with four handler threads. A request whose
 * path contains /images/ is answered from resources before the down check, so pictures still load
 * while calls are refused. Other calls first take a body queued by answerNext for their name
 * without .php, once; otherwise the URL-encoded form is parsed with repeated keys kept in order,
 * so type[] and its sibling arrays line up by index, and a missing field reads as an empty string.
 * Unknown names get 404. Stored users, orders, SMS and queued bodies are touched only under the
 * server's lock, as the handler threads share them.
 */
package shopserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the shop's HTTP API (the real server cannot be had): answers the RegisterAPI calls
 * that the screens make from the catalogue in catalogue.json and from what earlier calls stored
 * (users, orders, the SMS it would send), one line of JSON each, and serves the placeholder
 * pictures under images/. Calls are routed on the last segment of the request path.
 */
public final class ShopServer {

    private static final String[] USER_FIELDS = {"name", "mobile", "email", "street", "state", "city", "address",
            "locality", "country", "pincode", "billing_name", "billing_mobile", "billing_email", "billing_street",
            "billing_state", "billing_city", "billing_address", "billing_locality", "billing_pincode", "billing_country"};

    private final JsonObject catalogue;
    private final HttpServer http;
    /** Users by mobile; orders by user id; the last SMS by mobile. */
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, JsonArray> orders = new LinkedHashMap<>();
    private final Map<String, String> sms = new LinkedHashMap<>();
    private int bookings;
    /** The body that the next call of a name gets in place of its answer, as a shop in trouble sends. */
    private final Map<String, String> nextBody = new LinkedHashMap<>();
    /** While down, every call is refused (503) as by a shop out of reach, and counted in refused. */
    public volatile boolean down;
    public final AtomicInteger refused = new AtomicInteger();

    public ShopServer() throws IOException {
        try (InputStream in = resource("catalogue.json")) {
            catalogue = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        }
        // each subcategory names its category, as the screens that pick a design screen read it
        for (String list : new String[]{"products", "custom"}) {
            for (JsonElement category : catalogue.getAsJsonArray(list)) {
                for (JsonElement sub : category.getAsJsonObject().getAsJsonArray("subcategory")) {
                    sub.getAsJsonObject().add("category_id", category.getAsJsonObject().get("id"));
                }
            }
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.createContext("/", this::handle);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public synchronized void answerNext(String call, String body) {
        nextBody.put(call, body);
    }

    /** The last SMS sent to that mobile, as its owner would read it; null when none. */
    public synchronized String smsTo(String mobile) {
        return sms.get(mobile);
    }

    /** What the server stores of the user with that mobile; null when unknown. */
    public synchronized JsonObject user(String mobile) {
        return users.get(mobile);
    }

    /** The orders booked for that user id; null when none. */
    public synchronized JsonArray orders(String userId) {
        return orders.get(userId);
    }

    private static InputStream resource(String name) {
        return ShopServer.class.getResourceAsStream("/shopserver/" + name);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String call = path.substring(path.lastIndexOf('/') + 1);
        if (path.contains("/images/")) {
            try (InputStream in = resource("images/" + call)) {
                send(exchange, in == null ? 404 : 200, in == null ? new byte[0] : in.readAllBytes(), "image/png");
            }
            return;
        }
        if (down) {
            refused.incrementAndGet();
            send(exchange, 503, new byte[0], "text/html");
            return;
        }
        synchronized (this) {
            String body = nextBody.remove(call.replace(".php", ""));
            if (body != null) {
                send(exchange, 200, body.getBytes(StandardCharsets.UTF_8), "text/html");
                return;
            }
        }
        Map<String, List<String>> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        JsonObject reply = answer(call.replace(".php", ""), form);
        send(exchange, reply == null ? 404 : 200, ((reply == null ? "" : reply.toString()) + "\n").getBytes(StandardCharsets.UTF_8), "text/html");
    }

    private synchronized JsonObject answer(String call, Map<String, List<String>> form) {
        JsonObject out = new JsonObject();
        switch (call) {
            case "getproducts":
                return listing(catalogue.getAsJsonArray("products"));
            case "getcustom":
                return listing(catalogue.getAsJsonArray("custom"));
            case "getproductindividual":
            case "getcustomindividual":
                JsonArray one = new JsonArray();
                for (JsonElement category : catalogue.getAsJsonArray(call.equals("getcustomindividual") ? "custom" : "products")) {
                    if (category.getAsJsonObject().get("id").getAsString().equals(first(form, "id"))) {
                        one.add(category);
                    }
                }
                return one.size() == 0 ? flag(out, "false") : listing(one);
            case "getoptions": {
                JsonObject product = product(first(form, "subcatid"));
                JsonArray items = new JsonArray();
                if (product != null && product.has("options")) {
                    // one row per value, each naming its group
                    for (JsonElement group : product.getAsJsonArray("options")) {
                        JsonObject main = new JsonObject();
                        main.add("id", group.getAsJsonObject().get("id"));
                        main.add("product_option_name", group.getAsJsonObject().get("name"));
                        for (JsonElement value : group.getAsJsonObject().getAsJsonArray("values")) {
                            JsonObject option = new JsonObject();
                            option.add("option_name", value);
                            JsonObject row = new JsonObject();
                            row.add("optionsmain", main);
                            row.add("options", option);
                            items.add(row);
                        }
                    }
                }
                out.add("items", items);
                return flag(out, items.size() > 0 ? "true" : "false");
            }
            case "getpicofproduct": {
                JsonArray found = new JsonArray();
                JsonObject product = product(first(form, "id"));
                if (product != null) {
                    found.add(product);
                }
                out.add("product", found);
                return flag(out, found.size() > 0 ? "true" : "false");
            }
            case "promovalidate": {
                JsonElement percent = catalogue.getAsJsonObject("promos").get(first(form, "promocode").trim().toUpperCase());
                if (percent == null) {
                    return flag(out, "false");
                }
                JsonObject promo = new JsonObject();
                promo.addProperty("promocode", first(form, "promocode"));
                promo.add("discountpercentage", percent);
                out.add("out", promo);
                return flag(out, "true");
            }
            case "getotp":
                sms.put(first(form, "mobile"), "Your OTP is " + first(form, "otp"));
                return flag(out, "true");
            case "register": {
                String mobile = first(form, "number");
                if (mobile.isEmpty()) {
                    out.addProperty("status", "0");
                    return out;
                }
                JsonObject user = users.computeIfAbsent(mobile, this::newUser);
                out.addProperty("status", "1");
                out.add("id", user.get("id"));
                return out;
            }
            case "getuserdetails": {
                JsonObject user = users.get(first(form, "number"));
                if (user == null) {
                    out.addProperty("status", "0");
                    return out;
                }
                JsonObject details = user.deepCopy();
                details.addProperty("status", "1");
                return details;
            }
            case "updateuser": {
                JsonObject user = users.computeIfAbsent(first(form, "mobile"), this::newUser);
                for (String field : USER_FIELDS) {
                    user.addProperty(field, first(form, field));
                }
                out.addProperty("status", "1");
                return out;
            }
            case "book": {
                String bookingId = "B" + (++bookings);
                JsonArray booked = orders.computeIfAbsent(first(form, "userid"), id -> new JsonArray());
                List<String> types = form.getOrDefault("type[]", Collections.emptyList());
                for (int i = 0; i < types.size(); i++) {
                    JsonObject order = new JsonObject();
                    order.addProperty("id", String.valueOf(booked.size() + 1));
                    order.addProperty("bookingid", bookingId);
                    order.addProperty("promocode", first(form, "promocode"));
                    order.addProperty("promoamount", first(form, "promoamount"));
                    order.addProperty("type", types.get(i));
                    order.addProperty("categoryid", item(form, "categoryid[]", i));
                    order.addProperty("subcategoryid", item(form, "subcategoryid[]", i));
                    order.addProperty("productid", item(form, "productid[]", i));
                    order.addProperty("discountamount", item(form, "discountamount[]", i));
                    order.addProperty("discountid", item(form, "discountid[]", i));
                    order.addProperty("options", item(form, "options[]", i));
                    order.addProperty("amount", item(form, "amount[]", i));
                    order.addProperty("quantity", item(form, "quantity[]", i));
                    order.addProperty("thumbimage", item(form, "thumbimage[]", i));
                    order.addProperty("picselected", item(form, "image[]", i));
                    order.addProperty("picentire", item(form, "imagefull[]", i));
                    order.addProperty("status", "");
                    booked.add(order);
                }
                out.addProperty("bookingid", bookingId);
                return flag(out, "done");
            }
            case "myorders": {
                JsonArray booked = orders.get(first(form, "uid"));
                if (booked == null || booked.size() == 0) {
                    return flag(out, "false");
                }
                out.add("out", booked);
                return flag(out, "true");
            }
            default:
                return null;
        }
    }

    private JsonObject newUser(String mobile) {
        JsonObject user = new JsonObject();
        user.addProperty("id", String.valueOf(users.size() + 1));
        for (String field : USER_FIELDS) {
            user.addProperty(field, "");
        }
        user.addProperty("mobile", mobile);
        return user;
    }

    private JsonObject listing(JsonArray categories) {
        JsonObject out = new JsonObject();
        out.add("category", categories);
        return flag(out, "true");
    }

    private static JsonObject flag(JsonObject out, String value) {
        out.addProperty("value", value);
        return out;
    }

    private JsonObject product(String id) {
        for (JsonElement category : catalogue.getAsJsonArray("products")) {
            for (JsonElement sub : category.getAsJsonObject().getAsJsonArray("subcategory")) {
                for (JsonElement product : sub.getAsJsonObject().getAsJsonArray("product")) {
                    if (product.getAsJsonObject().get("id").getAsString().equals(id)) {
                        return product.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    private static Map<String, List<String>> form(String body) {
        Map<String, List<String>> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                form.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
            }
        }
        return form;
    }

    private static String first(Map<String, List<String>> form, String key) {
        return item(form, key, 0);
    }

    private static String item(Map<String, List<String>> form, String key, int index) {
        List<String> values = form.get(key);
        return values == null || index >= values.size() ? "" : values.get(index);
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
