package com.sybase.englwd.productbean;

import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.sybase.nnsy.resolvers.EscapeResolver;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.apache.oro.io.GlobFilenameFilter;
import org.apache.oro.text.MalformedCachePatternException;
import org.apache.oro.text.perl.Perl5Util;

/**
 * <p>Description: this class will allow you to execute perl regex against files
 * </p>
 */
public class FileSearchAndReplace extends ProductAction{

    public static final Logger LOG = Logger.getLogger(FileSearchAndReplace.class);
    /**
     * One Perl5Util instance is shared by every FileSearchAndReplace bean.
     */
    private static Perl5Util _perl = new Perl5Util();
    private String _dir = "$P(installLocation)";
    /**
     * Only exactly FALSE (0) walks the base directory. TRUE and any other value use _filelist.
     */
    private int _usefilelist = 1;
    public static final int FALSE = 0;
    public static final int TRUE  = 1;
    private String []_filelist = new String[0];
    /**
     * This is a glob, not a regex. For example, "a.sh" and "b.cmd" match, while "c.txt" does not.
     */
    private String _filesregex = "*.[cs][msh]*";
    private String _subregex = "s#string1#string2#";
    private GlobFilenameFilter _fileFilter;
    /**
     * Entries are added on each run and never removed. A second run in the same bean processes the
     * earlier files again as well.
     */
    private Vector _files = new Vector();
    private int _performWhen = INSTALL_TIME;
    public final static int INSTALL_TIME = 1;
    public final static int UNINSTALL_TIME = 2;
    public final static int INSTALL_UNINSTALL_TIME = 3;

    /**
     * Perform the action that this bean represents.
     */
    private void performAction(){
        // The substitution and base directory are overwritten with their resolved form. The glob
        // is used as configured, without resolution.
        this._subregex = resolveString(_subregex);
        this._dir      = resolveString(_dir);

        try {
            // A bad glob leaves _fileFilter at its earlier value, which is null on a first run.
            // File.list with a null filter returns every name.
            this._fileFilter = new GlobFilenameFilter(_filesregex);
        } catch (MalformedCachePatternException ex) {
            LOG.error("Bad Glob regex:"+this._filesregex,ex);
        }

        LOG.debug("Directory: "+_dir);
        populateFileList(_dir);
        doSubstitutions();
    }

    private void doSubstitutions(){
        Enumeration files = this._files.elements();

        while(files.hasMoreElements()){
            Vector lines = new Vector();
            BufferedReader in;
            PrintWriter out;
            String line;
            File f = (File)files.nextElement();

            try {
                in = new BufferedReader(new FileReader(f));
                // The whole file is read into memory before it is reopened for writing. readLine
                // drops line terminators, and println adds the platform separator after every
                // line, including the last.
                try {
                    while ((line = in.readLine()) != null){
                        lines.add(_perl.substitute(this._subregex,line));
                    }
                    LOG.debug(f.toString()+" "+lines);
                } finally {
                    in.close();
                }
            } catch (IOException ioe){
                // A read or pattern failure skips the file before it is opened for writing, so its
                // contents stay as they were.
                LOG.error("io error during substitutions",ioe); 
                // leave the file untouched if it could not be read completely
                continue;
            } catch (MalformedCachePatternException ex) {
                LOG.error("Bad Perl5 regex:"+this._subregex,ex);
                continue;
            }
            
            try{
                // FileWriter truncates the file when it opens it. PrintWriter reports write errors
                // through checkError rather than exceptions, so this catch only sees a failure to
                // open.
                out = new PrintWriter(new BufferedWriter(new FileWriter(f)));
                Enumeration substituted = lines.elements();
                while(substituted.hasMoreElements()){
                    out.println(substituted.nextElement());
                }
                out.close();
            } catch (IOException ioe){
                LOG.error("io error writting substitutions out to file",ioe); 
            }
        }
    }

    private void populateFileList(String directory){
        if(_usefilelist == FALSE ){
            LOG.debug("creating file list from basedir");
            File dir = new File(directory);
            File d;
            File f;

            // File.list returns null when the directory is missing or unreadable; it then adds no
            // files. Subdirectories are searched before this directory's own files are added.
            String[] possibleDirs  = dir.list();
            if (possibleDirs == null){
                LOG.debug("Not a valid directory: "+directory);
                return;
            }
            for ( int i = 0; i < possibleDirs.length; i++){
                d = new File(directory+File.separator+possibleDirs[i]);
                if (d.isDirectory()){
                    populateFileList(d.toString());
                }
            }

            String[] possibleFiles  = dir.list(this._fileFilter);
            for ( int i = 0; i < possibleFiles.length; i++){
                f = new File(directory+File.separator+possibleFiles[i]);
                // The glob can also match directory names. isFile keeps only regular files.
                if (f.isFile()){
                    this._files.add(f);
                }
            }
        }else{
            LOG.debug("Using filelist");
            File f;
            String p = "";

            for (int i=0; i < _filelist.length;i++){
                // Each entry is resolved on every run, but the resolved path is not stored back
                // into _filelist.
                p = resolveString(_filelist[i]);
                LOG.debug("The Path to the file is:  "+p);
                f = new File(p);

                if(f.isFile()){
                    this._files.add(f);
                }else{
                    LOG.debug("Not a valid file: "+p);
                }
            }
        }
    }

    /**
     * Perform the action that this bean represents.
     * @param support Product action support object
     */
    public void install( ProductActionSupport support ){
        if (_performWhen == INSTALL_TIME || _performWhen == INSTALL_UNINSTALL_TIME){
            performAction();
        }
    }

    /**
     * Perform the action that this bean represents.
     * @param oldProductActionBean The bean that is being replaced.
     * @param support Product action support object
     */
     public void replace( ProductAction oldProductActionBean, ProductActionSupport support ){
        // Replace behaves exactly like install, including the performWhen check.
        install(support);
     }

    /**
     * Perform the action that this bean represents.
     * @param support Product action support object
     */
    public void uninstall( ProductActionSupport support ){
        if (_performWhen == UNINSTALL_TIME || _performWhen == INSTALL_UNINSTALL_TIME){
           performAction();
        }
    }
    /**
     * Adds the ORO and log4j packages and the escape resolver support
     * to the installer.
     * @param support The product builder support object.
     */
    public void build( ProductBuilderSupport support ){
        try{
            // These packages are bundled because the action uses ORO and log4j when it runs.
            support.putPackage("org.apache.oro",true);
            support.putPackage("org.apache.log4j",true);

            //add escapeResover Support
            EscapeResolver.addEscapeResolverSupport(support);

        }catch (Exception e) {
            e.printStackTrace();
            support.logEvent(this,"err",e);
        }
    }
    /**
     * The getter for the 'perform action on' indicator.
     * @return The 'perform action on' indicator.
     */
    public int getPerformActionOn(){
        return _performWhen;
    }
    /**
     * The setter for the 'perform action on' indicator.
     @param performWhen The 'perform action on' indicator.
    */
    public void setPerformActionOn( int performWhen ){
        _performWhen = performWhen;
    }
    /*
     * The getter for base directory
     * @return base dirsctory
     */
     public String getBaseDirectory(){
        return _dir;
     }
    /*
     * The setter for base directory
     * @param baseDirectory base directory
     */
     public void setBaseDirectory( String baseDirectory ){
         this._dir = baseDirectory;
     }
    /*
     * The getter for the file filter
     * @return file filter
     */
     public String getFileFilter(){
         return this._filesregex;
     }
    /*
     * The setter for the file filter
     * @param fileFilter file filter
     */
     public void setFileFilter( String fileFilter ){
         this._filesregex = fileFilter;
     }
    /*
     * The getter for the regex substitution expression
     * @return substitution substitution expression
     */
     public String getSubstitution(){
         return this._subregex;
     }
    /*
     * The setter for the regex substitution expression
     * @param substitution substitution expression
     */
     public void setSubstitution( String substitution ){
         this._subregex = substitution;
     }

    /**
     * Sets list files
     * @param filelist list files
    */
    public void setFileList( String []filelist ){
        this._filelist = filelist;
    }
    /**
     * Gets list files
     * @return list files
    */
    public String[] getFileList(){
        return this._filelist;
    }
    /**
     * Sets the UseFileList indicator
     * @param useFileList indicator
    */
    public void setUseFileList( int useFileList ){
        this._usefilelist = useFileList;
    }
    /**
     * Gets the UseFileList indicator
     * @return indicator
    */
    public int getUseFileList(){
        return this._usefilelist;
    }
}
