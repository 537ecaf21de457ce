/*
 * Stores distinguished-name parts as fixed-width byte fields: country in 20 bytes, the others in
 * 128, and up to three common names packed into one 384-byte buffer. Setters encode each string
 * and zero-pad it, and getters decode and trim, which drops the padding. Every field is null until
 * its setter runs, and getters return an empty string in that case.
 */
package psi;

public class NAME_INFO {
	private final int MAX_TEXT_SIZE = 128;
	private final int CN_CNT = 3;
	public NAME_INFO() {
		dn_c = null;
		dn_s = null;
		dn_l = null;
		dn_o = null; 
		dn_ou = null;
		dn_cn = null;
	} 
	/**
	 * Country is capped at 20 rather than MAX_TEXT_SIZE; strings longer than 20 characters keep
	 * their first 20 default-charset bytes, decoded and re-encoded.
	 */
	public void setDn_c(String dn_c){
		if(dn_c.length()>20)
			this.dn_c =    (new String(dn_c.getBytes(),0,20)).getBytes();
		else
			this.dn_c =   fillBytes(dn_c,20);
	}
	public void setDn_s(String dn_s){
		
		if(dn_s.length()>MAX_TEXT_SIZE)
			this.dn_s =    (new String(dn_s.getBytes(),0,MAX_TEXT_SIZE)).getBytes();
		else
			this.dn_s =   fillBytes(dn_s,MAX_TEXT_SIZE);
	}
	public void setDn_l(String dn_l){
		if(dn_l.length()>MAX_TEXT_SIZE)
			this.dn_l =   ((new String(dn_l.getBytes(),0,MAX_TEXT_SIZE)).getBytes());
		else
			this.dn_l =     fillBytes(dn_l,MAX_TEXT_SIZE);
	}
	public void setDn_o(String dn_o){
		
		if(dn_o.length()>MAX_TEXT_SIZE)
			this.dn_o =  (new String(dn_o.getBytes(),0,MAX_TEXT_SIZE)).getBytes();
		else
			this.dn_o =   fillBytes(dn_o,MAX_TEXT_SIZE);
	}
	public void setDn_ou(String dn_ou){
		if(dn_ou.length()>MAX_TEXT_SIZE)
			this.dn_ou =   (new String(dn_ou.getBytes(),0,MAX_TEXT_SIZE)).getBytes();
		else
			this.dn_ou =  fillBytes(dn_ou,MAX_TEXT_SIZE);
	}
	/**
	 * Slot pos occupies bytes pos*128 through pos*128+127, so pos 2 writes bytes 256 to 383;
	 * positions of 3 or more are ignored.
	 */
	public void setDn_cn(int pos,String dn_cn){
		if(pos>=CN_CNT)
			return;
		byte[] temp = null;
		// The shared buffer is created on first use, and its untouched slots stay zero, which read
		// back as empty strings.
		if(this.dn_cn==null)
			this.dn_cn = new byte[CN_CNT*128];
		if(dn_cn.length()>MAX_TEXT_SIZE)
			temp =  (new String(dn_cn.getBytes(),0,MAX_TEXT_SIZE)).getBytes();
		else
			temp =   fillBytes(dn_cn,MAX_TEXT_SIZE);
		for(int i=0;i<MAX_TEXT_SIZE;i++)
			this.dn_cn[pos*MAX_TEXT_SIZE+i] = temp[i];
	}
	public String getDn_s(){
		if(dn_s==null)
			return (new String("")); 
		else
			return ((new String(dn_s)).trim());
	}
	public String getDn_c(){
		if(dn_c==null)
			return (new String("")); 
		else
			return ((new String(dn_c)).trim());
	} 
	public String getDn_l(){
		if(dn_l==null)
			return (new String("")); 
		else
			return ((new String(dn_l)).trim());
	}
	public String getDn_o(){
		if(dn_o==null)
			return (new String("")); 
		else
			return ((new String(dn_o)).trim());
	}
	public String getDn_ou(){
		if(dn_ou==null)
			return (new String("")); 
		else
			return ((new String(dn_ou)).trim());
	}
	/**
	 * Decodes exactly one 128-byte slot and trims its zero padding; a missing buffer or a pos of 3
	 * or more gives an empty string.
	 */
	public String getDn_cn(int pos){
		if(dn_cn==null || pos>= CN_CNT)
			return (new String("")); 
		else
			return (new String(dn_cn,pos*MAX_TEXT_SIZE,MAX_TEXT_SIZE)).trim();
	}
	/**
	 * The value's default-charset bytes, as the getters decode them, cut or zero-padded to len.
	 */
	private byte[] fillBytes(String value,int len){
		int i;
		byte[] ret = new byte[len];
		byte[] bytes = value.getBytes();
		for(i=0;i<len;i++)
		{
			if(i>=bytes.length)
				ret[i] =  (byte)0x00;
			else
				ret[i]=bytes[i];
		}
		return ret;
	}
	private byte[] dn_c;
	private byte[] dn_s;
	private byte[] dn_l;
	private byte[] dn_o;
	private byte[] dn_ou;
	private byte[] dn_cn;

}
