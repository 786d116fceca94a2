/*
 * Converts SIM ICCIDs to and from a short code. encode drops the first ten digits and requires the
 * next one to be 4. It then writes the remaining number in base 29 and swaps each base-29 digit
 * through the table from getNormalValues. decode runs the flipped table, parses the result as base
 * 29 and puts PREFIX back in front.
 */
package consumer.app.co.za.rain.helpers.iccidHelper;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class IccidHelper {
    private static final String PREFIX = "8927380000";

    /**
     * Maps the 29 base-29 digits 0-9 and A-S one to one onto an output alphabet that has no 0, A,
     * E, I, O, Q or U; for example the digits "4S" become "5Z".
     */
    public static HashMap<String, String> getNormalValues() {
        HashMap<String, String> map = new HashMap<>();
        map.put("0", "1");
        map.put("1", "2");
        map.put("2", "3");
        map.put("3", "4");
        map.put("4", "5");
        map.put("5", "6");
        map.put("6", "7");
        map.put("7", "8");
        map.put("8", "9");
        map.put("9", "B");
        map.put("A", "C");
        map.put("B", "D");
        map.put("C", "F");
        map.put("D", "G");
        map.put("E", "H");
        map.put("F", "J");
        map.put("G", "K");
        map.put("H", "L");
        map.put("I", "M");
        map.put("J", "N");
        map.put("K", "P");
        map.put("L", "R");
        map.put("M", "S");
        map.put("N", "T");
        map.put("O", "V");
        map.put("P", "W");
        map.put("Q", "X");
        map.put("R", "Y");
        map.put("S", "Z");

        return map;
    }

    /**
     * All values are distinct, so flipping the table loses no entry.
     */
    public static HashMap<String, String> getReversedValues() {
        HashMap<String, String> map = getNormalValues();
        HashMap<String, String> flipped = new HashMap<>();

        for (String key : map.keySet()) {
            flipped.put(map.get(key), key);
        }

        return flipped;
    }

    public static String encode(String iccId) {
        String encoded = null;

        // Null input throws; empty input or fewer than 19 characters returns null, and passing
        // this check leaves at least 9 characters after the first ten are dropped.
        if (iccId.equals("")) {
            return encoded;
        } else if (iccId.length() < 19) {
            return encoded;
        }

        iccId = iccId.substring(10);

        // A non-digit here throws NumberFormatException, as does any non-digit later in the
        // BigInteger parse.
        if (Integer.parseInt(iccId.substring(0, 1)) != 4) {
            return encoded;
        }

        String fugly = new BigInteger(iccId, 10).toString(29);
        String[] iccIdParts = fugly.toUpperCase().split("");

        Map map = getNormalValues();
        encoded = "";

        for (int i = 0; i < iccIdParts.length; i++) {
            Set set = map.entrySet();
            Iterator iterator = set.iterator();

            while (iterator.hasNext()) {
                Map.Entry mapEntry = (Map.Entry) iterator.next();
                String key = (String) mapEntry.getKey();
                String value = (String) mapEntry.getValue();

                // Each character is matched by scanning every table entry; a character with no
                // entry adds nothing to the result.
                if (key.trim().toUpperCase().equalsIgnoreCase(iccIdParts[i].toUpperCase())) {
                    encoded += value;
                }
            }
        }

        return encoded;
    }

    public static String decode(String iccId) {
        if (iccId.equals("")) {
            return null;
        }

        String[] iccIdParts = iccId.toUpperCase().split("");

        Map map = getReversedValues();
        String newCcId = "";

        for (int i = 0; i < iccIdParts.length; i++) {
            Set set = map.entrySet();
            Iterator iterator = set.iterator();

            while (iterator.hasNext()) {
                Map.Entry mapEntry = (Map.Entry) iterator.next();
                String key = (String) mapEntry.getKey();
                String value = (String) mapEntry.getValue();

                if (key.trim().toUpperCase().equalsIgnoreCase(iccIdParts[i].toUpperCase())) {
                    newCcId += value;
                }
            }
        }

        // Example: "21" maps back to base-29 "10", which is 29, giving PREFIX + "29"; if no
        // character matched, newCcId is empty and BigInteger throws NumberFormatException.
        return PREFIX + new BigInteger(newCcId, 29).toString(10);
    }

}
