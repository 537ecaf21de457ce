/*
 * Holds an attribute certificate for reading back. The version and signature algorithm sit behind
 * accessors. The names, serial numbers and validity are public holders that the constructor
 * creates, so a reader can fill them in place. The attribute and extension arrays start empty.
 */
package psic;

import psi.TIME_PERIOD;

/**
 * An attribute certificate as read back by pmiGetAttrCertInfo. Serial numbers are text, so the
 * ..Str getters give them as strings.
 */
public class ATTR_CERTINFO {
	public ATTR_CERTINFO(){
		version = 0;
		// The signature algorithm stays null until setSignatureAlgo runs, so getSignatureAlgo can
		// return null.
		signatureAlgo = null;
		holder = new NAME_INFO();
		issuer = new NAME_INFO();
		holderSerialNumber = new PKI_DATA();
		issuerSerialNumber = new PKI_DATA();
		serialNumber = new PKI_DATA();
		validTime = new TIME_PERIOD();
		// The arrays start at length zero rather than null, so callers can loop over them without
		// a null check.
		attributes = new ATTRIBUTES[0];
		extensions = new EXTENTIONS[0];
	}
	public int getVersion(){
		return version;
	}
	public void setVersion(int version){
		this.version=version;
	}
	public byte[] getSignatureAlgo(){
		return signatureAlgo;
	}
	public void setSignatureAlgo(byte[] signatureAlgo){
		this.signatureAlgo = signatureAlgo;
	}
	/**
	 * Each serial-number getter goes through PKI_DATA.getValueString. It gives "" while the size
	 * is 0, even if bytes are set, and otherwise gives the trimmed text.
	 */
	public String getHoldSerialNumberStr(){
		return holderSerialNumber.getValueString();
	}
	public String getIssuerSerialNumberStr(){
		return issuerSerialNumber.getValueString();
	}
	public String getSerialNumberStr(){
		return serialNumber.getValueString();
	}
	private int version;
	private byte[] signatureAlgo;
	public NAME_INFO holder;
	public NAME_INFO issuer;
	public PKI_DATA holderSerialNumber;
	public PKI_DATA issuerSerialNumber;
	public PKI_DATA serialNumber;
	public TIME_PERIOD validTime;
	public ATTRIBUTES[] attributes;
	public EXTENTIONS[] extensions;
}
