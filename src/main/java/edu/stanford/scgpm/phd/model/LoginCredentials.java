/*
 * Holds login and key settings for two servers plus study identifiers and keys, all as public
 * mutable fields with no logic. Fields ending in 2 mirror the first server's set.
 */
package edu.stanford.scgpm.phd.model;

public class LoginCredentials {

    /**
     * Defaults to 0 until assigned.
     */
    public int mVersion;

    // Server 1 Credentials
    public String mCpPublicKey;
    public String mCpPrivateKey;
    public String mHostVM;
    public int mPort;
    public String mUsername;
    public String mPassword;

    // Server 2 Credentials
    public String mCpPublicKey2;
    public String mCpPrivateKey2;
    public String mHostVM2;
    public int mPort2;
    public String mUsername2;
    public String mPassword2;


    public String mId1;
    public String mId2;
    public String mStudyStartDateString;
    public String mCval;
    public String mCval2;
    public String mDataEncryptKey;
    public String mNotifDecryptKey;
    public String mStudyCode;

}
