/* Stand-in for the ISMP installer host, written for this project from its callers. */
package com.installshield.wizard;

import com.installshield.wizard.service.StringResolverMethodDef;
import com.installshield.wizard.service.WizardServices;

/**
 * A wizard bean's build: declares services and registers resolver methods in the services the
 * installer will run with. Putting classes and packages into the installer does nothing here:
 * the stand-in runs the beans from the part's own class path.
 */
public class WizardBuilderSupport {
    private final WizardServices services;

    public WizardBuilderSupport(WizardServices services) {
        this.services = services;
    }

    protected WizardServices getServices() {
        return services;
    }

    public void putClass(String className) {
    }

    public void putPackage(String packageName) {
    }

    public void putPackage(String packageName, boolean withSubpackages) {
    }

    public void putRequiredService(String name) {
        services.declareService(name);
    }

    public void putStringResolverMethod(StringResolverMethodDef definition) throws ReflectiveOperationException {
        services.registerResolver(definition.getClassName());
    }
}
