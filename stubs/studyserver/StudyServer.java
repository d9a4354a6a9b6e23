/*
 * Stand-in for the study's SFTP server (the "VM" that utils/VMAuthService and utils/VMDataService
 * reach as server.example, eu.server.example and notif.server.example on port 5222; stubs/hosts
 * points those names at this machine). Built on Apache SSHD's SFTP server.
 *
 * Accounts live in a folder on disk, one subfolder per account (written by Enrolment):
 *   <dataDir>/<user>/authorized_keys   the account's SFTP public key (OpenSSH line)
 *   <dataDir>/<user>/sftp/             what the account sees over SFTP: uploads land in
 *                                      <user>/Data/<file>, and the second (notification) account
 *                                      is served alarm_encrypted_mapped_<id>.json from here.
 * Login is by public key only; accounts are read at each login, so enrolment may run alongside.
 */
package studyserver;

import org.apache.sshd.common.config.keys.AuthorizedKeyEntry;
import org.apache.sshd.common.config.keys.PublicKeyEntryResolver;
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.common.session.SessionContext;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.auth.pubkey.PublickeyAuthenticator;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

public final class StudyServer {
    public static final int PORT = 5222;
    /** The folder the start command and the tests serve. */
    public static final Path DEFAULT_DIR = Paths.get("target", "study-server");
    // set once this JVM serves a folder, so a second class loader (a Robolectric sandbox) reuses it
    private static final String RUNNING = "studyserver.dir";

    private StudyServer() {}

    /** Starts the server on server.example's address, port 5222, for the accounts under dataDir, once per JVM. */
    public static synchronized void start(Path dataDir) throws Exception {
        Path dir = dataDir.toAbsolutePath();
        if (dir.toString().equals(System.getProperty(RUNNING))) {
            return;
        }
        Files.createDirectories(dir);
        SshServer sshd = SshServer.setUpDefaultServer();
        sshd.setHost(address());
        sshd.setPort(PORT);
        sshd.setKeyPairProvider(new SimpleGeneratorHostKeyProvider(dir.resolve("host-key")));
        sshd.setPublickeyAuthenticator((user, key, session) -> {
            Path keys = dir.resolve(user).resolve("authorized_keys");
            try {
                return Files.isRegularFile(keys) && PublickeyAuthenticator.fromAuthorizedEntries(user, session,
                        AuthorizedKeyEntry.readAuthorizedKeys(keys), PublicKeyEntryResolver.FAILING)
                        .authenticate(user, key, session);
            } catch (Exception e) {
                return false;
            }
        });
        sshd.setFileSystemFactory(new VirtualFileSystemFactory() {
            @Override
            public Path getUserHomeDir(SessionContext session) {
                return dir.resolve(session.getUsername()).resolve("sftp");
            }
        });
        sshd.setSubsystemFactories(List.of(new SftpSubsystemFactory()));
        sshd.start();
        System.setProperty(RUNNING, dir.toString());
    }

    /** server.example's address in the JVM's hosts file; loopback where the JVM has none. */
    private static String address() {
        try {
            return java.net.InetAddress.getByName("server.example").getHostAddress();
        } catch (java.net.UnknownHostException e) {
            return "127.0.0.1";
        }
    }

    /** Usage: StudyServer [dataDir] (default target/study-server). Serves until stopped. */
    public static void main(String[] args) throws Exception {
        Path dir = args.length > 0 ? Paths.get(args[0]) : DEFAULT_DIR;
        start(dir);
        System.out.println("Study server on " + address() + ":" + PORT + ", accounts in " + dir.toAbsolutePath());
        Thread.currentThread().join();
    }
}
