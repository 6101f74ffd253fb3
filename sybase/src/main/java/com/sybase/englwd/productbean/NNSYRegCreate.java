package com.sybase.englwd.productbean;

import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.ServiceException;

import org.apache.log4j.Logger;

/**
 * Creates a registry key or a string value. This bean implements a <b>ProductAction</b>
 * which can be added to an installer via the Product Builder.
 */
public class NNSYRegCreate extends ProductAction {
    public static final Logger LOG = Logger.getLogger(NNSYRegCreate.class);
    private Win32RegistryService _wrs;
    private String _parentKey;
    private String _createKey;
    private String _valueName;
    private String _value;
    /**
     * Any value other than CREATE_KEY creates a value instead of a key.
     */
    private int _action = CREATE_KEY;
    public final static int CREATE_KEY = 1;
    public final static int CREATE_VALUE = 2;
    private int _performWhen = INSTALL_TIME;
    public final static int INSTALL_TIME = 1;
    public final static int UNINSTALL_TIME = 2;
    public final static int INSTALL_UNINSTALL_TIME = 3;
    /**
     * Each HKEY_* constant is passed unchanged as the root argument of Win32RegistryService.
     */
    private int _keyRoot = HKEY_LOCAL_MACHINE;
    public final static int HKEY_LOCAL_MACHINE = 4;
    public final static int HKEY_CURRENT_CONFIG = 2;
    public final static int HKEY_CURRENT_USER = 3;
    public final static int HKEY_CLASSES_ROOT = 1;
    public final static int HKEY_USERS = 5;

    /**
     * Perform the action that this bean represents.
     * @param support Product action support object
     */
    public void install( ProductActionSupport support ){
        if (_performWhen == INSTALL_TIME || _performWhen == INSTALL_UNINSTALL_TIME){
            if (_action == CREATE_KEY) createRegistryKey();
            else createRegistryValue();
        }
    }

    /**
     * Perform the action that this bean represents.
     * @param support Product action support object
     */
    public void uninstall( ProductActionSupport support ){
        if (_performWhen == UNINSTALL_TIME || _performWhen == INSTALL_UNINSTALL_TIME){
            // Uninstall also creates, never deletes, when performWhen selects UNINSTALL_TIME or
            // INSTALL_UNINSTALL_TIME.
            if (_action == CREATE_KEY) createRegistryKey();
            else createRegistryValue();
        }
    }

    /**
     * Perform the action that this bean represents.
     * @param oldProductActionBean The bean that we want to replace.
     * @param support Product action support object
     */
    public void replace( ProductAction oldProductActionBean, ProductActionSupport support ){
    	LOG.debug("Replace Method");
    	// The old bean is ignored, and install's performWhen check still applies.
    	install(support);
    }

    /**
     * Adds a NNSYRegCreate to the installer.
     * @param support The product builder support object.
     */
    public void build( ProductBuilderSupport support ){
        try {
            support.putPackage("org.apache.log4j",true);
            // Declaring the required service here is what lets the getService lookups find it when
            // the installer runs.
            support.putRequiredService("win32RegistryService");
        } catch( Exception e ) {
            e.printStackTrace();
        }
    }

    /*
     * Creates a registry key
     */
    public void createRegistryKey( ){
        try{
            LOG.debug("createRegistryKey()");
            _wrs = (Win32RegistryService)getService("win32RegistryService");
            // The parent key and the key to create are used literally. Only _value goes through
            // resolveString.
            _wrs.createKey(_keyRoot,_parentKey,_createKey);
        }catch(ServiceException se){
            // A ServiceException is logged as an error and otherwise ignored, so the install goes
            // on.
            LOG.error(se.getMessage());
        }
    }

    /*
     * Create registry key value
     * */
    public void createRegistryValue( ){
        LOG.debug("createRegistryValue()");
        try{
            String value = resolveString(_value);
            LOG.debug("Parent Key: "+_parentKey);
            LOG.debug("Value Name: "+_valueName);
            LOG.debug("value     : "+value);
            // The service is looked up again on every call, and the field only keeps the latest
            // lookup.
            _wrs = (Win32RegistryService)getService("win32RegistryService");
            _wrs.setStringValue(_keyRoot,_parentKey,_valueName, false, value);
        }catch(ServiceException se){
            LOG.error(se.getMessage());
            se.printStackTrace();
        }
    }

    /**
     * Gets performWhen
     **/
     public int getPerformWhen(){
         return this._performWhen;
     }
    /**
     * Sets performWhen
     **/
     public void setPerformWhen( int performWhen ){
         this._performWhen = performWhen;
     }

    /**
     * Gets the parent key
    **/
     public String getParentKey(){
         return this._parentKey;
     }
    /**
     * Sets the parent key
    **/
     public void setParentKey( String parentKey ){
         this._parentKey = parentKey;
     }

    /**
     * Gets the create key
    **/
     public String getCreateKey(){
         return this._createKey;
     }
    /**
     * Sets the create key
    **/
     public void setCreateKey( String createKey ){
         this._createKey = createKey;
     }

    /**
     * Gets the value name
    **/
     public String getValueName(){
         return this._valueName;
     }
    /**
     * Sets the value name
    **/
     public void setValueName( String valueName ){
         this._valueName = valueName;
     }

    /**
     * Gets the value string
    **/
     public String getValue(){
         return this._value;
     }
    /**
     * Sets the value string
    **/
     public void setValue( String value ){
         this._value = value;
     }

    /**
     * Gets the action to perform
     */
     public int getAction(){
        return this._action;
     }

    /**
     * Sets the action to perform
     */
     public void setAction( int action ){
        this._action = action;
     }

    /**
     * Gets the key root
     */
     public int getKeyRoot(){
        return this._keyRoot;
     }

    /**
     * Sets the key root
     */
     public void setKeyRoot( int keyRoot ){
        this._keyRoot = keyRoot;
     }
}
