/*
 * Shows a modal progress dialog while a communication task runs and closes it when the task ends.
 * A Swing timer polls the task every 100 ms on the event thread and copies its message into a
 * label. Once the task is done, cancelled or reports an exception, the timer beeps, stops,
 * disposes the dialog and, for a finished remote access setup, shows a success message. A Cancel
 * button, present only when cancelling is allowed, and the close box both try to cancel the task.
 * For a remote access setup that is dialing, cancelling also hangs up the connection, first
 * waiting if authentication is in progress.
 */
package garrotro.fastsmsset.gui;

import garrotro.fastsmsset.comm.RemoteAccess;
import garrotro.fastsmsset.controller.CommunicationThread;
import garrotro.fastsmsset.controller.SetupRemoteAccess;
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
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.Timer;

/**
 * Statusdialog for the Remote Access setups
 */
public class RemoteAccessStateDialog extends JDialog {

    private RemoteAccessStateCorePanel content; // The content panel in the dialog.
    /**
     * Must not be null when passed in, because the constructor reads its task name for the title;
     * the timer and doCancel both read it later.
     */
    private CommunicationThread task = null;
    /**
     * Decides both whether the Cancel button exists and how wide the dialog is.
     */
    private boolean canBeCancelled = false;

    /**
     * Construct a new RemoteAccessStateDialog
     * Task can't be canceled.
     *
     * @param parent the parent window
     *@param task the taskthread to monirtor
     */
    public RemoteAccessStateDialog(Window parent, CommunicationThread task) {
        this(parent, task, false);
    }

    /**
     * Construct a new RemoteAccessStateDialog
     *
     * @param parent the parent window
     *@param task the taskthread to monirtor
     * @param canBeCancelled true, if thread can be canceled
     */
    public RemoteAccessStateDialog(Window parent, CommunicationThread task, boolean canBeCancelled) {
        super(parent);
        this.task = task;
        this.canBeCancelled = canBeCancelled;

        setLayout(new BorderLayout());
        content = new RemoteAccessStateCorePanel();
        content.setBackground(GuiSettings.backgroundcolor);
        add(content);
        setResizable(false);    // remove the maximize buten from the dialog
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        this.addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent e) {
                doClose(e);
            }
        });
        this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        // A width of 420 leaves room for the Cancel button at x 310 plus 90, whose right edge is
        // at 400. Without the button, 320 fits the label and progress bar, which end at x 295.
        if (canBeCancelled) {
            this.setSize(420, 100);
        }else{
        this.setSize(320, 100);
        }
        this.setTitle(task.getTaskName());
        this.setModal(true);
        this.setLocationRelativeTo(null);
        // The timer must start before setVisible, because a modal dialog blocks in setVisible
        // until it is disposed. The timer's own dispose is what releases that block.
        this.content.startTimer();
        this.setVisible(true);
    }

    /**
     * Close event
     * @param e the window event
     */
    private void doClose(WindowEvent e) {
        // While the task is still running, the close box only asks for cancellation, even when
        // canBeCancelled is false. The timer then disposes the dialog on a later tick, once the
        // task reports an end state.
        if (task != null) {
            if (task.isDone()) {
                task = null;
                dispose();
            } else {
                content.doCancel();
            }
        } else {
            task = null;
            dispose();
        }
    }

    /**
     * The Corepanel of the dialog
     */
    class RemoteAccessStateCorePanel extends JPanel {

        /**
         * Poll period of the state timer, in milliseconds.
         */
        private static final int INTERVAL_TIME = 100;
        private Timer timer;
        private JButton cancelButton;
        // Variables declaration - do not modify
        JLabel stateLabel;
        // End of variables declaration

        /**
         * The Core Panel of the dialog
         */
        public RemoteAccessStateCorePanel() {
            initComponents();
        }

        /**
         *  Start Timer
         */
        public void startTimer() {
            timer.start();
        }

        private void initComponents() {
            stateLabel = new JLabel();
            JProgressBar jProgressBar1 = new JProgressBar();

            getContentPane().setLayout(null);

            getContentPane().add(stateLabel);
            stateLabel.setBounds(20, 40, 275, 20);

            // Polls the task state and closes the dialog once the task has ended
            timer = new Timer(INTERVAL_TIME, new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    // Any one of the three end states stops the polling. The success message needs
                    // a SetupRemoteAccess task that is done and not cancelled, so a cancelled task
                    // or a task of another type closes with only the beep.
                    if (!task.isDone() && !task.getExceptionOcurredStatus() && (!task.isCancelled())) {
                        stateLabel.setText(task.getMessage());
                    } else {
                        Toolkit.getDefaultToolkit().beep();
                        timer.stop();
                        dispose();
                        if ((task instanceof SetupRemoteAccess) && (task.isDone()) && (!task.isCancelled())) {
                            JOptionPane.showMessageDialog(Gui.getDefaultInstance(), FastSMSSetLanguage.getDefault().getString("IDS_REMOTE_ACCESS_SETUP_SUCCEED"), FastSMSSetLanguage.getDefault().getString("IDS_MSG_INFORMATION"), JOptionPane.INFORMATION_MESSAGE);
                        }
                    }
                }
            });
            jProgressBar1.setIndeterminate(true);
            getContentPane().add(jProgressBar1);
            jProgressBar1.setBounds(20, 15, 275, 19);

            if (canBeCancelled) {
                cancelButton = new JButton();

                cancelButton.setText(FastSMSSetLanguage.getDefault().getString("IDS_CANCEL"));
                cancelButton.setBounds(310, 15, 90, 23);
                getContentPane().add(cancelButton);
                cancelButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        doCancel();
                    }
                });
                // The dialog shows a wait cursor, so the button sets the default cursor for
                // itself.
                cancelButton.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            }
        }

        /**
         * Abort setup of remote access
         */
        private void doCancel() {
            // If the task refuses cancellation, only an information message is shown and the
            // dialog keeps polling.
            if (task.cancel(true)) {
                if (task instanceof SetupRemoteAccess) {
                    final RemoteAccess ra = Gui.getDefaultInstance().rat.getRemoteAccess();
                    // A hang-up is attempted only while a number is being dialed. Otherwise only
                    // the cursor reset and the abort message follow.
                    if (ra.getDialingNumberStatus()) { //only if dialing number then abort dialnumbers
                        dispose();
                        Gui.getDefaultInstance().setCursor(new Cursor(Cursor.WAIT_CURSOR));
                        try {
                            // When not authenticating, disconnect runs right here on the event
                            // thread. When authenticating, a worker sleeps 5000 ms before each
                            // check of whether authentication has finished and then disconnects,
                            // so the hang-up comes at least 5 s after the click.
                            if (!ra.getAuthenticatingStatus()) { // if not authenticating hang up remote access
                                ra.disconnect(true);
                            } else { //if authenticating wait on another thread, so that the window stays responsive
                                new Thread(new Runnable() {

                                    @Override
                                    public void run() {
                                        try {
                                            do {
                                                Thread.sleep(5000);
                                            } while (!ra.getAuthenticationFinishedStatus());
                                            ra.disconnect(true);
                                        } catch (Exception ex) {
                                            JOptionPane.showMessageDialog(Gui.getDefaultInstance(), ex.getMessage(), FastSMSSetLanguage.getDefault().getString("IDS_MSG_ERROR"), JOptionPane.ERROR_MESSAGE);
                                        }
                                    }
                                }).start();
                            }
                        } catch (Exception ex) {
                            JOptionPane.showMessageDialog(Gui.getDefaultInstance(), ex.getMessage(), FastSMSSetLanguage.getDefault().getString("IDS_MSG_ERROR"), JOptionPane.ERROR_MESSAGE);
                        }
                    }
                    // Runs right after the worker is started, not after its disconnect, so the
                    // main window's cursor returns to default while the worker may still be
                    // waiting.
                    Gui.getDefaultInstance().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                }
                // Shown after every accepted cancellation, whatever the task type.
                JOptionPane.showMessageDialog(Gui.getDefaultInstance(), FastSMSSetLanguage.getDefault().getString("IDS_COMM_ABORT"), FastSMSSetLanguage.getDefault().getString("IDS_MSG_INFORMATION"), JOptionPane.INFORMATION_MESSAGE);
            } else {
                JOptionPane.showMessageDialog(Gui.getDefaultInstance(), FastSMSSetLanguage.getDefault().getString("IDS_TASK_CANT_BE_CANCELLED"), FastSMSSetLanguage.getDefault().getString("IDS_MSG_INFORMATION"), JOptionPane.INFORMATION_MESSAGE);
            }
        }
    }
}
