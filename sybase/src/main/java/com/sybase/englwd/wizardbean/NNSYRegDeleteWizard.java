package com.sybase.englwd.wizardbean;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.ServiceException;

import org.apache.log4j.Logger;

/**
 * NNSYRegDeleteWizard Registry Wizard Bean for ISMA
 * 
 * provides registry service console to delete a key or a value
 * 
 * These are the actions that will take place on a registry entry:
 *     DELETE_KEY   =1;
 *     DELETE_VALUE =2;
 */
public class NNSYRegDeleteWizard extends WizardAction
{
	// Log4j
	public final static Logger LOG = Logger.getLogger(NNSYRegDeleteWizard.class);

	/* ----------------------------------------------------------------
		Varibles for the NNSYRegDeleteWizard
	---------------------------------------------------------------- */
	private Win32RegistryService _wrs;
	/**
	 * This is compared only against TRUE. Any other value, such as 2, deletes the key without the
	 * empty check.
	 */
	private int _onlyIfEmpty = TRUE;
	public static final int TRUE = 1;
	public static final int FALSE= 0;
	private String _parentKey;
	private String _subKey;
	
	private String _valueName;
	private int _action = DELETE_KEY;
	public static final int DELETE_KEY   = 1;
	public static final int DELETE_VALUE = 2;
	private int _performWhen = INSTALL_TIME;
	public static final int INSTALL_TIME   		   = 0x00000001;
	public static final int UNINSTALL_TIME 		   = 0x00000002;
	public static final int INSTALL_UNINSTALL_TIME = 0x00000003;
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
		if(_action==DELETE_KEY){
			deleteRegistryKey();
		}else{
			// any other action performs a delete value
			deleteRegistryValue();
		}
	}
	
	// adds only what is needed to installer
	public void build (WizardBuilderSupport support)
	{
		try {
			support.putRequiredService ("win32RegistryService");
		} catch (Exception e){
			e.printStackTrace ();
		}
	}
	
	//Delete a key or subkey
	public void deleteRegistryKey()
	{
		try{
			LOG.debug("deleteRegistryKey()");
			_wrs = (Win32RegistryService)getService ("win32RegistryService");
			
			// For example, parent SOFTWARE\Foo and sub key Bar give SOFTWARE\Foo\Bar. A null sub
			// key becomes the text "null".
			String keyPath = _parentKey +"\\" + _subKey;
			/* if _onlyIfEmpty is TRUE (1), we'll first check the key to see if it's empty
				before deleting.  If _onlyIfEmpty is FALSE, just blast the key.
			*/
			if (_onlyIfEmpty == TRUE){
				// isKeyEmpty receives the joined path, while deleteKey receives parent and sub key
				// separately. Both must name the same key.
				if (_wrs.isKeyEmpty (_keyRoot, keyPath)){
					LOG.debug(keyPath + "   is empty");
					_wrs.deleteKey(_keyRoot, _parentKey, _subKey, false);
					LOG.debug("Deleted:   " +keyPath);
				}else{
					// not empty, do nothing
					LOG.debug(keyPath + " is not empty and can not be deleted");
				}
			}else{ //delete the key without checking if its empty
					LOG.debug("Delete Key   " +_parentKey+"\\"+ _subKey );
					_wrs.deleteKey(_keyRoot, _parentKey, _subKey, false);
					LOG.debug("Deleted:     " +keyPath);
			}
		}catch(ServiceException e){
			// Failures are only logged at debug level and do not stop the wizard.
			LOG.debug(e.getMessage ());
		}
	}
	
	// delete a value under a key
	public void deleteRegistryValue ()
	{
		LOG.debug("deleteRegistryValue()");
		try{
		_wrs = (Win32RegistryService)getService ("win32RegistryService");
		// The value is looked up under the parent plus the sub key, so _subKey must name the key
		// that holds the value.
		String keyPath = _parentKey +"\\" + _subKey;
		
		_wrs.deleteValue(_keyRoot, keyPath,_valueName, false);
		}catch(ServiceException e){
		LOG.debug(e.getMessage ());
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
	
	public  String getSubKey ()
	{
		return _subKey;
	}
	
	public  void setSubKey (String subKey)
	{
		_subKey = subKey;
	}
	
	public  String getValueName ()
	{
		return _valueName;
	}
	
	public  void setValueName (String valueName)
	{
		_valueName = valueName;
	}
	public  int getAction()
	{
		return _action;
	}
	
	public  void setAction(int action)
	{
		_action = action;
	}
	
	public int getOnlyIfEmpty()
	{
		return _onlyIfEmpty;
	}
	
	public void setOnlyIfEmpty(int onlyIfEmpty)
	{
		_onlyIfEmpty = onlyIfEmpty;
	}
	
	public  int getKeyRoot()
	{
		return _keyRoot;
	}
	
	public  void setKeyRoot(int keyroot)
	{
		_keyRoot = keyroot;
	}
}
