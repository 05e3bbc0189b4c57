package garrotro.fastsmsset;

import garrotro.fastsmsset.application.FastSMSSetApp;
import garrotro.fastsmsset.gui.Gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import standin.SmsRelayStandIn;

/**
 * Starts the program once for all tests, as the start command does: a socat pty pair,
 * the device stand-in on one end and FastSMSSetApp on the other; and drives its windows.
 */
public class TestApp {

    public static final String PORT = "/tmp/ttyFastSMSTest0";
    private static final String DEVICE = "/tmp/ttyFastSMSTestDevice";
    private static SmsRelayStandIn device;

    public static synchronized SmsRelayStandIn start() throws Exception {
        if (device == null) {
            // Links left from an earlier run would let the wait below pass before socat has made
            // the new ones.
            new File(PORT).delete();
            new File(DEVICE).delete();
            final Process socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + PORT,
                    "pty,raw,echo=0,link=" + DEVICE).inheritIO().start();
            Runtime.getRuntime().addShutdownHook(new Thread() {
                public void run() {
                    socat.destroy();
                }
            });
            // socat makes the links after it starts, so this polls for them. There is no upper
            // limit.
            while (!new File(PORT).exists() || !new File(DEVICE).exists()) {
                Thread.sleep(50);
            }
            device = new SmsRelayStandIn(DEVICE);
            Thread t = new Thread(device);
            t.setDaemon(true);
            t.start();
            // RXTX lists the ports named in this property. It must be set before the program
            // starts, so only the test port is seen.
            System.setProperty("gnu.io.rxtx.SerialPorts", PORT);
            // Waits until the program is built on the event thread before any test drives it.
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    new FastSMSSetApp();
                }
            });
        }
        return device;
    }

    public static Gui gui() {
        return Gui.getDefaultInstance();
    }

    /** Opens a new document, dropping the one that is open */
    public static void newDocument() throws Exception {
        onEdt(new Runnable() {
            public void run() {
                // The data is marked unchanged first, so the new document drops the open one
                // without asking.
                gui().toolmodel.setDataChangeStatus(false);
                gui().nt.enabledTool();
            }
        });
    }

    /** Runs the tool's job on the event thread without waiting for it */
    public static FutureTask<Void> use(final garrotro.fastsmsset.gui.tool.Tool tool) {
        // Not waited for: a job that shows a modal box does not return until the test answers it.
        return later(new Callable<Void>() {
            public Void call() {
                tool.enabledTool();
                return null;
            }
        });
    }

    /** Runs the call on the event thread without waiting for it */
    public static <T> FutureTask<T> later(Callable<T> call) {
        // An exception of the call is kept in the task and only raised by get().
        FutureTask<T> task = new FutureTask<T>(call);
        SwingUtilities.invokeLater(task);
        return task;
    }

    /** Runs the job on the event thread and waits for it */
    public static void onEdt(Runnable job) throws Exception {
        SwingUtilities.invokeAndWait(job);
    }

    /** @return the showing window of the class, waiting up to 20 s for it */
    public static <T extends Window> T window(Class<T> c) throws Exception {
        // 400 tries of 50 ms give the 20 s.
        for (int i = 0; i < 400; i++) {
            for (Window w : Window.getWindows()) {
                // A JDialog counts only if it holds a JOptionPane, so no other dialog is taken for
                // a message box.
                if (c.isInstance(w) && w.isShowing() && (c != JDialog.class || find(w, JOptionPane.class) != null)) {
                    return c.cast(w);
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + c.getSimpleName() + " shown");
    }

    /** Answers the message box that is shown with the option, e.g. JOptionPane.YES_OPTION */
    public static String answer(final int option) throws Exception {
        final JOptionPane pane = find(window(JDialog.class), JOptionPane.class);
        onEdt(new Runnable() {
            public void run() {
                // Setting the value closes a dialog made by JOptionPane and makes it return this
                // option.
                pane.setValue(option);
            }
        });
        // A null message gives "null".
        return String.valueOf(pane.getMessage());
    }

    /** Closes the message box that is shown and returns its message */
    public static String dismiss() throws Exception {
        return answer(JOptionPane.OK_OPTION);
    }

    /** Clicks the button with the text in the window */
    public static void click(final Container w, final String text) throws Exception {
        final AbstractButton b = button(w, text);
        if (b == null) {
            throw new AssertionError("no button " + text);
        }
        // Clicked without waiting, because the click may open a modal dialog.
        later(new Callable<Void>() {
            public Void call() {
                b.doClick();
                return null;
            }
        });
    }

    /** @return the button with the text in the container, null if there is none */
    public static AbstractButton button(Container c, String text) {
        // Depth first: the first match in component order wins.
        for (Component child : c.getComponents()) {
            if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) {
                return (AbstractButton) child;
            }
            if (child instanceof Container && button((Container) child, text) != null) {
                return button((Container) child, text);
            }
        }
        return null;
    }

    /** @return the text component in the container that shows the text */
    public static javax.swing.text.JTextComponent field(Container c, String text) {
        for (Component child : c.getComponents()) {
            if (child instanceof javax.swing.text.JTextComponent && text.equals(((javax.swing.text.JTextComponent) child).getText())) {
                return (javax.swing.text.JTextComponent) child;
            }
            if (child instanceof Container && field((Container) child, text) != null) {
                return field((Container) child, text);
            }
        }
        return null;
    }

    /** @return the texts of the labels in the container, a line each */
    public static String labels(Container c) {
        String s = "";
        for (Component child : c.getComponents()) {
            if (child instanceof javax.swing.JLabel) {
                // A null label text gives a "null" line. Children of a JLabel are not searched.
                s += ((javax.swing.JLabel) child).getText() + "\n";
            } else if (child instanceof Container) {
                s += labels((Container) child);
            }
        }
        return s;
    }

    /** @return the first component of the class in the container */
    public static <T> T find(Container c, Class<T> type) {
        // A child is tested itself before its children are searched.
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof Container && find((Container) child, type) != null) {
                return find((Container) child, type);
            }
        }
        return null;
    }
}
