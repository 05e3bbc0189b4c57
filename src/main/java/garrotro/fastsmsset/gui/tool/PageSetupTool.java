package garrotro.fastsmsset.gui.tool;

import garrotro.fastsmsset.application.ConfigData;
import garrotro.fastsmsset.gui.Gui;
import garrotro.fastsmsset.gui.util.language.FastSMSSetLanguage;

import java.awt.Cursor;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterJob;

import javax.print.attribute.Size2DSyntax;
import javax.print.attribute.standard.MediaSize;
import javax.swing.Icon;

/**
 * This tool is used to get parameters from a Pageformat object and use it to print file later.<br>
 * Parameters include paper's margin,orientation and paper type.<br>
 * These parameters can be set by PageSetupTool, PageFormat can be deduced from checked settings.<br>
 * This class is made for those Print related tools.
 */

public class PageSetupTool extends AbstractTool {
	private PageFormat pf;
	final public static float DPI = 72.f;
	final public static float MM_PER_INCH = 25.4f;
	final public static int DEFAULT_MARGIN = 15;
	/**
	 * Margins are in millimetres, ordered left, top, right, bottom, the same order savePaper
	 * writes.
	 */
	private int[] m = { DEFAULT_MARGIN, DEFAULT_MARGIN, DEFAULT_MARGIN,
			DEFAULT_MARGIN };
	private int orientation;

	/**
	 * create page setup tool
	 * 
	 * @param icon
	 */
	public PageSetupTool(Icon icon) {
		updateLabel();
		this.setIcon(icon);
		pf = getDefalutPageFormat();
	}

	private PageFormat getDefalutPageFormat() {
		PageFormat pf = new PageFormat();
		Paper paper = new Paper();
		String ms = null;
		String[] mss = new String[] {};
		String or = null;

		try {
			ms = ConfigData.getStatus("Option", "Margins");
			if (ms != null) {
				mss = ms.split(",");
			}
			// Only the first four entries count, and missing ones keep DEFAULT_MARGIN; "10,x,-3"
			// gives {10, 15, 15, 15}.
			int l = (mss.length >= 4) ? 4 : mss.length;
			for (int i = 0; i < l; i++) {
				try {
					m[i] = Integer.parseInt(mss[i]);
				} catch (Exception ex) {
					m[i] = DEFAULT_MARGIN;
				}
				if (m[i] < 0) {
					m[i] = DEFAULT_MARGIN;
				}
			}
			or = ConfigData.getStatus("Option", "Orientation");
		} catch (Exception ex) {
			// nothing here
		}

		// A4 in points at 72 per inch is about 595.3 by 841.9.
		paper.setSize(((float) MediaSize.ISO.A4.getX(Size2DSyntax.INCH)) * DPI,
				((float) MediaSize.ISO.A4.getY(Size2DSyntax.INCH)) * DPI);
		// Millimetres are converted to points, so 15 mm gives 15 * 72 / 25.4 ≈ 42.5 pt.
		float fx1 = m[0] * DPI / MM_PER_INCH;
		float fy1 = m[1] * DPI / MM_PER_INCH;
		float fx2 = m[2] * DPI / MM_PER_INCH;
		float fy2 = m[3] * DPI / MM_PER_INCH;
		paper.setImageableArea(fx1, fy1, paper.getWidth() - (fx1 + fx2), paper
				.getHeight()
				- (fy1 + fy2));
		// A missing or unknown value, or a failed config read, means portrait.
		if (or != null) {
			if (or.equals("landscape")) {
				pf.setOrientation(PageFormat.LANDSCAPE);
				this.orientation = PageFormat.LANDSCAPE;
			} else if (or.equals("reverse_landsacape")) {
				pf.setOrientation(PageFormat.REVERSE_LANDSCAPE);
				this.orientation = PageFormat.REVERSE_LANDSCAPE;
			} else {
				pf.setOrientation(PageFormat.PORTRAIT);
				this.orientation = PageFormat.PORTRAIT;
			}
		} else {
			pf.setOrientation(PageFormat.PORTRAIT);
			this.orientation = PageFormat.PORTRAIT;
		}
		pf.setPaper(paper);

		return pf;
	}

	/**
	 * update tool status when tool is enabled.<br>
	 */
	@Override
	public void enabledTool() {
		super.enabledTool();
		Gui.getDefaultInstance().setCursor(new Cursor(Cursor.WAIT_CURSOR));
		// shows paper setting dialog and returns paper actually used.
		pf = PrinterJob.getPrinterJob().pageDialog(pf);
		savePaper(pf);
		Gui.getDefaultInstance().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * when tool is disabled,do nothing
	 */
	@Override
	public void disabledTool() {
		super.disabledTool();

	}

	/**
	 * update tool label
	 */
	public void updateLabel() {
		this.setLabel(FastSMSSetLanguage.getDefault().getString(
				"IDS_MENU_PAGEPROPERTIES"));
	}

	/**
	 * Set page format.
	 * 
	 * @param pf
	 */
	
	public void setPageFormat(PageFormat pf) {
		// orientation is not updated here, so getOrientation keeps the value from config or the
		// last dialog.
		this.pf = pf;
	}

	/**
	 * Get the current page format(default :A4 and 15 mm as margin)
	 * 
	 * @return pageformat
	 */
	public PageFormat getPageFormat() {
		return this.pf;
	}
	
	public int getOrientation()
	{
		return orientation;
	}
	
	private void savePaper(PageFormat pf)
	{
		int ort = pf.getOrientation();
		this.orientation = ort;
		String s;
		if (ort==PageFormat.LANDSCAPE)
		{
			s = "landscape";
		}
		else if (ort==PageFormat.REVERSE_LANDSCAPE)
		{
			s = "reverse_landsacape";
		}
		else
		{
			s = "portrait";
		}
		
		double dx1 = (pf.getPaper().getImageableX()*MM_PER_INCH/DPI);
		double dy1 = (pf.getPaper().getImageableY()*MM_PER_INCH/DPI);
		// Margins come from the unrotated Paper, matching how they are applied on load; right =
		// width - imageable width - left, e.g. 595.3 - 510.2 - 42.5 ≈ 42.5 pt ≈ 15 mm.
		double dx2 = ((pf.getPaper().getWidth()-pf.getPaper().getImageableWidth())*MM_PER_INCH/DPI)-dx1;
		double dy2 = ((pf.getPaper().getHeight()-pf.getPaper().getImageableHeight())*MM_PER_INCH/DPI)-dy1;
		// Values are rounded to whole millimetres because the config stores integers.
		int x1 = (int)Math.round(dx1);
		int y1 = (int)Math.round(dy1);
		int x2 = (int)Math.round(dx2);
		int y2 = (int)Math.round(dy2);
		String sx1 = String.valueOf(x1);
		String sx2 = String.valueOf(x2);
		String sy1 = String.valueOf(y1);
		String sy2 = String.valueOf(y2);
		String data = sx1+","+sy1+","+sx2+","+sy2;
		try
		{
		// Save failures are ignored, and pf and orientation already hold the dialog result.
		ConfigData.setStatus("Option", "Orientation", s);
		ConfigData.setStatus("Option", "Margins", data);
		}
		catch(Exception ex)
		{
			
		}
	}
}
