package psic;

/**
 * Request for an attribute certificate: the holder's certificate, the attributes and the
 * extensions. Null arrays are sent as empty ones.
 */
public class ATTR_CERTREQ_INFO {
	public ATTR_CERTREQ_INFO(){
		holderCert = new PKI_DATA();
		attributes = null;
		extensions = null;
	}
	public PKI_DATA holderCert;
	public ATTRIBUTES[] attributes;
	public EXTENTIONS[] extensions;
}
