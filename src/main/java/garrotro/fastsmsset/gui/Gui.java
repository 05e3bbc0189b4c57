/*
 * Builds and runs the program's main window, a single shared frame reached through
 * getDefaultInstance. The constructor creates the tool objects with their icons, picks a global
 * font from the default locale, and builds the toolbar and menus in initComponents. It then
 * registers the frame as an observer of the language model and the tool-status model. update
 * either relabels the tabs and menus, or recomputes which tools are enabled from the tool-status
 * flags. loadGui puts in a twelve-tab pane (settings, phonebook, six inputs, four outputs) that
 * stays centred in a null-layout panel. WorkingJTabbedPane saves the receivers of the tab being
 * left and points undo/redo at the undo manager of the new tab.
 */
package garrotro.fastsmsset.gui;

import garrotro.fastsmsset.application.ConfigData;
import garrotro.fastsmsset.controller.CommunicationThread;
import garrotro.fastsmsset.gui.settings.GuiSettings;
import garrotro.fastsmsset.gui.swing.FastSMSSetCheckBoxMenuItem;
import garrotro.fastsmsset.gui.swing.FastSMSSetMenuItem;
import garrotro.fastsmsset.gui.swing.FastSMSSetToolButton;
import garrotro.fastsmsset.gui.tool.AboutTool;
import garrotro.fastsmsset.gui.tool.ChangePINTool;
import garrotro.fastsmsset.gui.tool.ChooseLanguageTool;
import garrotro.fastsmsset.gui.tool.CloseRemoteAccessTool;
import garrotro.fastsmsset.gui.tool.CloseTool;
import garrotro.fastsmsset.gui.tool.CopyTool;
import garrotro.fastsmsset.gui.tool.CutTool;
import garrotro.fastsmsset.gui.tool.DeleteTool;
import garrotro.fastsmsset.gui.tool.DiagnoseTool;
import garrotro.fastsmsset.gui.tool.DownloadTool;
import garrotro.fastsmsset.gui.tool.ExitTool;
import garrotro.fastsmsset.gui.tool.GetIOStateTool;
import garrotro.fastsmsset.gui.tool.HelpTool;
import garrotro.fastsmsset.gui.tool.NewTool;
import garrotro.fastsmsset.gui.tool.OpenTool;
import garrotro.fastsmsset.gui.tool.PageSetupTool;
import garrotro.fastsmsset.gui.tool.PasteTool;
import garrotro.fastsmsset.gui.tool.PrintTool;
import garrotro.fastsmsset.gui.tool.RemoteAccessTool;
import garrotro.fastsmsset.gui.tool.SaveAsTool;
import garrotro.fastsmsset.gui.tool.SaveTool;
import garrotro.fastsmsset.gui.tool.SelectPortTool;
import garrotro.fastsmsset.gui.tool.SetDateTimeTool;
import garrotro.fastsmsset.gui.tool.ShutDownTool;
import garrotro.fastsmsset.gui.tool.UploadTool;
import garrotro.fastsmsset.gui.tool.undoredo.RedoAction;
import garrotro.fastsmsset.gui.tool.undoredo.UndoAction;
import garrotro.fastsmsset.gui.tool.undoredo.UndoRedoWrapper;
import garrotro.fastsmsset.gui.util.language.FastSMSSetLanguage;
import garrotro.fastsmsset.model.DataContainer;
import garrotro.fastsmsset.model.LanguageModel;
import garrotro.fastsmsset.model.ToolStatusModel;
import garrotro.lib.util.ImageLoader;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

/*
 *This class initializes the GUI.
 */
public class Gui extends JFrame implements Observer {

    // Tools
    public NewTool nt;
    public OpenTool ot;
    public CloseTool ct;
    public SaveTool st;
    public SaveAsTool sat;
    public CutTool cutt;
    public CopyTool copyt;
    public PasteTool pt;
    public DeleteTool dt;
    public PageSetupTool pst;
    public PrintTool printt;
    public ExitTool et;
    public UploadTool uploadt;
    public DownloadTool downloadt;
    public SelectPortTool selectportt;
    public ChangePINTool changepint;
    public SetDateTimeTool setdatetimet;
    public DiagnoseTool diagnoset;
    /**
     * On each tab switch WorkingJTabbedPane repoints undoAction and redoAction at the undo manager
     * of the selected panel, so they work on whichever tab is showing.
     */
    public UndoAction undoAction;
    public RedoAction redoAction;    
    public RemoteAccessTool rat;
    public CloseRemoteAccessTool crat;
    public GetIOStateTool giot;
    public ShutDownTool sdt;
    public HelpTool ht;
    public AboutTool at;
    
    /**
     * tp is null until addTabbedPane runs and again after removeTabbedPane; update,
     * formComponentResized and loadGui check for null before they use it.
     */
    private WorkingJTabbedPane tp;
    private SettingsPanel sg;
    private PhonebookGui pbg;
    /**
     * Six input-port panels. ipg[i] is "Input i+1" and sits at tab index i+2, so the input tabs
     * run from 2 to 7.
     */
    private InputPortGui [] ipg;
    /**
     * Four output-port panels. opg[j] is "Output j+1" and sits at tab index j+8, so the output
     * tabs run from 8 to 11.
     */
    private OutputPortGui[] opg;
    /**
     * Filled only by getDefaultInstance. Other code, including WorkingJTabbedPane, reaches the
     * frame through that method.
     */
    public static Gui defaultInstance = null;
    private LanguageModel langmodel;
    /**
     * Holds the flags that update reads to enable and disable tools. The constructor seeds it with
     * the last-used file path taken from the configuration.
     */
    public ToolStatusModel toolmodel = new ToolStatusModel();
    public JMenu chooselangmenu;
    /**
     * Created in the constructor and registered with the language model in initComponents, but it
     * only shows in the Option menu after checkShutDownStatus finds the option switched on.
     */
    private FastSMSSetMenuItem shutdownmi;
    public UndoRedoWrapper urWrapper;    
    /**
     * Only stored and returned here; setCommunicationTask and getCommunicationTask are its only
     * accessors.
     */
    private CommunicationThread communicationTask;
    
    /**
     * Creates the frame on the first call and returns that same object afterwards. The frame is
     * made visible right away, so the first caller gets a window already on screen.
     */
    public static Gui getDefaultInstance() {
        if (defaultInstance == null) {
            try {
                // Setting the look and feel before the frame is built lets every new component
                // take the system look. If setting it fails, the stack trace is printed and the
                // default look is kept.
                UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            } catch (Exception e) {
                e.printStackTrace();
            }
            defaultInstance = new Gui();
            defaultInstance.setVisible(true);
        }


        return defaultInstance;
    }

    /**
     * Order matters: the tools must exist before initComponents wraps them in buttons and menu
     * items, and the models must exist before the observers are added. The last step calls
     * update(null, toolmodel) so the tools start with correct enabled states before any
     * notification comes in.
     */
    public Gui() {
       
        try {
            // Any failure while reading the configuration is swallowed. A missing entry (null)
            // leaves the model's own default path in place.
            String fp = ConfigData.getStatus("Option", "FilePath");            
            if (fp != null)  toolmodel.setLastUsedFilePath(fp);
        } catch (Exception ex) {
        
        }
        
        
        // Each tool gets two icons: a large one from icons/ for the toolbar and a small one from
        // menuicons/ for the menu.
        nt = new NewTool(new ImageIcon(ImageLoader.getImage(this, "icons/new.png")), new ImageIcon(ImageLoader.getImage(this, "menuicons/new.png")));
        ot = new OpenTool(new ImageIcon(ImageLoader.getImage(this, "icons/open.png")), new ImageIcon(ImageLoader.getImage(this, "menuicons/open.png")));
        ct = new CloseTool(new ImageIcon(ImageLoader.getImage(this, "icons/close.png")), new ImageIcon(ImageLoader.getImage(this, "menuicons/close.png")));
        st = new SaveTool(new ImageIcon(ImageLoader.getImage(this, "icons/save.png")), new ImageIcon(ImageLoader.getImage(this, "menuicons/save.png")));
        // Save As, Page Setup and Shut Down get only a null icon and appear only as menu items.
        // The About tool gets a null first icon and a menu icon.
        sat = new SaveAsTool(null);
        pst = new PageSetupTool(null); 
        printt = new PrintTool(new ImageIcon(ImageLoader.getImage(this, "icons/print.png")), new ImageIcon(ImageLoader.getImage(this, "menuicons/print.png")));
        et = new ExitTool(new ImageIcon(ImageLoader.getImage(this, "icons/exit.png")), new ImageIcon(ImageLoader.getImage(this, "menuicons/exit.png")));
        cutt = new CutTool(new ImageIcon(ImageLoader.getImage(this, "icons/cut.png")), new ImageIcon(ImageLoader.getImage(this, "menuicons/cut.png")));
        copyt = new CopyTool(new ImageIcon(ImageLoader.getImage(this, "icons/copy.png")), new ImageIcon(ImageLoader.getImage(this, "menuicons/copy.png")));
        pt = new PasteTool(new ImageIcon(ImageLoader.getImage(this, "icons/paste.png")), new ImageIcon(ImageLoader.getImage(this, "menuicons/paste.png")));
        dt = new DeleteTool(new ImageIcon(ImageLoader.getImage(this, "icons/delete.png")), new ImageIcon(ImageLoader.getImage(this, "menuicons/delete.png")));
        uploadt = new UploadTool(new ImageIcon(ImageLoader.getImage(this, "icons/upload.png")), new ImageIcon(ImageLoader.getImage(this, "menuicons/upload.png")));
        downloadt = new DownloadTool(new ImageIcon(ImageLoader.getImage(this, "icons/download.png")), new ImageIcon(ImageLoader.getImage(this, "menuicons/download.png")));
        selectportt = new SelectPortTool(new ImageIcon(ImageLoader.getImage(this, "icons/port.png")), new ImageIcon(ImageLoader.getImage(this, "menuicons/port.png")));
        changepint = new ChangePINTool(new ImageIcon(ImageLoader.getImage(this, "icons/pin.png")), new ImageIcon(ImageLoader.getImage(this, "menuicons/pin.png")));
        setdatetimet = new SetDateTimeTool(new ImageIcon(ImageLoader.getImage(this, "icons/time.png")), new ImageIcon(ImageLoader.getImage(this, "menuicons/time.png")));
        diagnoset = new DiagnoseTool(new ImageIcon(ImageLoader.getImage(this, "icons/diagnose.png")), new ImageIcon(ImageLoader.getImage(this, "menuicons/diagnose.png")));
        // The language model starts from the JVM's default locale. It has to exist before
        // initComponents, which registers dozens of buttons and items on it.
        langmodel = new LanguageModel(Locale.getDefault());        
        undoAction = new UndoAction();
        redoAction = new RedoAction();
        // Undo and redo each hold a reference to the other.
        undoAction.setRedoAction(redoAction);
        redoAction.setUndoAction(undoAction);
        giot = new GetIOStateTool(new ImageIcon(ImageLoader.getImage(this, "icons/io.png")), new ImageIcon(ImageLoader.getImage(this, "menuicons/io.png")));
        rat = new RemoteAccessTool(new ImageIcon(ImageLoader.getImage(this, "icons/ra.png")), new ImageIcon(ImageLoader.getImage(this, "menuicons/ra.png")));
        crat = new CloseRemoteAccessTool(new ImageIcon(ImageLoader.getImage(this, "icons/raclose.png")), new ImageIcon(ImageLoader.getImage(this, "menuicons/raclose.png")));
        sdt = new ShutDownTool(null);
        ht = new HelpTool(new ImageIcon(ImageLoader.getImage(this, "icons/help.png")), new ImageIcon(ImageLoader.getImage(this, "menuicons/help.png")));
        at = new AboutTool(null, new ImageIcon(ImageLoader.getImage(this, "menuicons/about.png")));
        // Made here rather than inside initComponents because initComponents registers it with the
        // language model, and checkShutDownStatus may add it to the menu later.
        shutdownmi = new FastSMSSetMenuItem(sdt);
        // Set global font size
        
        if (Locale.getDefault().equals(Locale.SIMPLIFIED_CHINESE) || Locale.getDefault().equals(Locale.TRADITIONAL_CHINESE)) {
            GuiSettings.initGlobalFontSetting(GuiSettings.chineseFont);
        } else {
            GuiSettings.initGlobalFontSetting(GuiSettings.normalFont);
        }    
        initComponents();
        // The frame opens maximised, overriding the 900x750 size and centred position that
        // initComponents sets.
        this.setExtendedState(MAXIMIZED_BOTH);
        this.setMaximumSize(new Dimension(1024, 768));

        langmodel.addObserver(this);
        toolmodel.addObserver(this);
        // Called directly with a null observable. Because toolmodel is not a LanguageModel, this
        // goes to the tool-enabling branch.
        update(null, toolmodel);
    }
    
    /**
     * Adds the shutdown item to the end of the Option menu, after the language submenu, only when
     * the configuration value Option/Shutdown reads as true. A missing value, an empty value or a
     * failed read all count as false.
     */
    public void checkShutDownStatus() {
        String s = null;
        try {
            s = ConfigData.getStatus("Option", "Shutdown");
        } catch (Exception ex) {
        }
        boolean b;
        if (s == null) {
            b = false;
        } else if (s.isEmpty()) {
            b = false;
        } else {
            b = ConfigData.toBoolean(s);
        }
        
        if (b) {
            OptionMenu.add(shutdownmi);
        }
    }
    
    /**
     * Delegates to the settings panel. sg exists only after addTabbedPane has run, so call this
     * only once a configuration is loaded.
     */
    public boolean checkPIN() {
        return sg.checkPIN();
    }
    
    /**
     * Like checkPIN, this needs the settings panel that addTabbedPane creates.
     */
    public boolean checkPassword() {
        return sg.checkPassword();
    }
    
    /**
     * Unlike the shutdown option, a missing, empty or unreadable Option/SelectPort value defaults
     * to true. initComponents uses the result to decide whether the port-selection item is added
     * to the menu.
     */
    public boolean checkSelectPortStatus() {
        String s = null;
        try {
            s = ConfigData.getStatus("Option", "SelectPort");
        } catch (Exception ex) {
        }
        boolean b;
        if (s == null) {
            b = true;
        } else if (s.isEmpty()) {
            b = true;
        } else {
            b = ConfigData.toBoolean(s);
        }
        
        return b;
    }

    /**
     * Chooses its branch by the argument's type. A LanguageModel relabels the tabs and menus; any
     * other argument, including the toolmodel passed by the constructor, recomputes tool
     * enablement, the window title and the clipboard-dependent paste state.
     */
    public void update(Observable o, Object ob) {
        if (ob instanceof LanguageModel) {
            if (tp != null) {
                // Tab titles follow the fixed order that addTabbedPane builds: 0 is settings and 1
                // is phonebook. Without a loaded pane only the menus are relabelled.
                tp.setTitleAt(0, FastSMSSetLanguage.getDefault().getString("IDS_SETTINGS"));
                tp.setTitleAt(1, FastSMSSetLanguage.getDefault().getString("IDS_PHONEBOOK"));
                for (int i=0; i<6; i++) {
                    // For i = 0 this sets tab 2 to the translated "Input" text followed by " 1".
                    // For i = 5 it sets tab 7 to "... 6".
                    tp.setTitleAt(i+2, String.format(FastSMSSetLanguage.getDefault().getString("IDS_INPUT") + " " + "%d", i+1));
                }

                for (int j=0; j<4; j++) {
                    // For j = 0 this sets tab 8 to "Output 1"; for j = 3 it sets tab 11 to "Output
                    // 4", the last tab.
                    tp.setTitleAt(j+2+6, String.format(FastSMSSetLanguage.getDefault().getString("IDS_OUTPUT") + " " + "%d", j+1));
                }
            }
            changeLanguage();
        } else {           	
            // b1 is remote mode enabled, b2 is remote connection open, b3 is local connection
            // enabled, and b4 is a file open.
            boolean b1 = toolmodel.getRemoteConnectionEnableStatus();
            boolean b2 = toolmodel.getRemoteConnectionStatus();
            boolean b3 = toolmodel.getLocalConnectionEnableStatus();
            boolean b4 = toolmodel.getFileOpenedStatus();
            // Local mode: the device tools follow b3, both remote-access tools are off, and the
            // port can always be selected. Download also needs an open file, so for b3 = true and
            // b4 = false only download stays disabled.
            if (b1 == false) {
                uploadt.setEnabled(b3);
                changepint.setEnabled(b3);
                setdatetimet.setEnabled(b3);
                diagnoset.setEnabled(b3);
                giot.setEnabled(b3);
                if (b3 && b4) {
                    downloadt.setEnabled(true);
                } else {
                    downloadt.setEnabled(false);    
                }
                rat.setEnabled(false);
                crat.setEnabled(false);
                selectportt.setEnabled(true);
            } else {
                uploadt.setEnabled(b2);
                changepint.setEnabled(false);
                setdatetimet.setEnabled(b2);
                diagnoset.setEnabled(b2);
                giot.setEnabled(b2);
                if (b2 && b4) {
                    downloadt.setEnabled(true);
                } else {
                    downloadt.setEnabled(false);
                }
                if (b2) {
                    rat.setEnabled(false);
                    crat.setEnabled(true);
                    selectportt.setEnabled(false);
                } else {
                    rat.setEnabled(true);
                    crat.setEnabled(false);
                    selectportt.setEnabled(true);
                }
            }
            
            // An empty name means no file has been saved yet, so the title shows only the program
            // name. The model must return a non-null string here.
            String fileName = toolmodel.getCurrentSavedFileName();
            if (fileName.equals("")) {
                this.setTitle("FastSMSSet");
            } else {
                this.setTitle("FastSMSSet" + " - " + fileName);
            }
            
            printt.setEnabled(b4);
            ct.setEnabled(b4);
            // Save As needs an open file and a true save status. Save, below, also needs changed
            // data.
            sat.setEnabled(b4 && toolmodel.getSaveStatus());
            
            if (b4 && toolmodel.getDataChangeStatus() && toolmodel.getSaveStatus()) {
                st.setEnabled(true);
            } else {
                st.setEnabled(false);
            }
            
            // b4 is reused from here on to mean "something is selected"; it no longer means "a
            // file is open".
            if (toolmodel.getSelectedContent() == null) {
                b4 = false;
            } else {
                b4 = true;
            }
            cutt.setEnabled(b4);
            copyt.setEnabled(b4);
            
            // Paste is enabled only when the system clipboard holds text at the moment update
            // runs. Clipboard changes made elsewhere show up only at the next model notification.
            Transferable transferable = Toolkit.getDefaultToolkit().getSystemClipboard().getContents(this);
            DataFlavor flavor = DataFlavor.stringFlavor;
            if (transferable.isDataFlavorSupported(flavor)) {
                pt.setEnabled(true);
            } else {
                pt.setEnabled(false);
            } 
            
            if (toolmodel.getSelectedContent() != null) {
                dt.setEnabled(true);
            } else {
                 dt.setEnabled(false);
            }  
            
            sdt.setEnabled(toolmodel.getShutDownStatus());
        }
    }
    
    /**
     * Relabels only the texts that are not language-model observers themselves: the four top
     * menus, the language submenu, and the undo/redo name and tooltip. The buttons and menu items
     * registered in initComponents are not touched here.
     */
    private void changeLanguage() {
        this.FileMenu.setText(FastSMSSetLanguage.getDefault().getString("IDS_MENU_FILE"));
        this.EditMenu.setText(FastSMSSetLanguage.getDefault().getString("IDS_MENU_EDIT"));
        this.OptionMenu.setText(FastSMSSetLanguage.getDefault().getString("IDS_MENU_OPTION"));
        this.HelpMenu.setText(FastSMSSetLanguage.getDefault().getString("IDS_MENU_HELP"));  
        this.chooselangmenu.setText(FastSMSSetLanguage.getDefault().getString("IDS_MENU_SELECTLANGUAGE"));    
        undoAction.putValue(Action.NAME, FastSMSSetLanguage.getDefault().getString("IDS_MENU_UNDO"));
        redoAction.putValue(Action.NAME, FastSMSSetLanguage.getDefault().getString("IDS_MENU_REDO"));
        undoAction.putValue(Action.SHORT_DESCRIPTION, FastSMSSetLanguage.getDefault().getString("IDS_MENU_UNDO"));
        redoAction.putValue(Action.SHORT_DESCRIPTION, FastSMSSetLanguage.getDefault().getString("IDS_MENU_REDO"));
    }
    
    public void setCommunicationTask(CommunicationThread ct) {
        this.communicationTask = ct;
    }
    
    public CommunicationThread getCommunicationTask() {
        return this.communicationTask;
    }

    /**
     * Called once from the constructor. It builds the toolbar, the scrollable back panel and the
     * menu bar around the tool objects that already exist. No tabbed pane is made here; that waits
     * for addTabbedPane.
     */
    private void initComponents() {
        // Toolbar related
        JToolBar SMSRelayToolBar = new JToolBar();
        FastSMSSetToolButton newbutton;
        FastSMSSetToolButton openbutton;
        FastSMSSetToolButton savebutton;
        FastSMSSetToolButton printbutton;
        FastSMSSetToolButton closebutton;
        FastSMSSetToolButton cutbutton;
        FastSMSSetToolButton copybutton;
        FastSMSSetToolButton pastebutton;
        FastSMSSetToolButton deletebutton;
        FastSMSSetToolButton uploadbutton;
        FastSMSSetToolButton downloadbutton;
        FastSMSSetToolButton diagnosebutton;
        FastSMSSetToolButton giobutton;      
        FastSMSSetToolButton rabutton;
        FastSMSSetToolButton crabutton;        
        FastSMSSetToolButton helpbutton;
        
        // Main panel related
        JScrollPane sp = new JScrollPane();
        // backPanel uses a null layout (set further down), so the tabbed pane is placed by hand in
        // adjust_tp_location.
        backPanel = new JPanel();
        
        // MenuBar related
        JMenuBar SMSRelayMenuBar = new JMenuBar();
        FileMenu = new JMenu();
        EditMenu = new JMenu();
        undoAction.putValue(Action.NAME, FastSMSSetLanguage.getDefault().getString("IDS_MENU_UNDO"));
        redoAction.putValue(Action.NAME, FastSMSSetLanguage.getDefault().getString("IDS_MENU_REDO"));
        // SMALL_ICON is what the menu items show. The toolbar copies get LARGE_ICON_KEY further
        // down.
        undoAction.putValue(Action.SMALL_ICON, new ImageIcon(ImageLoader.getImage(this, "menuicons/undo.png")));
        redoAction.putValue(Action.SMALL_ICON, new ImageIcon(ImageLoader.getImage(this, "menuicons/redo.png")));
        undoAction.putValue(Action.SHORT_DESCRIPTION, FastSMSSetLanguage.getDefault().getString("IDS_MENU_UNDO"));
        redoAction.putValue(Action.SHORT_DESCRIPTION, FastSMSSetLanguage.getDefault().getString("IDS_MENU_REDO"));
        // JMenu.add(Action) returns the menu item it creates. With verifyInputWhenFocusTarget off,
        // choosing it does not first run the focused field's input verifier.
        EditMenu.add(undoAction).setVerifyInputWhenFocusTarget(false);
        EditMenu.add(redoAction).setVerifyInputWhenFocusTarget(false);
        EditMenu.addSeparator();
        FastSMSSetMenuItem cutmenuItem = new FastSMSSetMenuItem(cutt);
        EditMenu.add(cutmenuItem);
        FastSMSSetMenuItem copymenuItem = new FastSMSSetMenuItem(copyt);
        EditMenu.add(copymenuItem);
        // This pt is still the PasteTool field. The local ChooseLanguageTool named pt, declared
        // further down, shadows the field only from its declaration onward.
        FastSMSSetMenuItem pastemenuItem = new FastSMSSetMenuItem(pt);
        EditMenu.add(pastemenuItem);
        FastSMSSetMenuItem deletemenuItem = new FastSMSSetMenuItem(dt);
        EditMenu.add(deletemenuItem);
        
        OptionMenu = new JMenu();
        HelpMenu = new JMenu();

        // Closing the window does nothing by itself. The close request goes through
        // formWindowClosing to the exit tool, which decides what happens.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("FastSMSSet");
        setIconImage(ImageLoader.getImage(this, "brand/garrotro.png"));
        // The minimum size is the fixed tab size plus 50 pixels of width and 120 of height for the
        // toolbar, the menu bar and the scroll-pane borders.
        setMinimumSize(new Dimension(GuiSettings.tabsize.width + 50, GuiSettings.tabsize.height+ 120));        
        setName("MainFrame"); // NOI18N
        // Closing and resizing are forwarded to private handlers so the logic stays in
        // formWindowClosing and formComponentResized.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                formWindowClosing(evt);
            }
        });
        addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent evt) {
                formComponentResized(evt);
            }
        });

        SMSRelayToolBar.setRollover(true);
   
        // Each button wraps the same tool object as its matching menu item, so one tool drives
        // both the button and the item.
        newbutton = new FastSMSSetToolButton(nt);
        openbutton = new FastSMSSetToolButton(ot);
        savebutton = new FastSMSSetToolButton(st);
        printbutton = new FastSMSSetToolButton(printt);
        closebutton = new FastSMSSetToolButton(ct);
        SMSRelayToolBar.add(newbutton);
        SMSRelayToolBar.add(openbutton);
        SMSRelayToolBar.add(closebutton);
        SMSRelayToolBar.add(savebutton);
        SMSRelayToolBar.add(printbutton);
        SMSRelayToolBar.addSeparator();

        cutbutton = new FastSMSSetToolButton(cutt);
        copybutton = new FastSMSSetToolButton(copyt);        
        pastebutton = new FastSMSSetToolButton(pt);
        deletebutton = new FastSMSSetToolButton(dt);
        SMSRelayToolBar.add(cutbutton);
        SMSRelayToolBar.add(copybutton);
        SMSRelayToolBar.add(pastebutton);
        SMSRelayToolBar.add(deletebutton);
        
        // Toolbar buttons made from an Action use LARGE_ICON_KEY when it is set, so the undo and
        // redo buttons show the larger icons while the menu keeps the small ones.
        undoAction.putValue(Action.LARGE_ICON_KEY, new ImageIcon(ImageLoader.getImage(this, "icons/undo.png")));
        redoAction.putValue(Action.LARGE_ICON_KEY, new ImageIcon(ImageLoader.getImage(this, "icons/redo.png")));
        SMSRelayToolBar.add(undoAction).setVerifyInputWhenFocusTarget(false);
        SMSRelayToolBar.add(redoAction).setVerifyInputWhenFocusTarget(false);
        SMSRelayToolBar.addSeparator(); 

        uploadbutton = new FastSMSSetToolButton(uploadt); 
        downloadbutton = new FastSMSSetToolButton(downloadt);
        diagnosebutton = new FastSMSSetToolButton(diagnoset);
        giobutton = new FastSMSSetToolButton(giot);
        // In the toolbar, download sits before upload, the reverse of the order the buttons are
        // created in.
        SMSRelayToolBar.add(downloadbutton);
        SMSRelayToolBar.add(uploadbutton);
        SMSRelayToolBar.add(diagnosebutton);
        SMSRelayToolBar.add(giobutton);
        SMSRelayToolBar.addSeparator();

        rabutton = new FastSMSSetToolButton(rat);
        crabutton = new FastSMSSetToolButton(crat);
        SMSRelayToolBar.add(rabutton);
        SMSRelayToolBar.add(crabutton);
        SMSRelayToolBar.addSeparator();     
        
        helpbutton = new FastSMSSetToolButton(ht);
        SMSRelayToolBar.add(helpbutton);
        
        // Every toolbar button observes the language model so it can relabel itself;
        // changeLanguage does not handle these buttons.
        langmodel.addObserver(newbutton);
        langmodel.addObserver(closebutton);
        langmodel.addObserver(openbutton);
        langmodel.addObserver(savebutton);
        langmodel.addObserver(printbutton);
        langmodel.addObserver(copybutton);
        langmodel.addObserver(pastebutton);
        langmodel.addObserver(deletebutton);
        langmodel.addObserver(cutbutton);    
        langmodel.addObserver(uploadbutton);
        langmodel.addObserver(downloadbutton);
        langmodel.addObserver(diagnosebutton);
        langmodel.addObserver(giobutton);
        langmodel.addObserver(rabutton);
        langmodel.addObserver(crabutton);
        langmodel.addObserver(helpbutton);

        getContentPane().add(SMSRelayToolBar, BorderLayout.NORTH);

        backPanel.setLayout(null);
        // The scroll pane shows scrollbars whenever the window is smaller than backPanel's
        // preferred size, which addTabbedPane sets to the tab size.
        sp.setViewportView(backPanel);
        getContentPane().add(sp, java.awt.BorderLayout.CENTER);
        
        // Menubar related
        SMSRelayMenuBar.setFocusable(false);
        // getFont here is the frame's font at this point, after the global font has been set in
        // the constructor.
        SMSRelayMenuBar.setFont(getFont());
        SMSRelayMenuBar.setVerifyInputWhenFocusTarget(false);

        FileMenu.setText(FastSMSSetLanguage.getDefault().getString("IDS_MENU_FILE"));
        FileMenu.setVerifyInputWhenFocusTarget(false);
        SMSRelayMenuBar.add(FileMenu);

        FastSMSSetMenuItem newmenuItem = new FastSMSSetMenuItem(nt);
        FileMenu.add(newmenuItem);
        
        FastSMSSetMenuItem openmenuItem = new FastSMSSetMenuItem(ot);
        FileMenu.add(openmenuItem);
        FastSMSSetMenuItem closemenuItem = new FastSMSSetMenuItem(ct);
        FileMenu.add(closemenuItem);
        
        FileMenu.addSeparator();
        
        FastSMSSetMenuItem savemenuItem = new FastSMSSetMenuItem(st);
        FileMenu.add(savemenuItem);
        FastSMSSetMenuItem saveasmenuItem = new FastSMSSetMenuItem(sat);
        FileMenu.add(saveasmenuItem);
        
        FileMenu.addSeparator();
        
        FastSMSSetMenuItem pageSetupmenuItem = new FastSMSSetMenuItem(pst);
        FastSMSSetMenuItem printmenuItem = new FastSMSSetMenuItem(printt);
        FileMenu.add(pageSetupmenuItem);
        FileMenu.add(printmenuItem);
        
        FileMenu.addSeparator();
        
        FastSMSSetMenuItem exitmenuItem = new FastSMSSetMenuItem(et);
        FileMenu.add(exitmenuItem);
        
        langmodel.addObserver(newmenuItem);
        langmodel.addObserver(openmenuItem);
        langmodel.addObserver(closemenuItem);
        langmodel.addObserver(savemenuItem);
        langmodel.addObserver(saveasmenuItem);
        langmodel.addObserver(pageSetupmenuItem);
        langmodel.addObserver(printmenuItem);
        langmodel.addObserver(exitmenuItem);

        EditMenu.setText(FastSMSSetLanguage.getDefault().getString("IDS_MENU_EDIT"));
        EditMenu.setVerifyInputWhenFocusTarget(false);

        langmodel.addObserver(cutmenuItem);
        langmodel.addObserver(copymenuItem);
        langmodel.addObserver(pastemenuItem);
        langmodel.addObserver(deletemenuItem);

        SMSRelayMenuBar.add(EditMenu);    

        OptionMenu.setText(FastSMSSetLanguage.getDefault().getString("IDS_MENU_OPTION"));
        OptionMenu.setVerifyInputWhenFocusTarget(false);
        // Option-menu items for the device and remote tools; each wraps the same tool its toolbar
        // button uses, where one exists.
        FastSMSSetMenuItem downloadmi = new FastSMSSetMenuItem(downloadt);
        FastSMSSetMenuItem uploadmi = new FastSMSSetMenuItem(uploadt);
        FastSMSSetMenuItem selectportmi = new FastSMSSetMenuItem(selectportt);
        FastSMSSetMenuItem changepinmi = new FastSMSSetMenuItem(changepint);
        FastSMSSetMenuItem setdatetimemi = new FastSMSSetMenuItem(setdatetimet);
        FastSMSSetMenuItem diagnosemi = new FastSMSSetMenuItem(diagnoset);
        FastSMSSetMenuItem getIOstatemi = new FastSMSSetMenuItem(giot);
        FastSMSSetMenuItem remoteaccessmi = new FastSMSSetMenuItem(rat);
        FastSMSSetMenuItem closeremoteaccessmi = new FastSMSSetMenuItem(crat);
        
        chooselangmenu = new JMenu(FastSMSSetLanguage.getDefault().getString("IDS_MENU_SELECTLANGUAGE"));
        
        // The button group keeps exactly one language item checked at a time.
        ButtonGroup clm = new ButtonGroup();
        
        // Each language tool takes a text key, a flag icon and the locale it switches to.
        // Portuguese and Norwegian use language-only locales with no country.
        ChooseLanguageTool zh_cn = new ChooseLanguageTool("IDS_CHINESE_SIMP", ImageLoader.getImageIcon("menuicons/China.png"), Locale.SIMPLIFIED_CHINESE);
        ChooseLanguageTool zh_tw = new ChooseLanguageTool("IDS_CHINESE_TRAD", ImageLoader.getImageIcon("menuicons/China.png"), Locale.TRADITIONAL_CHINESE);
        ChooseLanguageTool cs_cz = new ChooseLanguageTool("IDS_CZECK", ImageLoader.getImageIcon("menuicons/Czech.png"), new Locale("cs","CZ"));
        ChooseLanguageTool da_dk = new ChooseLanguageTool("IDS_DANISH", ImageLoader.getImageIcon("menuicons/Danish.png"), new Locale("da", "DK"));
        ChooseLanguageTool de = new ChooseLanguageTool("IDS_GERMAN", ImageLoader.getImageIcon("menuicons/German.png"), Locale.GERMAN);
        ChooseLanguageTool du = new ChooseLanguageTool("IDS_DUTCH", ImageLoader.getImageIcon("menuicons/Nederland.png"), new Locale("nl", "NL"));
        ChooseLanguageTool en = new ChooseLanguageTool("IDS_ENGLISH", ImageLoader.getImageIcon("menuicons/English.png"), Locale.ENGLISH);
        ChooseLanguageTool es_es = new ChooseLanguageTool("IDS_SPANISH", ImageLoader.getImageIcon("menuicons/Spanish.png"), new Locale("es", "ES"));
        ChooseLanguageTool fr_fr = new ChooseLanguageTool("IDS_FRENCH", ImageLoader.getImageIcon("menuicons/French.png"), Locale.FRENCH);
        ChooseLanguageTool it_it = new ChooseLanguageTool("IDS_ITALIAN", ImageLoader.getImageIcon("menuicons/Italy.png"), Locale.ITALIAN);
        ChooseLanguageTool ru_ru = new ChooseLanguageTool("IDS_RUSSIAN", ImageLoader.getImageIcon("menuicons/Russian.png"), new Locale("ru", "RU"));
        ChooseLanguageTool nl_be = new ChooseLanguageTool("IDS_FLEMISH", ImageLoader.getImageIcon("menuicons/Flamish.png"), new Locale("nl", "BE"));
        ChooseLanguageTool pl_pl = new ChooseLanguageTool("IDS_POLISH", ImageLoader.getImageIcon("menuicons/Polish.png"), new Locale("pl", "PL"));
        ChooseLanguageTool sv_se = new ChooseLanguageTool("IDS_SWEDISH", ImageLoader.getImageIcon("menuicons/Swedish.png"), new Locale("sv", "SE"));
        ChooseLanguageTool fi_fi = new ChooseLanguageTool("IDS_FINNISH", ImageLoader.getImageIcon("menuicons/Finnish.png"), new Locale("fi", "FI"));
        // This local pt shadows the PasteTool field for the rest of initComponents. Any later use
        // of pt in this method means the Portuguese tool.
        ChooseLanguageTool pt = new ChooseLanguageTool("IDS_PORTUGUESE", ImageLoader.getImageIcon("menuicons/Portuguese.png"), new Locale("pt"));
        ChooseLanguageTool nn = new ChooseLanguageTool("IDS_NORWEGIAN", ImageLoader.getImageIcon("menuicons/Norwegian.png"), new Locale("nn"));
        
        FastSMSSetCheckBoxMenuItem Chinesesimplified = new FastSMSSetCheckBoxMenuItem(zh_cn);
        FastSMSSetCheckBoxMenuItem Chinesetraditional = new FastSMSSetCheckBoxMenuItem(zh_tw);
        FastSMSSetCheckBoxMenuItem Czech = new FastSMSSetCheckBoxMenuItem(cs_cz);
        FastSMSSetCheckBoxMenuItem Dansk = new FastSMSSetCheckBoxMenuItem(da_dk);
        FastSMSSetCheckBoxMenuItem Deutsch = new FastSMSSetCheckBoxMenuItem(de);
        FastSMSSetCheckBoxMenuItem Dutch = new FastSMSSetCheckBoxMenuItem(du);      
        FastSMSSetCheckBoxMenuItem English = new FastSMSSetCheckBoxMenuItem(en);
        FastSMSSetCheckBoxMenuItem Espain = new FastSMSSetCheckBoxMenuItem(es_es);
        FastSMSSetCheckBoxMenuItem Flemish = new FastSMSSetCheckBoxMenuItem(nl_be);
        FastSMSSetCheckBoxMenuItem French = new FastSMSSetCheckBoxMenuItem(fr_fr);
        FastSMSSetCheckBoxMenuItem Italian = new FastSMSSetCheckBoxMenuItem(it_it);
        FastSMSSetCheckBoxMenuItem Polski = new FastSMSSetCheckBoxMenuItem(pl_pl);
        FastSMSSetCheckBoxMenuItem Russian = new FastSMSSetCheckBoxMenuItem(ru_ru);
        FastSMSSetCheckBoxMenuItem Svenska = new FastSMSSetCheckBoxMenuItem(sv_se);
        FastSMSSetCheckBoxMenuItem Finnish = new FastSMSSetCheckBoxMenuItem(fi_fi);
        FastSMSSetCheckBoxMenuItem Portuguese = new FastSMSSetCheckBoxMenuItem(pt);
        FastSMSSetCheckBoxMenuItem Norwegian = new FastSMSSetCheckBoxMenuItem(nn);
        
        // The order added here is the menu order the user sees; it differs from both the creation
        // order and the button-group order.
        this.chooselangmenu.add(Chinesesimplified);
        this.chooselangmenu.add(Chinesetraditional);
        this.chooselangmenu.add(Czech);
        this.chooselangmenu.add(Dansk);
        this.chooselangmenu.add(Dutch);
        this.chooselangmenu.add(English);
        this.chooselangmenu.add(Finnish);
        this.chooselangmenu.add(Flemish);
        this.chooselangmenu.add(French);
        this.chooselangmenu.add(Deutsch) ;
        this.chooselangmenu.add(Italian);
        this.chooselangmenu.add(Polski);
        this.chooselangmenu.add(Portuguese);
        this.chooselangmenu.add(Russian);
        this.chooselangmenu.add(Espain);
        this.chooselangmenu.add(Svenska);
        this.chooselangmenu.add(Norwegian);

        clm.add(Chinesesimplified);
        clm.add(Chinesetraditional);
        clm.add(Czech);
        clm.add(Dansk);
        clm.add(Deutsch);
        clm.add(Dutch);
        clm.add(English);
        clm.add(Espain);
        clm.add(Flemish);
        clm.add(French);
        clm.add(Italian);
        clm.add(Polski);
        clm.add(Russian);
        clm.add(Svenska);
        clm.add(Finnish);   
        clm.add(Portuguese);
        clm.add(Norwegian);

        OptionMenu.add(downloadmi);
        OptionMenu.add(uploadmi);   
        OptionMenu.add(changepinmi);
        OptionMenu.add(setdatetimemi);
        OptionMenu.add(diagnosemi);
        OptionMenu.add(getIOstatemi);
        OptionMenu.addSeparator();
        OptionMenu.add(remoteaccessmi);
        OptionMenu.add(closeremoteaccessmi);        
        OptionMenu.addSeparator();
        // The port-selection item is added only when the configuration allows it. It is still
        // registered with the language model below either way.
        if (checkSelectPortStatus() == true) {
            OptionMenu.add(selectportmi);
        }
        OptionMenu.add(chooselangmenu);

        langmodel.addObserver(downloadmi);
        langmodel.addObserver(uploadmi);  
        langmodel.addObserver(selectportmi);  
        langmodel.addObserver(changepinmi);
        langmodel.addObserver(setdatetimemi);
        langmodel.addObserver(diagnosemi);
        langmodel.addObserver(getIOstatemi);
        langmodel.addObserver(remoteaccessmi);
        langmodel.addObserver(closeremoteaccessmi);
        // Registered even though checkShutDownStatus may never add it to the menu, so its text
        // stays current if it is added later.
        langmodel.addObserver(shutdownmi);
        langmodel.addObserver(Chinesesimplified);
        langmodel.addObserver(Chinesetraditional);
        langmodel.addObserver(Czech);
        langmodel.addObserver(Dansk);
        langmodel.addObserver(Deutsch);
        langmodel.addObserver(Dutch);      
        langmodel.addObserver(English);
        langmodel.addObserver(Espain);
        langmodel.addObserver(Flemish);
        langmodel.addObserver(French);
        langmodel.addObserver(Italian);
        langmodel.addObserver(Polski);
        langmodel.addObserver(Russian);
        langmodel.addObserver(Svenska);
        langmodel.addObserver(Finnish); 
        langmodel.addObserver(Portuguese);
        langmodel.addObserver(Norwegian);
        SMSRelayMenuBar.add(OptionMenu);
        
        HelpMenu.setText(FastSMSSetLanguage.getDefault().getString("IDS_MENU_HELP"));
        HelpMenu.setVerifyInputWhenFocusTarget(false);

        FastSMSSetMenuItem helpmi = new FastSMSSetMenuItem(ht);
        FastSMSSetMenuItem aboutmi = new FastSMSSetMenuItem(at);
        HelpMenu.add(helpmi);
        HelpMenu.add(aboutmi);

        langmodel.addObserver(helpmi);
        langmodel.addObserver(aboutmi);
        
        SMSRelayMenuBar.add(HelpMenu);
        setJMenuBar(SMSRelayMenuBar);
        
        // This initial size and centred position are set before the constructor maximises the
        // frame.
        this.setSize(new Dimension(900, 750));
        this.setLocationRelativeTo(null);
    }

    /**
     * Before any configuration is loaded tp is null and there is nothing to re-centre.
     */
    private void formComponentResized(ComponentEvent evt) {
        if (tp != null) {
            adjust_tp_location();
        }
    }

    /**
     * Closing the window runs the exit tool, the same path as the File > Exit item.
     */
    private void formWindowClosing(WindowEvent evt) {
        // Call exit tool to indicate about exit
        et.enabledTool();
    }

    /**
     * Builds the twelve tabs in a fixed order that update and WorkingJTabbedPane depend on. It
     * registers every panel with the language model, and the phonebook and port panels with the
     * shared settings data. It needs backPanel from initComponents. loadGui calls it after
     * removing any earlier pane.
     */
    public void addTabbedPane() {
        tp = new WorkingJTabbedPane();
        // The size must be set before adjust_tp_location, which subtracts tp's width and height
        // from backPanel's.
        tp.setSize(GuiSettings.tabsize);
        tp.setPreferredSize(GuiSettings.tabsize);
        tp.setMaximumSize(GuiSettings.tabsize);
        adjust_tp_location();
        
        // Settings panel (tab number 0)
        sg = new SettingsPanel();
        langmodel.addObserver(sg);
        tp.add(sg);
        
        pbg = new PhonebookGui();
        langmodel.addObserver(pbg);
        // The phonebook and port panels observe the settings held by the shared DataContainer, so
        // changes there reach them.
        DataContainer.getDefaultInstance().getSettings().addObserver(this.pbg);
        tp.add(pbg);
        
        // Input ports
        ipg = new InputPortGui[6];
        for (int i=0 ; i <6 ; i ++) {
            // Ports are numbered from 1 but stored from index 0: ipg[0] is port 1.
            ipg[i] = new InputPortGui(i+1);  
            langmodel.addObserver(ipg[i]);
            DataContainer.getDefaultInstance().getSettings().addObserver(this.ipg[i]);
            tp.add(ipg[i]);
        }
        
        // Output ports
        opg = new OutputPortGui[4];
        for (int j=0 ; j<4; j++) {
            opg[j] = new OutputPortGui(j+1);
            langmodel.addObserver(opg[j]);
            DataContainer.getDefaultInstance().getSettings().addObserver(this.opg[j]);
            tp.add(opg[j]);
        }
        
        backPanel.add(tp);
        // Giving backPanel the tab size as its preferred size makes the scroll pane scroll when
        // the window is smaller. updateUI then redraws it with the new child.
        backPanel.setPreferredSize(GuiSettings.tabsize);
        backPanel.updateUI();
        
        // The undo/redo names are set again so they match the current language once the new panels
        // exist.
        undoAction.putValue(Action.NAME, FastSMSSetLanguage.getDefault().getString("IDS_MENU_UNDO"));
        redoAction.putValue(Action.NAME, FastSMSSetLanguage.getDefault().getString("IDS_MENU_REDO"));
    }
    
    // Removes the tabbed pane from the panel
    public void removeTabbedPane() {
        // Only the pane is dropped. sg, pbg, ipg and opg keep pointing at the removed panels until
        // the next addTabbedPane replaces them. Shrinking the preferred size to 10x10 removes the
        // scrollbars.
        if (tp != null) {
            backPanel.remove(tp);
            tp = null;
            backPanel.setPreferredSize(new Dimension(10, 10));
            backPanel.updateUI();
        }
    }
    
    /**
     * Centres tp inside backPanel. A negative spare width or height is clamped to 0, which pins
     * the pane to that edge. Example: backPanel 1000x700 and tp 800x600 give x = 200 and y = 100,
     * so the pane sits at (100, 50). A 700-wide panel gives x = -100, which becomes 0.
     */
    private void adjust_tp_location() {
        int x = backPanel.getWidth() - tp.getWidth();
        int y = backPanel.getHeight() - tp.getHeight();
        
        if (x < 0) {
            x = 0;
        }
        
        if (y < 0) {
            y = 0;
        }
        
        tp.setLocation(x/2, y/2);
    }
    
    public LanguageModel getLanguageModel() {
        return this.langmodel;
    }
    
    /**
     * Null until the first addTabbedPane. The array itself is returned, so callers see the same
     * panels the frame holds.
     */
    public InputPortGui[] getInputPortGui() {
        return this.ipg;
    }
    
    public OutputPortGui[] getOutputPortGui() {
        return this.opg;
    }

    public SettingsPanel getSettingsGui() {
        return this.sg;
    }
    
    public PhonebookGui getPhonebookGui() {
        return this.pbg;
    }
    
    // Loads the gui, replacing any existing tabbed pane
    public void loadGui() {
        // setCloseStatus is called on toolmodel only when an existing pane is being replaced; the
        // first load skips it.
        if (tp != null) {
            removeTabbedPane();
            toolmodel.setCloseStatus();
        }
        addTabbedPane();
    }
    
    public WorkingJTabbedPane getWorkingJTabbedPane() {
        return tp;
    }
    
    /**
     * Asks the settings panel first, then input ports 1 to 6 in order, and stops at the first
     * false. Output ports are not consulted. Example: settings true and ipg[2] false returns false
     * without asking ipg[3] to ipg[5]. It goes through getDefaultInstance, so it always checks the
     * shared frame's panels.
     */
    public boolean checkReceivers() {
        boolean isAnyReceiverSelected = true;
        
        isAnyReceiverSelected = getDefaultInstance().getSettingsGui().checkReceivers();

        if (isAnyReceiverSelected) {
            for (int i = 0; i < 6; i++) {
                isAnyReceiverSelected = getDefaultInstance().getInputPortGui()[i].checkReceivers();
                if (!isAnyReceiverSelected) {
                    return isAnyReceiverSelected;
                }
            }
        } else {
            return isAnyReceiverSelected;
        }

        return isAnyReceiverSelected;
    }
    
     /**
      * A tabbed pane that vetoes or accompanies every tab change. It works on the shared Gui
      * instance's panels and undo/redo actions.
      */
     public class WorkingJTabbedPane extends JTabbedPane {
       
        public void setSelectedIndex(int index) {
            Component comp =  KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
            
            // The switch goes ahead when no tab is selected yet (as when the first tab is added),
            // when the pane already holds focus, or when it wins focus now. If the focus request
            // is refused, the selection stays where it is and nothing below runs.
            if (getSelectedIndex() == -1 || comp == this || requestFocus(false) == true) {
        
                int currentSelectedIndex = getSelectedIndex();
                
                // Before leaving a tab, its receivers are saved: tab 0 is the settings panel and
                // tabs 2 to 7 are the inputs. Leaving tab 5 calls ipg[3], which is Input 4. The
                // phonebook and output tabs save nothing here.
                if (currentSelectedIndex == 0) {
                    Gui.getDefaultInstance().sg.setReceivers();
                }
                
                if (currentSelectedIndex > 1 && currentSelectedIndex <8) {
                    Gui.getDefaultInstance().ipg[currentSelectedIndex - 2].setReceivers();
                }

                super.setSelectedIndex(index);  
                
                // After the switch, undo and redo follow the new tab's undo manager only if it is
                // a BasePanel; otherwise they keep their previous manager.
                Component c = super.getSelectedComponent(); 
                if (c instanceof BasePanel) {
                    undoAction.setManager(((BasePanel)c).undoManager);
                    redoAction.setManager(((BasePanel)c).undoManager);
                }
            }
        }
     }
     
    /**
     * The menus and backPanel are created in initComponents. changeLanguage, checkShutDownStatus
     * and the tabbed-pane methods use them directly.
     */
    JMenu EditMenu;
    JMenu FileMenu;
    JMenu HelpMenu;
    JMenu OptionMenu;
    JPanel backPanel;

}
