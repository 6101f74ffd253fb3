/*
 * Tests a wizard panel that runs a shell command once the installer exits. install writes a
 * one-bean script, runs the ClickNext runner on it in a child JVM with any extra UI flags, and
 * requires exit code 0; each test then checks the files the command's output is sent to.
 */
package com.sybase.englwd.wizardbean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.installshield.runner.BeanScriptTest;
import com.installshield.runner.ClickNext;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** LaunchWizardPanel, run by the runner in a JVM of its own, since it launches as that JVM exits. */
public class LaunchWizardPanelTest extends BeanScriptTest {

    private void install(String... ui) throws Exception {
        File script = write("launch.properties", "wizard.beans=launch",
                "launch.class=com.sybase.englwd.wizardbean.LaunchWizardPanel", "launch.label=Start it",
                "launch.command=/bin/sh", "launch.arguments=-c,echo launched; echo oops >&2",
                "launch.stdoutDestination=@/out.txt", "launch.stderrDestination=@/err.txt");
        // Uses the same Java runtime and classpath as the test, so the child can load the runner
        // and the panel.
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        String[] command = {java, "-cp", System.getProperty("java.class.path"), ClickNext.class.getName(),
                script.getPath()};
        Process installer = new ProcessBuilder(concat(command, ui)).inheritIO().start();
        // If the child is still running after 60 seconds, exitValue throws
        // IllegalThreadStateException rather than returning.
        installer.waitFor(60, TimeUnit.SECONDS);
        assertEquals(0, installer.exitValue());
    }

    private static String[] concat(String[] a, String[] b) {
        String[] all = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }

    @Test
    public void tickedSwingPanelLaunchesTheCommandAsTheInstallerExits() throws Exception {
        install();
        // Polls up to 50 times at 100 ms, about five seconds, because the command may still be
        // writing after the installer has exited.
        for (int i = 0; i < 50 && !(exists("out.txt") && lines("out.txt").size() > 0); i++) {
            Thread.sleep(100);
        }
        assertEquals(Arrays.asList("launched"), lines("out.txt"));
        assertEquals(Arrays.asList("oops"), lines("err.txt"));
    }

    @Test
    public void silentAndAwtRunsDoNotLaunch() throws Exception {
        install("-silent");
        install("-awt");
        // Gives a late launch one second to create out.txt before asserting that it is absent.
        Thread.sleep(1000);
        assertFalse(exists("out.txt"));
    }
}
