package com.sybase.englwd.wizardbean;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;

import java.net.InetAddress;

import org.apache.log4j.Logger;

/**
 * GetHostNameIP Wizard Bean for ISMA
 * 
 * provides hostname and IP for next gen installer
 */

public class GetHostNameIP extends WizardAction
{
	// Log4j
   	public final static Logger LOG = Logger.getLogger(GetHostNameIP.class);
	
	// Default constructor
	public GetHostNameIP()
	{}
	
	/**
	 * Stores the local hostname and IP in the system properties
	 * localhost.name and localhost.IP.
	 */
	public void execute (WizardBeanEvent event) {
		LOG.debug("execute method");
		// set hostname and IP System.set Properties
		try{
			// inetAddress to get ip and hostname
			System.setProperty ("localhost.name", InetAddress.getLocalHost ().getHostName ());
			// This is a second lookup. If the first lookup throws, neither property is set. If
			// only this one throws, localhost.name is set but localhost.IP is not.
			System.setProperty ("localhost.IP", InetAddress.getLocalHost ().getHostAddress ());
			LOG.debug("The hostname is " + System.getProperty("localhost.name") + "and the IP is " +
				System.getProperty("localhost.IP"));
		}catch (Exception e) {
			e.printStackTrace ();
		}
	}

	/**
	 * This method builds the bean and adds the log4j package to the installer.
	 */
	public void build (WizardBuilderSupport support) {
		try {
			// Put the log4j jar files
			support.putPackage ("org.apache.log4j", true );
		} catch (Exception e){
			e.printStackTrace ();
		}
	}
}
