package garrotro.lib.util.sizefilter;

import java.io.Serializable;

/**
 *
 * DocumentFilter for times entered in Swing-Components.
 * 
 */
public class TimeInputDocumentSizeFilter extends NumberInputDocumentSizeFilter implements Serializable{

    /**
     * Creates a new TimeInputDocumentSizeFilter
     *
     */
    public TimeInputDocumentSizeFilter() {
        super(5, ':');
    }

    /**
     * Creates a new TimeInputDocumentSizeFilter
     *
     * @param maxchars the maximum of signs that may contain in a time field
     */
    public TimeInputDocumentSizeFilter(int maxchars) {
        super(maxchars, ':');
    }
}
