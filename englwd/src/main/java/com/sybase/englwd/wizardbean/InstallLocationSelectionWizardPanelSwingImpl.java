/*
 * Builds a wizard panel that shows a label and one check box per install location supplied by the
 * owning panel bean, then reports which ones were checked. initialize must run first: it reads the
 * location list, creates the label and check boxes, and stacks them in a single left-aligned
 * column. On exiting, the text of each selected check box is collected in display order and handed
 * to updateSelectedLocations before the base class exit runs. entering does nothing, so the check
 * boxes keep whatever state they already had.
 */
package com.sybase.englwd.wizardbean;

import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.awt.ColumnConstraints;
import com.installshield.wizard.awt.ColumnLayout;
import com.installshield.wizard.swing.DefaultSwingWizardPanelImpl;
import com.installshield.wizard.swing.SwingText;
import com.installshield.wizard.swing.SwingWizardUI;

import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;

public class InstallLocationSelectionWizardPanelSwingImpl
    extends DefaultSwingWizardPanelImpl
    {
        private SwingText _label;
        private JCheckBox[] _jCheckBox;
        
        /**
         * Casts the generic panel bean to its concrete type; every other method gets its data and
         * sends its results through this cast.
         */
        private InstallLocationSelectionWizardPanel getILSWP()
        {
            return (InstallLocationSelectionWizardPanel) getPanel();
        }

        public void initialize( WizardBeanEvent evt )
        {
            super.initialize(evt);
            
            // get the strings that will be presented 
            String[] result = getILSWP().getListOfInstallLocations();
            
            // use the wizard frame as root frame for JOptionPane
            JOptionPane.setRootFrame( ((SwingWizardUI)super.getWizard().getUI()).getFrame() );

            // create an instance of SwingText with the initialized strings
            _label = new SwingText(resolveString(getILSWP().getLabel()), 1, false);
            
            // create a JCheckBox for each element
            _jCheckBox  =  new JCheckBox[ result.length ];
        
            // Each check box shows the location string itself, and exiting sends back that same
            // text, so the returned values match the strings from getListOfInstallLocations.
            for ( int n = 0; n < result.length; n++)
            {
                _jCheckBox[n] = new JCheckBox(result[n]);
            }

            // set layout
            getContentPane().setLayout( new ColumnLayout() );
            
            // add instances to panel
            getContentPane().add(_label , ColumnConstraints.createLeftAlign() );
            
            for (int k = 0; k < _jCheckBox.length; k++)
                getContentPane().add(_jCheckBox [k], ColumnConstraints.createLeftAlign());
                
            // Validating after all components are added makes the column layout place them before
            // the panel is shown.
            getContentPane().validate();
        }

        public void entering( WizardBeanEvent evt )
        { }

        public void exiting( WizardBeanEvent evt )
        {
            Vector result = new Vector();
            
            // collect the texts of all selected check boxes
            for (int m = 0; m < _jCheckBox.length; m++)
            {
                if (_jCheckBox[m].isSelected())
                    result.addElement(_jCheckBox[m].getText());
            }

            // Selected locations are passed on before the base exit runs; if nothing is checked,
            // the vector is empty.
            getILSWP().updateSelectedLocations( result );
            super.exiting(evt);   
        }

    }
