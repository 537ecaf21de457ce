/*
 * Holds a revocation list's issuer, time period and a linked list of revoked entries, which stays
 * null until the first add.
 */
package psi;

public class PKI_CRLINFO {
	public PKI_CRLINFO(){
		issuer = new NAME_INFO();
		time = new TIME_PERIOD();
		certList = null;
	}
	/**
	 * Appends at the tail after walking the whole list; the entry's setters cut the serial to 8
	 * bytes and pad a short time to 20.
	 */
	public void addOneCRL_LIST(byte[] serialNumber, String revokeTime,byte reasonCode) {
		CRL_LIST oneCRL;
		if(certList!=null){
			oneCRL = new CRL_LIST();
			CRL_LIST tempCRL = certList;
			while( tempCRL.next !=null)
				tempCRL = tempCRL.next;
			tempCRL.next = oneCRL;
			tempCRL=null;
		}
		else{
			certList = new CRL_LIST();
			oneCRL = certList;
		}
		oneCRL.setSerialNumber(serialNumber);
		oneCRL.setRevokeTimeString(revokeTime);
		oneCRL.setReasonCode(reasonCode);
		oneCRL.next = null;
	}
	public NAME_INFO issuer;
	public TIME_PERIOD time;
	public CRL_LIST certList;
}
