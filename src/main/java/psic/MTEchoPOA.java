/*
 * Server-side CORBA skeleton for MTEcho: the ORB calls _invoke with an operation name, which the
 * static _methods table maps to an index. For MT_GetServer it creates two empty holders, lets the
 * subclass's MT_GetServer fill them, and writes the int result and then both holder values into
 * the reply. A client reading that reply has to read the values in that same order.
 */
package psic;

import java.util.Hashtable;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.ORB;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.Servant;

import psic.MTEchoPackage.MTEcho_PKI_DATAHelper;
import psic.MTEchoPackage.MTEcho_PKI_DATAHolder;

public abstract class MTEchoPOA extends Servant
 implements MTEchoOperations, InvokeHandler
{

  private static Hashtable _methods = new Hashtable ();
  static
  {
    _methods.put ("MT_GetServer", new Integer (0));
  }

  public OutputStream _invoke (String $method, 
                                InputStream in, 
                                ResponseHandler $rh)
  {
    OutputStream out = null; 
    Integer __method = (Integer)_methods.get ($method);
    // Names missing from _methods raise BAD_OPERATION with COMPLETED_MAYBE.
    if (__method == null) 
      throw new BAD_OPERATION (0, CompletionStatus.COMPLETED_MAYBE);

    switch (__method.intValue ())
    {
       case 0:  // psic/MTEcho/MT_GetServer
       {
         MTEcho_PKI_DATAHolder o_server_ip = new MTEcho_PKI_DATAHolder ();
         MTEcho_PKI_DATAHolder o_server_port = new MTEcho_PKI_DATAHolder ();
         int $result;
         $result = this.MT_GetServer (o_server_ip, o_server_port);
         out = $rh.createReply();
         out.write_long ($result);
         MTEcho_PKI_DATAHelper.write (out, o_server_ip.value);
         MTEcho_PKI_DATAHelper.write (out, o_server_port.value);
         break;
       }

       default: 
         throw new BAD_OPERATION (0, CompletionStatus.COMPLETED_MAYBE);
    }

    return out;
  } // _invoke

  // Type-specific CORBA::Object operations
  private static String[] __ids = { 
    "IDL:psic/MTEcho:1.0"};

  public String[] _all_interfaces (POA poa, byte[] objectId)
  {
    // Returns a clone so callers cannot alter the shared id array.
    return (String[])__ids.clone ();
  }

  public MTEcho _this() 
  {
    // Gets this servant's object reference from the ORB runtime and narrows it to MTEcho.
    return MTEchoHelper.narrow(
    super._this_object());
  }

  public MTEcho _this(ORB orb) 
  {
    return MTEchoHelper.narrow(
    super._this_object(orb));
  }


} // class MTEchoPOA
