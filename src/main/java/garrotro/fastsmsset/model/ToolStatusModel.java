/*
 * Holds the editor's shared status (open or saved file path and name, an unsaved-changes flag, the
 * focused text component and its selection, whether save and shutdown are enabled, and the local
 * or remote connection mode) as one java.util.Observable. Nearly every setter changes fields and
 * then calls setChanged followed by notifyObservers, so registered observers get one update per
 * call and can read the new values through the getters. setLastUsedFilePath is the one setter that
 * does not notify.
 */
package garrotro.fastsmsset.model;

import garrotro.fastsmsset.gui.Gui;

import java.util.Observable;

import javax.swing.text.JTextComponent;

public class ToolStatusModel extends Observable {

    private String currentSavedFilePath;
    private String currentOpenedFilePath;
    private String currentSavedFileName;
    private String lastUsedFilePath;
    private boolean isFileOpened;
    /**
     * Unsaved-changes flag: new and upload set it, open, save and close clear it, and
     * setDataChangeStatus sets it directly.
     */
    private boolean isDataChange = false;
    private JTextComponent focusOwner;
    private String selectedContent;
    private boolean isShutDownEnabled;
    private boolean isRemoteConnectionOk;
    private boolean isRemoteConnectionEnable;
    private boolean isLocalConnectionEnable;
    private boolean isSaveEnable;

    /**
     * Starts with no file open, an empty saved name, save and shutdown enabled, and both
     * connection modes off.
     */
    public ToolStatusModel() {
        this.isFileOpened = false;
        this.lastUsedFilePath = null;
        this.currentSavedFilePath = null;
        this.currentOpenedFilePath = null;
        this.currentSavedFileName = "";
        this.focusOwner = null;
        this.selectedContent = null;
        this.isShutDownEnabled = true;
        this.isRemoteConnectionOk = false;
        this.isRemoteConnectionEnable = false;
        this.isLocalConnectionEnable = false;
        this.isSaveEnable = true;
    }

    /**
     * A new document counts as open but has no opened path, and is marked changed. The saved path
     * and name are left as they were.
     */
    public void setFileNewedStatus() {
        isFileOpened = true;
        currentOpenedFilePath = null;
        isDataChange = true;
        // Observable's notifyObservers does nothing unless setChanged was called first; it then
        // clears the flag again.
        setChanged();
        notifyObservers();
    }

    /**
     * An opened file is also its save target, so both paths get the same value and the changed
     * flag is cleared.
     */
    public void setFileOpenedStatus(String path, String name) {
        isFileOpened = true;
        currentOpenedFilePath = path;
        currentSavedFilePath = path;
        currentSavedFileName = name;
        isDataChange = false;
        setChanged();
        notifyObservers();
    }

    public boolean getFileOpenedStatus() {
        return isFileOpened;
    }

    public String getCurrentOpenedFilePath() {
        return currentOpenedFilePath;
    }

    /**
     * Besides resetting the file fields, this turns off undo and redo on the Gui default instance,
     * so a Gui must already exist when it is called.
     */
    public void setCloseStatus() {
        currentOpenedFilePath = null;
        isDataChange = false;
        isFileOpened = false;
        currentSavedFileName = "";
        currentSavedFilePath = null;
        Gui.getDefaultInstance().undoAction.setEnabled(false);
        Gui.getDefaultInstance().redoAction.setEnabled(false);
        setChanged();
        notifyObservers();
    }

    /**
     * Saving leaves isFileOpened unchanged and points both paths at the saved file.
     */
    public void setFileSavedStatus(String path, String name) {
        currentOpenedFilePath = path;
        currentSavedFilePath = path;
        currentSavedFileName = name;
        isDataChange = false;
        setChanged();
        notifyObservers();
    }

    public String getCurrentSavedFilePath() {
        return currentSavedFilePath;
    }

    /**
     * Uploaded data is treated like a new document: open, without a path, and marked changed.
     */
    public void setUploadStatus() {
        isFileOpened = true;
        currentOpenedFilePath = null;
        isDataChange = true;
        setChanged();
        notifyObservers();
    }

    /**
     * Clears both connection modes and the connection-ok flag, with a single notification for all
     * three.
     */
    public void disableComPort() {
        isLocalConnectionEnable = false;
        isRemoteConnectionEnable = false;
        isRemoteConnectionOk = false;
        setChanged();
        notifyObservers();
    }

    public void setRemoteConnectionStatus(boolean b) {
        isRemoteConnectionOk = b;
        setChanged();
        notifyObservers();
    }

    public boolean getRemoteConnectionStatus() {
        return isRemoteConnectionOk;
    }

    public String getCurrentSavedFileName() {
        return currentSavedFileName;
    }

    public void setDataChangeStatus(boolean b) {
        isDataChange = b;
        setChanged();
        notifyObservers();
    }

    public boolean getDataChangeStatus() {
        return isDataChange;
    }

    public void setFocusOwner(JTextComponent fo) {
        focusOwner = fo;
        setChanged();
        notifyObservers();
    }

    public JTextComponent getFocusOwner() {
        return focusOwner;
    }

    public void setSelectedContent(String s) {
        selectedContent = s;
        setChanged();
        notifyObservers();
    }

    public String getSelectedContent() {
        return selectedContent;
    }

    public void setShutDownStatus(boolean b) {
        isShutDownEnabled = b;
        setChanged();
        notifyObservers();
    }

    public boolean getShutDownStatus() {
        return isShutDownEnabled;
    }

    /**
     * Enabling remote turns local off, so the two modes are never on at once. Disabling remote
     * leaves local as it was.
     */
    public void setRemoteConnectionEnable(boolean b) {
        this.isRemoteConnectionEnable = b;
        if (b) {
            isLocalConnectionEnable = false;
        }
        setChanged();
        notifyObservers();
    }

    public boolean getRemoteConnectionEnableStatus() {
        return isRemoteConnectionEnable;
    }

    /**
     * Mirrors setRemoteConnectionEnable: enabling local turns remote off.
     */
    public void setLocalConnectionEnable(boolean b) {
        this.isLocalConnectionEnable = b;
        if (b) {
            isRemoteConnectionEnable = false;
        }
        setChanged();
        notifyObservers();
    }

    public boolean getLocalConnectionEnableStatus() {
        return isLocalConnectionEnable;
    }

    public String getLastUsedFilePath() {
        return this.lastUsedFilePath;
    }

    /**
     * Stores the path without notifying, so observers only see it when another change fires.
     */
    public void setLastUsedFilePath(String s) {
        this.lastUsedFilePath = s;
    }

    public void setSaveStatus(boolean b) {
        this.isSaveEnable = b;
        setChanged();
        notifyObservers();
    }

    public boolean getSaveStatus() {
        return this.isSaveEnable;
    }
}
