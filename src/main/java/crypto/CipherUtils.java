package crypto;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** Decrypts the AES/CBC, Base64 text that the server sends. */
public final class CipherUtils {
    private CipherUtils() {
    }

    /** The plain text, or "" (as the app's other decoders return) when it can't be decrypted. */
    public static String decrypt(String text, String key, String iv) throws UnsupportedEncodingException {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"),
                    new IvParameterSpec(iv.getBytes("UTF-8")));
            return new String(cipher.doFinal(Base64.decode(text, Base64.DEFAULT)), "UTF-8");
        } catch (java.security.GeneralSecurityException | IllegalArgumentException e) {
            return "";
        }
    }
}
