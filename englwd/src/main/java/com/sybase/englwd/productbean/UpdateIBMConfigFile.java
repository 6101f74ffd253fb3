package com.sybase.englwd.productbean;

import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Vector;

/**
 * Adds or replaces the NNSY environment lines in each broker's config/mqsiprofile-<FAD> file on
 * install, and removes every line mentioning NNSY_ROOT on uninstall. The target files come from
 * the file named by the InputFile property.
 */
public class UpdateIBMConfigFile extends ProductAction {
    
    /**
     * The path set through setInputFile. updateMqsiProfile overwrites it with its resolved form.
     */
    private String _configProperties = "";    // Default Value...to be set
    											     // by the bean.
    private static String _fileExt = "";
    private static String _workPathSearchTxt = "";
    private static String _fadSearchTxt = "";
    private static String _osType = "";
    private static String[] _rfeInstallInfo;
    private String _mqsiProfile = "";    
    private String _mqsiWorkPath = "";
    private String _mqsiFAD = "";
    private FileService fs;
    /**
     * Each updateMqsiProfile call appends to this list, and nothing in this class removes entries,
     * so a second install or uninstall on the same instance also visits the earlier paths.
     */
    private Vector _final_mqsiProfile = new Vector();
    private String line = new String();

	public void build(ProductBuilderSupport support) {
	    try {
	        support.putRequiredService("fileService");
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	}

    public void install(ProductActionSupport support) {
        try {
            fs = (FileService) getService("fileService");
            int match = 0;
            int nnsyFound = 0;
            // This must run first. It builds _rfeInstallInfo and the list of target profiles that
            // the loop below uses.
            updateMqsiProfile();
            
            for (int i = 0; i < _final_mqsiProfile.size(); i++){
            	// An existing profile is rewritten through a temp copy. A missing one is created
            	// holding only the NNSY lines.
            	if (fs.fileExists((String) _final_mqsiProfile.elementAt(i))){

            		BufferedReader in = new BufferedReader(new FileReader(
	            			(String) _final_mqsiProfile.elementAt(i)));
	            	             
	            	// The temp file sits beside the profile, e.g.
	            	// /var/mqsi/config/mqsiprofile-BRK1 becomes
	            	// /var/mqsi/config/mqsiprofile-BRK1.tmp10.
	            	PrintWriter out = new PrintWriter(new BufferedWriter(
	            			new FileWriter((String) _final_mqsiProfile.elementAt(i) + ".tmp10")));
	                
		            /** Reads the mqsiprofile, copies every line without NNSY
		             * information to the temp file and records whether an
		             * existing NNSY_ROOT matches the current install location **/
	            	while ((line = in.readLine()) != null) {
	            		// Every line that mentions NNSY_ROOT is left out of the copy, including
	            		// derived lines such as the PATH line. This way no old NNSY line survives
	            		// a rewrite.
	            		if (line.indexOf("NNSY_ROOT") != -1){
	            			if ((line.indexOf("NNSY_ROOT=") != -1)
	            					&& (line.compareTo(_rfeInstallInfo[0] ) == 0)){
	            				match = 1; 
	            				nnsyFound = 1;
	            			} else if ((line.indexOf("NNSY_ROOT=") != -1)
	            					&& (line.compareTo(_rfeInstallInfo[0] ) != 0)){
	            				match = -1;
	            				nnsyFound = -1;
	            			}
	            		} else {	
	            			// match is reset on every kept line, so after the loop only
	            			// nnsyFound tells the branches apart. It holds the result of the
	            			// last NNSY_ROOT= line read.
	            			out.println(line);	// Writes the entire file prior to
	            			// modifying and replacing NNSY info
	            			match = 0;
	            		}
	            	}
	            	in.close();
	            	            
	            	// No NNSY_ROOT= line was seen. The original file is kept and the NNSY lines
	            	// are appended, so any lines that mention NNSY_ROOT without "=" stay in place.
	            	if ((match == 0) && (nnsyFound == 0)){
	            		out.close();
	            		/** Append NNSY_ROOT info if file exist but doesn't contain
	            		 * NNSY information
	            		 */
	            		fs.appendToAsciiFile((String) _final_mqsiProfile.elementAt(i), _rfeInstallInfo);
	            		fs.deleteFile((String) _final_mqsiProfile.elementAt(i) + ".tmp10");
	            		logEvent(this, "dbg", "File " + _final_mqsiProfile.elementAt(i) + 
	                         " updated with NNSY information");
            		}else if (nnsyFound == 1) {
	        			/** 
	        			 * NNSY_ROOT is the same as the latest install location
	        			 */
	            		for( int j = 0; j < _rfeInstallInfo.length; j++){
      	            		// The matching and differing cases rewrite the file the same way: the
      	            		// kept lines, then all of _rfeInstallInfo. Only the log text differs.
      	            		out.println(_rfeInstallInfo[j]);
  	            		}  	            		  	            		
	            		out.close();
	            		// Overwrite is true, so the temp copy replaces the profile.
	            		fs.moveFile((String) _final_mqsiProfile.elementAt(i) + ".tmp10",
	            				(String) _final_mqsiProfile.elementAt(i), true);
	            		logEvent(this, "dbg", "File: " + _final_mqsiProfile.elementAt(i) + 
		                 " already contains the latest NNSY_ROOT." +
		                 "  NNSY_ROOT has not been changed");
            		} else if (nnsyFound == -1){
	        			/** 
	        			 * NNSY_ROOT is different than the latest install location
	        			 */
            			for( int j = 0; j < _rfeInstallInfo.length; j++){
		            		out.println(_rfeInstallInfo[j]);
  	            		}
            			out.close();
		            	fs.moveFile((String) _final_mqsiProfile.elementAt(i) + ".tmp10",
		            			(String) _final_mqsiProfile.elementAt(i), true);
		            	
	            		logEvent(this, "dbg", "File " + _final_mqsiProfile.elementAt(i) + 
		                         " updated with latest NNSY location");
            		}
            	} else {
            		/*
            		 *  Creates mqsiprofile.[cmd-windows or null-unix] and inserts the NNSY_ROOT info
            		 */
	            	fs.createAsciiFile((String) _final_mqsiProfile.elementAt(i), _rfeInstallInfo);
	            	logEvent(this, "dbg", "Created file: " + _final_mqsiProfile.elementAt(i));
            	}
            }    
        } catch (Exception e) {
        	// Any exception ends the loop, and later profiles are left unchanged.
        	logEvent(this, "err", e.getMessage());
        }
    }

    /**
     * An upgrade reruns install, which replaces the NNSY lines with ones for the current location.
     */
    public void replace(ProductAction replacedAction, ProductActionSupport support) {
        // do whatever is appropriate when upgrading a previous installation
        install(support);
    }

    public void uninstall(ProductActionSupport support) {
        try {
        	fs = (FileService) getService("fileService");
        	
        	updateMqsiProfile();
        	
            for (int i = 0; i < _final_mqsiProfile.size(); i++){
	            // As in install, a missing profile is skipped.
	            if (!fs.fileExists((String) _final_mqsiProfile.elementAt(i))) continue;
	            BufferedReader in = new BufferedReader(new FileReader(
	            		(String) _final_mqsiProfile.elementAt(i)));
	            	             
	            PrintWriter out = new PrintWriter(new BufferedWriter(
	            		new FileWriter((String) _final_mqsiProfile.elementAt(i) + ".tmp10")));
	        	        			
	            // Writes to the temp file and ignores lines that contains NNSY info.
	            while ((line = in.readLine()) != null) {
	            	// This uses the same filter as install, so user lines that mention NNSY_ROOT
	            	// are removed as well.
	            	if (line.indexOf("NNSY_ROOT") == -1) {
	            		out.println(line);
	            	}
	            }
	            // The writer is closed before the move so the buffered lines reach the temp file.
	            out.close();
	            in.close();
	
	            // moves the tmp file, tmp10, over the mqsiprofile and overwrites the file.
	            fs.moveFile((String) _final_mqsiProfile.elementAt(i) + ".tmp10",
	            		(String) _final_mqsiProfile.elementAt(i), true);
	            
	            logEvent(this, "dbg", "Deleted NNSY info from " + 
  	            		_final_mqsiProfile.elementAt(i));
        	}
        } catch (Exception e){
			logEvent(this, "err", e.getMessage());
		}
    }   
    

        
    /**
     *  Reads the configuration file and identifies the location of
     *  the mqsiprofile file(s) located in /bin. 
     *  Lines starting with the search terms, searchTxt, are used to find
     *  MQSI_WORKPATH and MQSI_FAD.
     * 
     * -- This function identifies the location of the mqsiprofile file(s) and updates the
     * 	 _final_mqsiProfile Vector that is used to find which files to update.  
     */
    
    private void updateMqsiProfile(){	
    	Vector results = new Vector();
        
        
        // os.name picks the syntax. Windows gets "set" lines with %VAR% and a .cmd extension;
        // every other system gets "export" lines and no extension.
        _osType = System.getProperty("os.name");
        logEvent(this, "dbg", "Operating System is " + _osType);
        _configProperties = resolveString(_configProperties);
               
        if (_osType.startsWith("Windows")){
        	_rfeInstallInfo = new String[4];
        	_fileExt = ".cmd";
        	// Index 0 must remain the NNSY_ROOT line, because install compares existing lines
        	// against it.
        	_rfeInstallInfo[0] = "set NNSY_ROOT=" + resolveString("$P(installLocation)");
        	_rfeInstallInfo[1] = "set MQSI_LILPATH=%MQSI_LILPATH%;%NNSY_ROOT%\\rfe\\bin";
        	_rfeInstallInfo[2] = "set NNSY_CATALOGUES=%NNSY_ROOT%\\rfe\\NNSYCatalogues";
        	_rfeInstallInfo[3] = "set PATH=%NNSY_ROOT%\\rfe\\bin;%NNSY_ROOT%\\rfe\\bin\\.bin;%PATH%";
        	_workPathSearchTxt = "set MQSI_WORKPATH"; // Search terms(strings)
        	_fadSearchTxt = "set MQSI_FAD";
        } else { 
        	_rfeInstallInfo = new String[6];
        	_fileExt = "";
        	_rfeInstallInfo[0] = "export NNSY_ROOT=" + resolveString("$P(installLocation)");
        	_rfeInstallInfo[1] = "export MQSI_LILPATH=$MQSI_LILPATH:$NNSY_ROOT/rfe/lil";
        	_rfeInstallInfo[2] = "export NLSPATH=$NNSY_ROOT/rfe/messages/6.0/En_US/%N:$NLSPATH";     	
        	_rfeInstallInfo[3] = "export NNSY_CATALOGUES=$NNSY_ROOT/rfe/NNSYCatalogues";
        	_rfeInstallInfo[4] = "export PATH=$NNSY_ROOT/rfe/bin:$PATH";
        	// Index 5 is the library search path: LIBPATH on AIX, SHLIB_PATH on HP systems,
        	// LD_LIBRARY_PATH elsewhere.
        	if (_osType.startsWith("AIX")){
        		_rfeInstallInfo[5] = "export LIBPATH=$NNSY_ROOT/rfe/bin:$LIBPATH";
        	} else if (_osType.startsWith("HP")){
        		_rfeInstallInfo[5] = "export SHLIB_PATH=$NNSY_ROOT/rfe/bin:$SHLIB_PATH";
        	} else {
        		_rfeInstallInfo[5] = "export LD_LIBRARY_PATH=$NNSY_ROOT/rfe/bin:$LD_LIBRARY_PATH";
        	}	        	
            // There is no "export" prefix, so only lines starting with the bare variable name
            // match.
            _workPathSearchTxt = "MQSI_WORKPATH";  // Search terms (strings)
            _fadSearchTxt = "MQSI_FAD";
        } 
           
        logEvent(this, "dbg", "RF upgrade Location is in : " + _configProperties);
        
        try {
        	// Reads the file and returns every line in the file to a
        	// String array.
        	String[] fileContents = fs.readAsciiFile(_configProperties);
        	
        	// Adds every line read into a Vector named "results"
            for (int i = 0; i < fileContents.length; i++){         	
                results.add(fileContents[i]);            
            }
            
            /** Goes through the results vector, reads each /bin/mqsiprofile
             *  and identifies the MQSI_WORKPATH path where the /config files reside.
             *  The MQSI_WORKPATH is attached with /config/mqsiprofile-[MQSI_FAD]
             *  and added as an element to the _final_mqsiProfile vector. 
             */            
            for(int i = 0; i < results.size() ; i++){         	    	       	
            	_mqsiProfile = "";    
            	_mqsiWorkPath = "";
            	_mqsiFAD = "";
            	
            	// Each line of the config file is a broker directory, e.g. "/opt/mqsi" gives
            	// /opt/mqsi/bin/mqsiprofile, or /opt/mqsi/bin/mqsiprofile.cmd on Windows.
            	_mqsiProfile = results.elementAt(i) + "/bin/mqsiprofile" + _fileExt;
           	            	
            	// A profile that cannot be read is logged and its broker skipped.
            	String[] profileContents;
            	try {
            		profileContents = fs.readAsciiFile(_mqsiProfile);
            	} catch (ServiceException e){
            		logEvent(this, "err", e.getMessage());
            		continue;
            	}
                    
                for (int j = 0; j < profileContents.length; j++){
                    // Searches for a matching string and updates the 
                    // _mqsiWorkPath variable with the MQSI_WORKPATH value.
                	if (profileContents[j].startsWith(_workPathSearchTxt)){
                		if (profileContents[j].indexOf("=") != -1){
		                	// The value is everything after the first "=" with one leading space
		                	// dropped, e.g. "MQSI_WORKPATH= /var/mqsi" gives "/var/mqsi". A later
		                	// match overwrites an earlier one.
		                	_mqsiWorkPath = profileContents[j].substring(
		                			profileContents[j].indexOf("=") + 1);
		                
		                	if (_mqsiWorkPath.startsWith(" ")){
		                		_mqsiWorkPath = _mqsiWorkPath.substring(1);
		                	}
		                	logEvent(this, "dbg", "MQSI_WORKPATH found: " + _mqsiWorkPath);
                		}
	                } 
	                if (profileContents[j].startsWith(_fadSearchTxt)){
	                	if (profileContents[j].indexOf("=") != -1){
		                	_mqsiFAD = profileContents[j].substring(
		                			profileContents[j].indexOf("=") + 1); 
		                	_mqsiFAD = _mqsiFAD.trim();
		                	logEvent(this, "dbg", "MQSI_FAD found: " + _mqsiFAD);
	                	}
	                }
                }
                if ((_mqsiWorkPath.length() != 0) && (_mqsiFAD.length() != 0)){
                	// For example, workpath /var/mqsi and FAD BRK1 give
                	// /var/mqsi/config/mqsiprofile-BRK1, plus .cmd on Windows.
                	_final_mqsiProfile.add(_mqsiWorkPath + "/config" + "/mqsiprofile-" +
                		_mqsiFAD + _fileExt); 
                }
            }
        } catch (ServiceException e){
        	logEvent(this, "dbg", e.getMessage());
        }
    }
    
    /** 
     * A getter method that returns the location of the configuration file
     * @return configProperties  the location of the configuration file        
     */

    public String getInputFile(){
    	return _configProperties;
    }
     
    /**
     *  A setter method that sets the location of the configuration file
     * @param inputFile  (path of the configuration file)
     */
     
    public void setInputFile(String inputFile){         
        _configProperties = inputFile;
    }
}
