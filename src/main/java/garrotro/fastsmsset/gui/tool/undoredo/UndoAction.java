/*
 * Swing action, bound to ctrl Z and disabled at first, that undoes the latest edit on an
 * UndoManager supplied later through setManager. It mirrors RedoAction. setRedoAction and
 * setManager have to be called before the first trigger, because actionPerformed uses both fields
 * without a null check.
 */
package garrotro.fastsmsset.gui.tool.undoredo;

import garrotro.fastsmsset.gui.Gui;
import garrotro.fastsmsset.gui.util.language.FastSMSSetLanguage;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

public class UndoAction extends AbstractAction{
	
	private UndoManager undoManager;
    private RedoAction redoAction;

    public UndoAction() {
            super(FastSMSSetLanguage.getDefault().getString("IDS_MENU_UNDO"));
            setEnabled(false);
            putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke("ctrl Z"));
    }

    public void actionPerformed(ActionEvent e) {
    	try {
                // The tool model is marked as changed only when the undo succeeds; a failed undo
                // just prints the exception.
                undoManager.undo();
                Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
		} catch (CannotUndoException cue) {
                cue.printStackTrace(System.err);
		}
		// Undoing makes a redo possible, so the paired RedoAction is refreshed along with this
		// one.
		updateUndoState();
		redoAction.updateRedoState();
   }
   
   void updateUndoState() {
        // Enabled exactly when the manager has something left to undo.
        if (undoManager.canUndo()) {
                setEnabled(true);
        } else {
                setEnabled(false);
        }
   }
   
   	
   public void setRedoAction(RedoAction ra) {
        redoAction = ra;
   }
   
   public void setManager(UndoManager um){
   		this.undoManager = um;
   		updateUndoState();
   }
}
