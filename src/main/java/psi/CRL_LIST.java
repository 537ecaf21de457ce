/*
 * One node of a singly linked revocation list: serial number, revocation time of up to 20 bytes
 * and a reason code, with next pointing to the following entry.
 */
package psi;

public class CRL_LIST {
	private final int MAX_TEXT_SIZE = 20;
	public CRL_LIST(){
		serialNumber = null;
		revokeTime = null;
		reasonCode = 0;
		next = null;
	}
	/**
	 * Over 8 bytes keeps the first 8 bytes; shorter arrays are stored unpadded and shared.
	 */
	public void setSerialNumber(byte[] serialNumber){
		if(serialNumber.length>8)
			this.serialNumber =   java.util.Arrays.copyOf(serialNumber,8);
		else
			this.serialNumber =  serialNumber;
	}
	/**
	 * Strings up to 20 characters are zero-padded to 20 bytes; longer ones keep their first 20
	 * default-charset bytes, decoded and re-encoded, without padding.
	 */
	public void setRevokeTimeString(String revokeTime){
		if(revokeTime.length()>MAX_TEXT_SIZE)
			this.revokeTime =  (new String(revokeTime.getBytes(),0,MAX_TEXT_SIZE)).getBytes();
		else
			this.revokeTime =  fillBytes(revokeTime,MAX_TEXT_SIZE);
	}
	/**
	 * Unlike the string setter, arrays up to 20 bytes are kept unpadded; getRevokeTime trims
	 * trailing zeros either way.
	 */
	public void setRevokeTimeByteArray(byte[] revokeTime){
		if(revokeTime.length>MAX_TEXT_SIZE)
			this.revokeTime =  fillBytes( (new String(revokeTime,0,MAX_TEXT_SIZE)),MAX_TEXT_SIZE);
		else
			this.revokeTime =  revokeTime;
	}
	public void setReasonCode(byte code){
		reasonCode = code;
	}
	public byte[] getSerialNumber(){
		return serialNumber;
	}
	public String getRevokeTime(){
		if(revokeTime==null)
			return ( new String("")); 
		else
			return ((new String(revokeTime)).trim());
	}
	public byte getReasonCode(){
		return reasonCode;
	}
	private byte[] fillBytes(String value,int len){
		int i;
		byte[] ret = new byte[len];
		for(i=0;i<len;i++)
		{
			if(i>=value.length())
				ret[i]=(byte)0x00;
			else
				ret[i]=(new Integer(value.charAt(i))).byteValue();
		}
		return ret;
	}
	private byte[] serialNumber;
	private byte[] revokeTime;
	private byte reasonCode;
	public CRL_LIST next;
	
}
