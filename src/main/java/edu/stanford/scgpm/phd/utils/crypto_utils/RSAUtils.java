/*
 * Offers static RSA helpers: parsing PEM or bare Base64 keys, encrypting and decrypting short
 * strings with PKCS#1 v1.5 padding, and trimming text to fit one RSA block. encryptString and
 * decryptString parse a key string first, then delegate to encryptData and decryptData, which pass
 * ciphertext as single-line Base64. Most failures print a stack trace and return null, but a
 * malformed private key ends in an unchecked exception. truncateStringByKeySize cuts plaintext to
 * the largest size one block carries for three common key sizes, since longer input makes doFinal
 * throw.
 */
package edu.stanford.scgpm.phd.utils.crypto_utils;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;

import android.util.Base64;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RSAUtils {

    @SuppressWarnings("unused")
    private static final String LOG_TAG = "RSAUtils";

    public static String decryptData(String encryptedDataString, PrivateKey privateKey)
    {
        try {
            // ECB with RSA means a single block: the whole ciphertext must be one RSA block, as
            // encryptData produces.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            // NO_WRAP matches the single-line Base64 that encryptData emits.
            byte[] decodedData = Base64.decode(encryptedDataString, Base64.NO_WRAP);
            byte[] decryptedBytes = cipher.doFinal(decodedData);
            return new String(decryptedBytes);
        }
        catch (Exception ex) {
            // Every failure ends here as null, including a null key from getPrivateKey, which
            // makes cipher.init throw.
            ex.printStackTrace();
            return null;
        }
    }

    public static String decryptString(String privateKeyString, String encryptedDataString) {

        // Empty ciphertext returns null without parsing the key; a null string throws
        // NullPointerException here.
        if (encryptedDataString.length() == 0) {
            return null;
        }
        // getPrivateKey reads PKCS#1 RSAPrivateKey content; its unchecked exceptions pass through
        // this method.
        PrivateKey privateKey = getPrivateKey(privateKeyString);
        return decryptData(encryptedDataString, privateKey);
    }

    public static String encryptData(String dataString, PublicKey publicKey)
    {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            byte[] secretMessageBytes = dataString.getBytes();
            // Input longer than one block, for example more than 245 bytes with a 2048-bit key,
            // throws and is caught below, giving null.
            byte[] encryptedBytes = cipher.doFinal(secretMessageBytes);
            return Base64.encodeToString(encryptedBytes, Base64.NO_WRAP);
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String encryptString(String publicKeyString, String dataString) {

        // Empty input returns null rather than the ciphertext of nothing.
        if (dataString.length() == 0) {
            return null;
        }
        // A key that fails to parse comes back null; encryptData then fails in cipher.init and
        // returns null.
        PublicKey publicKey = getPublicKey(publicKeyString);
        return encryptData(dataString, publicKey);
    }

    public static PrivateKey getPrivateKey(String privateKeyAsString)
    {
        try {
            BufferedReader reader = new BufferedReader(new StringReader(privateKeyAsString));
            List<String> lines = new ArrayList<>();
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
            // Header and footer are dropped only when both the first and last lines start with
            // dashes, so a bare Base64 body is used unchanged.
            if (lines.size() > 1 && lines.get(0).startsWith("-----") && lines.get(lines.size() - 1).startsWith("-----")) {
                lines.remove(0);
                lines.remove(lines.size() - 1);
            }

            StringBuilder builder = new StringBuilder();
            for (String privateKeyItem: lines) {
                builder.append(privateKeyItem);
            }

            byte[] encoded = Base64.decode(builder.toString(), Base64.DEFAULT);

            try {
                // Parse the PKCS#1 RSAPrivateKey ASN.1 sequence
                ASN1Sequence privateKey = (ASN1Sequence) ASN1Primitive.fromByteArray(encoded);

                Enumeration elements = privateKey.getObjects();

                // PKCS#1 fields come in a fixed order: version, modulus, public exponent, private
                // exponent, then further values; only the first four are read.
                ASN1Integer versionInteger = (ASN1Integer) elements.nextElement();
                int version = versionInteger.getValue().intValue();
                // Any other version throws IllegalArgumentException to the caller instead of
                // returning null.
                if (version != 0 && version != 1) {
                    throw new IllegalArgumentException("wrong version for RSA private key");
                }

                BigInteger modulus = ((ASN1Integer) elements.nextElement()).getValue();
                // The public exponent is read but not needed for the private key spec
                BigInteger publicExponent = ((ASN1Integer) elements.nextElement()).getValue();
                BigInteger privateExponent = ((ASN1Integer) elements.nextElement()).getValue();

                // Modulus and private exponent alone are enough to build a key for decryption.
                RSAPrivateKeySpec keySpec = new RSAPrivateKeySpec(modulus, privateExponent);
                return KeyFactory.getInstance("RSA").generatePrivate(keySpec);
            } catch (IOException ex) {
                // Parse failures become unchecked exceptions; a structure that does not match can
                // also throw ClassCastException or NoSuchElementException above.
                throw new IllegalStateException();
            } catch (NoSuchAlgorithmException ex) {
                throw new IllegalStateException(ex);
            } catch (InvalidKeySpecException ex) {
                throw new IllegalStateException(ex);
            }
        }
        catch (IOException e) {
            // Only readLine can raise this, and it reads from an in-memory string.
            e.printStackTrace();
            return null;
        }
    }

    public static PublicKey getPublicKey(String publicKeyPEM)
    {
        PublicKey key = null;
        StringBuilder builder = new StringBuilder();
        BufferedReader reader = new BufferedReader(new StringReader(publicKeyPEM));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }

            // Dropping the X.509 PEM markers and all whitespace lets both PEM and bare Base64
            // SubjectPublicKeyInfo input reach the decoder.
            String publicKeyRaw =
                    builder.toString()
                            .replace("-----BEGIN PUBLIC KEY-----", "")
                            .replace("-----END PUBLIC KEY-----", "")
                            .replaceAll("\\s+", "");

            byte[] publicKeyBytes = Base64.decode(publicKeyRaw, Base64.DEFAULT);

            // The bytes must be DER SubjectPublicKeyInfo; any parse failure is printed and key
            // stays null.
            X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(publicKeyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            key = keyFactory.generatePublic(x509EncodedKeySpec);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        }
        return key;
    }

    public static int getPublicKeySize(PublicKey publicKey) {

        RSAPublicKey key = (RSAPublicKey) publicKey;
        // A null key yields 0, a size that truncateStringByKeySize leaves untouched; a non-RSA key
        // throws ClassCastException above.
        if (key == null) {
            return 0;
        }
        // Bit length of the modulus, e.g. 2048 for a 2048-bit key.
        return key.getModulus().bitLength();
    }

    public static String truncateStringByKeySize(String string, PublicKey publicKey) {

        int keySize = getPublicKeySize(publicKey);
        // Each limit is the key size in bytes minus the 11 bytes PKCS#1 v1.5 padding needs: 128 -
        // 11 = 117, 256 - 11 = 245, 384 - 11 = 373. Any other size returns the string unchanged.
        switch (keySize) {
            case 1024:
                string = truncateToByteLength(string, 117);
                break;
            case 2048:
                string = truncateToByteLength(string, 245);
                break;
            case 3072:
                string = truncateToByteLength(string, 373);
                break;
        }

        return string;
    }

    /**
     * Grows the prefix one code point at a time, so surrogate pairs are never split, and stops
     * before the default-charset encoding would pass maxBytes. With UTF-8 and maxBytes 3, "aé€"
     * measures 1, then 3, then 6 bytes, so "aé" is returned.
     */
    private static String truncateToByteLength(String string, int maxBytes) {
        int end = 0;
        while (end < string.length()) {
            int next = end + Character.charCount(string.codePointAt(end));
            if (string.substring(0, next).getBytes().length > maxBytes) {
                break;
            }
            end = next;
        }
        return string.substring(0, end);
    }
}
