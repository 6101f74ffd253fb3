package com.sybase.englwd.wizardbean;

import com.installshield.wizard.OptionsTemplateEntry;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.WizardLog;
import com.installshield.wizard.service.WizardServices;

/**
* 
*  LogFileWizardOption.java
* 
* 	Redirects the wizard log output to the file given by fileName.
* 	If logAllEvents is TRUE, all events are logged; otherwise only
* 	errors, warnings and englwd_info events are logged.
*/

public class LogFileWizardOption extends WizardAction
{
	private String fileName;
	private boolean logAllEvents = false;
	private String shortDescription;
	private String description;

	public String getDescription(){
		return description;
	}	

	public void setDescription( String description ){
		this.description = description;
	}			
	
	public String getFileName(){
		return fileName;
	}
	
	public void setFileName( String fileName ){
		this.fileName = fileName;
	}
	//execute() is called during the installation.  
	public void execute(WizardBeanEvent event){
		try {
			// The resolved name replaces fileName, so the template entries built afterwards show
			// the resolved path.
			setFileName (resolveString (getFileName ()));
			WizardServices ws = event.getWizard().getServices();
			WizardLog wl = ws.getWizardLog ();
			wl.getLogOutput ();
			// Copies the log written so far into the new file before output is switched to it.
			wl.copyLogOutput(getFileName (), true);
			wl.setLogOutput (getFileName ());
			wl.setLogOutputEnabled (true);
		
			// setEventsLogged for specific events, don't show them all to wizard
			// using setAllEventsLogged (true) put EVERYTHING out there
			if (getLogAllEvents ()){
				wl.setAllEventsLogged (getLogAllEvents ());
				System.setProperty ("sis.log.level", "debug");
			}else {
				// With this list, the dbg event logged below is filtered out unless logAllEvents
				// is true.
				wl.setEventsLogged (new String [] {"err", "wrn", "englwd_info"});
			}
		
			if (getLogAllEvents ())
				logEvent (this, "dbg", "Log File: " + getFileName() +" Logging all events");
			else
				logEvent (this, "dbg", "Log File: " + getFileName());
		}catch (Exception e){
			e.printStackTrace ();
		}
	}
	
	public OptionsTemplateEntry[] getOptionsTemplateEntries(int type ){
		// The type argument is ignored. For example, bean id log1 with fileName install.log gives
		// "-W log1.fileName=install.log".
		String fileNameEntry = "-W " + getBeanId() + ".fileName=" + getFileName ();
		String logAllEventsEntry = "-W " + getBeanId() + ".logAllEvents=true|false" ;
		return new OptionsTemplateEntry[] {	
				new OptionsTemplateEntry (shortDescription, description, fileNameEntry ),
				new OptionsTemplateEntry ("", "", logAllEventsEntry)
			};
	}
	
	public String getShortDescription ()
	{
		return shortDescription;
	}
	public void setShortDescription (String shortdesc)
	{
		shortDescription = shortdesc;
	}
	
	public boolean getLogAllEvents ()
	{
		return logAllEvents;
	}
	public void setLogAllEvents (boolean logEvents)
	{
		logAllEvents = logEvents;
	}
}
