/*
 * Unchecked exception carrying only a message; callers need not declare it.
 */
package rallalia.nonstopio.hht.Security;

public class CryptoException extends RuntimeException {
    public CryptoException(String detailMessage) {
        super(detailMessage);
    }
}
