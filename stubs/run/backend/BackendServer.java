/*
 * Stand-in for the app's own backend, which is not in this repository: serves NetworkApi's search
 * and detail endpoints from the catalogue file stubs/catalogue.json, and one placeholder image.
 */
package backend;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class BackendServer {

    public static final int PAGE_SIZE = 4;
    static final String CATALOGUE = "stubs/catalogue.json";
    static final String IMAGE = "stubs/placeholder.png";

    private final HttpServer server;
    private final List<JsonObject> products = new ArrayList<>();

    /**
     * Starts the server on serverIp, "host:port" as the database stand-in's data file gives it.
     */
    public static BackendServer start(String serverIp) throws IOException {
        String[] hostAndPort = serverIp.split(":");
        return new BackendServer(new InetSocketAddress(hostAndPort[0], Integer.parseInt(hostAndPort[1])));
    }

    /**
     * The server address that the database stand-in's data file gives under the node named node.
     */
    public static String configuredServerIp(String node) throws IOException {
        String file = System.getProperty(FirebaseDatabase.FILE_PROPERTY, FirebaseDatabase.DEFAULT_FILE);
        return read(file).getAsJsonObject().getAsJsonObject(node).get("serverIp").getAsString();
    }

    private BackendServer(InetSocketAddress address) throws IOException {
        for (JsonElement product : read(CATALOGUE).getAsJsonObject().getAsJsonArray("products")) {
            products.add(product.getAsJsonObject());
        }
        server = HttpServer.create(address, 0);
        server.createContext("/api/general/search", exchange -> {
            Map<String, List<String>> query = query(exchange);
            send(exchange, 200, search(first(query, "query"), Integer.parseInt(first(query, "page")),
                    first(query, "sorting"), query.getOrDefault("companies", new ArrayList<>()), host(exchange)));
        });
        server.createContext("/api/general/detail", exchange -> {
            Map<String, List<String>> query = query(exchange);
            JsonObject detail = detail(first(query, "url"), first(query, "company"), host(exchange));
            send(exchange, detail == null ? 404 : 200, detail == null ? "{}" : detail.toString());
        });
        server.createContext("/images/", exchange -> {
            byte[] image = Files.readAllBytes(Paths.get(IMAGE));
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, image.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(image);
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Products whose title holds every word of the query and whose store is among companies, in
     * the sorting's order, one page of them.
     */
    String search(String query, int page, String sorting, List<String> companies, String host) {
        String[] words = query.toLowerCase(Locale.ROOT).trim().split("\\s+");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject product : products) {
            String title = product.get("title").getAsString().toLowerCase(Locale.ROOT);
            boolean all = companies.contains(product.get("companyType").getAsString());
            for (String word : words) {
                all &= title.contains(word);
            }
            if (all) {
                found.add(product);
            }
        }
        Comparator<JsonObject> byPrice = Comparator.comparingDouble(product -> price(product.get("price").getAsString()));
        if ("INCREASING".equals(sorting)) {
            found.sort(byPrice);
        } else if ("DECREASING".equals(sorting)) {
            found.sort(byPrice.reversed());
        }
        JsonArray answer = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(found.size(), page * PAGE_SIZE); i++) {
            JsonObject product = found.get(i).deepCopy();
            product.remove("detail");
            product.addProperty("image", "http://" + host + "/" + product.get("image").getAsString());
            answer.add(product);
        }
        return answer.toString();
    }

    JsonObject detail(String url, String company, String host) {
        for (JsonObject product : products) {
            if (product.get("detailPage").getAsString().equals(url)
                    && product.get("companyType").getAsString().equals(company)) {
                JsonObject detail = product.getAsJsonObject("detail").deepCopy();
                JsonArray images = new JsonArray();
                for (JsonElement image : detail.getAsJsonArray("images")) {
                    images.add("http://" + host + "/" + image.getAsString());
                }
                detail.add("images", images);
                return detail;
            }
        }
        return null;
    }

    /**
     * A price as the stores write it, such as "1.299,90 TL".
     */
    static double price(String price) {
        return Double.parseDouble(price.replace("TL", "").trim().replace(".", "").replace(",", "."));
    }

    private static JsonElement read(String file) throws IOException {
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader);
        }
    }

    private static String host(HttpExchange exchange) {
        return exchange.getRequestHeaders().getFirst("Host");
    }

    private static Map<String, List<String>> query(HttpExchange exchange) throws IOException {
        Map<String, List<String>> query = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] keyAndValue = pair.split("=", 2);
            String value = keyAndValue.length > 1 ? URLDecoder.decode(keyAndValue[1], "UTF-8") : "";
            query.computeIfAbsent(URLDecoder.decode(keyAndValue[0], "UTF-8"), key -> new ArrayList<>()).add(value);
        }
        return query;
    }

    private static String first(Map<String, List<String>> query, String key) {
        List<String> values = query.get(key);
        return values == null ? "" : values.get(0);
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
