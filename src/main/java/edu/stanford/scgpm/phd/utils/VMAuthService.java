/*
 * Checks and parses login credentials for SFTP study servers using JSch. parseLoginCredentials
 * turns a text payload in one of two layouts into a LoginCredentials object. isValidVMCredential
 * runs SFTPIsValidVMCredentialCallable on a worker thread and blocks until it has tried an SFTP
 * connection to the first server and, for some version 2 studies, to the second. Every connection
 * asks hostKeyChecking whether an unknown host key is accepted, using the shared knownHostsFile,
 * which must be set before any check runs.
 */
package edu.stanford.scgpm.phd.utils;

import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;

import edu.stanford.scgpm.phd.model.LoginCredentials;
import edu.stanford.scgpm.phd.model.StudyPackage;
import edu.stanford.scgpm.phd.model.StudyType;

import java.io.File;
import java.io.IOException;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

public class VMAuthService
{
    // The app's known_hosts file, set by the application at its start
    public static String knownHostsFile;

    /**
     * Gives jsch the known hosts and returns the StrictHostKeyChecking mode for host:port. A study
     * server's key is kept on first contact ("no" adds it); after that, a different key is refused.
     */
    public static String hostKeyChecking(JSch jsch, String host, int port) throws JSchException
    {
        try
        {
            // createNewFile leaves an existing file untouched and creates an empty one otherwise,
            // so setKnownHosts always has a file to read.
            new File(knownHostsFile).createNewFile();
        }
        catch ( IOException ex )
        {
            // A file error is rethrown as JSchException, so isValidConnection's handler turns it
            // into a false result.
            throw new JSchException(ex.toString(), ex);
        }
        jsch.setKnownHosts(knownHostsFile);
        // Entries for non-default ports use the bracketed form. For example, host h on port 5222
        // is looked up as [h]:5222, while port 22 uses plain h.
        String knownHost = port == 22 ? host : "[" + host + "]:" + port;
        // No stored key for that entry gives an empty array and "no"; any stored key gives "yes",
        // so a mismatching key then fails the connection.
        return jsch.getHostKeyRepository().getHostKey(knownHost, null).length == 0 ? "no" : "yes";
    }

    /**
     * Holds the whole validity check so it can run off the calling thread; it reads only the
     * credentials passed to its constructor.
     */
    public static class SFTPIsValidVMCredentialCallable implements Callable<Boolean>
    {
        private final LoginCredentials loginCredentials;

        @Override
        public Boolean call()
        {
            // The first account must connect before the study type is even looked up.
            if ( !isValidConnection( loginCredentials.mUsername, loginCredentials.mPassword, loginCredentials.mCpPublicKey, loginCredentials.mCpPrivateKey, loginCredentials.mHostVM, loginCredentials.mPort ) )
            {
                return Boolean.FALSE;
            }
            StudyType studyType = StudyType.getStudyType( loginCredentials.mStudyCode );
            // An unknown study code fails validation even though the connection worked.
            if ( studyType == null )
            {
                return Boolean.FALSE;
            }
            // Version 2 credentials carry a second account. It is tested only when the study is
            // neither HEAP_STUDY nor in the DATA_COLLECTION package; otherwise the first
            // connection alone decides the result.
            if ( loginCredentials.mVersion == 2 )
            {
                if ( studyType != StudyType.HEAP_STUDY && studyType.getStudyPackage() != StudyPackage.DATA_COLLECTION )
                {
                    return isValidConnection( loginCredentials.mUsername2, loginCredentials.mPassword2, loginCredentials.mCpPublicKey2, loginCredentials.mCpPrivateKey2, loginCredentials.mHostVM2, loginCredentials.mPort2 );
                }
            }
            return Boolean.TRUE;
        }

        public SFTPIsValidVMCredentialCallable(LoginCredentials loginCredentials)
        {
            this.loginCredentials = loginCredentials;
        }

        /**
         * Opens one SSH session with key authentication and returns true only when an SFTP channel
         * also connects. Any JSchException, including a host key that differs from the stored one,
         * leaves the result false.
         */
        public boolean isValidConnection(String username, String password, String cpPublicKey, String cpPrivateKey, String hostVM, int port)
        {
            boolean valid = false;
            Session session = null;
            try
            {
                JSch jsch = new JSch();
                // The key strings and password become bytes in the platform default charset, and
                // the password serves as the private key's passphrase.
                byte[] byteCpPublicKey = cpPublicKey.getBytes();
                byte[] byteCpPrivateKey = cpPrivateKey.getBytes();
                byte[] passPhraseBytes = password.getBytes();
                // The username is used as this identity's name within the JSch instance.
                jsch.addIdentity( username, byteCpPrivateKey, byteCpPublicKey, passPhraseBytes );

                Properties conf = new Properties();
                // This also loads the known-hosts file into this JSch instance, so it must run
                // before connect.
                conf.put( "StrictHostKeyChecking", hostKeyChecking( jsch, hostVM, port ) );
                session = jsch.getSession( username, hostVM, port );
                session.setConfig( conf );
                // connect throws JSchException on a network, host-key or authentication failure,
                // which skips straight to the handler.
                session.connect();

                if ( session.isConnected() )
                {
                    // A working SFTP channel, not just a successful login, is what counts as
                    // valid.
                    Channel channel = session.openChannel( "sftp" );
                    channel.connect();
                    ChannelSftp sftp = (ChannelSftp) channel;
                    if ( sftp.isConnected() )
                    {
                        valid = true;
                        sftp.exit();
                    }
                    session.disconnect();
                }
            }
            catch ( JSchException ex )
            {
                ex.printStackTrace();
            }
            finally
            {
                // Runs on every path, including when connect or openChannel throws, so a session
                // that was opened is closed.
                if ( session != null )
                {
                    session.disconnect();
                }
            }
            return valid;
        }
    }

    // Check if you are able to connect to the VM (VM credential is valid)
    public boolean isValidVMCredential( LoginCredentials loginCredentials )
    {
        // A new single-thread executor is created for each call, and future.get makes the caller
        // wait for the whole network check.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try
        {
            SFTPIsValidVMCredentialCallable sftpIsValidVMCredentialCallable = new SFTPIsValidVMCredentialCallable(loginCredentials);
            FutureTask<Boolean> future = new FutureTask<>(sftpIsValidVMCredentialCallable);
            executor.submit(future);
            // An exception inside the task or an interrupt while waiting is printed and reported
            // as false below.
            return future.get();
        }
        catch ( ExecutionException | InterruptedException ex )
        {
            ex.printStackTrace();
        }
        finally
        {
            // Shutting down lets the worker thread end once its single task is done.
            executor.shutdown();
        }
        return false;
    }

    /**
     * Returns null when the line count, field count, port or last-field length does not match the
     * expected layout.
     */
    public LoginCredentials parseLoginCredentials(String text)
    {
        // Splits into at most three parts: the username, the password, and the rest with its own
        // newlines kept for further parsing. A payload with fewer than two newlines is rejected.
        final String[] lines = text.split("\n", 3);
        if (lines.length < 3)
        {
            return null;
        }
        // Version 1 payloads continue with a public key right after username and password
        int version = lines[2].startsWith("-----BEGIN PUBLIC KEY-----") ? 1 : 2;
        String username = lines[0];
        String password = lines[1];
        if (version == 1)
        {
            // The remaining fields are separated by runs of nine asterisks, and version 1 needs
            // exactly ten of them.
            String[] lines2 = lines[2].split("\\*\\*\\*\\*\\*\\*\\*\\*\\*");
            if (lines2.length != 10)
            {
                return null;
            }
            String dataEncryptKey = lines2[0];
            String notifDecryptKey = lines2[1];
            String cpPublicKey = lines2[2];
            String cpPrivateKey = lines2[3];
            String id1 = lines2[4];
            String id2 = lines2[5];
            String cval = lines2[6];
            String cval2 = lines2[7];
            String defaultHostPort = lines2[8];
            String hostVM;
            int port;
            // A host without a colon uses port 22. A host:port value gives an explicit port, and a
            // missing or non-numeric port rejects the payload.
            if (!defaultHostPort.contains(":"))
            {
                hostVM = defaultHostPort;
                port = 22;
            }
            else
            {
                try
                {
                    String[] parts = defaultHostPort.split(":");
                    hostVM = parts[0];
                    port = Integer.parseInt(parts[1]);
                }
                catch (Exception ex)
                {
                    return null;
                }
            }
            // The last field must be exactly ten characters long, and the substring then takes all
            // of it.
            if (lines2[9].length() != 10)
            {
                return null;
            }
            String studyStartDateString = lines2[9].substring(0, 10);
            // The anonymous subclass fills its fields in an instance initializer, and the study
            // code is the first five characters of the username.
            return new LoginCredentials()
            {{
                mVersion = version;
                mUsername = username;
                mPassword = password;
                mDataEncryptKey = dataEncryptKey;
                mNotifDecryptKey = notifDecryptKey;
                mCpPublicKey = cpPublicKey;
                mCpPrivateKey = cpPrivateKey;
                mId1 = id1;
                mId2 = id2;
                mCval = cval;
                mCval2 = cval2;
                mHostVM = hostVM;
                mPort = port;
                mStudyStartDateString = studyStartDateString;
                mStudyCode = username.substring(0, 5);
            }};
        }

        // In version 2, the third part starts with a second username and password, one per line,
        // followed by eleven asterisk-separated fields.
        final String[] lines2 = lines[2].split("\n", 3);
        if (lines2.length < 3)
        {
            return null;
        }
        String username2 = lines2[0];
        String password2 = lines2[1];
        String[] lines3 = lines2[2].split("\\*\\*\\*\\*\\*\\*\\*\\*\\*");
        if (lines3.length != 11)
        {
            return null;
        }
        String dataEncryptKey = lines3[0];
        String notifDecryptKey = lines3[1];
        String cpPublicKey = lines3[2];
        String cpPrivateKey = lines3[3];
        String cpPublicKey2 = lines3[4];
        String cpPrivateKey2 = lines3[5];
        String id1 = lines3[6];
        String id2 = lines3[7];
        String cval = lines3[8];
        String cval2 = lines3[9];
        final String hostVM2;
        int port2;
        String hostVM;
        int port;
        try
        {
            // Version 2 payloads carry no host. The first server is fixed, with a different host
            // chosen when the username starts with 00110. The second account always uses its own
            // fixed host, and all of them use port 5222.
            String defaultHostPort = username.startsWith("00110") ? "eu.server.example:5222" : "server.example:5222";
            String[] parts = defaultHostPort.split(":");
            hostVM = parts[0];
            port = Integer.parseInt(parts[1]);

            parts = "notif.server.example:5222".split(":");
            hostVM2 = parts[0];
            port2 = Integer.parseInt(parts[1]);
        }
        catch (Exception ex)
        {
            return null;
        }
        // Applies the same ten-character rule as version 1, here to the eleventh field.
        if (lines3[10].length() != 10)
        {
            return null;
        }
        String studyStartDateString = lines3[10].substring(0, 10);
        // Unlike version 1, this also fills the second account's username, password, keys, host
        // and port, which the validity check uses.
        return new LoginCredentials()
        {{
            mVersion = version;
            mUsername = username;
            mPassword = password;
            mUsername2 = username2;
            mPassword2 = password2;
            mDataEncryptKey = dataEncryptKey;
            mNotifDecryptKey = notifDecryptKey;
            mCpPublicKey = cpPublicKey;
            mCpPrivateKey = cpPrivateKey;
            mCpPublicKey2 = cpPublicKey2;
            mCpPrivateKey2 = cpPrivateKey2;
            mId1 = id1;
            mId2 = id2;
            mCval = cval;
            mCval2 = cval2;
            mHostVM = hostVM;
            mPort = port;
            mHostVM2 = hostVM2;
            mPort2 = port2;
            mStudyStartDateString = studyStartDateString;
            mStudyCode = username.substring(0, 5);
        }};
    }
}
