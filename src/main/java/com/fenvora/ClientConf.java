/*
 * Builds an OS-dependent path to a named configuration file once, in the constructor. Each
 * getParamValue call then rereads the whole file and cuts out the text between a parameter's
 * opening and closing tags.
 */
package com.fenvora;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;

public class ClientConf
{
    private String CONFIG_PATH = "";

    public ClientConf(String FileName)
    {
        String Os_Name = System.getProperty("os.name").toLowerCase();
    	String File_Sep = System.getProperty("file.separator");
    	// An os.name containing "win", such as "Windows 10", gives C:\Config\<FileName>; any other
    	// gives /usr/local/Config/<FileName>.
    	if(Os_Name.indexOf("win") != -1)
    	{
    	    CONFIG_PATH = new StringBuffer().append("C:").append(File_Sep).append("Config").append(File_Sep).append(FileName).toString();
    	}
    	else
    	{
    	    CONFIG_PATH = new StringBuffer().append(File_Sep).append("usr").append(File_Sep).append("local").append(File_Sep).append("Config").append(File_Sep).append(FileName).toString();
    	}
    }

    // Returns the text between <paramName> and </paramName> in the config file, or null on any failure
    public  String getParamValue(String  paramName)
    {
        int read;
        byte[] buf = new byte[1024];
        try (FileInputStream fin = new FileInputStream(CONFIG_PATH))
        {
            ByteArrayOutputStream b_out = new ByteArrayOutputStream();
            while((read = fin.read(buf, 0, buf.length)) != -1)
            {
                b_out.write(buf, 0, read);
                b_out.flush();
            }
            // Decoding uses the platform default charset, and trim removes only the file's outer
            // whitespace, so spaces inside the tags are kept in the value.
            String fileBuffer = b_out.toString().trim();
            b_out.close();
            final int index1 = fileBuffer.indexOf(new StringBuffer().append("<").append(paramName).append(">").toString());
            // Only each tag's first occurrence counts; a missing closing tag makes index2 -1, so
            // substring throws and the catch takes over.
            final int index2 = fileBuffer.indexOf(new StringBuffer().append("</").append(paramName).append(">").toString());
            final String paramValue = fileBuffer.substring(index1 + new String(new StringBuffer().append("<").append(paramName).append(">").toString()).length(), index2);
            return paramValue;
        }
        catch(Exception exception)
        {
            return null;
        }
    }
}
