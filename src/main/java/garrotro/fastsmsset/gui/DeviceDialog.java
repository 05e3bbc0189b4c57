package garrotro.fastsmsset.gui;

import garrotro.fastsmsset.gui.settings.GuiSettings;
import garrotro.fastsmsset.gui.swing.IOCheckBox;
import garrotro.fastsmsset.gui.swing.InputCheckBoxGroup;
import garrotro.fastsmsset.gui.swing.OutputCheckBoxGroup;
import garrotro.fastsmsset.gui.util.language.FastSMSSetLanguage;
import garrotro.fastsmsset.model.DataContainer;
import garrotro.fastsmsset.model.InputPort;
import garrotro.fastsmsset.model.OutputPort;
import garrotro.lib.util.ImageLoader;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class DeviceDialog extends JDialog {

    private DevicePanel content;

    /**
     * A {@code DeviceDialog} configures a device.
     *
     * The dialog consists of a {@code JLabel} for showing an image, an
     * {@code InputCheckBoxGroup} and an {@code OutputCheckBoxGroup}, allowing
     * to configure the device.
     *
     * The input parameter is the parent {@code Window} of this dialog.
     */
    public DeviceDialog(final Window parent) {
        super(parent);
        this.setLayout(new BorderLayout());
        content = new DevicePanel();
        content.setBackground(GuiSettings.backgroundcolor);
        this.add(content);
        this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(final WindowEvent e) {
                doClose(e);
            }
        });
        this.setSize(400, 550);
        setTitle(FastSMSSetLanguage.getDefault().getString("IDS_MENU_WIZARD"));
        setModal(true);
        this.setLocationRelativeTo(null);
        this.setVisible(true);
    }

    /**
     * Closes the dialog.
     */
    private void doClose(final WindowEvent e) {
        dispose();
    }

    /**
     * Content of the Device Dialog.
     *
     * It contains all user interface components that are necessary for
     * configuring a device.
     */
    class DevicePanel extends JPanel {

        // check boxes for the input ports of the device
        private InputCheckBoxGroup ip = new InputCheckBoxGroup();
        // check boxes for the output ports of the device
        private OutputCheckBoxGroup op = new OutputCheckBoxGroup();
        JButton cancelButton;
        JLabel deviceImage;
        JButton okButton;

        /**
         * Initialize the content panel and the check boxes for controllers.
         */
        public DevicePanel() {
            ip.setLocation(30, 14);
            op.setLocation(30, 394);
            initComponents();
        }

        /**
         * This method initializes components of the dialog panel.
         */
        private void initComponents() {
            deviceImage = new JLabel();
            okButton = new JButton();
            cancelButton = new JButton();

            this.setPreferredSize(new Dimension(500, 500));
            this.setLayout(null);

            deviceImage.setIcon(new ImageIcon(ImageLoader.getImage(this, "icons/device.png")));
            this.add(deviceImage);
            deviceImage.setBounds(25, 50, 340, 380);

            this.add(ip);
            ip.setBounds(25, 30, 340, 30);
            this.add(op);
            op.setBounds(25, 420, 340, 30);

            okButton.setText(FastSMSSetLanguage.getDefault().getString("IDS_OK"));
            okButton.setPreferredSize(new Dimension(90, 20));
            okButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent evt) {
                    okButtonActionPerformed(evt);
                }
            });
            this.add(okButton);
            okButton.setBounds(70, 480, 90, 20);

            cancelButton.setText(FastSMSSetLanguage.getDefault().getString("IDS_CANCEL"));
            cancelButton.setPreferredSize(new Dimension(90, 20));
            cancelButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent evt) {
                    cancelButtonActionPerformed(evt);
                }
            });
            this.add(cancelButton);
            cancelButton.setBounds(240, 480, 90, 20);
        }

        // Action when Cancel button is pressed; closes the configuration dialog
        private void cancelButtonActionPerformed(final ActionEvent evt) {
            dispose();
        }

        // Action when Ok button is pressed; configures all input and output ports
        // by taking the settings from the check boxes and transferring them into
        // the model data
        private void okButtonActionPerformed(final ActionEvent evt) {
            // Take the status from Input CheckBox and set the InputPort, which is configured
            IOCheckBox[] inputs = ip.getIOCheckBox();
            for(int i = 0; i < inputs.length; ++ i) {
                ((InputPort) DataContainer.getDefaultInstance().getInputPorts().get(i)).setUsedStatus(inputs[i].getSelectedStatus());
            }

            // Take the status from Output CheckBox and set the OutputPort, which is configured
            IOCheckBox[] outputs = op.getIOCheckBox();
            for(int j = 0; j < outputs.length; ++ j) {
                ((OutputPort) DataContainer.getDefaultInstance().getOutputPorts().get(j)).setUsedStatus(outputs[j].getSelectedStatus());
            }
            dispose();
        }
    }
}
