/*
 * Declares the queries over the installed-product registry: listing products, lookups by name,
 * display name or install location, building a product tree and install checks, plus readVPD and
 * getVPDFileLocation for locating and loading the registry.
 */
package com.sybase.sis.metadata;

import com.sybase.sis.exception.InvalidInstallLocationException;
import com.sybase.sis.exception.ProductNotFoundException;
import com.sybase.sis.exception.VPDUnreadableException;

public interface VPDInterface
{
	public String [][] getInstallLocations() throws VPDUnreadableException;
	public SISProductProps[] getAllProducts() throws VPDUnreadableException;
	public SISProductProps[] getProductsByName(String prodName) throws VPDUnreadableException, ProductNotFoundException;
	public SISProductProps[] getProductsByDisplayName(String displayName) throws VPDUnreadableException, ProductNotFoundException;
	public SISProductProps[] getProductsByInstallLocation(String instLoc) throws VPDUnreadableException, InvalidInstallLocationException;
	/**
	 * The two-argument lookups return one product, not an array, and can also fail with
	 * InvalidInstallLocationException.
	 */
	public SISProductProps getProductsByName( String prodName, String instLoc ) throws VPDUnreadableException,
	 ProductNotFoundException, InvalidInstallLocationException;
	public SISProductProps getProductsByDisplayName( String displayName, String instLoc ) throws VPDUnreadableException,
	 ProductNotFoundException, InvalidInstallLocationException;
	public ISProduct getProductTree(String productName, String installLoc) throws VPDUnreadableException,ProductNotFoundException, InvalidInstallLocationException;
	public ISProduct getProductTree(SISProductProps targetProduct) throws VPDUnreadableException,ProductNotFoundException;
	public void readVPD() throws VPDUnreadableException;
	public String getVPDFileLocation() throws VPDUnreadableException;		
	/**
	 * VPDImplementor's version returns true or throws ProductNotFoundException.
	 */
	public boolean isProductInstalled(String name, String installLocation)	throws VPDUnreadableException,ProductNotFoundException;
	public boolean isProductInstalled(SISProductProps props)	throws VPDUnreadableException,ProductNotFoundException;				   
	
}
