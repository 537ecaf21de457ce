/*
 * One node of a singly linked attribute list holding a type code, a byte value and an OID; next
 * links to the following node.
 */
package psi;

public class ATTR_LIST { 
	private final int MAX_TEXT_SIZE = 128;
	 public ATTR_LIST(){
		attrDataType = 0;
		attrValue = null;
		attrOID = new PKI_DATA();
		next = null;
	}
	 public void setAttrDataType(int attrDataType){
		 this.attrDataType = attrDataType;
	}
	 /**
	  * Short strings are zero-padded to 128 bytes, and getAttrValue's trim removes that padding
	  * again.
	  */
	 public void setAttrValueString(String attrValue){
		if(attrValue.length()>MAX_TEXT_SIZE)
			this.attrValue =  ((new String(attrValue.getBytes(),0,MAX_TEXT_SIZE)).getBytes());
		else
			this.attrValue = fillBytes(attrValue,MAX_TEXT_SIZE);
	}
	 /**
	  * Arrays up to 128 bytes are kept as given; longer ones keep the low byte of each character
	  * decoded from their first 128 bytes.
	  */
	 public void setAttrValueByteArray(byte[] attrValue){
		if(attrValue.length>MAX_TEXT_SIZE)
			this.attrValue = fillBytes( (new String(attrValue,0,MAX_TEXT_SIZE)),MAX_TEXT_SIZE);
		else
			this.attrValue =  attrValue;
	}
	 public int getAttrDataType(){
		return attrDataType;
	}
	 public String getAttrValue(){
		if(attrValue==null)
			return (new String("")); 
		else
			return ((new String(attrValue)).trim());
	}
	private byte[] fillBytes(String value,int len){
		 int i;
		byte[] ret = new byte[len];
		for(i=0;i<len;i++)
		{
			if(i>=value.length())
				ret[i]=(byte)0x00;
			else
				ret[i] = (new Integer(value.charAt(i))).byteValue();
		}
		return ret;
	}

	private int attrDataType;
	private byte[] attrValue;
	public PKI_DATA attrOID;
	public ATTR_LIST next;
}
