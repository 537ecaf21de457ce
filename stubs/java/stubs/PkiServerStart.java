/*
 * Stand-in, not product code: starts what psic.PSIJni looks for at ORB_Host:ORB_Port (settings in
 * /usr/local/Config/gdca.xml): the glassfish CORBA naming service on ORB_Port, with the PKI server
 * (PkiServer) bound as Wellhope.Context/PKIServer.Object and the scheduler as
 * Wellhope.Context/MTServer.Object. start() serves tests in the same JVM (once per JVM); main
 * serves the command line until the process is stopped.
 */
package stubs;

import java.util.Properties;

import org.omg.CORBA.ORB;
import org.omg.CosNaming.NamingContextExt;
import org.omg.CosNaming.NamingContextExtHelper;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;

import com.sun.corba.ee.impl.naming.cosnaming.TransientNameService;

import psic.ClientConf;
import psic.MTEchoPOA;
import psic.MTEchoPackage.MTEcho_PKI_DATA;
import psic.MTEchoPackage.MTEcho_PKI_DATAHolder;

public final class PkiServerStart {
    private static ORB orb;

    /** The scheduler: answers the host and port of the naming service that holds the PKI server. */
    static final class Scheduler extends MTEchoPOA {
        private final String host, port;

        Scheduler(String host, String port) {
            this.host = host;
            this.port = port;
        }

        public int MT_GetServer(MTEcho_PKI_DATAHolder o_server_ip, MTEcho_PKI_DATAHolder o_server_port) {
            o_server_ip.value = new MTEcho_PKI_DATA(host.length(), host.getBytes());
            o_server_port.value = new MTEcho_PKI_DATA(port.length(), port.getBytes());
            return 0;
        }
    }

    private PkiServerStart() {
    }

    /** Starts the naming service and binds both servants, unless this JVM already did. */
    public static synchronized ORB start() throws Exception {
        if (orb != null)
            return orb;
        ClientConf conf = new ClientConf();
        String host = conf.getParamValue("ORB_Host").trim(), port = conf.getParamValue("ORB_Port").trim();
        Properties props = new Properties();
        props.setProperty("org.omg.CORBA.ORBInitialPort", port);
        props.setProperty("com.sun.corba.ee.POA.ORBPersistentServerPort", port);
        props.setProperty("com.sun.corba.ee.ORBServerHost", host);
        ORB started = ORB.init(new String[0], props);
        NamingContextExt root = NamingContextExtHelper.narrow(
                new TransientNameService((com.sun.corba.ee.spi.orb.ORB) started).initialNamingContext());
        POA poa = POAHelper.narrow(started.resolve_initial_references("RootPOA"));
        poa.the_POAManager().activate();
        root.bind_new_context(root.to_name("Wellhope.Context"));
        root.rebind(root.to_name("Wellhope.Context/PKIServer.Object"),
                poa.servant_to_reference(new PkiServer(conf.getParamValue("KeyLabel").trim())));
        root.rebind(root.to_name("Wellhope.Context/MTServer.Object"),
                poa.servant_to_reference(new Scheduler(host, port)));
        orb = started;
        return orb;
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("PKI server stand-in: naming service on port " + new ClientConf().getParamValue("ORB_Port"));
        orb.run();
    }
}
