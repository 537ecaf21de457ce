/*
 * Wraps one MTEcho_PKI_DATA so a CORBA call can hand it back through an out or inout parameter.
 * Reading, writing and the type code are all passed on to MTEcho_PKI_DATAHelper.
 */
package psic.MTEchoPackage;

//
//  MTEchoPackage MTEcho_PKI_DATAHolder
//

public final class MTEcho_PKI_DATAHolder
	implements org.omg.CORBA.portable.Streamable
{
	public MTEcho_PKI_DATA value = null;

	public MTEcho_PKI_DATAHolder() {}
	public MTEcho_PKI_DATAHolder(MTEcho_PKI_DATA initialValue) {value = initialValue;}
	/**
	 * Replaces the held reference with a new object read from the stream, rather than filling the
	 * existing one.
	 */
	public void _read(org.omg.CORBA.portable.InputStream i) {value = MTEcho_PKI_DATAHelper.read(i);}
	public void _write(org.omg.CORBA.portable.OutputStream o) {MTEcho_PKI_DATAHelper.write(o,value);}
	public org.omg.CORBA.TypeCode _type() {return MTEcho_PKI_DATAHelper.type();}
}
