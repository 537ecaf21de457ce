/*
 * Checks jalmenix.PSIJNI on back end 0. In each test, setUp initialises the library and takes a
 * handle, the test runs a call pair on good input, and then it makes one failing call. assertEnded
 * confirms that the failure destroyed the handle and ended the library, then starts it again.
 * tearDown does not check the result of pkiEnd, because testHandleAndEnd has already ended the
 * library by then.
 */
package jalmenix;

import java.util.Arrays;

import junit.framework.TestCase;
import psi.PKI_DATA;
import stubs.StubPki;

/** jalmenix.PSIJNI(0) on the PSI library stand-in that stubs/install.sh puts at /usr/lib/jnipsi.so. */
public class PSIJNITest extends TestCase {

    private static final PKI_DATA TEXT = new PKI_DATA("data to sign and seal");
    /** 12 characters, 36 bytes in UTF-8: the whole of its bytes must be signed and sealed. */
    private static final PKI_DATA CHINESE = new PKI_DATA("广州数据：合同金额一百万");

    private PSIJNI psi;
    /**
     * The handle from setUp. assertEnded does not store the handle it obtains, so this field keeps
     * the old value afterwards.
     */
    private int handle;

    protected void setUp() {
        psi = new PSIJNI(0);
        assertEquals(0, psi.pkiInit());
        handle = psi.getHandle();
        assertTrue(handle >= 0);
    }

    protected void tearDown() {
        psi.pkiEnd();
    }

    private PKI_DATA readLabel(String label) {
        PKI_DATA cert = new PKI_DATA();
        // Type 1 returns the certificate as DER bytes, which testReadLabel compares with the
        // encoded certificate.
        assertEquals(0, psi.pkiReadLabel(handle, label, 1, cert));
        return cert;
    }

    /** After a failing call the handle is gone and the library ended, until pkiInit again. */
    private void assertEnded() {
        // Both lookups must fail before the restart. The restart then leaves a live library, so
        // tearDown and any later call in the test still work.
        assertTrue(psi.destroyHandle(handle) < 0);
        assertTrue(psi.getHandle() < 0);
        assertEquals(0, psi.pkiInit());
        assertTrue(psi.getHandle() >= 0);
    }

    public void testHandleAndEnd() {
        assertEquals(0, psi.destroyHandle(handle));
        // Destroying the same handle twice fails, and so does a second pkiEnd. After the end, no
        // handle can be taken.
        assertTrue(psi.destroyHandle(handle) < 0);
        assertEquals(0, psi.pkiEnd());
        assertTrue(psi.pkiEnd() != 0);
        assertTrue(psi.getHandle() < 0);
    }

    public void testBase64() {
        PKI_DATA encoded = new PKI_DATA();
        PKI_DATA decoded = new PKI_DATA();
        assertEquals(0, psi.pkiBase64Encode(handle, new PKI_DATA("PSI"), encoded));
        // The three bytes 0x50 0x53 0x49 split into the 6-bit groups 20, 5, 13 and 9, which encode
        // as "UFNJ" with no padding.
        assertEquals("UFNJ", encoded.getValueString());
        assertEquals(0, psi.pkiBase64Decode(handle, encoded, decoded));
        assertEquals("PSI", decoded.getValueString());

        assertTrue(psi.pkiBase64Decode(handle, new PKI_DATA("not Base64!"), decoded) != 0);
        assertEnded();
    }

    public void testReadLabel() throws Exception {
        assertTrue(Arrays.equals(StubPki.cert("user1_sig").getEncoded(), readLabel("sign_cert").getValue()));
        assertTrue(Arrays.equals(StubPki.cert("user1_enc").getEncoded(), readLabel("enc_cert").getValue()));

        assertTrue(psi.pkiReadLabel(handle, "no_such_label", 1, new PKI_DATA()) != 0);
        assertEnded();
    }

    public void testCheckCert() throws Exception {
        byte[] ca = StubPki.cert("ca").getEncoded();
        byte[] crlBytes = StubPki.crl().getEncoded();
        PKI_DATA root = new PKI_DATA(ca, ca.length);
        PKI_DATA crl = new PKI_DATA(crlBytes, crlBytes.length);
        // The fifth argument is passed empty, while the CA and the CRL are given as DER.
        assertEquals(0, psi.pkiCheckCert(handle, readLabel("sign_cert"), root, crl, new PKI_DATA()));

        byte[] revoked = StubPki.cert("revoked").getEncoded();
        assertTrue(psi.pkiCheckCert(handle, new PKI_DATA(revoked, revoked.length), root, crl, new PKI_DATA()) != 0);
        assertEnded();
    }

    public void testSignAndVerify() {
        PKI_DATA cert = readLabel("sign_cert");
        PKI_DATA sign = new PKI_DATA();
        // The same sign holder is used for both signatures, so each verify checks the signature
        // made just before it.
        assertEquals(0, psi.pkiSignData(handle, "sign_cert", "123456", TEXT, sign));
        assertEquals(0, psi.pkiVerifyData(handle, cert, TEXT, sign));
        assertEquals(0, psi.pkiSignData(handle, "sign_cert", "123456", CHINESE, sign));
        assertEquals(0, psi.pkiVerifyData(handle, cert, CHINESE, sign));

        // The altered Chinese text does not match the CHINESE signature that sign still holds.
        assertTrue(psi.pkiVerifyData(handle, cert, new PKI_DATA("广州数据：合同金额九百万"), sign) != 0);
        assertEnded();
    }

    public void testSealAndOpen() {
        PKI_DATA envelope = new PKI_DATA();
        PKI_DATA opened = new PKI_DATA();
        for (PKI_DATA text : new PKI_DATA[] { TEXT, CHINESE }) {
            assertEquals(0, psi.pkiSealEnvelope(handle, readLabel("enc_cert"), 0x6603, text, envelope));
            assertEquals(0, psi.pkiOpenEnvelope(handle, "enc_cert", "123456", envelope, opened));
            assertEquals(text.getValueString(), opened.getValueString());
        }

        // After the loop, envelope holds the CHINESE envelope, and the wrong password must fail to
        // open it.
        assertTrue(psi.pkiOpenEnvelope(handle, "enc_cert", "wrong", envelope, opened) != 0);
        assertEnded();
    }

    /**
     * This test has no failing case, so the library is still running when tearDown ends it.
     */
    public void testGenerateRandom() {
        PKI_DATA first = new PKI_DATA();
        PKI_DATA second = new PKI_DATA();
        assertEquals(0, psi.pkiGenerateRandom(handle, 16, first));
        assertEquals(0, psi.pkiGenerateRandom(handle, 16, second));
        assertEquals(16, first.getSize());
        assertFalse(Arrays.equals(first.getValue(), second.getValue()));
    }
}
