package garrotro.fastsmsset.gui;

import garrotro.fastsmsset.controller.CommunicationThread;
import garrotro.fastsmsset.controller.Download;
import garrotro.fastsmsset.controller.Upload;
import garrotro.fastsmsset.gui.settings.GuiSettings;
import garrotro.fastsmsset.gui.util.language.FastSMSSetLanguage;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.Timer;

/**
 * Modal progress dialog for one CommunicationThread. The constructor only returns after the dialog
 * has been disposed, either by the timer or by closing a finished task.
 */
public class DownloadDialog extends JDialog {

    private DownloadCorePanel content;
    private CommunicationThread task = null;

    /**
     * Dialog for visualizing a <code>CommunicationThread</code> (communication task).
     *
     * During the communication task process, a <code>CommunicationThread</code> transmits data from the
     * device to the <code>FastSMSSet</code> or vice versa. A progress bar shows the progress of the transmission.
     * A click on the &quot;Cancel&quot; button tries to stop the current <code>CommunicationThread</code>.
     *
     * The first parameter is parent window 'parent', the second one takes the task {@code CommunicationThread} to be executed. The task
     * name of the used <code>CommunicationThread</code> is taken here as a title of the dialog box.
     */
    public DownloadDialog(final Window parent, final CommunicationThread task) {
        super(parent);
        // The task must be set before the panel is built, because the panel constructor sizes the
        // buffer and the progress bar from it.
        this.task = task;
        this.setLayout(new BorderLayout());
        content = new DownloadCorePanel();
        content.setBackground(GuiSettings.backgroundcolor);
        this.add(content);
	    this.setResizable(false);
        this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(final WindowEvent e) {
                doClose(e);
            }
        });
        // The wait cursor covers the dialog. The panel and the cancel button set their own cursor
        // back to the default.
        this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        this.setSize(420, 100);
        setTitle(task.getTaskName());
        setModal(true);
        this.setLocationRelativeTo(null);
        // The timer must start before setVisible, because the modal setVisible blocks. The timer
        // then keeps firing on the event thread while the dialog is open.
        content.startTimer();
        this.setVisible(true);
    }

    /**
     * Closes the dialog.
     *
     * If task is already terminated, dialog box simply closes; otherwise, the current task is cancelled.
     */
    private void doClose(final WindowEvent e) {
        // Closing the window while the task runs does not close the dialog; it only asks for
        // cancellation. Once the task reports cancelled, the timer closes the dialog on its next
        // tick.
        if (task != null) {
            if (task.isDone()) {
                content.timer.stop();
                task = null;
                dispose();
            } else {
                content.cancelButtonActionPerformed(null);
            }
        } else {
            task = null;
            dispose();
        }
    }

    /**
     * <code>DownloadCorePanel</code> shows the progress of a task.
     *
     * The progress is shown by a <code>JProgressBar</code>. The process can
     * be aborted by the user with a <code>JButton</code>. A read-only
     * <code>JTextField</code> is placed above the <code>JProgressBar</code>.
     *
     * The task is checked in intervals of 100 milliseconds for proceeding.
     * The corresponding <code>CommunicationThread</code> is stored
     * as task and used by the dialog.
     */
    class DownloadCorePanel extends JPanel {

        // time interval (100 milliseconds) for checking the task
        private static final int INTERVAL_TIME = 100;
        // timer checking the task; when the task has ended the dialog will be closed
        private Timer timer;
        JButton cancelButton;
        JTextField info;
        JProgressBar progressBar;

        /**
         * Initialize <code>DownloadCorePanel</code> and determine the length
         * of the buffer for data transfers.
         */
        public DownloadCorePanel() {
            // This must run before initComponents, which uses the buffer length as the progress
            // bar maximum.
            task.computeLengthOfBuffer();
            initComponents();
        }

        /**
         * Start the timer for checking the task and its progress.
         */
        public void startTimer() {
            timer.start();
        }

        /**
         * The user interface, containing <code>JProgressBar</code>,
         * <code>JTextField</code>, and <code>JButton</code> is initialized.
         */
        private void initComponents() {
            progressBar = new JProgressBar();
            cancelButton = new JButton();
            info = new JTextField();

	        this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            getContentPane().setLayout(null);
            // Set the maximum by length of buffer
            progressBar.setMaximum(task.getLengthOfBuffer());
            // If it is an upload task, the progressbar becomes indefinite, that means it will just be animated without showing current progress
            if (task instanceof Upload) {
                // No text is painted for uploads, so only downloads show a percentage.
                progressBar.setIndeterminate(true);
            } else//otherwise we want to see the current process through the value progress of buffer
            {
                progressBar.setStringPainted(true);
            }
            getContentPane().add(progressBar);
            progressBar.setBounds(10, 30, 270, 19);
            timer = new Timer(INTERVAL_TIME, new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent evt) {
                    /*
                     * if a task is not finished, not cancelled and no exception has happened,
                     * the progress bar will show the progress
                     * of current task
                     */
                    if (!task.isDone() && !task.getExceptionOcurredStatus() && !task.isCancelled()) {
                        progressBar.setValue(task.getCurrent());
                        /*
                         * otherwise, the task is finished due to the current state,
                         * the timer is stopped and the dialog is closed
                         */
                    } else {
                        // Reached when the task is done, cancelled or failed. The success message
                        // is only shown for a download that was neither cancelled nor hit an
                        // exception; uploads get no message here.
                        Toolkit.getDefaultToolkit().beep();
                        timer.stop();
                        dispose();
                        if (task instanceof Download && !task.isCancelled() && !task.getExceptionOcurredStatus()) {
                            JOptionPane.showMessageDialog(Gui
                                            .getDefaultInstance(),
                                    FastSMSSetLanguage.getDefault().getString("IDS_DOWNLOAD_OK"),
                                    FastSMSSetLanguage.getDefault()
                                            .getString("IDS_MSG_INFORMATION"),
                                    JOptionPane.INFORMATION_MESSAGE);
                        }
                        /*
                         * the progress bar is set to the maximum length
                         */
                        progressBar.setValue(task.getLengthOfBuffer());
                    }
                }
            });
            cancelButton.setText(FastSMSSetLanguage.getDefault().getString("IDS_CANCEL"));
            cancelButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent evt) {
                    cancelButtonActionPerformed(evt);
                }
            });
            getContentPane().add(cancelButton);
            cancelButton.setBounds(310, 28, 90, 23);
            cancelButton.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

            info.setEditable(false);
            info.setBorder(null);
            getContentPane().add(info);
            info.setBounds(0, 0, 400, 20);
        }

        /**
         * This method is performed if the Cancel button is pressed.
         *
         * The button will try to abort the current process. After that a notice
         * dialog is shown.
         */
        private void cancelButtonActionPerformed(final ActionEvent evt) {
            // A successful cancel does not close the dialog here; the timer sees the cancelled
            // state and disposes it. The second message is shown whenever cancel returns false.
            if (task.cancel(true)) {
                JOptionPane.showMessageDialog(Gui.getDefaultInstance(),
                        FastSMSSetLanguage.getDefault().getString("IDS_COMM_ABORT"),
                        FastSMSSetLanguage.getDefault().getString("IDS_MSG_INFORMATION"),
                        JOptionPane.INFORMATION_MESSAGE);
            } else {
                JOptionPane.showMessageDialog(Gui.getDefaultInstance(),
                        FastSMSSetLanguage.getDefault().getString("IDS_TASK_CANT_BE_CANCELLED"),
                        FastSMSSetLanguage.getDefault().getString("IDS_MSG_INFORMATION"),
                        JOptionPane.INFORMATION_MESSAGE);
            }
        }
    }
}
