/*
 * Wraps a byte buffer with a separate size. The byte-array constructor takes size as given, while
 * the string setters set size to the encoded length.
 */
package psi;

public class PKI_DATA {
	private int size;
	private byte[] value;


	public PKI_DATA(){
		size = 0;
		value = null;
	}
	public PKI_DATA(String value, int size){
		this.size = size;
		this.value = value.getBytes();
	}
	
	public PKI_DATA(byte[] value, int size){
		this.size = size;
		this.value = value;
	}
	public PKI_DATA(String value){
		this.size = value.getBytes().length;
		this.value = value.getBytes();
	}
	/**
	 * Repeats value size times; size counts characters, so a multi-byte character makes the buffer
	 * longer than size.
	 */
	public PKI_DATA(char value, int size){
		int i;
		
		String temp = new String();
		for(i=0;i<size;i++)
			temp = temp.concat((new Character(value)).toString());
		this.value = temp.getBytes();
		this.size = size;
	}
	public void setByteValue(byte[] value){
		this.size = value.length;
		this.value = value;
	}
	public void setValueString(String value){
		this.size = value.getBytes().length;
		this.value = value.getBytes();
	}
	public int getSize(){
		return size;
	} 
	public byte[] getValue(){
		return value;
	}
	/**
	 * A size of 0 gives an empty string whatever value holds; otherwise the whole value is
	 * decoded, not just size bytes, then trimmed.
	 */
	public String getValueString(){
		if(size==0)
			return (new String("")); 
		else
			return ((new String(value)).trim());
	}
}
