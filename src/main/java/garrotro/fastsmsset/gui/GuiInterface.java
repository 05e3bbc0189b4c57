package garrotro.fastsmsset.gui;

import garrotro.fastsmsset.gui.tool.undoredo.UndoRedoWrapper;

import java.util.Observable;
import java.util.Observer;

public interface GuiInterface extends Observer {

    /**
     * Called when the observed object changes.
     * */
    @Override
    public void update(final Observable o, final Object param);

    /**
     * Fills the model with view data. Reads the view values and assigns them to the model classes / objects.
     * */
    public void setData();

    /**
     * Changes the texts shown to the user to the currently selected language.
     * */
    public void changeLanguage();

    /**
     * Fill the view data with model data.
     * */
    public void getData();

    /**
     * Hands the UndoRedoWrapper to the view.
     *
     * @param uw
     *            the UndoRedoWrapper
     */
    public void makeUndoRedoWrapper(final UndoRedoWrapper uw);
}
