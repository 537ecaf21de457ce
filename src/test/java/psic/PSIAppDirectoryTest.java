/*
 * Checks PSIApp's directory-backed calls against the directory and PKI servers that setUp starts:
 * certificate, CRL and attribute certificate lookups, algorithm choice from PA certificates, and
 * envelope sealing that takes its algorithm from PA. PSIApp returns Base64 text, so the expected
 * DER is Base64-encoded before comparing. A failure shows up as an empty string or null, with
 * GetCurStatus reporting ABERROR. One PSIApp is created on the first setUp and reused by every
 * later test.
 */
package psic;

import java.util.Base64;

import junit.framework.TestCase;

import org.bouncycastle.cms.CMSEnvelopedData;

import stubs.PkiServerStart;
import stubs.StubLdap;
import stubs.StubPki;

/** psic.PSIApp's directory jobs, against the directory and PKI server stand-ins started in this JVM. */
public class PSIAppDirectoryTest extends TestCase {
    /**
     * ABERROR is the status PSIApp reports after a directory miss or failure. The other constants
     * are the algorithm codes AdvGetAlgoFromPA returns.
     */
    private static final int ABERROR = -18000, RSA = 100, ECC = 101, TRIDES = 26115, RC4 = 26625, SHA1 = 32772,
            MD5 = 32771;
    /**
     * Static, so the PSIApp is built once and its connection is shared across test instances.
     */
    private static PSIApp app;

    protected void setUp() throws Exception {
        StubLdap.start();
        PkiServerStart.start();
        if (app == null)
            app = new PSIApp();
    }

    private static String b64(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }

    private static String cert(String name) throws Exception {
        return b64(StubPki.cert(name).getEncoded());
    }

    private static void assertList(String[] names, PKI_DATA[] actual) throws Exception {
        assertEquals(names.length, actual.length);
        for (int i = 0; i < names.length; i++) {
            // The list for kind 3 holds the CA certificate, which is not an attribute certificate,
            // so it is taken from StubPki instead of the PEM resources.
            byte[] expected = names[i].equals("ca") ? StubPki.cert("ca").getEncoded()
                    : LDAPProcessTest.attrCert(names[i]);
            assertEquals(b64(expected), b64(actual[i].getValue()));
        }
    }

    public void testCertFromLDAP() throws Exception {
        // The first argument selects the search key (1 user ID, 2 mail address, 3 certificate ID).
        // The second selects encryption (1) or signing (2), and it is 0 for certificate IDs, which
        // name a single certificate.
        assertEquals(cert("user1_enc"), app.AdvGetCertFromLDAP(1, 1, "USER0001"));
        assertEquals(cert("user2_sig"), app.AdvGetCertFromLDAP(2, 2, "user2@mail.example"));
        assertEquals(cert("user2_enc"), app.AdvGetCertFromLDAP(3, 0, "CERT0004"));
        // A successful lookup leaves the status at 0.
        assertEquals(0, app.GetCurStatus());
    }

    public void testCRLFromLDAP() throws Exception {
        assertEquals(b64(StubPki.crl().getEncoded()), app.AdvGetCRLFromLDAP());
    }

    public void testAttrCertListFromLDAP() throws Exception {
        assertList(new String[] { "ac_user1_a", "ac_user1_b" }, app.AdvGetAttrCertListFromLDAP(1, "USER0001"));
        // Kinds are 1 by user ID, 2 by time lower bound, 3 the CA certificate and 4 the AAT; kinds
        // 3 and 4 ignore the empty argument.
        assertList(new String[] { "ac_user1_b", "ac_user2" }, app.AdvGetAttrCertListFromLDAP(2, "20260301000000"));
        assertList(new String[] { "ca" }, app.AdvGetAttrCertListFromLDAP(3, ""));
        assertList(new String[] { "ac_user1_a" }, app.AdvGetAttrCertListFromLDAP(4, ""));
    }

    /** user1 is in OrgA (RSA,ECC / 3DES,RC4 / SHA1,MD5), user2 in OrgB, whose lists run the other way. */
    public void testAlgoFromPA() throws Exception {
        // Kinds 1 to 3 ask for the asymmetric, symmetric and hash algorithm. A last argument of 1
        // yields OrgA's first choice (RSA, 3DES, SHA1), and 0 yields OrgB's first choice (ECC,
        // RC4, MD5).
        int[] ownerFirst = { RSA, TRIDES, SHA1 }, otherFirst = { ECC, RC4, MD5 };
        for (int kind = 1; kind <= 3; kind++) {
            assertEquals(ownerFirst[kind - 1], app.AdvGetAlgoFromPA(cert("user1_sig"), cert("user2_sig"), kind, 1));
            assertEquals(otherFirst[kind - 1], app.AdvGetAlgoFromPA(cert("user1_sig"), cert("user2_sig"), kind, 0));
        }
    }

    public void testSealEnvelopeTakesTheAlgorithmFromPA() throws Exception {
        // Algorithm 0 lets PSIApp choose. The recipient is user2 in OrgB, so the envelope ends up
        // with RC4, which leads OrgB's list, not the 3DES leading OrgA's.
        byte[] envelope = Base64.getDecoder().decode(app.AdvSealEnvelope(cert("user2_enc"), 0, "Security".getBytes()));
        assertEquals("1.2.840.113549.3.4", new CMSEnvelopedData(envelope).getEncryptionAlgOID()); // RC4
        // The recipient's private key, loaded through StubPki, must open the envelope back to the
        // plaintext.
        assertEquals("Security", new String(StubPki.open(StubPki.key("user2_enc", "123456"), envelope)));
    }

    public void testMissingEntry() throws Exception {
        // A missing certificate ID gives an empty string with ABERROR, while a missing user gives
        // an empty list rather than null.
        assertEquals("", app.AdvGetCertFromLDAP(3, 0, "CERT9999"));
        assertEquals(ABERROR, app.GetCurStatus());
        assertEquals(0, app.AdvGetAttrCertListFromLDAP(1, "USER9999").length);
        // O=Foreign has no PA certificate
        assertEquals(ABERROR, app.AdvGetAlgoFromPA(cert("user1_sig"), cert("foreign"), 2, 1));
    }

    public void testDirectoryNotAnswering() throws Exception {
        StubLdap.start().shutDown(true);
        try {
            // With the directory down, the CRL call gives an empty string and ABERROR, the
            // time-based list gives null and the algorithm query gives ABERROR.
            assertEquals("", app.AdvGetCRLFromLDAP());
            assertEquals(ABERROR, app.GetCurStatus());
            assertNull(app.AdvGetAttrCertListFromLDAP(2, "20260301000000"));
            assertEquals(ABERROR, app.AdvGetAlgoFromPA(cert("user1_sig"), cert("user2_sig"), 1, 1));
        } finally {
            StubLdap.start().startListening();
        }
    }
}
