/*
 * Keeps the AES key, IV and cipher used to decrypt one HLS stream. The key comes as hex from the
 * constructor, or parsePlaylist downloads it into key. parsePlaylist also sets iv at each key tag
 * and then calls initCipher.
 */
package app.hls;

import java.math.BigInteger;
import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class HlsCrypto {
    public boolean keyLoaded = false;
    public Cipher cipher;
    public String keyUrl;
    public byte[] key, iv;
    public String baseUrl;


    /**
     * A null key leaves keyLoaded false, which lets parsePlaylist download the key from the key
     * tag's URI.
     */
    public HlsCrypto(String baseUrl, String key) {
        this.baseUrl = baseUrl;
        if (key != null) {
            this.key = hexToBytes(key);
            keyLoaded = true;
        }
    }

    public final String toHex(byte[] data) {

        StringBuilder sb = new StringBuilder();
        if (data != null) {
            for (byte b : data) {
                sb.append(String.format("%02x", b));
            }
        }
        return sb.toString();
    }

    /**
     * key and iv must both be set first. A null or wrongly sized value makes setup fail, and that
     * failure surfaces as CryptoException.
     */
    public final void initCipher() throws CryptoException {
        Security.addProvider(new org.bouncycastle.jce.provider.BouncyCastleProvider());
        try {
            SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
            cipher = Cipher.getInstance("AES/CBC/PKCS7Padding", "BC");
            cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(iv));
        } catch (Throwable e) {
            throw new CryptoException(e);
        }
    }

    /**
     * Reads the hex as one number and keeps its low 16 bytes, most significant first. Shorter
     * input is padded with leading zeros, so "1A" gives fifteen zero bytes and then 0x1A. Text
     * that is not hex throws NumberFormatException.
     */
    public final byte[] hexToBytes(String hex) {
        byte[] keyBytes = new byte[16];
        BigInteger value = new BigInteger(hex, 16);
        BigInteger mask = new BigInteger("ff", 16);
        for (int x = 0, y = 15; x < 16; x++, y--) {
            keyBytes[y] = value.shiftRight(x * 8).and(mask).byteValue();
        }
        return keyBytes;
    }

    @Override
    public String toString() {
        return "net.chrislongo.hls.Crypto" +
                "{cipher=" + cipher +
                ", keyUrl='" + keyUrl + '\'' +
                ", key=" + toHex(key) +
                ", iv=" + toHex(iv) +
                '}';
    }

}
