/* Stand-in for the ISMP installer host, written for this project from its callers. */
package com.installshield.wizard;

import com.installshield.wizard.service.StringResolverMethodDef;
import com.installshield.wizard.service.WizardServices;

import java.util.ArrayList;
import java.util.List;

/**
 * A wizard bean's build: declares services and registers resolver methods in the services the
 * installer will run with; the classes and packages it puts are only recorded, since the
 * stand-in runs from the part's own class path.
 */
public class WizardBuilderSupport {
    private final WizardServices services;
    private final List<String> packaged = new ArrayList<String>();

    public WizardBuilderSupport(WizardServices services) {
        this.services = services;
    }

    protected WizardServices getServices() {
        return services;
    }

    public void putClass(String className) {
        packaged.add(className);
    }

    public void putPackage(String packageName) {
        packaged.add(packageName);
    }

    public void putPackage(String packageName, boolean withSubpackages) {
        packaged.add(packageName);
    }

    public void putRequiredService(String name) {
        services.declareService(name);
    }

    public void putStringResolverMethod(StringResolverMethodDef definition) throws ReflectiveOperationException {
        services.registerResolver(definition.getClassName());
    }
}
