/*
 * Holds an encryption algorithm as raw bytes, null at start, and a public key, empty.
 */
package psic;

public class SUBJECT_PUBLIC_KEY_INFO {
	public SUBJECT_PUBLIC_KEY_INFO(){
		encryptionAlgo = null;
		subjectPubKey = new PKI_DATA();
	}
	public void setEncryptionAlgoByteArray(byte[] encryptionAlgo){
		this.encryptionAlgo = encryptionAlgo;  
	}
	private byte[] encryptionAlgo;
	public PKI_DATA subjectPubKey;
}
