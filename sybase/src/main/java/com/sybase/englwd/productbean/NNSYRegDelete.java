package com.sybase.englwd.productbean;

import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.ServiceException;

import org.apache.log4j.Logger;

/**
 * Implements a utility to delete registry keys and values.
 */
 public class NNSYRegDelete extends ProductAction {
    public static final Logger LOG = Logger.getLogger(NNSYRegDelete.class);

    private Win32RegistryService _wrs;

    /**
     * Only exactly TRUE (1) checks for emptiness before deleting. FALSE and any other value delete
     * the key unconditionally.
     */
    private int _onlyIfEmpty = TRUE;
    public final static int TRUE = 1;
    public final static int FALSE = 0;
    private String _parentKey;
    private String _subKey;
    private String _valueName;
    private int _action = DELETE_KEY;
    public final static int DELETE_KEY = 1;
    public final static int DELETE_VALUE = 2;
    private int _performWhen = INSTALL_TIME;
    public final static int INSTALL_TIME = 1;
    public final static int UNINSTALL_TIME = 2;
    public final static int INSTALL_UNINSTALL_TIME = 3;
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
            // Any value other than DELETE_KEY deletes a value instead of a key.
            if (_action == DELETE_KEY) deleteRegistryKey();
            else deleteRegistryValue();
        }
    }

    /**
     * Perform the action that this bean represents.
     * @param support Product action support object
     */
    public void uninstall( ProductActionSupport support ){
        if (_performWhen == UNINSTALL_TIME || _performWhen == INSTALL_UNINSTALL_TIME){
            if (_action == DELETE_KEY) deleteRegistryKey();
            else deleteRegistryValue();
        }
    }

    /**
     * Only logs the call; nothing is deleted on replace.
     * @param oldProductActionBean The bean that we want to replace.
     * @param support Product action support object
     */
    public void replace( ProductAction oldProductActionBean, ProductActionSupport support ){
    	// The old bean and support are ignored, and no registry change is made.
    	LOG.debug("Replace Method");
    }

    /**
     * Adds a NNSYRegDelete to the installer.
     * @param support The product builder support object.
     */
    public void build( ProductBuilderSupport support ){
        try {
            support.putPackage("org.apache.log4j",true);
            support.putRequiredService("win32RegistryService");
        } catch( Exception e ) {
            e.printStackTrace();
        }
    }

    /*
     * Deletes a registry key
     */
    public void deleteRegistryKey( ){
        try{
            LOG.debug("deleteRegistryKey()");
            this._wrs = (Win32RegistryService)getService("win32RegistryService");
            // Parent "Software\\A" and sub key "B" give "Software\\A\\B" for the emptiness check.
            // deleteKey still receives the parent and sub key separately.
            String keyPath = this._parentKey+"\\"+this._subKey;
            if (this._onlyIfEmpty == TRUE){
                // The emptiness check and the delete are two separate service calls.
                if (_wrs.isKeyEmpty(this._keyRoot,keyPath)){
                    LOG.debug(keyPath+"   is empty");
                    _wrs.deleteKey(this._keyRoot,this._parentKey,this._subKey,false);
                    LOG.debug("Deleted:   "+keyPath);
                }else LOG.debug(keyPath+" is not empty and can not be deleted");
            }else{
                LOG.debug("Delete Key   "+_parentKey+"\\"+this._subKey);
                _wrs.deleteKey(this._keyRoot,this._parentKey,this._subKey,false);
                LOG.debug("Deleted:     "+keyPath);
            }
        }catch(ServiceException se){
            // A ServiceException is logged at debug level only, so uninstall goes on.
            LOG.debug(se.getMessage());
        }
    }

    /*
     * Deletes a registry entry value
     */
    public void deleteRegistryValue( ){
        LOG.debug("deleteRegistryValue()");
        try{
            this._wrs = (Win32RegistryService)getService("win32RegistryService");
            // The value is deleted from parent\sub, so DELETE_VALUE needs the sub key too. A null
            // sub key is concatenated as the text "null", for example "Software\\A\\null".
            String keyPath = this._parentKey+"\\"+this._subKey;
            // Key paths and the value name are used literally. This class never calls
            // resolveString.
            _wrs.deleteValue(this._keyRoot, keyPath, this._valueName, false);
        }catch(ServiceException se){
            LOG.debug(se.getMessage());
        }
    }

    /**
     * Gets performWhen
    */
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
    */
     public String getParentKey(){
         return this._parentKey;
     }
    /**
     * Sets the parent key
    */
     public void setParentKey( String parentKey ){
         this._parentKey = parentKey;
     }

    /**
     * Gets the sub key
    **/
     public String getSubKey(){
         return this._subKey;
     }
    /**
     * Sets the sub key
    */
     public void setSubKey( String subKey ){
         this._subKey = subKey;
     }

    /**
     * Gets the value name
    */
     public String getValueName(){
         return this._valueName;
     }
    /**
     * Sets the value name
    */
     public void setValueName( String valueName ){
         this._valueName = valueName;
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
     * Gets the onlyIfEmpty indicator
    */
     public int getOnlyIfEmpty(){
        return this._onlyIfEmpty;
     }
    /**
     * Sets the onlyIfEmpty indicator
    */
     public void setOnlyIfEmpty( int onlyIfEmpty ){
        this._onlyIfEmpty = onlyIfEmpty;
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
