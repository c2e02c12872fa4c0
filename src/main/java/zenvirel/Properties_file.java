/*
 * Holds the application's settings in a java.util.Properties, loaded from an XML file in the
 * user's home directory through ReadXMLFile and saved through WriteXMLFile. Construction loads the
 * file, and if it cannot be read, defaults are filled in and written back. A missing version, or
 * version 0.4 to 0.6, triggers a reload that stamps version 0.7 and saves again. Callers then read
 * and change single values with get_prop and set_prop, but changes reach disk only when write_file
 * is called.
 */
package zenvirel;

import java.io.IOException;
import java.util.Properties;

public class Properties_file {
	
	Properties prop = new Properties();
	
	static String homeDir = System.getProperty("user.home");
	public static String macfilepath=homeDir + "/gmittooksettings" + ".xml";
	public static String windowsfilepath=homeDir + "/gmittooksettings" + ".xml";

	Properties_file(){
		update_prop();
		// Settings from older versions get their version number brought up to date
		if (prop.getProperty("version") == null || prop.getProperty("version").equals("0.6") || prop.getProperty("version").equals("0.5") || prop.getProperty("version").equals("0.4")) update_file();

	}
	
	public void update_prop(){
		if (OSDetector.isWindows()){
			try {
	    		prop = ReadXMLFile.ReadSimplePropertiesfromXML(windowsfilepath);
	    	} catch (Exception e) {
	    		// Defaults are set on the current prop object before saving, so a failed read
	    		// leaves a freshly written default file for the next start.
	    		initialise_prop();
	    		write_file();
	    		e.printStackTrace();}
    	}
    	else {
    		try {
        		prop = ReadXMLFile.ReadSimplePropertiesfromXML(macfilepath);
        	} catch (Exception e) {
        		initialise_prop();
        		write_file();
        		e.printStackTrace();}
    	}

	}
	
	public String get_prop(String propname) {
		return prop.getProperty(propname);
	}
	
	public Properties get_all_prop() {
		return prop;
	}
	
	public void set_prop(String propname, String propvalue) {
		prop.setProperty(propname, propvalue);
	}

	public void write_file(){
		if (OSDetector.isWindows()){
			try {
				WriteXMLFile.WriteSimplePropertiestoXML(windowsfilepath,"Zenvirel",prop);
			} catch (IOException e) {
				e.printStackTrace();}
		} else {
			try {
				WriteXMLFile.WriteSimplePropertiestoXML(macfilepath,"Zenvirel",prop);
			} catch (IOException e) {
				e.printStackTrace();}
		}
	}
	
	public void initialise_prop() {
		prop.setProperty("SavedAccessToken", "");
		prop.setProperty("SavedAccessTokenSecret", "");
		prop.setProperty("mailenabled", "false");
		prop.setProperty("user", "");
		prop.setProperty("baseurl", "http://mail.google.com");
		prop.setProperty("refresh", "15");
		prop.setProperty("pass", "");
		prop.setProperty("host", "imap.gmail.com");
		prop.setProperty("friendsdisabled", "true");
		prop.setProperty("facebookenabled", "false");
		prop.setProperty("facebookcode", "");
		prop.setProperty("facebooktoken", "");
		prop.setProperty("facebookid", "YOUR_FACEBOOK_APP_ID");
		prop.setProperty("facebooksecret", "YOUR_FACEBOOK_APP_SECRET");
		prop.setProperty("newVersionMessage", "You will need to re-authenticate with facebook as the permissions Zenvirel requires has changed.");
		prop.setProperty("newVersionMessageShown", "Done");
		prop.setProperty("autostartup", "true");
		prop.setProperty("ssl", "false");
		
		prop.setProperty("feedlength", "40");
		prop.setProperty("version","0.7");
	}

	/**
	 * Only the version key changes; every other loaded setting is kept as it was read.
	 */
	public void clear_prop(){		
		prop.setProperty("version","0.7");
	}
	
	/**
	 * Re-reading first means the version stamp is applied to the file's current contents, rather
	 * than to whatever prop already held, before saving.
	 */
	public void update_file(){
		update_prop();
		clear_prop();
		write_file();
	}

}
