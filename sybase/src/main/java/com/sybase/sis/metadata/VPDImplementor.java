/*
 * Reads installed-product records from the vpd.properties registry through a pure-Java registry
 * service and answers queries about them. readVPD points user.home at the directory from
 * getVPDFileLocation and builds or refreshes the service held in _rs. Most public queries first
 * call readVPDIfNotAlreadyDone, then list software objects, turn them into SISProductProps and
 * narrow them with filterSISProductPropsByProperty. getProductTree rebuilds one product's feature
 * and component hierarchy by walking parent keys recursively. Callers get the shared instance from
 * getVPDImplementor, which reads the registry once when it creates it.
 */
package com.sybase.sis.metadata;

import com.installshield.product.SoftwareObject;
import com.installshield.product.SoftwareObjectKey;
import com.installshield.product.service.registry.PureJavaRegistryServiceImpl;
import com.installshield.wizard.platform.win32.Win32FileServiceImpl;
import com.installshield.wizard.platform.win32.Win32Utils;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.ServicesDefinition;
import com.installshield.wizard.service.WizardServicesFactory;
import com.installshield.wizard.service.WizardServicesImpl;
import com.sybase.sis.exception.InvalidInstallLocationException;
import com.sybase.sis.exception.ProductNotFoundException;
import com.sybase.sis.exception.VPDUnreadableException;

import java.io.File;
import java.util.Vector;
import java.util.regex.Pattern;

import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;

public class VPDImplementor implements VPDInterface
{
	/**
	 * Shared logger; main attaches a console appender at DEBUG only for its own run.
	 */
	private static Logger LOG = Logger.getLogger( VPDImplementor.class );
	/**
	 * PRODUCT_NAME and INSTALL_LOCATION equal the row indexes 0 and 1 that getInstallLocations
	 * fills with names and locations.
	 */
	public static final int PRODUCT_NAME = 0;
	public static final int INSTALL_LOCATION = 1;
	/**
	 * Filter ids read by filterSISProductPropsByProperty; getAllSoftwareObjects also treats
	 * FILTER_ID_NAME as "top-level only" and any other id as "everything".
	 */
	protected static final int FILTER_ID_DISPLAY_NAME =0;
	protected static final int FILTER_ID_NAME =1;
	protected static final int FILTER_ID_INSTALL_LOCATION =2;
	
	/**
	 * Null until readVPD succeeds, and set back to null when it fails, so readVPDIfNotAlreadyDone
	 * uses it as the "already read" flag.
	 */
	protected PureJavaRegistryServiceImpl _rs = null;
	/**
	 * VPDImplementor2 declares its own _me, so the two classes keep separate instances, each with
	 * its own _rs.
	 */
	protected static VPDImplementor _me = null;
	
	/**
	 * Protected so instances come from getVPDImplementor or a subclass.
	 */
	protected VPDImplementor()
	{	
	}
	/**
	 * only here for test
	 *        
	 */
	public static void main(String[] args)
	{
		LOG.addAppender(new ConsoleAppender(new PatternLayout()));
		LOG.setLevel(Level.DEBUG);
		
		int x = 0;
		try
		{
			// readVPD replaces user.home with getVPDFileLocation, which on non-Windows systems
			// returns this same value, so the property steers which directory is read there.
			System.setProperty("user.home","C:\\WINNT");
			VPDInterface test = VPDImplementor.getVPDImplementor();
			System.setProperty("user.home","/bogus/vpd/location");
			// The second read targets a made-up directory; its VPDUnreadableException is swallowed
			// so the product count below still runs.
			try{
				VPDImplementor.getVPDImplementor().readVPD();
			}
			catch(VPDUnreadableException vue){
			}
			x = test.getAllProducts().length;
				 
		}
		catch( Exception e )
		{
		  System.out.println(e.getMessage());
		  e.printStackTrace();
		}
	}
	/**
	 * Only the first call creates and reads. If that read throws, _me stays assigned and later
	 * calls return it; its queries then retry through readVPDIfNotAlreadyDone because _rs is null.
	 */
	public static VPDInterface getVPDImplementor() throws VPDUnreadableException
	{
		if( _me == null )
		{
			_me = new VPDImplementor();
			_me.readVPD();
		}
		return _me;
	}
	protected void readVPDIfNotAlreadyDone() throws VPDUnreadableException
	{
		if(_rs == null)
		{
			readVPD();
		}
	}
	/**
	 * Passes FILTER_ID_NAME, so only top-level products come back.
	 */
	private SoftwareObject[] getAllSoftwareObjects() throws VPDUnreadableException {
		return getAllSoftwareObjects(FILTER_ID_NAME);
	}
	
	protected SoftwareObject[] getAllSoftwareObjects(int filterOn)  throws VPDUnreadableException{
		// Rereads the registry on every call, even when _rs is already set, so each listing
		// follows the current file.
		readVPD();
		try
		{
			String swobjUIDs[];
			Vector retval = new Vector();
			int i = 0;
			int j = 0;

			swobjUIDs = _rs.getAllSoftwareObjectUIDs();
			Vector tempTopLevelObjects = new Vector();
			// do not show sub-componenent
			for(i = 0; i < swobjUIDs.length; i++)
			{
				
				// The first object of each UID decides whether the UID is kept; this needs at
				// least one object per UID and, for FILTER_ID_NAME, at least one parent.
				SoftwareObject so = _rs.getSoftwareObjects( swobjUIDs[ i ] )[ 0 ];
				// for a top level object, its key and parent key would be same
				if((filterOn == FILTER_ID_NAME && so.getKey().getUID().equals(so.getParents()[0].getUID())) || filterOn != FILTER_ID_NAME){
					// Every object under a kept UID is added, so a product installed at two
					// locations gives two entries.
					SoftwareObject objects[] = _rs.getSoftwareObjects( swobjUIDs[ i ] );
					for( j = 0; j < objects.length; j++ )
					{
		 				retval.addElement( objects[ j ]);
					}
				}
			}
				
			// The typed array makes the cast hold. An empty registry gives an empty array.
			return( (SoftwareObject[]) retval.toArray( new SoftwareObject[0] ) );
				
		}
		catch( ServiceException e )
		{
			// The service failure is logged with its cause; the thrown exception carries only the
			// message.
			String errorMSG = "Could not read software objects from vpd.properties file";
			LOG.error(errorMSG,e);
			throw new VPDUnreadableException(errorMSG);
		}
	}

	
	/**
	 * @return com.sybase.sis.metadata.SISProductProps[]
	 * @throws com.sybase.sis.exception.VPDUnreadableException
	 */
	public SISProductProps[] getAllProducts() throws VPDUnreadableException
	{
		readVPDIfNotAlreadyDone();
		
		Vector products = new Vector();
		
		// Each object becomes one SISProductProps, with its key's version wrapped in ISVersion and
		// its key UID.
		SoftwareObject[] swobj = getAllSoftwareObjects();
		// do not show a sub-componenent
		
		for( int i = 0; i < swobj.length; i++ )
		{
			
			SoftwareObject swobja = swobj[ i ];
			products.addElement( new SISProductProps(
														swobja.getName()
														, swobja.getInstallLocation()
														, swobja.getDisplayName()
														, swobja.getVendor()
														, new ISVersion(swobja.getKey().getVersion())	
														, swobja.getKey().getUID()
													));
		}
		return( (SISProductProps[]) products.toArray( new SISProductProps[0] ) );
	}
	
	
	/**
	 * @return String[][] of name, installlocation pairs of all products
	 */
	public String[][] getInstallLocations() throws VPDUnreadableException
	{
		readVPDIfNotAlreadyDone();
		SISProductProps[] prods;
		String names_and_locs[][];
		int i = 0;

		prods = getAllProducts();
		// Rows are fields, columns are products: three products give a 2×3 array, [0][i] the name
		// and [1][i] the install location of product i; no products give 2×0.
		names_and_locs = new String[2][prods.length];
		
		for( i = 0; i < prods.length; i++ )
		{
			names_and_locs[ 0 ][ i ] = prods[ i ].getName();
			names_and_locs[ 1 ][ i ] = prods[ i ].getInstallLocation();
			
		}

		
		return( names_and_locs );
	}
	/**
	 * 
	 * @return ISProductTree
	 * @throws com.sybase.sis.exception.VPDUnreadableException
	 */
	public ISProduct getProductTree(SISProductProps targetProduct) throws VPDUnreadableException, ProductNotFoundException 
	{
		readVPDIfNotAlreadyDone();
		ISProduct result = new ISProduct(targetProduct);
		
		try{
			// Fills the tree in place; on failure the cause's message is replaced by one naming
			// the product's display name.
			fillParentComponent(result);
		}
		catch(VPDUnreadableException e){
			String errMsg = "Error building product tree for product: "+result.getDisplayName();
			throw new VPDUnreadableException(errMsg);
		}
		return result;
	}
	/**
	 * Recursively fills parent: a child with no children of its own becomes an ISComponent leaf,
	 * any other child an ISFeature that is filled in turn, depth-first. Needs _rs already read.
	 */
	private void fillParentComponent(ParentComponent parent) throws VPDUnreadableException{
		try{
			LOG.debug("Creating Software Object for: "+parent.getUID()+":"+parent.getInstallLocation());
			// The parent is looked up by UID and install location, so the same product at two
			// locations yields separate trees.
			SoftwareObject parentObject = _rs.getSoftwareObject(parent.getUID(),parent.getInstallLocation());
			SoftwareObjectKey parentKey = parentObject.getKey();
			SoftwareObjectKey[] directChildrenKeys = _rs.getSoftwareObjectKeysWithParent(parentKey);						
			for(int i = 0;i<directChildrenKeys.length;i++){	

				SoftwareObject so = _rs.getSoftwareObject(directChildrenKeys[i]);
				// Without this check a top-level object, being its own parent, would count as a
				// feature of itself and recurse without end.
				if(!so.getKey().equals(parentObject.getKey())) {
					// skip the parent itself when it shows up among its own children
					LOG.debug("Looking at object "+i +" out of "+(directChildrenKeys.length-1));
					SoftwareObjectKey[] checkKeys = _rs.getSoftwareObjectKeysWithParent(so.getKey());
					// Leaf test: no object names this key as its parent.
					if( checkKeys.length == 0) {
					// found component under this node
						LOG.debug("Found component: "+so.getName()+" under the parent: "+parentObject.getName());
						ISComponent component = new ISComponent(
								so.getName(),
								parent,
								new ISVersion(so.getKey().getVersion()),
								so.getInstallLocation(),
								so.getKey().getUID());
						parent.addSubComponent(component);
					}
					else{
						//found feature under this node
						LOG.debug("Found feature: "+so.getName()+" under the parent: "+parentObject.getName());
						ISFeature feat = new ISFeature(
									so.getName(),
									so.getDisplayName(),
				  					parent,
				  					new ISVersion(so.getKey().getVersion()),
				  					so.getInstallLocation(),
				  					so.getKey().getUID());
						parent.addSubComponent(feat);
						// The feature's whole subtree is added before the next sibling is
						// examined.
						fillParentComponent(feat);
					}	
				}
			}
		}
		catch(ServiceException e){
			// The ServiceException is wrapped by message only; its cause is not chained.
			String errMsg = "Error filling out parent object: "+parent.getDisplayName();
			throw new VPDUnreadableException(errMsg);
		}
	}
	/**
	 * 
	 * @return ISProductTree
	 * @param productName is the Name of the Product that matches the ProductTree
	 * @param installLoc is the Installatio Location of the Product that matches the ProductTree
	 * @throws com.sybase.sis.exception.VPDUnreadableException,ProductNotFound,InvalidInstLoc
	 */
	public ISProduct getProductTree(String productName, String installLoc)
		throws VPDUnreadableException, ProductNotFoundException, InvalidInstallLocationException
	{
		// Returns the tree of the first product matching both name and location; an
		// InvalidInstallLocationException from the location step passes through unchanged.
		SISProductProps product = getProductsByName(productName,installLoc);
		return getProductTree(product);
	}


	/**
	 * @return SISProductProps[] of Products that match the value
	 *  
	 * @param displayName
	 * @exception throws VPDUnreadable
	 */
	public SISProductProps[] getProductsByDisplayName(String displayName)
		throws VPDUnreadableException, ProductNotFoundException
	{
		readVPDIfNotAlreadyDone();
		try{
			// Whole-string, case-insensitive match on the display name.
			return filterSISProductPropsByProperty(getAllProducts(),displayName,FILTER_ID_DISPLAY_NAME);
		}
		catch(ProductNotFoundException e){
			String errMsg = "Unable to find any products with displayName: "+displayName;
			throw new ProductNotFoundException(errMsg);
		}
	}

	public SISProductProps getProductsByDisplayName(String displayName, String installLocation )
		throws VPDUnreadableException, ProductNotFoundException, InvalidInstallLocationException
	{
		readVPDIfNotAlreadyDone();
		try{
			// Narrows by location first, then by display name, and returns the first hit; only
			// ProductNotFoundException is reworded here.
			return filterSISProductPropsByProperty(getProductsByInstallLocation(installLocation),displayName,FILTER_ID_DISPLAY_NAME)[0];

		}
		catch(ProductNotFoundException e ){
			String errMsg = "No products found with install location: "+installLocation+" and display name: "+displayName;
			throw new ProductNotFoundException(errMsg);
		}
		
	}
	
	
	
		public SISProductProps[] getProductsByInstallLocation(String installLocation) 
		throws VPDUnreadableException, InvalidInstallLocationException
	{
		readVPDIfNotAlreadyDone();
		try{
			// Both paths are made absolute before the case-insensitive compare, so a relative
			// argument resolves against the working directory.
			return filterSISProductPropsByProperty(getAllProducts(),installLocation,FILTER_ID_INSTALL_LOCATION);
		}
		catch(ProductNotFoundException e ){
			String errMsg = "No products found with install location: "+installLocation;
			// An empty result is reported as InvalidInstallLocationException, not
			// ProductNotFoundException.
			throw new InvalidInstallLocationException(errMsg);
		}
	}
	
	
	
	/**
	 * @return SISProductProps[] of Products that match the value
	 * @param prod_name is the value that Products are filtered by
	 * @throws com.sybase.sis.exception.VPDUnreadableException
	 */
	public SISProductProps[] getProductsByName(String prod_name)
		throws VPDUnreadableException, ProductNotFoundException
	{
		readVPDIfNotAlreadyDone();
		try{
			// Whole-string, case-insensitive match on the product name.
			return filterSISProductPropsByProperty(getAllProducts(),prod_name,FILTER_ID_NAME);
		}
		catch(ProductNotFoundException e ){
			String errMsg = "No products found with name: "+prod_name;
			throw new ProductNotFoundException(errMsg);
		}
		
	}
	/**
	 * @return SISProductProps of Product that match the value
	 * @param prodName is the value that Product is filtered by
	 * @param installLocation is the value that Product is filtered by
	 * @throws com.sybase.sis.exception.VPDUnreadableException
	 */
	public SISProductProps getProductsByName(String prodName, String installLocation )
		throws VPDUnreadableException, ProductNotFoundException, InvalidInstallLocationException
	{
		readVPDIfNotAlreadyDone();
		try{
			// Same two-step narrowing as the display-name lookup: location, then name, first hit
			// returned.
			return filterSISProductPropsByProperty(getProductsByInstallLocation(installLocation),prodName,FILTER_ID_NAME)[0];
		}
		catch(ProductNotFoundException e ){
			String errMsg = "No products found with Install Location: "+installLocation+" and with name: "+prodName;
			throw new ProductNotFoundException(errMsg);
		}
		
	}

	/* (non-Javadoc)
	 * @see com.sybase.sis.metadata.VPDInterface#readVPD()
	 */
	public void readVPD() throws VPDUnreadableException 
	{
		LOG.debug("Reading vpd.properties file");
		try{
			// user.home is redirected before the service is created or refreshed, and the change
			// stays for the rest of the JVM.
			System.setProperty("user.home",getVPDFileLocation());

			// The service is built once; later calls only refresh it through initializeRegistry.
			if (_rs == null)
			{	
				LOG.debug("Reinitializing Registry Service... This could take a sec");
			   	WizardServicesImpl services = WizardServicesFactory.createLocalWizardServices(
					"", "", ".", ".", ".", new ServicesDefinition(), null, null);
				_rs = new PureJavaRegistryServiceImpl();
		   		_rs.initialize( null, services );
			}
			LOG.info("Using vpd.properties file in location: "+_rs.getVPDFileName());
			
			_rs.initializeRegistry();
		}
		catch(ServiceException e){
			// Clearing _rs makes the next read build a fresh service.
			_rs = null;
			throw new VPDUnreadableException(e.getLocalizedMessage());
		}
	}
	/**
 	 * @return String is the location of the Super-VPD 
 	 */
	public String getVPDFileLocation() throws VPDUnreadableException
	{
		try{
			String location = "";
			// Windows is detected by "Win" anywhere in os.name.
			if(System.getProperty("os.name").indexOf( "Win" ) != -1)
			{
				// The native library is loaded from a classpath resource in this package before
				// the Win32 file service is asked for the named directory.
				Win32Utils.loadDLL( getClass().getClassLoader().getResource(
								   "com/sybase/sis/metadata/" + Win32Utils.getJNIDLLName()),
								   Win32Utils.getJNIDLLName());
				location = new Win32FileServiceImpl().getNamedDirectory("os_main");
			}
			else
			{
				// Elsewhere the result is the current user.home, so readVPD's write leaves it
				// unchanged.
				location = System.getProperty("user.home");
			}
			return(location);
		}
		catch(ServiceException e){
			throw new VPDUnreadableException(e.getLocalizedMessage());
		}
	}
	/**
	 * Plain case-insensitive equality, no regex.
	 */
	private SISProductProps[] filterSISProductPropsByProperty(SISProductProps[] tempSPP,String value,int filterPropID )  throws ProductNotFoundException{
		return filterSISProductPropsByProperty(tempSPP, value,filterPropID,false);
	}
	/**
	 * Returns the entries of tempSPP whose chosen field matches value, throwing
	 * ProductNotFoundException when none do, empty input included. With useRegEx the whole field
	 * must match the pattern; otherwise equalsIgnoreCase is used.
	 */
	protected SISProductProps[] filterSISProductPropsByProperty(SISProductProps[] tempSPP,String value,int filterPropID,boolean useRegEx )  throws ProductNotFoundException{
		Vector tempSPPVect = new Vector();
		Pattern p = null;
		if(useRegEx){
			// Compiled from the raw value, before the path normalization below; a bad pattern
			// throws PatternSyntaxException.
			p = Pattern.compile(value);
		}
		String sval = "";
		for( int j = 0; j < tempSPP.length; j++ )
		{
			// An id other than these three leaves sval at "", so every entry is compared as an
			// empty string.
			switch(filterPropID){
				case FILTER_ID_DISPLAY_NAME	:
					sval = tempSPP[j].getDisplayName();
					break;
				case FILTER_ID_NAME 		:
					sval = tempSPP[j].getName();
					break;
				case FILTER_ID_INSTALL_LOCATION		:
					// Example: location "C:\App" and value "c:\app" both become absolute paths
					// that match case-insensitively. Normalizing value again on later passes does
					// not change it, since it is already absolute.
					sval = new File(tempSPP[j].getInstallLocation()).getAbsolutePath();
					value = new File(value).getAbsolutePath();
					break;	
			}
			if(useRegEx && p.matcher(sval).matches()){
				tempSPPVect.addElement(tempSPP[j]);
			}
			else if(!useRegEx && sval.equalsIgnoreCase(value)){
				tempSPPVect.addElement(tempSPP[j]);
			}
		}
		if(tempSPPVect.size() == 0){
			String errMsg = "Unable to filter products based on value: "+value;
			throw new ProductNotFoundException(errMsg);
		}
		// The array's runtime type is SISProductProps[], even when the input held subclass
		// objects.
		return (SISProductProps[])tempSPPVect.toArray(new SISProductProps[0]);
	}
	/**
	 * @return indicates if the exact product is installed at an exact location
	 * @param name is name of product
	 * @param installLocation is location of product matching name 
	 * @throws com.sybase.sis.exception.VPDUnreadableException
	 */
	public boolean isProductInstalled(String name, String installLocation)	throws VPDUnreadableException,ProductNotFoundException
	{
		// Searches top-level objects only, and compares name and location exactly and
		// case-sensitively, unlike the filters.
		SoftwareObject[] swobjs = getAllSoftwareObjects();
		for(int i = 0;i<swobjs.length;i++){
			if(swobjs[i].getName().equals(name) && swobjs[i].getInstallLocation().equals(installLocation)){
				return true;
			}
		}
		// A miss throws, so this method returns true or throws and never returns false.
		throw new ProductNotFoundException("Product with name: "+name+" and install location: "+installLocation+" not found in vpd.properties file");
	}


	/**
	 * @return indicates if the exact product is installed at an exact location
	 * @param props holds the name and install location of the product
	 * @throws com.sybase.sis.exception.VPDUnreadableException
	 */
	public boolean isProductInstalled(SISProductProps props)	throws VPDUnreadableException,ProductNotFoundException
	{
		return(isProductInstalled(props.getName(),props.getInstallLocation()));
	}
	/**
	 * Turns the checked ClassNotFoundException into NoClassDefFoundError, so callers need no try
	 * block.
	 */
	static Class classForName(String className) 
   	{
		try{
		 	return Class.forName(className);
		}
		catch(ClassNotFoundException cle){
			throw new NoClassDefFoundError(cle.getMessage());
		 }
   	}
}
