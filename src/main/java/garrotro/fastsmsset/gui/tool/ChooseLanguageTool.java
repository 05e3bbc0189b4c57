/*
 * Tool bound to one locale: running it switches the application's language model to that locale
 * and also makes it the JVM default, with a wait cursor on the main window during the change.
 */
package garrotro.fastsmsset.gui.tool;

import garrotro.fastsmsset.gui.Gui;
import garrotro.fastsmsset.gui.util.language.FastSMSSetLanguage;

import java.awt.Cursor;
import java.util.Locale;

import javax.swing.Icon;

public class ChooseLanguageTool extends AbstractTool {

    private Locale l;
    /**
     * Resource key, not display text; label and tooltip are looked up from it in the current
     * language, so updateLabel can translate them again after a switch.
     */
    String lang;
    
    public ChooseLanguageTool(String lang, Icon icon, Locale l) {
        this.lang=lang;
        setToolTip(FastSMSSetLanguage.getDefault().getString(lang));
        setLabel(FastSMSSetLanguage.getDefault().getString(lang));
        setIcon(icon);
        setIcon16(icon);
        this.l = l;
    }

    public void enabledTool() {
        super.enabledTool();
        Gui.getDefaultInstance().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        Gui.getDefaultInstance().getLanguageModel().changeLanguage(l);
        Locale.setDefault(l);
        Gui.getDefaultInstance().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    public void disabledTool() {
        super.disabledTool();
    }

    public void updateLabel() {
        setToolTip(FastSMSSetLanguage.getDefault().getString(lang));
        setLabel(FastSMSSetLanguage.getDefault().getString(lang));
    }
}
