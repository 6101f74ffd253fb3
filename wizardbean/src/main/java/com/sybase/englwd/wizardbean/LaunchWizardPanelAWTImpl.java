/*
 * Adds no AWT behavior beyond the default panel implementation.
 */
package com.sybase.englwd.wizardbean;

import com.installshield.wizard.awt.DefaultAWTWizardPanelImpl;

public class LaunchWizardPanelAWTImpl extends DefaultAWTWizardPanelImpl
{
	
	public LaunchWizardPanelAWTImpl()
	{
	}
	
}
