/*
 * Holds the parts of a distinguished name as raw byte arrays, with dn_cn two-dimensional. The
 * no-argument constructor leaves every field null, and the other stores the given arrays as they
 * are.
 */
package psic.PSIPackage;

public final class PSI_NAME_INFO
	implements org.omg.CORBA.portable.IDLEntity
{
	public PSI_NAME_INFO()
	{
		dn_c = null;
		dn_s = null;
		dn_l = null;
		dn_o = null;
		dn_ou= null;
		dn_cn= null;

	}
	public PSI_NAME_INFO(byte[] _dn_c,
						 byte[] _dn_s,
						 byte[] _dn_l, 
						 byte[] _dn_o, 
						 byte[] _dn_ou,
						 byte[][] _dn_cn)

	{
		dn_c = _dn_c;
		dn_s = _dn_s;
		dn_l = _dn_l;
		dn_o = _dn_o;
		dn_ou = _dn_ou;
		dn_cn = _dn_cn;
	}
	public byte[] dn_c;
	public byte[] dn_s;
	public byte[] dn_l;
	public byte[] dn_o;
	public byte[] dn_ou;
	public byte[][] dn_cn;
}
