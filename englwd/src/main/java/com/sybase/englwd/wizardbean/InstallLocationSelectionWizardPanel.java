/*
 * Acts as an installer wizard panel that lets entry proceed only when a location list file exists,
 * loads its lines into _listOfInstallLocations, and writes _selectedInstallLocations to a second
 * file. The views call updateSelectedLocations to set the selection, and queryExit writes it out.
 * A run without user interaction goes through execute, which selects the whole list. Both paths
 * are resolved with resolveString on every use.
 */
package com.sybase.englwd.wizardbean;

import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.WizardPanel;
import com.installshield.wizard.service.file.FileService;

import java.io.File;
import java.util.Vector;

/**
 * Reads candidate install locations, one per line, from _installLocationFile and writes the chosen
 * ones, one per line, to _selectedLocationsFile.
 */
public class InstallLocationSelectionWizardPanel extends WizardPanel {
    private String _installLocationFile;
    private String _selectedLocationsFile;
    private String _label;
    /**
     * Starts as an empty array, so getListOfInstallLocations never returns null, even before a
     * read or after a failed one.
     */
    private String[] _listOfInstallLocations = new String[0];
    /**
     * Stays null until updateSelectedLocations or execute assigns it.
     */
    private String[] _selectedInstallLocations;
    private FileService _fileService;

    public void build(WizardBuilderSupport builder) {
            // One try covers all three registrations, so an exception on one skips those after it,
            // and the exception is only printed.
            try{
                    builder.putClass("com.sybase.englwd.wizardbean.InstallLocationSelectionWizardPanelSwingImpl");
                    builder.putClass("com.sybase.englwd.wizardbean.InstallLocationSelectionWizardPanelConsoleImpl");
                    builder.putClass("com.sybase.englwd.wizardbean.InstallLocationSelectionWizardPanelAWTImpl");
            } catch (Exception e){
                    e.printStackTrace();
            }
    }
    
    public boolean queryEnter(WizardBeanEvent event)
    { 
        File f = new File(resolveString(_installLocationFile));
        // Entry is refused when the location list file does not exist.
        if (!f.exists()){
            logEvent(this, "err", "ERROR:(file does not exist) " 
                     + resolveString(_installLocationFile));
            
            return false;
        }
        
        // This runs on every entry, so returning to the panel reloads the file. A failed read only
        // logs, and entry still goes ahead with the previous list.
        readListOfInstallLocations();
        
        return super.queryEnter(event);
    }

    /**
     * Without user interaction, every listed location counts as selected.
     */
    public void execute(WizardBeanEvent event) {
        // Nothing checks that the file exists here, so a failed read leaves the old list, which
        // starts empty, and that list is what gets written.
        this.readListOfInstallLocations();
        // Both fields refer to the same array.
        _selectedInstallLocations = _listOfInstallLocations;        
        writeListOfSelectedLocations();        
    }
    
    public boolean queryExit(WizardBeanEvent event){
        // Runs on every exit, so the file holds the last selection passed to
        // updateSelectedLocations.
        writeListOfSelectedLocations();
        // A failed write is only logged inside writeListOfSelectedLocations, so it does not block
        // the exit.
        return super.queryExit(event);
    }
    
    private void readListOfInstallLocations(){
        try{
            // The service is fetched again on each call, so the cached field is only a holder.
            _fileService = (FileService) getService("fileService");
            // If this throws, the assignment never happens and the field keeps its earlier value.
            _listOfInstallLocations = _fileService.readAsciiFile(resolveString(_installLocationFile));              
        } catch (Exception e){
            logEvent(this, "err", "Error reading file: " +
                     resolveString(_installLocationFile));
            e.printStackTrace();
        }
    }
   
    private void writeListOfSelectedLocations(){
        try {
            _fileService = (FileService) getService("fileService");
            _fileService.createAsciiFile(
                    resolveString(_selectedLocationsFile), 
                    _selectedInstallLocations);
        } catch (Exception e){
            logEvent(this, "err", "Error writing file: " + 
                     resolveString(_selectedLocationsFile));
            e.printStackTrace();
        }
    }
    
    public String getInstallLocationFile(){
        return _installLocationFile;
    }
    
    public void setInstallLocationFile(String installLocationFile){
        _installLocationFile = installLocationFile;
    }
    
    public String getSelectedLocationsFile(){
        return _selectedLocationsFile;
    }
    
    public void setSelectedLocationsFile(String locationsFile){
        _selectedLocationsFile = locationsFile;
    }
    
    public String getLabel(){
        return _label;
    }
    
    public void setLabel(String label){
        this._label = label;
    }
    
    public String [] getListOfInstallLocations(){
        return _listOfInstallLocations;
    }
    
 
	/**
	 * Used by the AWT view. copyInto fills a new array in Vector order.
	 */
	public void updateSelectedLocations(Vector selectedLocations){
	        // The array is sized to the Vector; three entries give a three-element array. A
	        // non-String element makes copyInto throw ArrayStoreException.
	        this._selectedInstallLocations = new String[selectedLocations.size()];
	        selectedLocations.copyInto(_selectedInstallLocations);
	}	
    
        public void updateSelectedLocations (String[] selectedLocations){
	        // This keeps the caller's array.
	        this._selectedInstallLocations = selectedLocations;
	}
}
