/*
 * Gives the console wizard the default panel interaction unchanged, since consoleInteraction only
 * delegates to its superclass.
 */
package com.sybase.englwd.wizardbean;

import com.installshield.util.TTYDisplay;
import com.installshield.wizard.console.DefaultConsoleWizardPanelImpl;

public class LaunchWizardPanelConsoleImpl extends DefaultConsoleWizardPanelImpl
{
	
	public LaunchWizardPanelConsoleImpl()
	{
	}

	protected void consoleInteraction( TTYDisplay ttyDisplay )
	{
		super.consoleInteraction(ttyDisplay);
	}
}
