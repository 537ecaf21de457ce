package psic;

/**
 * Request for a PA certificate: the subject name and the extensions. Null extensions are sent as
 * an empty array.
 */
public class PA_CERTREQ_INFO {
	public PA_CERTREQ_INFO(){
		nameInfo = new NAME_INFO();
		extensions = null;
	}
	public NAME_INFO nameInfo;
	public EXTENTIONS[] extensions;
}
