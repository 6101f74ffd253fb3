package com.sybase.englwd.wizardbean;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.ServiceException;

import org.apache.log4j.Logger;

/**
 * NNSYRegCreateWizard 
 * 
 * Create a Key or Create a Value
 *
 */

public class NNSYRegCreateWizard extends WizardAction
{
	// Log4j
   	public final static Logger LOG = Logger.getLogger(NNSYRegCreateWizard.class);

	/* ----------------------------------------------------------------
		Varibles for the NNSYRegCreateWizard
	---------------------------------------------------------------- */
	private Win32RegistryService _wrs;
	private String _parentKey;
	private String _createKey;
	private String _valueName;
	private String _value;
	private String _valueMulti[] = new String[0];
	private int _action = CREATE_KEY;
	public static final int CREATE_KEY   = 1;
	public static final int CREATE_VALUE = 2;
	private int _performWhen = INSTALL_TIME;
	public static final int INSTALL_TIME   		   = 0x00000001;
	public static final int UNINSTALL_TIME 		   = 0x00000002;
	/**
	 * This is INSTALL_TIME combined with UNINSTALL_TIME: 0x1 | 0x2 = 0x3.
	 */
	public static final int INSTALL_UNINSTALL_TIME = 0x00000003;
	// defaults for Value Types
	private int _valueType = REG_STRING_SZ;
	public  static final int REG_STRING_SZ =  0;
	public  static final int REG_MULTI_SZ 	=  1;

	// defaults for key roots
	private int _keyRoot = HKEY_LOCAL_MACHINE;
	public static final int HKEY_LOCAL_MACHINE=4;
	public static final int HKEY_CURRENT_CONFIG=2;
	public static final int HKEY_CURRENT_USER=3;
	public static final int HKEY_CLASSES_ROOT=1;
	public static final int HKEY_USERS=5;
	
	// Wizard Action -performs action that was set in action property	
	public void execute (WizardBeanEvent event)
	{
		// Any action other than CREATE_KEY writes a value, not only CREATE_VALUE.
		if(_action==CREATE_KEY){
			createRegistryKey();
		}else{
			createRegistryValue();
		}
	}
	
	// adds only what is needed to installer
	public void build (WizardBuilderSupport support)
	{
		try {
			// Asks the builder to include the win32RegistryService that the create methods look
			// up.
			support.putRequiredService ("win32RegistryService");
			
		} catch (Exception e){
			e.printStackTrace ();
		}
	}
	
	// create a key        
	public void createRegistryKey()
	{
		try{
			LOG.debug("createRegistryKey()");
			// The service is looked up on every call. A ServiceException from the lookup or from
			// createKey is only logged as an error.
			_wrs = (Win32RegistryService)getService ("win32RegistryService");
			// Creates _createKey under _parentKey, inside the root given by _keyRoot.
			_wrs.createKey(_keyRoot, _parentKey, _createKey);
		}catch(ServiceException e){
			LOG.error(e.getMessage ());
		}


	}
	
	//Created a value under a key, method is different for writing multi-string
	public void createRegistryValue ()
	{
		LOG.debug("createRegistryValue()");
		try{
			LOG.debug("Parent Key: " + _parentKey);
			LOG.debug("Value Name: " + _valueName);	
			_wrs = (Win32RegistryService)getService ("win32RegistryService");
			
			// Any type other than REG_STRING_SZ, not only REG_MULTI_SZ, is written as a
			// multi-string from _valueMulti. In that case _value is not used.
			if (_valueType != REG_STRING_SZ){
				// resolve string for properties
				for (int i = 0; i < _valueMulti.length; i++){
					// Resolved entries overwrite the array in place, so the array passed to
					// setValueMulti changes too.
					_valueMulti[i] =  resolveString(_valueMulti[i]);
					
					LOG.debug("value     : " + _valueMulti[i]);
				}
				LOG.debug("Value Type: REG_MULTI_SZ");
				_wrs.setMultiStringValue (_keyRoot, _parentKey, _valueName, _valueMulti);
					
			}else{
				// must resolve to pick up values from ISMA builder
				_value = resolveString(_value);
				LOG.debug("Value Type: REG_SZ STRING");
				LOG.debug("value     : " + _value);
				_wrs.setStringValue(_keyRoot, _parentKey, _valueName, false, _value);	
			}	
		}catch(ServiceException e){
			LOG.error(e.getMessage ());
			e.printStackTrace ();
		}


	}

	/* ----------------------------------------------------------------
 		Getters and Setters
  	---------------------------------------------------------------- */
	
	public  String getParentKey ()
	{
		return _parentKey;
	}
	
	public  void setParentKey (String parentKey)
	{
		_parentKey = parentKey;
	}
	
	public  String getCreateKey ()
	{
		return _createKey;
	}
	
	public  void setCreateKey (String createKey)
	{
		_createKey = createKey;
	}
	
	public  String getValueName ()
	{
		return _valueName;
	}
	
	public  void setValueName (String valueName)
	{
		_valueName = valueName;
	}
	public  String getValue ()
	{
		return _value;
	}
	
	public  void setValue (String value)
	{
		_value = value;
	}
	public  int getAction()
	{
		return _action;
	}
	
	public  void setAction(int action)
	{
		_action = action;
	}
	
	public  int getKeyRoot()
	{
		return _keyRoot;
	}
	
	public  void setKeyRoot(int keyroot)
	{
		_keyRoot = keyroot;
	}
	
	public  int getValueType()
	{
		return _valueType;
	}
	
	public  void setValueType(int type)
	{
		_valueType = type;
	}
	
	public  String[] getValueMulti()
	{
		return _valueMulti;
	}
	
	public void setValueMulti (String[] values)
	{
		_valueMulti = values;
	}
}
