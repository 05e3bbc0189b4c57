/*
 * When enabled, asks the main window to close its current state and, only if that succeeds,
 * creates a new FastSMSSetApp, adds a tabbed pane and sets the tool model's new-file status.
 */
package garrotro.fastsmsset.gui.tool;

import garrotro.fastsmsset.application.FastSMSSetApp;
import garrotro.fastsmsset.gui.Gui;
import garrotro.fastsmsset.gui.util.language.FastSMSSetLanguage;

import javax.swing.Icon;

public class NewTool extends AbstractTool {

	public NewTool(Icon icon, Icon icon16) {
		updateLabel();
		this.setIcon(icon);
		this.setIcon16(icon16);
		updateLabel();
	}

	public void enabledTool() {
		super.enabledTool();
		// A false result from doClose leaves the window as it was.
		if (!Gui.getDefaultInstance().ct.doClose()) {
			return;
		}

		new FastSMSSetApp();
		Gui.getDefaultInstance().addTabbedPane();
		// validate lays out the content pane again so the added tab shows.
		Gui.getDefaultInstance().getContentPane().validate();
		Gui.getDefaultInstance().toolmodel.setFileNewedStatus();
	}

	@Override
	public void disabledTool() {
		super.disabledTool();
	}

	public void updateLabel() {
		this.setToolTip(FastSMSSetLanguage.getDefault().getString("IDS_HINT_NEW"));
		this.setLabel(FastSMSSetLanguage.getDefault().getString("IDS_MENU_NEW"));
	}
}
