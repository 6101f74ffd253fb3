/*
 * Exercises the SIS metadata library directly against a vpd.properties written into the test
 * directory. VPDImplementor covers products and VPDImplementor2 covers every installed object,
 * including sub-components. SettingsManager keeps per-product settings files, and SISImplementor
 * serves both public interfaces over the same data. The @Before method rewrites the file before
 * each test and records the install locations the assertions compare against. Some tests overwrite
 * the file again to set up other cases.
 */
package com.sybase.sis.metadata;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.installshield.runner.BeanScriptTest;
import com.sybase.sis.exception.InvalidInstallLocationException;
import com.sybase.sis.exception.InvalidSettingNameException;
import com.sybase.sis.exception.ProductNotFoundException;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;

/** The SIS metadata library, called as other programs call it, over a vpd.properties of its own. */
public class MetadataTest extends BeanScriptTest {
    /**
     * Absolute paths of opt/app and opt/tools, set by vpd before each test.
     */
    private String app;
    private String tools;

    /** A product with its own settings class, found through an installed <name>MBean.class. */
    public static class OwnSettings extends TextFileSettings {
    }

    @Before
    public void vpd() throws Exception {
        // The first line is a header starting with #, and it is not read as a product. A row whose
        // parent is itself is a product. docs and core hang under app, and manual hangs under
        // docs. app appears twice, at opt/app and opt/app2.
        write("vpd.properties",
                "# uid|version|instance|parent uid|parent version|parent instance|name|display name|vendor|location",
                "app|1.2.3|1|app|1.2.3|1|app|Demo App|Sybase|@/opt/app",
                "docs|1.0.0|1|app|1.2.3|1|docs|Documentation|Sybase|@/opt/app",
                "manual|1.0.0|1|docs|1.0.0|1|manual|Manual|Sybase|@/opt/app",
                "core|1.2.0|1|app|1.2.3|1|core|Core|Sybase|@/opt/app",
                "tools|2.0.0|1|tools|2.0.0|1|tools|Tools|Sybase|@/opt/tools",
                "app|1.2.3|1|app|1.2.3|1|app|Demo App|Sybase|@/opt/app2");
        app = path("opt/app");
        tools = path("opt/tools");
    }

    /**
     * Pairs each name with the last segment of its install location, which tells the two app
     * instances apart.
     */
    private static String[] names(SISProductProps[] props) {
        String[] names = new String[props.length];
        for (int i = 0; i < props.length; i++) {
            names[i] = props[i].getName() + "@" + new File(props[i].getInstallLocation()).getName();
        }
        return names;
    }

    @Test
    public void vpdImplementorListsAndFindsProducts() throws Exception {
        VPDInterface vpd = VPDImplementor.getVPDImplementor();
        // Only the three self-parented rows count as products, listed in file order.
        assertArrayEquals(new String[] {"app@app", "app@app2", "tools@tools"}, names(vpd.getAllProducts()));
        assertEquals("1.2.3", vpd.getAllProducts()[0].getVersion().toString());
        Version older = vpd.getAllProducts()[0].getVersion();
        Version newer = vpd.getAllProducts()[2].getVersion();
        assertTrue(older.compareTo(newer) < 0 && newer.compareTo(older) > 0);
        // 4 with a sub-version of 1 compares greater than plain 4, so a sub-version counts as
        // newer.
        Version four = new Version("4");
        Version fourOne = new Version("4");
        fourOne.setSubVersion(new Version("1"));
        assertTrue(four.compareTo(fourOne) < 0 && fourOne.compareTo(four) > 0);
        // getInstallLocations returns two parallel arrays: index 0 holds product names and index 1
        // holds the matching locations.
        assertArrayEquals(new String[] {"app", "app", "tools"}, vpd.getInstallLocations()[0]);
        assertArrayEquals(new String[] {app, path("opt/app2"), tools}, vpd.getInstallLocations()[1]);
        // Lookups by name and by display name ignore case, so APP and tools still match.
        assertArrayEquals(new String[] {"app@app", "app@app2"}, names(vpd.getProductsByName("APP")));
        assertArrayEquals(new String[] {"tools@tools"}, names(vpd.getProductsByDisplayName("tools")));
        assertArrayEquals(new String[] {"tools@tools"}, names(vpd.getProductsByInstallLocation(tools)));
        assertEquals("Demo App", vpd.getProductsByName("app", app).getDisplayName());
        assertEquals("app", vpd.getProductsByDisplayName("Demo App", path("opt/app2")).getName());
        assertTrue(vpd.isProductInstalled("tools", tools));
        // The expected location is the directory holding vpd.properties, not the file itself.
        assertEquals(tmp.getRoot().getPath(), vpd.getVPDFileLocation());

        ISProduct tree = vpd.getProductTree("app", app);
        SubComponent[] top = tree.getSubComponents();
        // docs has a child and prints as a feature, while core and manual have none and print as
        // components. Each ID has the form kind:name:version.
        assertEquals("feature:docs:1.0.0", top[0].getPrintableID());
        assertEquals("component:core:1.2.0", top[1].getPrintableID());
        assertEquals("component:manual:1.0.0", ((ISFeature) top[0]).getSubComponents()[0].getPrintableID());
        assertEquals(tree, top[0].getParent());

        // Called with no arguments; the test only requires that it returns without throwing.
        VPDImplementor.main(new String[0]);
    }

    @Test
    public void vpdImplementorLookupsFailWithTheirOwnExceptions() throws Exception {
        VPDInterface vpd = VPDImplementor.getVPDImplementor();
        try {
            vpd.getProductsByName("nothing");
            fail();
        } catch (ProductNotFoundException expected) {
        }
        try {
            // tools exists, but not at app's location, which still counts as product not found.
            vpd.getProductsByName("tools", app);
            fail();
        } catch (ProductNotFoundException expected) {
        }
        try {
            // A location with no product gets its own exception, for the list lookup and the tree
            // lookup alike.
            vpd.getProductsByInstallLocation(path("opt/none"));
            fail();
        } catch (InvalidInstallLocationException expected) {
        }
        try {
            vpd.getProductTree("app", path("opt/none"));
            fail();
        } catch (InvalidInstallLocationException expected) {
        }
        try {
            // docs is installed at app but is a sub-component, so isProductInstalled throws
            // instead of returning false.
            vpd.isProductInstalled("docs", app);
            fail("a sub-component is not a product");
        } catch (ProductNotFoundException expected) {
        }
    }

    @Test
    public void vpdImplementor2FindsEveryInstalledObject() throws Exception {
        VPDInterface2 vpd = VPDImplementor2.getVPDImplementor2();
        // Unlike the product lookups, this one finds sub-components, and the name match ignores
        // case.
        assertArrayEquals(new String[] {"manual@app"}, names(vpd.getInstalledObjectsByName("Manual")));
        assertArrayEquals(new String[] {"manual@app", "tools@tools"}, names(vpd.getInstalledObjectsByRegEx("(m|t).*")));
        // Every object at opt/app comes back in file order. The second app instance is excluded
        // because it lives at opt/app2.
        assertArrayEquals(new String[] {"app@app", "docs@app", "manual@app", "core@app"},
                names(vpd.getInstalledObjectsByInstallLocation(app)));
        assertEquals("Core", vpd.getInstalledObjectByName("core", app).getDisplayName());
        assertEquals("docs", vpd.getInstalledObjectByRegEx("d.c.", app).getName());
        try {
            // Regex matching counts case, so the pattern Manual misses manual, and an empty result
            // throws.
            vpd.getInstalledObjectsByRegEx("Manual");
            fail("a pattern counts case");
        } catch (ProductNotFoundException expected) {
        }
    }

    @Test
    public void settingsManagerKeepsAProductsSettingsInATextFile() throws Exception {
        // docs is a sub-component, yet it still gets TextFileSettings. Its file is
        // docsSettings.properties in the install location. Each set and remove reaches the file
        // without a separate save.
        SybaseProductSettings settings = SettingsManager.initSettings("docs", app);
        assertTrue(settings instanceof TextFileSettings);
        settings.setSetting("port", "5000");
        settings.setSetting("host", "db");
        settings.removeSetting("host");
        assertTrue(lines("opt/app/docsSettings.properties").contains("port=5000"));

        // A fresh initSettings reads back only port, since host was removed before the file was
        // checked.
        settings = SettingsManager.initSettings("docs", app);
        assertEquals("5000", settings.getSettingValue("port"));
        assertEquals(new HashSet<Object>(Arrays.asList("port")), settings.getAllSettingNames());
        assertEquals("port", ((SISSetting) settings.getAllSettings().get(0)).getSettingName());
        // Removing or reading a name with no setting throws InvalidSettingNameException.
        try {
            settings.removeSetting("host");
            fail();
        } catch (InvalidSettingNameException expected) {
        }
        try {
            settings.getSettingValue("host");
            fail();
        } catch (InvalidSettingNameException expected) {
        }
        try {
            // docs is not installed at the tools location.
            SettingsManager.initSettings("docs", tools);
            fail();
        } catch (ProductNotFoundException expected) {
        }
    }

    @Test
    public void settingsManagerTakesTheProductsOwnSettingsClassWhenItsMBeanIsInstalled() throws Exception {
        String name = OwnSettings.class.getName();
        write("vpd.properties", "own|1.0.0|1|own|1.0.0|1|" + name + "|Own|Sybase|@/opt/own",
                "none|1.0.0|1|none|1.0.0|1|NoSuchClass|None|Sybase|@/opt/own");
        // The MBean class files are empty, so only their presence in the install location matters.
        // OwnSettings itself loads from the test classpath because the product name is its class
        // name.
        write("opt/own/" + name + "MBean.class", "");
        write("opt/own/NoSuchClassMBean.class", "");
        try {
            assertTrue(SettingsManager.initSettings(name, path("opt/own")) instanceof OwnSettings);
            try {
                // NoSuchClass has its MBean file but no loadable class. This is reported as
                // ProductNotFoundException.
                SettingsManager.initSettings("NoSuchClass", path("opt/own"));
                fail("a settings class that cannot be loaded");
            } catch (ProductNotFoundException expected) {
            }
            // With the third argument true, the same product no longer gets OwnSettings.
            assertFalse(SettingsManager.initSettings(name, path("opt/own"), true) instanceof OwnSettings);
        } finally {
            // Repeats the lookup with false inside finally, so it runs even when an assertion
            // above fails.
            SettingsManager.initSettings(name, path("opt/own"), false);
        }
    }

    @Test
    public void sisImplementorServesBothInterfaces() throws Exception {
        // One implementor object serves as both interface versions.
        SISInterface_v1 v1 = SISImplementor.getSISImplementor();
        SISInterface_v2 v2 = SISImplementor.getSISImplementor();
        // Each product location is listed once. Sub-components that share opt/app add no entries.
        assertArrayEquals(new String[] {app, path("opt/app2"), tools}, v1.getAllUsedInstallLocations());
        SISProductProps product = v1.getProductByName("tools", tools);
        // A setting written through v1 is read back through v2, so both go through the same
        // settings store. Removing the only setting leaves an empty array rather than an
        // exception.
        v1.setSetting(product, "port", "5000");
        assertEquals("5000", v2.getSetting("tools", tools, "port"));
        assertEquals("port", v2.getSettings(product)[0].getSettingName());
        assertArrayEquals(new String[] {"port"}, v1.getAllSettingNames("tools", tools));
        v2.removeSetting(product, "port");
        assertEquals(0, v1.getSettings("tools", tools).length);
        assertEquals("manual", v2.getInstalledObjectsByRegEx("man.*")[0].getName());
        // Only docs and core sit at the top of app's tree, because manual hangs under docs.
        assertEquals(2, v1.getProductTree("app", app).getSubComponents().length);

        // After the file shrinks to one product, refreshProductStructure re-reads it. app is then
        // unknown, so a lookup at its location fails.
        write("vpd.properties", "tools|2.0.0|1|tools|2.0.0|1|tools|Tools|Sybase|@/opt/tools");
        v1.refreshProductStructure();
        assertEquals(1, v1.getAllProducts().length);
        try {
            v1.getSettings("tools", app);
            fail();
        } catch (ProductNotFoundException expected) {
        }
    }
}
