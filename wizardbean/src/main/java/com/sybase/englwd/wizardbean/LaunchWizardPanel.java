/*
 * Starts a configured command in the background when the JVM shuts down, if the user chose to
 * launch it. When the panel is left, exited resolves the command and each argument into one array
 * and hands it, along with the resolved stdout and stderr destinations, to the shared OSCommand.
 * It also logs whether the command file exists. Exited registers a shutdown hook at most once, and
 * that hook reads the launch flag again at shutdown, so a later setLaunchProcess(false) cancels
 * the launch.
 */
package com.sybase.englwd.wizardbean;

import com.installshield.util.ProcessExec;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.WizardPanel;
import com.installshield.wizard.service.file.FileService;
import com.sybase.configurator.command.OSCommand;

public class LaunchWizardPanel extends WizardPanel 
{
	
	private String _label;
	private String _command;
	/**
	 * Starts empty, so with no arguments set the command array holds only the command.
	 */
	private String[] _arguments = new String[0];
	private String _stdoutDestination;
	private String _stderrDestination;
	private FileService _fileService;
	/**
	 * Shared by exited and the hook; each exit overwrites its arguments and streams, so the hook
	 * runs what the latest exit set.
	 */
	private OSCommand oscommand = new OSCommand();
	private boolean _launchProcess = false;
	private boolean _hookAdded = false;
	private ProcessExec processExec = null;
	
	
	public LaunchWizardPanel()
	{
	}

	public void build( WizardBuilderSupport support )
	{
		try
		{
			support.putClass("com.sybase.englwd.wizardbean.LaunchWizardPanelSwingImpl");
			// LaunchWizardPanel$1 is the anonymous Runnable in exited, so adding or reordering
			// anonymous classes means updating this list.
			support.putClass("com.sybase.englwd.wizardbean.LaunchWizardPanel$1");
			support.putClass("com.sybase.englwd.wizardbean.LaunchWizardPanelConsoleImpl");
			support.putClass("com.sybase.englwd.wizardbean.LaunchWizardPanelAWTImpl");
			support.putPackage("com.sybase.configurator.command");			
		}
		
		catch( Exception e )
		{
			e.printStackTrace();
		}
	}
	

	public void exited( WizardBeanEvent event ) 
	{
		
		super.exited(event);
		
		// Slot 0 holds the command and slots 1 to n the arguments in order, so command "a.sh" with
		// arguments {"-x","y"} gives {"a.sh","-x","y"}.
		String args[] = new String[_arguments.length + 1];
		args[0] = resolveString(getCommand());
		logEvent(this, "dbg", "LaunchPanel - command " + args[0]);
		for (int i = 1; i < args.length; i++)
		{
			args[i] = resolveString(_arguments[i - 1]);
			logEvent(this, "dbg", "LaunchPanel - arguments " + args[i]);
		}
	
		try
		{
			oscommand.setArgs(args);
			oscommand.setStdOut(resolveString(_stdoutDestination));
			oscommand.setStdErr(resolveString(_stderrDestination));
			// An exception anywhere in this block is only logged and the method goes on, so the
			// hook can still be added for a partly configured command; a missing file is also only
			// logged.
			_fileService = (FileService)getService("fileService");

			if (_fileService.fileExists(args[0]))
				logEvent(this, "dbg", "File exists: " + args[0]);
			else
				logEvent(this, "dbg", "File does NOT exist: " + args[0]);
		}
		catch (Exception e)
		{
			logEvent(this, "err", e);
		}
		// Defaults to false. The Swing impl sets it to its checkbox, and the console and AWT impls
		// do not set it.
		if ( _launchProcess && !_hookAdded)
		{
			logEvent(this, "dbg", "Adding Shutdown Hook");
			// One hook at most; it launches only if the flag is still set at exit.
			_hookAdded = true;
			Runtime.getRuntime().addShutdownHook(
			new Thread(
				new Runnable()
				{
					public void run()
					{
						try
						{
							if (_launchProcess)
								oscommand.background();
						}
						
						catch (Exception e)
						{
							e.printStackTrace();
							// Inside the Runnable, this refers to the Runnable and not to the
							// panel, so this log entry has a different event source from the
							// others.
							logEvent(this, "dbg", e.toString());
						}
					}
				}
			));
		}
	}
	
	public String[] getArguments()
	{
		return _arguments;
	}
	
	public String getCommand()
	{
		return _command;
	}
	
	public String getStderrDestination()
	{
		return _stderrDestination;
	}
	
	public String getStdoutDestination()
	{
		return _stdoutDestination;
	}
	
	public void setArguments( String[] arguments )
	{
		_arguments = arguments;
	}
	
	public void setCommand( String command )
	{
		_command = command;
	}
	
	public void setStderrDestination( String destination )
	{
		_stderrDestination = destination;
	}
	
	public void setStdoutDestination( String destination )
	{
		_stdoutDestination = destination;
	}
	
	public String getLabel()
	{
		return _label;
	}
	
	public void setLabel( String label )
	{
		_label = label;
	}
	
	// called indirectly from a swing wizard panel impl
	public void setLaunchProcess(boolean launchProcess)
	{	
		this._launchProcess = launchProcess;	
	}
}
