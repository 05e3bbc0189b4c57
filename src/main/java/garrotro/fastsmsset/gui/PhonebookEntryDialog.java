/*
 * Edits one phonebook entry in a small dialog: a name plus either a phone number or, when the
 * phonebook's e-mail status is on, an e-mail address. The constructor takes an existing receiver
 * or makes an empty one numbered after the current phonebook size, then fills both fields from it.
 * Key listeners on both fields enable OK only while both fields hold a non-blank value. The OK
 * handler validates the number field, copies both fields into the receiver, adds it to or edits it
 * in the shared phonebook, then closes.
 */
package garrotro.fastsmsset.gui;

import garrotro.fastsmsset.gui.util.language.FastSMSSetLanguage;
import garrotro.fastsmsset.model.DataContainer;
import garrotro.fastsmsset.model.Receiver;
import garrotro.lib.util.ImageLoader;
import garrotro.lib.util.sizefilter.MessageDocumentSizeFilter;
import garrotro.lib.util.sizefilter.NameInputDocumentSizeFilter;
import garrotro.lib.util.sizefilter.PhoneNumberInputDocumentSizeFilter;

import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.Document;

public class PhonebookEntryDialog extends JDialog
{
	/**
	 * Entry the dialog writes into; its name and number change only after OK passes validation, so
	 * Cancel leaves an existing receiver untouched.
	 */
	private Receiver receiver;
	/**
	 * True when the constructor got no receiver; decides whether OK adds a new entry or replaces
	 * an existing one.
	 */
	private boolean isAdd = true;

	public PhonebookEntryDialog(Frame parent, boolean modal, Receiver r) 
	{
		super(parent, modal);
		// Must run before setValue, because the text fields and the OK button are created there.
		initComponents();
		if(r!=null)
		{
			receiver = r;
			isAdd = false;
		}
		else
		{
			// A new entry gets the ID one past the current phonebook size, e.g. size 4 gives ID 5,
			// with an empty name and number, so setValue disables OK.
			receiver = new Receiver(DataContainer.getDefaultInstance().getPhonebook().getSize()+1,"","");
		}
		setValue(receiver.getName(),receiver.getphoneNumber());
		setLocationRelativeTo(null);		
	}
	
	/**
	 * Treats null as empty and writes both fields. It only ever disables OK, when either value is
	 * empty, so an entry with both values opens with OK enabled, since a JButton starts enabled.
	 */
	public void setValue(String name, String number)
	{
		if(name==null)
		{
			name="";
		}
		if(number==null)
		{
			number="";
		}
		inputname.setText(name);
		inputnumber.setText(number);
		if (name.equals("") || number.equals(""))
		{
			okbutton.setEnabled(false);
		}
	} 
	
	private void initComponents()
	{
		
		number = new JLabel();
		name = new JLabel();
		inputnumber = new JTextField();
		inputname = new JTextField();
		cancelbutton = new JButton();
		okbutton = new JButton();
		JSeparator jSeparator1 = new JSeparator();
		
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle(FastSMSSetLanguage.getDefault().getString("IDS_PHONE_NUMBER_EDIT"));
		setIconImage(ImageLoader.getImage(this, "brand/garrotro.png") );
		setMinimumSize(new java.awt.Dimension(415, 150));
		setResizable(false);
		// No layout manager, so every component below is placed by its own setBounds call.
		getContentPane().setLayout(null);
		
		number.setText(FastSMSSetLanguage.getDefault().getString("IDS_PHONE_NUMBER_OR_EMAIL_ADDRESS"));
		getContentPane().add(number);
		number.setBounds(230, 10, 170, 14);
		
		name.setText(FastSMSSetLanguage.getDefault().getString("IDS_NAME"));
		getContentPane().add(name);
		name.setBounds(10, 10, 200, 14);

		Document pdoc1 = inputnumber.getDocument();
		AbstractDocument abspDoc1 = (AbstractDocument) pdoc1;
		// The e-mail status is read here only to pick the input filter; the key and OK handlers
		// read it again on each call.
		if (DataContainer.getDefaultInstance().getPhonebook().getEmailStatus())
			abspDoc1.setDocumentFilter(new MessageDocumentSizeFilter(64));
		else
			abspDoc1.setDocumentFilter(new PhoneNumberInputDocumentSizeFilter(16));
		
		inputnumber.addKeyListener(new java.awt.event.KeyAdapter() 
				{
					public void keyTyped(java.awt.event.KeyEvent evt) 
					{
						inputnumberKeyTyped(evt);
					}
				});
		getContentPane().add(inputnumber);
		inputnumber.setBounds(230, 30, 170, 20);
		
		Document pdoc = inputname.getDocument();
		AbstractDocument abspDoc = (AbstractDocument) pdoc;
		abspDoc.setDocumentFilter(new NameInputDocumentSizeFilter(32));
				
		inputname.addKeyListener(new java.awt.event.KeyAdapter() 
				{
					public void keyTyped(java.awt.event.KeyEvent evt) 
					{
						inputnameKeyTyped(evt);
					}
		  });
		getContentPane().add(inputname);
		inputname.setBounds(10, 30, 200, 20);
		
		cancelbutton.setText(FastSMSSetLanguage.getDefault().getString("IDS_CANCEL"));
		cancelbutton.addActionListener(new java.awt.event.ActionListener() 
		{
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				cancelbuttonActionPerformed(evt);
			}
		});
		getContentPane().add(cancelbutton);
		cancelbutton.setBounds(250, 70, 100, 23);
		
		okbutton.setText(FastSMSSetLanguage.getDefault().getString("IDS_OK"));
		okbutton.addActionListener(new java.awt.event.ActionListener() 
		{
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				okbuttonActionPerformed(evt);
			}
		});
		getContentPane().add(okbutton);
		okbutton.setBounds(50, 70, 100, 23);
		
		getContentPane().add(jSeparator1);
		jSeparator1.setBounds(0, 60, 430, 20);

		pack();
	}

	private void cancelbuttonActionPerformed(java.awt.event.ActionEvent evt) 
	{
		dispose();
	}
	
	/**
	 * Validates the number field according to the mode. On failure it shows an error, returns
	 * focus to the number field and keeps the dialog open. Only a passing value is copied into the
	 * receiver with the name, stored, and the dialog disposed. The name itself is checked only by
	 * the key listeners that enable OK.
	 */
	private void okbuttonActionPerformed(java.awt.event.ActionEvent evt) 
	{
		String s = inputnumber.getText();
		int l=s.length();
		
			// Phone-only mode: the value must pass checkPhoneNumberFormat, with no separate length
			// check here.
			if (!DataContainer.getDefaultInstance().getPhonebook().getEmailStatus())
			{
				boolean validPhoneNumber = checkPhoneNumberFormat(s);
				if (!validPhoneNumber)
				{
					JOptionPane.showMessageDialog(Gui.getDefaultInstance(),
							FastSMSSetLanguage.getDefault().getString("IDS_INVALIDATE_NUMBER"),
							FastSMSSetLanguage.getDefault().getString("IDS_MSG_ERROR"),
							JOptionPane.ERROR_MESSAGE);

					inputnumber.requestFocusInWindow();
				}
				else
				{
			   		receiver.setName(inputname.getText());
			   		receiver.setPhoneNumber(inputnumber.getText());
			   	
			   		if (isAdd)
				   	{
				   		DataContainer.getDefaultInstance().getPhonebook().addReceiver(receiver);
			   		}
			   		else
			   		{	
			   			// Edits use the receiver ID minus one as the phonebook position, e.g. ID 3
			   			// replaces position 2.
			   			DataContainer.getDefaultInstance().getPhonebook().editReceiver(receiver.getID()-1,receiver);
			   		}
	   		   		
			   		dispose();
				}
			}
			else
			{
				// E-mail mode, where the first character picks the rule. A leading '+' must be a
				// phone number of at most 16 characters. A leading digit may be either kind.
				// Anything else, including an empty field, must be an e-mail address.
				boolean validDataFormat = true;
				
				if (l > 0 && s.charAt(0) == '+')
				{
					validDataFormat = checkPhoneNumberFormat(s);
				
					if (validDataFormat)
					{	
						if (l > 16)
						{
							validDataFormat = false;
							JOptionPane.showMessageDialog(Gui.getDefaultInstance(),
									FastSMSSetLanguage.getDefault().getString("IDS_INVALIDATE_NUMBER_LENGTH"),
									FastSMSSetLanguage.getDefault().getString("IDS_MSG_ERROR"),
									JOptionPane.ERROR_MESSAGE);

							inputnumber.requestFocusInWindow();
						}
					}
					else 
					{
						JOptionPane.showMessageDialog(Gui.getDefaultInstance(),
								FastSMSSetLanguage.getDefault().getString("IDS_INVALIDATE_NUMBER"),
								FastSMSSetLanguage.getDefault().getString("IDS_MSG_ERROR"),
								JOptionPane.ERROR_MESSAGE);

						inputnumber.requestFocusInWindow();
					}
				}
				else if (l > 0 && s.charAt(0) >= '0' && s.charAt(0) <= '9')
				{
					boolean isLengthCorrect = true;
					validDataFormat = checkPhoneNumberFormat(s);
					
					if (validDataFormat)
					{	
						if (l > 16)
						{
							validDataFormat = false;
							isLengthCorrect = false;
							JOptionPane.showMessageDialog(Gui.getDefaultInstance(),
									FastSMSSetLanguage.getDefault().getString("IDS_INVALIDATE_NUMBER_LENGTH"),
									FastSMSSetLanguage.getDefault().getString("IDS_MSG_ERROR"),
									JOptionPane.ERROR_MESSAGE);

							inputnumber.requestFocusInWindow();
						}
					}
						
					// a leading digit may still start an e-mail address
					if (!validDataFormat && isLengthCorrect)
					{
						validDataFormat = checkEmailAddressFormat(s);
						
						if (!validDataFormat)
						{
							JOptionPane.showMessageDialog(Gui.getDefaultInstance(),
									FastSMSSetLanguage.getDefault().getString("IDS_INVALIDATE_DATA_FORMAT"),
									FastSMSSetLanguage.getDefault().getString("IDS_MSG_ERROR"),
									JOptionPane.ERROR_MESSAGE);

							inputnumber.requestFocusInWindow();
						}
					}
				}
				else
				{
					validDataFormat = checkEmailAddressFormat(s);
					if (!validDataFormat)
					{
						JOptionPane.showMessageDialog(Gui.getDefaultInstance(),
								FastSMSSetLanguage.getDefault().getString("IDS_INVALIDATE_EMAIL_ADDRESS"),
								FastSMSSetLanguage.getDefault().getString("IDS_MSG_ERROR"),
								JOptionPane.ERROR_MESSAGE);

						inputnumber.requestFocusInWindow();
					}
				}
				
				if (validDataFormat)
				{
					receiver.setName(inputname.getText());
			   		receiver.setPhoneNumber(inputnumber.getText());
				
			   		if (isAdd)
				   	{
				   		DataContainer.getDefaultInstance().getPhonebook().addReceiver(receiver);
			   		}
			   		else
			   		{   	
			   			DataContainer.getDefaultInstance().getPhonebook().editReceiver(receiver.getID()-1,receiver);
			   		}
			   		
			   		dispose();
				}
			}
	}

	private boolean checkEmailAddressFormat(String s)
	{
		boolean validEmailAddress = true;
		int l=s.length();
		int eNumber=0;
		int dotNumber = 0;
		
		int i=0;
		while(i<l)
		{	
			if (s.charAt(i) == '+')
			{
				validEmailAddress = false;
				break;
			}
			else
			{
				if(s.charAt(i) == '@')
					eNumber++;
				if(s.charAt(i) == '.')
					dotNumber++;
			}
				i++;
		}
		if (eNumber != 1 || dotNumber == 0)
			validEmailAddress = false;
		
		return validEmailAddress;
	}
	
	/**
	 * Accepts a non-empty string of ASCII digits with an optional '+' only at index 0. A bad
	 * character clears the flag, but the loop still runs to the end. '+4917' passes; '49+17' and
	 * '49 17' fail.
	 */
	private boolean checkPhoneNumberFormat(String s)
	{
		// an empty number is no phone number
		boolean validPhoneNumber = !s.isEmpty();
		for(int i=0;i<s.length();i++)
		{	
			if(s.charAt(i)=='+')
			{
				if(i!=0)
				{
					validPhoneNumber = false;
				}
			}
			else
			{
				if((s.charAt(i)<'0')||(s.charAt(i)>'9'))
				{
					validPhoneNumber = false;
				}
			}
		}
		return validPhoneNumber;
	}
	
	/**
	 * For a key other than space, backspace or comma, only the number field decides. For those
	 * three keys, a name made only of spaces, or empty, disables OK; otherwise the number field
	 * decides.
	 */
	private void inputnameKeyTyped(java.awt.event.KeyEvent evt) 
	{
		int len = inputname.getText().length();
		// Builds a string of as many spaces as the current name, so the comparison below tests
		// whether the name is blank.
		char[] c = new char[len];
		for(int i=0;i<len;i++)
		{
			c[i]=' ';
		}
		if (evt.getKeyChar()!=' ' && evt.getKeyChar()!='\b' && evt.getKeyChar()!=',')
		{
			if(canOkBeEnable(inputnumber.getText()))
			{
				okbutton.setEnabled(true);
			}
			else
			{
				okbutton.setEnabled(false);
			}			
		}
		else
		{
			if(inputname.getText().equals(String.copyValueOf(c)))
			{
				okbutton.setEnabled(false);
			}
			else
			{
				if (canOkBeEnable(inputnumber.getText()))
				{
					okbutton.setEnabled(true);
				}
				else
				{
					okbutton.setEnabled(false);
				}
			}
		}
	}
		
		/**
		 * In phone mode only digits and '+' re-evaluate OK, so other keys, backspace included,
		 * leave it unchanged; in e-mail mode every key does. Either way, only a non-blank name
		 * decides.
		 */
		private void inputnumberKeyTyped(java.awt.event.KeyEvent evt) 
		{
			boolean enableEmailSent = DataContainer.getDefaultInstance().getPhonebook().getEmailStatus(); 
			if (!enableEmailSent)
			{
				if ((evt.getKeyChar()>='0'&&evt.getKeyChar()<='9') || evt.getKeyChar()=='+')
				{
					if(canOkBeEnable(inputname.getText()))
					{
						okbutton.setEnabled(true);
					}
					else
					{
						okbutton.setEnabled(false);
					}
				}
			}
			else
			{
				if(canOkBeEnable(inputname.getText()))
				{
					okbutton.setEnabled(true);
				}
				else
				{
					okbutton.setEnabled(false);
				}
			}
		}
		
	/**
	 * True if the string is non-null and holds any character other than a space: '  a' gives true,
	 * while '   ', '' and null give false; a tab counts as non-blank.
	 */
	private boolean canOkBeEnable(String s)
	{
		boolean b = false;
		int l=0;
		if (s==null)
			return b;
		else
		{	
			l=s.length();
			if (l==0)
				return b;
			else
			{	
				for (int i=0; i<l;i++)
				{
					if(s.charAt(i)!=' ')
					{
						b = true;
						break;
					}
				}
			}
		}
		return b;
	}
		
	/**
	 * Created in initComponents and package-visible.
	 */
	JButton cancelbutton;
	JTextField inputname;
	JTextField inputnumber;
	JLabel name;
	JLabel number;
	JButton okbutton;
	
}
