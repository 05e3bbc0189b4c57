/*
 * Builds a throwaway folder that holds the resource/<Language>.properties sources and the bundle
 * folder, runs FastSMSSetLanguage inside it in a separate JVM, and reads back the bundles it
 * writes. Sources named in UNICODE are written as UTF-16 and the rest as UTF-8, so both decodings
 * are exercised.
 */
package garrotro.fastsmsset.gui.util.language;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.Test;

/**
 * FastSMSSetLanguage.main converts resource/Language.properties into the bundle files;
 * it is run as a program in a folder of its own.
 */
public class LanguageConverterTest {

    private static final String[] LANGUAGES = {"English", "ChineseSimplified", "ChineseTraditional", "German",
        "French", "Italian", "Czech", "Danish", "Spanish", "Russian", "Dutch", "Flemish", "Polish", "Swedish",
        "Finnish", "Portuguese", "Norwegian"};

    /** the sources that are read as "unicode" (UTF-16); the others are UTF-8 */
    private static final String UNICODE = "Danish Spanish Russian Polish Swedish Norwegian";

    @Test
    public void convertsUTF8AndUnicodeSourcesIntoEscapedBundles() throws Exception {
        File dir = Files.createTempDirectory("language").toFile();
        File resource = new File(dir, "resource");
        resource.mkdir();
        File bundle = new File(dir, "src/garrotro/fastsmsset/gui/util/language");
        bundle.mkdirs();
        for (String l : LANGUAGES) {
            // German and Russian get non-ASCII text, one for each encoding. Every other language
            // writes its own name, which shows which source fed a bundle.
            String text = "IDS_OK=" + (l.equals("German") ? "Schließen" : l.equals("Russian") ? "Закрыть" : l) + "\n";
            Files.write(new File(resource, l + ".properties").toPath(),
                    text.getBytes(UNICODE.contains(l) ? "UTF-16" : "UTF-8"));
        }
        // The child JVM runs with the temp folder as its working directory, where the resource and
        // src folders were just created. inheritIO shows its output in the test log, and its exit
        // code must be 0.
        Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
                System.getProperty("java.class.path"), FastSMSSetLanguage.class.getName()).directory(dir).inheritIO().start();
        assertEquals(0, p.waitFor());
        assertEquals("Schließen", load(new File(bundle, "language_de.properties")).getProperty("IDS_OK"));
        assertEquals("Закрыть", load(new File(bundle, "language_ru_RU.properties")).getProperty("IDS_OK"));
        // Norwegian lands in the nn bundle, and English lands in the base bundle without a suffix.
        assertEquals("Norwegian", load(new File(bundle, "language_nn.properties")).getProperty("IDS_OK"));
        assertEquals("English", load(new File(bundle, "language.properties")).getProperty("IDS_OK"));
        // The file is read raw as ISO-8859-1, so the ß must be stored as the six-character escape
        // for U+00DF with uppercase hex; load above has already undone that escape.
        String stored = new String(Files.readAllBytes(new File(bundle, "language_de.properties").toPath()), "ISO-8859-1");
        assertEquals(true, stored.contains("Schlie\\u00DFen"));
    }

    private static Properties load(File f) throws Exception {
        Properties p = new Properties();
        FileInputStream in = new FileInputStream(f);
        p.load(in);
        in.close();
        return p;
    }
}
