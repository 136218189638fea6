/*
 * Keeps one RSA key pair in the Android keystore under a fixed alias and uses it to encrypt and
 * decrypt strings and to wrap and unwrap symmetric keys. Callers get the shared instance from
 * getInstance and run createKeyStore, with existKeystore as the check, before the other
 * operations. Each of those operations reloads the store and looks up the alias afresh. Checked
 * failures are caught and printed, and the method returns false, null or nothing instead of
 * throwing.
 */
package rallalia.nonstopio.hht.Security;

import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;

import androidx.annotation.RequiresApi;

import java.io.IOException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.GregorianCalendar;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.security.auth.x500.X500Principal;

public class AppKeyStoreKikat implements AppKeyStore {

    private static final String KEYSTORE_TYPE = "AndroidKeyStore";
    private static final String ALGORITHM_PRI_TYPE = "RSA";

    /**
     * Creates the instance lazily on the first call and keeps that call's Context; later calls
     * return the same object and ignore their argument.
     */
    public static AppKeyStore getInstance(Context context) {
        if (instance == null)
            instance = new AppKeyStoreKikat(context);
        return instance;

    }

    private AppKeyStoreKikat(Context context) {
        this.context = context;
    }

    /**
     * The one entry every method reads; AppKeyStoreM uses a different alias, so the two classes
     * never share a key pair.
     */
    private static final String ALIAS_WALLET_INFO = "hhtkeystoreK";
    Context context;
    static AppKeyStoreKikat instance;


    public boolean existKeystore() {
        try {
            KeyStore keyStore = KeyStore.getInstance(KEYSTORE_TYPE);
            // AndroidKeyStore takes no stream or password, so load(null) only initialises the
            // store; querying an unloaded KeyStore throws.
            keyStore.load(null);
            // Returns false both when the alias is absent and, through the catch blocks below,
            // when the store cannot be opened.
            return keyStore.containsAlias(ALIAS_WALLET_INFO);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            //TODO throws custom exception
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            //TODO throws custom exception
            return false;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void createKeyStore() {

        Calendar start = new GregorianCalendar();
        Calendar end = new GregorianCalendar();
        end.add(Calendar.YEAR, 100);
        try {

            // KeyPairGeneratorSpec needs the Context kept by getInstance; the certificate runs
            // from now until 100 years later, with CN= plus the alias as its subject.
            KeyPairGeneratorSpec.Builder spec =
                    new KeyPairGeneratorSpec.Builder(context)
                            .setAlias(ALIAS_WALLET_INFO)
                            .setSubject(new X500Principal("CN=" + ALIAS_WALLET_INFO))
                            .setSerialNumber(BigInteger.valueOf(1337))
                            .setStartDate(start.getTime())
                            .setEndDate(end.getTime());

            KeyPairGenerator generator = KeyPairGenerator.getInstance(ALGORITHM_PRI_TYPE, KEYSTORE_TYPE);
            generator.initialize(spec.build());
            generator.generateKeyPair();

        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            //TODO throws custom exception
        }

    }

    /**
     * Wraps the key with the public key from the alias's certificate. If createKeyStore never ran,
     * getEntry yields null and the next call throws NullPointerException, which the catch blocks
     * do not cover.
     */
    @Override
    public byte[] wrap(SecretKey encryptionKey) {
        try {
            KeyStore keyStore = KeyStore.getInstance(KEYSTORE_TYPE);
            keyStore.load(null);
            KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) keyStore.getEntry(ALIAS_WALLET_INFO, null);
            PublicKey publicKey = privateKeyEntry.getCertificate().getPublicKey();
            Cipher inputCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            inputCipher.init(Cipher.WRAP_MODE, publicKey);
            return inputCipher.wrap(encryptionKey);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            //TODO throws custom exception
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            //TODO throws custom exception
            return null;
        }

    }

    /**
     * Reverses wrap with the private key and rebuilds the bytes as a DESede key, so only a DESede
     * key given to wrap comes back intact; a damaged blob returns null.
     */
    @Override
    public SecretKey unwrap(byte[] wrappedEncryptionKey) {
        try {
            KeyStore keyStore = KeyStore.getInstance(KEYSTORE_TYPE);
            keyStore.load(null);

            KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) keyStore.getEntry(ALIAS_WALLET_INFO, null);
            PrivateKey privateKey = privateKeyEntry.getPrivateKey();
            Cipher inputCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            inputCipher.init(Cipher.UNWRAP_MODE, privateKey);
            SecretKey unwrappedKey = (SecretKey) inputCipher.unwrap(wrappedEncryptionKey, "DESede", Cipher.SECRET_KEY);
            return unwrappedKey;
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            //TODO throws custom exception
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            //TODO throws custom exception
            return null;
        }

    }

    /**
     * Encrypts plainText's default-charset bytes in a single RSA block, so input is capped at the
     * modulus size less 11 bytes of PKCS#1 padding, e.g. 245 bytes for a 2048-bit key. Longer
     * input returns null, and null input throws NullPointerException.
     */
    @Override
    public String encrypt(String plainText) {
        try {
            KeyStore keyStore = KeyStore.getInstance(KEYSTORE_TYPE);
            keyStore.load(null);

            KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) keyStore.getEntry(ALIAS_WALLET_INFO, null);
            PublicKey publicKey = privateKeyEntry.getCertificate().getPublicKey();
            Cipher inputCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            inputCipher.init(Cipher.ENCRYPT_MODE, publicKey);
            byte[] cipherText = inputCipher.doFinal(plainText.getBytes());
            // Ciphertext always has the modulus length, e.g. 256 bytes encode to 344 Base64
            // characters, and the DEFAULT flag adds line breaks that decrypt's matching flag
            // accepts.
            String cipherTextString = Base64.encodeToString(cipherText, Base64.DEFAULT);
            return cipherTextString;
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            //TODO throws custom exception
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            //TODO throws custom exception
            return null;
        }
    }

    /**
     * Undoes encrypt by Base64-decoding, decrypting with the private key and decoding bytes with
     * the same default charset; text from another key pair fails its padding check and returns
     * null.
     */
    @Override
    public String decrypt(String encryptedText) {
        try {
            KeyStore keyStore = KeyStore.getInstance(KEYSTORE_TYPE);
            keyStore.load(null);

            KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) keyStore.getEntry(ALIAS_WALLET_INFO, null);
            PrivateKey privateKey = privateKeyEntry.getPrivateKey();
            Cipher output = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            output.init(Cipher.DECRYPT_MODE, privateKey);
            byte[] cipherText = Base64.decode(encryptedText, Base64.DEFAULT);
            byte[] plainText = output.doFinal(cipherText);
            return new String(plainText);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            //TODO throws custom exception
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            //TODO throws custom exception
            return null;
        }
    }

    @Override
    public void getAlias() {

        KeyStore keyStore = null;
        try {
            keyStore = KeyStore.getInstance(KEYSTORE_TYPE);
            keyStore.load(null);

            StringBuffer aliasBuffer = new StringBuffer();
            Enumeration<String> aliases = keyStore.aliases();
            while (aliases.hasMoreElements()) {
                // Each alias gets a trailing comma, e.g. aliases a and b give "a,b,".
                aliasBuffer.append(aliases.nextElement()).append(",");
            }
            printAlias(aliasBuffer.toString());
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            //TODO throws custom exception
        } catch (IOException e) {
            e.printStackTrace();
            //TODO throws custom exception
        }

    }

    void printAlias(String text) {}
}
