package com.sybase.sis.metadata;

import com.sybase.sis.exception.InvalidInstallLocationException;
import com.sybase.sis.exception.ProductNotFoundException;
import com.sybase.sis.exception.VPDUnreadableException;

/**
 * A second type of VPD Interface that returns a core SISInstalledObject 
 * due to the fact that individual components won't have parent product classes
 *
 */
public interface VPDInterface2 extends VPDInterface
{
	/**
	 * RegEx variants take a java.util.regex pattern that must match the whole name,
	 * case-sensitively. Name variants compare names ignoring case.
	 */
	public SISInstalledObjectProps getInstalledObjectByName(String name, String installLocation) throws VPDUnreadableException,ProductNotFoundException, InvalidInstallLocationException;
	public SISInstalledObjectProps getInstalledObjectByRegEx(String name, String installLocation) throws VPDUnreadableException, ProductNotFoundException, InvalidInstallLocationException;
	public SISInstalledObjectProps[] getInstalledObjectsByName(String name) throws VPDUnreadableException,ProductNotFoundException;
	public SISInstalledObjectProps[] getInstalledObjectsByRegEx(String regex) throws VPDUnreadableException, ProductNotFoundException;
	public SISInstalledObjectProps[] getInstalledObjectsByInstallLocation(String installLocation) throws VPDUnreadableException,InvalidInstallLocationException;
	
}
