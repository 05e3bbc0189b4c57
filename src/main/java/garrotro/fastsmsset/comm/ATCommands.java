/*
 * Builds modem AT commands as byte arrays ending in carriage return 0x0D. Fixed commands are
 * shared static arrays. Three builders place a caller's PIN, dial number or operator code between
 * a command prefix and the 0x0D terminator.
 */
package garrotro.fastsmsset.comm;

public class ATCommands {
	
	static public byte[] AT = { 'a', 't', 0x0D };
	static public byte[] ATE0 = { 'a', 't', 'e', '0', 0x0D };
	static public byte[] ATF = { 'A', 'T', '&', 'F', 0x0D };
	static public byte[] ATCBST = { 'A', 'T', '+', 'C', 'B', 'S', 'T', '=', '7', 0x0D };
	static public byte[] ATIPR = { 'A', 'T', '+', 'I', 'P', 'R', '=', '9', '6', '0', '0', 0x0D };
	static public byte[] ATCPIN = { 'A', 'T', '+', 'C', 'P', 'I', 'N', '?', 0x0D };
	static public byte[] ATH = { 'a', 't', 'h', 0x0D };
	/**
	 * Unlike the others, this has no 0x0D terminator.
	 */
	static public byte[] CHANGE_MODE = { '+', '+', '+' };
	static public byte[] CHECK_PROVIDER = { 'a', 't', '+', 'c', 'o', 'p', 's', '?', 0x0D };

	static public byte[] LOGOUT = { 'a', 't', '+', 'c', 'o', 'p', 's', '=', '0', ',', '0', ',', '"', '"', ',', '0', 0x0D };
	/**
	 * Only a prefix with no terminator; getRegisterNewNetwork appends the arguments and the 0x0D.
	 */
	static public byte[] REGISTER_NETWORK = { 'a', 't', '+', 'c', 'o', 'p', 's', '=' };
	static public byte[] GET_AVAILABLE_PROVIDERS = { 'a', 't', '+', 'c', 'o', 'p', 's', '=', '?', 0x0D };

	/**
	 * The 8-byte "AT+CPIN=" prefix plus the PIN plus one terminator gives 9 + pin.length bytes; a
	 * PIN "1234" yields 13 bytes ending in 0x0D at index 12.
	 */
	public static byte[] getATCPIN(byte[] pin) {
		byte[] dataSetPIN = new byte[9 + pin.length];
		dataSetPIN[0] = 'A';
		dataSetPIN[1] = 'T';
		dataSetPIN[2] = '+';
		dataSetPIN[3] = 'C';
		dataSetPIN[4] = 'P';
		dataSetPIN[5] = 'I';
		dataSetPIN[6] = 'N';
		dataSetPIN[7] = '=';
		for (int i = 0; i < pin.length; i++) {
			dataSetPIN[8 + i] = pin[i];
		}
		dataSetPIN[8 + pin.length] = 0x0D;
		return dataSetPIN;
	}

	/**
	 * The number fills indices 3 to length-2 and 0x0D goes last, so "123" gives the 7 bytes
	 * "ATD123" followed by 0x0D.
	 */
	public static byte[] getATD(byte[] number) {
		byte[] data = new byte[4+number.length];
		data[0] = 'A';
		data[1] = 'T';
		data[2] = 'D';
		for(int i = 3; i<data.length -1; i++)
			{
			data[i] = number[i-3];
			}
		data[data.length-1] = 0x0D;
		return data;
	}
	
	/**
	 * The operator code is wrapped as "1,<network>,0", so "22801" becomes "at+cops=1,22801,0"
	 * followed by 0x0D; each char is narrowed to a byte, which keeps only its low 8 bits.
	 */
	public static byte[] getRegisterNewNetwork(String network)
	{
		network = "1,"+network;
		network = network+",0";
		byte[] data = new byte[REGISTER_NETWORK.length+network.length() + 1];
	    for(int i = 0; i < data.length; i++)
	    	{
	    	if(i < REGISTER_NETWORK.length)  data[i] = REGISTER_NETWORK[i];
	    	else if(i >= REGISTER_NETWORK.length && i < REGISTER_NETWORK.length+network.length())
	    		{
	    		data[i] = (byte)network.charAt(i - REGISTER_NETWORK.length );
	    		}
	    	else data[REGISTER_NETWORK.length+network.length()] = 0x0D;
	    	}
		return data;
	}

}
