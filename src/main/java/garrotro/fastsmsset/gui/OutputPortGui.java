/*
 * Shows the settings of one output port in a tab, using a DigitalOutputPortPanel bound to that
 * port's digital output data. On a language notification it renames the tab and relabels the
 * panel. On any other notification it reads the device description and the functionality status
 * again. The undo listener is removed during both kinds of update, so these changes are not
 * recorded as edits.
 */
package garrotro.fastsmsset.gui;

import garrotro.fastsmsset.gui.util.language.FastSMSSetLanguage;
import garrotro.fastsmsset.model.DataContainer;
import garrotro.fastsmsset.model.LanguageModel;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

/**
 * OutputPortGui is the tab of the settings of an output.
 */
public class OutputPortGui extends BasePanel implements Observer {

    private DigitalOutputPortPanel dopp;
    int index;

    public OutputPortGui(int index) {
        this.index = index;
        dopp = new DigitalOutputPortPanel(index);
        // The index is 1-based while the list is 0-based, so output 1 uses element 0.
        dopp.setDigialOutputPort(DataContainer.getDefaultInstance().getOutputPorts().get(index - 1).getDigitalOutputPort());
        dopp.getDeviceDescription();
        dopp.setNewFunctionalityStatus();
        contentPanel.add(dopp);
        dopp.makeUndoRedoWrapper(urWrapper);
        startUndoRedoWrapper();
        changeLanguage();
    }

    public void update(Observable ob, Object arg) {
        stopUndoRedoWrapper();
        if (ob instanceof LanguageModel) {
            changeLanguage();
            dopp.changeLanguage();
        } else {
            dopp.getDeviceDescription();
            dopp.setNewFunctionalityStatus();
        }
        startUndoRedoWrapper();
    }

    public void changeLanguage() {
        // For index 2 the heading formats the IDS_OUTPUT_SETTING text with 2, and the tab name is
        // the IDS_OUTPUT text, a space and 2.
        changeLanguage(String.format(FastSMSSetLanguage.getDefault().getString("IDS_OUTPUT_SETTING"), index),
                String.format(FastSMSSetLanguage.getDefault().getString("IDS_OUTPUT") + " " + "%d", index));
    }

    public void saveData() {
        dopp.setData();
    }

    public void setMaxCharCount(int maxCount, ArrayList<TooLongMessageField> wrongField) {
        dopp.setMaxCharCount(maxCount, wrongField);
    }

    /**
     * An output has no receivers to check
     */
    public boolean checkReceivers() {
        return true;
    }
}
