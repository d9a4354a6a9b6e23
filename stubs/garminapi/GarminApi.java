/*
 * Stand-in for Garmin's OAuth 1.0a service (connectapi.garmin.com/oauth-service/oauth/...; the
 * connect.garmin.com confirm page is answered through confirm) and its Health API
 * (healthapi.garmin.com/wellness-api/rest/...), as ui/setup/ConnectGarminFragment and
 * networks/garmin/GarminDataRetriever call them, over HTTPS (https.HttpsStandIn; stubs/hosts gives
 * the three hosts 127.0.0.3).
 *   GarminApi.start(consumerKey, consumerSecret)  serves, once per JVM, and registers the consumer.
 *   GarminApi.confirm(requestToken, user)  the confirm page: the verifier for a user who consents,
 *     or null for an unknown request token.
 *   GarminApi.addEpoch(user, startSec, offsetSec, durationSec, steps), addHeartRate(user, timeSec,
 *     offsetSec, bpm), addSleep(user, level, startSec, endSec, offsetSec): the user's readings
 *     (times in UTC seconds; offset: the local time's offset from UTC; levels deep, light, rem, awake).
 * Each request must carry an OAuth 1.0a HMAC-SHA1 signature, which the server recomputes
 * (RFC 5849) from the request with the secrets it issued; a bad one, or an unknown consumer or
 * token, gets 401. request_token issues a request token; access_token exchanges a confirmed
 * request token and its verifier, once, for the user's access token and secret. The wellness
 * endpoints answer the summaries uploaded within the asked upload-time window (at most 86400 s,
 * else 400), built from the user's readings: an epoch each, a daily (its heart-rate samples) and a
 * sleep a local day. A reading is uploaded when it is added; a backfill request (202) uploads
 * again, now, the summaries starting within its window.
 */
package garminapi;

import static https.HttpsStandIn.body;
import static https.HttpsStandIn.params;
import static https.HttpsStandIn.reply;
import static https.HttpsStandIn.shared;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import https.HttpsStandIn;

import java.io.IOException;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class GarminApi {
    private static final String OAUTH = "/oauth-service/oauth/";
    private static final Pattern WELLNESS = Pattern.compile("/wellness-api/rest/(backfill/)?(epochs|dailies|sleeps)");
    private static final Pattern HEADER_PARAM = Pattern.compile("([\\w%.~-]+)=\"([^\"]*)\"");
    private static final SecureRandom RANDOM = new SecureRandom();
    // consumer key -> secret
    private static final Map<String, String> CONSUMERS = shared("garminapi.consumers");
    // token -> {consumer key, token secret, user, verifier}
    private static final Map<String, String[]> REQUEST_TOKENS = shared("garminapi.request");
    private static final Map<String, String[]> ACCESS_TOKENS = shared("garminapi.access");
    // user -> readings {kind, start s, offset s, end s, steps, bpm or level, upload time s}
    private static final Map<String, List<Object[]>> READINGS = shared("garminapi.readings");

    private GarminApi() {}

    public static void start(String consumerKey, String consumerSecret) throws Exception {
        CONSUMERS.put(consumerKey, consumerSecret);
        HttpsStandIn.start("connectapi.garmin.com", GarminApi::handle);
    }

    public static String confirm(String requestToken, String user) {
        String[] token = REQUEST_TOKENS.get(requestToken);
        if (token == null) {
            return null;
        }
        String verifier = token();
        REQUEST_TOKENS.put(requestToken, new String[]{token[0], token[1], user, verifier});
        return verifier;
    }

    public static void addEpoch(String user, long startSec, long offsetSec, long durationSec, int steps) {
        add(user, "epochs", startSec, offsetSec, startSec + durationSec, steps);
    }

    public static void addHeartRate(String user, long timeSec, long offsetSec, int bpm) {
        add(user, "dailies", timeSec, offsetSec, timeSec, bpm);
    }

    public static void addSleep(String user, String level, long startSec, long endSec, long offsetSec) {
        add(user, "sleeps", startSec, offsetSec, endSec, level);
    }

    private static void add(String user, String kind, long start, long offset, long end, Object value) {
        READINGS.computeIfAbsent(user, key -> new CopyOnWriteArrayList<>())
                .add(new Object[]{kind, start, offset, end, value, System.currentTimeMillis() / 1000});
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> oauth = new TreeMap<>();
        Matcher header = HEADER_PARAM.matcher(String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")));
        while (header.find()) {
            oauth.put(URLDecoder.decode(header.group(1), StandardCharsets.UTF_8), URLDecoder.decode(header.group(2), StandardCharsets.UTF_8));
        }
        String consumerKey = oauth.getOrDefault("oauth_consumer_key", "");
        String consumerSecret = CONSUMERS.get(consumerKey);
        boolean requestStep = path.equals(OAUTH + "request_token");
        boolean accessStep = path.equals(OAUTH + "access_token");
        String[] token = requestStep ? new String[]{consumerKey, "", null, null}
                : (accessStep ? REQUEST_TOKENS : ACCESS_TOKENS).get(oauth.getOrDefault("oauth_token", ""));
        if (consumerSecret == null || token == null || !token[0].equals(consumerKey)
                || !MessageDigest.isEqual(signature(exchange, oauth, consumerSecret, token[1]).getBytes(StandardCharsets.UTF_8),
                String.valueOf(oauth.get("oauth_signature")).getBytes(StandardCharsets.UTF_8))) {
            reply(exchange, 401, "text/plain", "invalid signature");
            return;
        }
        Matcher wellness = WELLNESS.matcher(path);
        if (requestStep || accessStep) {
            if (accessStep && (token[3] == null || !token[3].equals(oauth.get("oauth_verifier"))
                    || REQUEST_TOKENS.remove(oauth.get("oauth_token")) == null)) {
                reply(exchange, 401, "text/plain", "invalid verifier");
                return;
            }
            String issued = token();
            String secret = token();
            (requestStep ? REQUEST_TOKENS : ACCESS_TOKENS).put(issued, new String[]{consumerKey, secret, token[2], null});
            reply(exchange, 200, "text/plain", "oauth_token=" + issued + "&oauth_token_secret=" + secret);
        } else if (wellness.matches()) {
            Map<String, String> query = params(exchange.getRequestURI().getRawQuery());
            String window = wellness.group(1) == null ? "upload" : "summary";
            try {
                long start = Long.parseLong(query.get(window + "StartTimeInSeconds"));
                long end = Long.parseLong(query.get(window + "EndTimeInSeconds"));
                if (end < start || wellness.group(1) == null && end - start > 86400) {
                    throw new IllegalArgumentException("window");
                }
                JsonArray summaries = summaries(token[2], wellness.group(2), start, end, wellness.group(1) != null);
                reply(exchange, wellness.group(1) == null ? 200 : 202, "application/json",
                        wellness.group(1) == null ? summaries.toString() : "");
            } catch (RuntimeException e) {
                reply(exchange, 400, "application/json", "{\"errorMessage\":\"invalid time range\"}");
            }
        } else {
            reply(exchange, 404, "text/plain", "not found");
        }
    }

    /**
     * The user's summaries of a kind uploaded from start to end, or for a backfill those starting
     * from start to end, which are uploaded again now.
     */
    private static JsonArray summaries(String user, String kind, long start, long end, boolean backfill) {
        Map<String, List<Object[]>> groups = new TreeMap<>();
        for (Object[] reading : READINGS.getOrDefault(user, List.of())) {
            if (reading[0].equals(kind)) {
                long local = (long) (kind.equals("sleeps") ? reading[3] : reading[1]) + (long) reading[2];
                groups.computeIfAbsent(kind.equals("epochs") ? String.valueOf(reading[1])
                        : Instant.ofEpochSecond(local).atOffset(ZoneOffset.UTC).toLocalDate().toString(), key -> new ArrayList<>()).add(reading);
            }
        }
        JsonArray summaries = new JsonArray();
        for (Map.Entry<String, List<Object[]>> group : groups.entrySet()) {
            List<Object[]> readings = group.getValue();
            long offset = (long) readings.get(0)[2];
            long summaryStart = kind.equals("dailies")
                    ? LocalDate.parse(group.getKey()).toEpochSecond(LocalTime.MIDNIGHT, ZoneOffset.UTC) - offset
                    : readings.stream().mapToLong(reading -> (long) reading[1]).min().getAsLong();
            long summaryEnd = readings.stream().mapToLong(reading -> (long) reading[3]).max().getAsLong();
            boolean inWindow = false;
            for (Object[] reading : readings) {
                if (backfill && summaryStart >= start && summaryStart < end) {
                    synchronized (reading) {
                        reading[5] = System.currentTimeMillis() / 1000;
                    }
                }
                long uploaded;
                synchronized (reading) {
                    uploaded = (long) reading[5];
                }
                inWindow |= uploaded >= start && uploaded < end;
            }
            if (!inWindow || backfill) {
                continue;
            }
            JsonObject summary = new JsonObject();
            summary.addProperty("summaryId", kind + "-" + summaryStart);
            summary.addProperty("startTimeInSeconds", summaryStart);
            summary.addProperty("startTimeOffsetInSeconds", offset);
            summary.addProperty("durationInSeconds", kind.equals("dailies") ? 86400 : summaryEnd - summaryStart);
            JsonObject samples = new JsonObject();
            for (Object[] reading : readings) {
                if (kind.equals("epochs")) {
                    summary.addProperty("steps", (Number) reading[4]);
                } else if (kind.equals("dailies")) {
                    samples.addProperty(String.valueOf((long) reading[1] - summaryStart), (Number) reading[4]);
                } else {
                    JsonObject span = new JsonObject();
                    span.addProperty("startTimeInSeconds", (long) reading[1]);
                    span.addProperty("endTimeInSeconds", (long) reading[3]);
                    if (!samples.has((String) reading[4])) {
                        samples.add((String) reading[4], new JsonArray());
                    }
                    samples.getAsJsonArray((String) reading[4]).add(span);
                }
            }
            if (!kind.equals("epochs")) {
                summary.addProperty("calendarDate", group.getKey());
                summary.add(kind.equals("dailies") ? "timeOffsetHeartRateSamples" : "sleepLevelsMap", samples);
            }
            summaries.add(summary);
        }
        return summaries;
    }

    /** The request's OAuth 1.0a HMAC-SHA1 signature (RFC 5849 section 3.4), base64. */
    private static String signature(HttpExchange exchange, Map<String, String> oauth, String consumerSecret, String tokenSecret)
            throws IOException {
        List<String[]> params = new ArrayList<>();
        Map<String, String> all = new TreeMap<>(oauth);
        all.remove("oauth_signature");
        all.putAll(params(exchange.getRequestURI().getRawQuery()));
        if (String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")).startsWith("application/x-www-form-urlencoded")) {
            all.putAll(params(body(exchange)));
        }
        all.forEach((name, value) -> params.add(new String[]{encode(name), encode(value)}));
        params.sort(Comparator.comparing((String[] param) -> param[0]).thenComparing(param -> param[1]));
        List<String> pairs = new ArrayList<>();
        params.forEach(param -> pairs.add(param[0] + "=" + param[1]));
        String host = exchange.getRequestHeaders().getFirst("Host").toLowerCase().replace(":443", "");
        String base = exchange.getRequestMethod() + "&" + encode("https://" + host + exchange.getRequestURI().getRawPath())
                + "&" + encode(String.join("&", pairs));
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec((encode(consumerSecret) + "&" + encode(tokenSecret)).getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(base.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(String text) {
        return URLEncoder.encode(text, StandardCharsets.UTF_8).replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
    }

    private static String token() {
        return new BigInteger(160, RANDOM).toString(36);
    }
}
