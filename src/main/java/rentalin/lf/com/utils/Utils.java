/*
 * Static helpers used across the app: per-source date parsing, reading and writing one private
 * SharedPreferences file, opening external apps through intents with fallbacks, number and time
 * formatting, and logging to Answers analytics. The date parsers each cut a fixed number of
 * characters off the input, parse the rest with a shared formatter from Constants, and return null
 * on any failure rather than throwing. Every preference helper opens the same file, so a value
 * written by one setter can be read back by the getter of the same type under the same key.
 */
package rentalin.lf.com.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.Toast;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.crashlytics.android.answers.CustomEvent;

import rentalin.lf.com.R;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.Map;

public class Utils {

    /**
     * Drops the first five characters and parses the rest; a null or too-short input, or text the
     * formatter rejects, raises an exception that is caught, so callers must handle a null result.
     */
    public static Date dateFormatNBA(String dateTime){

        Date res = null;
        try {
            dateTime = dateTime.substring(5,dateTime.length());
            res = Constants.formaterNBA.parse(dateTime);
        } catch (Exception e) {
        }
        return res;
    }

    public static Date dateFormatYahoo(String dateTime){

        Date res = null;
        try {
            // Cuts five characters from the front and EXTRA_DATE_YAHOO (4) from the end, so a
            // 30-character input is parsed from index 5 up to index 26.
            dateTime = dateTime.substring(5,dateTime.length()-EXTRA_DATE_YAHOO);
            res = Constants.formaterYahoo.parse(dateTime);
        } catch (Exception e) {
        }
        return res;
    }

    public static Date dateFormatVideoYoutube(String dateTime){

        Date res = null;
        try {
            // Keeps the start and drops EXTRA_DATE_VIDEO_YOUTUBE (5) trailing characters before
            // parsing.
            dateTime = dateTime.substring(0,dateTime.length()-EXTRA_DATE_VIDEO_YOUTUBE);
            res = Constants.formaterVideoYoutube.parse(dateTime);
       } catch (Exception e) {
        }
        return res;
    }

    public static Date dateFormatNFL(String dateTime){

        Date res = null;
        try {
            // Drops one trailing character before parsing with the NFL formatter.
            dateTime = dateTime.substring(0,dateTime.length()-EXTRA_DATE_NFL);
            res = Constants.formaterVideoNFL.parse(dateTime);
        } catch (Exception e) {
        }
        return res;
    }

    public static Date dateFormatMarca(String dateTime){

        Date res = null;
        try {
            dateTime = dateTime.substring(5,dateTime.length());
            res = Constants.formaterMarca.parse(dateTime);
        } catch (Exception e) {
        }
        return res;
    }

    public static Date dateFormatNewsapi(String dateTime){

        Date res = null;
        try {
            // Drops one trailing character before parsing, like dateFormatNFL but with its own
            // formatter.
            dateTime = dateTime.substring(0,dateTime.length()-EXTRA_DATE_NEWSAPI);
            res = Constants.formaterNewsapi.parse(dateTime);
        } catch (Exception e) {
        }
        return res;
    }

    public static Date dateFormatNHL(String dateTime){

        Date res = null;
        try {
            dateTime = dateTime.substring(5,dateTime.length());
            res = Constants.formaterNHL.parse(dateTime);
        } catch (Exception e) {
        }
        return res;
    }

    public static Date dateFormatMLB(String dateTime){

        Date res = null;
        try {
            // Trims both ends, five leading and EXTRA_DATE_MLB (4) trailing characters, before
            // parsing.
            dateTime = dateTime.substring(5,dateTime.length()-EXTRA_DATE_MLB);
            res = Constants.formaterMLB.parse(dateTime);

        } catch (Exception e) {
        }
        return res;
    }

    /**
     * Each setter writes with apply(), which saves to memory at once and to disk asynchronously,
     * so an immediate read through a getter already sees the new value.
     */
    public static void guardarPreferenciaString(Context context, String clave, String valor){
        SharedPreferences prefs = context.getSharedPreferences("AppNewsVikings",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(clave,valor);
        editor.apply();
    }

    public static void guardarPreferenciaLong(Context context, String clave, long valor){
        SharedPreferences prefs = context.getSharedPreferences("AppNewsVikings",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(clave,valor);
        editor.apply();
    }

    /**
     * Same effect as eliminarPreferencia; both remove the key from the shared file.
     */
    public static void deletePreferencia(Context context, String clave){
        SharedPreferences prefs = context.getSharedPreferences("AppNewsVikings",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(clave);
        editor.apply();
    }

    public static void guardarPreferenciaInteger(Context context, String clave, int valor){
        SharedPreferences prefs = context.getSharedPreferences("AppNewsVikings",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(clave,valor);
        editor.apply();
    }

    public static void guardarPreferenciaBoolean(Context context, String clave, boolean valor){
        SharedPreferences prefs = context.getSharedPreferences("AppNewsVikings",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(clave,valor);
        editor.apply();
    }

    /**
     * The last argument is the default returned when the key is absent.
     */
    public static String obtenerPreferenciaString(Context context, String clave, String valor){
        SharedPreferences prefs = context.getSharedPreferences("AppNewsVikings",Context.MODE_PRIVATE);
        return prefs.getString(clave,valor);
    }


    public static int obtenerPreferenciaInteger(Context context, String clave, int valor){
        SharedPreferences prefs = context.getSharedPreferences("AppNewsVikings",Context.MODE_PRIVATE);
        return prefs.getInt(clave,valor);
    }

    public static boolean obtenerPreferenciaBoolean(Context context, String clave, boolean valor){
        SharedPreferences prefs = context.getSharedPreferences("AppNewsVikings",Context.MODE_PRIVATE);
        return prefs.getBoolean(clave,valor);
    }

    public static long obtenerPreferenciaLong(Context context, String clave, long valor){
        SharedPreferences prefs = context.getSharedPreferences("AppNewsVikings",Context.MODE_PRIVATE);
        return prefs.getLong(clave,valor);
    }

    public static void eliminarPreferencia(Context context, String clave){
        SharedPreferences prefs = context.getSharedPreferences("AppNewsVikings",Context.MODE_PRIVATE);
        prefs.edit().remove(clave).apply();
    }

    /**
     * Tries the installed app's scheme first; only if no activity handles it does it fall back to
     * the web URL, and the toast appears only when that also fails.
     */
    public static void watchYoutubeVideo(Context context, String id){
        Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + id));
        Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + id));
        try {
            context.startActivity(appIntent);
        } catch (ActivityNotFoundException ex) {
            try {
                context.startActivity(webIntent);
            } catch (Exception e) {
                Toast.makeText(context, context.getString(R.string.youtubeNotInstalled),Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Three fallbacks in order: the market scheme, a second store's scheme, then the Play Store
     * web page; the toast shows only after all three find no handler.
     */
    public static void goToStore(Context context, String appPackageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("amzn://apps/android?p=" + appPackageName)));
            } catch (android.content.ActivityNotFoundException anfe1) {
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                } catch (android.content.ActivityNotFoundException anfe2) {

                    Toast.makeText(context, context.getString(R.string.mustInstallBrowser), Toast.LENGTH_LONG).show();

                }
            }
        }
    }

    /**
     * ACTION_SENDTO with a mailto URI limits the chooser to mail apps; the chooser is titled with
     * the given title and the subject is prefilled.
     */
    public static void sendEmail(Context context, String subject, String title){

        Intent emailIntent =   new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto","contact@mail.example", null));

        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);

        context.startActivity(Intent.createChooser(emailIntent, title));
    }

    public static int sumCharacters(long number){
        int sum = 0;
        // Sums decimal digits, e.g. 1234 gives 1+2+3+4 = 10; zero or a negative number skips the
        // loop and returns 0.
        while (number > 0){ sum += number%10; number /= 10; }
        return sum;
    }


    public static String secondsToTimeStr(int seconds) {
        // Integer division gives minutes and the remainder seconds, so 125 becomes "02:05";
        // minutes are not capped at 59.
        return String.format("%1$s:%2$s", numberTwoDigits(seconds / 60), numberTwoDigits(seconds % 60));
    }

    public static String secondsToTimeStr(float secondsWithDecimal) {
        // The float form truncates both parts, so 125.7 also becomes "02:05".
        int minutes = (int) (secondsWithDecimal / 60);
        int seconds = (int) (secondsWithDecimal % 60);

        return String.format("%1$s:%2$s", numberTwoDigits(minutes), numberTwoDigits(seconds));
    }

    private static String numberTwoDigits(int number){
        return String.format("%02d", number);
    }

    public static String numberThreeCommaDigits(float number){
        // The pattern has no required integer digit, so 0.5 formats as ".500"; values round to
        // three decimals.
        return new DecimalFormat(".000").format(number);
    }

    /**
     * Uses the system display density and truncates, so 16 dp at density 2.0 gives 32 px.
     */
    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static String getNumberWithSufijo(int number){

        // 11, 12 and 13 are checked first because their last digit would otherwise pick "st", "nd"
        // or "rd".
        if(number == 11 || number == 12 || number == 13){
            return number +"th";
        } else {
            // Chooses the suffix from the last digit, e.g. 22 gives "22nd" and 40 gives "40th".
            switch (getLastCharacter(String.valueOf(number))){
                case "1":
                    return number +"st";
                case "2":
                    return number +"nd";
                case "3":
                    return number +"rd";
                default:
                    return number +"th";
            }
        }
    }

    private static String getLastCharacter(String token){
        return token.substring(token.length() - 1);
    }

    public static String roundDecimalNumber(double decimal){
        // Keeps at most two decimals and drops trailing zeros, so 3.14159 gives "3.14" and 2.0
        // gives "2".
        return new DecimalFormat("#.##").format(decimal);
    }

    // Height of the on-screen navigation bar; 100 is a fallback for older devices without hardware keys
    public static int getSoftKeysHeight(Activity activity) {
        int buttonHeight = 0;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getRealMetrics(metrics);
            // Real metrics include the navigation bar while getMetrics excludes it, so the
            // difference is the bar's height, e.g. 1920 - 1794 = 126; a non-positive difference
            // counts as 0.
            int realHeight = metrics.heightPixels;
            display.getMetrics(metrics);
            buttonHeight += (realHeight - metrics.heightPixels > 0) ? realHeight - metrics
                    .heightPixels : 0;
        } else {
            boolean hasMenuKey = ViewConfiguration.get(activity)
                    .hasPermanentMenuKey();
            boolean hasBackKey = KeyCharacterMap
                    .deviceHasKey(KeyEvent.KEYCODE_BACK);

            // Only when the device has neither a permanent menu key nor a back key is a soft bar
            // assumed.
            if (!hasMenuKey && !hasBackKey) {
                buttonHeight = 100;
            }
        }

        return buttonHeight;
    }

    /**
     * Each null argument is simply left out of the event; params entries become custom attributes.
     */
    public static void trackView(String name, String type, String id, Map<String,String> params){
        ContentViewEvent contentViewEvent = new ContentViewEvent();

        if(name != null){
            contentViewEvent.putContentName(name);
        }

        if(type != null){
            contentViewEvent.putContentType(type);
        }

        if(id != null){
            contentViewEvent.putContentId(id);
        }

        if(params != null){

            for(Map.Entry<String,String> entry: params.entrySet()) {
                contentViewEvent.putCustomAttribute(entry.getKey(), entry.getValue());
            }
        }

        Answers.getInstance().logContentView(contentViewEvent);
    }

    public static void trackEvent( @NonNull String eventName, Map<String,String> params){

        // The event is named by eventName, which must not be null; a null params map logs the
        // event with no attributes.
        CustomEvent customEvent = new CustomEvent(eventName);

        if(params != null){

            for(Map.Entry<String,String> entry: params.entrySet()) {
                customEvent.putCustomAttribute(entry.getKey(),entry.getValue());
            }
        }

        Answers.getInstance().logCustom(customEvent);

    }

    // Maps ad request error codes to readable names
    public static String translateCodeError(int code) {

        // Any code outside 0 to 3 maps to "NONE".
        switch (code) {
            case 0:
                return "INTERNAL_ERROR";
            case 1:
                return "INVALID_REQUEST";
            case 2:
                return "NETWORK_ERROR";
            case 3:
                return "NO_FILL";
            default:
                return "NONE";
        }
    }

    public static String leagueIdToString(int id) {
        // Unknown ids return an empty string instead of null.
        switch (id) {
            case 1:
                return "MLB";
            case 2:
                return "NFL";
            case 4:
                return "NBA";
            case 6:
                return "NHL";
            case 13:
                return "LALIGA";
            default:
                return "";
        }
    }

    /**
     * Counts of trailing characters the date parsers remove before parsing.
     */
    private static final int EXTRA_DATE_NEWSAPI = 1;
    private static final int EXTRA_DATE_NFL = 1;
    private static final int EXTRA_DATE_YAHOO = 4;
    private static final int EXTRA_DATE_MLB = 4;
    private static final int EXTRA_DATE_VIDEO_YOUTUBE = 5;
}
