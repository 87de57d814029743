/*
 * Computes a SHA-1 hash of a string and renders the 20-byte digest as 40 lowercase hex characters:
 * sha1 digests the text's bytes in the platform default charset and passes the digest to toHex,
 * returning "" if SHA-1 is unavailable.
 */
package elterel.ciom.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CryptoUtils {

    final private static char[] hexArray = "0123456789abcdef".toCharArray();
    private static String toHex(byte[] bytes)
    {
        char[] hexChars = new char[bytes.length*2];
        int i;
        for(i=0;i<bytes.length;i++)
        {
            byte b = bytes[i];

            // Masking with 0x00ff stops sign extension before the shift, so byte -1 gives indices
            // 15 and 15, producing "ff".
            hexChars[i*2]   = hexArray[(b & 0x00ff) >>> 4];
            hexChars[i*2+1] = hexArray[b & 0x000f];
        }


        return new String(hexChars);
    }


    public static String sha1(String text){
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            byte[] textBytes = text.getBytes ();
            md.update (textBytes);

            return toHex (md.digest ());
        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace ();
        }

        return "";
    }
}
