/*
 * Shows the panel's label as a checkbox and copies the checkbox state into the launch flag of
 * LaunchWizardPanel each time the panel is left.
 */
package com.sybase.englwd.wizardbean;

import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.awt.ColumnConstraints;
import com.installshield.wizard.awt.ColumnLayout;
import com.installshield.wizard.swing.DefaultSwingWizardPanelImpl;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class LaunchWizardPanelSwingImpl extends DefaultSwingWizardPanelImpl {
	
	private JCheckBox _checkbox;
	
	private LaunchWizardPanel getLWP() {
		// The cast throws if this impl is attached to a panel that is not a LaunchWizardPanel.
		return (LaunchWizardPanel)getPanel();
	}
	
	public LaunchWizardPanelSwingImpl() {
	}
	
	public void initialize( WizardBeanEvent evt ) {
		super.initialize(evt);

		// Ticked by default, so leaving the panel without touching it turns launching on.
		_checkbox = new JCheckBox(getLWP().getLabel(), true);

		// The five empty panels fill the column above the checkbox and push it down to sixth
		// place.
		getContentPane().setLayout(new ColumnLayout());
		getContentPane().add(new JPanel(), ColumnConstraints.createHorizontalFill());
		getContentPane().add(new JPanel(), ColumnConstraints.createHorizontalFill());
		getContentPane().add(new JPanel(), ColumnConstraints.createHorizontalFill());
		getContentPane().add(new JPanel(), ColumnConstraints.createHorizontalFill());
		getContentPane().add(new JPanel(), ColumnConstraints.createHorizontalFill());
		getContentPane().add(_checkbox, ColumnConstraints.createHorizontalFill());
		getContentPane().validate();
	}

	public void exiting( WizardBeanEvent evt )	{
		super.exiting(evt);		
		// The flag follows the box each time the panel is left.
		getLWP().setLaunchProcess(_checkbox.isSelected());
	}
}
