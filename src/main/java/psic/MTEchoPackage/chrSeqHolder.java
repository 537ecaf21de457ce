/*
 * Wraps a byte array so a CORBA call can return it through an out or inout parameter, passing
 * marshalling and the type code on to chrSeqHelper.
 */
package psic.MTEchoPackage;

//
//  MTEchoPackage chrSeqHolder
//

public final class chrSeqHolder
	implements org.omg.CORBA.portable.Streamable
{
	public byte[] value = null;

	public chrSeqHolder() {}
	public chrSeqHolder(byte[] initialValue) {value = initialValue;}
	/**
	 * Swaps in the array read from the stream; any earlier array is dropped, not overwritten.
	 */
	public void _read(org.omg.CORBA.portable.InputStream i) {value = chrSeqHelper.read(i);}
	public void _write(org.omg.CORBA.portable.OutputStream o) {chrSeqHelper.write(o,value);}
	public org.omg.CORBA.TypeCode _type() {return chrSeqHelper.type();}
}
