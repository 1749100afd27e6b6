/*
 * Encrypts and decrypts byte arrays and strings with a Cipher built from
 * Constants.CIPHER_TRANSFORMATION, taking the key and IV as strings and carrying ciphertext as
 * unwrapped Base64. Each thread keeps its own Cipher in a ThreadLocal behind a WeakReference,
 * together with the key, IV and direction of its last init, and crypt re-runs init only when one
 * of those differs. The string helpers wrap the byte methods, pass the key string as the IV too,
 * and turn every failure into an empty string.
 */
package cn.jiguang.commons.device;

import android.text.TextUtils;
import android.util.Base64;

import cn.jiguang.commons.config.Constants;
import cn.jiguang.commons.logging.Logger2;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Objects;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import util.ErrorLogger;

public abstract class SecureCipher {
    // 线程本地缓存的Cipher实例
    private static final ThreadLocal<WeakReference<CipherState>> cipherCache = new ThreadLocal<WeakReference<CipherState>>() {
        // Runs on a thread's first get and again after remove. If the Cipher cannot be created,
        // the reference holds null, which crypt detects and replaces.
        @Override
        public WeakReference<CipherState> initialValue() {
            return createCipherRef();
        }

        public WeakReference<CipherState> createCipherRef() {
            try {
                Cipher cipher = Cipher.getInstance(Constants.CIPHER_TRANSFORMATION);
                return new WeakReference<>(new CipherState(cipher));
            } catch (Exception e) {
                Logger2.warn("SECURE", "failed to init thread local cipher: " + e.getMessage());
                return new WeakReference<>(null);
            }
        }
    };

    // Cipher状态封装
    public static final class CipherState {
        final Cipher cipher;

        /**
         * key, iv and encrypt record the parameters of the last successful init. They start null,
         * so the first comparison in crypt always differs and forces an init.
         */
        String  key;

        String  iv;

        Boolean encrypt;

        public CipherState(Cipher cipher) {
            this.cipher = cipher;
        }
    }

    public static String encryptToBase64(
            byte[] content,
            String encryptKey,
            String iv
    ) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {

        // Null input returns null without touching the cipher; any failure in crypt propagates as
        // one of the declared exceptions.
        if (content == null || encryptKey == null || iv == null) return null;

        byte[] encrypted = crypt(content, encryptKey, iv, true);
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    public static byte[] decryptBytes(
            String encryptedBase64,
            String encryptKey,
            String iv
    ) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {

        if (encryptedBase64 == null || encryptKey == null || iv == null) return null;

        byte[] encrypted = Base64.decode(encryptedBase64, Base64.NO_WRAP);
        return crypt(encrypted, encryptKey, iv, false);
    }

    public static byte[] crypt(
            byte[] content,
            String encryptKey,
            String iv,
            boolean encrypt
    ) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {

        if (encryptKey == null || iv == null || content == null) return null;

        // 获取或创建线程本地的Cipher
        CipherState state = null;
        // The collector may clear the WeakReference at any time, so state can be null even on a
        // thread that used crypt before; it is then rebuilt with a fresh Cipher.
        WeakReference<CipherState> ref = cipherCache.get();
        if (ref != null) {
            state = ref.get();
        }

        // 如果未初始化或缓存丢失，重新初始化
        if (state == null || state.cipher == null) {
            Cipher newCipher = Cipher.getInstance(Constants.CIPHER_TRANSFORMATION);
            state = new CipherState(newCipher);
            cipherCache.set(new WeakReference<>(state));
        }

        // doFinal leaves the Cipher initialised with the same parameters, so it is reused when
        // key, IV and direction all match. For example, two encryptions with one key and IV run
        // init once, and a following decryption runs it again.
        try {
            // 只有在参数变化时才重新初始化cipher
            if (!TextUtils.equals(state.key, encryptKey) ||
                    !TextUtils.equals(state.iv, iv) ||
                    !Objects.equals(state.encrypt, encrypt)) {

                // An empty key string gives a zero-length array, which SecretKeySpec rejects with
                // IllegalArgumentException.
                byte[] keyBytes = deriveKey(encryptKey, "UTF-8");
                SecretKeySpec secretKey = new SecretKeySpec(keyBytes, Constants.CIPHER_ALGORITHM);
                IvParameterSpec ivParams = new IvParameterSpec(iv.getBytes("UTF-8"));
                state.cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, secretKey,
                        ivParams);

                // These fields change only after init succeeds, so a failed init never leaves them
                // describing parameters the cipher lacks.
                state.key = encryptKey;
                state.iv = iv;
                state.encrypt = encrypt;
            }

            return state.cipher.doFinal(content);

        } catch (Exception e) {
            // 发生错误时清理缓存
            cipherCache.remove();
            // remove drops this thread's cache, so the next call starts from initialValue with a
            // new Cipher rather than one whose init may have failed; the exception is rethrown
            // unchanged.
            throw e;
        }
    }

    private static byte[] deriveKey(String seed, String charset)
            throws UnsupportedEncodingException {
        if (TextUtils.isEmpty(seed)) {
            return new byte[0];
        }

        // For "abcd", mid is 2, so the parts "ab" and "cd" are joined back into the four bytes of
        // "abcd" in the given charset.
        int mid = seed.length() / 2;
        String part1 = seed.substring(0, mid);
        String part2 = seed.substring(mid);

        byte[] key1 = part1.getBytes(charset);
        byte[] key2 = part2.getBytes(charset);

        byte[] combined = new byte[key1.length + key2.length];
        System.arraycopy(key1, 0, combined, 0, key1.length);
        System.arraycopy(key2, 0, combined, key1.length, key2.length);

        return combined;
    }

    public static String encryptString(String plainText, String encryptKey) {
        if (plainText == null || encryptKey == null) return "";
        try {
            // The same string is the key and the IV, so its UTF-8 bytes must also have a length
            // the cipher accepts as an IV.
            return encryptToBase64(
                    plainText.getBytes("UTF-8"),
                    encryptKey,
                    encryptKey
            );
        } catch (Exception e) {
            ErrorLogger.logError(e, new StringBuilder("failed to aes encrypt: "), "SECURE");
            return "";
        }
    }

    public static String decryptString(String base64Cipher, String encryptKey) {
        if (base64Cipher == null || encryptKey == null) return "";
        try {
            byte[] decrypted = decryptBytes(
                    base64Cipher,
                    encryptKey,
                    encryptKey
            );
            return new String(decrypted, "UTF-8");
        } catch (Exception e) {
            ErrorLogger.logError(e, new StringBuilder("failed to aes decrypt: "), "SECURE");
            return "";
        }
    }
}
