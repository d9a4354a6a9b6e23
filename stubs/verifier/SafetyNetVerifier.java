/*
 * Stand-in for the study's SafetyNet verification server (safetynet-verifier.example; stubs/hosts
 * gives it 127.0.0.4), to which utils/IntegrityDetection posts {signedAttestation, nonce,
 * apkCertSignatures} at /safetynet_offline_verifier, over HTTPS (https.HttpsStandIn).
 *   SafetyNetVerifier.start()  serves, once per JVM.
 * It checks the attestation in the format of the SafetyNet stand-in
 * (com.google.android.gms.safetynet.SafetyNet): an HS256 statement signed with that stand-in's
 * ATTESTATION_KEY whose payload holds the posted nonce. A good one gets 200
 * {"isValidSignature":true}, any other 400.
 */
package verifier;

import static https.HttpsStandIn.body;
import static https.HttpsStandIn.reply;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import https.HttpsStandIn;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class SafetyNetVerifier {
    /** The SafetyNet stand-in's signing key. */
    private static final String ATTESTATION_KEY = com.google.android.gms.safetynet.SafetyNet.ATTESTATION_KEY;

    private SafetyNetVerifier() {}

    public static void start() throws Exception {
        HttpsStandIn.start("safetynet-verifier.example", SafetyNetVerifier::handle);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestURI().getPath().equals("/safetynet_offline_verifier") || !exchange.getRequestMethod().equals("POST")) {
            reply(exchange, 404, "text/plain", "not found");
            return;
        }
        boolean valid;
        try {
            JsonObject request = JsonParser.parseString(body(exchange)).getAsJsonObject();
            String[] parts = request.get("signedAttestation").getAsString().split("\\.");
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(ATTESTATION_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            JsonObject header = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[0]), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject payload = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
            valid = parts.length == 3 && header.get("alg").getAsString().equals("HS256")
                    && MessageDigest.isEqual(mac.doFinal((parts[0] + "." + parts[1]).getBytes(StandardCharsets.US_ASCII)),
                    Base64.getUrlDecoder().decode(parts[2]))
                    && payload.get("nonce").getAsString().equals(request.get("nonce").getAsString());
        } catch (Exception e) {
            valid = false;
        }
        reply(exchange, valid ? 200 : 400, "application/json", "{\"isValidSignature\":" + valid + "}");
    }
}
