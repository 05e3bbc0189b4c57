package garrotro.fastsmsset.gui;

/**
 * Counts the length of an SMS text as the device sends it:
 * a line break is sent as CR LF.
 */
public class MessageLengthChecker {

    /**
     * @return the length of the message as it is sent
     */
    public static int getLength(String s) {
        return convertMessage(s).length();
    }

    /**
     * @return the message as it is sent, with each line break as CR LF
     */
    public static String convertMessage(String s) {
        return s.replace("\r\n", "\n").replace('\r', '\n').replace("\n", "\r\n");
    }
}
