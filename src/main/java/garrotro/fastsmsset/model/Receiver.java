package garrotro.fastsmsset.model;

import garrotro.fastsmsset.application.FastSMSSetApp;

import java.io.Serializable;

/**
 * A phonebook entry: a receiver of SMS messages
 */
public class Receiver implements Serializable {

	/**
	 * position of the entry in the phonebook, starting with 1
	 */
	private int id;

	/**
	 * name of the receiver
	 */
	private String name;

	/**
	 * phone number or e-mail address of the receiver
	 */
	private String phoneNumber;

	public Receiver(int id, String name, String phoneNumber) {
		this.id = id;
		this.name = name;
		this.phoneNumber = phoneNumber;
	}

	public int getID() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getphoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	/**
	 * @return the entry as saved in the configuration file: name,number
	 */
	public String getInformation() {
		return name + "," + phoneNumber;
	}

	/**
	 * @return the id with two digits, 1 to "01"
	 */
	public String transferIDtoString() {
		return FastSMSSetApp.convertReceiverIndex(id);
	}
}
