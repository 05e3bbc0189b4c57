/*
 * Shows the log file stored under the user path in a print preview window built on
 * PrintPreviewFrame, and adds a toolbar button that sends the log by mail. The parent gets the
 * lines to show from getConfigurationData and its toolbar from addToolButtons. update sets the
 * title again on any notification, so the title follows the current language.
 */
package garrotro.fastsmsset.gui;

import garrotro.fastsmsset.application.FastSMSSetApp;
import garrotro.fastsmsset.gui.swing.FastSMSSetToolButton;
import garrotro.fastsmsset.gui.tool.SendMailTool;
import garrotro.fastsmsset.gui.util.language.FastSMSSetLanguage;
import garrotro.lib.util.ImageLoader;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Observable;

import javax.swing.ImageIcon;

/**
 * Shows the log files read from the device; they can be printed,
 * saved as text and sent by mail.
 */
public class LogFileFrame extends PrintPreviewFrame {

    public static String LOG_FILE_PATH = FastSMSSetApp.SYSTEM_PROP_USER_PATH + FastSMSSetApp.LOG_FILENAME;

    public LogFileFrame() {
        super(FastSMSSetLanguage.getDefault().getString("IDS_LOGFILE"), Gui.getDefaultInstance(), FastSMSSetApp.LOG_SAVE_TEXT);
    }

    @Override
    public void update(Observable o, Object ob) {
        setTitle(FastSMSSetLanguage.getDefault().getString("IDS_LOGFILE"));
    }

    /**
     * @return the lines of the log file
     */
    @Override
    public ArrayList<String> getConfigurationData() throws Exception {
        ArrayList<String> data = new ArrayList<String>();
        // readLine drops each line terminator, so CR LF is added back; finally closes the reader
        // even when a read fails, and a missing file throws to the caller.
        BufferedReader br = new BufferedReader(new FileReader(LOG_FILE_PATH));
        try {
            for (String s = br.readLine(); s != null; s = br.readLine()) {
                data.add(s + "\r\n");
            }
        } finally {
            br.close();
        }
        return data;
    }

    @Override
    public void addToolButtons() {
        super.addToolButtons();
        FastSMSSetToolButton sendbutton = new FastSMSSetToolButton(new SendMailTool(new ImageIcon(ImageLoader.getImage(this, "icons/send.png")), this));
        toolBar.add(sendbutton);
        // Registering the new button with the language model lets it follow later language
        // changes.
        Gui.getDefaultInstance().getLanguageModel().addObserver(sendbutton);
    }
}
