/*
 * Stand-in, not product code: the LDAP directory that psic.LDAPProcess searches. UnboundID's
 * in-memory server with schema checking off, listening on LDAPServer:LDAPPort of
 * /usr/local/Config/gdca.xml (LDAPServerIP/LDAPServerPort and PALDAPServerIP/PALDAPServerPort
 * name the same one), with a base DN for each search base the settings name, loaded from
 * stubs/ldap/directory.ldif (certificates, CRL and attribute certificates from stubs/pki).
 */
package stubs;

import java.net.InetAddress;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldif.LDIFReader;

import psic.ClientConf;

public final class StubLdap {
    private static InMemoryDirectoryServer server;

    private StubLdap() {
    }

    /** Starts the directory once per JVM, and returns it. */
    public static synchronized InMemoryDirectoryServer start() throws Exception {
        if (server == null) {
            ClientConf conf = new ClientConf();
            InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig(
                    "casn=" + conf.getParamValue("LDAPSearchBase"),
                    "soaprivvalue=" + conf.getParamValue("LDAPSOASearchBase"),
                    "aatemplate=" + conf.getParamValue("LDAPAATSearchBase"),
                    "aaac=" + conf.getParamValue("LDAPAASearchBase"),
                    "pasn=" + conf.getParamValue("PALDAPSearchBase"));
            config.setSchema(null);
            // the LDIF's modifytimestamp values are the ones the time searches match
            config.setGenerateOperationalAttributes(false);
            config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap",
                    InetAddress.getByName(conf.getParamValue("LDAPServer")),
                    Integer.parseInt(conf.getParamValue("LDAPPort")), null));
            InMemoryDirectoryServer s = new InMemoryDirectoryServer(config);
            try (LDIFReader ldif = new LDIFReader(StubLdap.class.getResourceAsStream("/ldap/directory.ldif"))) {
                s.importFromLDIF(true, ldif);
            }
            s.startListening();
            server = s;
        }
        return server;
    }

    public static void main(String[] args) throws Exception {
        InMemoryDirectoryServer s = start();
        System.out.println("LDAP directory stand-in on " + s.getListenAddress() + ":" + s.getListenPort());
    }
}
