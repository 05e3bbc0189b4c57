/*
 * Snapshot of a device's status report, copied from the "Status" section of an INI document
 * together with a date formatted for display. The default constructor leaves every field as an
 * empty string except providerList, which stays null. The device name is not read from the
 * document but derived from the device type through BrandContainer.
 */
package garrotro.fastsmsset.model;

import com.nikhaldimann.inieditor.IniEditor;

import garrotro.fastsmsset.brand.BrandContainer;

public class DiagnoseInfo {

	private String deviceType = "";
	private String deviceID = "";
	private String deviceName = "";
	private String deviceIO = ""; 
	private String applicationVersion = "";
	private String JVMVersion = "";
	private String GSMVersion = "";
	private String SPIOSVersion = "";
	private String hardwareVersion = "";
	private String serialNumber = "";
	private String signalStrength = "";
	private String providerList;
	private String errorCode = "";
	private String datetime = "";
	
	public DiagnoseInfo() {
		super();
	}
	
	public DiagnoseInfo(IniEditor datasource, DateTime dt) {
		super();
		
		this.deviceType = datasource.get("Status", "DeviceType");
		// Must come after deviceType is read, since the name is looked up from it.
		this.deviceName = BrandContainer.getDeviceNameFromType(deviceType);
		this.deviceIO = datasource.get("Status", "DeviceIO");
		this.applicationVersion = datasource.get("Status", "VersionApplication");
		this.JVMVersion = datasource.get("Status", "VersionJVM");
		this.GSMVersion = datasource.get("Status", "VersionGSM");
		this.SPIOSVersion = datasource.get("Status", "VersionSPIOS");
		this.hardwareVersion = datasource.get("Status", "VersionHardware");
		this.serialNumber = datasource.get("Status", "SerialNumber");
		this.signalStrength = datasource.get("Status", "SignalStrength");
		
		this.providerList = datasource.get("Status", "ProviderList");
		// The document key is "ErrorCodes", while the field and its getter use the singular name.
		this.errorCode = datasource.get("Status", "ErrorCodes");
		// dt must be non-null, otherwise this line throws NullPointerException.
		this.datetime = dt.toDisplayString();
	}

	public String getDeviceType() {
		return deviceType;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public String getDeviceIO() {
		return deviceIO;
	}
	
	public String getApplicationVersion() {
		return applicationVersion;
	}

	public String getJVMVersion() {
		return JVMVersion;
	}
	
	public String getGSMVersion() {
		return GSMVersion;
	}

	public String getSPIOSVersion() {
		return SPIOSVersion;
	}
	
	public String getHardwareVersion() {
		return hardwareVersion;
	}
	
	public String getSerialNumber() {
		return serialNumber;
	}
	
	public String getSignalStrength() {
		return signalStrength;
	}

	public String getProviderList() {
		return providerList;
	}
	
	public String getErrorCode() {
		return errorCode;
	}
	
	public String getDateTime() {
		return datetime;
	}
}
