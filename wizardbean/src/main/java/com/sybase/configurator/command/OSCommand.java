package com.sybase.configurator.command;

import java.io.File;
import java.io.IOException;

/**
 * An operating system command: the program and its arguments, with its standard output and
 * standard error going to the named files (discarded when no file is named).
 */
public class OSCommand
{
	private String[] _args = new String[0];
	private String _stdOut;
	private String _stdErr;

	public void setArgs( String[] args )
	{
		_args = args;
	}

	public void setStdOut( String stdOut )
	{
		_stdOut = stdOut;
	}

	public void setStdErr( String stdErr )
	{
		_stdErr = stdErr;
	}

	/**
	 * Starts the command and returns without waiting for it.
	 */
	public Process background() throws IOException
	{
		ProcessBuilder builder = new ProcessBuilder(_args);
		builder.redirectOutput(redirect(_stdOut));
		builder.redirectError(redirect(_stdErr));
		return builder.start();
	}

	private static ProcessBuilder.Redirect redirect( String file )
	{
		if (file == null || file.length() == 0)
			return ProcessBuilder.Redirect.to(new File(System.getProperty("os.name").startsWith("Windows") ? "NUL" : "/dev/null"));
		return ProcessBuilder.Redirect.to(new File(file));
	}
}
