/*
 * Holds one certificate read back from the server. The version, serial number and signature
 * algorithm are private and set only through setters. The issuer, subject, validity, public key
 * and extension holders are public, and the constructor creates them.
 */
package psic;

import psi.TIME_PERIOD;

/**
 * One certificate as read back from the server's certificate info; extensions starts empty.
 */
public class CERT_INFO {
	public CERT_INFO(){
		version = 0;
		// serialNumber and signatureAlgo stay null until their setters run, while extensions
		// starts as an empty array.
		serialNumber = null;
		signatureAlgo = null;
		issuer =new NAME_INFO();
		validTime = new TIME_PERIOD();
		subject = new NAME_INFO();
		subjectPubKeyInfo = new SUBJECT_PUBLIC_KEY_INFO();
		extensions = new EXTENTIONS[0];
	}
	public void setSerialNumber(byte[] serialNumber){
		this.serialNumber = serialNumber ;
	}
	public void setVersion(int version){
		this.version=version;
	}
	public void setSignatureAlgoByteArray(byte[] signatureAlgo){
		this.signatureAlgo = signatureAlgo;  
	}
	private int version;
	private byte[] serialNumber;
	private byte[] signatureAlgo;
	public NAME_INFO issuer;
	public TIME_PERIOD validTime;
	public NAME_INFO subject;
	public SUBJECT_PUBLIC_KEY_INFO subjectPubKeyInfo;
	public EXTENTIONS[] extensions;
}
