/*
 * Holds a validity window as two time values of up to 20 bytes each; string setters zero-pad,
 * byte-array setters keep short input as given, and string getters trim padding.
 */
package psi;

public class TIME_PERIOD {
	private final int MAX_TEXT_SIZE = 20;
	public TIME_PERIOD(){
		beginTime = null;
		endTime = null;
	}
	/**
	 * A 15-character ASCII string becomes 15 bytes followed by 5 zeros; getBeginTimeString trims
	 * the zeros, but getBeginTimeByteArray returns all 20.
	 */
	public void setBeginTimeString(String beginTime){
		if(beginTime.length()>MAX_TEXT_SIZE)
			this.beginTime =  ((new String(beginTime.getBytes(),0,MAX_TEXT_SIZE)).getBytes());
		else
			this.beginTime =  (fillBytes(beginTime,MAX_TEXT_SIZE));
	}
	public void setEndTimeString(String endTime){
		if(endTime.length()>MAX_TEXT_SIZE)
			this.endTime =  ((new String(endTime.getBytes(),0,MAX_TEXT_SIZE)).getBytes());
		else
			this.endTime = (fillBytes(endTime,MAX_TEXT_SIZE));
	}
	/**
	 * Arrays over 20 bytes are decoded from their first 20 bytes and rebuilt by fillBytes as the
	 * low byte of each character, padded to 20.
	 */
	public void setBeginTimeByteArray(byte[] beginTime){
		if(beginTime.length>MAX_TEXT_SIZE)
			this.beginTime =   (fillBytes( (new String(beginTime,0,MAX_TEXT_SIZE)),MAX_TEXT_SIZE));
		else
			this.beginTime =   beginTime;
	}
	public void setEndTimeByteArray(byte[] endTime){
		if(endTime.length>MAX_TEXT_SIZE)
			this.endTime = (fillBytes( (new String(endTime,0,MAX_TEXT_SIZE)),MAX_TEXT_SIZE));
		else
			this.endTime =   endTime;
	}
	public String getBeginTimeString(){
		if(beginTime==null)
			return (new String("")); 
		else
			return ((new String(beginTime)).trim());
	}
	public byte[] getBeginTimeByteArray(){
		return beginTime;
	}
	public String getEndTimeString(){
		if(endTime==null)
			return (new String("")); 
		else
			return ((new String(endTime)).trim());
	}
	public byte[] getEndTimeByteArray(){
		return endTime;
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
	private byte[] beginTime;
	private byte[] endTime;	
}
