/*
 * Finds an install.properties file for the current operating system, reads its property names and
 * writes them, one per line, to a configurable output file. On Windows the path is built from two
 * registry values under the profile list key; on other systems a fixed path is used. execute runs
 * the whole sequence, and build declares the file and registry services it needs. The output path
 * is set through setOutputFile and resolved for variables just before writing. Any failure while
 * locating, reading or writing is logged and stops the remaining steps.
 */
package com.sybase.englwd.wizardbean;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.file.FileService;

import java.io.FileInputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

public class ReadIBMInstallFile extends WizardAction {
	
	private String _installProperties = "";
	private Properties _ibmProperties = new Properties();
	/**
	 * Output file path; it may contain variables, and getLocations resolves them and stores the
	 * result back here, so getOutputFile returns the resolved path afterwards.
	 */
	public String _rfeConfigFile = "";
	private static final String WINDOWSUSERSPROFILESKEY = "SOFTWARE\\Microsoft\\Windows NT\\CurrentVersion\\ProfileList";
	private static final String ALLUSERSPROFILESVALUE = "AllUsersProfile";
	private static final String PROFILESDIRECTORYVALUE = "ProfilesDirectory";
	/**
	 * Static, so the detected OS name is shared by all instances and replaced on each run.
	 */
	private static String _osType = "";

	public void execute(WizardBeanEvent event) {
		
	     try {
			getLocations();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void getLocations() throws Exception {
		 
		 try {
			FileService fileService = (FileService)getService("fileService");  
			Vector names = new Vector();
		 

            _osType = System.getProperty("os.name");
            
            logEvent(this, "dbg", "Operating System is " + _osType);
            
			
            if (_osType.startsWith("Windows"))
	   		{
   	            Win32RegistryService regserv = (Win32RegistryService)getService("win32RegistryService"); 
   	  
   	            // Example: a profiles directory of C:\Users and an all-users value of ProgramData
   	            // give a path under C:\Users\ProgramData\Application Data that ends in
   	            // MQSI\install.properties.
   	            String profilesDirectory = regserv.getStringValue(4, WINDOWSUSERSPROFILESKEY, PROFILESDIRECTORYVALUE, true);
    			String allUsersProfile = regserv.getStringValue(4, WINDOWSUSERSPROFILESKEY, ALLUSERSPROFILESVALUE, true);
    			_installProperties = profilesDirectory + "\\" + allUsersProfile + "\\Application Data\\IBM\\" + "MQSI" + "\\install.properties";
	   		}
			else
			{
	            _installProperties = "/var/mqsi/install.properties";
			}
            
 
 			logEvent(this, "dbg", "IBM install file: " + _installProperties);
 			
 			_rfeConfigFile = resolveString(_rfeConfigFile); 
 		 
            // A missing file throws here and is caught below, so no output file is created.
            FileInputStream in = new FileInputStream(_installProperties);
            
            // Using load method to read the data from input stream
            try {
                _ibmProperties.load(in);
            } finally {
                in.close();
            }
            
            // Using the propertyNames() method to get the set of all property's name and 
            // store result in Enumeration
            Enumeration propertyNames = _ibmProperties.propertyNames();            
             
            // Only property names are kept and their values are ignored; the enumeration order is
            // not guaranteed to match the order of lines in the file.
            while(propertyNames.hasMoreElements())
            {
                names.add(propertyNames.nextElement());
            }

            // copy the property names into an array and log each one
            String[] endResult= new String[names.size()];
            for(int i=0;i<names.size();i++)
            {
              endResult[i]=(String)names.elementAt(i);
    		  logEvent(this, "dbg", "WBI 6.0 to upgrade : " + endResult[i]);

            }
                  
            logEvent(this, "dbg", "Creating RF41 install file: " + _rfeConfigFile);
            
            // Each collected name becomes one line of the output file at the resolved path.
            fileService.createAsciiFile(_rfeConfigFile, endResult);
             
		 }catch (Exception e) {
			logEvent(this, "dbg", e.getMessage());
		 }
	}
	 
	/**
	 * Declaring both services at build time makes them available to getService when the action
	 * runs.
	 */
	public void build(WizardBuilderSupport support)
	{
	    try {
	        support.putRequiredService("fileService");
	        support.putRequiredService("win32RegistryService");
	    } catch (Exception e){
	    	e.printStackTrace();
	    }
	}
	public String getOutputFile() {
		return _rfeConfigFile;
	}
	public void setOutputFile(String outputFile) {
		_rfeConfigFile = outputFile;
	}
}
