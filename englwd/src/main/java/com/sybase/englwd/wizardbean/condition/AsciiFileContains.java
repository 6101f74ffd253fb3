/*
 * Wizard condition that is true when a named text file exists and one of its lines contains a
 * given substring. The file name and text are resolved through the wizard's services before the
 * search, the file is read in full through the file service, and the scan stops at the first
 * matching line. A missing file or a service failure leaves the result false.
 */
package com.sybase.englwd.wizardbean.condition;

import com.installshield.wizard.WizardBeanCondition;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

public class AsciiFileContains extends WizardBeanCondition {

	private String _fileName;
	
	private String _asciiText;
	
	public String describe()
	{
		// An evaluate value of 1 is described as the positive case; any other value is described
		// as the negated one.
		if(getEvaluate() == 1)
			return _fileName + " must contain " + " " + _asciiText;
		else
			return _fileName + " must NOT contain " + " " + _asciiText;
	}

	public String defaultName()
	{
		return "Ascii File Contains";
	}
	
	protected boolean evaluateTrueCondition() {
		
		boolean condition = false;
		
		FileService fileService;
		
		try {
			
			fileService = (FileService) getWizardBean().getServices().getService("fileService");
			
			String file = getWizardBean().getServices().resolveString(getFileName());
			
			String text = getWizardBean().getServices().resolveString(getAsciiText());
			
			logEvent(this, "dbg", "Searching " + file + "for this text " + text);
			
			if(fileService.fileExists(file))
			{
				String[] fileLines = fileService.readAsciiFile(file);
				
				for (int i = 0 ; i < fileLines.length; i++)
				{
					// Plain substring search, case-sensitive and not anchored, so the text abc
					// matches the line xabcx.
					int index = fileLines[i].indexOf(text);

				    if ( index != -1 )
				     { 
				        logEvent(this, "dbg", "String " + text + " was found on this line [" + fileLines[i] +"]");
				        condition = true;
				        break;
				     }			
				}
				
			}
			else
			{
		        logEvent(this, "dbg", "File does not exist: " + file);
		        condition = false;		       
			}		
			
		} catch (ServiceException e) {
			
			e.printStackTrace();
		
		}
		
		return condition;
	}
	
	public String getAsciiText() {
		return _asciiText;
	}
	
	public String getFileName() {
		return _fileName;
	}
	
	public void setAsciiText(String asciiText) {
		_asciiText = asciiText;
	}
	
	public void setFileName(String fileName) {
		_fileName = fileName;
	}

}
