/*
 * Stand-in for the study team's enrolment on its SFTP server (see StudyServer): creates a
 * participant's two accounts (data and notification) under the server's folder and writes the
 * version-2 .myphdkey file the participant receives, in the layout that
 * VMAuthService.parseLoginCredentials reads:
 *   user \n passphrase \n user2 \n passphrase2 \n fields joined by *********:
 *   data-encryption public key, notification decryption private key, SFTP public key, SFTP
 *   private key (passphrase-protected), the same two for user2, id, id2, date shift, date shift 2,
 *   study start date (yyyy-MM-dd).
 * The server side keeps the data-encryption private key (<user>/data-key.pem, PKCS#1) to decrypt
 * uploads, and the notification public key (<user2>/notif-key.pem) to encrypt alarms.
 * A version-1 key (older app versions) holds the first account only and names its host:
 *   user \n passphrase \n data-encryption public key, notification private key, SFTP public key,
 *   SFTP private key, id, id2, date shift, date shift 2, host:port, start date (joined by *********).
 */
package studyserver;

import com.jcraft.jsch.JSch;
import com.jcraft.jsch.KeyPair;

import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.Base64;
import java.util.HexFormat;

public final class Enrolment {
    private static final SecureRandom RANDOM = new SecureRandom();

    private Enrolment() {}

    /**
     * Enrols a participant of the study with this 5-character code (the app takes the study code
     * from the user name's first five characters), starting on startDate. Returns the key text,
     * also written to <dataDir>/<user>.myphdkey. The code may carry the start of the id the team
     * gives (UCLA's sixth character is the participant's group), the serial fills the 10 characters.
     */
    public static String enrol(Path dataDir, String studyCode, String startDate) throws Exception {
        return enrol(dataDir, studyCode, startDate, 2);
    }

    /** As above, writing a key of the given layout version (1 or 2). */
    public static String enrol(Path dataDir, String studyCode, String startDate, int version) throws Exception {
        return enrol(dataDir, studyCode, startDate, version, -1);
    }

    /** As above; arm 0-9 names the second account after the study code and arm (the UCLA study's subgroup, LoginActivity). */
    public static String enrol(Path dataDir, String studyCode, String startDate, int version, int arm) throws Exception {
        if (studyCode.length() < 5 || studyCode.length() > 9) {
            throw new IllegalArgumentException("a study code has 5 characters (and up to 4 of the id): " + studyCode);
        }
        Files.createDirectories(dataDir);
        String serials = "%0" + (10 - studyCode.length()) + "d";
        int serial = 1;
        while (Files.exists(dataDir.resolve(studyCode + String.format(serials, serial)))) {
            serial++;
        }
        String user = studyCode + String.format(serials, serial);
        String user2 = (arm < 0 ? user : user.substring(0, 5) + arm + user.substring(6)) + "-notif";
        String pass = secret();
        String pass2 = secret();
        String[] sftp = account(dataDir, user, pass);
        String[] sftp2 = account(dataDir, user2, pass2);

        KeyPairGenerator rsa = KeyPairGenerator.getInstance("RSA");
        rsa.initialize(2048);
        java.security.KeyPair data = rsa.generateKeyPair();
        java.security.KeyPair notif = rsa.generateKeyPair();
        Files.writeString(dataDir.resolve(user).resolve("data-key.pem"), pkcs1(data.getPrivate()));
        Files.writeString(dataDir.resolve(user2).resolve("notif-key.pem"), pem("PUBLIC KEY", notif.getPublic().getEncoded()));

        String shift = String.valueOf(RANDOM.nextInt(361) - 180);
        String shift2 = String.valueOf(RANDOM.nextInt(361) - 180);
        String keys = String.join("*********", pem("PUBLIC KEY", data.getPublic().getEncoded()),
                pkcs1(notif.getPrivate()), sftp[0], sftp[1]);
        String text = (version == 1 ? String.join("\n", user, pass, String.join("*********",
                keys, user, user2, shift, shift2, "server.example:" + StudyServer.PORT, startDate))
                : String.join("\n", user, pass, user2, pass2, String.join("*********",
                keys, sftp2[0], sftp2[1], user, user2, shift, shift2, startDate))) + "\n";
        Files.writeString(dataDir.resolve(user + ".myphdkey"), text);
        return text;
    }

    // Creates the account's folders and SFTP key pair; returns {public key line, encrypted private key PEM}
    private static String[] account(Path dataDir, String user, String pass) throws Exception {
        Files.createDirectories(dataDir.resolve(user).resolve("sftp").resolve(user).resolve("Data"));
        KeyPair pair = KeyPair.genKeyPair(new JSch(), KeyPair.RSA, 2048);
        ByteArrayOutputStream pub = new ByteArrayOutputStream();
        ByteArrayOutputStream prv = new ByteArrayOutputStream();
        pair.writePublicKey(pub, user);
        pair.writePrivateKey(prv, pass.getBytes());
        Files.write(dataDir.resolve(user).resolve("authorized_keys"), pub.toByteArray());
        return new String[] {pub.toString().trim(), prv.toString().trim()};
    }

    private static String secret() {
        byte[] bytes = new byte[12];
        RANDOM.nextBytes(bytes);
        return HexFormat.of().formatHex(bytes);
    }

    private static String pkcs1(java.security.PrivateKey key) throws Exception {
        return pem("RSA PRIVATE KEY", PrivateKeyInfo.getInstance(key.getEncoded()).parsePrivateKey().toASN1Primitive().getEncoded());
    }

    private static String pem(String type, byte[] der) {
        return "-----BEGIN " + type + "-----\n" + Base64.getMimeEncoder(64, new byte[] {'\n'}).encodeToString(der)
                + "\n-----END " + type + "-----";
    }

    /** Usage: Enrolment studyCode [startDate yyyy-MM-dd, default today] [dataDir, default target/study-server] */
    public static void main(String[] args) throws Exception {
        Path dir = args.length > 2 ? Paths.get(args[2]) : StudyServer.DEFAULT_DIR;
        String text = enrol(dir, args[0], args.length > 1 ? args[1] : LocalDate.now().toString());
        System.out.println(dir.resolve(text.substring(0, text.indexOf('\n')) + ".myphdkey").toAbsolutePath());
    }
}
