/*
 * Reads one entry from a properties file and copies its value into a JVM system property when the
 * wizard runs this action. The file path goes through resolveString first, and the entry and
 * target names come from the setters. Any failure is logged as a dbg event and the wizard carries
 * on.
 */
package com.sybase.englwd.wizardbean;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;

import java.io.FileInputStream;
import java.util.Properties;

public class GetPropertiesValue extends WizardAction
{
	/**
	 * Kept across runs, so a second execute loads into the same map and still holds keys from
	 * earlier files.
	 */
	private Properties _properties = new Properties();
	private String _propertyFile = "";	
	private String _propertyName = "";	
	private String _systemPropertyName = "";
	private String _propertyValue = "";	
	
	public GetPropertiesValue ()
	{}
	
	public void execute (WizardBeanEvent event)
	{
		try {
			getPropertiesValue();
		}catch (Exception e){
			e.printStackTrace ();
		}
	}
	
	public void build ( WizardBuilderSupport support )
	{
	}	
	
	// reads a property from the property file and stores it as a system property
	private void getPropertiesValue()
		throws Exception
	{
        try {
            // The resolved path replaces the configured one, so getPropertyFile returns the
            // resolved path after execute.
            _propertyFile = resolveString (_propertyFile);
            FileInputStream propIS = new FileInputStream( _propertyFile );
            try {
                _properties.load( propIS );
            } finally {
                propIS.close();
            }
                            
            // A missing entry gives null, and System.setProperty then throws NullPointerException,
            // which the catch below logs.
            _propertyValue = _properties.getProperty (_propertyName);
            logEvent (this, "dbg", _propertyName + " value : " + _propertyValue);
            System.setProperty ( _systemPropertyName, _propertyValue );
            logEvent (this, "dbg", "$J(" + _systemPropertyName + ") : " + System.getProperty (_systemPropertyName));

        } catch (Exception e){
            logEvent(this, "dbg", e.getMessage() );

        }
    }
	
	
	public  String getPropertyFile ()
	{
	return _propertyFile;
	}
	
	public  void setPropertyFile (String propertyFile)
	{
	_propertyFile = propertyFile;
	}	
	public  String getPropertyName ()
	{
	return _propertyName;
	}
	public  void setPropertyName (String propertyName)
	{
	_propertyName = propertyName;
	}
	public  String getSystemPropertyName ()
	{
	return _systemPropertyName;
	}
	public  void setSystemPropertyName (String systemPropertyName)
	{
	_systemPropertyName = systemPropertyName;
	}	

}
