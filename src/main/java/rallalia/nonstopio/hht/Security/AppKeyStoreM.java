/*
 * Does the same work as AppKeyStoreKikat but generates its key through KeyGenParameterSpec: one
 * RSA key pair under its own alias, used to encrypt and decrypt strings and to wrap and unwrap
 * symmetric keys. Callers take the shared instance from getInstance and call createKeyStore while
 * existKeystore is false, then use the other methods. Each of those methods reopens the store and
 * looks up the alias. Checked security and I/O failures are printed and turned into false, null or
 * a silent return.
 */
package rallalia.nonstopio.hht.Security;

import android.content.Context;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import androidx.annotation.RequiresApi;

import java.io.IOException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.spec.X509EncodedKeySpec;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.GregorianCalendar;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

public class AppKeyStoreM implements AppKeyStore {

    private static final String KEYSTORE_TYPE = "AndroidKeyStore";

    /**
     * Lazily builds the single instance on the first call and keeps that Context; any later
     * Context argument is ignored.
     */
    public static AppKeyStore getInstance(Context context){
        if(instance==null)
            instance= new AppKeyStoreM(context);
        return instance;
    }

    private AppKeyStoreM(Context context) {

        this.context=context;
    }
    /**
     * Differs from AppKeyStoreKikat's alias, so the two classes keep separate key pairs in the
     * same keystore.
     */
    private static final String ALIAS_WALLET_INFO="hhtkeystoreM";
    Context context;
    static AppKeyStoreM instance;
    /**
     * False covers both a missing alias and a store that failed to load.
     */
    public boolean existKeystore() {
        try {
            KeyStore keyStore = KeyStore.getInstance(KEYSTORE_TYPE);
            keyStore.load(null);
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

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void createKeyStore(){


        Calendar start = new GregorianCalendar();
        Calendar end = new GregorianCalendar();
        end.add(Calendar.YEAR, 100);
        try {
            // Purposes are encrypt and decrypt only, and PKCS#1 is the only padding allowed,
            // matching the RSA/ECB/PKCS1Padding cipher every method here uses; the keystore
            // refuses a use outside these settings.
            KeyGenParameterSpec spec =
                    new KeyGenParameterSpec.Builder(
                            ALIAS_WALLET_INFO,
                            KeyProperties.PURPOSE_ENCRYPT |
                                    KeyProperties.PURPOSE_DECRYPT)
                            .setCertificateSerialNumber(BigInteger.valueOf(1337))
                            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                            .build();

            // Generation itself stores the pair under the alias, so the returned pair is not kept.
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", KEYSTORE_TYPE);
            generator.initialize(spec);
            generator.generateKeyPair();

        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            //TODO throws custom exception
        }

    }

    /**
     * Reads the certificate directly by alias; if createKeyStore never ran, getCertificate yields
     * null and the next line throws NullPointerException outside the catch blocks.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public byte[] wrap(SecretKey encryptionKey) {
        try {
            KeyStore keyStore = KeyStore.getInstance(KEYSTORE_TYPE);
            keyStore.load(null);

            Certificate certificate = keyStore.getCertificate(ALIAS_WALLET_INFO);
            PublicKey publicKey = certificate.getPublicKey();
            // Rebuild the public key outside the keystore so keystore purpose restrictions do not apply
            PublicKey unrestricted = KeyFactory.getInstance(publicKey.getAlgorithm()).generatePublic(new X509EncodedKeySpec(publicKey.getEncoded()));

            Cipher inputCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            inputCipher.init(Cipher.WRAP_MODE, unrestricted);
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
     * Takes the private key through getKey and unwraps into a DESede key, so only a DESede key
     * passed to wrap comes back intact; any failure yields null.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public SecretKey unwrap(byte[] wrappedEncryptionKey) {
        try {
            KeyStore keyStore = KeyStore.getInstance(KEYSTORE_TYPE);
            keyStore.load(null);

            String alias = ALIAS_WALLET_INFO;
            PrivateKey privateKey = (PrivateKey) keyStore.getKey(alias, null);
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
     * Uses the keystore public key directly in ENCRYPT_MODE, which the key's purposes allow. One
     * PKCS#1 block caps input at the modulus size less 11 bytes, e.g. 245 bytes for a 2048-bit
     * key, and longer input returns null.
     */
    @Override
    public String encrypt( String plainText) {
        try {
            KeyStore keyStore = KeyStore.getInstance(KEYSTORE_TYPE);
            keyStore.load(null);

            KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) keyStore.getEntry(ALIAS_WALLET_INFO, null);
            PublicKey publicKey = privateKeyEntry.getCertificate().getPublicKey();
            Cipher inputCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            inputCipher.init(Cipher.ENCRYPT_MODE, publicKey);
            byte[] cipherText = inputCipher.doFinal(plainText.getBytes());
            // The encoded form may contain line breaks from the DEFAULT flag; decrypt decodes with
            // the same flag, so the two stay compatible.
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
     * Reverses encrypt with the private key, a use permitted by the DECRYPT purpose and PKCS#1
     * padding set at generation; the bytes become a String in the default charset, matching
     * encrypt on the same device.
     */
    @Override
    public String decrypt( String encryptedText) {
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
           Enumeration<String> aliases =keyStore.aliases();
            while(aliases.hasMoreElements()){
                // Every alias is followed by a comma, so aliases x and y produce "x,y,".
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
    void printAlias(String text){}
}
