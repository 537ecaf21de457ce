package psic;

import psi.TIME_PERIOD;

/**
 * A PA certificate as read back by pmiGetPACertInfo; extensions holds the policy text with its
 * <asymm>, <symm> and <hash> lists.
 */
public class PA_CERTINFO {
	public PA_CERTINFO(){
		version = 0;
		signatureAlgo = null;
		nameInfo = new NAME_INFO();
		serialNumber = new PKI_DATA();
		validTime = new TIME_PERIOD();
		extensions = new PKI_DATA();
	}
	public void setVersion(int version){
		this.version=version;
	}
	public void setSignatureAlgo(byte[] signatureAlgo){
		this.signatureAlgo = signatureAlgo;
	}
	private int version;
	private byte[] signatureAlgo;
	public NAME_INFO nameInfo;
	public PKI_DATA serialNumber;
	public TIME_PERIOD validTime;
	public PKI_DATA extensions;
}
