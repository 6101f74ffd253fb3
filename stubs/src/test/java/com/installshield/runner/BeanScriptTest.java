package com.installshield.runner;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Base of the parts' tests: each runs a bean script through the runner as a user would, in a
 * temporary folder that is also user.home (so the registry and VPD files are the test's own).
 * In a script, '@' stands for that folder.
 */
public abstract class BeanScriptTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private String savedHome;

    @Before
    public void newHome() {
        savedHome = System.getProperty("user.home");
        System.setProperty("user.home", tmp.getRoot().getPath());
    }

    @After
    public void oldHome() {
        System.setProperty("user.home", savedHome);
    }

    protected String path(String name) {
        return new File(tmp.getRoot(), name).getPath();
    }

    protected File write(String name, String... lines) throws IOException {
        File file = new File(path(name));
        file.getParentFile().mkdirs();
        List<String> text = new ArrayList<String>();
        for (String line : lines) {
            text.add(line.replace("@", tmp.getRoot().getPath()));
        }
        Files.write(file.toPath(), text);
        return file;
    }

    protected List<String> lines(String name) throws IOException {
        return Files.readAllLines(new File(path(name)).toPath());
    }

    protected boolean exists(String name) {
        return new File(path(name)).exists();
    }

    /** Runs the script with the runner, the console answering with input; returns what it printed. */
    protected String runWithInput(String input, String[] script, String... args) throws Exception {
        List<String> all = new ArrayList<String>();
        all.add(write("script.properties", script).getPath());
        all.addAll(Arrays.asList(args));
        PrintStream out = System.out;
        InputStream in = System.in;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        System.setIn(new ByteArrayInputStream(input.getBytes()));
        try {
            assertEquals(0, Runner.run(all.toArray(new String[0])));
        } finally {
            System.setOut(out);
            System.setIn(in);
        }
        out.println(printed);
        return printed.toString();
    }

    protected String run(String[] script, String... args) throws Exception {
        return runWithInput("", script, args);
    }

    /** Script lines, for readability: script("a=1", "b=2"). */
    protected static String[] script(String... lines) {
        return lines;
    }
}
