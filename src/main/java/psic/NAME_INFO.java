package psic;

/**
 * Each name part is a fixed-width, zero-padded byte field: 20 bytes for dn_c and 128 for the rest,
 * with three 128-byte common-name slots. Unset parts read back as "". The get..Arr getters give
 * the exact widths that PSI_NAME_INFO carries.
 */
public class NAME_INFO {
	private final int MAX_TEXT_SIZE = 128;
	private final int DN_C_SIZE = 20;
	private final int CN_CNT = 3;

	public NAME_INFO() {
		dn_c = null;
		dn_s = null;
		dn_l = null;
		dn_o = null; 
		dn_ou = null;
		dn_cn = null;
	} 
	public void setDn_c(String dn_c){
		this.dn_c = fillBytes(dn_c.getBytes(),DN_C_SIZE);
	}
	public void setDn_s(String dn_s){
		this.dn_s = fillBytes(dn_s.getBytes(),MAX_TEXT_SIZE);
	}
	public void setDn_l(String dn_l){
		this.dn_l = fillBytes(dn_l.getBytes(),MAX_TEXT_SIZE);
	}
	public void setDn_o(String dn_o){
		this.dn_o = fillBytes(dn_o.getBytes(),MAX_TEXT_SIZE);
	}
	public void setDn_ou(String dn_ou){
		this.dn_ou = fillBytes(dn_ou.getBytes(),MAX_TEXT_SIZE);
	}
	/**
	 * A pos of 3 or more is ignored.
	 */
	public void setDn_cn(int pos,String dn_cn){
		if(pos>=CN_CNT)
			return;
		if(this.dn_cn==null)
			this.dn_cn = new byte[CN_CNT][MAX_TEXT_SIZE];
		this.dn_cn[pos] = fillBytes(dn_cn.getBytes(),MAX_TEXT_SIZE);
	}
	public String getDn_c(){
		return getText(dn_c);
	} 
	public String getDn_s(){
		return getText(dn_s);
	}
	public String getDn_l(){
		return getText(dn_l);
	}
	public String getDn_o(){
		return getText(dn_o);
	}
	public String getDn_ou(){
		return getText(dn_ou);
	}
	public String getDn_cn(int pos){
		if(dn_cn==null || pos>= CN_CNT)
			return (new String("")); 
		return getText(dn_cn[pos]);
	}
	public byte[] getDn_cArr(){
		return (dn_c==null) ? new byte[DN_C_SIZE] : dn_c;
	}
	public byte[] getDn_sArr(){
		return (dn_s==null) ? new byte[MAX_TEXT_SIZE] : dn_s;
	}
	public byte[] getDn_lArr(){
		return (dn_l==null) ? new byte[MAX_TEXT_SIZE] : dn_l;
	}
	public byte[] getDn_oArr(){
		return (dn_o==null) ? new byte[MAX_TEXT_SIZE] : dn_o;
	}
	public byte[] getDn_ouArr(){
		return (dn_ou==null) ? new byte[MAX_TEXT_SIZE] : dn_ou;
	}
	public byte[][] getDn_cnArr(){
		return (dn_cn==null) ? new byte[CN_CNT][MAX_TEXT_SIZE] : dn_cn;
	}
	private String getText(byte[] value){
		if(value==null)
			return (new String("")); 
		else
			return ((new String(value)).trim());
	}
	/**
	 * The start of value, zero-padded or cut to exactly len bytes.
	 */
	private byte[] fillBytes(byte[] value,int len){
		byte[] ret = new byte[len];
		System.arraycopy(value, 0, ret, 0, Math.min(value.length, len));
		return ret;
	}
	private byte[] dn_c;
	private byte[] dn_s;
	private byte[] dn_l;
	private byte[] dn_o;
	private byte[] dn_ou;
	private byte[][] dn_cn;
}
