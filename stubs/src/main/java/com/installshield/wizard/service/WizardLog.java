/* Stand-in for the ISMP installer host, written for this project from its callers. */
package com.installshield.wizard.service;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The wizard log: one line an event, "[type] source: message", to standard output or to the file
 * set with setLogOutput. By default every type but dbg is logged. Everything logged is kept, so
 * copyLogOutput can hand the earlier output on to a new file.
 */
public class WizardLog {
    private String output;
    private boolean enabled = true;
    private boolean allEvents;
    private Set<String> events;
    private final StringBuilder written = new StringBuilder();

    public String getLogOutput() {
        return output;
    }

    public void setLogOutput(String fileName) {
        output = fileName;
    }

    public void copyLogOutput(String fileName, boolean append) throws IOException {
        write(fileName, written.toString(), append);
    }

    public void setLogOutputEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isLogOutputEnabled() {
        return enabled;
    }

    public void setAllEventsLogged(boolean all) {
        allEvents = all;
    }

    public void setEventsLogged(String[] types) {
        events = new HashSet<String>(Arrays.asList(types));
    }

    public boolean isEventLogged(String type) {
        return allEvents || (events == null ? !"dbg".equals(type) : events.contains(type));
    }

    public boolean getLogExceptionStackTraces() {
        return false;
    }

    public synchronized void logEvent(Object source, String type, Object message) {
        if (!enabled || !isEventLogged(type)) {
            return;
        }
        String who = source instanceof String ? (String) source
                : source == null ? "" : source.getClass().getSimpleName();
        String line = "[" + type + "] " + who + ": " + message + System.getProperty("line.separator");
        written.append(line);
        if (output == null) {
            System.out.print(line);
        } else {
            try {
                write(output, line, true);
            } catch (IOException e) {
                System.err.print(line);
            }
        }
    }

    private static void write(String fileName, String text, boolean append) throws IOException {
        Writer w = new FileWriter(fileName, append);
        try {
            w.write(text);
        } finally {
            w.close();
        }
    }
}
