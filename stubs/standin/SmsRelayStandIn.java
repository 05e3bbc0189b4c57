/*
 * Stand-in for the SMS relay (CMS-10 family) and the GSM modem in front of it, which
 * these machines lack. It opens the device end of a pty pair (made by socat) as a plain
 * file and answers what FastSMSSet sends:
 * - Modbus RTU, unit 1, FC 3 and FC 16 with CRC, over a memory of 65536 registers laid
 *   out as the device's register map (clock, PIN change, control, status, password,
 *   I/O, status file, configuration file, log files);
 * - the AT commands sent to the modem before a data call, ATD answered with CONNECT.
 * Command line: <pty> [type=CMS-10F] [password=...] [pin=1234] [inputs=101000]
 *               [analog=100,200,...] [outputs=0000] [csr=file.csr] [version=3.1] [errors=0]
 *               [logs=8: the log files it holds, reading another one is refused]
 *               [act=0: the network the modem is on, 2 = 3G until AT+COPS=1,... registers it on GSM]
 *               [switch=none: the modem stays on its network]
 *               [answer=none: ATD gets no answer]
 */
package standin;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class SmsRelayStandIn implements Runnable {

    public static final int CLOCK = 0x20, PIN_CHANGE = 0x27, CONTROL = 0x2D, STATUS = 0x2F, PASSWORD = 0x50,
            DIGITAL_INPUTS = 0x80, ANALOG_INPUTS = 0x92, DIGITAL_OUTPUTS = 0x100, STATUS_FILE = 0x400,
            CONFIGURATION_FILE = 0x800, LOG_FILE = 0x4000;
    private static final String PROVIDERS = "22801,Swisscom,22802,Sunrise,22803,Salt";
    private final int[] memory = new int[0x10000];
    private final RandomAccessFile port;
    private final Map<String, String> options = new HashMap<String, String>();
    private long clockOffset = 0;
    private boolean authenticated;
    private boolean shutDown;
    private String providerList = "";
    private String act = "0";

    public SmsRelayStandIn(String pty, String... args) throws Exception {
        port = new RandomAccessFile(pty, "rw");
        options.put("type", "CMS-10F");
        options.put("pin", "1234");
        for (String a : args) {
            options.put(a.substring(0, a.indexOf('=')), a.substring(a.indexOf('=') + 1));
        }
        memory[STATUS] = 0x06;
        if (options.containsKey("csr")) {
            putText(CONFIGURATION_FILE, new String(Files.readAllBytes(new File(options.get("csr")).toPath()), "ISO-8859-1"));
        }
        applyOptions();
        writeLogFile(0);
    }

    /** Sets the password state, the I/O and the status file from the options */
    private void applyOptions() {
        authenticated = !options.containsKey("password");
        act = option("act", "0");
        setBits(DIGITAL_INPUTS, options.get("inputs"));
        setBits(DIGITAL_OUTPUTS, options.get("outputs"));
        if (options.containsKey("analog")) {
            String[] values = options.get("analog").split(",");
            for (int i = 0; i < values.length; i++) {
                memory[ANALOG_INPUTS + i] = Integer.parseInt(values[i].trim()) & 0xffff;
            }
        }
        writeStatusFile();
    }

    public static void main(String[] args) throws Exception {
        String[] rest = new String[args.length - 1];
        System.arraycopy(args, 1, rest, 0, rest.length);
        new SmsRelayStandIn(args[0], rest).run();
    }

    /** @return the value of a register */
    public int getRegister(int address) {
        return memory[address];
    }

    /** @return the text stored in count registers from address on, up to the first NUL */
    public String getText(int address, int count) {
        StringBuilder s = new StringBuilder();
        for (int a = address; a < address + count; a++) {
            for (int c : new int[] {memory[a] >> 8, memory[a] & 0xff}) {
                if (c == 0) {
                    return s.toString();
                }
                s.append((char) c);
            }
        }
        return s.toString();
    }

    /** Sets an option of the command line, e.g. type or password, while the stand-in runs; null removes it */
    public void setOption(String key, String value) {
        if (value == null) {
            options.remove(key);
        } else {
            options.put(key, value);
        }
        applyOptions();
    }

    /** @return the option of the command line, the fallback if it is not given */
    private String option(String key, String fallback) {
        return options.containsKey(key) ? options.get(key) : fallback;
    }

    public boolean isShutDown() {
        return shutDown;
    }

    public void run() {
        byte[] buffer = new byte[4096];
        int length = 0;
        try {
            while (true) {
                int n = port.read(buffer, length, buffer.length - length);
                if (n < 0) {
                    return;
                }
                length += n;
                int used;
                while (length > 0 && (used = handle(buffer, length)) > 0) {
                    System.arraycopy(buffer, used, buffer, 0, length - used);
                    length -= used;
                }
            }
        } catch (Exception ex) {
            System.out.println("stand-in: " + ex);
        }
    }

    /**
     * Answers the request at the start of the buffer
     *
     * @return the number of bytes used, 0 if the request is not complete yet
     */
    private int handle(byte[] b, int length) throws Exception {
        if (b[0] == 1) {
            int needed = b[1] == 0x10 ? (length > 6 ? 9 + (b[6] & 0xff) : Integer.MAX_VALUE) : 8;
            if (length < needed) {
                return 0;
            }
            if (crc(b, needed - 2) != ((b[needed - 2] & 0xff) | (b[needed - 1] & 0xff) << 8)) {
                return 1;
            }
            modbus(b);
            return needed;
        }
        String s = new String(b, 0, length, "ISO-8859-1");
        // A "+++" is answered with OK as soon as it arrives, with no guard time of silence before
        // and after it, as a Hayes modem needs before it leaves data mode.
        if (s.startsWith("+++")) {
            reply("\r\nOK\r\n");
            return 3;
        }
        if (Character.isLetter(s.charAt(0))) {
            int end = s.indexOf('\r');
            if (end < 0) {
                return 0;
            }
            at(s.substring(0, end));
            return end + 1;
        }
        return 1;
    }

    private void at(String command) throws Exception {
        System.out.println("stand-in: " + command);
        String c = command.toUpperCase();
        if (c.startsWith("ATD")) {
            if (!"none".equals(options.get("answer"))) {
                reply("\r\nCONNECT 9600\r\n");
            }
        } else if (c.equals("AT+CPIN?")) {
            reply("\r\n+CPIN: READY\r\n\r\nOK\r\n");
        } else if (c.equals("AT+COPS?")) {
            reply("\r\n+COPS: 0,0,\"Swisscom\"," + act + "\r\n\r\nOK\r\n");
        } else if (c.startsWith("AT+COPS=1,") && c.endsWith(",0")) {
            if (!"none".equals(options.get("switch"))) {
                act = "0";
            }
            reply("\r\nOK\r\n");
        } else if (c.startsWith("AT")) {
            reply("\r\nOK\r\n");
        } else {
            reply("\r\nERROR\r\n");
        }
    }

    private void modbus(byte[] b) throws Exception {
        int function = b[1];
        int ref = (b[2] & 0xff) << 8 | (b[3] & 0xff);
        int count = (b[4] & 0xff) << 8 | (b[5] & 0xff);
        if (function == 3 && ref >= LOG_FILE && options.containsKey("logs")
                && memory[CONTROL] >> 8 >= Integer.parseInt(options.get("logs"))) {
            send(new byte[] {1, (byte) 0x83, 2, 0, 0});
            return;
        }
        // Neither the register count nor ref + count is checked. A count above 127 wraps the byte
        // count in r[2], and a range past 0xFFFF throws, which ends run(). A Modbus device answers
        // these with exception 3 or 2 instead.
        if (function == 3) {
            updateClock();
            byte[] r = new byte[5 + 2 * count];
            r[0] = 1;
            r[1] = 3;
            r[2] = (byte) (2 * count);
            for (int i = 0; i < count; i++) {
                r[3 + 2 * i] = (byte) (memory[ref + i] >> 8);
                r[4 + 2 * i] = (byte) memory[ref + i];
            }
            send(r);
            return;
        }
        if (function != 0x10) {
            send(new byte[] {1, (byte) (function | 0x80), 1, 0, 0});
            return;
        }
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = (b[7 + 2 * i] & 0xff) << 8 | (b[8 + 2 * i] & 0xff);
        }
        if (!write(ref, values)) {
            send(new byte[] {1, (byte) 0x90, 3, 0, 0});
            return;
        }
        send(new byte[] {1, 0x10, b[2], b[3], b[4], b[5], 0, 0});
    }

    /**
     * Writes the registers and does what the device does on it
     *
     * @return false if the device refuses the values
     */
    private boolean write(int ref, int[] values) {
        System.arraycopy(values, 0, memory, ref, values.length);
        if (ref == PASSWORD) {
            authenticated = !options.containsKey("password") || getText(PASSWORD, 8).equals(options.get("password"));
            System.out.println("stand-in: password " + (authenticated ? "accepted" : "refused"));
            return authenticated;
        }
        if (ref == PIN_CHANGE) {
            String pins = getText(PIN_CHANGE, 6);
            if (pins.length() != 12 || !pins.startsWith(options.get("pin")) || !pins.substring(4, 8).equals(pins.substring(8))) {
                return false;
            }
            options.put("pin", pins.substring(4, 8));
            System.out.println("stand-in: PIN changed");
        } else if (ref == CLOCK) {
            try {
                clockOffset = new SimpleDateFormat("yyyyMMddHHmmss").parse(getText(CLOCK, 7).substring(0, 14)).getTime()
                        - System.currentTimeMillis();
            } catch (Exception ex) {
                return false;
            }
            System.out.println("stand-in: clock set to " + getText(CLOCK, 7));
        } else if (ref == CONTROL) {
            if ((memory[CONTROL] & 1) != 0) {
                providerList = PROVIDERS;
                writeStatusFile();
            }
            if ((memory[CONTROL] & 2) != 0) {
                shutDown = true;
                System.out.println("stand-in: shut down");
            }
            writeLogFile(memory[CONTROL] >> 8);
            memory[CONTROL] &= 0xff00;
        }
        return true;
    }

    private void updateClock() {
        memory[STATUS] = (memory[STATUS] & ~1) | (authenticated ? 0 : 1);
        putText(CLOCK, new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis() + clockOffset)));
    }

    private void writeStatusFile() {
        String type = options.get("type");
        Arrays.fill(memory, STATUS_FILE, CONFIGURATION_FILE, 0);
        putText(STATUS_FILE, "[Status]\r\nDeviceType=" + type + "\r\nDeviceIO=6I/4O\r\nVersionApplication="
                + option("version", "3.1") + "\r\n"
                + "VersionJVM=1.0\r\nVersionGSM=1.0\r\nVersionSPIOS=1.0\r\nVersionHardware=1.0\r\nSerialNumber=100042\r\n"
                + "SignalStrength=-67dBm\r\nProviderList=" + providerList + "\r\nErrorCodes="
                + option("errors", "0") + "\r\n");
    }

    private void writeLogFile(int n) {
        Arrays.fill(memory, LOG_FILE, memory.length, 0);
        putText(LOG_FILE, "Log file " + n + "\r\n10.12.2026 08:00:00 Input 1 on\r\n10.12.2026 08:05:00 Output 1 off\r\n");
    }

    /** Puts the text from address on, two characters a register, ending in NULs */
    private void putText(int address, String s) {
        for (int i = 0; i < s.length(); i += 2) {
            memory[address + i / 2] = (s.charAt(i) & 0xff) << 8 | (i + 1 < s.length() ? s.charAt(i + 1) & 0xff : 0);
        }
        memory[address + (s.length() + 1) / 2] = 0;
    }

    private void setBits(int address, String bits) {
        for (int i = 0; bits != null && i < bits.length(); i++) {
            memory[address + i / 16] &= ~(1 << (i % 16));
            if (bits.charAt(i) == '1') {
                memory[address + i / 16] |= 1 << (i % 16);
            }
        }
    }

    private void send(byte[] r) throws Exception {
        int crc = crc(r, r.length - 2);
        r[r.length - 2] = (byte) crc;
        r[r.length - 1] = (byte) (crc >> 8);
        port.write(r);
    }

    private void reply(String s) throws Exception {
        port.write(s.getBytes("ISO-8859-1"));
    }

    private static int crc(byte[] data, int length) {
        int crc = 0xffff;
        for (int i = 0; i < length; i++) {
            crc ^= data[i] & 0xff;
            for (int j = 0; j < 8; j++) {
                crc = (crc & 1) != 0 ? (crc >> 1) ^ 0xa001 : crc >> 1;
            }
        }
        return crc;
    }
}
