/*
 * Swing action, bound to ctrl Y and disabled at first, that redoes the last undone edit on a
 * shared UndoManager. It works in a pair with UndoAction. setManager and setUndoAction must be
 * called before it is triggered, and after running, each action refreshes the other's enabled
 * state.
 */
package garrotro.fastsmsset.gui.tool.undoredo;

import garrotro.fastsmsset.gui.Gui;
import garrotro.fastsmsset.gui.util.language.FastSMSSetLanguage;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.UndoManager;

public class RedoAction extends AbstractAction{
	
	private UndoManager undoManager;
    private UndoAction undoAction;

    public RedoAction() {
            super( FastSMSSetLanguage.getDefault().getString("IDS_MENU_REDO"));
            setEnabled(false);
            putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke("ctrl Y"));
    }

    public void actionPerformed(ActionEvent e) {
    	try {
                // A successful redo counts as a data change for the tool model. A
                // CannotRedoException skips that flag and is only printed.
                undoManager.redo();
                Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
		} catch (CannotRedoException cre) {
                cre.printStackTrace(System.err);
		}
		// Both states are refreshed because a redo makes an undo available and may use up the redo
		// history.
		updateRedoState();
		undoAction.updateUndoState();
	}
	
	void updateRedoState() {
		if (undoManager.canRedo()) {
                setEnabled(true);
		} else {
                setEnabled(false);
		}
   }
   
   UndoAction getUndoAction(){
   		return undoAction;
   }
   public void setUndoAction(UndoAction ua) {
        undoAction = ua;
   }
   public void setManager(UndoManager um){
   		// Refreshes at once so that the enabled state matches the history of the new manager.
   		this.undoManager = um;
   		updateRedoState();
   }
   
}
