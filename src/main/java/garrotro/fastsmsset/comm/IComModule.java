/*
 * Operations of a device communication module: moving a configuration between the device and a
 * file, changing the PIN from Modbus registers, reading and setting the date and time, saving a
 * status file and listing networks. Every method except init declares Exception.
 */
package garrotro.fastsmsset.comm;

import garrotro.fastsmsset.controller.Download;
import garrotro.fastsmsset.controller.Upload;
import garrotro.fastsmsset.model.DateTime;

import java.io.File;
import java.util.ArrayList;

import net.wimpi.modbus.data.Register;

public interface IComModule
{
	public abstract void init();

	public abstract void downloadConfig(File target, Download dl) throws Exception;

	public abstract void uploadConfig(File target, Upload ul) throws Exception;

	public abstract void changePIN(Register[] registers) throws Exception;

	public abstract void setDateTime(DateTime dt) throws Exception;

	public abstract DateTime getDateTime() throws Exception;

	public abstract void getStatusFile(File target) throws Exception;

	public ArrayList<NetWork> getAllNetworks() throws Exception;
}
