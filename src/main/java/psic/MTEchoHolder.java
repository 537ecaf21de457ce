/*
 * Carries an MTEcho reference as a CORBA out or inout parameter; _read, _write and _type delegate
 * marshalling and the type code of value to MTEchoHelper.
 */
package psic;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class MTEchoHolder implements Streamable
{
  public MTEcho value = null;

  public MTEchoHolder ()
  {
  }

  public MTEchoHolder (MTEcho initialValue)
  {
    value = initialValue;
  }

  public void _read (InputStream i)
  {
    value = MTEchoHelper.read (i);
  }

  public void _write (OutputStream o)
  {
    MTEchoHelper.write (o, value);
  }

  public TypeCode _type ()
  {
    return MTEchoHelper.type ();
  }

}
