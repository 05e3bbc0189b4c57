/*
 * Contract for a GUI tool that receives mouse input and is serializable. It exposes two icons, a
 * tooltip, a label, enabled and selected flags, a key stroke, and registration of property-change
 * listeners. enabledTool and disabledTool are the activation hooks, and the implementations shown
 * call the base version before doing their own work. updateLabel re-reads the tooltip and label;
 * ShutDownTool and UploadTool take that text from FastSMSSetLanguage, so it reflects the current
 * locale.
 */
package garrotro.fastsmsset.gui.tool;

import java.beans.PropertyChangeListener;
import java.io.Serializable;

import javax.swing.Icon;
import javax.swing.KeyStroke;
import javax.swing.event.MouseInputListener;

public interface Tool extends MouseInputListener, Serializable{

    /**
     * Property names matching the accessors below, shared by implementers and by listeners added
     * through addPropertyChangeListener.
     */
    static final String ENABLED_PROPERTY        = "enabled";
    static final String ICON_PROPERTY           = "icon";
    static final String TOOLTIP_PROPERTY        = "tooltip";
    static final String LABEL_PROPERTY          = "label";
    static final String SELECT_PROPERTY			= "select";
    static final String NULL_VALUE              = "NULL_VALUE";
 
    public void enabledTool();
    public void disabledTool();
    
    public Icon getIcon();
    public Icon getIcon16();
    public void setIcon(Icon newIcon);
    public void setIcon16(Icon newIcon);
   
    public String getToolTip();
    public void setToolTip(String newToolTip);
   
    public String getLabel();
    public void setLabel(String newLabel);
   
    public void setEnabled(boolean value);
    public boolean isEnabled();
    
    public void setSelected(boolean value);
    public boolean isSelected();
   
    public String getText();
   
    public void addPropertyChangeListener(PropertyChangeListener listener);
    public void removePropertyChangeListener(PropertyChangeListener listener);

    public void updateLabel();
    
    public void setKeyStroke(KeyStroke newStroke);
    public KeyStroke getKeyStroke();
 }
