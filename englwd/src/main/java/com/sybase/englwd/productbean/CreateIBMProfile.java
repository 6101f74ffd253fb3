/*
 * Rewrites a profile script in place: on install it adds or updates an NNSY_ROOT setting, and on
 * uninstall it removes the section between a begin marker and an end marker, both marker strings
 * set through the bean properties. install copies the script line by line into a ".tmp10" sibling,
 * points any NNSY_ROOT assignment inside the marked section at the resolved install location, and
 * inserts the source-data lines before an MQSI_LILPATH line if no such assignment was seen.
 * uninstall copies everything outside the marked section into ".tmp20". Each method then moves its
 * temporary file over the original through the file service that build declares as required, and
 * replace simply reruns install.
 */
package com.sybase.englwd.productbean;

import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.wizard.service.file.FileService;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;

public class CreateIBMProfile extends ProductAction{
    private String _profileScript = ""; // location of the profile script to update
    private String _installLocation = ""; // product install location
    private FileService fileService;
    /**
     * Holds the current input line and is reused by both install and uninstall.
     */
    private String line = new String();
    private String _beginCSDFlag = "";
    private String _endCSDFlag = "";
    /**
     * Any entry containing NNSY_ROOT= is overwritten in this array by its resolved form when
     * install inserts it.
     */
    private String[] _sourceData = {}; // lines to insert into the profile script

    /**
     * Search file mqsiprofile / mqsiprofile.cmd for the CSD section, and add NNSY values to the file.  
     * If NNSY_ROOT already exists in the CSD section with another location, update it with the new installation location
     */
    public void install(ProductActionSupport support) {
        boolean csdFoundFlag = false;   // search switch
        boolean nnsyRootFoundFlag = false;
        String nnsyRootPrefix = "";
        BufferedReader in = null;
        PrintWriter out = null;
        try {
            fileService = (FileService)getService("fileService");
            // Replaces the path with its resolved form.
            _profileScript = resolveString(_profileScript);
            // The install location always comes from the installLocation product property, not
            // from any value previously held in this field.
            _installLocation = resolveString("$P(installLocation)");

            in = new BufferedReader(new FileReader(_profileScript));
            // The output goes to a temporary copy, and the move only happens after the loop
            // finishes, so a read or write failure leaves the original script untouched.
            out = new PrintWriter(new BufferedWriter(new FileWriter(_profileScript + ".tmp10")));

            // csdFoundFlag is true from the begin-marker line until the end-marker line, and that
            // span is the only place where NNSY_ROOT lines are examined.
            while ((line = in.readLine()) != null) {
                if (line.indexOf(_beginCSDFlag) != -1) {
                    csdFoundFlag = true;
                    out.println(line);
                    // CSD section has been found.  Now check and see if NNSY_ROOT already exists.
                } else if (csdFoundFlag == true && line.indexOf("NNSY_ROOT=") != -1){
                    // The line counts as current when its value is exactly the install location.
                    if (line.substring(line.indexOf("=") + 1).equals(_installLocation)){
                        nnsyRootFoundFlag = true;
                        out.println(line); 
                        
                    } else {
                        nnsyRootPrefix = line.substring(0,line.indexOf("="));
                        out.println(nnsyRootPrefix + "=" + _installLocation);                            
                        nnsyRootFoundFlag = true;
                    }
                } else if (csdFoundFlag == true && line.indexOf(_endCSDFlag) == -1){
                    out.println(line);

                } else if (csdFoundFlag == true && line.indexOf(_endCSDFlag) != -1){
                    // The end-marker line is not printed here; because the flag is now false, the
                    // block below copies it.
                    csdFoundFlag = false;  // end of the CSD section
                } 
                
                // outside the CSD section, insert the source data before the MQSI_LILPATH line if NNSY_ROOT was not found
                if(csdFoundFlag == false){
                    if (line.indexOf("MQSI_LILPATH=") != -1) {
                        // This flag reflects only the section lines read before this point, so the
                        // outcome depends on whether the section comes before the MQSI_LILPATH
                        // line.
                        if (nnsyRootFoundFlag == false) {
                            for (int i = 0 ; i < _sourceData.length; i++) {
                                if (_sourceData[i].indexOf("NNSY_ROOT=") != -1){       // resolve string only on NNSY_ROOT line
                                    // Only NNSY_ROOT lines get their variables resolved; every
                                    // other source line is written verbatim.
                                    _sourceData[i] = resolveString(_sourceData[i]);
                                }
                                out.println(_sourceData[i]);
                            }
                            out.println(line);
                        } else {
                            out.println(line);
                        }
                    } else {
                        out.println(line);
                        continue;
                    }
                }
            }
            out.close();
            in.close();
            // The third argument allows the temporary file to overwrite the existing profile
            // script.
            fileService.moveFile(_profileScript + ".tmp10",_profileScript,true);
            logEvent(this, "dbg", "Added NNSY info to " + _profileScript);

        } catch (Exception e) {
            logEvent(this, "dbg", e.getMessage());
            e.printStackTrace();
            // On failure the streams are closed, the temporary file is left behind, and the
            // profile script keeps its earlier content.
            if (out != null) out.close();
            try { if (in != null) in.close(); } catch (Exception ignored) {}
        }

    }
    
    public void replace(ProductAction oldBean, ProductActionSupport support) {
        // Rerunning install rewrites any NNSY_ROOT line inside the section to the current install
        // location.
        install(support);
    }

    public void uninstall(ProductActionSupport support) {
        boolean csdFoundFlag = false;   // search switch
        BufferedReader in = null;
        PrintWriter out = null;
        try {           
            fileService = (FileService)getService("fileService");
            // The resolved path is stored back into the field, so a later call resolves the
            // already-resolved string again.
            _profileScript = resolveString(_profileScript);

            in = new BufferedReader(new FileReader(_profileScript));
            out = new PrintWriter(new BufferedWriter(new FileWriter(_profileScript + ".tmp20")));

            // copy every line outside the CSD section
            while ((line = in.readLine()) != null) {
                if (line.indexOf(_beginCSDFlag) != -1) {
                    csdFoundFlag = true;
                } else if (csdFoundFlag == true && line.indexOf(_endCSDFlag) != -1){
                    csdFoundFlag = false; 
                }
                // This second test drops the end-marker line itself, along with any other line
                // that contains the end marker, so the whole marked section disappears.
                if (csdFoundFlag == false && line.indexOf(_endCSDFlag) == -1) {
                    out.println(line);
                }
            }

            out.close();
            in.close();
            fileService.moveFile(_profileScript + ".tmp20",_profileScript,true);
            logEvent(this, "dbg", "Deleted NNSY info from " + _profileScript);

        } catch (Exception e) {
            logEvent(this, "dbg", e.getMessage());
            e.printStackTrace();
            if (out != null) out.close();
            try { if (in != null) in.close(); } catch (Exception ignored) {}
        }
    }


    public void build(ProductBuilderSupport support) {
        try{
            // Declaring the service here is what lets getService("fileService") return it in
            // install and uninstall.
            support.putRequiredService("fileService");
        }catch (Exception e) {
            logEvent(this, "dbg", e.getMessage());
            e.printStackTrace();
        }

    }  
    public String getProfileScript(){
        return _profileScript;
    }

    public void setProfileScript(String profileScript){
        _profileScript = profileScript;
    }

    public String getBeginCSDFlag(){
        return _beginCSDFlag;
    }

    public void setBeginCSDFlag(String beginCSDFlag){
        _beginCSDFlag = beginCSDFlag;
    }

    public String getEndCSDFlag(){
        return _endCSDFlag;
    }

    public void setEndCSDFlag(String endCSDFlag){
        _endCSDFlag = endCSDFlag;
    }
    public String[] getSourceData(){
        return _sourceData;
    }

    /**
     * The array is stored by reference, so the in-place resolution done during install is visible
     * to the caller's array.
     */
    public void setSourceData(String[] sourceData){
        _sourceData = sourceData;
    }	
}
