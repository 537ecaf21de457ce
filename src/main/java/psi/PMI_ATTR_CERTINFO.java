/*
 * Holds the parsed fields of an attribute certificate: holder and issuer names, validity, version,
 * serial, signature algorithm and a linked list of attributes. Names and validity are created up
 * front, while serial, algorithm and attrList start null.
 */
package psi;

public class PMI_ATTR_CERTINFO {
	private final int MAX_TEXT_SIZE = 30;
	public PMI_ATTR_CERTINFO(){
		version = 0;
		serialNumber = null;
		signatureAlgo = null;
		holder =new NAME_INFO();
		issuer =new NAME_INFO();
		validTime = new TIME_PERIOD();
		attrList = null;
	}
	public byte[] getSerialNumber(){
		return serialNumber;
	}
	public int getVersion(){
		return version;
	}
	/**
	 * A serial over 8 bytes keeps its first 8 bytes; shorter arrays are stored as given and shared.
	 */
	public void setSerialNumber(byte[] serialNumber){
		if(serialNumber.length>8)
			this.serialNumber =  java.util.Arrays.copyOf(serialNumber,8);
		else
			this.serialNumber = serialNumber ;
	}
	public void setVersion(int version){
		this.version=version;
	}
	/**
	 * Arrays over 30 bytes are decoded from their first 30 bytes and rebuilt as exactly 30 bytes;
	 * shorter ones are stored as given.
	 */
	public void setSignatureAlgoByteArray(byte[] signatureAlgo){
		if(signatureAlgo.length>MAX_TEXT_SIZE)
			this.signatureAlgo =  fillBytes( (new String(signatureAlgo,0,MAX_TEXT_SIZE)),MAX_TEXT_SIZE);
		else
			this.signatureAlgo = signatureAlgo;  
	}
	public byte[] getSignatureAlgoByteArray(){
		return signatureAlgo;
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
	
	/**
	 * Appends after walking to the tail; unlike ATTR_CERTREQ_INFO, it wraps attrOID in a new
	 * PKI_DATA whose size is attrOIDLen as passed, not the array length.
	 */
	public void addOneATTR_LIST(int attrDataType,byte[] attrValue, byte[] attrOID, int attrOIDLen) {
		ATTR_LIST oneAttr;
		if(attrList!=null){
			oneAttr = new ATTR_LIST();
			ATTR_LIST tempAttr = attrList;
			while( tempAttr.next !=null)
				tempAttr = tempAttr.next;
			tempAttr.next = oneAttr;
			tempAttr=null;
		}
		else{
			attrList = new ATTR_LIST();
			oneAttr = attrList;
		}
		oneAttr.setAttrDataType(attrDataType);
		oneAttr.setAttrValueByteArray(attrValue);
		oneAttr.attrOID = new PKI_DATA(attrOID,attrOIDLen);
		oneAttr.next = null;
	}
	private int version;
	private byte[] serialNumber;
	private byte[] signatureAlgo;
	public NAME_INFO holder;
	public NAME_INFO issuer;
	public TIME_PERIOD validTime;
	public ATTR_LIST attrList;
	
}
