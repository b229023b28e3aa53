/*
 * Wraps failures from cipher setup or key download as unchecked exceptions.
 */
package app.hls;

public class CryptoException extends RuntimeException {
    public CryptoException(Throwable cause) {
        super(cause);
    }
}
