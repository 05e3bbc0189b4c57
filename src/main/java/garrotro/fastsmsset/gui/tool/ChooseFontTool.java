/*
 * Print-preview tool that opens the font dialog when it is triggered and, only after OK, asks the
 * preview frame to update its font. The tooltip is taken from the current language strings.
 */
package garrotro.fastsmsset.gui.tool;

import garrotro.fastsmsset.gui.PrintPreviewFrame;
import garrotro.fastsmsset.gui.swing.FontChooser;
import garrotro.fastsmsset.gui.util.language.FastSMSSetLanguage;

import javax.swing.Icon;

/**
 * This class implements the <code>Choose Font</code> function
 * of the print preview.
 */
public class ChooseFontTool extends PrintPreviewTool {

    public ChooseFontTool(Icon icon, PrintPreviewFrame ppf) {
        super(icon, ppf);
    }

    @Override
    public void enabledTool() {
        super.enabledTool();
        // The FontChooser constructor blocks until its dialog closes, so isChosen already holds
        // the result here; after Cancel the frame is not updated.
        if (new FontChooser(ppf).isChosen()) {
            ppf.updateFont();
        }
    }

    @Override
    public void updateLabel() {
        setToolTip(FastSMSSetLanguage.getDefault().getString("IDS_CHOOSE_FONT"));
    }
}
