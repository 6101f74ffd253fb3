package com.sybase.englwd.wizardbean;

import com.installshield.product.SoftwareObject;
import com.installshield.product.SoftwareObjectKey;
import com.installshield.product.SoftwareVersion;
import com.installshield.product.service.registry.RegistryService;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardLog;

import org.apache.log4j.Logger;

/**
 * Looks up the newest registered instance of the product with UID prodUID and stores its install
 * location, optionally cut at _subString, in the system property named by javaProperty.
 */
public class QueryProductLocation extends WizardAction
{
	public static final Logger LOG = Logger.getLogger( QueryProductLocation.class.getName());
    private String                   prodUID;     // UID to look for
    private String                   majorVersion;
    private String                   minorVersion;
    private String                   maintVersion;
    /**
     * Default property name; later actions can read the location from this system property.
     */
    private String                   javaProperty = "product.installLocation";		//system property that receives the product location
    private String                   _subString = "";		//this string that will be used to extract the product location from the registry


    /**
     *  execute method.
     *
     *  @param event The WizardBeanEvent.
     */
    public void execute(WizardBeanEvent event)
    {
        // construct a SoftwareObjectKey to point to the product we want to find
        SoftwareObjectKey sok = new SoftwareObjectKey();
        SoftwareVersion   version = new SoftwareVersion();
        version.setMajor(getMajorVersion());
        version.setMinor(getMinorVersion());
        version.setMaintenance(getMaintVersion());
        sok.setUID(prodUID);
        // The version is only part of the lookup when a major version is given; otherwise the UID
        // alone selects the product.
        if (majorVersion != null)
            sok.setVersion(version);

        int    productInstance = 0;       // it's instance in the
                                          // registry
        SoftwareObject myProduct = null;
        String location = "";

        // attempt to get and use the registryService
        try
        {
            RegistryService regserv = (RegistryService)getService("registryService");
            LOG.debug("VPD.properties is located at " +regserv.getVPDFileName());

            // check if specified prodUID is present in registry
            productInstance = regserv.getNewestInstance(sok);


            // A negative instance means no match. The property is then not set and keeps any
            // earlier value.
            if (productInstance >= 0)    // if instance >= 0
            {
                sok.setInstance(productInstance);

                // attempt to get the software object
                myProduct = regserv.getSoftwareObject(sok);


                // if software object was found, get its location
                if (myProduct != null)
                {

                    location = myProduct.getInstallLocation();
                    LOG.debug("Install Location of product with UID of " + prodUID + " from VPD: " + myProduct.getInstallLocation());
                    LOG.debug("Product version: " + majorVersion + "." + minorVersion + "." +  maintVersion);
                    LOG.debug("Instance of product: " + productInstance);

                    //extract only the portion we're interested in from the path found in the registry
                    String prodLocation = "";
                    // The location is cut before the last occurrence of _subString. For example,
                    // "C:\Prod\bin" with "\bin" gives "C:\Prod".
                    if (_subString != ""  && _subString != null)
                    {
						int cut = location.lastIndexOf(_subString);
						// A match at index 0, or no match at all, keeps the whole location rather
						// than producing an empty path.
						if (cut > 0)
						{
							prodLocation = location.substring(0,cut);
						}
						else
						{
							prodLocation = location;
						}
					}
					else
					{
						prodLocation = location;
					}

					// The property is set only when a software object was found.
					System.setProperty(javaProperty,prodLocation);

                }
            }
            else
            {
                LOG.debug("Product NOT found with UID of " + prodUID);
            }
        }
        catch (ServiceException se)
        {
          // A service failure is only logged. execute returns normally and the property is left
          // unchanged.
          WizardLog wLog = getWizard().getWizardLog();

          if(wLog.isLogOutputEnabled() && this.isEventLogged("err"))
          {
            logEvent(this,"err","Error occured getting RegistryService.");

            if(wLog.getLogExceptionStackTraces())
            {
              logEvent(this, "err", se.getData());
            }
          }
        }
    }

    /**
     * Called by the builder to build this action.
     *
     * @param support The build support.
     */
    public void build(WizardBuilderSupport support)
    {
        try
        {
            // LOG uses log4j at install time, so the package is bundled into the installer.
            support.putPackage("org.apache.log4j", true);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    public String getprodUID()
    {
        return prodUID;
    }

    public String getMajorVersion()
    {
        return majorVersion;
    }

    public String getMinorVersion()
    {
        return minorVersion;
    }

    public String getMaintVersion()
    {
        return maintVersion;
    }

    public String getJavaProperty()
    {
		return javaProperty;
	}

    public void setprodUID( String value )
    {
        this.prodUID = value;
    }

    public void setMajorVersion( String value )
    {
        this.majorVersion = value;
    }

    public void setMinorVersion( String value )
    {
        this.minorVersion = value;
    }

    public void setMaintVersion( String value )
    {
        this.maintVersion = value;
    }

    public void setJavaProperty( String value )
    {
		this.javaProperty = value;
	}

	public String getSubString()
	{
		return _subString;
	}
	
	public void setSubString( String subString)
	{
		this._subString = subString;
	}

}
