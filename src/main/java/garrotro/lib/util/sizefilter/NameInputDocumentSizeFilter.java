package garrotro.lib.util.sizefilter;

/**
 * A DocumentSizeFilter for names of the phonebook: a ',' is refused,
 * since it separates the name from the number.
 */
public class NameInputDocumentSizeFilter extends DocumentSizeFilter {

    /**
     * 
     * Creates a new NameInputDocumentSizeFilter
     * 
     * @param maxChars the maximal length of the name
     * 
     */
    public NameInputDocumentSizeFilter(int maxChars) {
        super(maxChars);
    }

    @Override
    protected boolean isAllowed(String text) {
        return !text.contains(",");
    }
}
