/*
 * Runs one file or directory operation, picked by the action code, when the wizard step executes.
 * execute calls performAction, which looks up the file service and dispatches on _action to one
 * private helper. Each helper reads _sourceFile and _destinationFile and resolves them with
 * resolveString at the moment it runs, so set them before execute. Only the delete-file action
 * walks every source entry; the others use index 0. Helper failures are logged and printed, not
 * thrown to the wizard.
 */
package com.sybase.englwd.wizardbean;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.File;

public class FilesActionWizard extends WizardAction{
    /**
     * These are the codes setAction expects; a value matching none of them falls through the
     * switch, so only the start message is logged.
     */
    public static  final int COPY_FILE = 1;
    public static  final int MOVE_FILE = 2;
    public static  final int DELETE_FILE = 3;
    public static  final int MAKE_DIR = 4;
    public static  final int COPY_DIR = 5;
    public static  final int DELETE_DIR = 6;
    public static  final int MOVE_DIR = 7;

    /**
     * Holds source paths that may contain variables for resolveString; any action other than
     * DELETE_FILE reads only index 0, so it needs at least one entry.
     */
    private String[] _sourceFile = new String[0];
    /**
     * Only the copy and move actions read this target path.
     */
    private String _destinationFile = "";
    private int _action = COPY_FILE;
    private FileService _fileService;

    private void copyFile(){
        
        try {
            logEvent(this, "dbg", 
                     "Copying File: " + resolveString(_sourceFile[0]) + " to " 
                     + resolveString(_destinationFile));
            _fileService.copyFile(resolveString(_sourceFile[0]), 
                                      resolveString(_destinationFile), true);
        } catch (Exception e){           
            logEvent(this, "ERROR", "Error copying file: " +  e.getMessage());	
            e.printStackTrace();
        }
    }
    
    private void moveFile(){
        try {
            logEvent(this, "dbg", 
                     "Moving File: " + resolveString(_sourceFile[0]) + " to " 
                     + resolveString(_destinationFile));
            _fileService.moveFile(resolveString(_sourceFile[0]), 
                                      resolveString(_destinationFile), true);
        } catch (Exception e){           
            logEvent(this, "ERROR", "Error moving file: " +  e.getMessage());
            e.printStackTrace();
        }
    }
    
    private void deleteFile(){
        try {
            for (int i = 0; i<_sourceFile.length;i++){
                // A missing file is logged and skipped so the loop goes on, but a ServiceException
                // leaves the loop and the remaining entries are not deleted.
                if (_fileService.fileExists(resolveString(_sourceFile[i]))){
                    logEvent(this, "dbg", "Deleting File: " +
                             resolveString(_sourceFile[i]));
                    _fileService.deleteFile(resolveString(_sourceFile[i]));
                } else {
                    logEvent(this, "dbg", "Unable to Delete File: " 
                             + resolveString(_sourceFile[i]) + " (file does not exist)");
                }
            }
                 
        } catch (Exception e){
            logEvent(this, "ERROR", "Error deleting file: " +  e.getMessage());
            e.printStackTrace();
        }
    }
    
    private void makeDirectory(){
        // Works through java.io.File rather than the file service; mkdirs also creates any missing
        // parent directories.
        File dir = new File(resolveString(_sourceFile[0]));
        if (dir.exists()){
            logEvent(this, "dbg", resolveString(_sourceFile[0]) + 
                     " Exists. NOT creating directory");
        } else {
            logEvent(this, "dbg", "Creating directory: " + 
                     resolveString(_sourceFile[0]));
            dir.mkdirs();
        }
    }
    
    // Returns false when the copy failed.
    private boolean copyDirectory(){
        // If the source is missing or is not a directory, nothing is copied and the method still
        // returns true; in a move, deleteDirectory then repeats the same check and deletes
        // nothing.
        try {
            if (_fileService.fileExists(
                resolveString(_sourceFile[0])) && 
                _fileService.isDirectory(
                resolveString(_sourceFile[0]))){
                _fileService.copyDirectory(
                    resolveString(_sourceFile[0]),
                    resolveString(_destinationFile), 
                    true, true);
            }
        } catch (ServiceException se){
			logEvent(this, "ERROR", "Error copying directory " + se.getMessage());
			se.printStackTrace();
			return false;
        }
        return true;
    }
    
    private void deleteDirectory(){
        // The same existence and directory test as in copyDirectory guards the delete, so a
        // missing source only does nothing.
        try {
            if (_fileService.fileExists(
                resolveString(_sourceFile[0])) && 
                _fileService.isDirectory(
                resolveString(_sourceFile[0]))){
                _fileService.deleteDirectory(
                    resolveString(_sourceFile[0]), 
                    false, true);
            }
        } catch (ServiceException se){
			logEvent(this, "ERROR", "Error deleting directory " + se.getMessage());
			se.printStackTrace();
        }
    }
    
    private void moveDirectory(){
         // copyDirectory reports its own ServiceException, and a failed copy keeps the source.
         if (copyDirectory())
             deleteDirectory();
    }
        
    public void build (WizardBuilderSupport support){
    }
    
    private void performAction(){
        logEvent(this, "dbg", "Starting FilesActionWizard");
        try {
            // If the lookup fails, the exception is only printed and the switch still runs.
            _fileService = (FileService) getService("fileService");
        } catch (ServiceException e){
            e.printStackTrace();
        } 
       
        switch (_action){
            case COPY_FILE:
                copyFile();
                break;
            case DELETE_FILE:
                deleteFile();
                break;
            case MOVE_FILE:
                moveFile();
                break;
            case MAKE_DIR:
                makeDirectory();
                break;
            case COPY_DIR:
                copyDirectory();
                break;
            case MOVE_DIR:
                moveDirectory();
                break;
            case DELETE_DIR:
                deleteDirectory();
                break;
        }
    }
    
    public void execute(WizardBeanEvent event){
        performAction();
     }

     public int getAction(){
         return _action;
     }
         
     public String getDestinationFile(){
         return _destinationFile;
     }
     
     public String[] getSourceFile(){
         return _sourceFile;
     }
     
     public void setAction(int action){
         _action = action;
     }
     
     public void setDestinationFile(String destinationFile){
         _destinationFile = destinationFile;
     }
     
     /**
      * The array passed in is kept as is, not copied.
      */
     public void setSourceFile(String[] sourceFiles){
         _sourceFile = sourceFiles;
     }
}
