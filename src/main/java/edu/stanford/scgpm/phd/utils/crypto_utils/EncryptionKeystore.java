/*
 * Wraps the keystore AES helper so callers get null instead of checked exceptions, and adds string
 * and integer helpers on top. Every path ends in encrypt or decrypt, which print the stack trace
 * of any failure and return null. The other methods turn that null into a default the caller
 * gives, or parse an integer from the decrypted text.
 */
package edu.stanford.scgpm.phd.utils.crypto_utils;

public class EncryptionKeystore implements EncryptionHelper {

    private final EncryptionHelper encryptionHelper = new EncryptionHelperKeystore();

    public String encryptStr(String string) {
        return encrypt(string);
    }

    public String decryptStr(String encString) {
        return decrypt(encString);
    }

    /**
     * The default replaces only a failed decryption; an empty decrypted string is returned as is.
     */
    public String decryptStr(String encString, String notFoundValue) {
        String text = decryptStr(encString);
        if (text == null) {
            return notFoundValue;
        }
        return text;
    }

    /**
     * The number is stored as its decimal text; a null argument becomes the text "null".
     */
    public String encryptInt(Integer number) {
        try {
            return encryptStr(String.valueOf(number));
        } catch (Exception ignore) {
            return null;
        }
    }

    /**
     * Returns null both when decryption fails (Integer.valueOf(null) throws) and when the text is
     * not an integer, such as "12a".
     */
    public Integer decryptInt(String encString) {
        String text = decryptStr(encString);
        try {
            return Integer.valueOf(text);
        } catch (Exception ignore) {
            return null;
        }
    }

    /**
     * Same as above, but either failure yields notFoundValue.
     */
    public Integer decryptInt(String encString, Integer notFoundValue) {
        String text = decryptStr(encString);
        try {
            return Integer.valueOf(text);
        } catch (Exception ignore) {
            return notFoundValue;
        }
    }


    @Override
    public String encrypt(String text) {
        try {
            return encryptionHelper.encrypt(text);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
        return null;
    }

    @Override
    public String decrypt(String encText) {
        try {
            return encryptionHelper.decrypt(encText);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
        return null;
    }
}
