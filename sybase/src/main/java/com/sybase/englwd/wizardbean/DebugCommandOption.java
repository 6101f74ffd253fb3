package com.sybase.englwd.wizardbean;

import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.CommandLineBean;
import com.installshield.wizard.CommandLineOption;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardLog;
import com.installshield.wizard.service.WizardServices;

/**
* 
*  Startup bean handling the "debug" command line option.
*  
*/

public class DebugCommandOption extends CommandLineBean
{
// return the option that we'll recognize
	public CommandLineOption getOption () {
		return new CommandLineOption ("debug");
	}

// execute is called when our option is found.  So we'll enable logging and just return.
	public boolean execute (Wizard wizard, String[] args) {
		try {
			WizardServices ws = wizard.getServices();
			WizardLog wl = ws.getWizardLog ();
			ws.logEvent (this, "dbg", "Installer is running in DEBUG mode");
			wl.setAllEventsLogged (true);
			// This is the same property and value that LogFileWizardOption sets when it logs all
			// events.
			System.setProperty ("sis.log.level", "debug");
				// if we're here, the top level PC has been constructed, but not loaded.
				// Make sure to add the "active" property so the correct stuff is loaded
			ProductService service =
				(ProductService)ws.getService( "productService" );
			// Marks the EAServerDebug bean in /product.xml as active. A ServiceException from the
			// lookup or from this call is ignored without any log entry.
			service.setRetainedProductBeanProperty(
						"/product.xml", "EAServerDebug", "active", "true"
			);
		} catch (ServiceException se){
		}catch (Exception e){
			e.printStackTrace ();
		}
		// Returns true whether or not the steps above succeeded.
		return true;
	}
}
