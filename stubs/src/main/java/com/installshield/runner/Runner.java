/* Stand-in for the ISMP installer host, written for this project from its callers. */
package com.installshield.runner;

import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.actions.UninstallerArchive;
import com.installshield.product.service.product.ProductService;
import com.installshield.util.TTYDisplay;
import com.installshield.wizard.CommandLineBean;
import com.installshield.wizard.OptionsTemplateEntry;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardBeanCondition;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.WizardPanel;
import com.installshield.wizard.WizardPanelImpl;
import com.installshield.wizard.console.DefaultConsoleWizardPanelImpl;
import com.installshield.wizard.service.WizardServices;
import com.installshield.wizard.service.WizardServicesFactory;
import com.installshield.wizard.swing.SwingWizardUI;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;

import javax.swing.JButton;

/**
 * The start: runs a bean script as the installer would.
 * <pre>
 * Runner SCRIPT [-silent|-console|-awt] [-uninstall|-replace] [-W id.prop=value]...
 *        [-G name=value]... [-options-template FILE] [other arguments, e.g. -debug]
 * </pre>
 * SCRIPT is a properties file: product.installLocation; wizard.beans and product.beans (ids in
 * order, comma-separated); id.class; id.property=value; id.condition.class and
 * id.condition.property for a WizardBeanCondition. Swing is the default UI.
 */
public class Runner {
    private final Properties script = new Properties();
    private final WizardServices services =
            WizardServicesFactory.createLocalWizardServices("", "", ".", ".", ".", null, null, null);
    private final List<String> arguments = new ArrayList<String>();
    private String mode = "swing";
    private Wizard wizard;
    private Frame awtFrame;

    public static void main(String[] args) throws Exception {
        System.exit(run(args));
    }

    /** Runs the script; returns the exit code. */
    public static int run(String[] args) throws Exception {
        return new Runner().start(args);
    }

    private int start(String[] args) throws Exception {
        String scriptFile = null;
        String operation = "install";
        String template = null;
        List<String[]> overrides = new ArrayList<String[]>();
        for (int i = 0; i < args.length; i++) {
            String a = args[i];
            if (a.equals("-silent") || a.equals("-console") || a.equals("-awt")) {
                mode = a.substring(1);
            } else if (a.equals("-uninstall") || a.equals("-replace")) {
                operation = a.substring(1);
            } else if ((a.equals("-W") || a.equals("-G")) && i + 1 < args.length && args[i + 1].contains("=")) {
                String[] pair = args[++i].split("=", 2);
                if (a.equals("-W")) {
                    overrides.add(pair);
                } else {
                    services.setValue(pair[0], pair[1]);
                }
            } else if (a.equals("-options-template") && i + 1 < args.length) {
                template = args[++i];
            } else if (scriptFile == null && !a.startsWith("-")) {
                scriptFile = a;
            } else {
                arguments.add(a);
            }
        }
        if (scriptFile == null) {
            System.err.println("usage: SCRIPT [-silent|-console|-awt] [-uninstall|-replace] [-W id.prop=value]..."
                    + " [-G name=value]... [-options-template FILE] [arguments]");
            return 2;
        }
        InputStream in = new FileInputStream(scriptFile);
        try {
            script.load(in);
        } finally {
            in.close();
        }
        for (String[] pair : overrides) {
            script.setProperty(pair[0], pair[1]);
        }
        services.setInstallLocation(services.resolveString(script.getProperty("product.installLocation", "")));
        wizard = new Wizard(services, mode.equals("swing") ? new SwingWizardUI() : null);
        ProductService productService = (ProductService) services.getService("productService");

        List<WizardBean> wizardBeans = new ArrayList<WizardBean>();
        for (String id : ids("wizard.beans")) {
            WizardBean bean = (WizardBean) create(id, id + ".");
            bean.setWizard(wizard);
            if (script.getProperty(id + ".condition.class") != null) {
                WizardBeanCondition condition = (WizardBeanCondition) create(id + ".condition", id + ".condition.");
                condition.setWizardBean(bean);
                bean.setCondition(condition);
            }
            wizardBeans.add(bean);
        }
        List<ProductAction> productBeans = new ArrayList<ProductAction>();
        for (String id : ids("product.beans")) {
            ProductAction bean = (ProductAction) create(id, id + ".");
            bean.setBeanId(id);
            bean.setServices(services);
            productService.addProductBean(bean);
            productBeans.add(bean);
        }

        WizardBuilderSupport wizardSupport = new WizardBuilderSupport(services);
        for (WizardBean bean : wizardBeans) {
            bean.build(wizardSupport);
        }
        ProductBuilderSupport productSupport = new ProductBuilderSupport(services);
        for (ProductAction bean : productBeans) {
            bean.build(productSupport);
        }
        if (template != null) {
            writeTemplate(template, wizardBeans);
            return 0;
        }

        for (CommandLineBean bean : wizard.getStartupBeans()) {
            if (arguments.contains("-" + bean.getOption().getName())) {
                bean.execute(wizard, args);
            }
        }
        WizardBeanEvent event = new WizardBeanEvent(wizard);
        for (WizardBean bean : wizardBeans) {
            WizardBeanCondition condition = bean.getCondition();
            if (condition != null && !condition.evaluate()) {
                services.logEvent("runner", "info", bean.getBeanId() + " skipped: " + condition.describe());
            } else if (bean instanceof WizardAction) {
                ((WizardAction) bean).execute(event);
            } else if (bean instanceof WizardPanel) {
                showPanel((WizardPanel) bean, event);
            }
        }
        if (wizard.getUI() != null) {
            ((SwingWizardUI) wizard.getUI()).dispose();
        }
        if (awtFrame != null) {
            awtFrame.dispose();
        }

        ProductActionSupport support = new ProductActionSupport();
        if (operation.equals("uninstall")) {
            Collections.reverse(productBeans);
        }
        for (ProductAction bean : productBeans) {
            if (!bean.isActive()) {
                continue;
            } else if (operation.equals("install")) {
                bean.install(support);
            } else if (operation.equals("uninstall")) {
                bean.uninstall(support);
            } else {
                bean.replace(bean, support);
            }
        }
        String uninstaller = ((UninstallerArchive) productService.getProductTreeProperty(
                "/product.xml", "uninstallerArchive")).getInstallLocation();
        if (operation.equals("install") && uninstaller != null) {
            File copy = new File(uninstaller, new File(scriptFile).getName());
            copy.getParentFile().mkdirs();
            OutputStream out = new FileOutputStream(copy);
            try {
                script.store(out, "copy of " + scriptFile + ": run it with -uninstall");
            } finally {
                out.close();
            }
        }
        for (Map.Entry<String, String> value : services.getValues().entrySet()) {
            System.out.println(value.getKey() + "=" + value.getValue());
        }
        return 0;
    }

    private List<String> ids(String key) {
        String list = script.getProperty(key, "").trim();
        return list.length() == 0 ? Collections.<String>emptyList() : Arrays.asList(list.split("\\s*,\\s*"));
    }

    /** Makes the object of prefix.class and sets its properties from the script. */
    private Object create(String id, String prefix) throws Exception {
        String className = script.getProperty(id + ".class");
        if (className == null) {
            throw new IllegalArgumentException("The script has no " + id + ".class");
        }
        Object bean = Class.forName(className).getDeclaredConstructor().newInstance();
        if (bean instanceof WizardBean) {
            ((WizardBean) bean).setBeanId(id);
        }
        for (String key : script.stringPropertyNames()) {
            String property = key.startsWith(prefix) ? key.substring(prefix.length()) : "";
            if (property.length() > 0 && !property.equals("class") && !property.startsWith("condition.")) {
                BeanProperty.set(bean, property, script.getProperty(key));
            }
        }
        return bean;
    }

    private void writeTemplate(String file, List<WizardBean> beans) throws Exception {
        PrintWriter out = new PrintWriter(file);
        for (WizardBean bean : beans) {
            for (OptionsTemplateEntry entry : bean.getOptionsTemplateEntries(0)) {
                for (String comment : new String[] {entry.getTitle(), entry.getDescription()}) {
                    if (comment != null && comment.length() > 0) {
                        out.println("# " + comment);
                    }
                }
                out.println(entry.getValue());
            }
        }
        out.close();
    }

    /** queryEnter; the panel's view by name (or execute when silent or when it has none); queryExit; exited. */
    private void showPanel(WizardPanel panel, WizardBeanEvent event) throws Exception {
        if (!panel.queryEnter(event)) {
            return;
        }
        String suffix = mode.equals("console") ? "ConsoleImpl" : mode.equals("awt") ? "AWTImpl" : "SwingImpl";
        Class<?> view = null;
        try {
            view = mode.equals("silent") ? null : Class.forName(panel.getClass().getName() + suffix);
        } catch (ClassNotFoundException e) {
            view = null;
        }
        if (view == null) {
            panel.execute(event);
        } else {
            WizardPanelImpl impl = (WizardPanelImpl) view.getDeclaredConstructor().newInstance();
            impl.setPanel(panel);
            impl.initialize(event);
            impl.entering(event);
            if (impl instanceof DefaultConsoleWizardPanelImpl) {
                ((DefaultConsoleWizardPanelImpl) impl).interact(new TTYDisplay());
            } else {
                waitForNext(impl.getContentPane());
            }
            impl.exiting(event);
        }
        panel.queryExit(event);
        panel.exited(event);
    }

    /** Shows the content in the installer's window with a Next button, until it is pressed. */
    private void waitForNext(final Component content) throws Exception {
        final CountDownLatch next = new CountDownLatch(1);
        ActionListener click = e -> next.countDown();
        final Frame frame;
        final Container root;
        final Component button;
        if (mode.equals("awt")) {
            if (awtFrame == null) {
                awtFrame = new Frame("Installer");
                awtFrame.addWindowListener(new WindowAdapter() {
                    public void windowClosing(WindowEvent e) {
                        System.exit(1);
                    }
                });
            }
            Button b = new Button("Next");
            b.addActionListener(click);
            frame = awtFrame;
            root = awtFrame;
            button = b;
        } else {
            JButton b = new JButton("Next");
            b.addActionListener(click);
            frame = ((SwingWizardUI) wizard.getUI()).getFrame();
            root = ((javax.swing.JFrame) frame).getContentPane();
            button = b;
        }
        EventQueue.invokeAndWait(() -> {
            root.removeAll();
            root.setLayout(new BorderLayout());
            root.add(content, BorderLayout.CENTER);
            root.add(button, BorderLayout.SOUTH);
            frame.setSize(520, 380);
            frame.validate();
            frame.setVisible(true);
        });
        next.await();
    }
}
