/*
 * Holds one PrinterJob for printing, created once in the constructor and reused by every call.
 * showPrintDialog lets the user choose a printer for that job. setPrinterJob attaches a
 * ConfigurationFilePrinter loaded with the preview frame's configuration lines, using the page
 * format from the Gui's pst member.
 */
package garrotro.fastsmsset.gui.tool;

import garrotro.fastsmsset.gui.Gui;
import garrotro.fastsmsset.gui.PrintPreviewFrame;
import garrotro.fastsmsset.gui.util.language.FastSMSSetLanguage;
import garrotro.fastsmsset.gui.util.print.ConfigurationFilePrinter;

import java.awt.print.PrinterJob;
import java.util.ArrayList;

import javax.swing.Icon;

/**
 * This class implements the <code>Printer Setup</code> function.
 */

public class PrinterSetupTool extends AbstractTool {
  private PrinterJob pj;

  /**
   * Creates new <code>PrinterSetupTool</code>
   */
  public PrinterSetupTool(Icon icon) {
    pj = PrinterJob.getPrinterJob();
    updateLabel();
    this.setIcon(icon);
  }

  public void enabledTool() {
    super.enabledTool();
  }

  public void disabledTool() {
    super.disabledTool();
  }

  /**
   * Returns what PrinterJob.printDialog returns: true when the user confirms, false when the
   * dialog is cancelled.
   */
  public boolean showPrintDialog() {
    return pj.printDialog();
  }

  /**
   * Set the label of this button.
   */
  public void updateLabel() {
    setLabel(FastSMSSetLanguage.getDefault().getString("IDS_MENU_PRINTERSETTINGS"));
  }

  public void setPrinterJob(PrintPreviewFrame ppf) throws Exception {
    ArrayList<String> data = new ArrayList<String>();
    // With a null frame the printer is given an empty list.
    if (ppf != null) {
      data = ppf.getConfigurationData();
    }
    ConfigurationFilePrinter cfp = new ConfigurationFilePrinter();
    cfp.setData(data);
    pj.setPrintable(cfp,Gui.getDefaultInstance().pst.getPageFormat());
  }

  /**
   * Return the <code>PrinterJob</code> which is created in the constructor
   */
  public PrinterJob getPrinterJob() {
    return pj;
  }  
}
