/*
 * A Swing panel with a fixed size that draws a small chart for one analog input port. The chart
 * has a rotated vertical label and an x axis. The x axis is marked 0–10, or 4–20 when the device
 * type is "CMS-10ACDF" and the port index is 5 or more. The y scale comes from the port's min and
 * max values. A diagonal line links the range ends, and blue and red lines mark the low and high
 * levels. Those levels are parsed from the text of the companion panel given to
 * setAnalogInputPortPanel, so that panel must be set before any paint with a nonzero range. The
 * setters only store text, and the next paintComponent draws it.
 */
package garrotro.fastsmsset.gui;

import garrotro.fastsmsset.gui.settings.GuiSettings;
import garrotro.fastsmsset.gui.util.language.FastSMSSetLanguage;
import garrotro.fastsmsset.model.AnalogInputPort;
import garrotro.fastsmsset.model.DataContainer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.text.DecimalFormat;

import javax.swing.JPanel;

public class VoltageDiagram extends JPanel {

    /**
     * Draws 1-pixel dashes with 1-pixel gaps; it is used for the grid lines inside the chart.
     */
    private static final BasicStroke dotted_line_stroke =
            new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND, 140f, new float[]{1.0f}, 150.0f);
    private static final BasicStroke real_line_stroke = new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND, 140f);
    /**
     * The field is static, so every instance shares it, and each paint rewrites it from the
     * panel's current width.
     */
    private static int coordinate_width = 160;
    private static final int coordinate_height = 80;
    /**
     * The field is static and shared across instances; y = 85 is the fixed baseline of the x axis,
     * and x is reset on every paint.
     */
    private static Point begin_point = new Point(45, 85);
    private AnalogInputPort aip;
    private AnalogueInputPortPanel aipp;
    private String hlabel = "";
    private String vlabel = "";
    /**
     * Set by setVerticalLabel so that the next paint wraps vlabel in brackets exactly once and
     * then clears the flag.
     */
    private boolean vlabelchanged = false;
    private String vnumber;//小坐标

    public VoltageDiagram(AnalogInputPort aip) {
        this.aip = aip;
        initComponents();
        // The layout is null, so these bounds fix the panel at 215×120 inside its parent.
        setBounds(255, 15, 215, 120);
        changeLanguage();
    }

    public void setAnalogInputPortPanel(AnalogueInputPortPanel aipp) {
        this.aipp = aipp;
    }

    private void initComponents() {
        setLayout(null);
    }

    public void setVerticalNum(String number) {
        vnumber = number;
    }

    @Override
    public void paintComponent(Graphics g) {
        // Axis numbers use the decimal format picked by the port's own format setting.
        DecimalFormat df = AnalogueInputPortPanel.getDecimalFormat(aip.getDecimalFormat());
        GraphicsEnvironment.getLocalGraphicsEnvironment().preferLocaleFonts();
        Graphics2D g2 = (Graphics2D) g;
        FontMetrics fm = g2.getFontMetrics();
        g2.setColor(Color.BLACK);
        int height = fm.getHeight();

        // The brackets are written back into vlabel, so later calls to setVerticalLabel compare
        // against the bracketed text.
        if (vlabelchanged) {
            vlabel = "[" + vlabel + "]";
        }

        int width = fm.stringWidth(vlabel);
        // Rotating by about 3π/2 radians around (h/2, h/2) makes the label run bottom-to-top along
        // the left edge; the opposite rotation on the next call restores the transform for the
        // rest of the drawing.
        g2.rotate(4.71, getHeight() / 2, getHeight() / 2);
        g2.drawString(vlabel, (120 - width) / 2 + 15, height - 5);
        g2.rotate(-4.71, getHeight() / 2, getHeight() / 2);
        vlabelchanged = false;
        //画坐标下标

        int numWidth = fm.stringWidth(vnumber);
        // The left edge leaves room for the widest y-axis number, 5 px of gap and one font height
        // for the rotated label.
        int diagram_begin_x = numWidth + 5 + height;

        //画坐标轴
        begin_point.setLocation(diagram_begin_x, begin_point.y);
        // The width is rounded down to a multiple of 10 so the ticks fall on whole pixels, e.g.
        // getWidth 215 with a left edge of 40 gives 165, which becomes 160.
        coordinate_width = getWidth() - diagram_begin_x - 10;
        int m = coordinate_width % 10;
        coordinate_width = coordinate_width - m;
        Point north_west_point = new Point(begin_point.x, begin_point.y - coordinate_height);
        Point north_east_point = new Point(begin_point.x + coordinate_width, begin_point.y - coordinate_height);
        Point south_east_point = new Point(begin_point.x + coordinate_width, begin_point.y);
        g2.fillRect(begin_point.x, begin_point.y, coordinate_width, 2);//横坐标,两个像素宽
        g2.fillRect(north_west_point.x, north_west_point.y, 2, coordinate_height);//纵坐标
        g2.drawLine(north_west_point.x, north_west_point.y, north_east_point.x, north_east_point.y);
        g2.drawLine(north_east_point.x, north_east_point.y, south_east_point.x, south_east_point.y);

// This case draws 8 intervals labelled 4, 6, …, 20; with a width of 160 each interval is (160+5)/8
// = 20 px wide.
if( (aip.getIndex()>=5)&&(DataContainer.getDefaultInstance().getSettings().getDeviceType().equals("CMS-10ACDF")) )
        {
            //横坐标刻度
            int x_unit_line = (coordinate_width + 5) / 8;
            for (int i = 0; i <= 8; i++) {
                int tempx = begin_point.x + i * x_unit_line;//横坐标各点的值
                // The last tick and grid line are moved 1 px right to meet the right border.
                if (i < 8) {
                    g2.drawLine(tempx, begin_point.y, tempx, begin_point.y + 5);//长刻度线
                } else {
                    g2.drawLine((tempx + 1), begin_point.y, (tempx + 1), begin_point.y + 5);//长刻度线
                }
                if (i < 8) {
                    // Each interval gets 4 minor ticks 5 px apart, and j = 0 overlaps the major
                    // tick.
                    for (int j = 0; j < 4; j++) {
                        g2.drawLine(tempx + 5 * j, begin_point.y, tempx + 5 * j, begin_point.y + 3);//短刻度线
                    }
                }
                g2.drawString(Integer.toString(i*2+4), tempx - 3, begin_point.y + 15);//刻度数字
                g2.setStroke(dotted_line_stroke);
                if (i < 8)
                {
                    g2.drawLine(tempx, begin_point.y, tempx, north_west_point.y);//竖虚线
                } else {
                    g2.drawLine(tempx + 1, begin_point.y, tempx + 1, north_west_point.y);//竖虚线
                }
                g2.setStroke(real_line_stroke);
                // The last grid line is redrawn solid over the dashed one, and "20" is drawn again
                // at the same spot.
                if (i == 8) {
                    g2.drawLine((tempx + 1), begin_point.y, (tempx + 1), north_west_point.y);//竖实线
                    g2.drawString(Integer.toString(20), tempx - 3, begin_point.y + 15);//刻度数字
                }
            }
        } else//其他模块
        {
            //横坐标刻度
            int x_unit_line = coordinate_width / 10;
            // Ten intervals of coordinate_width/10 px each, e.g. 16 px for a width of 160, with
            // minor ticks 4 px apart.
            for (int i = 0; i <= 10; i++) {
                int tempx = begin_point.x + i * x_unit_line;//横坐标各点的值

                g2.drawLine(tempx, begin_point.y, tempx, begin_point.y + 5);//长刻度线
                if (i < 10) {
                    for (int j = 0; j < 4; j++) {
                        g2.drawLine(tempx + 4 * j, begin_point.y, tempx + 4 * j, begin_point.y + 3);//短刻度线
                    }
                }
                g2.drawString(Integer.toString(i), tempx - 3, begin_point.y + 15);//刻度数字
                g2.setStroke(dotted_line_stroke);
                g2.drawLine(tempx, begin_point.y, tempx, north_west_point.y);//竖虚线
                g2.setStroke(real_line_stroke);
                if (i == 10) {
                    g2.drawLine(tempx, begin_point.y, tempx, north_west_point.y);//竖实线
                    g2.drawString(Integer.toString(i), tempx - 3, begin_point.y + 15);//刻度数字
                }
            }

        }
        //纵坐标刻度
        float difference = Math.abs(aip.getMaxValue() - aip.getMinValue());
        int n;
        // n is the decimal order of the range, e.g. 10 gives n = 1; ranges below 1 are fixed to
        // −1, −2 or −3.
        if (difference >= 1) {
            n = (int) (Math.log10(difference));
        } else if (difference >= 0.1) {
            n = -1;
        } else if (difference >= 0.01) {
            n = -2;
        } else {
            n = -3;
        }
        // The smallest step of 2, 5, 10 or 20 times this unit that gives fewer than 5.5 intervals
        // is chosen; steps 2 and 5 are only allowed for ranges of 5 or more. Range 10: unit 1,
        // base2 = 5, so unit 2 with 5 intervals. Range 3: unit 0.1, base10 = 3, so unit 1 with 3
        // intervals.
        float unit = (float) (Math.pow(10, n - 1));//大单位
        float unit_count = 0;//刻度数量
        float unit_count_base2 = difference / (unit * 2);
        float unit_count_base5 = difference / (unit * 5);
        float unit_count_base10 = difference / (unit * 10);
        float unit_count_base20 = difference / (unit * 20);
        int step = 0;
        if (unit_count_base2 < 5.5 && difference >= 5) {
            unit *= 2;
            unit_count = unit_count_base2;
        } else if (unit_count_base5 < 5.5 && difference >= 5) {
            unit *= 5;
            unit_count = unit_count_base5;
        } else if (unit_count_base10 < 5.5) {
            unit *= 10;
            unit_count = unit_count_base10;
        } else {
            unit *= 20;
            unit_count = unit_count_base20;
        }
        // Pixels per interval, truncated, e.g. 80/5 = 16 or 80/3 = 26, so a fractional count
        // leaves a gap at the top.
        step = (int) (coordinate_height / unit_count);

        String tempnum = " ";
        float baseValue = 0, topValue = 0;
        int i;
        // i runs up to floor(unit_count), and the comparison is made against the float count.
        for (i = 0; i <= unit_count; i++) {
            g2.setStroke(dotted_line_stroke);
            // No dashed line is drawn where it would lie exactly on the top border.
            if (i != unit_count) {
                g2.drawLine(begin_point.x, begin_point.y - i * step, north_east_point.x, begin_point.y - i * step);//横虚线
            }
            g2.setStroke(real_line_stroke);
            //大刻度线
            g2.drawLine(begin_point.x, begin_point.y - i * step, begin_point.x - 4, begin_point.y - i * step);
            for (int j = 0; j < 4; j++) {//小刻度线
                // Minor ticks that would reach the top border or go past it are skipped.
                if ((begin_point.y - i * step - j * step / 4) > north_west_point.y) {
                    g2.drawLine(begin_point.x, begin_point.y - i * step - j * step / 4, begin_point.x - 2, begin_point.y - i * step - j * step / 4);
                }

            }
            baseValue = 0;
            topValue = 0;
            // The smaller of min and max is always the base, so the labels rise upward even when
            // the port's range is inverted.
            if (aip.getMaxValue() > aip.getMinValue()) {
                baseValue = aip.getMinValue();
                topValue = aip.getMaxValue();
            } else {
                baseValue = aip.getMaxValue();
                topValue = aip.getMinValue();
            }
            String num = df.format((baseValue + i * unit));//i值转换为字符串的显示格式
            int w = 0;
            // A label is skipped when the format rounds it to the same text as the one before.
            if (!tempnum.equals(num)) {
                w = fm.stringWidth(num);//数字string的长度
                g2.drawString(df.format(baseValue + i * unit), begin_point.x - w - 4, begin_point.y - i * step + 5);//写数字
                tempnum = num;
            }
        }//for循环结束

        String num = df.format(topValue);//latest top value
        int w = 0;
        // When the count is fractional, the last tick lies below the top, so the top value is
        // written just above the top border; w stays 0, so this text starts 4 px left of the axis.
        if ((i - 1 < unit_count) && !tempnum.equals(num)) {
            g2.drawString(df.format(topValue), begin_point.x - w - 4, north_east_point.y - 10);
        }

        // With a zero range, the level lines are skipped, since they would divide by the
        // difference.
        if (difference != 0) {
            g2.setColor(GuiSettings.scalelinecolor);
            // Float.parseFloat throws NumberFormatException if either text is not a number.
            float templow = Float.parseFloat(aipp.lowlevel.getText());
            float temphigh = Float.parseFloat(aipp.highlevel.getText());

            //low level and high level lines
            int yl, yh;
            // When max > min the diagonal rises; otherwise it falls, showing an inverted mapping.
            // Levels are placed linearly from the lower end, e.g. min 0, max 10, low 2 gives yl =
            // 85 − 2·80/10 = 69.
            if (aip.getMaxValue() > aip.getMinValue()) {
                g2.drawLine(begin_point.x + 4, begin_point.y - 1, north_east_point.x, north_east_point.y + 1);//斜线
                yl = begin_point.y - (int) ((templow - aip.getMinValue()) * coordinate_height / difference);
                yh = begin_point.y - (int) ((temphigh - aip.getMinValue()) * coordinate_height / difference);
            } else {
                g2.drawLine(begin_point.x, north_east_point.y + 1, north_east_point.x, begin_point.y - 1);//斜线
                // In this branch max is the lower end, so offsets are measured from it.
                yl = begin_point.y - (int) ((templow - aip.getMaxValue()) * coordinate_height / difference);
                yh = begin_point.y - (int) ((temphigh - aip.getMaxValue()) * coordinate_height / difference);
            }
            g2.setColor(Color.BLUE);
            g2.drawLine(begin_point.x, yl, north_east_point.x, yl);
            g2.setColor(Color.RED);
            g2.drawLine(begin_point.x, yh, north_east_point.x, yh);

        }
        //画横坐标text
        int w1 = fm.stringWidth(hlabel);
        // The horizontal label is centred under the axis at y = 115, near the bottom of the 120 px
        // panel.
        int px = (coordinate_width - w1) / 2 + diagram_begin_x;
        g2.setColor(Color.BLACK);
        g2.drawString(hlabel, px, 115);
    }

    public void changeLanguage() {
        // Only ports 5 and 6 on a "CMS-10ACDF" device get the current label; all others get the
        // voltage label.
        if (aip.getIndex() != 5 && aip.getIndex() != 6) {
            hlabel = (FastSMSSetLanguage.getDefault().getString("IDS_VOLTAGE_ON_INPUT"));
        } else {
if (DataContainer.getDefaultInstance().getSettings().getDeviceType().equals("CMS-10ACDF")) 
            {
                hlabel = (FastSMSSetLanguage.getDefault().getString("IDS_CURRENT_ON_INPUT"));
            } else {
                hlabel = (FastSMSSetLanguage.getDefault().getString("IDS_VOLTAGE_ON_INPUT"));
            }
        }
    }

    public void setVerticalLabel(String label) {
        // An unchanged label does not set the flag, so no brackets are added again.
        if (!vlabel.equals(label)) {
            vlabel = label;
            vlabelchanged = true;
        }
    }

    public void setHorizontalLabel(String label) {
        // Labels for ports other than 5 and 6 are ignored, and those keep the text from
        // changeLanguage.
        if (aip.getIndex() == 5 || aip.getIndex() == 6) {
            hlabel = label;
        }
    }
}
