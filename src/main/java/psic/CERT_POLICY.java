package psic;

import psi.PKI_BITS;

/**
 * certValidMonths starts at 0; the key-usage bit sets and the serial number start empty, not
 * null, and extensions starts null.
 */
public class CERT_POLICY {
	public CERT_POLICY(){
		certValidMonths = 0;
		signKeyUsage = new PKI_BITS();
		encryptionKeyUsage = new PKI_BITS(); 
		serialNumber = new PKI_DATA();
		extensions = null;
	}
	public void setCertValidMonths(int certValidMonths){
		this.certValidMonths = certValidMonths;
	}
	public int getCertValidMonths(){
		return certValidMonths;
	}
	public PKI_BITS signKeyUsage;
	public PKI_BITS encryptionKeyUsage;
	public PKI_DATA serialNumber;
	public EXTENTIONS[] extensions;
	private int certValidMonths;
}
