/* Stand-in for the ISMP installer host, written for this project from its callers. */
package com.installshield.wizard.service;

import com.installshield.product.service.product.ProductService;
import com.installshield.product.service.registry.PureJavaRegistryServiceImpl;
import com.installshield.util.StringResolverMethod;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.file.FileService;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * What an installer's beans reach at run time: services, string resolution, the wizard log, the
 * installer values and the resources bundled at build time.
 */
public class WizardServices {
    /** A $NAME(args) token whose args hold no other token, so inner tokens resolve first. */
    private static final Pattern TOKEN = Pattern.compile("\\$([A-Za-z]+)\\(([^$()]*)\\)");

    private final WizardLog log = new WizardLog();
    private final Map<String, Object> services = new HashMap<String, Object>();
    private final Set<String> declared = new HashSet<String>();
    private final Map<String, StringResolverMethod> resolvers = new HashMap<String, StringResolverMethod>();
    private final Map<String, String> values = new LinkedHashMap<String, String>();
    private String installLocation = "";
    private File resourceDir;

    /**
     * fileService, productService and registryService are always there; win32RegistryService only
     * once a build declared it.
     */
    public synchronized Object getService(String name) throws ServiceException {
        Object service = services.get(name);
        if (service == null) {
            if ("fileService".equals(name)) {
                service = new FileService();
            } else if ("productService".equals(name)) {
                service = new ProductService();
            } else if ("registryService".equals(name)) {
                PureJavaRegistryServiceImpl registry = new PureJavaRegistryServiceImpl();
                registry.initialize(null, this);
                registry.initializeRegistry();
                service = registry;
            } else if ("win32RegistryService".equals(name) && declared.contains(name)) {
                service = new Win32RegistryService();
            } else {
                throw new ServiceException("Service not available: " + name);
            }
            services.put(name, service);
        }
        return service;
    }

    public void declareService(String name) {
        declared.add(name);
    }

    public WizardLog getWizardLog() {
        return log;
    }

    public void logEvent(Object source, String type, Object message) {
        log.logEvent(source, type, message);
    }

    public void setValue(String name, String value) {
        values.put(name, value);
    }

    public Map<String, String> getValues() {
        return values;
    }

    public void setInstallLocation(String location) {
        installLocation = location;
    }

    public void registerResolver(String className) throws ReflectiveOperationException {
        StringResolverMethod method =
                (StringResolverMethod) Class.forName(className).getDeclaredConstructor().newInstance();
        resolvers.put(method.getName(), method);
    }

    /** Expands $J(property), $P(installLocation) and every registered $NAME(args), inner ones first. */
    public String resolveString(String text) {
        if (text == null) {
            return null;
        }
        String before;
        do {
            before = text;
            Matcher m = TOKEN.matcher(text);
            StringBuffer out = new StringBuffer();
            while (m.find()) {
                m.appendReplacement(out, Matcher.quoteReplacement(resolveToken(m.group(1), m.group(2), m.group())));
            }
            m.appendTail(out);
            text = out.toString();
        } while (!text.equals(before));
        return text;
    }

    private String resolveToken(String name, String args, String token) {
        if ("J".equals(name)) {
            return System.getProperty(args, "");
        }
        if ("P".equals(name) && "installLocation".equals(args)) {
            return installLocation;
        }
        // Only $J(property), $P(installLocation) and the names registered through registerResolver
        // resolve in this stub, unlike ISMP, whose own methods such as $W(bean.property) and
        // $E(variable) resolve without registration; here any other token, such as
        // $P(absoluteInstallLocation), stays in the text as written.
        StringResolverMethod method = resolvers.get(name);
        return method == null ? token : method.invoke(args.split(",", -1));
    }

    /** Keeps a resource that a build bundles, for ProductAction.getResource at run time. */
    public void putResource(String name, InputStream in) throws IOException {
        if (resourceDir == null) {
            resourceDir = Files.createTempDirectory("ismp-resources").toFile();
            resourceDir.deleteOnExit();
        }
        File file = new File(resourceDir, name);
        file.deleteOnExit();
        try {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } finally {
            in.close();
        }
    }

    public URL getResource(String name) {
        if (resourceDir == null || !new File(resourceDir, name).isFile()) {
            return null;
        }
        try {
            return new File(resourceDir, name).toURI().toURL();
        } catch (IOException e) {
            return null;
        }
    }
}
