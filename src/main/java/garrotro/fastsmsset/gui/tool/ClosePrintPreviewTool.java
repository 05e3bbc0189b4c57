/*
 * Tool that closes the print preview frame it was built with by disposing it; its label update
 * sets only the tooltip text.
 */
package garrotro.fastsmsset.gui.tool;

import garrotro.fastsmsset.gui.PrintPreviewFrame;
import garrotro.fastsmsset.gui.util.language.FastSMSSetLanguage;

import javax.swing.Icon;

public class ClosePrintPreviewTool extends PrintPreviewTool {

    public ClosePrintPreviewTool(Icon icon, PrintPreviewFrame ppf) {
        super(icon, ppf);
    }

    @Override
    public void enabledTool() {
        super.enabledTool();
        // ppf is the frame passed to the constructor and handed on to PrintPreviewTool.
        ppf.dispose();
    }

    @Override
    public void disabledTool() {
        super.disabledTool();
    }

    @Override
    public void updateLabel() {
        setToolTip(FastSMSSetLanguage.getDefault().getString("IDS_HINT_EXIT"));        
    }
}
