package garrotro.lib.util.sizefilter;

public class PhoneNumberInputDocumentSizeFilter extends NumberInputDocumentSizeFilter {

    /**
     * 
     * Creates a new DocumentSizeFilter with given parameters for 
     * a Phonenumber
     * 
     * @param maxChars the maximal length of the String
     * 
     */
    public PhoneNumberInputDocumentSizeFilter(int maxChars) {
        super(maxChars, '+');
    }
}
