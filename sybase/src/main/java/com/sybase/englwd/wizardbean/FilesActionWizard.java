package com.sybase.englwd.wizardbean;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.File;

import org.apache.log4j.Logger;

/**
* 
* 
* Program Name: FilesActionWizard.java
*
*/


public class FilesActionWizard extends WizardAction
{
	// Log4j
	public final static Logger LOG = Logger.getLogger(FilesActionWizard.class);

	/* ----------------------------------------------------------------
		Varibles for the FilesActionWizard
	---------------------------------------------------------------- */
	private String _sourceFile[] = new String[0];
	private String _destinationFile = "";
	/**
	 * Selects the step that performAction runs. Values outside 1 to 7 match no case, so the bean
	 * does nothing.
	 */
	private int _action = COPY_FILE;

	private FileService _fileService;
// File Actions
	public static final int COPY_FILE = 1;
	public static final int MOVE_FILE = 2;
	public static final int DELETE_FILE = 3;
	public static final int MAKE_DIR = 4;
	public static final int COPY_DIR = 5;
	public static final int DELETE_DIR = 6;
	public static final int MOVE_DIR = 7;

	// copy a single file from source to destination
	
	private void copyFile ()
	{
		try {
			LOG.debug("Copying File: " + _sourceFile[0] + " to " + _destinationFile);
			// Only the first source entry is used. With an empty source array the index throws
			// inside the try, nothing is copied and the error is logged.
			_fileService.copyFile (_sourceFile[0], _destinationFile, true);
		} catch (Exception e) {
			LOG.error("Error copying file", e);
		}
	}
	// moves a single file
	private void moveFile ()
	{
		try {
			LOG.debug("Moving File: " + _sourceFile[0] + " to " + _destinationFile);
			_fileService.moveFile(_sourceFile[0],_destinationFile,true);
		} catch (Exception e) {
			LOG.error("Error moving file", e);
		}

	}
	// delete single or multiple files
	private void deleteFile ()
	{
		// Each entry is checked separately, and a missing file is logged and skipped. An
		// exception is logged, and the entries after it are still deleted.
		for (int i = 0; i < _sourceFile.length; i++) {
			try {
				if(_fileService.fileExists( _sourceFile[i] )){
					LOG.debug("Deleting File: " + _sourceFile[i]);
					_fileService.deleteFile (_sourceFile[i]);
				}else{
					LOG.debug("Unable to Delete File: " + _sourceFile[i] + " (file does not exist)");
				}
			} catch (Exception e) {
				LOG.error("Error deleting file", e);
			}
		}
	}
	// Creates the directory, including any missing parent directories
	private void makeDirectory()
	{
		// Uses java.io.File directly, so this step does not depend on _fileService.
		File dir = new File( _sourceFile[0] );
		if (dir.exists())
		{
			LOG.debug(_sourceFile[0] + " Exists. NOT creating directory");
		}else{
			LOG.debug("Creating directory: " + _sourceFile[0]); 
			dir.mkdirs ();
		}
	}

	// Returns false when the copy failed.
	private boolean copyDirectory ()
	{
		try {
			// When the source is missing or is not a directory, this step is skipped without any
			// log entry.
			if (_fileService.fileExists(_sourceFile[0]) && _fileService.isDirectory (_sourceFile[0])){
				_fileService.copyDirectory(_sourceFile[0], _destinationFile, true, true);
			}
		}catch(ServiceException e){
			e.printStackTrace ();
			return false;
		}
		return true;
	}

	private void deleteDirectory()
	{
		try {
			if (_fileService.fileExists(_sourceFile[0]) && _fileService.isDirectory (_sourceFile[0])){
				_fileService.deleteDirectory (_sourceFile[0],false, true);
			}
		}catch(ServiceException e){
			e.printStackTrace ();
		}
	}

	private void moveDirectory()
	{
		// The copy must run before the delete. In the other order the source would be removed
		// before it is read. A failed copy keeps the source.
		if (copyDirectory ())
			deleteDirectory();
	}

	private void performAction ()
	{
		// check for substitutions in source and destination files
		for (int i = 0; i < _sourceFile.length; i++) {
			// Resolved values overwrite the entries in place. Afterwards the array passed to
			// setSourceFile holds the resolved paths.
			_sourceFile[i] = resolveString( _sourceFile[i] );
		}
		_destinationFile	= resolveString( _destinationFile );

		try {
			//assign FileService method to _fileService
			_fileService = (FileService)getService ("fileService");
			} catch (ServiceException e){
				e.printStackTrace();
			}
		// Switch used for determining copy/move/delete
		switch (_action) {
			case COPY_FILE:
				copyFile ();
				break;
			case MOVE_FILE:
				moveFile ();
				break;
			case DELETE_FILE:
				deleteFile ();
				break;
			case MAKE_DIR:
				makeDirectory();
				break;
			case COPY_DIR:
				copyDirectory ();
				break;
			case DELETE_DIR:
				deleteDirectory ();
				break;
			case MOVE_DIR:
				moveDirectory ();
				break;
			}// end switch
	}

	/* ----------------------------------------------------------------
 		Add a execute method to pass in the wizards event
  	---------------------------------------------------------------- */
	public void execute (WizardBeanEvent event)
	{
		performAction ();
	}

	public void build (WizardBuilderSupport support)
	{
		try {
				// Put the log4j jar files
				support.putPackage ("org.apache.log4j", true );
		} catch (Exception e){
			e.printStackTrace ();
		}
	}
	/* ----------------------------------------------------------------
 		Getters and Setters
  	---------------------------------------------------------------- */
	public int getAction ()
	{
		return _action;
	}

	public String getDestinationFile ()
	{
		return _destinationFile;
	}

	public String[] getSourceFile ()
	{
		return _sourceFile;
	}

	public void setAction (int action)
	{
		_action = action;
	}

	public void setDestinationFile (String destinationFile)
	{
		_destinationFile  = destinationFile;
	}


	public void setSourceFile (String[] sourceFiles)
	{
		_sourceFile = sourceFiles;
	}
}
