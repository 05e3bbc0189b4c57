package garrotro.lib.util.sizefilter;

import garrotro.fastsmsset.gui.MessageLengthChecker;

/**
 * A DocumentSizeFilter for SMS texts: the length is counted
 * as the message is sent.
 */
public class MessageDocumentSizeFilter extends DocumentSizeFilter {

    /**
     * 
     * Creates a new MessageDocumentSizeFilter
     * 
     * @param maxChars the maximal length of the message
     * 
     */
    public MessageDocumentSizeFilter(int maxChars) {
        super(maxChars);
    }

    @Override
    protected int getLength(String s) {
        return MessageLengthChecker.getLength(s);
    }
}
