/* Stands in for the app's backend servers: one HTTP server that routes by path, ignores the host, and keeps its state in a Store. */
package replacement;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class ReplacementServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static volatile Store current;

    private final HttpServer server;
    private final ExecutorService executor;
    private final Store store;
    private final Network network;

    private ReplacementServer(int port) throws IOException {
        store = Store.load();
        network = new Network(store);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "replacement-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server with a freshly seeded store; port 0 picks a free port. */
    public static ReplacementServer start(int port) {
        try {
            ReplacementServer s = new ReplacementServer(port);
            current = s.store;
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The store of the most recently started server. */
    public static Store store() {
        return current;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8089).url());
    }

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        JsonElement reply;
        try {
            Call c = new Call(ex);
            if (c.at("GET", "speedtest/download")) {
                download(ex, c.num("size"));
                return;
            }
            if (c.at("GET", "images/support/*")) {
                icon(ex, c.arg(0));
                return;
            }
            synchronized (store) {
                reply = route(c);
            }
        } catch (Store.Fail f) {
            code = f.code;
            reply = error(f.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 500;
            reply = error("Internal error: " + e);
        }
        send(ex, code, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String contentType, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonElement route(Call c) {
        if (c.at("POST", "login")) return store.login(c.obj(), false);
        if (c.at("POST", "bss/idm/authenticate")) return store.login(c.obj(), true);
        if (c.at("POST", "user")) return store.createUser(c.obj());
        if (c.at("POST", "password/reset")) return store.resetPassword(c.q("email"));
        if (c.at("GET", "products")) return store.products();
        if (c.at("GET", "supportGroups.json")) return store.supportGroups();
        if (c.at("POST", "support/ticket")) return store.ticket(c.optionalUser(), c.obj(), c.ex.getRequestHeaders().getFirst("g-recaptcha-response"));
        if (c.at("GET", "network/check")) return network.check(c.remote());
        if (c.at("GET", "data/2.5/weather")) return network.weather(c.num("lat"), c.num("lon"));

        if (c.at("POST", "order")) return store.dummyOrder(c.user(), c.obj());
        if (c.at("POST", "logout")) return store.logout(c.user(), c.token());
        if (c.at("GET", "profile")) return store.profile(c.user(), c.token());
        if (c.at("GET", "services/usage")) return store.usage(c.user());
        if (c.at("PATCH", "user/*")) return store.updateUser(c.user(), c.arg(0), c.obj(), c.token());
        if (c.at("GET", "acceptance/prod")) return store.acceptance(c.user(), c.q("application"), c.q("product"), c.q("version"));
        if (c.at("POST", "acceptance/prod") || c.at("POST", "acceptance")) return store.accept(c.user(), c.obj());
        if (c.at("GET", "billing/bill")) return store.bills(c.user());
        if (c.at("GET", "billing/bill/*")) return store.billPdf(c.user(), c.arg(0));
        if (c.at("GET", "billing/payment_method")) return store.paymentMethod(c.user());
        if (c.at("POST", "billing/checkout")) return store.checkout(c.user(), c.obj());
        if (c.at("POST", "bss/pg/payments/checkout")) return store.arrearsCheckout(c.user(), c.obj());
        if (c.at("GET", "bss/pg/payments/*/status")) return store.arrearsStatus(c.user(), c.arg(0));
        if (c.at("GET", "service/*")) return store.service(c.user(), c.arg(0));
        if (c.at("PATCH", "service/*")) return store.modifyService(c.user(), c.arg(0), c.obj());
        if (c.at("GET", "devices/sim/*")) return store.simLogo(c.user(), c.arg(0));
        if (c.at("GET", "devices/phone/*")) return store.phone(c.user(), c.arg(0));
        if (c.at("GET", "order/*")) return store.order(c.user(), c.arg(0));
        if (c.at("DELETE", "order/*/cancel")) return store.cancelOrder(c.user(), c.arg(0));
        if (c.at("GET", "courier/orderstatus/*")) return store.courierStatus(c.user(), c.arg(0));
        if (c.at("GET", "devops/erica/status")) return store.ricaStatus(c.user(), c.q("order_number"));
        if (c.at("GET", "devops/erica/whitelist") || c.at("GET", "devops/gateway/whitelist")) return store.whitelist(c.user(), c.query);
        if (c.at("GET", "devops/coverage") && c.user() != null) return network.coverage(c.num("lat"), c.num("lon"), c.q("type"));

        if (c.at("POST", "bss/idm/characteristic")) return store.characteristic(c.idmUser(), c.obj());
        if (c.at("POST", "bss/idm/account/getstatus")) return store.accountStatus(c.idmUser(), c.obj());
        if (c.at("POST", "bss/idm/account/status")) return store.accountAction(c.idmUser(), c.obj());
        if (c.at("GET", "bss/idm/account/getbill")) return store.billRuns(c.idmUser());
        if (c.at("GET", "bss/idm/state/subscriber/*")) return network.subscriber(c.idmUser(), c.arg(0));
        if (c.at("GET", "bss/idm/state/findbyenodeb/*") && c.idmUser() != null) return network.cells(c.arg(0));
        if (c.at("POST", "bss/idm/state/findnearbysquare") && c.idmUser() != null) return network.square(c.obj());
        if (c.at("POST", "bss/idm/alarms/nearby") && c.idmUser() != null) return network.nearbyAlarms(c.obj());
        if (c.at("POST", "bss/idm/alarms/state") && c.idmUser() != null) return network.siteState(c.json());
        if (c.at("POST", "bss/idm/rsrp") && c.idmUser() != null) return network.towerRsrp(c.obj());
        throw new Store.Fail(404, "not found");
    }

    private static void download(HttpExchange ex, double size) throws IOException {
        long n = (long) Math.max(0, Math.min(size, 200_000_000L));
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.sendResponseHeaders(200, n == 0 ? -1 : n);
        byte[] chunk = new byte[65536];
        try (OutputStream out = ex.getResponseBody()) {
            for (long left = n; left > 0; left -= chunk.length) {
                out.write(chunk, 0, (int) Math.min(chunk.length, left));
            }
        }
    }

    /** A support tile's icon: a plain disc in a colour of its own name, as a PNG. */
    private static void icon(HttpExchange ex, String name) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.7f, 0.75f)));
        g.fillOval(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(ex, 200, "image/png", png.toByteArray());
    }

    private static JsonObject error(String message) {
        JsonObject o = Store.obj("message", message);
        o.addProperty("error", message);
        return o;
    }

    /** One request: method (honouring X-HTTP-Method-Override), path segments, query and body text. */
    private final class Call {
        final HttpExchange ex;
        final String method;
        final String[] segments;
        final Map<String, String> query = new HashMap<>();
        final String text;
        final List<String> args = new ArrayList<>();

        Call(HttpExchange ex) throws IOException {
            this.ex = ex;
            String override = ex.getRequestHeaders().getFirst("X-HTTP-Method-Override");
            method = (override != null ? override : ex.getRequestMethod()).toUpperCase();
            segments = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/+");
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    query.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
            text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        }

        boolean at(String verb, String pattern) {
            String[] parts = pattern.split("/");
            if (!method.equals(verb) || parts.length != segments.length) {
                return false;
            }
            args.clear();
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].equals("*")) {
                    args.add(segments[i]);
                } else if (!parts[i].equals(segments[i])) {
                    return false;
                }
            }
            return true;
        }

        String arg(int i) {
            return args.get(i);
        }

        String q(String key) {
            return query.getOrDefault(key, "");
        }

        double num(String key) {
            try {
                return Double.parseDouble(q(key));
            } catch (NumberFormatException e) {
                throw new Store.Fail(400, key + " must be a number");
            }
        }

        JsonElement json() {
            try {
                return JsonParser.parseString(text);
            } catch (RuntimeException e) {
                throw new Store.Fail(400, "The body is not valid JSON");
            }
        }

        JsonObject obj() {
            JsonElement body = json();
            if (!body.isJsonObject()) {
                throw new Store.Fail(400, "A JSON object body is expected");
            }
            return body.getAsJsonObject();
        }

        /** The Authorization header without an optional "Bearer " prefix. */
        String token() {
            String a = ex.getRequestHeaders().getFirst("Authorization");
            a = a == null ? "" : a.trim();
            return a.regionMatches(true, 0, "Bearer ", 0, 7) ? a.substring(7).trim() : a;
        }

        JsonObject user() {
            return store.userByToken(token(), false);
        }

        JsonObject idmUser() {
            return store.userByToken(token(), true);
        }

        JsonObject optionalUser() {
            try {
                return user();
            } catch (Store.Fail f) {
                return null;
            }
        }

        String remote() {
            InetAddress a = ex.getRemoteAddress().getAddress();
            return a.isLoopbackAddress() ? "127.0.0.1" : a.getHostAddress();
        }

        private String decode(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }
    }
}
