/* Stands in for the backend's data: an in-memory store seeded from stubs/server-data.json (used by ReplacementServer). */
package replacement;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Store {
    /** A refusal: the server answers with this HTTP code and {message}. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final List<String> HIDDEN = Arrays.asList("password", "account", "acceptances", "payment_method", "bills", "payments");
    private static final List<String> CLOSED = Arrays.asList("delivered", "order cancelled", "collected", "rica complete");

    final JsonObject data;
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> idmTokens = new HashMap<>();
    private final Map<String, JsonObject> checkouts = new LinkedHashMap<>();
    private final Map<String, JsonObject> ricaSessions = new HashMap<>();
    private final List<JsonObject> tickets = new ArrayList<>();
    private final List<JsonObject> characteristics = new ArrayList<>();
    private final List<String> passwordResets = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private int serial = 5000;

    Store(String seed) {
        Matcher m = Pattern.compile("\\$\\{daysAgo:(-?\\d+)}").matcher(seed);
        StringBuffer text = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(text, LocalDate.now().minusDays(Long.parseLong(m.group(1))).toString());
        }
        m.appendTail(text);
        data = JsonParser.parseString(text.toString()).getAsJsonObject();
    }

    static Store load() {
        try {
            return new Store(new String(Files.readAllBytes(Paths.get(System.getProperty("server.data", "stubs/server-data.json"))), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // ---- hooks for tests ----

    /** Marks a checkout paid (as the card gateway would) and applies it to its order or arrears. */
    public synchronized void markPaid(String checkoutId) {
        JsonObject c = checkout(checkoutId);
        c.addProperty("state", "paid");
        JsonObject u = userById(str(c, "user_id"));
        double amount = c.get("amount").getAsDouble();
        String type = str(c, "type");
        if (type.equals("order")) {
            JsonObject o = find(u.getAsJsonArray("orders"), "id", str(c, "order_id"));
            o.addProperty("status", "order processed");
            addPayment(u, str(o, "order_number"), "ORDER", amount);
        } else if (type.equals("arrears")) {
            JsonObject acc = u.getAsJsonObject("account");
            double left = Math.max(0, acc.get("amount").getAsDouble() - amount);
            acc.addProperty("amount", left);
            JsonObject bill = find(u.getAsJsonArray("bills"), "bill_number", str(c, "invoice_id"));
            if (bill != null) {
                bill.addProperty("bill_amount_due", money(left));
                bill.addProperty("current_balance", money(left));
                bill.addProperty("bill_status", left == 0 ? "paid" : "overdue");
            }
            if (left == 0) {
                acc.addProperty("state", "ACTIVE");
                acc.addProperty("billing_state", "ACTIVE");
                acc.add("pay_promise_date", JsonNull.INSTANCE);
            }
            addPayment(u, str(c, "invoice_id"), "CARD", amount);
        }
    }

    /** Marks a checkout declined. */
    public synchronized void markFailed(String checkoutId) {
        checkout(checkoutId).addProperty("state", "failed");
    }

    /** Id of the newest checkout, or null. */
    public synchronized String latestCheckout() {
        String last = null;
        for (String id : checkouts.keySet()) {
            last = id;
        }
        return last;
    }

    public synchronized List<JsonObject> tickets() {
        return new ArrayList<>(tickets);
    }

    /** The device characteristics sent so far, each with the id of its user. */
    public synchronized List<JsonObject> characteristics() {
        return new ArrayList<>(characteristics);
    }

    /** The stored user (live object), or null. */
    public synchronized JsonObject user(String email) {
        return userByEmail(email);
    }

    /** Signs a user in without a request and returns the token. */
    public synchronized String issueToken(String email) {
        String token = newToken();
        tokens.put(token, str(userByEmail(email), "id"));
        return token;
    }

    // ---- accounts ----

    JsonObject userByToken(String token, boolean idm) {
        String id = (idm ? idmTokens : tokens).get(token);
        if (id == null) {
            throw new Fail(401, "Invalid or missing token");
        }
        return userById(id);
    }

    JsonObject login(JsonObject body, boolean idm) {
        JsonObject auth = body.has("auth") ? body.getAsJsonObject("auth") : new JsonObject();
        JsonObject u = userByEmail(str(auth, "email"));
        if (u == null || !str(u, "password").equals(str(auth, "password"))) {
            throw new Fail(401, "Incorrect email or password");
        }
        String token = newToken();
        (idm ? idmTokens : tokens).put(token, str(u, "id"));
        return obj("token", token);
    }

    JsonObject createUser(JsonObject body) {
        JsonObject in = body.has("user") ? body.getAsJsonObject("user") : new JsonObject();
        for (String k : new String[]{"first_name", "last_name", "email", "password", "phone"}) {
            if (str(in, k).isEmpty()) {
                throw new Fail(400, k + " is required");
            }
        }
        if (userByEmail(str(in, "email")) != null) {
            throw new Fail(409, "A user with this email already exists");
        }
        JsonObject u = new JsonObject();
        u.addProperty("id", nextId("u-"));
        for (String k : new String[]{"email", "password", "first_name", "last_name", "phone", "id_number"}) {
            u.addProperty(k, str(in, k));
        }
        JsonArray addresses = new JsonArray();
        if (in.has("ricaAddress")) {
            JsonObject a = new JsonObject();
            for (String k : new String[]{"street_number", "street_name", "suburb", "city", "province", "postal_code"}) {
                a.addProperty(k, str(in.getAsJsonObject("ricaAddress"), k));
            }
            addresses.add(a);
        }
        u.add("addresses", addresses);
        JsonObject acc = new JsonObject();
        acc.addProperty("state", "ACTIVE");
        acc.addProperty("amount", 0);
        acc.addProperty("invoice_id", "");
        acc.addProperty("tenure", 0);
        acc.addProperty("billing_state", "ACTIVE");
        acc.add("pay_promise_date", JsonNull.INSTANCE);
        u.add("account", acc);
        u.add("payment_method", JsonNull.INSTANCE);
        for (String k : new String[]{"acceptances", "services", "orders", "bills", "payments"}) {
            u.add(k, new JsonArray());
        }
        data.getAsJsonArray("users").add(u);
        String token = newToken();
        tokens.put(token, str(u, "id"));
        JsonObject r = obj("token", token);
        r.addProperty("id_user", str(u, "id"));
        return r;
    }

    JsonObject logout(JsonObject u, String token) {
        tokens.remove(token);
        JsonObject r = obj("msg", "logged out");
        r.addProperty("token", token);
        return r;
    }

    JsonObject resetPassword(String email) {
        if (userByEmail(email) == null) {
            throw new Fail(404, "No account uses this email address");
        }
        passwordResets.add(email);
        return obj("success", "password reset email sent");
    }

    JsonObject profile(JsonObject u, String token) {
        JsonObject p = u.deepCopy();
        for (String k : HIDDEN) {
            p.remove(k);
        }
        JsonArray services = new JsonArray();
        for (JsonElement s : u.getAsJsonArray("services")) {
            services.add(publicService(s.getAsJsonObject()));
        }
        p.add("services", services);
        JsonObject acc = u.getAsJsonObject("account");
        String state = str(acc, "state");
        p.addProperty("arrear_status", state.equals("OVERDUE") ? "Overdue" : state.equals("PTP") ? "PTP" : "");
        p.addProperty("arrear_amount", money(acc.get("amount").getAsDouble()));
        p.addProperty("token", token);
        JsonObject r = new JsonObject();
        r.add("user", p);
        return r;
    }

    JsonObject updateUser(JsonObject u, String id, JsonObject body, String token) {
        if (!id.equals(str(u, "id"))) {
            throw new Fail(404, "User not found");
        }
        JsonObject in = body.has("user") ? body.getAsJsonObject("user") : new JsonObject();
        if (!str(in, "password").isEmpty() && !str(in, "password").equals(str(u, "password"))) {
            throw new Fail(401, "Incorrect password");
        }
        JsonObject other = userByEmail(str(in, "email"));
        if (other != null && other != u) {
            throw new Fail(409, "A user with this email already exists");
        }
        for (String k : new String[]{"first_name", "last_name", "email", "phone"}) {
            if (!str(in, k).isEmpty()) {
                u.addProperty(k, str(in, k));
            }
        }
        return profile(u, token);
    }

    JsonObject acceptance(JsonObject u, String application, String product, String version) {
        for (JsonElement e : u.getAsJsonArray("acceptances")) {
            JsonObject a = e.getAsJsonObject();
            if (str(a, "application").equals(application) && str(a, "product").equals(product) && str(a, "version").equals(version)) {
                return a;
            }
        }
        throw new Fail(404, "Acceptance not found");
    }

    JsonObject accept(JsonObject u, JsonObject body) {
        String application = str(body, "application"), product = str(body, "product"), version = str(body, "version");
        if (application.isEmpty() || product.isEmpty()) {
            throw new Fail(400, "application and product are required");
        }
        try {
            acceptance(u, application, product, version);
        } catch (Fail notYet) {
            JsonObject a = obj("id", nextId("acc-"));
            a.addProperty("application", application);
            a.addProperty("product", product);
            a.addProperty("version", version);
            u.getAsJsonArray("acceptances").add(a);
            return obj("id", str(a, "id"));
        }
        throw new Fail(409, "Acceptance already exists");
    }

    // ---- IDM account ----

    JsonObject accountStatus(JsonObject u, JsonObject body) {
        requireOwnEmail(u, body);
        JsonObject acc = u.getAsJsonObject("account");
        JsonObject r = obj("accountState", str(acc, "state"));
        r.addProperty("amount", acc.get("amount").getAsDouble());
        r.addProperty("invoiceId", str(acc, "invoice_id"));
        r.add("tenure", acc.get("tenure"));
        r.addProperty("billingState", str(acc, "billing_state"));
        r.add("payPromiseDate", acc.get("pay_promise_date"));
        return r;
    }

    JsonObject accountAction(JsonObject u, JsonObject body) {
        requireOwnEmail(u, body);
        if (!str(body, "action").equals("ptp")) {
            throw new Fail(400, "Unknown action");
        }
        JsonObject acc = u.getAsJsonObject("account");
        if (!str(acc, "state").equals("OVERDUE")) {
            throw new Fail(409, "The account is not overdue");
        }
        acc.addProperty("state", "PTP");
        acc.addProperty("pay_promise_date", LocalDate.now().with(TemporalAdjusters.lastDayOfMonth()).toString());
        JsonObject r = obj("accountState", "PTP");
        r.add("payPromiseDate", acc.get("pay_promise_date"));
        return r;
    }

    JsonObject billRuns(JsonObject u) {
        JsonObject r = new JsonObject();
        r.add("billRunResponseList", u.getAsJsonArray("payments").deepCopy());
        return r;
    }

    JsonObject characteristic(JsonObject u, JsonObject body) {
        JsonObject c = body.deepCopy();
        c.addProperty("user_id", str(u, "id"));
        characteristics.add(c);
        return obj("message", "characteristics saved");
    }

    // ---- services ----

    JsonObject usage(JsonObject u) {
        JsonArray list = new JsonArray();
        for (JsonElement e : u.getAsJsonArray("services")) {
            JsonObject s = e.getAsJsonObject(), x = obj("id", str(s, "id"));
            for (String k : new String[]{"service_reference", "total_usage", "peak_usage", "offpeak_usage"}) {
                x.addProperty(k, str(s, k));
            }
            list.add(x);
        }
        JsonObject r = new JsonObject();
        r.add("services", list);
        return r;
    }

    JsonObject service(JsonObject u, String id) {
        return publicService(ownService(u, "id", id));
    }

    JsonObject modifyService(JsonObject u, String id, JsonObject body) {
        JsonObject s = ownService(u, "id", id);
        Map<String, String> cfg = new HashMap<>();
        try {
            for (JsonElement e : body.getAsJsonObject("product_configs").getAsJsonArray("configs")) {
                cfg.put(str(e.getAsJsonObject(), "name"), str(e.getAsJsonObject(), "value"));
            }
        } catch (RuntimeException e) {
            throw new Fail(400, "product_configs.configs is required");
        }
        JsonObject scheduled = s.has("scheduled_action") && s.get("scheduled_action").isJsonObject() ? s.getAsJsonObject("scheduled_action") : null;
        String kind = scheduled == null ? "" : str(scheduled, "action_type");
        switch (cfg.getOrDefault("action", "")) {
            case "cancel":
                if (scheduled != null) {
                    throw new Fail(409, "The service already has a scheduled " + kind);
                }
                JsonObject cancel = obj("action_type", "Cancellation");
                cancel.addProperty("scheduled_date", LocalDate.now().with(TemporalAdjusters.lastDayOfMonth()).toString());
                s.add("scheduled_action", cancel);
                JsonObject r = new JsonObject();
                r.add("response", cancel.deepCopy());
                return r;
            case "undo_cancel":
                if (!kind.equals("Cancellation")) {
                    throw new Fail(409, "No cancellation is scheduled for this service");
                }
                s.add("scheduled_action", JsonNull.INSTANCE);
                return obj("response", "Undo cancel API executed successfully");
            case "product_migration":
                JsonObject target = find(data.getAsJsonArray("products"), "id", cfg.getOrDefault("new_product", ""));
                if (target == null) {
                    throw new Fail(404, "Product not found");
                }
                if (kind.equals("Migration")) {
                    throw new Fail(409, "Error 96825: the service is already scheduled for migration");
                }
                if (scheduled != null) {
                    throw new Fail(409, "The service already has a scheduled " + kind);
                }
                JsonObject migration = obj("action_type", "Migration");
                migration.addProperty("new_product", str(target, "id"));
                s.add("scheduled_action", migration);
                return obj("response", "Product migration API executed successfully");
            case "migrate":
                if (body.getAsJsonObject("product_configs").has("value_adds")) {
                    s.add("addons", body.getAsJsonObject("product_configs").getAsJsonArray("value_adds").deepCopy());
                }
                if (cfg.containsKey("spend-limit")) {
                    setSpendLimit(s, cfg.get("spend-limit"));
                }
                if (cfg.containsKey("friendly_name")) {
                    if (cfg.get("friendly_name").trim().isEmpty()) {
                        throw new Fail(400, "The name can not be empty");
                    }
                    s.addProperty("name", cfg.get("friendly_name").trim());
                }
                return obj("response", "Migrate API executed successfully");
            default:
                throw new Fail(400, "Unknown action");
        }
    }

    private void setSpendLimit(JsonObject s, String value) {
        double limit;
        try {
            limit = Double.parseDouble(value);
        } catch (NumberFormatException e) {
            throw new Fail(400, "The spend limit must be a number");
        }
        JsonObject product = find(data.getAsJsonArray("products"), "id", str(s, "product_id"));
        JsonObject range = product == null ? null : product.getAsJsonObject("config").getAsJsonObject("spend-limit");
        if (range != null && (limit < Double.parseDouble(str(range, "min")) || limit > Double.parseDouble(str(range, "max")))) {
            throw new Fail(400, "The spend limit must be between R" + str(range, "min") + " and R" + str(range, "max"));
        }
        double consumed = Double.parseDouble(str(s, "spend_limit_consumed"));
        s.addProperty("spend_limit", plain(limit));
        s.addProperty("spend_limit_available", plain(Math.max(0, limit - consumed)));
    }

    JsonObject simLogo(JsonObject u, String associatedResource) {
        JsonObject s = ownService(u, "associated_resource", associatedResource);
        String tech = str(find(data.getAsJsonArray("products"), "id", str(s, "product_id")), "category");
        JsonObject r = obj("associated_resource", associatedResource);
        r.addProperty("brand_logo", svg(tech.isEmpty() ? "SIM" : tech));
        JsonObject w = new JsonObject();
        w.add("response", r);
        return w;
    }

    JsonObject phone(JsonObject u, String msisdn) {
        JsonObject n = ownService(u, "service_reference", msisdn).getAsJsonObject("network");
        boolean known = !str(n, "phone_model").equalsIgnoreCase("UNKNOWN");
        JsonObject r = obj("imei", known ? str(n, "imei") : "unknown");
        r.addProperty("phone_model", str(n, "phone_model"));
        r.addProperty("phone_image", svg(known ? str(n, "phone_model") : "?"));
        JsonObject w = new JsonObject();
        w.add("response", r);
        return w;
    }

    JsonObject ownService(JsonObject u, String key, String value) {
        JsonObject s = find(u.getAsJsonArray("services"), key, value);
        if (s == null) {
            throw new Fail(404, "Service not found");
        }
        return s;
    }

    private static JsonObject publicService(JsonObject s) {
        JsonObject c = s.deepCopy();
        c.remove("network");
        return c;
    }

    // ---- orders ----

    JsonObject dummyOrder(JsonObject u, JsonObject body) {
        String id = nextId("ord-");
        JsonObject o = obj("id", id);
        o.addProperty("order_number", String.valueOf(100000 + serial));
        o.addProperty("status", str(body, "status").isEmpty() ? "order processed" : str(body, "status"));
        o.addProperty("order_date", str(body, "orderDate").isEmpty() ? LocalDateTime.now().toString() : str(body, "orderDate"));
        o.addProperty("complete", body.has("complete") && body.get("complete").getAsBoolean());
        for (String k : new String[]{"deliveryAddress", "delivery", "total"}) {
            if (body.has(k)) {
                o.add(k, body.get(k));
            }
        }
        JsonArray lines = new JsonArray();
        if (body.has("order_lines")) {
            for (JsonElement e : body.getAsJsonArray("order_lines")) {
                JsonObject in = e.getAsJsonObject(), line = obj("category", "product");
                line.addProperty("product_id", str(in, "product_id"));
                line.addProperty("order_id", id);
                line.addProperty("amount", money(in.has("price") ? number(in.get("price")) : 0));
                line.add("product_configs", in.has("product_configs") ? in.get("product_configs") : JsonNull.INSTANCE);
                lines.add(line);
            }
        }
        o.add("order_lines", lines);
        u.getAsJsonArray("orders").add(o);
        JsonObject r = o.deepCopy();
        r.addProperty("user_id", str(u, "id"));
        return r;
    }

    JsonObject order(JsonObject u, String id) {
        JsonObject o = find(u.getAsJsonArray("orders"), "id", id);
        if (o == null) {
            throw new Fail(404, "Order not found");
        }
        return o;
    }

    JsonObject cancelOrder(JsonObject u, String id) {
        JsonObject o = order(u, id);
        if (CLOSED.contains(str(o, "status"))) {
            throw new Fail(409, "This order can not be cancelled (status: " + str(o, "status") + ")");
        }
        o.addProperty("status", "order cancelled");
        return obj("success", "order cancelled");
    }

    JsonObject orderByNumber(JsonObject u, String number) {
        JsonObject o = find(u.getAsJsonArray("orders"), "order_number", number);
        if (o == null) {
            throw new Fail(404, "order number does not exist");
        }
        return o;
    }

    JsonObject courierStatus(JsonObject u, String number) {
        JsonObject o = orderByNumber(u, number), r = obj("order_number", number);
        r.addProperty("status", str(o, "status"));
        return r;
    }

    /** The RICA system knows an order only after it was whitelisted. */
    JsonObject ricaStatus(JsonObject u, String number) {
        orderByNumber(u, number);
        JsonObject session = ricaSessions.get(number);
        if (session == null) {
            throw new Fail(404, "order number does not exist");
        }
        return session.deepCopy();
    }

    JsonObject whitelist(JsonObject u, Map<String, String> q) {
        for (String k : new String[]{"order_number", "first_name", "last_name", "id_number", "email", "mobile", "line1", "post_code"}) {
            if (q.getOrDefault(k, "").isEmpty()) {
                throw new Fail(400, "Missing parameter " + k);
            }
        }
        orderByNumber(u, q.get("order_number"));
        if (!q.get("email").equalsIgnoreCase(str(u, "email"))) {
            throw new Fail(400, "The email does not belong to the order's account");
        }
        String sid = newToken().substring(0, 16);
        JsonObject session = obj("status", "pending");
        session.addProperty("url", "https://rica.provider.example/verify/" + sid);
        session.addProperty("method", q.getOrDefault("method", ""));
        ricaSessions.put(q.get("order_number"), session);
        JsonObject r = obj("message", "Execution successful.");
        r.addProperty("url", str(session, "url"));
        return r;
    }

    // ---- billing ----

    JsonArray bills(JsonObject u) {
        return u.getAsJsonArray("bills").deepCopy();
    }

    JsonObject billPdf(JsonObject u, String number) {
        JsonObject b = find(u.getAsJsonArray("bills"), "bill_number", number);
        if (b == null) {
            throw new Fail(404, "Bill not found");
        }
        JsonObject r = obj("bill_number", number);
        r.addProperty("file", Base64.getEncoder().encodeToString(pdf("Invoice " + number, "Bill date: " + str(b, "bill_date"),
                "Amount: R" + str(b, "bill_amount"), "Amount due: R" + str(b, "bill_amount_due"),
                "Due date: " + str(b, "payment_due_date"), str(u, "first_name") + " " + str(u, "last_name"))));
        return r;
    }

    JsonObject paymentMethod(JsonObject u) {
        if (!u.get("payment_method").isJsonObject()) {
            throw new Fail(404, "No payment method on file");
        }
        return u.getAsJsonObject("payment_method").deepCopy();
    }

    JsonObject checkout(JsonObject u, JsonObject body) {
        switch (str(body, "type")) {
            case "register":
                return newCheckout(u, "register", 0, null);
            case "register_and_pay":
                JsonObject o = order(u, str(body, "orderId"));
                if (!str(o, "status").equals("payment not completed")) {
                    throw new Fail(409, "This order does not need a payment");
                }
                JsonObject c = newCheckout(u, "order", amount(body), null);
                checkouts.get(str(c, "checkout")).addProperty("order_id", str(o, "id"));
                return c;
            case "status":
                JsonObject found = checkout(str(body, "id"));
                if (!str(found, "user_id").equals(str(u, "id"))) {
                    throw new Fail(404, "Checkout not found");
                }
                String state = str(found, "state");
                JsonObject r = new JsonObject();
                r.addProperty("completed", state.equals("paid"));
                r.addProperty("message", state.equals("paid") ? "Payment successful" : state.equals("failed") ? "Payment failed" : "Payment not completed yet");
                return r;
            default:
                throw new Fail(400, "Unknown checkout type");
        }
    }

    JsonObject arrearsCheckout(JsonObject u, JsonObject body) {
        JsonObject bill = find(u.getAsJsonArray("bills"), "bill_number", str(body, "invoiceId"));
        if (bill == null) {
            throw new Fail(404, "Invoice not found");
        }
        if (Double.parseDouble(str(bill, "bill_amount_due")) <= 0) {
            throw new Fail(409, "Nothing is due on this invoice");
        }
        return newCheckout(u, "arrears", amount(body), str(body, "invoiceId"));
    }

    JsonObject arrearsStatus(JsonObject u, String id) {
        JsonObject c = checkout(id);
        if (!str(c, "user_id").equals(str(u, "id"))) {
            throw new Fail(404, "Checkout not found");
        }
        String state = str(c, "state");
        return obj("status", state.equals("paid") ? "success" : state.equals("failed") ? "fail" : "pending");
    }

    private JsonObject newCheckout(JsonObject u, String type, double amount, String invoiceId) {
        String id = newToken().substring(0, 24).toUpperCase(Locale.ROOT);
        JsonObject c = obj("id", id);
        c.addProperty("type", type);
        c.addProperty("user_id", str(u, "id"));
        c.addProperty("amount", amount);
        c.addProperty("state", "pending");
        if (invoiceId != null) {
            c.addProperty("invoice_id", invoiceId);
        }
        checkouts.put(id, c);
        return obj("checkout", id);
    }

    private JsonObject checkout(String id) {
        JsonObject c = checkouts.get(id);
        if (c == null) {
            throw new Fail(404, "Checkout not found");
        }
        return c;
    }

    private double amount(JsonObject body) {
        double a;
        try {
            a = number(body.get("amount"));
        } catch (RuntimeException e) {
            throw new Fail(400, "amount must be a number");
        }
        if (a <= 0) {
            throw new Fail(400, "amount must be more than zero");
        }
        return a;
    }

    private void addPayment(JsonObject u, String number, String type, double amount) {
        JsonObject p = obj("billDate", LocalDate.now().toString());
        p.addProperty("billNumber", number);
        p.addProperty("billType", type);
        p.addProperty("billAmount", money(amount));
        u.getAsJsonArray("payments").add(p);
    }

    // ---- public data ----

    JsonObject products() {
        JsonObject r = new JsonObject();
        r.add("products", data.getAsJsonArray("products").deepCopy());
        return r;
    }

    JsonObject supportGroups() {
        if (!data.has("supportGroups")) {
            throw new Fail(404, "not found");
        }
        return data.getAsJsonObject("supportGroups").deepCopy();
    }

    /** Stores a ticket as sent. */
    JsonObject ticket(JsonObject u, JsonObject body, String recaptcha) {
        if (recaptcha == null || recaptcha.isEmpty()) {
            throw new Fail(400, "reCAPTCHA response missing");
        }
        if (str(body, "email").isEmpty() || str(body, "subject").isEmpty() || !body.has("body") || !body.get("body").isJsonObject()) {
            throw new Fail(400, "email, subject and body are required");
        }
        JsonObject t = body.deepCopy();
        t.addProperty("id", String.valueOf(70000 + tickets.size() + 1));
        t.addProperty("date", LocalDate.now().toString());
        t.addProperty("user_id", u == null ? "" : str(u, "id"));
        tickets.add(t);
        JsonObject inner = obj("id", str(t, "id")), outer = new JsonObject(), r = obj("error_code", "0");
        inner.addProperty("subject", str(t, "subject"));
        inner.addProperty("status", "new");
        outer.add("ticket", inner);
        r.add("ticket", outer);
        return r;
    }

    // ---- helpers ----

    List<JsonObject> users() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("users")) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    private JsonObject userByEmail(String email) {
        for (JsonObject u : users()) {
            if (str(u, "email").equalsIgnoreCase(email)) {
                return u;
            }
        }
        return null;
    }

    private JsonObject userById(String id) {
        JsonObject u = find(data.getAsJsonArray("users"), "id", id);
        if (u == null) {
            throw new Fail(401, "Invalid or missing token");
        }
        return u;
    }

    private void requireOwnEmail(JsonObject u, JsonObject body) {
        if (!str(u, "email").equalsIgnoreCase(str(body, "email"))) {
            throw new Fail(403, "The email does not belong to this account");
        }
    }

    private String newToken() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }

    private String nextId(String prefix) {
        return prefix + (++serial);
    }

    static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            if (e.isJsonObject() && str(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static String str(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    static JsonObject obj(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    private static double number(JsonElement e) {
        return e.getAsDouble();
    }

    private static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    private static String plain(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    /** A small plain SVG badge as a data URI. */
    static String svg(String label) {
        String text = label.replace("&", "&amp;").replace("<", "&lt;");
        String svg = "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"96\" height=\"96\" viewBox=\"0 0 96 96\">"
                + "<rect x=\"4\" y=\"4\" width=\"88\" height=\"88\" rx=\"16\" fill=\"#0a5cab\"/>"
                + "<text x=\"48\" y=\"56\" font-size=\"16\" text-anchor=\"middle\" fill=\"#ffffff\">" + text + "</text></svg>";
        return "data:image/svg+xml;base64," + Base64.getEncoder().encodeToString(svg.getBytes(StandardCharsets.UTF_8));
    }

    /** A one-page PDF (Helvetica) with the given lines. */
    static byte[] pdf(String... lines) {
        StringBuilder content = new StringBuilder("BT /F1 18 Tf 56 780 Td 22 TL");
        for (int i = 0; i < lines.length; i++) {
            content.append(i == 0 ? " " : " T* ").append('(').append(lines[i].replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj");
            if (i == 0) {
                content.append(" /F1 12 Tf");
            }
        }
        content.append(" ET");
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 5 0 R >> >> /Contents 4 0 R >>",
            "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"
        };
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
