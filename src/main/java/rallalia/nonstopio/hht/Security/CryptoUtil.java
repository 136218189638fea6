package rallalia.nonstopio.hht.Security;

import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {

	private static String CIPHER_WITH_PADDING = "DESede/CBC/PKCS5Padding";
	private static String CIPHER_WITHOUT_PADDING = "DESede/CBC/NoPadding";
	private static String CIPHER_FOR_INITIAL_KEY = "AES/CBC/NoPadding";

	/**
	 * Set cipher transformation use for operation with padding.
	 * Example, AES using CBC schema and PKCS7 padding:
	 * "AES/CBC/PKCS7Padding"
	 * @param cipherTransformation
	 */
	public void setCipherTransformationWithPadding(final String cipherTransformation) {
		CIPHER_WITH_PADDING = cipherTransformation;
	}

	/**
	 * Set cipher transformation use for operation without padding.
	 * @param cipherTransformation
	 */
	public void setCipherTransformationWithoutPadding(final String cipherTransformation) {
		CIPHER_WITHOUT_PADDING = cipherTransformation;
	}

	/**
	 * Set cipher transformation for the initial key.
	 * @param cipherTransformation
	 */
	public void setCipherForInitialKey(final String cipherTransformation) {
		CIPHER_FOR_INITIAL_KEY = cipherTransformation;
	}

	/**
	 * Encrypt data.
	 * 
	 * @param data
	 * @param key
	 * @return hex string of encrypted data
	 */
	public static String encryptData(final String data, final byte[] key) {
		return HexString.bytesToHexString(encryptData(data.getBytes(), key));
	}

	/**
	 * Encrypt data.
	 * 
	 * @param data
	 * @param key
	 * @return byte array of encrypted data
	 */
	public static byte[] encryptData(final byte[] data, final byte[] key) {
		return encryptData(data, key, true);
	}

	/**
	 * Encrypt data.
	 * 
	 * @param data
	 * @param key
	 * @return byte array of encrypted data
	 */
	public static byte[] encryptData(final byte[] data, final byte[] key, boolean isPadding) {

		try {

			Cipher cipher = Cipher.getInstance(isPadding ? CIPHER_WITH_PADDING : CIPHER_WITHOUT_PADDING);
			IvParameterSpec ivSpec = new IvParameterSpec(new byte[8]);
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(generateDesKey(key), "DESede"), ivSpec);
			return cipher.doFinal(data);
		} catch (NoSuchAlgorithmException ex) {
			throw new CryptoException(ex.getMessage());
		} catch (NoSuchPaddingException ex) {
			throw new CryptoException(ex.getMessage());
		} catch (InvalidKeyException ex) {
			throw new CryptoException(ex.getMessage());
		} catch (InvalidAlgorithmParameterException ex) {
			throw new CryptoException(ex.getMessage());
		} catch (IllegalBlockSizeException ex) {
			throw new CryptoException(ex.getMessage());
		} catch (BadPaddingException ex) {
			throw new CryptoException(ex.getMessage());
		}

	}

	/**
	 * decrypt data
	 * 
	 * @param data
	 * @param key
	 * @return
	 */
	public static String decryptData(final String data, final byte[] key) {

		return new String(decryptData(HexString.hexStringToBytes(data), key));
	}

	/**
	 * decrypt data
	 * 
	 * @param data
	 * @param key
	 * @return
	 */
	public static byte[] decryptData(final byte[] data, final byte[] key) {

		return decryptData(data, key, true);
	}

	/**
	 * decrypt data
	 * 
	 * @param data
	 * @param key
	 * @return
	 */
	public static byte[] decryptData(final byte[] data, final byte[] key, final boolean isPadding) {

		try {
			Cipher cipher = Cipher.getInstance(isPadding ? CIPHER_WITH_PADDING : CIPHER_WITHOUT_PADDING);
			IvParameterSpec ivSpec = new IvParameterSpec(new byte[8]);
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(generateDesKey(key), "DESede"), ivSpec);
			return cipher.doFinal(data);
		} catch (NoSuchAlgorithmException ex) {
			throw new CryptoException(ex.getMessage());
		} catch (NoSuchPaddingException ex) {
			throw new CryptoException(ex.getMessage());
		} catch (InvalidKeyException ex) {
			throw new CryptoException(ex.getMessage());
		} catch (InvalidAlgorithmParameterException ex) {
			throw new CryptoException(ex.getMessage());
		} catch (IllegalBlockSizeException ex) {
			throw new CryptoException(ex.getMessage());
		} catch (BadPaddingException ex) {
			throw new CryptoException(ex.getMessage());
		}
	}

	/**
	 * create session key
	 * 
	 * @param key
	 * @param random
	 * @return
	 */
	public static byte[] createSessionKey(final byte[] key, final byte[] random) {
		final byte[] new_key = generateDesKey(key);
		final byte[] skey2 = new byte[16];

		System.arraycopy(random, 0, skey2, 0, 8);
		System.arraycopy(random, 0, skey2, 8, 8);

		for (int i = 0; i < 8; i++) {
			skey2[i + 8] ^= 255;
		}
		final SecretKeySpec des3Key = new SecretKeySpec(new_key, "DESede");
		Cipher decrypt_label = null;
		try {
			decrypt_label = Cipher.getInstance(CIPHER_WITHOUT_PADDING);
			decrypt_label.init(Cipher.ENCRYPT_MODE, des3Key, new IvParameterSpec(new byte[8]));
			return decrypt_label.doFinal(skey2);
		} catch (NoSuchAlgorithmException ex) {
			throw new CryptoException("internal.error");
		} catch (NoSuchPaddingException ex) {
			throw new CryptoException("internal.error");
		} catch (InvalidKeyException ex) {
			throw new CryptoException("internal.error");
		} catch (InvalidAlgorithmParameterException ex) {
			throw new CryptoException("internal.error");
		} catch (IllegalBlockSizeException ex) {
			throw new CryptoException("internal.error");
		} catch (BadPaddingException ex) {
			throw new CryptoException("internal.error");
		}
	}

	/**
	 * Generate 24bytes key for triple DES by 16bytes key
	 * 
	 * @param key
	 * @return
	 */
	private static byte[] generateDesKey(final byte[] key) {

		final byte[] new_key = new byte[24];
		System.arraycopy(key, 0, new_key, 0, 8);
		System.arraycopy(key, 8, new_key, 8, 8);
		System.arraycopy(key, 0, new_key, 16, 8);

		return new_key;
	}

	/**
	 * Generate 8byte key by a hex char key
	 * 
	 * @param skey
	 * @return
	 */
	public static byte[] generateValuefromSession(final String skey) {
		final byte[] value = new byte[8];
		System.arraycopy(skey.getBytes(Charset.forName("UTF-8")), 0, value, 0, 8);
		return value;
	}

	/**
	 * generates ramdom number between two numbers
	 * 
	 * @return
	 */
	public static int randomInt(int min, int max) {

		Random rand = new Random();

		int randomNum = rand.nextInt((max - min) + 1) + min;

		return randomNum;
	}

	/**
	 * Generate a new 256bit encryption 
	 * @return
	 * @throws NoSuchAlgorithmException
	 */
	public static String generateAES256Key() throws NoSuchAlgorithmException {
		KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
		int outputKeyLength = 256;
		SecureRandom secureRandom = new SecureRandom();
		keyGenerator.init(outputKeyLength, secureRandom);
		SecretKey key = keyGenerator.generateKey();
		return HexString.bytesToHexString(key.getEncoded());
	}
}
