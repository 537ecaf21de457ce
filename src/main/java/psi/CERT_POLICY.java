/*
 * Certificate options: a validity in months and separate key-usage bit strings for signing and
 * encryption keys, both created empty.
 */
package psi;

public class CERT_POLICY {
	public CERT_POLICY(){
		certValidMonths = 0;
		signKeyUsage = new PKI_BITS();
		encryptionKeyUsage = new PKI_BITS(); 
	}
	public void setCertValidMonths(int certValidMonths){
		this.certValidMonths = certValidMonths;
	}
	public int getCertValidMonths(){
		return certValidMonths;
	}
	public PKI_BITS signKeyUsage;
	public PKI_BITS encryptionKeyUsage;

	private int certValidMonths;
}
