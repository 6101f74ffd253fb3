package com.sybase.englwd.wizardbean;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

	/**
	* Log Message Bean for ISMA
	* Logs a custom message to the wizard log
	* Use the normal bean property resolveString ($S/$U/$J)
	*/
	public class LogMessage extends WizardAction
	{
		//default constructor
		public LogMessage()
		{		}
		
		
		private String _message;
	
		// Event type, e.g. dbg|info|err|wrn
		private String _event;
		
		// Source of the logged message
		private String _source = "";
		
		/**
		 * The source and message are resolved on every run. The event type is passed as given, so
		 * it must already be a literal type such as dbg or err.
		 */
		public void execute (WizardBeanEvent event){
			// log to the wizard
			logEvent (resolveString (_source), _event, resolveString (_message));
		}
		
		public String getMessage()
		{
			return _message;
		}
		public void setMessage(String message)
		{
			_message = message;
		}
		public String getEvent()
		{
			return _event;
		}
		public void setEvent(String event)
		{
			_event = event;
		}
		public String getSource()
		{
			return _source;
		}
		public void setSource(String source)
		{
			_source = source;
		}
}
