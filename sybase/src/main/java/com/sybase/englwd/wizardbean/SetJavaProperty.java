package com.sybase.englwd.wizardbean;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

/**
 * Sets the system property named JavaProperty to Value after its tokens are resolved.
 */
public class SetJavaProperty extends WizardAction
{
	private String _javaProperty = "";
	private String _value = "";

/**
 * execute method.  
 * This method sets the java property identified by the JavaProperty variable to the value provided
 *
 * @param event com.installshield.wizard.WizardBeanEvent
 */
public void execute(WizardBeanEvent event)
{
	try
	{
		//resolve _value, in case it contains tokens
		setValue(resolveString(_value));
		// The resolved text replaces _value, so getValue returns it and a later run resolves the
		// already-resolved text.
		logEvent(this,"englwd_info","Setting Java Property " + _javaProperty + " to the value of " + _value);
		System.setProperty(_javaProperty,_value);
	}
	catch(Exception e)
	{
		// System.setProperty throws on a null or empty name. Such failures are only logged.
		logEvent(this,"err", "Error setting java property " + _javaProperty + " to the value of " + _value);
		logEvent(this,"err",e.getMessage());

	}
}

	public String getJavaProperty()
	{
		return _javaProperty;
	}

	public void setJavaProperty(String property)
	{
		_javaProperty = property;
	}
	public String getValue()
	{
		return _value;
	}

	public void setValue(String value)
	{
		_value = value;
	}
}
