/*
 * Decrypts Base64 text laid out as a 12-byte IV followed by AES-GCM ciphertext and its 128-bit
 * tag, using an AES key held in the Android keystore under a fixed alias. If no key exists under
 * that alias, a new 256-bit key is generated and stored there before decrypting.
 */
package app.coroutine.utils;

import android.security.keystore.KeyGenParameterSpec;
import android.util.Base64;

import app.chat.ChatUtils;
import kotlin.text.Charsets;
import kotlin.collections.ArraysKt;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

public abstract class KeyStoreCipher {
    public static String decrypt(String encodedData) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        ChatUtils.checkParameterNotNull(encodedData, "base64Text");
        byte[] decodedBytes = Base64.decode(encodedData, Base64.NO_WRAP);
        ChatUtils.requireNonNull(decodedBytes);
        // Input shorter than 12 bytes fails here; e.g. 40 decoded bytes give a 12-byte IV and 28
        // remaining bytes, the last 16 of which are the tag, leaving 12 plaintext bytes.
        byte[] iv = ArraysKt.copyOfRange(decodedBytes, 0, 12);
        byte[] encryptedData = ArraysKt.copyOfRange(decodedBytes, 12, decodedBytes.length);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        GCMParameterSpec gcmSpec = new GCMParameterSpec(128, iv);
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        // The AndroidKeyStore has to be loaded, with null parameters, before getKey can be called.
        keyStore.load(null);
        SecretKey secretKey;
        Key existingKey = keyStore.getKey("wheredrunk_key", null);
        if (existingKey != null) {
            secretKey = (SecretKey) existingKey;
        } else {
            KeyGenerator keyGen = KeyGenerator.getInstance("AES", "AndroidKeyStore");
            // Purpose 3 combines encrypt and decrypt, and the block mode and padding must match
            // the cipher transformation above, since the keystore checks them when the key is
            // used.
            KeyGenParameterSpec keySpec = new KeyGenParameterSpec.Builder("wheredrunk_key", 3)
                    .setBlockModes("GCM")
                    .setEncryptionPaddings("NoPadding")
                    .setKeySize(256)
                    .build();
            ChatUtils.checkNotNullParameter(keySpec, "build(...)");
            keyGen.init(keySpec);
            secretKey = keyGen.generateKey();
            ChatUtils.checkNotNullParameter(secretKey, "generateKey(...)");
        }
        
        // Mode 2 is decryption; doFinal checks the tag and throws if the data or IV was altered or
        // a different key is in use, so a newly generated key cannot open earlier data.
        cipher.init(2, secretKey, gcmSpec);
        byte[] decryptedBytes = cipher.doFinal(encryptedData);
        ChatUtils.requireNonNull(decryptedBytes);
        return new String(decryptedBytes, Charsets.UTF_8);
    }
}
