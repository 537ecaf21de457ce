/*
 * Pairs a byte array with a bit count kept independently of the array's length; arrays are stored
 * by reference.
 */
package psi;

public class PKI_BITS {
	public PKI_BITS(){
		bitLen = 0;
		bits = null;
	}
	public PKI_BITS(byte[] value, int len){
		bitLen = len;
		bits = value;
	}
	public void setBitLen(int len){
		bitLen = len;
		}
	public void setBits(byte[] value){
		bits = value;
	}
	public int getBitLen(){
		return bitLen;
	}
	public byte[] getBits(){
		return bits;
	}
	private int bitLen;
	private byte[] bits;
}
