/*
 * Stand-in for the Fitbit Web API (api.fitbit.com) that networks/fitbit/FitbitOAuth and
 * FitbitDataRetriever call, over HTTPS (https.HttpsStandIn; stubs/hosts gives the host 127.0.0.2).
 *   FitbitApi.start(clientId, clientSecret)  serves, once per JVM, and registers the app's client.
 *   FitbitApi.authorize(clientId, redirectUri, scope, user)  the consent page: the code for a user
 *     who consents to the scopes (separated by spaces or %20), or null for an unknown client.
 *   FitbitApi.addReading(user, type, at, values...)  a reading of the user's tracker, as below.
 * The token endpoint (POST /oauth2/token) wants the client's Basic credentials (401 without) and
 * exchanges a code, once, for the client and redirect URI it was issued to, or a refresh token,
 * once, for new tokens (access for 8 hours); any other grant gets 400. The data endpoints answer
 * the Bearer token's user (401 for an unknown or expired token) from that user's readings on the
 * asked day ("today" too) or days, up to 150 requests a user an hour, then 429 with Retry-After
 * up to the next hour.
 * Readings, at "yyyy-MM-ddTHH:mm:ss" (or "yyyy-MM-dd" for a day's value) with these values:
 *   steps count (a minute's) | heart bpm | restingHeartRate bpm (day) | sleep level seconds (a
 *   stage from at; the night counts for the day it ends) | br deep rem full light (day; breaths a
 *   minute in each sleep stage and the whole sleep) | hrv rmssd coverage hf lf (a minute's) |
 *   spo2 percent (a minute's) | tempSkin nightlyRelative (day) | tempCore celsius |
 *   cardioScore vo2Max (day; text such as "44-48")
 */
package fitbitapi;

import static https.HttpsStandIn.body;
import static https.HttpsStandIn.params;
import static https.HttpsStandIn.reply;
import static https.HttpsStandIn.shared;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import https.HttpsStandIn;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FitbitApi {
    public static final int HOURLY_QUOTA = 150;
    private static final long TOKEN_LIFETIME_SECONDS = 8 * 3600;
    /**
     * Only "-" is accepted as the user here, so any other user id in the path gets 404; the real
     * API also takes an encoded user id in that place.
     */
    private static final Pattern DATA = Pattern.compile(
            "/(1|1\\.2)/user/-/([a-z0-9/]+?)/date/(today|[0-9-]{10})(?:/([0-9-]{10}))?(/1d|/1d/1sec|/all)?\\.json");
    private static final List<String> RESOURCES = List.of("activities/steps", "activities/heart", "sleep", "br", "hrv",
            "spo2", "temp/skin", "temp/core", "cardioscore");
    private static final SecureRandom RANDOM = new SecureRandom();
    // client id -> secret
    private static final Map<String, String> CLIENTS = shared("fitbitapi.clients");
    // code or refresh token -> {client id, scope, user, redirect URI or the access token}
    private static final Map<String, String[]> CODES = shared("fitbitapi.codes");
    private static final Map<String, String[]> REFRESH_TOKENS = shared("fitbitapi.refresh");
    // access token -> {user, expiry in ms}
    private static final Map<String, String[]> ACCESS_TOKENS = shared("fitbitapi.access");
    // user -> {hour, requests in it}
    private static final Map<String, long[]> REQUESTS = shared("fitbitapi.requests");
    // "user type" -> at -> values
    private static final Map<String, NavigableMap<String, Object[]>> READINGS = shared("fitbitapi.readings");

    private FitbitApi() {}

    public static void start(String clientId, String clientSecret) throws Exception {
        CLIENTS.put(clientId, clientSecret);
        HttpsStandIn.start("api.fitbit.com", FitbitApi::handle);
    }

    public static String authorize(String clientId, String redirectUri, String scope, String user) {
        if (!CLIENTS.containsKey(clientId)) {
            return null;
        }
        String code = token();
        // Codes here stay valid until they are exchanged, while real authorization codes also
        // lapse ten minutes after they are issued.
        CODES.put(code, new String[]{clientId, String.join(" ", scope.trim().split("(%20| )+")), user, redirectUri});
        return code;
    }

    public static void addReading(String user, String type, String at, Object... values) {
        READINGS.computeIfAbsent(user + " " + type, key -> new ConcurrentSkipListMap<>()).put(at, values);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/oauth2/token") && exchange.getRequestMethod().equals("POST")) {
                tokenEndpoint(exchange);
                return;
            }
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            String[] access = authorization == null || !authorization.startsWith("Bearer ") ? null
                    : ACCESS_TOKENS.get(authorization.substring(7));
            // An expired token gets errorType invalid_token here; the real API reports
            // expired_token for that case.
            if (access == null || System.currentTimeMillis() > Long.parseLong(access[1])) {
                reply(exchange, 401, "application/json", error("invalid_token"));
                return;
            }
            long now = System.currentTimeMillis() / 1000;
            long[] used = REQUESTS.compute(access[0], (user, count) -> count == null || count[0] != now / 3600
                    ? new long[]{now / 3600, 1} : new long[]{now / 3600, count[1] + 1});
            if (used[1] > HOURLY_QUOTA) {
                exchange.getResponseHeaders().set("Retry-After", String.valueOf((now / 3600 + 1) * 3600 - now));
                reply(exchange, 429, "application/json", error("system"));
                return;
            }
            Matcher request = DATA.matcher(path);
            // The granted scope is never checked here, so any valid token can read every resource;
            // the real API answers 403 when the token's scope does not cover the resource.
            JsonElement answer = request.matches() && RESOURCES.contains(request.group(2)) && request.group(2).equals("sleep") == request.group(1).equals("1.2")
                    ? answer(access[0], request.group(2), day(request.group(3)),
                    request.group(4) == null ? day(request.group(3)) : day(request.group(4)), "/all".equals(request.group(5)))
                    : null;
            if (answer == null) {
                reply(exchange, 404, "application/json", error("not_found"));
            } else {
                // No answer here carries the Fitbit-Rate-Limit-Limit, -Remaining or -Reset
                // headers, which the real API sends with its responses.
                reply(exchange, 200, "application/json", answer.toString());
            }
        } catch (RuntimeException e) {
            reply(exchange, 400, "application/json", error("validation"));
        }
    }

    private static void tokenEndpoint(HttpExchange exchange) throws IOException {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        String[] client = authorization == null || !authorization.startsWith("Basic ") ? new String[0]
                : new String(Base64.getDecoder().decode(authorization.substring(6)), StandardCharsets.UTF_8).split(":", 2);
        if (client.length != 2 || !client[1].equals(CLIENTS.get(client[0]))) {
            exchange.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"api.fitbit.com\"");
            reply(exchange, 401, "application/json", error("invalid_client"));
            return;
        }
        Map<String, String> form = params(body(exchange));
        String grantType = form.getOrDefault("grant_type", "");
        String[] grant = grantType.equals("authorization_code") ? CODES.remove(form.getOrDefault("code", ""))
                : grantType.equals("refresh_token") ? REFRESH_TOKENS.remove(form.getOrDefault("refresh_token", "")) : null;
        if (grant == null || !grant[0].equals(client[0])
                || grantType.equals("authorization_code") && !grant[3].equals(form.get("redirect_uri"))) {
            reply(exchange, 400, "application/json", error("invalid_grant"));
            return;
        }
        if (grantType.equals("refresh_token")) {
            ACCESS_TOKENS.remove(grant[3]);
        }
        String accessToken = token();
        String refreshToken = token();
        ACCESS_TOKENS.put(accessToken, new String[]{grant[2], String.valueOf(System.currentTimeMillis() + TOKEN_LIFETIME_SECONDS * 1000)});
        REFRESH_TOKENS.put(refreshToken, new String[]{grant[0], grant[1], grant[2], accessToken});
        JsonObject tokens = new JsonObject();
        tokens.addProperty("access_token", accessToken);
        tokens.addProperty("expires_in", TOKEN_LIFETIME_SECONDS);
        tokens.addProperty("refresh_token", refreshToken);
        tokens.addProperty("scope", grant[1]);
        tokens.addProperty("token_type", "Bearer");
        tokens.addProperty("user_id", grant[2]);
        reply(exchange, 200, "application/json", tokens.toString());
    }

    /** The answer for the user's readings of one resource from one day to another. */
    private static JsonElement answer(String user, String resource, LocalDate from, LocalDate to, boolean intraday) {
        // Any number of days is served here, while the real endpoints cap the span a range request
        // may cover.
        if (to.isBefore(from)) {
            throw new IllegalArgumentException("end before start");
        }
        Map<String, List<Map.Entry<String, Object[]>>> days = readings(user, resource.equals("activities/heart") ? "heart"
                : resource.equals("activities/steps") ? "steps" : resource.equals("temp/skin") ? "tempSkin"
                : resource.equals("temp/core") ? "tempCore" : resource.equals("cardioscore") ? "cardioScore" : resource, from, to);
        Map<String, List<Map.Entry<String, Object[]>>> resting = readings(user, "restingHeartRate", from, to);
        JsonObject root = new JsonObject();
        JsonArray items = new JsonArray();
        JsonArray dataset = new JsonArray();
        long minutesAsleep = 0;
        long minutesInBed = 0;
        for (LocalDate date = from; !date.isAfter(to); date = date.plusDays(1)) {
            String day = date.toString();
            List<Map.Entry<String, Object[]>> readings = days.getOrDefault(day, List.of());
            JsonObject item = new JsonObject();
            item.addProperty("dateTime", day);
            JsonObject value = new JsonObject();
            JsonArray minutes = new JsonArray();
            switch (resource) {
                case "activities/steps":
                    long steps = 0;
                    for (Map.Entry<String, Object[]> reading : readings) {
                        steps += ((Number) reading.getValue()[0]).longValue();
                        dataset.add(point("time", reading.getKey().substring(11), reading.getValue()[0]));
                    }
                    item.addProperty("value", String.valueOf(steps));
                    items.add(item);
                    continue;
                case "activities/heart":
                    for (Map.Entry<String, Object[]> reading : readings) {
                        dataset.add(point("time", reading.getKey().substring(11), reading.getValue()[0]));
                    }
                    for (Map.Entry<String, Object[]> reading : resting.getOrDefault(day, List.of())) {
                        value.addProperty("restingHeartRate", (Number) reading.getValue()[0]);
                    }
                    item.add("value", value);
                    items.add(item);
                    continue;
                default:
                    if (readings.isEmpty()) {
                        continue;
                    }
            }
            Object[] first = readings.get(0).getValue();
            switch (resource) {
                case "sleep":
                    JsonObject levels = new JsonObject();
                    long asleep = 0;
                    long inBed = 0;
                    for (Map.Entry<String, Object[]> stage : readings) {
                        JsonObject data = new JsonObject();
                        data.addProperty("dateTime", stage.getKey() + ".000");
                        data.addProperty("level", (String) stage.getValue()[0]);
                        data.addProperty("seconds", (Number) stage.getValue()[1]);
                        minutes.add(data);
                        long seconds = ((Number) stage.getValue()[1]).longValue();
                        inBed += seconds;
                        asleep += stage.getValue()[0].equals("wake") ? 0 : seconds;
                    }
                    // Only the data list is given under levels; the real sleep log also has a
                    // per-stage summary there.
                    levels.add("data", minutes);
                    item.remove("dateTime");
                    item.addProperty("dateOfSleep", day);
                    item.addProperty("startTime", readings.get(0).getKey() + ".000");
                    item.addProperty("duration", inBed * 1000);
                    item.addProperty("efficiency", Math.round(100.0 * asleep / Math.max(1, inBed)));
                    item.addProperty("minutesAsleep", asleep / 60);
                    item.addProperty("timeInBed", inBed / 60);
                    item.addProperty("type", "stages");
                    item.add("levels", levels);
                    minutesAsleep += asleep / 60;
                    minutesInBed += inBed / 60;
                    break;
                case "br":
                    String[] stages = {"deepSleepSummary", "remSleepSummary", "fullSleepSummary", "lightSleepSummary"};
                    for (int i = 0; i < stages.length; i++) {
                        JsonObject summary = new JsonObject();
                        summary.addProperty("breathingRate", (Number) first[i]);
                        value.add(stages[i], summary);
                    }
                    item.add("value", value);
                    break;
                case "hrv":
                case "spo2":
                    double sum = 0;
                    double min = Double.MAX_VALUE;
                    double max = -Double.MAX_VALUE;
                    for (Map.Entry<String, Object[]> reading : readings) {
                        Object[] v = reading.getValue();
                        double x = ((Number) v[0]).doubleValue();
                        sum += x;
                        min = Math.min(min, x);
                        max = Math.max(max, x);
                        JsonObject hrv = new JsonObject();
                        String[] names = {"rmssd", "coverage", "hf", "lf"};
                        for (int i = 0; i < v.length && resource.equals("hrv"); i++) {
                            hrv.addProperty(names[i], (Number) v[i]);
                        }
                        minutes.add(point("minute", reading.getKey() + (resource.equals("hrv") ? ".000" : ""),
                                resource.equals("hrv") ? hrv : v[0]));
                    }
                    if (intraday) {
                        item.add("minutes", minutes);
                    } else if (resource.equals("hrv")) {
                        value.addProperty("dailyRmssd", sum / readings.size());
                        item.add("value", value);
                    } else {
                        value.addProperty("avg", sum / readings.size());
                        value.addProperty("min", min);
                        value.addProperty("max", max);
                        item.add("value", value);
                    }
                    break;
                case "temp/skin":
                    value.addProperty("nightlyRelative", (Number) first[0]);
                    item.add("value", value);
                    item.addProperty("logType", "dedicated_temp_sensor");
                    break;
                case "temp/core":
                    for (Map.Entry<String, Object[]> reading : readings) {
                        items.add(point("dateTime", reading.getKey(), reading.getValue()[0]));
                    }
                    continue;
                case "cardioscore":
                    value.addProperty("vo2Max", String.valueOf(first[0]));
                    item.add("value", value);
                    break;
            }
            items.add(item);
        }
        switch (resource) {
            case "activities/steps":
            case "activities/heart":
                JsonObject intradayData = new JsonObject();
                intradayData.add("dataset", dataset);
                intradayData.addProperty("datasetInterval", 1);
                intradayData.addProperty("datasetType", resource.equals("activities/steps") ? "minute" : "second");
                root.add(resource.replace('/', '-'), items);
                root.add(resource.replace('/', '-') + "-intraday", intradayData);
                return root;
            case "sleep":
                JsonObject summary = new JsonObject();
                summary.addProperty("totalMinutesAsleep", minutesAsleep);
                summary.addProperty("totalSleepRecords", items.size());
                summary.addProperty("totalTimeInBed", minutesInBed);
                root.add("sleep", items);
                root.add("summary", summary);
                return root;
            case "spo2":
                return intraday || !from.equals(to) ? items : items.isEmpty() ? new JsonObject() : items.get(0);
            default:
                root.add(resource.equals("temp/skin") ? "tempSkin" : resource.equals("temp/core") ? "tempCore"
                        : resource.equals("cardioscore") ? "cardioScore" : resource, items);
                return root;
        }
    }

    /** The user's readings of a type, by the day they count for, from one day to another. */
    private static Map<String, List<Map.Entry<String, Object[]>>> readings(String user, String type, LocalDate from, LocalDate to) {
        Map<String, List<Map.Entry<String, Object[]>>> days = new TreeMap<>();
        NavigableMap<String, Object[]> readings = READINGS.getOrDefault(user + " " + type, new TreeMap<>());
        // a night's stages may start the day before it ends
        for (Map.Entry<String, Object[]> reading : readings.subMap(from.minusDays(1).toString(), true, to + "\uffff", false).entrySet()) {
            String day = type.equals("sleep") ? LocalDateTime.parse(reading.getKey())
                    .plusSeconds(((Number) reading.getValue()[1]).longValue()).toLocalDate().toString()
                    : reading.getKey().substring(0, 10);
            if (day.compareTo(from.toString()) >= 0 && day.compareTo(to.toString()) <= 0) {
                days.computeIfAbsent(day, key -> new ArrayList<>()).add(reading);
            }
        }
        return days;
    }

    private static JsonObject point(String name, String at, Object value) {
        JsonObject point = new JsonObject();
        point.addProperty(name, at);
        if (value instanceof JsonElement) {
            point.add("value", (JsonElement) value);
        } else {
            point.addProperty("value", (Number) value);
        }
        return point;
    }

    private static LocalDate day(String day) {
        return day.equals("today") ? LocalDate.now() : LocalDate.parse(day);
    }

    private static String token() {
        return new BigInteger(160, RANDOM).toString(36);
    }

    private static String error(String type) {
        // Errors here hold only errorType, while the real API's error entries also carry a
        // message.
        return "{\"errors\":[{\"errorType\":\"" + type + "\"}],\"success\":false}";
    }
}
