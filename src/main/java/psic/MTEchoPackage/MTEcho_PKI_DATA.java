/*
 * Carries a byte array beside a separate int size; both constructors store them as given without
 * checking one against the other.
 */
package psic.MTEchoPackage;

public final class MTEcho_PKI_DATA
	implements org.omg.CORBA.portable.IDLEntity
{
	public MTEcho_PKI_DATA() { size = 0; value = null;}
	public MTEcho_PKI_DATA(int _size, byte[] _value) {size = _size; value = _value;}
	public int size = (int)0;
	public byte[] value = null;
}
