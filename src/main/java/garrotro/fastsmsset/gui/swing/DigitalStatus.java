/*
 * Shows one boolean state as a 20×20 pixel circle in a Swing panel. The outline is drawn on every
 * paint. When enabled, the circle is filled with onColor or offColor depending on value. setValue
 * stores the new state and asks for a repaint, which leads to paintComponent. The static color
 * pairs are meant for the three-argument constructor, to mark inputs or outputs.
 */
package garrotro.fastsmsset.gui.swing;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.GroupLayout;
import javax.swing.JPanel;

//digital input output status
public class DigitalStatus extends JPanel
{
    private boolean    value  = false;   //digital value   
    /**
     * Fixed at construction. When false, only the outline is painted, so setValue changes nothing
     * visible.
     */
    private boolean    isEnable;
    private Color      onColor;
    private Color      offColor;
    
    public static final Color INPUT_ON = new Color(0,255,0);
    public static final Color INPUT_OFF = new Color(0, 128, 0);
    public static final Color OUTPUT_ON = new Color(255,207,43);
    public static final Color OUTPUT_OFF = new Color(149,116,0);
    
    
   
    public DigitalStatus(boolean isEnable)
    { 
        this.isEnable=isEnable;
        // The one-argument constructor defaults to green for high and black for low.
        onColor=Color.GREEN;
        offColor=Color.BLACK;
        initComponents();
        this.setSize(20,20);   
    }
    
    /**
     * 
     * @param isEnable  input/output enable/disable
     * @param onColor   color when input/output is hight
     * @param offColor  color when input/output is low
     */
    public DigitalStatus(boolean isEnable, Color onColor, Color offColor)
    {
        this.isEnable=isEnable;
        this.onColor=onColor;
        this.offColor=offColor;
        initComponents();
        this.setSize(20,20);  
    }    
    
    //set the value and redraw the status ball
    public void setValue(boolean value)
    {
         this.value = value;    
         // repaint only schedules a redraw, so the new color appears when Swing next paints the
         // panel.
         repaint();           
     }  
    
    //paint component when ui redraw
    @Override
    public void paintComponent(Graphics g)
    {
        Graphics2D g2 = (Graphics2D)g;
        g2.setColor(Color.BLACK);
        // A 19-pixel oval starting at 0 covers pixels 0 to 19, which fits inside the 20-pixel
        // panel.
        g2.drawOval(0, 0,19, 19);
                
        if (isEnable)
        {
            if (value)
                g2.setColor(onColor);
            else
                g2.setColor(offColor);
            
            g2.fillOval( 0, 0,19,19);
        }
   }        
    
    
    //init user interface 
    private void initComponents() {

        // Pinning the minimum, maximum and preferred sizes to 20 stops a parent layout from
        // resizing the panel away from the fixed oval geometry.
        setMaximumSize(new java.awt.Dimension(20, 20));
        setMinimumSize(new java.awt.Dimension(20, 20));
        setPreferredSize(new java.awt.Dimension(20, 20));
        setRequestFocusEnabled(false);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 20, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 20, Short.MAX_VALUE)
        );
    }

}
