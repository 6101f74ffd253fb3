package com.sybase.englwd.wizardbean;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBuilderSupport;

/**
*
* AddCommandLineOptions.java
* 
* This wizard bean is only designed to be run at build time
*/

public class AddCommandLineOptions extends WizardAction
{

	public void build (WizardBuilderSupport support) {
		try {
			 // Packages DebugCommandOption into the installer. If this throws, the trace is
			 // printed and the startup bean below is still added.
			 support.putClass ("com.sybase.englwd.wizardbean.DebugCommandOption");
		}catch (Exception e){
			e.printStackTrace ();
		}

// add our beans to the wizard.  We don't actually run at build-time, we're just a
// helper that adds the actual bean we want to the wizard...
		getWizard ().addStartupBean (new DebugCommandOption ());
	}
}
