/*
 * Holds a subject name and a key size, which start as null and 0.
 */
package psic;

public class CERTREQ_INFO {
	public CERTREQ_INFO(){
		nameInfo = null;
		keySize = 0;
	}
	public void setKeySize(int keySize){
		this.keySize = keySize;
	}
	public int getKeySize(){
		return keySize;
	}
	public NAME_INFO nameInfo;
	private int keySize;
}
