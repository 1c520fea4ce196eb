/*
 * Shared SimpleDateFormat instances for parsing feed dates. All use Locale.ENGLISH, so English
 * month names parse whatever the device language is.
 */
package rentalin.lf.com.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date formats of the feeds, each matching what its Utils.dateFormat* parser leaves after
 * trimming. Where the trimmed tail was the zone, the date is read as UTC.
 */
public class Constants {

    /**
     * Patterns ending in Z read the numeric offset, so 21:00:00 +0100 and 20:00:00 +0000 give the
     * same instant.
     */
    public static final DateFormat formaterNBA = new SimpleDateFormat("dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
    public static final DateFormat formaterYahoo = utc("dd MMM yyyy HH:mm:ss");
    public static final DateFormat formaterVideoYoutube = utc("yyyy-MM-dd'T'HH:mm:ss");
    public static final DateFormat formaterVideoNFL = utc("yyyy-MM-dd'T'HH:mm:ss");
    public static final DateFormat formaterMarca = new SimpleDateFormat("dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
    public static final DateFormat formaterNewsapi = utc("yyyy-MM-dd'T'HH:mm:ss");
    public static final DateFormat formaterNHL = new SimpleDateFormat("dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
    public static final DateFormat formaterMLB = utc("dd MMM yyyy HH:mm:ss");

    /**
     * Setting UTC makes the result independent of the device's time zone for formats whose text
     * carries no offset.
     */
    private static DateFormat utc(String pattern) {
        DateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }
}
