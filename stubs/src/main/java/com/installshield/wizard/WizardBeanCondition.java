/* Stand-in for the ISMP installer host, written for this project from its callers. */
package com.installshield.wizard;

/**
 * A condition on a wizard bean: with evaluate 1 (the default) the bean runs when the condition
 * holds, with any other value when it does not.
 */
public abstract class WizardBeanCondition {
    private int evaluate = 1;
    private WizardBean bean;

    public int getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(int evaluate) {
        this.evaluate = evaluate;
    }

    public abstract String describe();

    public abstract String defaultName();

    protected abstract boolean evaluateTrueCondition();

    public boolean evaluate() {
        return evaluateTrueCondition() == (evaluate == 1);
    }

    public WizardBean getWizardBean() {
        return bean;
    }

    public void setWizardBean(WizardBean bean) {
        this.bean = bean;
    }

    public void logEvent(Object source, String type, Object message) {
        bean.logEvent(source, type, message);
    }
}
