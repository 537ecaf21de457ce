/*
 * Checks each directory lookup of LDAPProcess against the directory server that StubLdap.start
 * brings up before every test. Returned DER bytes are compared with the certificates and CRL from
 * StubPki and the attribute certificates in the /pki PEM resources. Single-value lookups report a
 * miss as null, while the attribute certificate list reports one as an empty array. When the
 * directory is shut down, the lookups are expected to give null or zero, and the test restores the
 * directory in a finally block so later tests find it listening.
 */
package psic;

import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;

import junit.framework.TestCase;

import org.bouncycastle.cert.X509AttributeCertificateHolder;
import org.bouncycastle.openssl.PEMParser;

import stubs.StubLdap;
import stubs.StubPki;

/** The directory lookups of psic.LDAPProcess, against the directory stand-in started in this JVM. */
public class LDAPProcessTest extends TestCase {
    /**
     * JUnit 3 makes a new TestCase object for each test method, so each test gets its own
     * LDAPProcess.
     */
    private final LDAPProcess ldap = new LDAPProcess();

    protected void setUp() throws Exception {
        // Runs before every test so each lookup finds the directory up, including after
        // testDirectoryNotAnswering has stopped and restarted it.
        StubLdap.start();
    }

    private static byte[] cert(String name) throws Exception {
        return StubPki.cert(name).getEncoded();
    }

    /**
     * Package-visible so PSIAppDirectoryTest can reuse it. It reads the first PEM object of
     * /pki/<name>.pem and returns its DER encoding; the cast throws if that object is not an
     * attribute certificate.
     */
    static byte[] attrCert(String name) throws Exception {
        try (PEMParser pem = new PEMParser(new InputStreamReader(
                LDAPProcessTest.class.getResourceAsStream("/pki/" + name + ".pem")))) {
            return ((X509AttributeCertificateHolder) pem.readObject()).getEncoded();
        }
    }

    /**
     * Arrays.equals compares contents, whereas assertEquals on two arrays would only compare
     * references.
     */
    private static void assertBytes(byte[] expected, byte[] actual) {
        assertTrue(Arrays.equals(expected, actual));
    }

    /**
     * Order matters: the i-th returned entry must hold the i-th named resource, and each PKI_DATA
     * must report a size equal to its value's length.
     */
    private static void assertAttrCerts(String[] names, PKI_DATA[] actual) throws Exception {
        assertEquals(names.length, actual.length);
        for (int i = 0; i < names.length; i++) {
            assertBytes(attrCert(names[i]), actual[i].getValue());
            assertEquals(actual[i].getValue().length, actual[i].getSize());
        }
    }

    public void testMainPrintsEachLookupsLength() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Captures everything main prints; autoflush true so each println reaches the buffer at
        // once.
        System.setOut(new PrintStream(printed, true));
        try {
            LDAPProcess.main(new String[0]);
        } finally {
            // Restored in finally so a throwing main does not leave System.out captured for the
            // rest of the run.
            System.setOut(out);
        }
        // user1's encryption and signing certificate lengths occur several times in the expected
        // output, so each is computed once.
        int enc1 = cert("user1_enc").length, sig1 = cert("user1_sig").length;
        // main is expected to print exactly seven lengths, in this order: four certificate
        // lookups, then two more certificate lengths, then the CRL.
        int[] lengths = {enc1, cert("user2_sig").length, enc1, sig1, sig1, enc1, StubPki.crl().getEncoded().length};
        String expected = "";
        for (int n : lengths)
            expected += n + System.lineSeparator();
        assertEquals(expected, printed.toString());
    }

    public void testCertByMailAddrFindsTheUserThenItsCertOfThatType() throws Exception {
        // The first argument picks the certificate type: 1 gives the encryption certificate and 2
        // the signing certificate, after the user is found by mail address.
        assertBytes(cert("user1_enc"), ldap.WHLDAP_GetCertByMailAddr(1, "user1@mail.example"));
        assertBytes(cert("user2_sig"), ldap.WHLDAP_GetCertByMailAddr(2, "user2@mail.example"));
    }

    public void testCertByUseridReadsBelowThatUser() throws Exception {
        // The types are crossed against users here so that a lookup returning the wrong user's or
        // wrong type's entry would fail.
        assertBytes(cert("user2_enc"), ldap.WHLDAP_GetCertByUserid(1, "USER0002"));
        assertBytes(cert("user1_sig"), ldap.WHLDAP_GetCertByUserid(2, "USER0001"));
    }

    public void testCertByCertIDSearchesEveryUser() throws Exception {
        // CERT0004 belongs to user2, so the lookup must search past the first user.
        assertBytes(cert("user2_enc"), ldap.WHLDAP_GetCertByCertID("CERT0004"));
    }

    public void testCRL() throws Exception {
        assertBytes(StubPki.crl().getEncoded(), ldap.WHLDAP_GetCRLFromLDAP());
    }

    public void testSOA() throws Exception {
        // An empty argument still yields the CA certificate.
        assertBytes(cert("ca"), ldap.WHLDAP_GetSOAFromLDAP(""));
    }

    public void testAAT() throws Exception {
        assertBytes(attrCert("ac_user1_a"), ldap.WHLDAP_GetAATFromLDAP(""));
    }

    public void testAACertsByUserIDListsAllOfThatUser() throws Exception {
        assertAttrCerts(new String[] {"ac_user1_a", "ac_user1_b"}, ldap.WHLDAP_GetAACertFromLDAPByUserID("USER0001"));
    }

    public void testAACertsByTimeWithALowerBoundSpanUsers() throws Exception {
        // With only a lower bound, ac_user1_b and ac_user2 come back but ac_user1_a does not, so
        // the result spans users and drops entries before the bound.
        assertAttrCerts(new String[] {"ac_user1_b", "ac_user2"}, ldap.WHLDAP_GetAACertFromLDAPByTime("20260301000000"));
    }

    public void testAACertsByTimeWithTwoBounds() throws Exception {
        // Two 14-digit times joined by '-' form a range, which excludes ac_user2. A 12-digit value
        // is not accepted as a time and gives null rather than an empty array.
        assertAttrCerts(new String[] {"ac_user1_b"}, ldap.WHLDAP_GetAACertFromLDAPByTime("20260301000000-20260901000000"));
        assertNull(ldap.WHLDAP_GetAACertFromLDAPByTime("202603010000"));
    }

    public void testPaCertByOrganisation() throws Exception {
        assertBytes(cert("pa_orgB"), ldap.WHLDAP_GetPaCertFromLdap("OrgB"));
    }

    public void testMissingEntryGivesNothing() throws Exception {
        assertNull(ldap.WHLDAP_GetCertByCertID("CERT9999"));
        assertNull(ldap.WHLDAP_GetCertByMailAddr(1, "nobody@mail.example"));
        // the value is escaped: * matches no serial instead of every one
        assertNull(ldap.WHLDAP_GetCertByCertID("CERT*"));
        assertNull(ldap.WHLDAP_GetPaCertFromLdap("OrgC"));
        // Unlike the single-value lookups, the attribute certificate list reports a miss as an
        // empty array.
        assertEquals(0, ldap.WHLDAP_GetAACertFromLDAPByUserID("USER9999").length);
    }

    public void testDirectoryNotAnswering() throws Exception {
        // With the directory down, the list lookups give null, which tells a connection failure
        // apart from the empty array of a miss, and getCertNum gives 0.
        StubLdap.start().shutDown(true);
        try {
            assertNull(ldap.WHLDAP_GetCertByUserid(1, "USER0001"));
            assertNull(ldap.WHLDAP_GetAACertFromLDAPByUserID("USER0001"));
            assertEquals(0, ldap.getCertNum("20260101000000"));
            assertNull(ldap.WHLDAP_GetAACertFromLDAPByTime("20260101000000"));
        } finally {
            // Listening resumes in finally so that a failed assertion does not leave the directory
            // down for the following tests.
            StubLdap.start().startListening();
        }
    }
}
