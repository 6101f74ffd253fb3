/* Stand-in for the ISMP installer host, written for this project from its callers. */
package com.installshield.product;

import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.WizardServices;

import java.io.IOException;
import java.io.InputStream;

/** A product bean's build: what WizardBuilderSupport records, plus bundled resources. */
public class ProductBuilderSupport extends WizardBuilderSupport {

    public ProductBuilderSupport(WizardServices services) {
        super(services);
    }

    public void putResource(InputStream in, String name) throws IOException {
        getServices().putResource(name, in);
    }

    public void logEvent(Object source, String type, Object message) {
        getServices().logEvent(source, type, message);
    }
}
