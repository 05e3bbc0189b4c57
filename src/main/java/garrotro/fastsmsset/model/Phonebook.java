package garrotro.fastsmsset.model;

import java.util.ArrayList;
import java.util.Observable;

/**
 * Model class of the phonebook: the receivers the device sends messages to
 */
public class Phonebook extends Observable implements ModelInterface {

	/**
	 * the entries in phonebook order
	 */
	private ArrayList<Receiver> receivers;

	/**
	 * whether the entries may be e-mail addresses
	 */
	private boolean isEmailEnabled;

	/**
	 * the number of the e-mail service
	 */
	private String serviceNumber;

	public Phonebook() {
		getDefaultData();
	}

	/**
	 * get default data: one default entry
	 */
	@Override
	public void getDefaultData() {
		receivers = new ArrayList<Receiver>();
		receivers.add(new Receiver(1, "Receiver", "+41790000000"));
		isEmailEnabled = false;
		serviceNumber = "";
	}

	/**
	 * removes the default entries before the entries of a file are added
	 */
	public void clearDefaultData() {
		receivers.clear();
	}

	public ArrayList<Receiver> getReceivers() {
		return receivers;
	}

	public Receiver getReceiverAt(int index) {
		return receivers.get(index);
	}

	public int getSize() {
		return receivers.size();
	}

	public boolean isEmpty() {
		return receivers.isEmpty();
	}

	public void addReceiver(Receiver r) {
		receivers.add(r);
		changed();
	}

	public void editReceiver(int index, Receiver r) {
		receivers.set(index, r);
		changed();
	}

	/**
	 * @return the entries as name,number in phonebook order
	 */
	public String[] getInformation() {
		String[] s = new String[receivers.size()];
		for (int i = 0; i < s.length; i++) {
			s[i] = receivers.get(i).getInformation();
		}
		return s;
	}

	/**
	 * @return true if an entry has the given name
	 */
	public boolean containDeviceDescription(String description) {
		for (Receiver r : receivers) {
			if (r.getName().equals(description)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @return true if an entry holds an e-mail address
	 */
	public boolean containEmailAddress() {
		for (Receiver r : receivers) {
			if (r.getphoneNumber().contains("@")) {
				return true;
			}
		}
		return false;
	}

	public boolean getEmailStatus() {
		return isEmailEnabled;
	}

	public void setEmailStatus(boolean b) {
		isEmailEnabled = b;
		changed();
	}

	public String getServiceNumber() {
		return serviceNumber;
	}

	public void setServiceNumber(String s) {
		serviceNumber = s;
	}

	private void changed() {
		setChanged();
		notifyObservers(this);
	}
}
