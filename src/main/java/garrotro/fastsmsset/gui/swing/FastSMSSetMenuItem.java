/*
 * Binds a Tool to a plain menu item in the same way as the check-box menu item, but also takes the
 * tool's key stroke as accelerator; clicks call enabledTool, enabled changes from the tool are
 * mirrored, and update reloads label and tooltip after the tool refreshes them.
 */
package garrotro.fastsmsset.gui.swing;

import garrotro.fastsmsset.gui.tool.Tool;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JMenuItem;

public class FastSMSSetMenuItem extends JMenuItem implements ActionListener, PropertyChangeListener, Observer{
    
    Tool tool;
    
    public FastSMSSetMenuItem(Tool tool)
    {
        super();
        this.tool=tool;
        this.addActionListener(this);
        // The accelerator is read once here; a later key stroke change on the tool isn't picked up
        // by either listener method.
        this.setAccelerator(tool.getKeyStroke());
        init(tool);
        tool.addPropertyChangeListener(this); 
        setFocusable(false);
    }
    
    void init(Tool tool)
    {
        this.setText(tool.getLabel());
        this.setToolTipText(tool.getToolTip());
        this.setIcon(tool.getIcon16());
        this.setEnabled(tool.isEnabled());
        this.setSelected(tool.isSelected());
    }
    
    public void actionPerformed(ActionEvent e)
    { 
        tool.enabledTool(); 
        
    }

    public void propertyChange(PropertyChangeEvent e)
    {
        String property=e.getPropertyName();
        Object newValue=e.getNewValue();
        
        if (property.equals(Tool.ENABLED_PROPERTY))
            if (!newValue.equals(Tool.NULL_VALUE))
             this.setEnabled((Boolean) newValue);
        
    }

    public void update(Observable o, Object arg)
    {
        // updateLabel must run before the getters so the refreshed label and tooltip are what gets
        // shown.
        tool.updateLabel();
        this.setText(tool.getLabel());
        this.setToolTipText(tool.getToolTip());      
    }
    
}
