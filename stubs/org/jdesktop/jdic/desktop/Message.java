/*
 * Stand-in for the JDIC library's org.jdesktop.jdic.desktop.Message, which no
 * package registry serves: the parts of a new mail message that FastSMSSet sets.
 */
package org.jdesktop.jdic.desktop;

import java.util.List;

public class Message {

    private String subject = "";
    private String body = "";
    private List<String> toAddrs;
    private List<String> attachments;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public List<String> getToAddrs() {
        return toAddrs;
    }

    public void setToAddrs(List<String> toAddrs) {
        this.toAddrs = toAddrs;
    }

    public List<String> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<String> attachments) {
        this.attachments = attachments;
    }
}
