package psic;

/**
 * One certificate extension: its OID, its value and whether it is critical (0 or 1).
 */
public class EXTENTIONS {
	public EXTENTIONS(){
		critical = 0;
		ExtOid = new PKI_DATA();
		extvalue = new PKI_DATA();
	}
	public void setCritical(int critical){
		this.critical = critical;
	}
	public int getCritical(){
		return critical;
	}
	private int critical;
	public PKI_DATA ExtOid;
	public PKI_DATA extvalue;
}
