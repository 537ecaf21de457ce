/*
 * Groups three certificate extension values, each created as an empty PKI_DATA.
 */
package psi;

public class EXTENTIONS {
	public EXTENTIONS(){
		subjectKeyId = new PKI_DATA();
		keyUsage  =new PKI_DATA();
		authorityKeyId =new PKI_DATA();
	}
	public PKI_DATA subjectKeyId;
	public PKI_DATA keyUsage;
	public PKI_DATA authorityKeyId;
}
