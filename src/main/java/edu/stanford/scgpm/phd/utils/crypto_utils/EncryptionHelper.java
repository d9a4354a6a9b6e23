/*
 * Declares a two-way contract that turns a string into ciphertext text and back. Both methods let
 * every checked keystore, provider and cipher exception escape to the caller, so an implementation
 * need not handle them itself; the wrapper elsewhere in this package catches them and returns null
 * instead.
 */
package edu.stanford.scgpm.phd.utils.crypto_utils;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public interface EncryptionHelper {

    /**
     * The keystore implementation in this package returns Base64 text here.
     */
    String encrypt(String text) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException,
            KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException,
            CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

    /**
     * Must accept exactly what encrypt produced, with the same key, to give back the original
     * text.
     */
    String decrypt(String encText) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException,
            KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException,
            CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;
}
