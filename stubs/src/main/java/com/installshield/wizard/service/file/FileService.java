/* Stand-in for the ISMP installer host, written for this project from its callers. */
package com.installshield.wizard.service.file;

import com.installshield.wizard.service.ServiceException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.CopyOption;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/** File work on this machine's files; every failure is a ServiceException. */
public class FileService {

    public void copyFile(String source, String destination, boolean overwrite) throws ServiceException {
        transfer(source, destination, overwrite, false);
    }

    public void moveFile(String source, String destination, boolean overwrite) throws ServiceException {
        transfer(source, destination, overwrite, true);
    }

    private void transfer(String source, String destination, boolean overwrite, boolean move)
            throws ServiceException {
        CopyOption[] options = overwrite ? new CopyOption[] {StandardCopyOption.REPLACE_EXISTING} : new CopyOption[0];
        try {
            Path to = prepare(destination);
            if (move) {
                Files.move(Paths.get(source), to, options);
            } else {
                Files.copy(Paths.get(source), to, options);
            }
        } catch (IOException e) {
            throw failed((move ? "move " : "copy ") + source + " to " + destination, e);
        }
    }

    /** Copies the files of source into destination, and its subdirectories too when asked. */
    public void copyDirectory(String source, String destination, boolean overwrite,
            boolean includeSubdirectories) throws ServiceException {
        File[] children = new File(source).listFiles();
        if (children == null) {
            throw new ServiceException("Not a directory: " + source);
        }
        new File(destination).mkdirs();
        for (File child : children) {
            String to = destination + File.separator + child.getName();
            if (child.isDirectory()) {
                if (includeSubdirectories) {
                    copyDirectory(child.getPath(), to, overwrite, true);
                }
            } else if (overwrite || !new File(to).exists()) {
                copyFile(child.getPath(), to, true);
            }
        }
    }

    /** Deletes the directory; a directory with content only when recursive and not onlyIfEmpty. */
    public void deleteDirectory(String directory, boolean onlyIfEmpty, boolean recursive)
            throws ServiceException {
        File[] children = new File(directory).listFiles();
        if (children == null) {
            throw new ServiceException("Not a directory: " + directory);
        }
        if (children.length > 0 && (onlyIfEmpty || !recursive)) {
            throw new ServiceException("Directory not empty: " + directory);
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteDirectory(child.getPath(), false, true);
            } else {
                deleteFile(child.getPath());
            }
        }
        deleteFile(directory);
    }

    public void deleteFile(String file) throws ServiceException {
        try {
            Files.delete(Paths.get(file));
        } catch (IOException e) {
            throw failed("delete " + file, e);
        }
    }

    public boolean fileExists(String file) throws ServiceException {
        return new File(file).exists();
    }

    public boolean isDirectory(String file) throws ServiceException {
        return new File(file).isDirectory();
    }

    public long getFileSize(String file) throws ServiceException {
        if (!new File(file).isFile()) {
            throw new ServiceException("No such file: " + file);
        }
        return new File(file).length();
    }

    public String[] readAsciiFile(String file) throws ServiceException {
        List<String> lines = new ArrayList<String>();
        try {
            BufferedReader in = new BufferedReader(new FileReader(file));
            try {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    lines.add(line);
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw failed("read " + file, e);
        }
        return lines.toArray(new String[0]);
    }

    public void createAsciiFile(String file, String[] lines) throws ServiceException {
        writeLines(file, lines, false);
    }

    public void appendToAsciiFile(String file, String[] lines) throws ServiceException {
        writeLines(file, lines, true);
    }

    private void writeLines(String file, String[] lines, boolean append) throws ServiceException {
        try {
            prepare(file);
            PrintWriter out = new PrintWriter(new FileWriter(file, append));
            for (String line : lines) {
                out.println(line);
            }
            out.close();
            if (out.checkError()) {
                throw new IOException("write error");
            }
        } catch (IOException e) {
            throw failed("write " + file, e);
        }
    }

    /** Makes the parent directories of a file about to be written. */
    private static Path prepare(String file) {
        File parent = new File(file).getAbsoluteFile().getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        return Paths.get(file);
    }

    private static ServiceException failed(String what, IOException e) {
        return new ServiceException("Could not " + what + ": " + e, e);
    }
}
