/*
 * Holds the application's fixed branding text, image paths, device model names, default
 * configuration values, browser-launch strings and title colour as static constants. The arrays
 * DEVICE_TYPES and DEVICE_NAMES are read in parallel by getDeviceNameFromType, which turns a
 * device type string into the display name at the same index.
 */
package garrotro.fastsmsset.brand;

import java.awt.Color;

public class BrandContainer
{
    // images
    public static final String APP_IMAGE = "brand/garrotro.png";
    public static final String COMPANY_LOGO = "brand/GarrotroReleco_rgb.png";
    public static final String COMPANY_IMAGE = "brand/Garrotro AG.jpg";
    
    public static final String DISPLAYED_VERSION = "4.0.0";
    public static final String DATE_OF_RELEASE = "01." + "05." + "2015 ";

    public static final String DEFAULT_SAVE_TEXT = "SMS Relay configuration";
    public static final String LOG_SAVE_TEXT = "SMS Relay log file";
    public static final String DEVICE_NAME_CMS = "CMS-10";
    public static final String DEVICE_NAME_CMSAD = "CMS-10AD";
    public static final String DEVICE_NAME_CMSF = "CMS-10F";
    public static final String DEVICE_NAME_CMSADF = "CMS-10ADF";
    public static final String DEVICE_NAME_CMSACDF = "CMS-10ACDF";
    
    // texts
    public static final String APP_NAME = "FastSMSSet";
    public static final String COMPANY_NAME = "Acme AG";
    public static final String COPYRIGHT_STRING = "Copyright " + '\u00A9' + " ";
    public static final String EMAIL = "Email: " ;
    public static final String COMPANY_EMAIL = "info@acme.example";
    public static final String URL = "Website: ";
    public static final String LINK = "Link";
    public static final String LICENSE = "License";
    public static final String REGISTER = "Register:";
    public static final String CONFIG_SERVER = "SMS-Relay Webserver:";
    public static final String COMPANY_URL = "www.acme.example";
    public static final String WEB_SERVER_URL = "www.relay-server.example";
    public static final String LICENSE_URL = "www.creativecommons.org/licenses/by-nd/3.0/";
    
    //credits
    public static final String CREDIT_TEXT = "Credits: Icons by Acme & VisualPharm";
    public static final String CREDIT_URL = "www.visualpharm.com";
    
    // register urls
    public static final String REGISTER_URL_DE = "www.acme.example/smsrelais/d/regform.asp";
    public static final String REGISTER_URL_FR = "www.acme.example/smsrelais/f/regform.asp";
    public static final String REGISTER_URL_EN = "www.acme.example/smsrelais/e/regform.asp";
    public static final String REGISTER_URL_TEXT = "Register FastSMSSet on www.acme.example";
    
    /**
     * Ends with a space so that a target built from CALL_BROWSER_WEB or CALL_BROWSER_EMAIL plus an
     * address can be appended as the command's argument.
     */
    public static final String CALL_BROWSER_COMMAND = "rundll32 url.dll,FileProtocolHandler ";
    public static final String CALL_BROWSER_WEB = "http://";
    public static final String CALL_BROWSER_EMAIL = "mailto:";
    
    // default values
    public static final String DEFAULT_DESCRIPTION = "SMS Relay";
    public static final String DEFAULT_ACCESS_PWD = "admin";
    public static final String DEFAULT_REMOTE_INQUIRY_KEY = "?#all";
    public static final String DEFAULT_PERIODIC_MESSAGE = "Acme SMS Relay is still alive!";
    public static final String DEFAULT_STARTUP_MESSAGE = "Acme SMS Relay started!";
    public static final String DEFAULT_POWERFAILER_MESSAGE = "Acme SMS Relay power fail!";
    public static final String DEFAULT_PHONE_NUMBER = "+41000000000";
    public static final String DEFAULT_CONFIRMATION_KEY = "OK";
    /**
     * The %d placeholder takes an integer when formatted, so String.format with 3 gives "3#1", and
     * the OFF key below gives "3#0".
     */
    public static final String DEFAULT_ON_INSTRUCTION_KEY = "%d#1";
    public static final String DEFAULT_OFF_INSTRUCTION_KEY = "%d#0";
    /**
     * Formatted the same way, 2 gives "Level on I2?".
     */
    public static final String DEFAULT_INPUT_INQUIRY_KEY = "Level on I%d?";
    
    // style constants
    public static final Color TITLE_FIELD_BACKGROUND = new Color(0x00, 0x33, 0x99);
    
    // printing
    public static final String PRINT_APP_TEXT = "FastSMSSet Configuration Data";
    public static final String PRINT_COPYRIGHT_TEXT = "Copyright " + '\u00A9' + " Acme AG 2007";
    
    //device types
    
    public static final String DEVICE_TYPE_CMSD   = "CMS-10";
    public static final String DEVICE_TYPE_CMSAD   = "CMS-10AD";
    public static final String DEVICE_TYPE_CMSDF  = "CMS-10F";
    public static final String DEVICE_TYPE_CMSADF  = "CMS-10ADF";
    public static final String DEVICE_TYPE_CMSACDF = "CMS-10ACDF";
    /**
     * Index-aligned with DEVICE_NAMES: getDeviceNameFromType uses the position found here to read
     * the name there, so both arrays must keep the same order and length. As written both hold
     * five entries with equal strings at each index.
     */
    public static String[] DEVICE_TYPES =
        {
            DEVICE_TYPE_CMSD,
            DEVICE_TYPE_CMSAD,
            DEVICE_TYPE_CMSDF,
            DEVICE_TYPE_CMSADF,
            DEVICE_TYPE_CMSACDF};
               
    public static String[] DEVICE_NAMES =
        {
            DEVICE_NAME_CMS,
            DEVICE_NAME_CMSAD,
            DEVICE_NAME_CMSF,
            DEVICE_NAME_CMSADF, 
            DEVICE_NAME_CMSACDF};
    
    /**
     * Linear search for an exact, case-sensitive match; when nothing matches, the first name is
     * returned. For example, "CMS-10F" matches index 2 and returns "CMS-10F", while "XYZ" returns
     * "CMS-10". A null argument throws NullPointerException on the first equals call.
     */
    public static String getDeviceNameFromType(String newDeviceType)
    {
        String s = DEVICE_NAMES[0];
        for (int i = 0; i < DEVICE_TYPES.length; i++)
        {
            if (newDeviceType.equals(DEVICE_TYPES[i]))
            {
                s =DEVICE_NAMES[i];
                break;
            }
        }
        return s;
    }
}
