/*
 * Prints a list of text lines across pages, using the font passed to setFont, or else the
 * chooser's selected font, and always the chooser's selected colour. Page breaks are worked out on
 * the first print call and reused by every later call, so data and font should be set before
 * printing starts.
 */
package garrotro.fastsmsset.gui.util.print;

import garrotro.fastsmsset.gui.swing.FontChooser;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.ArrayList;

public class ConfigurationFilePrinter implements Printable {
	private ArrayList<String> data = new ArrayList<String>();
	Font f;
	int[] pageBreaks;

	@Override
	public int print(Graphics g, PageFormat pf, int page)
			throws PrinterException {

		Graphics2D g2d = (Graphics2D) g;

		// scale the font set for printing, else the selected font, from screen (96 dpi) to print (72 dpi) size
		Font font = (f != null) ? f : FontChooser.getSelectedFont();
		// Integer arithmetic truncates: size 12 gives 864/96 = 9, and size 13 gives 936/96 = 9
		// too.
		font = new Font(font.getName(), font.getStyle(),font.getSize() * 72/96);

		Color c = FontChooser.getSelectedColor();
		g2d.setColor(c);
		g2d.setFont(font);
		FontMetrics metrics = g2d.getFontMetrics(font);
		int lineHeight = metrics.getHeight();

		if (pageBreaks == null) {
			int linesPerPage = (int) (pf.getImageableHeight() / lineHeight);
			// Subtracting one keeps a full last page from adding a blank page: with 54 lines per
			// page, 120 lines give 2 breaks (54, 108), 108 lines give 1, and an empty list gives
			// 0.
			int numBreaks = (data.size() - 1) / linesPerPage;
			pageBreaks = new int[numBreaks];
			for (int b = 0; b < numBreaks; b++) {
				pageBreaks[b] = (b + 1) * linesPerPage;
			}
		}

		if (page > pageBreaks.length) {
			return NO_SUCH_PAGE;
		}

		// Moves the origin to the printable area's corner so lines start inside the margins.
		g2d.translate(pf.getImageableX(), pf.getImageableY());

		int y = 0;
		int start = (page == 0) ? 0 : pageBreaks[page - 1];
		int end = (page == pageBreaks.length) ? data.size() : pageBreaks[page];
		for (int line = start; line < end; line++) {
			// The y passed to drawString is the baseline, so it advances before each draw.
			y += lineHeight;
			String temp = data.get(line);

			if (temp != null) {
				g2d.drawString(temp, 0, y);
			}
		}

		return PAGE_EXISTS;
	}

	public void setData(ArrayList<String> d) {
		data = d;
	}

	public void setFont(Font f) {
		this.f = f;
	}
}
