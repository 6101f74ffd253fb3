/*
 * Runs the sybase wizard beans in the order wizard.beans lists them, through scripted runs of the
 * installer. Tests check Java system properties, files, the install log, and the text that run
 * returns as printed output. System properties outlive a run within the same JVM. For that reason,
 * tests that assert a property is absent clear it first, and several tests read properties that
 * earlier beans set.
 */
package com.sybase.englwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.installshield.runner.BeanScriptTest;
import com.installshield.runner.Runner;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The wizard actions of sybase, run in wizard order through the runner. */
public class WizardBeansTest extends BeanScriptTest {
    private static final String BEANS = "com.sybase.englwd.wizardbean.";

    @Test
    public void debugOptionLogsAllEventsAndActivatesEAServerDebug() throws Exception {
        // The -debug switch is expected to do three things: log dbg events, run the EAServerDebug
        // product bean even though its script sets active=false, and set sis.log.level to debug.
        // The first run, without the switch, shows that none of these happens by default.
        String[] script = script("wizard.beans=opts, log, note",
                "opts.class=" + BEANS + "AddCommandLineOptions",
                "log.class=" + BEANS + "LogFileWizardOption", "log.fileName=@/install.log",
                "note.class=" + BEANS + "LogMessage", "note.event=dbg", "note.message=debug is on",
                "product.beans=EAServerDebug",
                "EAServerDebug.class=com.sybase.englwd.productbean.FileActions", "EAServerDebug.active=false",
                "EAServerDebug.action=4", "EAServerDebug.sourceFile=@/debug");
        // Another test sets sis.log.level to debug, so it is cleared here before asserting that a
        // run without -debug leaves it unset.
        System.clearProperty("sis.log.level");
        run(script, "-silent");
        // A LogMessage with no source logs as "[dbg] : message", with nothing between the event
        // tag and the colon.
        assertFalse(lines("install.log").contains("[dbg] : debug is on"));
        assertFalse(exists("debug"));
        assertNull(System.getProperty("sis.log.level"));
        run(script, "-silent", "-debug");
        assertTrue(lines("install.log").contains("[dbg] : debug is on"));
        assertTrue(exists("debug"));
        assertEquals("debug", System.getProperty("sis.log.level"));
    }

    @Test
    public void filesActionWizardRunsEachFileAndDirectoryAction() throws Exception {
        write("in/a.txt", "a");
        write("in/b.txt", "b");
        write("in/c.txt", "c");
        write("tree/sub/d.txt", "d");
        write("gone/e.txt", "e");
        write("moving/f.txt", "f");
        write("kept/g.txt", "g");
        // blocker is a plain file, so the blocked directory move targets an existing file instead
        // of a directory.
        write("blocker", "");
        String bean = ".class=" + BEANS + "FilesActionWizard";
        // Actions 1 to 7 each get one bean, and every bean here is a wizard bean, unlike the
        // product-bean FileActions. The delete list starts with a missing file, yet c.txt is still
        // removed. blocked moves kept onto the file blocker, and that move is expected to fail.
        run(script("product.installLocation=@/out",
                "wizard.beans=copy, move, delete, mkdir, copydir, deldir, movedir, blocked",
                "copy" + bean, "copy.sourceFile=@/in/a.txt", "copy.destinationFile=$P(installLocation)/a.txt",
                "move" + bean, "move.action=2", "move.sourceFile=@/in/b.txt", "move.destinationFile=@/out/b.txt",
                "delete" + bean, "delete.action=3", "delete.sourceFile=@/in/none.txt,@/in/c.txt",
                "mkdir" + bean, "mkdir.action=4", "mkdir.sourceFile=@/out/made/here",
                "copydir" + bean, "copydir.action=5", "copydir.sourceFile=@/tree", "copydir.destinationFile=@/out/tree",
                "deldir" + bean, "deldir.action=6", "deldir.sourceFile=@/gone",
                "movedir" + bean, "movedir.action=7", "movedir.sourceFile=@/moving",
                "movedir.destinationFile=@/out/moved",
                "blocked" + bean, "blocked.action=7", "blocked.sourceFile=@/kept", "blocked.destinationFile=@/blocker"),
                "-silent");
        assertEquals(Arrays.asList("a"), lines("out/a.txt"));
        assertEquals(Arrays.asList("b"), lines("out/b.txt"));
        assertFalse(exists("in/b.txt") || exists("in/c.txt") || exists("gone") || exists("moving"));
        assertTrue(exists("out/made/here"));
        assertEquals(Arrays.asList("d"), lines("out/tree/sub/d.txt"));
        assertEquals(Arrays.asList("f"), lines("out/moved/f.txt"));
        // The failed move leaves kept/g.txt in place, so the source is removed only once its copy
        // has succeeded.
        assertEquals("a failed copy keeps the source", Arrays.asList("g"), lines("kept/g.txt"));
    }

    @Test
    public void getHostNameIPSetsTheLocalhostProperties() throws Exception {
        // Expects the same name and address that InetAddress.getLocalHost reports in this JVM.
        run(script("wizard.beans=host", "host.class=" + BEANS + "GetHostNameIP"), "-silent");
        assertEquals(InetAddress.getLocalHost().getHostName(), System.getProperty("localhost.name"));
        assertEquals(InetAddress.getLocalHost().getHostAddress(), System.getProperty("localhost.IP"));
    }

    @Test
    public void getPropertiesValueCopiesOnePropertyOfAFile() throws Exception {
        write("app.properties", "port=5000", "host=db");
        // Cleared first so that a value left behind by an earlier run cannot make the assertNull
        // below pass.
        System.clearProperty("app.none");
        String bean = ".class=" + BEANS + "GetPropertiesValue";
        // port copies port=5000 into app.port. none asks for a key the file lacks and is expected
        // to leave its system property unset, rather than setting it to an empty value.
        run(script("wizard.beans=port, none",
                "port" + bean, "port.propertyFile=@/app.properties", "port.propertyName=port",
                "port.systemPropertyName=app.port",
                "none" + bean, "none.propertyFile=@/app.properties", "none.propertyName=missing",
                "none.systemPropertyName=app.none"), "-silent");
        assertEquals("5000", System.getProperty("app.port"));
        assertNull(System.getProperty("app.none"));
    }

    @Test
    public void logFileWizardOptionMovesTheLogToAFileAndFiltersEvents() throws Exception {
        String message = ".class=" + BEANS + "LogMessage";
        // early logs before the log bean, and the other messages log after it. info, hidden and
        // other carry the englwd_info, dbg and msg events, so the default event filter can be
        // checked.
        String[] script = script("wizard.beans=early, log, late, info, hidden, other",
                "early" + message, "early.event=err", "early.message=early",
                "log.class=" + BEANS + "LogFileWizardOption", "log.fileName=@/install.log",
                "log.shortDescription=Log file", "log.description=Where the log goes",
                "late" + message, "late.event=wrn", "late.message=late",
                "info" + message, "info.event=englwd_info", "info.message=shown",
                "hidden" + message, "hidden.event=dbg", "hidden.message=hidden",
                "other" + message, "other.event=msg", "other.message=other");
        String printed = run(script, "-silent");
        // Before the log bean runs, messages reach the printed output. After it, they go only to
        // the file.
        assertTrue(printed.contains("early") && !printed.contains("late"));
        String log = String.join("\n", lines("install.log"));
        // The log file also holds the early message logged before the file was set up. By default
        // englwd_info events are kept and dbg and msg events are dropped.
        assertTrue(log.contains("early") && log.contains("late") && log.contains("shown"));
        assertFalse(log.contains("hidden") || log.contains("other"));

        // Each -W sets a bean property from the command line, here a new log file and
        // logAllEvents. With those set, dbg messages are logged and sis.log.level becomes debug,
        // the same as with -debug.
        run(script, "-silent", "-W", "log.fileName=" + path("all.log"), "-W", "log.logAllEvents=true");
        assertTrue(String.join("\n", lines("all.log")).contains("hidden"));
        assertEquals("debug", System.getProperty("sis.log.level"));

        // The options template writes each of the log bean's two descriptions as a # line. Next
        // come a -W line with fileName resolved to an absolute path and one listing true|false for
        // the boolean option.
        run(script, "-options-template", path("options.txt"));
        assertEquals(Arrays.asList("# Log file", "# Where the log goes", "-W log.fileName=" + path("install.log"),
                "-W log.logAllEvents=true|false"), lines("options.txt"));
    }

    @Test
    public void logMessageLogsAResolvedMessage() throws Exception {
        String printed = run(script("product.installLocation=@/app", "wizard.beans=say",
                "say.class=" + BEANS + "LogMessage", "say.event=wrn", "say.source=from $J(user.name)",
                "say.message=installing to $P(installLocation)"), "-silent");
        // The printed format is "[event] source: message", with $J and $P resolved in both source
        // and message.
        assertTrue(printed.contains("[wrn] from " + System.getProperty("user.name") + ": installing to " + path("app")));
    }

    @Test
    public void queryProductLocationFindsTheNewestInstanceAndCutsItsLocation() throws Exception {
        // Two instances of one product at versions 1.0.0 and 2.0.1. The last field of each row is
        // the install location.
        write("vpd.properties",
                "prod|1.0.0|1|prod|1.0.0|1|prod|Prod|Sybase|@/v1/bin",
                "prod|2.0.1|2|prod|2.0.1|2|prod|Prod|Sybase|@/v2/bin");
        // All four properties are cleared, so each assertion reflects this run only.
        for (String p : new String[] {"q.newest", "q.v1", "q.whole", "q.none"}) {
            System.clearProperty(p);
        }
        String bean = ".class=" + BEANS + "QueryProductLocation";
        // newest sets no majorVersion, so it takes 2.0.1 and cuts /bin off its location. v1 asks
        // for major version 1 and, with no subString, keeps the full location. whole names a
        // subString that is not in the location, which is then kept whole. none names an unknown
        // product, and its property is left unset.
        run(script("wizard.beans=newest, v1, whole, none",
                "newest" + bean, "newest.prodUID=prod", "newest.subString=/bin", "newest.javaProperty=q.newest",
                "v1" + bean, "v1.prodUID=prod", "v1.majorVersion=1", "v1.javaProperty=q.v1",
                "whole" + bean, "whole.prodUID=prod", "whole.subString=/lib", "whole.javaProperty=q.whole",
                "none" + bean, "none.prodUID=other", "none.javaProperty=q.none"), "-silent");
        assertEquals(path("v2"), System.getProperty("q.newest"));
        assertEquals(path("v1/bin"), System.getProperty("q.v1"));
        assertEquals(path("v2/bin"), System.getProperty("q.whole"));
        assertNull(System.getProperty("q.none"));
    }

    @Test
    public void setJavaPropertySetsAResolvedValue() throws Exception {
        run(script("product.installLocation=@/app", "wizard.beans=set",
                "set.class=" + BEANS + "SetJavaProperty", "set.javaProperty=app.home",
                "set.value=$P(installLocation)/home"), "-silent");
        // The value is resolved before it is set, so $P(installLocation)/home becomes an absolute
        // path.
        assertEquals(path("app/home"), System.getProperty("app.home"));
    }

    @Test
    public void setOverwriteJVMSetsTheInstallerValue() throws Exception {
        // The printed output is split with \R so that any line-break style works. overwriteJVM=yes
        // must appear next to the -G value passed on the command line, so the bean adds to the -G
        // values rather than replacing them.
        List<String> printed = Arrays.asList(run(script("wizard.beans=jvm",
                "jvm.class=" + BEANS + "SetOverwriteJVM"), "-silent", "-G", "other=1").split("\\R"));
        assertTrue(printed.contains("overwriteJVM=yes") && printed.contains("other=1"));
    }

    @Test
    public void setUninstallLocationPlacesTheScriptThatUninstalls() throws Exception {
        write("readme.txt", "read me");
        String files = ".class=com.sybase.englwd.productbean.FileActions";
        // uninstallLocation is resolved against the install location. copy runs on install. remove
        // has performActionOn=2, so it runs only when the uninstall script is used.
        run(script("product.installLocation=@/app", "wizard.beans=uninst",
                "uninst.class=" + BEANS + "SetUninstallLocation", "uninst.uninstallLocation=$P(installLocation)/_uninst",
                "product.beans=copy, remove",
                "copy" + files, "copy.sourceFile=@/readme.txt", "copy.destinationFile=$P(installLocation)/readme.txt",
                "remove" + files, "remove.action=3", "remove.performActionOn=2",
                "remove.sourceFile=$P(installLocation)/readme.txt"), "-silent");
        assertTrue(exists("app/readme.txt"));
        // The uninstall is started from the script.properties that the bean placed under
        // app/_uninst. The test expects exit status 0.
        assertEquals(0, Runner.run(new String[] {path("app/_uninst/script.properties"), "-silent", "-uninstall"}));
        assertFalse(exists("app/readme.txt"));
    }
}
