/*
 * Holds signing and encryption certificate details, a count and a fingerprint; the constructor
 * creates every part, so none start null.
 */
package psi;

public class PKI_CERTINFO {
	public PKI_CERTINFO(){
		certCnt=0;
		signCert = new CERT_INFO();
		encryptionCert = new CERT_INFO();
		fingerPrint = new PKI_DATA();
	}
	public int getCertCnt(){
		return certCnt;
	}
	public void setCertCnt(int certCnt){
		this.certCnt = certCnt;
	}
	private int certCnt;
	public CERT_INFO signCert;
	public CERT_INFO encryptionCert;
	public PKI_DATA fingerPrint;
}
