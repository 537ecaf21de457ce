package psic;

import psi.CRL_LIST;
import psi.TIME_PERIOD;

/**
 * All holders start non-null; DataConvert fills certList in place.
 */
public class PKI_CRLINFO {
	public PKI_CRLINFO(){
		issuer = new NAME_INFO();
		time = new TIME_PERIOD();
		certList = new CRL_LIST();
	}
	public NAME_INFO issuer;
	public TIME_PERIOD time;
	public CRL_LIST certList;
}
