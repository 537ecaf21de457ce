/*
 * Holds the parsed fields of one certificate. The constructor creates every nested part (names,
 * validity, key info, extensions), while serialNumber and signatureAlgo stay null until set.
 */
package psi;

public class CERT_INFO {
	private final int MAX_TEXT_SIZE = 30;
	public CERT_INFO(){
		version = 0;
		serialNumber = null;
		signatureAlgo = null;
		issuer =new NAME_INFO();
		validTime = new TIME_PERIOD();
		subject = new NAME_INFO();
		subjectPubKeyInfo = new SUBJECT_PUBLIC_KEY_INFO();
		extensions = new EXTENTIONS();
	}
	public byte[] getSerialNumber(){
		return serialNumber;
	}
	public int getVersion(){
		return version;
	}
	/**
	 * A serial longer than 8 bytes keeps its first 8 bytes. Shorter arrays are stored as given,
	 * unpadded.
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
	 * Arrays up to 30 bytes are stored as given; longer ones are decoded from their first 30 bytes
	 * and rebuilt by fillBytes as exactly 30 bytes.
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
	/**
	 * Takes the low 8 bits of each character and zero-fills past the string's end, so a
	 * 4-character value gives 4 bytes plus 26 zeros.
	 */
	private byte[] fillBytes(String value,int len){
		int i;
		byte[] ret = new byte[len];
		for(i=0;i<len;i++)
		{
			if(i>=value.length())
				ret[i]= (byte) 0x00;
			else
				ret[i] = (new Integer(value.charAt(i))).byteValue();
		}
		return ret;
	}
	private int version;
	private byte[] serialNumber;
	private byte[] signatureAlgo;
	public NAME_INFO issuer;
	public TIME_PERIOD validTime;
	public NAME_INFO subject;
	public SUBJECT_PUBLIC_KEY_INFO subjectPubKeyInfo;
	public EXTENTIONS extensions;
	
}
