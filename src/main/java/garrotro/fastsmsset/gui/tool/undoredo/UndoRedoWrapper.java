/*
 * Connects many text components to one UndoManager and the paired UndoAction and RedoAction.
 * addTextComponent binds the actions' accelerators, plus listeners that feed the focus owner, the
 * selected text and the data-changed flag to the GUI's tool model. Recording edits is a separate
 * step that starts only when addUndoableEditListener attaches this object to the document of every
 * listed component. Each recorded edit goes into the shared manager, and both actions are
 * refreshed. clearAllTextComponent forgets the components and the whole edit history.
 */
package garrotro.fastsmsset.gui.tool.undoredo;

import garrotro.fastsmsset.gui.Gui;
import garrotro.fastsmsset.gui.util.language.FastSMSSetLanguage;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.Action;
import javax.swing.KeyStroke;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.JTextComponent;
import javax.swing.undo.UndoManager;

public class UndoRedoWrapper implements UndoableEditListener{
	
	private UndoManager undoManager;
	private UndoAction undoAction;
	private RedoAction redoAction;
	/**
	 * Components whose documents addUndoableEditListener and removeUndoableEditListener walk.
	 * clearAllTextComponent clears only this list, not the key bindings or listeners.
	 */
	private ArrayList<JTextComponent> textComponent = new ArrayList<JTextComponent>();  
	public UndoRedoWrapper(UndoManager um, UndoAction ua, RedoAction ra){
		undoManager = um;
		undoAction  = ua;
		redoAction  = ra;
	}
	
	public void addTextComponent(JTextComponent aComponent){
		textComponent.add(aComponent);
		// The localized menu text serves as the action-map key that links each accelerator to its
		// action. The input-map and action-map entries match only as long as the language does not
		// change between these calls.
		aComponent.getInputMap().put((KeyStroke)undoAction.getValue(Action.ACCELERATOR_KEY),FastSMSSetLanguage.getDefault().getString("IDS_MENU_UNDO"));
	    aComponent.getInputMap().put((KeyStroke)redoAction.getValue(Action.ACCELERATOR_KEY),FastSMSSetLanguage.getDefault().getString("IDS_MENU_REDO"));
	    aComponent.getActionMap().put(FastSMSSetLanguage.getDefault().getString("IDS_MENU_UNDO"), undoAction);
	    aComponent.getActionMap().put(FastSMSSetLanguage.getDefault().getString("IDS_MENU_REDO"), redoAction);
	    
	    aComponent.addFocusListener(new FocusAdapter() {
								        public void focusGained(FocusEvent fe) {
								            // On focus gain, the component becomes the focus owner
								            // only if it already has selected text.
								            if ((fe.getComponent() instanceof JTextComponent)) {
								                JTextComponent jtc = (JTextComponent) fe.getComponent();
								                if(jtc.getSelectedText()!=null){
													Gui.getDefaultInstance().toolmodel.setFocusOwner(jtc);
								                }
								            }
								        }   
								        
								        public void focusLost(FocusEvent fe) {
								            if ((fe.getComponent() instanceof JTextComponent)) {
								                JTextComponent jtc = (JTextComponent) fe.getComponent();
												// On focus loss, the selection is recorded even when
												// it is null, so this can clear the model's selected
												// content.
												Gui.getDefaultInstance().toolmodel.setSelectedContent(jtc.getSelectedText());
								            }
								        }
								    }
	    		 				);
		CaretListener listener = new CaretListener(){
		     						// Every caret move updates the focus owner and the selected
		     						// content, including a plain click with no selection. It then
		     						// requests focus for the component.
		     						public void caretUpdate(CaretEvent ce) {
		     							if((ce.getSource() instanceof JTextComponent)){
		     								JTextComponent jtc = (JTextComponent)ce.getSource();
					                	    Gui.getDefaultInstance().toolmodel.setFocusOwner(jtc);
					                	    Gui.getDefaultInstance().toolmodel.setSelectedContent(jtc.getSelectedText());
					                	    jtc.requestFocusInWindow();
		     							}
		     						}   
		 						};	
		aComponent.addCaretListener(listener);
		

		aComponent.addKeyListener(new KeyAdapter() {
							        // Any typed key marks the data as changed, whether or not it
							        // alters the text.
							        public void keyTyped(KeyEvent ke) {
							       	Gui.getDefaultInstance().toolmodel.setDataChangeStatus(true);
							       }
							    });

	}
	
	public void clearAllTextComponent(){
		// Listeners already on the documents stay attached. Call removeUndoableEditListener before
		// this method while the list can still reach them.
		textComponent.clear();
		undoManager.discardAllEdits();
		undoAction.updateUndoState();
		redoAction.updateRedoState();
	}
	
	public void undoableEditHappened(UndoableEditEvent e) {
        //Remember the edit and update the undo/redo actions.
        undoManager.addEdit(e.getEdit());
        // UndoManager.addEdit drops any redoable edits, so redo is refreshed as well as undo.
        undoAction.updateUndoState();
        redoAction.updateRedoState();
    }
   
   public void removeUndoableEditListener(){
   		for(int i=0;i<textComponent.size();i++)
   			textComponent.get(i).getDocument().removeUndoableEditListener(this);
   }
   
   public void addUndoableEditListener(){
   		// Reaches only components already added; a component added later needs another call.
   		for(int i=0;i<textComponent.size();i++)
   			textComponent.get(i).getDocument().addUndoableEditListener(this);
   }
}
