/*
 * Logs a debug message and then sets the wizard services value "overwriteJVM" to "yes" whenever
 * this action runs.
 */
package com.sybase.englwd.wizardbean;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

public class SetOverwriteJVM extends WizardAction
{
	
	public void execute(WizardBeanEvent event)
	{
		logEvent(this,"dbg","Setting -G overwriteJVM to yes");
		getServices().setValue("overwriteJVM", "yes");
	}

}
