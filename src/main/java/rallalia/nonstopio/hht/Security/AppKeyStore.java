/*
 * Contract for keystore-backed key wrapping and string encryption, implemented by AppKeyStoreKikat
 * and AppKeyStoreM.
 */
package rallalia.nonstopio.hht.Security;

import javax.crypto.SecretKey;

public interface AppKeyStore {

	 boolean existKeystore();
	void createKeyStore();
	byte[] wrap(SecretKey encryptionKey);
	 SecretKey unwrap(byte[] wrappedEncryptionKey);
	String encrypt(String text);
	String decrypt(String encryptedText);
	 void getAlias();
}
