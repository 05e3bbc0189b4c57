package garrotro.fastsmsset.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import garrotro.fastsmsset.TestApp;

import org.junit.BeforeClass;
import org.junit.Test;

public class StartTest {

    @BeforeClass
    public static void start() throws Exception {
        TestApp.start();
    }

    @Test
    public void newDocumentShowsTheTwelveTabsAndEnablesItsTools() throws Exception {
        final Gui gui = TestApp.gui();
        assertFalse(gui.st.isEnabled());
        TestApp.onEdt(new Runnable() {
            public void run() {
                gui.nt.enabledTool();
            }
        });
        assertEquals(12, gui.getWorkingJTabbedPane().getTabCount());
        assertEquals("Settings", gui.getWorkingJTabbedPane().getTitleAt(0));
        assertEquals("Phonebook", gui.getWorkingJTabbedPane().getTitleAt(1));
        assertEquals("Input 6", gui.getWorkingJTabbedPane().getTitleAt(7));
        assertEquals("Output 4", gui.getWorkingJTabbedPane().getTitleAt(11));
        assertTrue(gui.st.isEnabled());
        assertTrue(gui.ct.isEnabled());
    }
}
