/*
 * Stand-in for the JDIC library's org.jdesktop.jdic.desktop.Desktop, which no
 * package registry serves. mail(Message) hands on to java.awt.Desktop: it opens
 * the mail program with a mailto: URI that holds the recipients, the subject and
 * the body; a mailto: URI cannot carry files, so the attachment paths are named
 * in the body.
 */
package org.jdesktop.jdic.desktop;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;

public class Desktop {

    /**
     * Opens a new mail message in the mail program
     */
    public static void mail(Message message) throws Exception {
        java.awt.Desktop.getDesktop().mail(new URI(toURI(message)));
    }

    /**
     * @return the mailto: URI of the message
     */
    static String toURI(Message message) throws UnsupportedEncodingException {
        String body = message.getBody();
        if (message.getAttachments() != null) {
            for (String a : message.getAttachments()) {
                body += "\r\n" + new File(a).getAbsolutePath();
            }
        }
        String to = message.getToAddrs() == null ? "" : String.join(",", message.getToAddrs());
        return "mailto:" + to + "?subject=" + encode(message.getSubject()) + "&body=" + encode(body);
    }

    private static String encode(String s) throws UnsupportedEncodingException {
        return URLEncoder.encode(s, "UTF-8").replace("+", "%20");
    }
}
