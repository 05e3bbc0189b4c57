package garrotro.fastsmsset.gui.tool;

import garrotro.fastsmsset.gui.PrintPreviewFrame;

import javax.swing.Icon;

/**
 * This tool is the abstract super class of all print tools.<br>
 * It keeps a printer preview frame objec as a reference.
 */
public abstract class PrintPreviewTool extends AbstractTool {
	protected PrintPreviewFrame ppf;
	public PrintPreviewTool(Icon icon)
	{
		updateLabel();
        this.setIcon(icon);
	}
	public PrintPreviewTool(Icon icon,PrintPreviewFrame pf) {
		this(icon);
        this.ppf = pf;
    }
	
	public PrintPreviewFrame getParent()
	{
		return this.ppf;
	}
	
	//must be overrided
	public abstract void updateLabel();
	
}
