/*
 * Extends the registry reader so queries also see sub-components, not just top-level products, and
 * returns them as SISInstalledObjectProps. getAllInstalledObjects lists every software object. The
 * name, regex and location lookups reuse the inherited filterSISProductPropsByProperty and then
 * copy each result with convertProps. getVPDImplementor2 hands out its own instance, separate from
 * the parent's.
 */
package com.sybase.sis.metadata;

import com.installshield.product.SoftwareObject;
import com.sybase.sis.exception.InvalidInstallLocationException;
import com.sybase.sis.exception.ProductNotFoundException;
import com.sybase.sis.exception.VPDUnreadableException;

import java.util.Vector;

public class VPDImplementor2 extends VPDImplementor implements VPDInterface2
{
	/**
	 * Hides the parent's _me, so this class keeps its own instance.
	 */
	protected static VPDImplementor2 _me = null;
	/**
	 * Creates and reads the instance on the first call only; later calls return it as is.
	 */
	public static VPDInterface2 getVPDImplementor2() throws VPDUnreadableException
	{
		if( _me == null )
		{
			_me = new VPDImplementor2();
			_me.readVPD();

		}
		return _me;
	}
	
	public SISInstalledObjectProps[] getAllInstalledObjects() throws VPDUnreadableException{
		super.readVPDIfNotAlreadyDone();
		Vector products = new Vector();
		// Any filter id other than FILTER_ID_NAME turns off the top-level check, so features and
		// components are included.
		SoftwareObject[] swobj = super.getAllSoftwareObjects(FILTER_ID_INSTALL_LOCATION);
		for( int i = 0; i < swobj.length; i++ )
		{
			
			SoftwareObject swobja = swobj[ i ];
			products.addElement( new SISInstalledObjectProps(
														swobja.getName()
														, swobja.getInstallLocation()
														, swobja.getDisplayName()
														, swobja.getVendor()
														, new ISVersion(swobja.getKey().getVersion())	
														, swobja.getKey().getUID()
													));
		}
		return (SISInstalledObjectProps[]) products.toArray( new SISInstalledObjectProps[0] );
		
	}
	public SISInstalledObjectProps getInstalledObjectByName(String name,String installLocation) throws VPDUnreadableException,
		ProductNotFoundException, InvalidInstallLocationException
	{
		return getInstalledObjectByName(name, installLocation,false);
	}
	public SISInstalledObjectProps getInstalledObjectByRegEx(String name,String installLocation) throws VPDUnreadableException, 
		ProductNotFoundException, InvalidInstallLocationException
	{
		return getInstalledObjectByName(name, installLocation,true);	
	}
	public SISInstalledObjectProps[] getInstalledObjectsByName(String name) throws VPDUnreadableException,
		ProductNotFoundException
	{
		return getInstalledObjectsByName(name,false);
	}
	
	public SISInstalledObjectProps[] getInstalledObjectsByRegEx(String name) throws VPDUnreadableException, 
		ProductNotFoundException {
		return getInstalledObjectsByName(name,true);
	}
	protected SISInstalledObjectProps[] getInstalledObjectsByName(String name,boolean isRegEx) throws VPDUnreadableException,
		ProductNotFoundException
	{
		readVPDIfNotAlreadyDone();
		try{
			// The filter returns a SISProductProps[] array even for SISInstalledObjectProps input,
			// so convertProps copies each entry; casting that array would throw
			// ClassCastException.
			return convertProps(filterSISProductPropsByProperty(getAllInstalledObjects(),name,FILTER_ID_NAME,isRegEx));
		}
		catch(ProductNotFoundException e ){
			String errMsg = "No products found with name: "+name;
			throw new ProductNotFoundException(errMsg);
		}
		
	}
	
	public SISInstalledObjectProps getInstalledObjectByName(String name, String installLocation,boolean isRegEx )
		throws VPDUnreadableException, ProductNotFoundException, InvalidInstallLocationException
	{
		readVPDIfNotAlreadyDone();
		try{
			// Only the name uses the regex when isRegEx is set; the location is matched as an
			// absolute, case-insensitive path, and the first hit is returned.
			return convertProps(filterSISProductPropsByProperty(getInstalledObjectsByInstallLocation(installLocation),name,FILTER_ID_NAME,isRegEx)[0]);
		}
		catch(ProductNotFoundException e ){
			String errMsg = "No products found with Install Location: "+installLocation+" and with name: "+name;
			throw new ProductNotFoundException(errMsg);
		}
		
	}
	
	
	
	public SISInstalledObjectProps[] getInstalledObjectsByInstallLocation(String installLocation) 
		throws VPDUnreadableException, InvalidInstallLocationException
	{
		readVPDIfNotAlreadyDone();
		try{
			// An empty match is reported as InvalidInstallLocationException.
			return convertProps(filterSISProductPropsByProperty(getAllInstalledObjects(),installLocation,VPDImplementor.FILTER_ID_INSTALL_LOCATION,false));
		}
		catch(ProductNotFoundException e ){
			String errMsg = "No products found with install location: "+installLocation;
			throw new InvalidInstallLocationException(errMsg);
		}
	}
	
	protected VPDImplementor2()
	{
	}
	
	/**
	 * Copies the six fields into a new SISInstalledObjectProps, passing the version through as it
	 * is.
	 */
	protected SISInstalledObjectProps convertProps(SISProductProps oldProps){
		return (new SISInstalledObjectProps(
			oldProps.getName()
			,oldProps.getInstallLocation()
			,oldProps.getDisplayName()
			,oldProps.getVendor()
			,oldProps.getVersion()
			,oldProps.getUID()));
	}
	protected SISInstalledObjectProps[] convertProps(SISProductProps[] oldProps){
		SISInstalledObjectProps[] result = new SISInstalledObjectProps[oldProps.length];
		
		for(int i= 0;i<oldProps.length;i++){
			result[i] = convertProps(oldProps[i]);
		}
		return result;
	}
}
