/*
 * Shows a read-only text preview of the configuration file last saved, with a toolbar of font,
 * print, save and close tools that each get this dialog. The constructor builds the tools,
 * registers the dialog and each toolbar button as language-model observers, lays out the window,
 * sizes it to the parent's preferred size and shows it. writeData fills the text area in the
 * chosen font and colour, updateFont reapplies a new choice, and getData returns the shown text.
 */
package garrotro.fastsmsset.gui;

import garrotro.fastsmsset.gui.swing.FastSMSSetToolButton;
import garrotro.fastsmsset.gui.swing.FontChooser;
import garrotro.fastsmsset.gui.tool.ChooseFontTool;
import garrotro.fastsmsset.gui.tool.ClosePrintPreviewTool;
import garrotro.fastsmsset.gui.tool.PrintConfigTool;
import garrotro.fastsmsset.gui.tool.SaveConfigTool;
import garrotro.fastsmsset.gui.util.language.FastSMSSetLanguage;
import garrotro.lib.util.ImageLoader;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;

public class PrintPreviewFrame extends JDialog implements Observer
{

	
	public PrintPreviewFrame(String t, Window parent)
	{
		this(t, parent, null);
	}

	
	/**
	 * A non-null fileTypeForSave is handed to the save tool; parent must not be null, since its
	 * preferred size becomes the dialog size.
	 */
	public PrintPreviewFrame(String t, Window parent, String fileTypeForSave)
	{
		super(parent);
		title = t;
		// Tools are built before initComponents because addToolButtons wraps them in toolbar
		// buttons.
		cft = new ChooseFontTool( new ImageIcon(ImageLoader.getImage(this, "icons/font.png")), this);
		pct = new PrintConfigTool(new ImageIcon(ImageLoader.getImage(this,"icons/print.png")),this);
		sct = new SaveConfigTool(new ImageIcon(ImageLoader.getImage(this,"icons/save.png")), this);
		cppt = new ClosePrintPreviewTool(new ImageIcon(ImageLoader.getImage(this,"icons/exit.png")), this);
		Gui.getDefaultInstance().getLanguageModel().addObserver(this);
		if(fileTypeForSave!=null)
		{
			sct.setFileType(fileTypeForSave);
		}
		initComponents();
		// Runs after pack in initComponents, so the parent's preferred size replaces the packed
		// size.
		setSize(parent.getPreferredSize());
		addWindowListener(new WindowAdapter() 
		{        
            @Override
            public void windowClosing(WindowEvent e) 
            {
                dispose();
            }
        }); 
		setLocationRelativeTo(null);
		setVisible(true);
	}

	public PrintPreviewFrame()
	{
		this(FastSMSSetLanguage.getDefault().getString("IDS_PRINT_DOCUMENT"), Gui.getDefaultInstance() );
	} 
	/**
	 * On a language change, the title becomes the current language's print-document string,
	 * replacing any custom title passed in.
	 */
	public void update(Observable o, Object ob)
	{
		setTitle(FastSMSSetLanguage.getDefault().getString("IDS_PRINT_DOCUMENT"));
	}
	
	
	/**
	 * Appends to the text already shown; errors from reading the file reach the caller.
	 */
	public void writeData() throws Exception
	{	
		ArrayList<String> data = getConfigurationData();
		displayArea.setFont(FontChooser.getSelectedFont());
		displayArea.setForeground(FontChooser.getSelectedColor());
		for(int i=0;i<data.size();i++)
		{
			displayArea.append(data.get(i));
		}
	}
	
	public void updateFont()
	{
		displayArea.setFont(FontChooser.getSelectedFont());
		displayArea.setForeground(FontChooser.getSelectedColor());
		// Copies the text out, clears the area and appends the text again, so the content stays
		// while the new font and colour apply.
		String s = displayArea.getText();
		displayArea.setText("");
		displayArea.append(s);
	}

	/**
	 * Returns an empty list when no file was saved (null path) and throws FileNotFoundException
	 * when the path is missing or is a directory. Otherwise it lists four header lines and then
	 * the file's lines, each entry followed by a CR LF entry.
	 */
	public ArrayList<String> getConfigurationData() throws Exception
	{
		ArrayList<String> data = new ArrayList<String>();
		String fileName = Gui.getDefaultInstance().toolmodel.getCurrentSavedFilePath();
		if(fileName != null)
		{
			File file = new File(fileName);
			if(file!=null && (file.exists() && !(file.isDirectory())))
			{
				BufferedReader br = new BufferedReader(new FileReader(file));
				String temp=null;
				char[] newline={0x0D,0x0A};
				data.add("FastSMSSet Configuration Data");
				data.add(String.valueOf(newline));
				data.add("FileName:"+fileName);
				data.add(String.valueOf(newline));
				data.add("Copyright \u00a9 Acme Systems 2007");
				data.add(String.valueOf(newline));
				data.add("Configuration program version 4.0.0");
				data.add(String.valueOf(newline));
				// Example: lines '[General]' and 'a=1' become CR LF, '[General]', CR LF, 'a=1', CR
				// LF.
				do{
						temp = br.readLine();
						// blank line before each section header
						if(temp!=null && !temp.isEmpty())
						{
							if(temp.charAt(0)=='[')						
								data.add(String.valueOf(newline));
						}
						data.add(temp);
						data.add(String.valueOf(newline));	
					}while(temp!=null);
				br.close();
			}
			else
				throw new FileNotFoundException();
		}		
		return data;
	}
	
	public String getData()
	{
		return displayArea.getText();
	}
	
	private void initComponents() 
	{

		printPreviewPanal = new JPanel();
		JScrollPane jScrollPane1 = new JScrollPane();
		displayArea = new JTextArea();
		toolBar = new JToolBar();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle(title);
		setIconImage(ImageLoader.getImage(this, "brand/garrotro.png") );
		setMinimumSize(new java.awt.Dimension(800, 600));
		setName("PrintPreviewFrame"); 

		printPreviewPanal.setBorder(BorderFactory.createEtchedBorder());
		printPreviewPanal.setLayout(new BorderLayout());

		jScrollPane1.setBorder(BorderFactory.createEtchedBorder());

		displayArea.setColumns(20);
		displayArea.setEditable(false);
		displayArea.setLineWrap(true);	
		displayArea.setRows(5);
		displayArea.setWrapStyleWord(true);
		jScrollPane1.setViewportView(displayArea);

		printPreviewPanal.add(jScrollPane1, BorderLayout.CENTER);

		getContentPane().add(printPreviewPanal, BorderLayout.CENTER);

		toolBar.setRollover(true);
		addToolButtons();
		getContentPane().add(toolBar, BorderLayout.NORTH);

		pack();
	}
	
	/**
	 * Buttons appear in the order font, print, save, close, and each is also registered as an
	 * observer of the language model.
	 */
	public void addToolButtons()
	{
		FastSMSSetToolButton fontbutton = new FastSMSSetToolButton(cft);
		FastSMSSetToolButton printConfigbutton = new FastSMSSetToolButton(pct);
		FastSMSSetToolButton saveConfigbutton = new FastSMSSetToolButton(sct);
		FastSMSSetToolButton closePrintPreviewbutton = new FastSMSSetToolButton(cppt);
		
		toolBar.add(fontbutton);
		toolBar.add(printConfigbutton);
		toolBar.add(saveConfigbutton);
		toolBar.add(closePrintPreviewbutton);
		
		Gui.getDefaultInstance().getLanguageModel().addObserver(fontbutton);
		Gui.getDefaultInstance().getLanguageModel().addObserver(printConfigbutton);
		Gui.getDefaultInstance().getLanguageModel().addObserver(saveConfigbutton);
		Gui.getDefaultInstance().getLanguageModel().addObserver(closePrintPreviewbutton);
	}
	/**
	 * Opens the dialog on the event thread with the default title and the main Gui as parent; the
	 * constructor already makes it visible.
	 */
	public static void main(String[] args) 
	{
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				new PrintPreviewFrame().setVisible(true);
			}
		});
	}
	
	/**
	 * Tools built in the constructor and wrapped as buttons by addToolButtons.
	 */
	ChooseFontTool cft;
	PrintConfigTool pct;
	SaveConfigTool sct;
	ClosePrintPreviewTool cppt;

	/**
	 * Title given to the constructor and applied in initComponents.
	 */
	String title;
	JTextArea displayArea;
	JPanel printPreviewPanal;
	JToolBar toolBar;

	
}
