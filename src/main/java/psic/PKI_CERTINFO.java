package psic;

/**
 * certCnt starts at 0; both certificate holders start non-null.
 */
public class PKI_CERTINFO {
	public PKI_CERTINFO(){
		certCnt=0;
		signCert = new CERT_INFO();
		encryptionCert = new CERT_INFO();
	}
	public void setCertCnt(int certCnt){
		this.certCnt = certCnt;
	}
	private int certCnt;
	public CERT_INFO signCert;
	public CERT_INFO encryptionCert;
}
