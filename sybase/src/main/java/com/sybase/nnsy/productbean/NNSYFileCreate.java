/*
 * Keeps a set of text lines in a destination file across install and uninstall. At build time the
 * source file is stored as a resource named after the bean id. Install copies that resource byte
 * for byte when the destination is missing. Otherwise it rewrites the destination with the
 * resource lines, followed by the existing lines the resource lacks. Uninstall strips the resource
 * lines back out through a .tmp file and deletes the destination if nothing remains. Blank lines
 * are dropped whenever a file is merged or stripped.
 */
package com.sybase.nnsy.productbean;

import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.wizard.service.file.FileService;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringReader;

public class NNSYFileCreate extends ProductAction
{
	private String _destinationFile = "";
	private String _sourceFile = "";
	private FileService _fileService = null;

	/**
	 * Appends each non-empty line of the named resource to the buffer. With readMode 0 every line
	 * ends in a newline, including the last, and the whole-line matching in install and uninstall
	 * relies on this.
	 */
	private void readSourceFile(String sourceFileName,StringBuffer sbCompareStr, int readMode)
	throws IOException
	{
		String strLine;
		InputStream inputStream = getResource(sourceFileName).openStream();
		BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
		while ( (strLine = reader.readLine()) != null )
			if (strLine.length() != 0){
				// mode 1 joins the lines without separators
				if (readMode == 1)
					sbCompareStr.append(strLine);
				else
					sbCompareStr.append(strLine+"\n");
			}
		reader.close();	
	}

	/**
	 * Splits the buffer back into lines and writes each with println, so the file gets the
	 * platform line separator and its earlier content is replaced.
	 */
	private void writeDestFile(StringBuffer sbDestFile,String destFileName)
	throws IOException
	{
		String strLine;	
		BufferedReader reader = new BufferedReader(new StringReader(sbDestFile.toString()));
		PrintWriter writer = new PrintWriter(new BufferedWriter(new FileWriter(destFileName)));
		while ( (strLine = reader.readLine()) != null )
			writer.println(strLine);
		writer.close();
		reader.close();

	}
	
	public void install(ProductActionSupport support) 
    {
		_destinationFile = resolveString(_destinationFile);
        String	sourceFileName = this.getBeanId() + "_read_source";
		try
		{
			File destFile = new File (_destinationFile);
			// A missing destination receives the resource unchanged, blank lines included, and no
			// merging takes place.
			if(!destFile.exists())
			{
				InputStream inputStream = getResource(sourceFileName).openStream();
				FileOutputStream fos = new FileOutputStream(_destinationFile);
				byte[] bBuf = new byte[1024];
				int count;
				while( (count = inputStream.read(bBuf)) >=0 )
							fos.write(bBuf,0,count);
				inputStream.close();
				fos.close();
				return;
			}
			String strLine;
			StringBuffer sbCompareStr = new StringBuffer();
			try
			{
					// merge the existing lines not already present in the source
					readSourceFile(sourceFileName,sbCompareStr,0);
					// The leading newline lets the first resource line match as newline, line,
					// newline like the others. The snapshot is taken before existing lines are
					// appended, so an existing line that appears twice but is absent from the
					// resource is kept twice.
					String sourceLines = "\n" + sbCompareStr;
					BufferedReader reader = new BufferedReader(new FileReader(destFile));
					while ( (strLine = reader.readLine()) != null )
					{
						// An existing line is dropped only when the resource holds the same whole
						// line. For example, "abc" is kept when the resource holds "xabcx". Resource
						// lines come first, followed by the existing lines.
						if ((!sourceLines.contains("\n" + strLine + "\n")) && (strLine.length() != 0))
							sbCompareStr.append(strLine+"\n");
					}
					reader.close();					
			}
			catch (IOException ioe)
			{
				// A read failure is printed, and the destination is left as it was.
				ioe.printStackTrace();
				return;
			 }
			
			try
			{
				writeDestFile(sbCompareStr,_destinationFile);
			}
			catch (EOFException eofe)
			{
				eofe.printStackTrace();
			}

		}
		catch (IOException ioe)
		{
			 ioe.printStackTrace();
		 }
        
    }

	/**
	 * Replacement reruns install, and since the destination normally exists by then, this merges
	 * rather than copies.
	 */
	public void replace(ProductAction replacedAction, ProductActionSupport support)
        throws ProductException {

        install(support);
      }


	public void uninstall(ProductActionSupport support) 
    {
		_destinationFile = resolveString(_destinationFile);
        String sourceFileName = this.getBeanId() + "_read_source";	

		String strLine;
        StringBuffer sbCompareStr = new StringBuffer();
		StringBuffer sbDestFile = new StringBuffer();

		try
		{
			File tmpFile = new File (_destinationFile+".tmp");
			// A destination line is removed when the resource holds the same whole line. For
			// example, resource lines "a" and "b" remove "a" and "b", and "ab" is kept.
			readSourceFile(sourceFileName,sbCompareStr,0);
			String sourceLines = "\n" + sbCompareStr;
			BufferedReader reader = new BufferedReader(new FileReader(_destinationFile));
			while ( (strLine = reader.readLine()) != null )
				if( !(sourceLines.indexOf("\n" + strLine + "\n") != -1) && (strLine.length() != 0))
					sbDestFile.append(strLine+"\n");
			reader.close();

			try
			{
				writeDestFile(sbDestFile,_destinationFile+".tmp");
			}
			catch (EOFException eofe)
			{
				eofe.printStackTrace();
			}

		}
		catch (IOException ioe)
		 {
		 	ioe.printStackTrace();
		 }
		
		// The move runs in its own try, so it is attempted even after a read failure above. An
		// empty result file is then deleted.
		try
		{
					_fileService = (FileService)this.getService("fileService"); 
					_fileService.moveFile(_destinationFile+".tmp",_destinationFile,true);
					if (_fileService.getFileSize(_destinationFile) == 0)
						_fileService.deleteFile(_destinationFile);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}			
	}
	public void build(ProductBuilderSupport support) 
    {
		support.putRequiredService("fileService");
		// The path is resolved at build time, so the resource holds the file as it was when the
		// installer was built.
		_sourceFile = resolveString(_sourceFile);

		try
		{	            
			String sourceFileName = this.getBeanId() + "_read_source";			
			support.putResource(new FileInputStream(_sourceFile),sourceFileName);
		}
		catch (IOException ioe)
		{
		  	ioe.printStackTrace();
		}
	}

	public String getDestinationFile()
	{
		return _destinationFile;
	}

	public void setDestinationFile(String file)
	{
		_destinationFile = file;
	}

	public String getSourceFile()
	{
		return _sourceFile;
	}

	public void setSourceFile(String file)
	{
		_sourceFile = file;
	}		
}
