package com.sybase.englwd.productbean;

import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.File;

import org.apache.log4j.Logger;

/**
 * <p>Title: FileActions</p>
 * <p>Description:
 * This class copies, moves and deletes files and creates or copies directories
 * at install and/or uninstall time.  The file operations are delegated to the
 * FileService.
 * </p>
 */

public class FileActions extends ProductAction{
    public static final Logger LOG = Logger.getLogger(FileActions.class);

    /**
     * Only 1 and 3 run at install and only 2 and 3 at uninstall, so 3 runs the action twice. Any
     * other value never runs it.
     */
    public final static int INSTALL_TIME = 1;
    public final static int UNINSTALL_TIME = 2;
    public final static int INSTALL_UNINSTALL_TIME = 3;

    /** The operations this bean can perform. */
    public final static int COPY_FILE = 1;
    public final static int MOVE_FILE = 2;
    public final static int DELETE_FILE = 3;
    public final static int MAKE_DIR = 4;
    public final static int COPY_DIR = 5;


    /**
     * Copy, move, make-directory and copy-directory use only element 0. Delete walks every
     * element. An empty array makes element 0 throw: the copy and move methods catch this, but
     * makeDirectory does not.
     */
    private String []_sourceFile = new String[0];
    private String _destinationFile = "";
    private int _action = COPY_FILE;
    private int _performWhen = INSTALL_TIME;
    private FileService _fileService;

    /**
     * Copies the first source file to the destination file.
     */
    private void copyFile(){
        try{
            LOG.debug("Copying File: "+_sourceFile[0]+" to "+_destinationFile);
            // Every exception is caught and logged, so a failed copy does not stop the install.
            _fileService.copyFile(_sourceFile[0], _destinationFile,true);
        }catch(Exception e){
            LOG.error("Error copying file", e);
        }
    }

    private void copyDir(){
        try{
            LOG.debug("Copying Directory: "+_sourceFile[0]+" to "+_destinationFile);
            _fileService.copyDirectory(_sourceFile[0], _destinationFile,true,true);
        }catch(Exception e){
            // need to log errors
            e.printStackTrace();
        }
    }


    /**
     * Moves the first source file to the destination file.
     */
    private void moveFile(){
        try{
            LOG.debug("Moving File: "+_sourceFile[0]+" to "+_destinationFile);
            _fileService.moveFile(_sourceFile[0], _destinationFile,true);
        }catch(Exception e){
            LOG.error("Error moving file", e);
        }
    }

    /**
     * Deletes every source file that exists.
     */
    private void deleteFile(){
        for (int i=0 ; i<_sourceFile.length; i++) {
            try{
                // A missing file is logged and skipped. An exception from the service is logged,
                // and later entries are still deleted.
                if (_fileService.fileExists(_sourceFile[i])){
                    LOG.debug("Deleting File: "+_sourceFile[i]);
                    _fileService.deleteFile(_sourceFile[i]);
                } else {
                    LOG.debug("Unable to Delete File: "+_sourceFile[i]+" (file does not exist)");
                }
            }catch(Exception e){
                LOG.error("Error deleting file", e);
            }
        }
    }

    private void makeDirectory(){
        // This works through java.io.File directly, not the FileService. mkdirs also creates
        // missing parent directories. An existing path of any kind, including a plain file, is
        // left alone.
        File dir = new File(_sourceFile[0]);
        if (dir.exists()){
            LOG.debug(_sourceFile[0]+" Exists. NOT creating directory");
        }else{
            LOG.debug("Creating directory: "+_sourceFile[0]);
            dir.mkdirs();
        }
    }


    /**
     * Perform the action that this bean represents.
     */
    private void performAction(){

        //  iterate through string array and resolve strings
        for (int i=0; i<_sourceFile.length; i++){
            // Resolved strings are written back into the same array and field. A second run, such
            // as uninstall after install with INSTALL_UNINSTALL_TIME, starts from the
            // already-resolved paths.
            _sourceFile[i] = resolveString(_sourceFile[i]);
        }
        _destinationFile = resolveString(_destinationFile);

        try {
            // If the lookup fails, _fileService keeps its earlier value, which is null on a first
            // run. The file methods then fail inside their own catch blocks. makeDirectory does
            // not use the service.
            _fileService= (FileService)getService("fileService");
        } catch (ServiceException e) {
            e.printStackTrace();
        }

        // what type of operation is this action supposed to perform.
        switch( _action ){
            case COPY_FILE:
                copyFile();
                break;
            case MOVE_FILE:
                moveFile();
                break;
            case DELETE_FILE:
                deleteFile();
                break;
            case MAKE_DIR:
                makeDirectory();
                break;
            case COPY_DIR:
                copyDir();
                break;
        }
    }
    /**
     * Perform the action that this bean represents.
     * @param support Product action support object
     */
    public void install( ProductActionSupport support ){
        // The support argument is not used. Work happens only for INSTALL_TIME or
        // INSTALL_UNINSTALL_TIME.
        if (_performWhen == INSTALL_TIME || _performWhen == INSTALL_UNINSTALL_TIME){
            performAction();
        }
    }

    /**
     * Perform the action that this bean represents.
     * @param support Product action support object
     */
    public void uninstall( ProductActionSupport support ){
        if (_performWhen == UNINSTALL_TIME || _performWhen == INSTALL_UNINSTALL_TIME){
            performAction();
        }
    }

    /**
     * Adds a FileActions to the installer.
     * @param support The product builder support object.
     */
    public void build( ProductBuilderSupport support ){
        //Put FileService as a requiredservice
        support.putRequiredService( "fileService");
    }

    /**
     * The getter for the action indicator.
     * @return The action indicator.
     */
    public int getAction(){
        return _action;
    }

    /**
     * The setter for the action indicator.
     * @param action The action indicator.
     */
    public void setAction( int action ){
        _action = action;
    }

    /**
     * The getter for the 'perform action on' indicator.
     * @return The 'perform action on' indicator.
     */
    public int getPerformActionOn(){
        return _performWhen;
    }

    public void setPerformActionOn( int performWhen ){
       _performWhen = performWhen;
    }

    /**
     * The getter for the source file.
     * @return The source file.
     */
    public String []getSourceFile(){
        return _sourceFile;
    }

    /**
     * The setter for the source file.
     * @param sourceFile The source file.
     */
    public void setSourceFile( String []sourceFile ){
        // The caller's array is stored as given, so performAction's in-place resolution also
        // changes that array.
        _sourceFile = sourceFile;
    }

    /**
     * The getter for the destination file.
     * @return The destination file.
     */
    public String getDestinationFile( ){
        return _destinationFile;
    }

    /**
     * The setter for the destination file.
     * @param destinationFile The destination file.
     */
    public void setDestinationFile( String destinationFile ){
        _destinationFile = destinationFile;
    }
}
