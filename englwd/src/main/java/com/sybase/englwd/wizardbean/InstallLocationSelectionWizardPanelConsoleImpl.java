/*
 * Text-mode twin of the check-box page: it offers the panel's locations as a multi-select console
 * choice and passes the chosen items back to the panel.
 */
package com.sybase.englwd.wizardbean;

import com.installshield.util.TTYDisplay;
import com.installshield.wizard.console.ConsoleChoice;
import com.installshield.wizard.console.DefaultConsoleWizardPanelImpl;

public class InstallLocationSelectionWizardPanelConsoleImpl 
extends DefaultConsoleWizardPanelImpl {
    
  protected void consoleInteraction(TTYDisplay display){
     ConsoleChoice choice = new ConsoleChoice();

     // Without multi-select, the user could pick only one location.
     choice.setMultiSelect(true);
     choice.setOptions(getILSWP().getListOfInstallLocations());
     choice.setCaption(resolveString(getILSWP().getLabel()));
     choice.consoleInteraction( display );
     getILSWP().updateSelectedLocations(choice.getSelectedItems());
  }
  
  private InstallLocationSelectionWizardPanel getILSWP() { 
    return (InstallLocationSelectionWizardPanel)getPanel(); 
  }
}
