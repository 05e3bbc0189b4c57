package garrotro.lib.util;

import java.util.ArrayList;

/**
 * TextChecker can check a String of valid characters.
 */
public class TextChecker {

    private static String VALIDCHARS = "£$¥èéùìòçØøÅåÒ_þÔOST?ÆæßÉ !@#\u00A4%&()*+,-./0123456789:;<=>?¡ABCDEFGHIJKLMNOPQRSTUVWXYZÄÖÑÜ¿abcdefghijklmnopqrstuvwxyzäöñüà§";
    private static final String OPTIONAL_VALIDCHAR = "§";
    private static boolean isOptionalCharValid = true;
    private static ArrayList<String> invalid_chars = new ArrayList<String>();

    /**
     * Checks a String for invalid characters.
     *
     * @param s the String to check
      * @return true if the string contains invalid characters and false if not
     *
     */
    public static boolean check(String s) {
        invalid_chars.clear();
        boolean invalid = false;
        for (int j = 0; j < s.length(); j++) {
            char tempc = s.charAt(j);
            String temps = String.valueOf(tempc);
            if (!VALIDCHARS.contains(temps) && tempc != '\"' && tempc != '\n' && tempc != '\r') {
                invalid = true;
                invalid_chars.add(temps);
            }
        }
        return invalid;
    }

    /**
     * 
     * Specifies if the optional character
     * is valid or not. 
     * 
     * @param enabled true if the optional character
     * is valid and false if not
     */
    public static void setOptionalCharValidStatus(boolean enabled) {
        isOptionalCharValid = enabled;
        if (isOptionalCharValid) {
            if (!VALIDCHARS.contains(OPTIONAL_VALIDCHAR)) {
                VALIDCHARS = VALIDCHARS.concat(OPTIONAL_VALIDCHAR);
            }
        } else {
            if (VALIDCHARS.contains(OPTIONAL_VALIDCHAR)) {
                VALIDCHARS = VALIDCHARS.substring(0, VALIDCHARS.length() - 1);
            }
        }
    }

    /**
     * 
     * Returns invalid characters of the
     * currently checked string
     * 
     * @return the invalid chars
     */
    public static String getInvalidChars() {
        String temps = "";
        for (int i = 0; i < invalid_chars.size(); i++) {
            temps = temps.concat(invalid_chars.get(i));
        }
        return temps;
    }
}
