/*
 * Drives the sybase product beans through scripted silent install and uninstall runs, then checks
 * the files and Java properties they leave behind. Each script is a list of key=value lines:
 * product.beans names the beans in run order, and <bean>.<property> configures each one. run takes
 * the script plus command-line switches. write, lines and exists work in the same test directory
 * that @/ paths in a script point to, as the assertions on out/, in/ and base/ show.
 */
package com.sybase.englwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.installshield.runner.BeanScriptTest;
import com.sybase.nnsy.resolvers.EscapeResolver;

import java.util.Arrays;

import org.junit.Test;

/** The product actions of sybase, run by the product install through the runner. */
public class ProductBeansTest extends BeanScriptTest {
    private static final String FILE_ACTIONS = "com.sybase.englwd.productbean.FileActions";

    @Test
    public void fileActionsCopyMoveDeleteAndMakeDirectories() throws Exception {
        write("in/a.txt", "a");
        write("in/b.txt", "b");
        write("in/c.txt", "c");
        write("tree/sub/d.txt", "d");
        // The copy target uses $P(installLocation), which resolves to @/out, so a.txt lands in
        // out/. The copy has to run before the delete, because the delete later removes in/a.txt.
        // The delete list has a missing file between two real ones, and both real files are
        // expected gone, so a missing entry does not stop the rest of the list.
        run(script("product.installLocation=@/out",
                "product.beans=copy, move, delete, mkdir, copydir",
                "copy.class=" + FILE_ACTIONS, "copy.sourceFile=@/in/a.txt",
                "copy.destinationFile=$P(installLocation)/a.txt",
                "move.class=" + FILE_ACTIONS, "move.action=2", "move.sourceFile=@/in/b.txt",
                "move.destinationFile=@/out/b.txt",
                "delete.class=" + FILE_ACTIONS, "delete.action=3", "delete.sourceFile=@/in/c.txt,@/in/none.txt,@/in/a.txt",
                "mkdir.class=" + FILE_ACTIONS, "mkdir.action=4", "mkdir.sourceFile=@/out/new/dir",
                "copydir.class=" + FILE_ACTIONS, "copydir.action=5", "copydir.sourceFile=@/tree",
                "copydir.destinationFile=@/out/tree"), "-silent");
        assertEquals(Arrays.asList("a"), lines("out/a.txt"));
        assertEquals(Arrays.asList("b"), lines("out/b.txt"));
        assertFalse(exists("in/b.txt"));
        assertFalse(exists("in/c.txt"));
        assertFalse(exists("in/a.txt"));
        assertTrue(exists("out/new/dir"));
        assertEquals(Arrays.asList("d"), lines("out/tree/sub/d.txt"));
    }

    @Test
    public void performActionOnPicksInstallUninstallOrBoth() throws Exception {
        // onInstall sets no performActionOn and runs only on install. A value of 2 runs only on
        // uninstall, and 3 runs on both. onBoth's directory name comes from the round property, so
        // both/1 and both/2 prove it ran once in each run.
        String[] script = script("product.beans=onInstall, onUninstall, onBoth",
                "onInstall.class=" + FILE_ACTIONS, "onInstall.action=4", "onInstall.sourceFile=@/install",
                "onUninstall.class=" + FILE_ACTIONS, "onUninstall.action=4", "onUninstall.sourceFile=@/uninstall",
                "onUninstall.performActionOn=2",
                "onBoth.class=" + FILE_ACTIONS, "onBoth.action=4", "onBoth.sourceFile=@/both/$J(round)",
                "onBoth.performActionOn=3");
        System.setProperty("round", "1");
        run(script, "-silent");
        assertTrue(exists("install") && exists("both/1"));
        assertFalse(exists("uninstall"));
        System.setProperty("round", "2");
        // The uninstall run creates the uninstall directory, which the install run was shown not
        // to create.
        run(script, "-silent", "-uninstall");
        assertTrue(exists("uninstall") && exists("both/2"));
    }

    @Test
    public void fileSearchAndReplaceOverTheFileListOrTheGlobUnderBaseDirectory() throws Exception {
        write("list/conf.ini", "host=old", "port=1");
        write("base/a.sh", "old");
        write("base/sub/b.cmd", "old old");
        write("base/c.txt", "old");
        // missing points at a directory that does not exist and bad carries an unbalanced pattern
        // "(". list and glob still take effect after them, so neither failure aborts the run. glob
        // sets no baseDirectory, so it works under installLocation. It rewrote a.sh and sub/b.cmd
        // but left c.txt alone. The trailing g replaced both words in b.cmd.
        run(script("product.installLocation=@/base", "product.beans=missing, bad, list, glob",
                "missing.class=com.sybase.englwd.productbean.FileSearchAndReplace",
                "missing.useFileList=0", "missing.baseDirectory=@/none",
                "bad.class=com.sybase.englwd.productbean.FileSearchAndReplace",
                "bad.fileList=@/list/conf.ini", "bad.substitution=s#(#x#",
                "list.class=com.sybase.englwd.productbean.FileSearchAndReplace",
                "list.fileList=@/list/conf.ini, @/list/missing.ini", "list.substitution=s#old#new#",
                "glob.class=com.sybase.englwd.productbean.FileSearchAndReplace",
                "glob.useFileList=0", "glob.substitution=s#old#$J(user.name)#g"), "-silent");
        String user = System.getProperty("user.name");
        assertEquals(Arrays.asList("host=new", "port=1"), lines("list/conf.ini"));
        assertEquals(Arrays.asList(user), lines("base/a.sh"));
        assertEquals(Arrays.asList(user + " " + user), lines("base/sub/b.cmd"));
        assertEquals(Arrays.asList("old"), lines("base/c.txt"));
    }

    @Test
    public void escapeResolverIsRegisteredByTheBuildOfFileSearchAndReplace() throws Exception {
        // The wizard bean resolves $ESC(x=1;y=2,^;=). After the last comma, ^ is the escape char
        // and ; and = are escaped, so x=1;y=2 becomes x^=1^;y^=2. The sr bean sets no properties
        // of its own. Per the test's name, only its presence in product.beans is expected to make
        // $ESC resolvable.
        String[] script = script("wizard.beans=set",
                "set.class=com.sybase.englwd.wizardbean.SetJavaProperty", "set.javaProperty=escaped",
                "set.value=$ESC(x=1;y=2,^;=)",
                "product.beans=sr", "sr.class=com.sybase.englwd.productbean.FileSearchAndReplace");
        run(script, "-silent");
        assertEquals("x^=1^;y^=2", System.getProperty("escaped"));
    }

    @Test
    public void escapeResolverRules() {
        // invoke gets the argument already split at commas. The last piece starts with the escape
        // char and the rest of it lists the chars to escape. The earlier pieces are joined back
        // with commas. For example, {"a","b","^b"} gives text a,b, escape ^ and char b, which
        // yields a,^b.
        EscapeResolver esc = new EscapeResolver();
        assertEquals("ESC", esc.getName());
        // commas in the text come back; only what follows the last one lists the chars
        assertEquals("a,^b", esc.invoke(new String[] {"a", "b", "^b"}));
        // a char listed twice is escaped twice; a list of only the escape char escapes nothing
        assertEquals("\\\\a", esc.invoke(new String[] {"a", "\\aa"}));
        assertEquals("a;b", esc.invoke(new String[] {"a;b", "^"}));
    }

    @Test
    public void nnsyFileCreateMergesOnInstallAndStripsOnUninstall() throws Exception {
        write("resource.txt", "alpha=1", "beta=2");
        // These lines only resemble the resource lines ("beta=2x", "alpha", "1beta"). They must
        // survive the uninstall untouched.
        write("existing.txt", "own=1", "beta=2x", "alpha", "1beta");
        // Each target goes through an install and then an uninstall. existing.txt is there
        // beforehand, while created.txt is made by the install itself.
        for (String target : new String[] {"existing.txt", "created.txt"}) {
            String[] script = script("product.beans=fc", "fc.class=com.sybase.nnsy.productbean.NNSYFileCreate",
                    "fc.sourceFile=@/resource.txt", "fc.destinationFile=@/" + target);
            run(script, "-silent");
            assertTrue(lines(target).containsAll(Arrays.asList("alpha=1", "beta=2")));
            run(script, "-silent", "-uninstall");
        }
        // The uninstall removed exactly the merged lines, keeping the file's own lines and their
        // order. A file the install created is removed entirely.
        assertEquals(Arrays.asList("own=1", "beta=2x", "alpha", "1beta"), lines("existing.txt"));
        assertFalse(exists("created.txt"));
    }
}
