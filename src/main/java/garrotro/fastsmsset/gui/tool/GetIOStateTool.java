/*
 * Reads the digital and analog I/O state of the connected device over the serial link and shows it
 * in a status dialog. Enabling the tool calls getData with local authentication, which checks the
 * device type, builds one IOModule from the read values and stores it in moduleData. getData also
 * records deviceType, which getIOData and getModuleData later use to re-read the same layout
 * without authenticating or checking the type again. A change of device type between two getData
 * calls is treated as a communication failure.
 */
package garrotro.fastsmsset.gui.tool;

import garrotro.fastsmsset.comm.SerialComModule;
import garrotro.fastsmsset.gui.Gui;
import garrotro.fastsmsset.gui.IOStatusDialog;
import garrotro.fastsmsset.gui.util.language.FastSMSSetLanguage;
import garrotro.fastsmsset.model.IO.AnalogInput;
import garrotro.fastsmsset.model.IO.DigitalInput;
import garrotro.fastsmsset.model.IO.DigitalOutput;
import garrotro.fastsmsset.model.IO.IOModule;

import java.awt.Cursor;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.JOptionPane;

/**
 * This tool used for getting current device's io state.<br>
 * <br>
 * Input data or output data can be retrieved through this tool. For CMS-10F,it has 6 digital inputs and 4 digital outputs, for CMS-10ADF, it has 4 digital outputs and 6 analog inputs.<br>
 */
public class GetIOStateTool extends AbstractTool {

    /**
     * Dialog built from the last successful read; clearDialog drops this reference.
     */
    private IOStatusDialog io;
    /**
     * Result of the latest read, replaced by a new list at the start of each getData or getIOData
     * call; getData also reads the type of its first element to detect a device change.
     */
    private ArrayList<IOModule> moduleData;
    /**
     * Set by getData from the device; getIOData assumes it is already set and non-null.
     */
    private String deviceType;
    private IOModule ioModule;

    /**
     * create tool
     * 
     * @param icon
     * @param icon16
     */
    public GetIOStateTool(Icon icon, Icon icon16) {
        // Label and tooltip come from the current language strings; updateLabel can be called
        // again to re-read them.
        updateLabel();
        this.setIcon(icon);
        this.setIcon16(icon16);

    }

    /**
     * when tool is enabled:<br>
     * read io data from device and show it in io status dialog.
     */
    @Override
    public void enabledTool() {
        super.enabledTool();
        // The wait cursor is reset after the try/catch, so it is restored whether the read
        // succeeds or an error box is shown.
        Gui.getDefaultInstance().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        try {
            getData(true);
            // An empty result counts as a failure, so no dialog is opened and the error box is
            // shown instead.
            if (moduleData.size() == 0) throw new Exception();
            io = new IOStatusDialog(Gui.getDefaultInstance(), moduleData);
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(Gui.getDefaultInstance(), ex.getMessage(),
                    FastSMSSetLanguage.getDefault().getString("IDS_MSG_ERROR"), JOptionPane.ERROR_MESSAGE);
        }
        Gui.getDefaultInstance().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

    }

    /**
     * With needsLocalAuthentication true, serial local authentication runs first and a false
     * result throws a comm-failed error; false skips it. Errors from the type check or the serial
     * reads reach the caller.
     */
    public void getData(boolean needsLocalAuthentication) throws Exception {
        // The type of the previously read module is captured before moduleData is replaced; it
        // stays null on the first call, so no change check is made then.
        String oldModuletype = null;
        if (moduleData != null && moduleData.size() >= 1) {
            oldModuletype = moduleData.get(0).getType();
        }
        moduleData = new ArrayList<IOModule>();
        SerialComModule scm = SerialComModule.getDefaultInstance();
        boolean canDo = false;
        if (!needsLocalAuthentication) {
            canDo = true;
        } else {
            if (!SerialComModule.getDefaultInstance().doLocalAuthentication()) {
                throw new Exception(FastSMSSetLanguage.getDefault().getString("IDS_COMM_FAILED"));
            } else {
                canDo = true;
            }

        }
        if (canDo) {
            try {
                deviceType = DiagnoseTool.getDeviceType();
                if (deviceType == null) {
                    throw new Exception(FastSMSSetLanguage.getDefault().getString("IDS_COMM_FAILED"));
                }
                // A device whose type differs from the earlier read, e.g. CMS-10F then CMS-10ADF,
                // is reported as a communication failure rather than read.
                if (oldModuletype != null && !deviceType.equals(oldModuletype)) {
                    throw new Exception(FastSMSSetLanguage.getDefault().getString("IDS_COMM_FAILED"));
                }

                // Plain CMS-10 and CMS-10AD get a not-supported message instead of a read.
                if (deviceType.equals("CMS-10") || deviceType.equals("CMS-10AD")) {
                    throw new Exception(FastSMSSetLanguage.getDefault().getString("IDS_IO_REQUEST_NOT_SUPPORTED"));
                } else if (deviceType.equals("CMS-10F")) {
                    ioModule = new IOModule(6, 4, 0, 0, deviceType);
                    //get all 6 digital inputs
                    int[] dis = scm.getDigitalInputs(0, 6);
                    for (int i = 0; i < 6; i++) {
                        // Only a raw value of exactly 1 counts as on: {1, 0, 2} maps to true,
                        // false, false.
                        boolean b = (dis[i] == 1);
                        DigitalInput di = new DigitalInput(b, i);
                        ioModule.addInput(di);
                    }

                    //get all 4 digital outputs
                    int[] dos = scm.getDigitalOutputs(0, 4);
                    for (int i = 0; i < 4; i++) {
                        boolean b = (dos[i] == 1);
                        DigitalOutput dout = new DigitalOutput(b, i);
                        ioModule.addOutput(dout);
                    }
                } else if (deviceType.equals("CMS-10ADF") || deviceType.equals("CMS-10ACDF")) {
                    ioModule = new IOModule(0, 4, 6, 0, deviceType);
                    //get all 6 digital inputs and 6 analog inputs
                    int[] dis = scm.getDigitalInputs(0, 6);
                    int[] ais = scm.getAnalogInputs(0, 6);
                    // Digital and analog values are read as parallel arrays, so index i pairs
                    // dis[i] with ais[i] in one AnalogInput; both arrays must hold at least 6
                    // values.
                    for (int i = 0; i < 6; i++) {
                        //set digital input
                        boolean b = (dis[i] == 1);
                        AnalogInput ai = new AnalogInput(b, ais[i], i);
                        ioModule.addInput(ai);
                    }

                    //get all 4 digital outputs
                    int[] dos = scm.getDigitalOutputs(0, 4);
                    for (int i = 0; i < 4; i++) {
                        //set digital output
                        boolean b = (dos[i] == 1);
                        DigitalOutput dout = new DigitalOutput(b, i);
                        ioModule.addOutput(dout);
                    }
                }
                moduleData.add(ioModule);
            } catch (Exception ex) {
                throw ex;
            }
        }
    }

    /**
     * Re-reads the I/O for the deviceType stored by an earlier getData, with no authentication or
     * type check; any type other than CMS-10F is read with the analog layout.
     */
    public void getIOData() throws Exception {
        moduleData = new ArrayList<IOModule>();
        SerialComModule scm = SerialComModule.getDefaultInstance();
        try {
            if (deviceType.equals("CMS-10F")) {
                ioModule = new IOModule(6, 4, 0, 0, deviceType);
                //get all 6 digital inputs
                int[] dis = scm.getDigitalInputs(0, 6);
                for (int i = 0; i < 6; i++) {
                    boolean b = (dis[i] == 1);
                    DigitalInput di = new DigitalInput(b, i);
                    ioModule.addInput(di);
                }

                //get all 4 digital outputs
                int[] dos = scm.getDigitalOutputs(0, 4);
                for (int i = 0; i < 4; i++) {
                    boolean b = (dos[i] == 1);
                    DigitalOutput dout = new DigitalOutput(b, i);
                    ioModule.addOutput(dout);
                }
            } else {
                ioModule = new IOModule(0, 4, 6, 0, deviceType);
                //get all 6 digital inputs and 6 analog inputs
                int[] dis = scm.getDigitalInputs(0, 6);
                int[] ais = scm.getAnalogInputs(0, 6);
                for (int i = 0; i < 6; i++) {
                    //set digital input
                    boolean b = (dis[i] == 1);
                    AnalogInput ai = new AnalogInput(b, ais[i], i);
                    ioModule.addInput(ai);
                }

                //get all 4 digital outputs
                int[] dos = scm.getDigitalOutputs(0, 4);
                for (int i = 0; i < 4; i++) {
                    //set digital output
                    boolean b = (dos[i] == 1);
                    DigitalOutput dout = new DigitalOutput(b, i);
                    ioModule.addOutput(dout);
                }
            }
            moduleData.add(ioModule);
        } catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * Each call does a fresh serial read through getIOData, so a new list is returned every time.
     */
    public ArrayList<IOModule> getModuleData() throws Exception {
        getIOData();
        return moduleData;
    }

    public String getDeviceType() {
        return deviceType;
    }

    /**
     * when tool is disabled,do nothing
     */
    @Override
    public void disabledTool() {
        super.disabledTool();
    }

    /**
     * Drops the reference to the status dialog; the next enabledTool builds a new one.
     */
    public void clearDialog() {
        io = null;
    }

    /**
     * update tool label
     */
    public void updateLabel() {
        this.setToolTip(FastSMSSetLanguage.getDefault().getString("IDS_HINT_GET_IO_STATE"));
        this.setLabel(FastSMSSetLanguage.getDefault().getString("IDS_MENU_GET_IO_STATE"));
    }
}
