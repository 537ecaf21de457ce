/*
 * Holds a certificate's public-key algorithm name, up to 30 bytes, and the public key itself.
 */
package psi;

public class SUBJECT_PUBLIC_KEY_INFO {
	private final int MAX_TEXT_SIZE = 30;
	public SUBJECT_PUBLIC_KEY_INFO(){
		encryptionAlgo = null;
		subjectPubKey = new PKI_DATA();
	}
	/**
	 * A 40-byte ASCII name keeps its first 30 bytes via fillBytes; a name of 30 bytes or fewer is
	 * stored as given, unpadded.
	 */
	public void setEncryptionAlgoByteArray(byte[] encryptionAlgo){
		if(encryptionAlgo.length>MAX_TEXT_SIZE)
			this.encryptionAlgo =  fillBytes( (new String(encryptionAlgo,0,MAX_TEXT_SIZE)),MAX_TEXT_SIZE);
		else
			this.encryptionAlgo = encryptionAlgo;  
	}
	public byte[] getEncryptionAlgoByteArray(){
		return encryptionAlgo;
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
	private byte[] encryptionAlgo;
	public PKI_DATA subjectPubKey;
}
