/*
 * Holds a tool's label, tooltip, icons, key stroke and enabled/selected state, and reports changes
 * to registered property listeners. The icon, tooltip, label, enabled and selected setters fire
 * events; setIcon16 and setKeyStroke fire none, so those values are read only when asked for. The
 * hooks and mouse handlers are empty defaults for subclasses to override.
 */
package garrotro.fastsmsset.gui.tool;

import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.Icon;
import javax.swing.KeyStroke;

/**
 * This class is the super class of all tools.<br>
 * It keeps the label, tooltip, icons and state of a tool and notifies the
 * menu items and buttons that show it.
 */
public abstract class AbstractTool implements Tool {
    /**
     * Events carry this tool as their source.
     */
    private final PropertyChangeSupport pcs = new PropertyChangeSupport(this);
    private Icon icon;
    private Icon icon16;
    private String toolTip;
    private String label;
    private boolean enabled = true;
    private boolean selected = false;
    private KeyStroke keyStroke;

    public void enabledTool() {
    }

    public void disabledTool() {
    }

    public Icon getIcon() {
        return icon;
    }

    public Icon getIcon16() {
        return icon16;
    }

    public void setIcon(Icon newIcon) {
        Icon old = icon;
        icon = newIcon;
        // PropertyChangeSupport skips the event when old and new values are equal and non-null.
        pcs.firePropertyChange(ICON_PROPERTY, old, newIcon);
    }

    public void setIcon16(Icon newIcon) {
        // Fires no event, unlike setIcon.
        icon16 = newIcon;
    }

    public String getToolTip() {
        return toolTip;
    }

    public void setToolTip(String newToolTip) {
        String old = toolTip;
        toolTip = newToolTip;
        pcs.firePropertyChange(TOOLTIP_PROPERTY, old, newToolTip);
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String newLabel) {
        String old = label;
        label = newLabel;
        pcs.firePropertyChange(LABEL_PROPERTY, old, newLabel);
    }

    public void setEnabled(boolean value) {
        boolean old = enabled;
        enabled = value;
        // Booleans are boxed so that setting the same value again fires nothing.
        pcs.firePropertyChange(ENABLED_PROPERTY, Boolean.valueOf(old), Boolean.valueOf(value));
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setSelected(boolean value) {
        boolean old = selected;
        selected = value;
        pcs.firePropertyChange(SELECT_PROPERTY, Boolean.valueOf(old), Boolean.valueOf(value));
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * @return the text of a tool button: none, the button shows the icon
     */
    public String getText() {
        // Returning null leaves a tool button showing only its icon.
        return null;
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        pcs.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        pcs.removePropertyChangeListener(listener);
    }

    public void setKeyStroke(KeyStroke newStroke) {
        keyStroke = newStroke;
    }

    public KeyStroke getKeyStroke() {
        return keyStroke;
    }

    /**
     * Empty mouse handlers, so a subclass overrides only the events it needs.
     */
    public void mouseClicked(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mouseDragged(MouseEvent e) {
    }

    public void mouseMoved(MouseEvent e) {
    }
}
