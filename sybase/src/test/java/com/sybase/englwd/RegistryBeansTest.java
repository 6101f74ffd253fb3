/*
 * Runs the sybase registry beans through scripted silent installs and reads the results back
 * through a Win32RegistryService, whose first int argument picks the root. Script text carries
 * doubled backslashes, and these reach the registry as single ones, as the read-backs show. The
 * product and wizard variants of the delete bean share one scenario in deleteKeysAndAValue, so
 * both must give the same results.
 */
package com.sybase.englwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.installshield.runner.BeanScriptTest;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.ServiceException;

import org.junit.Test;

/** The registry beans of sybase, product actions and wizard actions, through the runner. */
public class RegistryBeansTest extends BeanScriptTest {
    private static final String BEANS = "com.sybase.englwd.wizardbean.";
    /**
     * Shared by every test and by keyExists to set up keys and read back what the beans wrote.
     */
    private final Win32RegistryService registry = new Win32RegistryService();

    @Test
    public void nnsyRegCreateMakesAKeyOrAResolvedStringValue() throws Exception {
        // The key bean sets no action, so it creates the App key under root 3. The value bean uses
        // action 2 and no keyRoot, and its value is read back under root 4. The value itself is
        // resolved, so $P(installLocation) becomes the absolute app path.
        run(script("product.installLocation=@/app", "product.beans=key, value",
                "key.class=com.sybase.englwd.productbean.NNSYRegCreate", "key.keyRoot=3",
                "key.parentKey=Software\\\\Vendor", "key.createKey=App",
                "value.class=com.sybase.englwd.productbean.NNSYRegCreate", "value.action=2",
                "value.parentKey=Software\\\\Vendor\\\\App", "value.valueName=Home",
                "value.value=$P(installLocation)"), "-silent");
        assertTrue(registry.isKeyEmpty(3, "Software\\Vendor\\App"));
        assertEquals(path("app"), registry.getStringValue(4, "Software\\Vendor\\App", "Home", false));
    }

    @Test
    public void nnsyRegCreateWizardMakesAKeyAStringOrAMultiString() throws Exception {
        String bean = ".class=" + BEANS + "NNSYRegCreateWizard";
        // key and sz set no keyRoot and are read back under root 4, while multi names root 3. With
        // valueType 1, valueMulti is split at commas and each entry is resolved on its own.
        run(script("product.installLocation=@/app", "wizard.beans=key, sz, multi",
                "key" + bean, "key.parentKey=Software\\\\V", "key.createKey=Empty",
                "sz" + bean, "sz.action=2", "sz.parentKey=Software\\\\V", "sz.valueName=Home",
                "sz.value=$P(installLocation)",
                "multi" + bean, "multi.action=2", "multi.valueType=1", "multi.keyRoot=3",
                "multi.parentKey=Software\\\\V", "multi.valueName=Paths", "multi.valueMulti=a,$P(installLocation)"),
                "-silent");
        assertTrue(registry.isKeyEmpty(4, "Software\\V\\Empty"));
        assertEquals(path("app"), registry.getStringValue(4, "Software\\V", "Home", false));
        // The multi-string comes back from getStringValue with its entries joined by a newline.
        assertEquals("a\n" + path("app"), registry.getStringValue(3, "Software\\V", "Paths", false));
    }

    @Test
    public void setRunOnceRegistryKeyWritesUnderRunOnce() throws Exception {
        // Only the value name and its string are configured. The bean supplies the RunOnce key
        // path and root 4 itself, as the read-back shows. $P(installLocation) inside the string is
        // resolved.
        run(script("product.installLocation=@/app", "product.beans=once",
                "once.class=com.sybase.nnsy.productbean.SetRunOnceRegistryKey",
                "once.valueName=Finish", "once.stringValue=$P(installLocation)/finish.cmd"), "-silent");
        assertEquals(path("app") + "/finish.cmd", registry.getStringValue(4,
                "Software\\Microsoft\\Windows\\CurrentVersion\\RunOnce", "Finish", false));
    }

    /** Keys Kept (a value), Empty, Blasted (a value) and Values (value v) under Software\A. */
    private void deleteKeysAndAValue(String beans, String beanClass) throws Exception {
        // Kept, Blasted and Values each get value v, so none of them is empty. Empty is created
        // with no values.
        registry.setStringValue(4, "Software\\A\\Kept", "v", false, "1");
        registry.setStringValue(4, "Software\\A\\Blasted", "v", false, "1");
        registry.setStringValue(4, "Software\\A\\Values", "v", false, "1");
        registry.createKey(4, "Software\\A", "Empty");
        String bean = ".class=" + beanClass;
        // kept and empty use the default onlyIfEmpty: Kept survives because it holds a value, and
        // Empty is deleted. blast sets onlyIfEmpty=0, which deletes Blasted despite its value.
        // value uses action 2, which removes value v and keeps the Values key.
        run(script(beans + "=kept, empty, blast, value",
                "kept" + bean, "kept.parentKey=Software\\\\A", "kept.subKey=Kept",
                "empty" + bean, "empty.parentKey=Software\\\\A", "empty.subKey=Empty",
                "blast" + bean, "blast.parentKey=Software\\\\A", "blast.subKey=Blasted", "blast.onlyIfEmpty=0",
                "value" + bean, "value.action=2", "value.parentKey=Software\\\\A", "value.subKey=Values",
                "value.valueName=v"), "-silent");
        assertEquals("1", registry.getStringValue(4, "Software\\A\\Kept", "v", false));
        assertTrue(registry.isKeyEmpty(4, "Software\\A\\Values"));
        assertFalse(keyExists("Software\\A\\Empty") || keyExists("Software\\A\\Blasted"));
    }

    /**
     * isKeyEmpty's result is ignored here; it is called only because it throws ServiceException
     * for a key that does not exist, and that case returns false.
     */
    private boolean keyExists(String key) {
        try {
            registry.isKeyEmpty(4, key);
            return true;
        } catch (ServiceException e) {
            return false;
        }
    }

    @Test
    public void nnsyRegDeleteDeletesAKeyOnlyIfEmptyOrAlwaysOrAValue() throws Exception {
        // Runs the shared scenario with the product bean listed under product.beans.
        deleteKeysAndAValue("product.beans", "com.sybase.englwd.productbean.NNSYRegDelete");
    }

    @Test
    public void nnsyRegDeleteWizardDeletesAKeyOnlyIfEmptyOrAlwaysOrAValue() throws Exception {
        // Runs the same scenario with the wizard variant listed under wizard.beans.
        deleteKeysAndAValue("wizard.beans", BEANS + "NNSYRegDeleteWizard");
    }
}
