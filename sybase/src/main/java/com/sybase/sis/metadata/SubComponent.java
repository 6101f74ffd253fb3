package com.sybase.sis.metadata;

/**
 * Represents a SubComponent as defined by the product structure archictecture.
 * SubComponents are reusable units of code that have version information associated
 * with them.
 */
public abstract class SubComponent extends ISProductUID {

   protected String _name = "";
   protected ParentComponent _parent = null;
   protected ISVersion _version = null;  
   protected String _installLocation = "";
   
   /**
    * The uid goes to ISProductUID. The name, parent, version and location are stored as given, so
    * any of them may be null.
    */
   public SubComponent(String name, ParentComponent parent, ISVersion version, String installLocation, String uid) {
     super(uid);
     _name = name;
     _parent = parent;
     _version = version;
     _installLocation = installLocation;
   }

   /**
    * Return the printable identifer for this subComponent.
    */   
   public abstract String getPrintableID();
   
   public String getName() {
     return _name;
   }
   
   public ParentComponent getParent() {
     return _parent;
   }
   
   public ISVersion getVersion() {
     return _version;
   }

   public String getInstallLocation() {
     return _installLocation;
   }
   
}
