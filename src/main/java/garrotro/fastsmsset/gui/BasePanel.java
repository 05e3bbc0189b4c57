package garrotro.fastsmsset.gui;

import garrotro.fastsmsset.gui.settings.GuiSettings;
import garrotro.fastsmsset.gui.tool.undoredo.UndoRedoWrapper;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.undo.UndoManager;

/**
 * BasePanel is the super class of the tabs: a heading above the
 * content panel, and the undo/redo handling of the text fields of the tab.
 */
public abstract class BasePanel extends JPanel {

    /**
     * the panel of the tab's components, without a layout manager
     */
    protected JPanel contentPanel = new JPanel(null);
    UndoManager undoManager = new UndoManager();
    protected UndoRedoWrapper urWrapper = new UndoRedoWrapper(undoManager,
            Gui.getDefaultInstance().undoAction, Gui.getDefaultInstance().redoAction);
    private JLabel title = new JLabel();

    public BasePanel() {
        setLayout(new BorderLayout());
        title.setFont(GuiSettings.head_normal_Font);
        title.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
        add(title, BorderLayout.NORTH);
        add(contentPanel, BorderLayout.CENTER);
    }

    /**
     * Sets the heading of the tab and its name, the title of the tab
     */
    public void changeLanguage(String heading, String name) {
        title.setText(heading);
        setName(name);
    }

    public void startUndoRedoWrapper() {
        urWrapper.addUndoableEditListener();
    }

    public void stopUndoRedoWrapper() {
        urWrapper.removeUndoableEditListener();
    }

    public abstract void changeLanguage();

    public abstract void saveData();

    /**
     * @return true if the receivers the tab needs are selected
     */
    public abstract boolean checkReceivers();
}
