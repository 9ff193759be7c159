/*
 * Encrypts saved passwords with AES in CBC mode, decrypts them, and splits stored list text into
 * items. The key is derived on each call from the package name and the device's ANDROID_ID, so
 * text encrypted here decrypts only in the same app on the same device. Encrypted text is the
 * Base64 of a random 16-byte IV followed by the ciphertext.
 */
package com.velveza.libraryasustorlogin.utilities;

import android.content.Context;
import android.provider.Settings;
import android.util.Base64;

import org.json.JSONArray;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Passwords are saved AES-encoded with a key of this app on this device; lists the NAS sends as
 * JSON arrays are saved as their text.
 */
public class ParsingTool {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;

    private ParsingTool() {
    }

    public static String encodePasswordByAES(Context context, String password) {
        // Null or empty passwords give an empty string rather than ciphertext.
        if (password == null || password.length() == 0) {
            return "";
        }
        try {
            byte[] iv = new byte[IV_LENGTH];
            // A fresh random IV per call makes two encryptions of the same password differ;
            // decodePasswordByAES reads it back from the first 16 bytes.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key(context), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(password.getBytes(StandardCharsets.UTF_8));
            // Copies the IV and grows the array to fit the ciphertext after it. For example, a
            // 5-byte password pads to one 16-byte block, so out is 32 bytes and the Base64 text is
            // 44 characters.
            byte[] out = Arrays.copyOf(iv, IV_LENGTH + encrypted.length);
            System.arraycopy(encrypted, 0, out, IV_LENGTH, encrypted.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            // Encryption failures surface as an unchecked exception instead of an empty result.
            throw new IllegalStateException(e);
        }
    }

    /**
     * A password that is not AES-encoded (one just typed in) is returned as it is.
     */
    public static String decodePasswordByAES(Context context, String password) {
        if (password == null || password.length() == 0) {
            return "";
        }
        try {
            byte[] in = Base64.decode(password, Base64.NO_WRAP);
            // Text of at most 16 decoded bytes cannot hold an IV plus a block, so it is taken as a
            // plain password.
            if (in.length <= IV_LENGTH) {
                return password;
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key(context), new IvParameterSpec(in, 0, IV_LENGTH));
            return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Bad Base64, a wrong key or bad padding also return the input unchanged, so a plain
            // password passes through.
            return password;
        }
    }

    /**
     * "["a","b"]" (or a plain "a,b") to its items.
     */
    public static String[] convertStringToArray(String text) {
        if (text == null || text.trim().length() == 0) {
            return new String[0];
        }
        try {
            // Text that parses as a JSON array gives its items, each read as a string by
            // optString.
            JSONArray array = new JSONArray(text);
            String[] items = new String[array.length()];
            for (int i = 0; i < items.length; i++) {
                items[i] = array.optString(i);
            }
            return items;
        } catch (Exception e) {
            // Any text that is not a JSON array is split on commas with no trimming, so "a, b"
            // gives "a" and " b".
            return text.split(",");
        }
    }

    private static SecretKeySpec key(Context context) throws Exception {
        String seed = context.getPackageName() + "/"
                + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // SHA-256 gives 32 bytes, so the key is AES-256.
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(seed.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(hash, "AES");
    }
}
