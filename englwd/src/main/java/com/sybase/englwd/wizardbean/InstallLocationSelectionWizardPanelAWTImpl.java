/*
 * Shows the install locations from the owning panel as a column of check boxes under a label, then
 * hands the checked ones back to the panel on leaving. initialize builds one unchecked box per
 * location and must run before exiting, which reads those boxes.
 */
package com.sybase.englwd.wizardbean;

import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.awt.AWTText;
import com.installshield.wizard.awt.ColumnConstraints;
import com.installshield.wizard.awt.ColumnLayout;
import com.installshield.wizard.awt.DefaultAWTWizardPanelImpl;

import java.util.Vector;

import javax.swing.JCheckBox;

public class InstallLocationSelectionWizardPanelAWTImpl 
extends DefaultAWTWizardPanelImpl {
	private JCheckBox[] _jCheckBox;
	private AWTText _label;
    
    /**
     * The cast throws ClassCastException if this implementation is attached to any other panel
     * type.
     */
    private InstallLocationSelectionWizardPanel getILSWP() { 
      return (InstallLocationSelectionWizardPanel) 
    		  getPanel(); 
    }

    public void initialize(WizardBeanEvent event){
    	super.initialize(event);
    	String[] listOfInstallLocations = getILSWP().
			getListOfInstallLocations();
    	_label = new AWTText(resolveString(getILSWP().getLabel()),
    			2, false);
    	
        // An empty location list creates no boxes, so exiting reports an empty vector.
        _jCheckBox = new JCheckBox[listOfInstallLocations.length];
        for (int i = 0; i < listOfInstallLocations.length; i++){
        	_jCheckBox[i] = new JCheckBox(listOfInstallLocations[i]);
        	_jCheckBox[i].setOpaque(false);
        }
    	    
    	getContentPane().setLayout(new ColumnLayout());
    	getContentPane().add(_label, 
    			ColumnConstraints.createLeftAlign());
    	for (int t = 0; t<_jCheckBox.length; t++){
    		getContentPane().add(_jCheckBox[t],
    			ColumnConstraints.createLeftAlign());
    	}
	    getContentPane().validate();
    }
    
    public void exiting(WizardBeanEvent event){
        Vector selected = new Vector();
        for (int t = 0; t<_jCheckBox.length; t++){
            if (_jCheckBox[t].isSelected()){
                // Each box's text is its location string, so the vector holds the original
                // locations in list order.
                selected.addElement(_jCheckBox[t].getText());
            }
        }
        // The selection reaches the panel before super.exiting runs.
        getILSWP().updateSelectedLocations(selected);
        super.exiting(event);
    }
}
