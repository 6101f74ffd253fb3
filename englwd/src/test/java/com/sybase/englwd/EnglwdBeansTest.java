/*
 * Runs the englwd product and wizard beans through installer scripts built from property lines,
 * then checks the files they leave behind and the text each run prints. Each test first writes its
 * input files, runs one or more scripts in silent, console, default or -awt mode, and compares the
 * resulting file lines with expected lists. The UpdateIBMConfigFile test follows that bean's path
 * from the broker list through each bin/mqsiprofile to the config profiles. The FilesActionWizard
 * test runs every action in one script and checks that a failure is logged without stopping later
 * beans.
 */
package com.sybase.englwd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import com.installshield.runner.BeanScriptTest;
import com.installshield.runner.ClickNext;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

/** The beans of englwd, run through the runner. */
public class EnglwdBeansTest extends BeanScriptTest {
    /**
     * Package prefix that is joined with a simple class name to build a bean's class property.
     */
    private static final String BEANS = "com.sybase.englwd.wizardbean.";

    /**
     * The sourceData list opens and closes with the same text as beginCSDFlag and endCSDFlag, and
     * install is expected to write those four entries as lines in the profile.
     */
    private String[] profileScript() {
        return script("product.installLocation=@/nnsy", "product.beans=profile",
                "profile.class=com.sybase.englwd.productbean.CreateIBMProfile",
                "profile.profileScript=@/mqsiprofile", "profile.beginCSDFlag=# begin NNSY CSD",
                "profile.endCSDFlag=# end NNSY CSD",
                "profile.sourceData=# begin NNSY CSD, NNSY_ROOT=$P(installLocation), export NNSY_ROOT, # end NNSY CSD");
    }

    /**
     * Expected profile after install: the NNSY section sits between the existing "# end CSD" line
     * and the MQSI_LILPATH line, with $P(installLocation) replaced by the given path.
     */
    private List<String> profileWith(String nnsyRoot) {
        return Arrays.asList("#!/bin/sh", "# begin CSD", "export MQSI_CSD=1", "# end CSD", "# begin NNSY CSD",
                "NNSY_ROOT=" + nnsyRoot, "export NNSY_ROOT", "# end NNSY CSD", "MQSI_LILPATH=/opt/mqsi/lil");
    }

    @Test
    public void createIBMProfileAddsUpdatesAndRemovesItsOwnCSDSection() throws Exception {
        // The bytes before install are kept, so the uninstall check demands the exact original
        // file and not just equal lines.
        byte[] original = Files.readAllBytes(write("mqsiprofile", "#!/bin/sh", "# begin CSD", "export MQSI_CSD=1",
                "# end CSD", "MQSI_LILPATH=/opt/mqsi/lil").toPath());
        run(profileScript(), "-silent");
        assertEquals(profileWith(path("nnsy")), lines("mqsiprofile"));
        // A second install with another location must replace the section rather than add one, so
        // the expected list holds a single NNSY_ROOT line.
        run(profileScript(), "-silent", "-W", "product.installLocation=" + path("other"));
        assertEquals(profileWith(path("other")), lines("mqsiprofile"));
        run(profileScript(), "-silent", "-uninstall");
        assertArrayEquals(original, Files.readAllBytes(new File(path("mqsiprofile")).toPath()));

        // two beans each edit their own profile with their own markers
        write("p1", "MQSI_LILPATH=/a");
        write("p2", "MQSI_LILPATH=/b");
        String bean = ".class=com.sybase.englwd.productbean.CreateIBMProfile";
        // Each bean has its own markers and profileScript, and each file gets only its own
        // section. A file with no CSD block gets the section at the top.
        run(script("product.beans=one, two", "one" + bean, "one.profileScript=@/p1", "one.beginCSDFlag=#1",
                "one.endCSDFlag=#/1", "one.sourceData=#1, NNSY_ROOT=x, #/1", "two" + bean, "two.profileScript=@/p2",
                "two.beginCSDFlag=#2", "two.endCSDFlag=#/2", "two.sourceData=#2, NNSY_ROOT=y, #/2"), "-silent");
        assertEquals(Arrays.asList("#1", "NNSY_ROOT=x", "#/1", "MQSI_LILPATH=/a"), lines("p1"));
        assertEquals(Arrays.asList("#2", "NNSY_ROOT=y", "#/2", "MQSI_LILPATH=/b"), lines("p2"));
    }

    @Test
    public void updateIBMConfigFileWritesTheNNSYLinesIntoEachBrokersProfile() throws Exception {
        // No config profile is written for b3, so install creates work3/config/mqsiprofile-BRK3
        // holding only the NNSY lines.
        write("brokers.txt", "@/b3", "@/b1", "@/b2");
        write("b3/bin/mqsiprofile", "MQSI_WORKPATH=@/work3", "MQSI_FAD=BRK3");
        write("b1/bin/mqsiprofile", "MQSI_WORKPATH=@/work1", "MQSI_FAD=BRK1");
        // The space after "=" in the workpath is dropped by updateMqsiProfile, and the FAD is
        // trimmed to BRK2. No config profile exists for it, so install creates one.
        write("b2/bin/mqsiprofile", "MQSI_WORKPATH= @/work2", "MQSI_FAD= BRK2 ");
        // Its NNSY_ROOT=/old differs from the new first line, so install takes the nnsyFound -1
        // branch. Both NNSY_ROOT lines, including the PATH line, are dropped, export A=1 is kept,
        // and the six new lines follow it.
        write("work1/config/mqsiprofile-BRK1", "export A=1", "export NNSY_ROOT=/old", "export PATH=$NNSY_ROOT/bin:$PATH");
        String[] script = script("product.installLocation=@/nnsy", "product.beans=config",
                "config.class=com.sybase.englwd.productbean.UpdateIBMConfigFile", "config.inputFile=@/brokers.txt");
        run(script, "-silent");
        // This list matches the non-Windows branch where os.name starts with neither AIX nor HP,
        // so the assertions hold only on such a system.
        List<String> nnsy = Arrays.asList("export NNSY_ROOT=" + path("nnsy"),
                "export MQSI_LILPATH=$MQSI_LILPATH:$NNSY_ROOT/rfe/lil",
                "export NLSPATH=$NNSY_ROOT/rfe/messages/6.0/En_US/%N:$NLSPATH",
                "export NNSY_CATALOGUES=$NNSY_ROOT/rfe/NNSYCatalogues", "export PATH=$NNSY_ROOT/rfe/bin:$PATH",
                "export LD_LIBRARY_PATH=$NNSY_ROOT/rfe/bin:$LD_LIBRARY_PATH");
        List<String> expected = new ArrayList<String>(Arrays.asList("export A=1"));
        expected.addAll(nnsy);
        assertEquals(expected, lines("work1/config/mqsiprofile-BRK1"));
        assertEquals(nnsy, lines("work2/config/mqsiprofile-BRK2"));
        // With the BRK3 profile gone, uninstall's fileExists check skips it.
        new File(path("work3/config/mqsiprofile-BRK3")).delete();
        run(script, "-silent", "-uninstall");
        assertEquals(Arrays.asList("export A=1"), lines("work1/config/mqsiprofile-BRK1"));
        // Each of the six created lines mentions NNSY_ROOT, so uninstall's filter leaves the BRK2
        // profile empty.
        assertEquals(Arrays.asList(), lines("work2/config/mqsiprofile-BRK2"));
    }

    @Test
    public void filesActionWizardRunsEachActionAndLogsFailures() throws Exception {
        write("in/a.txt", "a");
        write("in/b.txt", "b");
        write("tree/sub/c.txt", "c");
        write("gone/d.txt", "d");
        write("moving/e.txt", "e");
        write("kept/f.txt", "f");
        // An ordinary file, used below as the destination of a directory move.
        write("blocker", "");
        String bean = ".class=" + BEANS + "FilesActionWizard";
        // The copy bean sets no action, so it runs the default COPY_FILE. The fail bean copies a
        // missing file, and the blocked bean moves a directory onto the blocker file.
        String printed = run(script("product.installLocation=@/out",
                "wizard.beans=copy, move, delete, mkdir, copydir, deldir, movedir, fail, blocked",
                "copy" + bean, "copy.sourceFile=@/in/a.txt", "copy.destinationFile=$P(installLocation)/a.txt",
                "move" + bean, "move.action=2", "move.sourceFile=@/in/b.txt", "move.destinationFile=@/out/b.txt",
                "delete" + bean, "delete.action=3", "delete.sourceFile=@/in/a.txt",
                "mkdir" + bean, "mkdir.action=4", "mkdir.sourceFile=$P(installLocation)/made",
                "copydir" + bean, "copydir.action=5", "copydir.sourceFile=@/tree", "copydir.destinationFile=@/out/tree",
                "deldir" + bean, "deldir.action=6", "deldir.sourceFile=@/gone",
                "movedir" + bean, "movedir.action=7", "movedir.sourceFile=@/moving", "movedir.destinationFile=@/out/m",
                "fail" + bean, "fail.sourceFile=@/in/none.txt", "fail.destinationFile=@/out/none.txt",
                "blocked" + bean, "blocked.action=7", "blocked.sourceFile=@/kept", "blocked.destinationFile=@/blocker"),
                "-silent");
        assertEquals(Arrays.asList("a"), lines("out/a.txt"));
        assertEquals(Arrays.asList("b"), lines("out/b.txt"));
        // out/a.txt holding "a" shows the copy ran before the delete bean removed in/a.txt.
        assertFalse(exists("in/a.txt") || exists("in/b.txt") || exists("gone") || exists("moving"));
        assertTrue(exists("out/made"));
        assertEquals(Arrays.asList("c"), lines("out/tree/sub/c.txt"));
        assertEquals(Arrays.asList("e"), lines("out/m/e.txt"));
        // copyFile's catch logs "Error copying file", and the test expects that text in the
        // printed output.
        assertTrue(printed.contains("[ERROR] FilesActionWizard: Error copying file"));
        // The copy onto a plain file is expected to fail, so moveDirectory skips deleteDirectory
        // and the source stays.
        assertEquals("a failed copy keeps the source", Arrays.asList("f"), lines("kept/f.txt"));
    }

    private String[] panelScript() throws Exception {
        // The location list is rewritten on each call, so every run starts from the same three
        // entries.
        write("locations.txt", "/opt/b1", "/opt/b2", "/opt/b3");
        return script("wizard.beans=pick",
                "pick.class=" + BEANS + "InstallLocationSelectionWizardPanel",
                "pick.installLocationFile=@/locations.txt", "pick.selectedLocationsFile=@/picked.txt",
                "pick.label=Brokers to update");
    }

    @Test
    public void installLocationSelectionWizardPanelWritesThePicks() throws Exception {
        // With no user choice in a silent run, all three locations are expected in picked.txt.
        run(panelScript(), "-silent");
        assertEquals(Arrays.asList("/opt/b1", "/opt/b2", "/opt/b3"), lines("picked.txt"));
        // The console input picks entries 1 and 3 by the numbers printed in the menu, where
        // /opt/b2 is shown as 2.
        assertTrue(runWithInput("1, 3\n", panelScript(), "-console").contains("2. /opt/b2"));
        assertEquals(Arrays.asList("/opt/b1", "/opt/b3"), lines("picked.txt"));
        // The default and -awt runs both expect only /opt/b2 to be picked while this thread runs.
        // It is interrupted in finally so it does not outlive the test.
        Thread user = ClickNext.clickThrough("/opt/b2");
        try {
            run(panelScript());
            assertEquals(Arrays.asList("/opt/b2"), lines("picked.txt"));
            run(panelScript(), "-awt");
            assertEquals(Arrays.asList("/opt/b2"), lines("picked.txt"));
        } finally {
            user.interrupt();
        }
    }

    @Test
    public void installLocationSelectionWizardPanelIsNotEnteredWithoutItsFile() throws Exception {
        String[] script = panelScript();
        // The file is removed after the script is built, so the panel reports the missing file and
        // picked.txt is never written.
        new File(path("locations.txt")).delete();
        assertTrue(run(script, "-console").contains("ERROR:(file does not exist) " + path("locations.txt")));
        assertFalse(exists("picked.txt"));
    }

    @Test
    public void readIBMInstallFileWritesThePropertyNames() throws Exception {
        // This is a fixed system path, so assumeTrue skips the test where its parent directory
        // cannot be written.
        File install = new File("/var/mqsi/install.properties");
        install.getParentFile().mkdirs();
        assumeTrue(install.getParentFile().canWrite());
        // Any existing content is saved and written back in finally, and a file that did not exist
        // before is deleted again.
        byte[] saved = install.exists() ? Files.readAllBytes(install.toPath()) : null;
        Files.write(install.toPath(), Arrays.asList("MQSI_HOME=/opt/mqsi", "MQSI_FAD=BRK1"));
        try {
            run(script("wizard.beans=read", "read.class=" + BEANS + "ReadIBMInstallFile",
                    "read.outputFile=@/names.txt"), "-silent");
        } finally {
            if (saved == null) {
                install.delete();
            } else {
                Files.write(install.toPath(), saved);
            }
        }
        // Compared as sets, because the test does not require any order of names in names.txt.
        assertEquals(new HashSet<String>(Arrays.asList("MQSI_HOME", "MQSI_FAD")), new HashSet<String>(lines("names.txt")));
    }

    @Test
    public void asciiFileContainsHoldsWhenALineContainsTheTextOrNotWhenNegated() throws Exception {
        write("profile", "export A=1", "export NNSY_ROOT=/opt/nnsy");
        List<String> script = new ArrayList<String>(Arrays.asList("wizard.beans=has, hasNot, lacks, lacksNot, noFile"));
        // Each row holds a bean name, the file to search, the text, and the evaluate value. A file
        // that does not exist must not let the bean run even with evaluate 1.
        String[][] beans = {{"has", "profile", "NNSY_ROOT", "1"}, {"hasNot", "profile", "NNSY_ROOT", "0"},
                {"lacks", "profile", "MISSING", "1"}, {"lacksNot", "profile", "MISSING", "0"},
                {"noFile", "none", "NNSY_ROOT", "1"}};
        for (String[] b : beans) {
            // MAKE_DIR creates a directory only when the condition lets the bean run, so each
            // directory's existence records the condition's result.
            script.addAll(Arrays.asList(b[0] + ".class=" + BEANS + "FilesActionWizard", b[0] + ".action=4",
                    b[0] + ".sourceFile=@/made/" + b[0],
                    b[0] + ".condition.class=" + BEANS + "condition.AsciiFileContains",
                    b[0] + ".condition.fileName=@/" + b[1], b[0] + ".condition.asciiText=" + b[2],
                    b[0] + ".condition.evaluate=" + b[3]));
        }
        String printed = run(script.toArray(new String[0]), "-silent");
        assertTrue(exists("made/has") && exists("made/lacksNot"));
        assertFalse(exists("made/hasNot") || exists("made/lacks") || exists("made/noFile"));
        // The skip message names the file and the text, with two spaces before the text.
        assertTrue(printed.contains("hasNot skipped: " + path("profile") + " must NOT contain  NNSY_ROOT"));
    }
}
