/*
 * Holds bytes with a separately tracked size, set from strings, raw bytes or a repeated character.
 */
package com.fenvora;

public class PKI_DATA
{
	private int size;
	private byte[] value;
	
	public PKI_DATA() 
	{
		size = 0;
		value = null;
	}
	
	public PKI_DATA(String str, int len) 
	{
		size = len;
		value = str.getBytes();
	}
	
	public PKI_DATA(byte[] bytes, int len) 
	{
		size = len;
		value = bytes;
	}
	
	public PKI_DATA(String str) 
	{
		// size counts chars, but value holds bytes in the default charset, so under UTF-8 the
		// string "é" gives size 1 and a value of 2 bytes.
		size = str.length();
		value = str.getBytes();
	}
	
	// Fills the value with i copies of the character c
	public PKI_DATA(char c, int i) 
	{
		String str = new String();
		for (int index=0; index<i; index++)
		{
			str = str.concat(new Character(c).toString());
		}
		value = str.getBytes();
		size = i;
	}
	
	public void setByteValue(byte[] bytes) 
	{
		size = bytes.length;
		value = bytes;
	}
	
	public void setValueString(String str) 
	{
		size = str.length();
		value = str.getBytes();
	}
	
	public int getSize()
	{
		return size;
	}

	public byte[] getValue() 
	{
		return value;
	}
	
	public String getValueString()
	{
		// A size of 0 gives "" even when value is set.
		if (size == 0)
			return new String("");
		return new String(value).trim();
	}
}
