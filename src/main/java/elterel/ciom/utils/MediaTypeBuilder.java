/*
 * Works out a MIME type string for an existing file. getMediaType first lets BitmapFactory read
 * only the image header; if that gives no type, it reads up to 16 leading bytes and runs them
 * through a fixed chain of signature checks. The first check that matches wins, and
 * "application/octet-stream" is the fallback. A missing file throws IllegalArgumentException,
 * while an empty or unreadable file yields "". All members are static and share no mutable state.
 */
package elterel.ciom.utils;

import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

class MediaTypeBuilder {
    private static final String TAG = MediaTypeBuilder.class.getName ();
    /**
     * Size of the header buffer; the longest checks, the 16-byte XML patterns, need all of it.
     */
    private static final int BYTES_LENGTH = 16;

    /**
     * The file must exist, or an IllegalArgumentException naming its absolute path is thrown. The
     * result can be "" as well as a type, so callers must handle an empty string.
     */
    static String getMediaType(File file){

        if (!file.exists ()){
            String path = file.getAbsolutePath ();
            throw new IllegalArgumentException (String.format ("file '%s' not exists", path));
        }

        // по дефолту будем распознавать изображение через bitmap factory
        // и если не получилось, то по байтам
        String mediaType = guessImageMimeType (file);

        // isEmpty treats null and "" alike, so a file BitmapFactory cannot decode, which leaves
        // outMimeType null, falls through to byte sniffing.
        if (!TextUtils.isEmpty (mediaType)){
            return mediaType;
        }

        return guessMimeType(file);
    }

    private static String guessImageMimeType(File file){

        BitmapFactory.Options options = new BitmapFactory.Options ();
        // With inJustDecodeBounds set, decodeFile builds no bitmap and only fills the bounds and
        // outMimeType fields, so probing a large image stays cheap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile (file.getAbsolutePath (),  options);

        return options.outMimeType;
    }

    private static String guessMimeType(File file){
        FileInputStream inputStream = null;

        // Starts as "" so an empty file, which skips the sniffing branch, returns an empty string.
        String mimeType = "";

        try {
            inputStream = new FileInputStream (file);
            byte [] buffer = new byte[BYTES_LENGTH];

            // read may fill fewer than 16 bytes and returns -1 at end of file; length counts only
            // the bytes actually read.
            int length = inputStream.read (buffer);


            if (length <= 0){
                Log.d (TAG, String.format ("'%s' is empty", file.getAbsolutePath ()));
            }else {
                Log.d(TAG, String.format("file: '%s' header: '%s'", file.getAbsolutePath(), new String(buffer, 0, length)));
                // The whole 16-byte buffer is passed, not a copy trimmed to length, so positions
                // past a short read keep their initial zero value.
                mimeType = guessMimeType(file.getAbsolutePath(), buffer);
            }

        } catch (IOException e) {
            Log.e (TAG, e.getMessage (), e);
            mimeType = "";
        }finally {
            // The stream is still null if the constructor threw; a failure while closing is only
            // printed and does not change the result.
            if (inputStream != null){
                try {
                    inputStream.close ();
                } catch (IOException e) {
                    e.printStackTrace ();
                }
            }
        }

        return mimeType;
    }

    /**
     * Checks run top to bottom and the first match returns, so order matters. For example, the WAV
     * check must stay above the OGG check because both test the same four leading bytes, and the
     * OGG check would otherwise catch those files first.
     */
    private static String guessMimeType(String filepath, byte [] bytes){

        byte [][] subtypes;

        if (bytes.length >= 12){
            // When bytes 4–7 match, the bytes from offset 8 are compared by hasKey against each
            // subtype list; null means no subtype matched, and the checks that follow still run.
            if (bytes[4] == 102 && bytes[5] == 116 && bytes[6] == 121 && bytes[7] == 112) {

                subtypes = new byte[][]{};
                byte[] matchingBytes = hasKey(subtypes, bytes, 8);
                if (matchingBytes != null) {
                    Log.d(TAG, String.format("'%s' subtype: %s", filepath, new String(matchingBytes)));
                    return "video/mpeg";
                }

                subtypes = new byte[][]{};
                matchingBytes = hasKey(subtypes, bytes, 8);
                if (matchingBytes != null) {
                    Log.d(TAG, String.format("'%s' subtype: %s", filepath, new String(matchingBytes)));
                    return "video/3gpp";
                }
            }
        }

        if (bytes.length >= 12) {
            // Bytes 0–3 and 8–10 must match; bytes 4–7 are not examined.
            if (bytes[0] == 82 && bytes[1] == 73 && bytes[2] == 70 && bytes[3] == 70 &&
                    bytes[8] == 65 && bytes[9] == 86 && bytes[10] == 73)
            {// формат AVI (Audio Video Interleave)
                return "video/avi";
            }
        }

        // A match here returns "" rather than a type, so getMediaType reports an empty type for
        // these files.
        if (bytes.length >= 4 && bytes[0] == 26 && bytes[1] == 69 && bytes[2] == -33 && bytes[3] == -93) { // EBML (Matroska/WebM)
            return "";
        }

        // This check and the later audio/mp3 one share first byte -1; the second byte (-15 versus
        // -5) picks the type.
        if (bytes.length >= 2 && bytes[0] == -1 && bytes[1] == -15) {
            return "audio/aac";
        }

        if (bytes.length >= 4 && bytes[0] == 46 && bytes[1] == 115 && bytes[2] == 110 && bytes[3] == 100) {
            return "audio/basic";
        }

        // This is the same four bytes as the previous check in reverse order, and both map to
        // audio/basic.
        if (bytes.length >= 4 && bytes[0] == 100 && bytes[1] == 110 && bytes[2] == 115 && bytes[3] == 46) {
            return "audio/basic";
        }

        if (bytes.length >= 4 &&
                bytes[0] == 79 && bytes[1] == 103 && bytes[2] == 103 && bytes[3] == 83 &&
                bytes[8] == 87 && bytes[9] == 65 && bytes[10] == 86)
        {// WAV (Waveform Audio File Format)
            return "audio/x-wav";
        }

        if (bytes.length >= 4 && bytes[0] == 79 && bytes[1] == 103 && bytes[2] == 103 && bytes[3] == 83) {
            return "audio/ogg";
        }

        if (bytes.length >= 2 && bytes[0] == -1 && bytes[1] == -5) {
            return "audio/mp3";
        }

        if (bytes.length >= 3 &&
                (bytes[0] == 73 && bytes[1] == 68 && bytes[2] == 51))
        {// MP3 (MPEG-1 Audio Layer-3)
            return "audio/mp3";
        }

        if (bytes.length >= 5 &&
                bytes[0] == 35 && bytes[1] == 33 && bytes[2] == 65 && bytes[3] == 77 && bytes[4] == 82)
        {// AMR Adaptive Multi-Rate (AMR) Codec
            return "audio/amr";
        }

        if (bytes.length >= 4 && bytes[0] == 71 && bytes[1] == 73 && bytes[2] == 70 && bytes[3] == 56) {
            return "image/gif";
        }

        if (bytes.length >= 4 && bytes[0] == 35 && bytes[1] == 100 && bytes[2] == 101 && bytes[3] == 102) {
            return "image/x-bitmap";
        }

        if (bytes.length >= 6 &&
                bytes[0] == 33 && bytes[1] == 32 && bytes[2] == 88 && bytes[3] == 80 &&
                bytes[4] == 77 && bytes[5] == 50)
        {
            return "image/x-pixmap";
        }

        if (bytes.length >= 8 &&
                bytes[0] == -119 && bytes[1] == 80 && bytes[2] == 78 && bytes[3] == 71 &&
                bytes[4] == 13 && bytes[5] == 10 && bytes[6] == 26 && bytes[7] == 10)
        {// PNG
            return "image/png";
        }

        // The first three bytes are shared; byte 3 then selects the result. -32 gives image/jpeg,
        // -31 with the Exif marker at 6–10 also gives image/jpeg, and -18 gives "image/jpg". Any
        // other value falls through to the remaining checks.
        if (bytes.length >= 4 &&
                bytes[0] == -1 && bytes[1] == -40 && bytes[2] == -1)
        {
            if (bytes[3] == -32) {
                return "image/jpeg";
            }

            if (bytes.length >= 11 &&
                    bytes[3] == -31 && bytes[6] == 69 && bytes[7] == 120 && bytes[8] == 105 &&
                    bytes[9] == 102 && bytes[10] == 0)
            {// Exif
                return "image/jpeg";
            }

            if (bytes[3] == -18) {
                return "image/jpg";
            }
        }

        if (bytes.length >= 4 &&
                bytes[0] == 37 && bytes[1] == 80 && bytes[2] == 68 && bytes[3] == 70)
        {
            return "application/pdf";
        }

        if (bytes.length >= 4 &&
                bytes[0] == -54 && bytes[1] == -2 && bytes[2] == -70 && bytes[3] == -66)
        {
            return "application/java-vm";
        }

        if (bytes.length >= 2 &&
                bytes[0] == -84 && bytes[1] == -19)
        {
            return "application/x-java-serialized-object";
        }

        // Every branch here needs first byte 60 and six bytes. Second byte 33 alone is enough for
        // text/html; the others test lowercase and uppercase html, head and body tags, and the
        // last branch gives application/xml.
        if (bytes.length >= 6 && bytes[0] == 60) {
            if (bytes[1] == 33) {
                return "text/html";
            }

            if (bytes[1] == 104 && (
                    (bytes[2] == 116 && bytes[3] == 109 && bytes[4] == 108) ||
                    (bytes[2] == 101 && bytes[3] == 97 && bytes[4] == 100)
                    ))
            {// <html or <head
                return "text/html";
            }

            if (bytes[1] == 98 && bytes[2] == 111 && bytes[3] == 100 && bytes[4] == 121)
            {// body
                return "text/html";
            }

            if (bytes[1] == 72 && (
                    (bytes[2] == 84 && bytes[3] == 77 && bytes[4] == 76) ||
                    (bytes[2] == 69 && bytes[3] == 65 && bytes[4] == 68)))
            {// <HTML or <HEAD
                return "text/html";
            }

            if (bytes[1] == 66 && bytes[2] == 79 && bytes[3] == 68 && bytes[4] == 89)
            {// BODY
                return "text/html";
            }

            if (bytes[1] == 63 && bytes[2] == 120 && bytes[3] == 109 && bytes[4] == 108 && bytes[5] == 32)
            {
                return "application/xml";
            }
        }

        // A three-byte prefix followed by 60, 63, 120 at positions 3–5 gives application/xml.
        if (bytes[0] == -17 && bytes[1] == -69 && bytes[2] == -65) {

            if (bytes.length >= 6 &&
                    bytes[3] == 60 && bytes[4] == 63 && bytes[5] == 120)
            {
                return "application/xml";
            }
        }

        // This check and the next three look for 60, 63, 120 spread over two- or four-byte units.
        // The zero padding sits before or after each value, and each width appears in both orders.
        if (bytes.length >= 8 &&
                bytes[0] == -2 && bytes[1] == -1 && bytes[2] == 0 && bytes[3] == 60 &&
                bytes[4] == 0 && bytes[5] == 63 && bytes[6] == 0 && bytes[7] == 120)
        {
            return "application/xml";
        }

        if (bytes.length >= 8 &&
                bytes[0] == -1 && bytes[1] == -2 && bytes[2] == 60 && bytes[3] == 0 &&
                bytes[4] == 63 && bytes[5] == 0 && bytes[6] == 120 && bytes[7] == 0)
        {
            return "application/xml";
        }

        if (bytes.length >= 16 &&
                bytes[0] == 0 && bytes[1] == 0 && bytes[2] == -2 && bytes[3] == -1 &&
                bytes[4] == 0 && bytes[5] == 0 && bytes[6] == 0 && bytes[7] == 60 &&
                bytes[8] == 0 && bytes[9] == 0 && bytes[10] == 0 && bytes[11] == 63 &&
                bytes[12] == 0 && bytes[13] == 0 && bytes[14] == 0 && bytes[15] == 120)
        {
            return "application/xml";
        }

        if (bytes.length >= 16 &&
                bytes[0] == -1 && bytes[1] == -2 && bytes[2] == 0 && bytes[3] == 0 &&
                bytes[4] == 60 && bytes[5] == 0 && bytes[6] == 0 && bytes[7] == 0 &&
                bytes[8] == 63 && bytes[9] == 0 && bytes[10] == 0 && bytes[11] == 0 &&
                bytes[12] == 120 && bytes[13] == 0 && bytes[14] == 0 && bytes[15] == 0)
        {// XML
            return "application/xml";
        }

        // Reached only when no signature matched.
        return "application/octet-stream";
    }

    // сравниваем подмассив в основном массиве начиная с offset с другими массивами принимак параметров
    // возвращаем подмассив который совпал или null
    private static byte [] hasKey(byte[][] subarray, byte[] array, int offset ){


        byte[] result = null;
        int match = 0;

        for (byte [] one: subarray){
            for (int  i = 0; i < one.length; ++i) {
                if (one[i] != array[offset + i]){
                    // Resetting on a mismatch means each candidate's count starts from zero.
                    match = 0;
                    break;
                }

                ++match;
            }

            // match reaches one.length only when the inner loop ran to the end without breaking; a
            // zero-length candidate therefore matches at once.
            if (match == one.length)
            {
                result = one;
                break;
            }
        }

        return result;
    }
}
