/*
 * Converts between Bitmaps and Base64 PNG text, the form in which DBWrapper stores logos.
 */
package rentalin.lf.com.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Turns logos into Base64 PNG text for the logo cache, and back.
 */
public class ImageUtils {

    public static String bitmap2Base64(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        // NO_WRAP keeps the text on one line, and base642Bitmap decodes with the same flag. PNG is
        // lossless, so the quality argument has no effect.
        return Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP);
    }

    public static Bitmap base642Bitmap(String image64) {
        byte[] bytes = Base64.decode(image64, Base64.NO_WRAP);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
