/* Stand-in for the ISMP installer host, written for this project from its callers. */
package com.installshield.wizard;

import com.installshield.wizard.service.WizardLog;
import com.installshield.wizard.service.WizardServices;

import java.util.ArrayList;
import java.util.List;

/** The running installer: its services, its UI (a SwingWizardUI, or null) and its startup beans. */
public class Wizard {
    private final WizardServices services;
    private final Object ui;
    private final List<CommandLineBean> startupBeans = new ArrayList<CommandLineBean>();

    public Wizard(WizardServices services, Object ui) {
        this.services = services;
        this.ui = ui;
    }

    public WizardServices getServices() {
        return services;
    }

    public WizardLog getWizardLog() {
        return services.getWizardLog();
    }

    public Object getUI() {
        return ui;
    }

    public void addStartupBean(CommandLineBean bean) {
        startupBeans.add(bean);
    }

    public List<CommandLineBean> getStartupBeans() {
        return startupBeans;
    }
}
