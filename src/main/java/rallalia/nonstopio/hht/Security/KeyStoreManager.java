/*
 * Chooses and keeps one of two key store implementations and uses it for string encryption. The
 * choice is saved under "kstpe" in the default shared preferences, so later launches reopen the
 * same store. Values can be encrypted directly by that store, or with a Triple DES key that the
 * store wraps. The wrapped key is saved as hex under Helper.SecKey and created on first use.
 */
package rallalia.nonstopio.hht.Security;

import android.content.Context;
import android.os.Build;
import android.preference.PreferenceManager;

import rallalia.nonstopio.hht.Utils.Helper;
import rallalia.nonstopio.hht.Utils.PreferenceHelper;

import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class KeyStoreManager {
    
    /**
     * One shared instance, created by the first getInstance call and kept with that call's
     * context.
     */
    static KeyStoreManager instance;
    
    AppKeyStore walletKeyStore;
    
    Context context;
    
    PreferenceHelper preferenceHelper;

    public static KeyStoreManager getInstance(Context context){
        if(instance == null)
            instance = new KeyStoreManager(context);
        return instance;
    }

    private KeyStoreManager(Context context){
        this.context = context;
        preferenceHelper = new PreferenceHelper(context);
        wksInit();
    }

    /**
     * Returns -1 when no store type has been saved yet; 1 means AppKeyStoreM, any other value
     * means AppKeyStoreKikat.
     */
    int getType(){
        return PreferenceManager.getDefaultSharedPreferences(context)
            .getInt("kstpe",-1);
    }

    void setType(int type){
        PreferenceManager.getDefaultSharedPreferences(context)
            .edit()
            .putInt("kstpe",type)
            .apply();
    }

    /**
     * A saved type always wins over the SDK level. Without one, on Marshmallow or later an
     * existing Kikat store is reused as type 0; otherwise the M store is created if absent and
     * type 1 is saved. Below Marshmallow the Kikat store is created if absent and type 0 is saved.
     */
    public void wksInit(){
        boolean isMarshMallowOrUp = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        int t = getType();
        if(t!=-1){
            if(t == 1){
                walletKeyStore = AppKeyStoreM.getInstance(context);
            }else{
                walletKeyStore = AppKeyStoreKikat.getInstance(context);
            }
        }else if(isMarshMallowOrUp){
            walletKeyStore = AppKeyStoreKikat.getInstance(context);
            if(walletKeyStore.existKeystore()){
                setType(0);
            }else{
                walletKeyStore = AppKeyStoreM.getInstance(context);
                if(!walletKeyStore.existKeystore()){
                    walletKeyStore = AppKeyStoreM.getInstance(context);
                    walletKeyStore.createKeyStore();
                    setType(1);
                }else{
                    setType(1);
                }
            }
        }else{
            walletKeyStore = AppKeyStoreKikat.getInstance(context);
            if(!walletKeyStore.existKeystore()){
                walletKeyStore.createKeyStore();
            }
            setType(0);
        }
        walletKeyStore.getAlias();
    }

    public String encryptByKeyStore(String value){
        return walletKeyStore.encrypt(value);
    }

    public String decryptByKeyStore(String value){
        return walletKeyStore.decrypt(value);
    }
    
    /**
     * The unwrapped key goes through CryptoUtil.encryptData with padding, which builds its 24-byte
     * key from the first 16 key bytes as K1 K2 K1. Returns hex, or null on any exception.
     */
    public String encryptBySecretKey(String value){
        try{
            SecretKey secretKey = getSecretKey();
            byte[] key = secretKey.getEncoded();
            byte[] data = CryptoUtil.encryptData(value.getBytes(),key);
            return HexString.bytesToHexString(data);
        }catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * Expects the hex produced by encryptBySecretKey and returns null on any failure.
     */
    public String decryptBySecretKey(String value){
        try{
            SecretKey secretKey = getSecretKey();
            byte[] key = secretKey.getEncoded();
            byte[] data = HexString.hexStringToBytes(value);
            byte[] decryptedData = CryptoUtil.decryptData(data,key);
            return new String(decryptedData);
        }catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * The first call generates and stores the key, then reads it back so both paths unwrap the
     * same saved hex.
     */
    private SecretKey getSecretKey(){
        String key = preferenceHelper.getString(Helper.SecKey);
        if(key == null || key.isEmpty()){
            generateSecretKey();
            key = preferenceHelper.getString(Helper.SecKey);
        }
        byte[] data = HexString.hexStringToBytes(key);
        SecretKey unwrappedKey = walletKeyStore.unwrap(data);
        return unwrappedKey;
    }

    
    /**
     * Does nothing when a key is already stored, so an existing key is never replaced. Failures
     * are only printed, which leaves no key stored.
     */
    private void generateSecretKey(){
        String keyExixts = preferenceHelper.getString(Helper.SecKey);
        if(keyExixts == null || keyExixts.isEmpty()){
            try{
                SecureRandom rng = new SecureRandom();
                final byte[] skey2 = new byte[24];
                rng.nextBytes(skey2); //random key material
                SecretKeySpec secretKey = getDESedeKey(skey2);
                byte[] wrappedData = walletKeyStore.wrap(secretKey);
                String dd = HexString.bytesToHexString(wrappedData);
                preferenceHelper.addString(Helper.SecKey,dd);
            }catch(NoSuchAlgorithmException e){
                e.printStackTrace();
            }catch(GeneralSecurityException e){
                e.printStackTrace();
            }
        }
    }
    
    /**
     * A 16-byte key is widened to K1 K2 K1: bytes 0 to 15 are copied, then bytes 0 to 7 again fill
     * positions 16 to 23. A 24-byte key is used as given.
     */
    SecretKeySpec getDESedeKey(byte[] key) throws GeneralSecurityException{
        if(key == null || (key.length != 16 && key.length != 24)){//DES-EDE, i.e., keysize => 112 bits or 168 bits
            throw new GeneralSecurityException("Triple Des key size SHOULD be 16 or 24"); //Note: if 16bytes, Keysize = 112 bits
        }
        if(key.length == 16){// 112 bits keysize, ie, 16 bytes
            final byte[] da = new byte[24];
            System.arraycopy(key,0,da,0,16);
            System.arraycopy(key,0,da,16,8);
            key = da;
        }
        return new SecretKeySpec(key, "DESede");
    }
}
