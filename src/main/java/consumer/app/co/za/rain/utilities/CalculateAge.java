/*
 * Computes age in whole years from a six-digit birth-date prefix, using the device calendar for
 * today's date.
 */
package consumer.app.co.za.rain.utilities;

import java.util.Calendar;

public class CalculateAge {

    /**
     * Age in whole years from a South African ID number, whose first six digits are the birth
     * date as YYMMDD. A two-digit year later than the current one is taken as 19YY.
     */
    public static int getAge(String idNumber) {
        // Fewer than six characters makes substring throw, and non-digits make parseInt throw.
        // Either way there is no fallback result.
        int yy = Integer.parseInt(idNumber.substring(0, 2));
        int month = Integer.parseInt(idNumber.substring(2, 4));
        int day = Integer.parseInt(idNumber.substring(4, 6));
        Calendar today = Calendar.getInstance();
        int year = 2000 + yy;
        // For example, yy 90 gives 2090, which is later than the current year, so 1990. yy 05
        // gives 2005, which is not, so it stays.
        if (year > today.get(Calendar.YEAR)) {
            year -= 100;
        }
        int age = today.get(Calendar.YEAR) - year;
        int thisMonth = today.get(Calendar.MONTH) + 1;
        // Calendar.MONTH counts from zero, hence the +1 above. If the birthday has not come round
        // yet this year, one year is taken off.
        if (thisMonth < month || (thisMonth == month && today.get(Calendar.DAY_OF_MONTH) < day)) {
            age--;
        }
        return age;
    }
}
