/*
 * Attaches each size filter to a PlainDocument and checks the text that results, and also checks
 * FileFilter's extension matching.
 */
package garrotro.lib.util.sizefilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import garrotro.lib.util.FileFilter;

import java.io.File;

import javax.swing.text.DocumentFilter;
import javax.swing.text.PlainDocument;

import org.junit.Test;

public class DocumentSizeFilterTest {

    private static PlainDocument document(DocumentFilter filter) {
        PlainDocument d = new PlainDocument();
        d.setDocumentFilter(filter);
        return d;
    }

    private static String text(PlainDocument d) throws Exception {
        return d.getText(0, d.getLength());
    }

    @Test
    public void textStopsAtTheLimitAndReplacingCountsTheReplacedPart() throws Exception {
        PlainDocument d = document(new DocumentSizeFilter(5));
        d.insertString(0, "abcd", null);
        // Inserting "ef" would make 6 characters, over the limit of 5, so the whole insert is
        // refused rather than cut to "e".
        d.insertString(4, "ef", null);
        assertEquals("abcd", text(d));
        // A replace counts the removed part: 4 − 2 + 3 = 5 fits, while the next replace gives 5 −
        // 1 + 2 = 6 and is refused.
        d.replace(1, 2, "XYZ", null);
        assertEquals("aXYZd", text(d));
        d.replace(0, 1, "12", null);
        assertEquals("aXYZd", text(d));
    }

    @Test
    public void namesRefuseTheCommaThatSeparatesTheNumber() throws Exception {
        PlainDocument d = document(new NameInputDocumentSizeFilter(32));
        d.insertString(0, "Anna", null);
        // The insert with the comma is dropped whole, while the insert with the space passes.
        d.insertString(4, ",Meier", null);
        d.insertString(4, " Meier", null);
        assertEquals("Anna Meier", text(d));
    }

    @Test
    public void messagesCountALineBreakAsTwoCharacters() throws Exception {
        PlainDocument d = document(new MessageDocumentSizeFilter(6));
        // "ab\ncd" counts 2 + 2 + 2 = 6, which is the limit, so the "e" is refused.
        d.insertString(0, "ab\ncd", null);
        d.insertString(5, "e", null);
        assertEquals("ab\ncd", text(d));
    }

    @Test
    public void fileFilterShowsFoldersAndItsExtension() {
        // The extension is lowercased and matching ignores case, so "relay.Csr" passes. A
        // directory such as the temp dir is accepted whatever its name.
        FileFilter f = new FileFilter(".CSR", "SMS Relay configuration (.csr)");
        assertEquals(".csr", f.getExtension());
        assertTrue(f.accept(new File("relay.Csr")));
        assertFalse(f.accept(new File("relay.txt")));
        assertTrue(f.accept(new File(System.getProperty("java.io.tmpdir"))));
    }
}
