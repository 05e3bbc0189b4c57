/*
 * Prints through a printer job prepared from the ppf frame held by PrintPreviewTool, after the
 * user confirms a print dialog.
 */
package garrotro.fastsmsset.gui.tool;

import garrotro.fastsmsset.gui.Gui;
import garrotro.fastsmsset.gui.PrintPreviewFrame;
import garrotro.fastsmsset.gui.util.language.FastSMSSetLanguage;

import java.awt.Cursor;
import java.awt.print.PrinterJob;

import javax.swing.Icon;
import javax.swing.JOptionPane;

public class PrintConfigTool extends PrintPreviewTool {
    public PrintConfigTool(Icon icon, PrintPreviewFrame ppf) {
        super(icon, ppf);
    }

    @Override
    public void enabledTool() {
        super.enabledTool();
        Gui.getDefaultInstance().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        try {
            PrinterSetupTool ppt = new PrinterSetupTool(null);
            ppt.setPrinterJob(this.ppf);
            // Printing starts only when showPrintDialog returns true; otherwise only the cursor is
            // restored.
            if (ppt.showPrintDialog()) {
                PrinterJob job = ppt.getPrinterJob();
                job.print();
            }
        } catch (Exception ex) {
            // Any failure in setup or printing is shown as the print-error text followed by the
            // exception message.
            JOptionPane.showMessageDialog(Gui.getDefaultInstance(), FastSMSSetLanguage.getDefault().getString("IDS_PRINT_ERROR")+ex.getMessage(),
                    FastSMSSetLanguage.getDefault().getString("IDS_MSG_ERROR"), JOptionPane.ERROR_MESSAGE);
        }
        Gui.getDefaultInstance().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    @Override
    public void disabledTool() {
        super.disabledTool();
    }

    @Override
    public void updateLabel() {
        // Only the tooltip is set; the label is not changed here.
        this.setToolTip(FastSMSSetLanguage.getDefault().getString("IDS_HINT_PRINT"));
    }
}
