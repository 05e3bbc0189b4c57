/*
 * Holds shared GUI constants and mutable defaults for a Swing application: resource paths for
 * toolbar icons, smaller menu icons and language flags, colors, a tab size, text length limits and
 * fonts. The one method walks every key in the UIManager defaults and swaps each font entry for a
 * single given font. Swing components read these defaults when they are created, so the method
 * should run before the windows are built; components made earlier keep their old fonts until
 * their UI is refreshed.
 */
package garrotro.fastsmsset.gui.settings;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.util.Enumeration;

import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

public class GuiSettings {
    /*
     *images
     */

    public final static String garrotroImage = "brand/garrotro.png";
    /**
     * Paths under icons/ hold the larger toolbar images; most of them have a same-named
     * counterpart under menuicons/, listed further down with a 16 suffix.
     */
    public final static String openImage = "icons/open.png";
    public final static String closeImage = "icons/close.png";
    public final static String saveImage = "icons/save.png";
    public final static String newImage = "icons/new.png";
    public final static String cutImage = "icons/cut.png";
    public final static String copyImage = "icons/copy.png";
    public final static String pasteImage = "icons/paste.png";
    public final static String undoImage = "icons/undo.png";
    public final static String redoImage = "icons/redo.png";
    public final static String printImage = "icons/print.png";
    public final static String deleteImage = "icons/delete.png";
    public final static String uploadImage = "icons/upload.png";
    public final static String downloadImage = "icons/download.png";
    public final static String diagnoseImage = "icons/diagnose.png";
    public final static String helpImage = "icons/help.png";
    public final static String aboutImage = "icons/about.png";
    public final static String timeImage = "icons/time.png";
    public final static String fontImage = "icons/font.png";
    public final static String sendImage = "icons/send.png";
    public final static String exitImage = "icons/exit.png";
    public final static String portImage = "icons/port.png";
    public final static String pinImage = "icons/pin.png";
    public final static String raImage = "icons/ra.png";
    public final static String racloseImage = "icons/raclose.png";
    public final static String ioImage = "icons/io.png";
    //menu icon
    public final static String ChinaImage = "menuicons/China.png";
    /**
     * Language flag images for the language menu; the constant names and the file names do not
     * always match, so look up the path here rather than building it from a language name.
     */
    public final static String CzechImage = "menuicons/Czech.png";
    public final static String DanskImage = "menuicons/Danish.png";
    public final static String DeutschImage = "menuicons/German.png";
    public final static String DutchImage = "menuicons/Nederland.png";
    public final static String EnglishImage = "menuicons/English.png";
    public final static String EspainImage = "menuicons/Spanish.png";
    public final static String FlamishImage = "menuicons/Flamish.png";
    public final static String FrenchImage = "menuicons/French.png";
    public final static String FinnishImage = "menuicons/Finnish.png";
    public final static String ItalianImage = "menuicons/Italy.png";
    public final static String PolskiImage = "menuicons/Polish.png";
    public final static String RussiaImage = "menuicons/Russian.png";
    public final static String SvenskaImage = "menuicons/Swedish.png";
    public final static String PortugueseImage = "menuicons/Portuguese.png";
    public final static String NorwegianImage = "menuicons/Norwegian.png";
    /**
     * Each 16-suffixed path reuses the file name of its icons/ sibling in the menuicons/ folder.
     * sendImage and deviceImage have no counterpart in this set.
     */
    public final static String openImage16 = "menuicons/open.png";
    public final static String closeImage16 = "menuicons/close.png";
    public final static String saveImage16 = "menuicons/save.png";
    public final static String newImage16 = "menuicons/new.png";
    public final static String cutImage16 = "menuicons/cut.png";
    public final static String copyImage16 = "menuicons/copy.png";
    public final static String pasteImage16 = "menuicons/paste.png";
    public final static String undoImage16 = "menuicons/undo.png";
    public final static String redoImage16 = "menuicons/redo.png";
    public final static String printImage16 = "menuicons/print.png";
    public final static String deleteImage16 = "menuicons/delete.png";
    public final static String uploadImage16 = "menuicons/upload.png";
    public final static String downloadImage16 = "menuicons/download.png";
    public final static String diagnoseImage16 = "menuicons/diagnose.png";
    public final static String helpImage16 = "menuicons/help.png";
    public final static String aboutImage16 = "menuicons/about.png";
    public final static String timeImage16 = "menuicons/time.png";
    public final static String fontImage16 = "menuicons/font.png";
    public final static String exitImage16 = "menuicons/exit.png";
    public final static String portImage16 = "menuicons/port.png";
    public final static String pinImage16 = "menuicons/pin.png";
    public final static String raImage16 = "menuicons/ra.png";
    public final static String racloseImage16 = "menuicons/raclose.png";
    public final static String ioImage16 = "menuicons/io.png";
    public final static String deviceImage = "icons/device.png";
    public final static String garrotroBrandImage = "brand/GarrotroReleco_rgb.png";
    public final static String garrotroCompanyImage = "brand/Garrotro AG.jpg";
    public final static String version = "4.0.0";
    public final static String releaseDate = "01.05.2015 ";
    /**
     * These three fields are static but not final, so any code may reassign them. Dimension is
     * also mutable, so changing the width or height of tabsize in place changes it for every
     * reader that holds this shared instance.
     */
    public static Color backgroundcolor = new Color(236, 233, 216);
    public static Color scalelinecolor = new Color(0, 128, 0); //green
    public static Dimension tabsize = new Dimension(900, 680);
    public final static int InputPortNumber = 6;
    public final static int OutputPortNumber = 4;
    /**
     * Each "ExceptIOStatus" limit is 16 below its plain limit (91 to 75, and 98 to 82). Each input
     * limit is 7 above the matching output limit.
     */
    public final static int MaxCharCount = 91;
    public final static int MaxCharCountExceptIOStatus = 75;
    public final static int MaxCharCountOfInput = 98;
    public final static int MaxCharCountOfInputExceptIOStatus = 82;
    public final static int AIMessageCharCount = 60;
    public final static int AIRequestCharCount = 32;
    public final static int AIAnswerCharCount = 32;
    /**
     * PIN1_LENGTH equals the number of digits in PIN1, so length checks against PIN1_LENGTH accept
     * a value of the same length as PIN1.
     */
    public final static int PIN1 = 1234;
    public final static int PIN1_LENGTH = 4;
    public final static int PIN_MODEM_LENGTH = 8;
    public final static int DES_LENGTH = 33;
    public final static int NORMAL_INPUT_TEXT_LENGTH = 32;
    public final static int NORMAL_INPUT_NUMBER_LENGTH = 10;
    public final static int MIN_PASSWORD_LENGTH = 4;
    /**
     * normalFont and chineseFont are built with the same family, style and size, so either one can
     * be passed to initGlobalFontSetting with the same result.
     */
    public final static Font normalFont = new Font("SansSerif", Font.PLAIN, 11);
    public final static Font chineseFont = new Font("SansSerif", Font.PLAIN, 11);//used for Chinese language
    /**
     * The header fonts differ only in family. If the named family is not installed, AWT falls back
     * to its default logical font, so the header may look different from one machine to another.
     */
    public final static Font head_normal_Font = new Font("Microsoft Sans Serif", Font.BOLD, 24);
    public final static Font head_chinese_Font = new Font("SansSerif", Font.BOLD, 24);

    //eliminate the limitation that some JComponent items use fixed fonts, for example, JFileChooser
    public static void initGlobalFontSetting(Font fnt) {
        // One FontUIResource instance is shared by every replaced key. The UIResource marker lets
        // a look and feel treat the font as a default it may replace.
        FontUIResource fontRes = new FontUIResource(fnt);
        for (Enumeration keys = UIManager.getDefaults().keys(); keys.hasMoreElements();) {
            Object key = keys.nextElement();
            Object value = UIManager.get(key);
            // Only values that are already FontUIResource are replaced. Keys holding other types,
            // or plain Font objects set by the application, are left as they are.
            if (value instanceof FontUIResource) {
                UIManager.put(key, fontRes); //覆盖UIManager的默认值
            }
        }
    }

}
