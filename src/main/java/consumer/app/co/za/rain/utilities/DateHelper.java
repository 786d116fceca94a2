/*
 * Date helpers built on SimpleDateFormat with the default locale and time zone. Formatters are
 * created per call rather than shared, since SimpleDateFormat instances are not thread-safe.
 */
package consumer.app.co.za.rain.utilities;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class DateHelper {

    /**
     * Order matters. parse(String) accepts a match at the start and ignores trailing text, so the
     * shorter "yyyy-MM-dd" and "dd MMM yyyy" must come after their longer forms or the time would
     * be dropped.
     */
    private static final String[] DATE_PATTERNS = {"yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", "dd MMM yyyy HH:mm", "dd MMM yyyy"};

    public static String getFirstDayNextMonth() {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MONTH, 1);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        // Setting day 1 after adding a month avoids end-of-month clamping. From 31 January, adding
        // one month clamps to February's last day, and day 1 then gives "01 February" of that
        // year.
        return new SimpleDateFormat("dd MMMM yyyy").format(cal.getTime());
    }

    public static String getCurrentMonth() {
        return new SimpleDateFormat("MMMM").format(new Date());
    }

    /**
     * Reads ISO dates ("yyyy-MM-dd..." as sent by the server) and the "dd MMM yyyy HH:mm" form of
     * stored notifications; returns null when no form matches.
     */
    public static Date getDateFromString(String date) {
        // Patterns are tried in array order and the first that parses wins.
        for (String pattern : DATE_PATTERNS) {
            try {
                return new SimpleDateFormat(pattern).parse(date);
            } catch (ParseException e) {
                // try the next form
            }
        }
        return null;
    }

    public static String getMMMFromDate(Date date) {
        return new SimpleDateFormat("MMM").format(date);
    }

    public static String getYYYYFromDate(Date date) {
        return new SimpleDateFormat("yyyy").format(date);
    }

    public static int getNumberOfDaysBetweenDates(Date from, Date to) {
        // Whole days, truncated toward zero. A gap of 47 hours gives 1, and a 'to' before 'from'
        // gives a negative count.
        return (int) TimeUnit.MILLISECONDS.toDays(to.getTime() - from.getTime());
    }
}
