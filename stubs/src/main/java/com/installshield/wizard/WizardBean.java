/* Stand-in for the ISMP installer host, written for this project from its callers. */
package com.installshield.wizard;

import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;

/** What wizard actions and panels share: their id, wizard, services and condition. */
public class WizardBean {
    private String beanId;
    private Wizard wizard;
    private WizardBeanCondition condition;

    public void build(WizardBuilderSupport support) {
    }

    public OptionsTemplateEntry[] getOptionsTemplateEntries(int type) {
        return new OptionsTemplateEntry[0];
    }

    public String resolveString(String text) {
        return getServices().resolveString(text);
    }

    public void logEvent(Object source, String type, Object message) {
        getServices().logEvent(source, type, message);
    }

    public boolean isEventLogged(String type) {
        return getServices().getWizardLog().isEventLogged(type);
    }

    public Object getService(String name) throws ServiceException {
        return getServices().getService(name);
    }

    public WizardServices getServices() {
        return wizard.getServices();
    }

    public Wizard getWizard() {
        return wizard;
    }

    public void setWizard(Wizard wizard) {
        this.wizard = wizard;
    }

    public String getBeanId() {
        return beanId;
    }

    public void setBeanId(String beanId) {
        this.beanId = beanId;
    }

    public WizardBeanCondition getCondition() {
        return condition;
    }

    public void setCondition(WizardBeanCondition condition) {
        this.condition = condition;
    }
}
