package com.sybase.sis.metadata;

/**
 * A version string with an optional chained sub-version. toString joins the parts with dots, so
 * "4" with sub-version "1" gives "4.1".
 */
public class Version implements Comparable
{
	protected String _versionString = "";
	protected Version _subVersion = null;
	
	public static final Version NO_SUB_VERSION = null;

	public Version(String versionString) {
		_versionString = versionString;
	}

	/**
	 * @param subVersion The subVersion to set.
	 */
	public void setSubVersion(Version subVersion) {
		this._subVersion = subVersion;
	}
	
	/**
	 * @return Returns the subVersion.
	 */
	public Version getSubVersion() {
		return _subVersion;
	}
	public String toString(){
		String rval = _versionString;
		if(_subVersion != null){
			rval+="."+_subVersion.toString();
		}
		return rval;
	}

	/**
	 * @return Returns the versionString.
	 */
	public String getVersionString() {
		return _versionString;
	}
	
	public int compareTo(Object o){
		if (o instanceof Version){
			Version v = (Version)o;
			int versionCompare = _versionString.compareTo(v._versionString);
			if(versionCompare == 0){
				// Without a sub-version a version sorts before the same one with a sub-version.
				if(_subVersion == Version.NO_SUB_VERSION){
					return v._subVersion == Version.NO_SUB_VERSION ? 0 : -1;
				}
				else if(v._subVersion == Version.NO_SUB_VERSION){
					return 1;
				}
				else{
					return _subVersion.compareTo(v._subVersion);
				}
			}
			else{
				return versionCompare;
			}
		}
		else{
			// A non-Version argument always compares as -1.
			return -1;
		}
	}
	
}
