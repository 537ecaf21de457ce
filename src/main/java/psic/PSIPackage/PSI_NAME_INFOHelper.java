/*
 * Converts PSI_NAME_INFO to and from CORBA streams and Any values, and builds its type code. write
 * and read handle the six fields in one fixed order through StrDN_CHelper, StrTextHelper and
 * StrDN_CNHelper, so the two methods must change together. type() builds the struct type code once
 * and caches it. insert uses that type code to tag the Any, and extract reads the Any's stream
 * back through read.
 */
package psic.PSIPackage;

//
//  PSIPackage PSI_NAME_INFOHelper
//
public abstract class PSI_NAME_INFOHelper
{
	/**
	 * Repository id returned by id(); it names both the struct type code and the recursive type
	 * code handed out while the struct is being built.
	 */
	private static String  _id = "IDL:psic/PSI/PSI_NAME_INFO:1.0";

	/**
	 * Writes the struct into a stream taken from the Any and then loads those bytes back into the
	 * Any under this type code. The Any therefore holds marshalled bytes, not a reference to the
	 * object.
	 */
	public static void insert(org.omg.CORBA.Any a, PSI_NAME_INFO that)
	{
		org.omg.CORBA.portable.OutputStream out = a.create_output_stream();
		a.type(type());
		write(out, that);
		a.read_value(out.create_input_stream(), type());
	}

	/**
	 * Decodes the Any's stream with read; nothing here compares the Any's type code with this
	 * struct's.
	 */
	public static PSI_NAME_INFO extract(org.omg.CORBA.Any a)
	{
		return read(a.create_input_stream());
	}

	private static org.omg.CORBA.TypeCode __typeCode = null;
	/**
	 * Set while the type code is being built, so a nested call to type() during that build returns
	 * a recursive type code instead of starting the build again.
	 */
	private static boolean __active = false;

	synchronized public static org.omg.CORBA.TypeCode type()
	{
		if (__typeCode == null)
		{
			// Checks the cache again under the TypeCode class lock, so only one caller builds the
			// struct code and later callers get the cached instance.
			synchronized (org.omg.CORBA.TypeCode.class)
			{
				if (__typeCode == null)
				{
					if (__active)
					{
						return org.omg.CORBA.ORB.init().create_recursive_tc(_id);
					}
					__active = true;
					org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [6];
					org.omg.CORBA.TypeCode _tcOf_members0 = null;

					// Each member's code is built in the same steps: octet, then a fixed-length
					// array, then an alias. dn_c is a 20-octet array aliased as StrDN_C.
					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
					_tcOf_members0 = org.omg.CORBA.ORB.init().create_array_tc(20, _tcOf_members0);
					_tcOf_members0 = org.omg.CORBA.ORB.init().create_alias_tc(psic.PSIPackage.StrDN_CHelper.id(), "StrDN_C", _tcOf_members0);
					_members0[0] = new org.omg.CORBA.StructMember(
						"dn_c",
						_tcOf_members0,
						null);

					// dn_s, dn_l, dn_o and dn_ou each use a 128-octet array aliased as StrText.
					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
					_tcOf_members0 = org.omg.CORBA.ORB.init().create_array_tc(128, _tcOf_members0);
					_tcOf_members0 = org.omg.CORBA.ORB.init().create_alias_tc(psic.PSIPackage.StrTextHelper.id(), "StrText", _tcOf_members0);
					_members0[1] = new org.omg.CORBA.StructMember(
						"dn_s",
						_tcOf_members0,
						null);

					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
					_tcOf_members0 = org.omg.CORBA.ORB.init().create_array_tc(128, _tcOf_members0);
					_tcOf_members0 = org.omg.CORBA.ORB.init().create_alias_tc(psic.PSIPackage.StrTextHelper.id(), "StrText", _tcOf_members0);
					_members0[2] = new org.omg.CORBA.StructMember(
						"dn_l",
						_tcOf_members0,
						null);

					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
					_tcOf_members0 = org.omg.CORBA.ORB.init().create_array_tc(128, _tcOf_members0);
					_tcOf_members0 = org.omg.CORBA.ORB.init().create_alias_tc(psic.PSIPackage.StrTextHelper.id(), "StrText", _tcOf_members0);
					_members0[3] = new org.omg.CORBA.StructMember(
						"dn_o",
						_tcOf_members0,
						null);

					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
					_tcOf_members0 = org.omg.CORBA.ORB.init().create_array_tc(128, _tcOf_members0);
					_tcOf_members0 = org.omg.CORBA.ORB.init().create_alias_tc(psic.PSIPackage.StrTextHelper.id(), "StrText", _tcOf_members0);
					_members0[4] = new org.omg.CORBA.StructMember(
						"dn_ou",
						_tcOf_members0,
						null);

					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
					// Arrays nest from the inside out: 3 octets first, then 128 of those. dn_cn is
					// therefore described as 128 entries of 3 octets, aliased as StrDN_CN.
					_tcOf_members0 = org.omg.CORBA.ORB.init().create_array_tc(3, _tcOf_members0);
					_tcOf_members0 = org.omg.CORBA.ORB.init().create_array_tc(128, _tcOf_members0);
					_tcOf_members0 = org.omg.CORBA.ORB.init().create_alias_tc(psic.PSIPackage.StrDN_CNHelper.id(), "StrDN_CN", _tcOf_members0);
					_members0[5] = new org.omg.CORBA.StructMember(
						"dn_cn",
						_tcOf_members0,
						null);

					// The struct code is created only after all six members are filled in.
					// Clearing __active afterwards lets later builds work normally.
					__typeCode = org.omg.CORBA.ORB.init().create_struct_tc(PSI_NAME_INFOHelper.id(),"PSI_NAME_INFO",_members0);
					__active = false;
				}
			}
		}
		return __typeCode;
	}

	public static String id()
	{
		return _id;
	}

	/**
	 * Reads each field with the helper for its alias, in member order; each read advances the
	 * stream, so the order must match write.
	 */
	public static PSI_NAME_INFO read(org.omg.CORBA.portable.InputStream istream)
	{
		PSI_NAME_INFO value = new PSI_NAME_INFO();
 		value.dn_c = psic.PSIPackage.StrDN_CHelper.read(istream);
		value.dn_s = psic.PSIPackage.StrTextHelper.read(istream);
		value.dn_l = psic.PSIPackage.StrTextHelper.read(istream);
		value.dn_o = psic.PSIPackage.StrTextHelper.read(istream);
		value.dn_ou= psic.PSIPackage.StrTextHelper.read(istream);
		value.dn_cn= psic.PSIPackage.StrDN_CNHelper.read(istream);
		return value;
	}

	/**
	 * Writes the fields in the order read expects. A null value throws NullPointerException at the
	 * first field access.
	 */
	public static void write(org.omg.CORBA.portable.OutputStream ostream, PSI_NAME_INFO value)
	{
		psic.PSIPackage.StrDN_CHelper.write(ostream, value.dn_c);
		psic.PSIPackage.StrTextHelper.write(ostream, value.dn_s);
		psic.PSIPackage.StrTextHelper.write(ostream, value.dn_l);
		psic.PSIPackage.StrTextHelper.write(ostream, value.dn_o);
		psic.PSIPackage.StrTextHelper.write(ostream, value.dn_ou);
		psic.PSIPackage.StrDN_CNHelper.write(ostream, value.dn_cn);
	}
}
