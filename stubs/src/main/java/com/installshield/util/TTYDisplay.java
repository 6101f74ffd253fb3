/* Stand-in for the ISMP installer host, written for this project from its callers. */
package com.installshield.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/** The console: lines out to standard output, answers in from standard input. */
public class TTYDisplay {
    private static InputStream source;
    private static BufferedReader in;

    public void printLine(String line) {
        System.out.println(line);
    }

    /** Prints the prompt and returns the trimmed answer, or "" at the end of input. */
    public String readLine(String prompt) {
        System.out.print(prompt);
        System.out.flush();
        try {
            synchronized (TTYDisplay.class) {
                if (source != System.in) {
                    source = System.in;
                    in = new BufferedReader(new InputStreamReader(source));
                }
                String line = in.readLine();
                return line == null ? "" : line.trim();
            }
        } catch (IOException e) {
            return "";
        }
    }
}
