/*
 * Drives each PSIApp job through its success cases and then its failures, checking both the value
 * returned and the status GetCurStatus reports afterwards. Failures are told apart in two ways:
 * assertFailed expects one exact status, and assertDeviceRefused accepts any status from -16999 to
 * -1. Several tests call AdvGDCA_Login(0) partway through and repeat a call, to show both PKI
 * types give the same result. The expected certificates and CRL are built from StubPki.
 */
package com.fenvora;

import java.io.File;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import junit.framework.TestCase;

import org.bouncycastle.cms.CMSSignedData;

import stubs.StubLdap;
import stubs.StubPki;

/**
 * The USB key jobs of com.fenvora.PSIApp on the gdca_jni stand-in that stubs/install.sh installs.
 * Each test opens its own PSIApp and logs in; a test that changes the PIN puts it back, so the
 * order does not matter.
 */
public class UsbKeyTest extends TestCase {
    /**
     * Algorithm numbers passed to PSIApp. SSF33 appears only where sealing or symmetric encryption
     * must refuse it with a status from assertDeviceRefused's range.
     */
    private static final int SHA1 = 0x8004, MD5 = 0x8003, DES3 = 0x6603, RC4 = 0x6801, SSF33 = 9;
    private static final byte[] DATA = "USB key test data 0123456789".getBytes();
    /** 12 characters, 36 bytes in UTF-8: the whole of its bytes must be signed, sealed and encoded. */
    private static final String CHINESE = "广州数据：合同金额一百万", CHANGED_CHINESE = "广州数据：合同金额九百万";
    /**
     * A fresh PSIApp for every test, created and logged in with PKI type 1 by setUp.
     */
    private PSIApp app;

    protected void setUp() {
        app = new PSIApp();
        assertEquals(0, app.GetCurStatus());
        // A new PSIApp must report status 0 before any call, and the login must succeed, or every
        // test fails here.
        assertEquals(0, app.AdvGDCA_Login(1));
    }

    private static String base64(byte[] data) {
        // The standard Java encoder writes no line breaks, so PSIApp's Base64 output must match it
        // character for character.
        return Base64.getEncoder().encodeToString(data);
    }

    /** A certificate of stubs/pki as the Base64 text PSIApp takes. */
    private static String cert(String name) throws Exception {
        // The DER encoding of the certificate, in Base64, is the form that AdvGetCert returns and
        // that the cert arguments take.
        return base64(StubPki.cert(name).getEncoded());
    }

    private void assertFailed(int status) {
        assertEquals(status, app.GetCurStatus());
    }

    private void assertDeviceRefused() {
        // Accepts any status from -16999 to -1, which keeps it apart from the -18xxx statuses that
        // assertFailed checks exactly. It reads GetCurStatus twice, so it relies on the status not
        // changing in between.
        assertTrue(app.GetCurStatus() < 0 && app.GetCurStatus() > -17000);
    }

    /**
     * Once AdvPsiEnd has run, signing returns "" and a seal-then-open round trip gives an empty
     * array. Both leave a status from the device range.
     */
    public void testSessionChecksDeviceAndEndsWithLogout() {
        assertEquals(0, app.AdvGDCA_CheckDevice());
        assertTrue(app.AdvSignData("123456", DATA, SHA1, 0).length() > 0);
        assertEquals(0, app.AdvPsiEnd());
        assertEquals("", app.AdvSignData("123456", DATA, SHA1, 0));
        assertDeviceRefused();
        assertEquals(0, app.AdvOpenEnvelope("123456", app.AdvSealEnvelope(app.AdvGetCert(1), DES3, DATA)).length);
        assertDeviceRefused();
    }

    /**
     * After the PIN becomes 654321, a second PSIApp cannot log in or sign with the old PIN.
     * Changing the PIN from the old one is refused, and an empty new PIN returns -1 with status
     * -18019. The finally block restores 123456 even when an assert fails, because every other
     * test signs and opens with that PIN.
     */
    public void testChangePinAndWrongPin() {
        assertEquals(0, app.AdvGDCA_ChangePin(2, "123456", "654321"));
        try {
            PSIApp other = new PSIApp();
            assertTrue(other.AdvGDCA_Login() != 0);
            assertEquals("", other.AdvSignData("123456", DATA, SHA1, 0));
            assertTrue(app.AdvGDCA_ChangePin(2, "123456", "111111") != 0);
            assertEquals(-1, app.AdvGDCA_ChangePin(2, "654321", ""));
            assertFailed(-18019);
        } finally {
            assertEquals(0, app.AdvGDCA_ChangePin(2, "654321", "123456"));
        }
        assertEquals(0, new PSIApp().AdvGDCA_Login());
    }

    /**
     * Text that is not Base64 decodes to an empty array. After switching to PKI type 0 the same
     * text comes back. The OOpki pair keeps all 36 UTF-8 bytes of CHINESE. "QQ==" is the padding
     * case: the one byte 0x41 gives the 6-bit groups 010000 and 010000, which is "QQ", and two '='
     * fill out the four characters.
     */
    public void testBase64InBothPkiTypes() {
        String text = app.AdvBase64Encode(DATA);
        assertEquals(base64(DATA), text);
        assertTrue(Arrays.equals(DATA, app.AdvBase64Decode(text)));
        assertEquals(0, app.AdvBase64Decode("not Base64!").length);
        assertDeviceRefused();
        assertEquals(0, app.AdvGDCA_Login(0));
        assertEquals(text, app.AdvBase64Encode(DATA));
        assertTrue(Arrays.equals(DATA, app.AdvBase64Decode(text)));
        assertEquals("abc", app.AdvGDCA_OOpkiBase64Decode(app.AdvGDCA_OOpkiBase64Encode("abc")));
        assertEquals(CHINESE, app.AdvGDCA_OOpkiBase64Decode(app.AdvGDCA_OOpkiBase64Encode(CHINESE)));
        assertEquals("QQ==", app.AdvBase64Encode(new byte[] { 'A' }));
        assertEquals("QQ==", app.AdvGDCA_OOpkiBase64Encode("A"));
        assertTrue(Arrays.equals(DATA, app.xmlB64Decode(app.xmlB64Encode(DATA))));
    }

    public void testRandom() {
        // The length is checked in characters, and two calls of the same length must differ. A
        // length of 0 gives "" with status -18004.
        String random = app.AdvGenRandom(24);
        assertEquals(24, random.length());
        assertFalse(random.equals(app.AdvGenRandom(24)));
        assertEquals("", app.AdvGenRandom(0));
        assertFailed(-18004);
    }

    /**
     * Labels 1, 2 and 3 give user1_enc, user1_sig and the CA, and label 4 gives "" with -18005.
     * GetOldRootCACert returns the CA as raw DER rather than Base64. The public key read through
     * LAB_USERCERT_SIG must equal the encoded key of user1_sig.
     */
    public void testCertificatesLabelsAndPublicKey() throws Exception {
        assertEquals(cert("user1_enc"), app.AdvGetCert(1));
        assertEquals(cert("user1_sig"), app.AdvGetCert(2));
        assertEquals(cert("ca"), app.AdvGetCert(3));
        assertTrue(Arrays.equals(StubPki.cert("ca").getEncoded(), app.GetOldRootCACert()));
        assertEquals(base64(StubPki.cert("user1_sig").getPublicKey().getEncoded()),
                app.AdvGDCA_GetPubLicKey("LAB_USERCERT_SIG", 7));
        assertTrue(app.AdvGDCA_ReadLabel("CA_CERT", 7).length() > 0);
        assertEquals("", app.AdvGDCA_ReadLabel("NO_SUCH_LABEL", 7));
        assertDeviceRefused();
        assertEquals("", app.AdvGetCert(4));
        assertFailed(-18005);
        assertEquals(0, app.AdvGDCA_Login(0));
        assertEquals(cert("ca"), app.AdvGetCert(3));
    }

    /**
     * Sealing to the key's own encryption certificate must reopen byte for byte. This is checked
     * with DES3 and RC4, with the OOpki pair and with the PKCS#7 pair, for both plain and Chinese
     * text. The last round trip repeats it under PKI type 0.
     */
    public void testEnvelopes() throws Exception {
        String encCert = app.AdvGetCert(1);
        for (int alg : new int[] { DES3, RC4 })
            assertTrue(Arrays.equals(DATA, app.AdvOpenEnvelope("123456", app.AdvSealEnvelope(encCert, alg, DATA))));
        for (String text : new String[] { "text", CHINESE }) {
            assertEquals(text, new String(app.AdvGDCA_OOpkiOpenEnvelope(app.AdvGDCA_OOpkiSealEnvelope(encCert, text))));
            assertEquals(text, app.AdvGDCA_OpenPkcs7Envelope("LAB_USERCERT_ENC", 8,
                    app.AdvGDCA_SealPkcs7Envelope(encCert, DES3, text)));
        }
        assertEquals(0, app.AdvGDCA_Login(0));
        assertTrue(Arrays.equals(DATA, app.AdvOpenEnvelope("123456", app.AdvSealEnvelope(encCert, DES3, DATA))));
    }

    /**
     * Three inputs fail with a device status: an envelope sealed to user2_enc, which this key
     * cannot open; a Base64 envelope cut to half its length; and sealing with SSF33. Algorithm 1
     * fails instead with the exact status -18006.
     */
    public void testEnvelopeErrors() throws Exception {
        String encCert = app.AdvGetCert(1);
        assertEquals(0, app.AdvOpenEnvelope("123456", app.AdvSealEnvelope(cert("user2_enc"), DES3, DATA)).length);
        assertDeviceRefused();
        String envelope = app.AdvSealEnvelope(encCert, DES3, DATA);
        assertEquals(0, app.AdvOpenEnvelope("123456", envelope.substring(0, envelope.length() / 2)).length);
        assertDeviceRefused();
        assertEquals("", app.AdvSealEnvelope(encCert, SSF33, DATA));
        assertDeviceRefused();
        assertEquals("", app.AdvSealEnvelope(encCert, 1, DATA));
        assertFailed(-18006);
    }

    /**
     * With flag 0 the signature is detached, so the data must be supplied to verify. With flag 1,
     * testAdvSignData embeds the content, so verification passes with empty data, while changed
     * data or another signer's certificate fails. The OOpki check is case-sensitive.
     * AdvGDCA_Pkcs7Verify returns the signed text, or "" when the certificate is wrong.
     */
    public void testSignatures() throws Exception {
        String signCert = app.AdvGetCert(2);
        for (int alg : new int[] { SHA1, MD5 }) {
            String signature = app.AdvSignData("123456", DATA, alg, 0);
            assertTrue(app.AdvVerifySign(signCert, DATA, signature, alg, 0));
            assertFalse(app.AdvVerifySign(signCert, "changed".getBytes(), signature, alg, 0));
        }
        String attached = app.testAdvSignData(signCert, DATA, SHA1, 1);
        assertTrue(app.AdvVerifySign(signCert, new byte[0], attached, SHA1, 1));
        assertFalse(app.AdvVerifySign(signCert, "changed".getBytes(), attached, SHA1, 1));
        assertFalse(app.AdvVerifySign(cert("user2_sig"), new byte[0], attached, SHA1, 1));
        String signature = app.AdvGDCA_OOpkiSignData(signCert, "text");
        assertTrue(app.AdvGDCA_OOpkiVerifyData(signCert, "text", signature));
        assertFalse(app.AdvGDCA_OOpkiVerifyData(signCert, "Text", signature));
        signature = app.AdvGDCA_OOpkiSignData(signCert, CHINESE);
        assertTrue(app.AdvGDCA_OOpkiVerifyData(signCert, CHINESE, signature));
        assertFalse(app.AdvGDCA_OOpkiVerifyData(signCert, CHANGED_CHINESE, signature));
        assertEquals(CHINESE, app.AdvGDCA_Pkcs7Verify(signCert, app.AdvGDCA_Pkcs7Sign("LAB_USERCERT_SIG", 7, signCert, CHINESE)));
        String signed = app.AdvGDCA_Pkcs7Sign("LAB_USERCERT_SIG", 7, signCert, "text");
        assertEquals("text", app.AdvGDCA_Pkcs7Verify(signCert, signed));
        assertEquals("", app.AdvGDCA_Pkcs7Verify(cert("user2_sig"), signed));
        assertDeviceRefused();
        assertEquals("", app.AdvSignData("123456", DATA, 1, 0));
        assertFailed(-18008);
        assertEquals(0, app.AdvGDCA_Login(0));
        signature = app.AdvSignData("123456", DATA, SHA1, 0);
        assertTrue(app.AdvVerifySign(signCert, DATA, signature, SHA1, 0));
        assertFalse(app.AdvVerifySign(signCert, "changed".getBytes(), signature, SHA1, 0));
    }

    /**
     * AdvGDCACheckCert refuses a revoked certificate with a device status, while AdvCheckCert
     * refuses it with -18009. Once SetOldRootCA has been given the bytes of the CA's Base64 text,
     * CheckOldCert accepts the revoked certificate and refuses the foreign one.
     */
    public void testCertificateChecks() throws Exception {
        assertTrue(app.AdvCheckCert(app.AdvGetCert(2)));
        assertTrue(app.AdvGDCACheckCert(cert("user2_enc")));
        assertFalse(app.AdvGDCACheckCert(cert("revoked")));
        assertDeviceRefused();
        assertFalse(app.AdvGDCACheckCert(cert("foreign")));
        assertFalse(app.AdvCheckCert(cert("revoked")));
        assertFailed(-18009);
        app.SetOldRootCA(app.AdvGetCert(3).getBytes());
        assertTrue(app.CheckOldCert(cert("revoked")));
        assertFalse(app.CheckOldCert(cert("foreign")));
    }

    /**
     * Item 2 gives the serial "1001" and item 7 the subject. Item 10 fails with -18029 in
     * AdvGetCertInfo, but with a device status in the OOpki analyser. AdvGDCA_OOpkiGenCert packs
     * both certificates into one Base64 CMS signed-data structure, and getMatches(null) selects
     * every certificate in it.
     */
    public void testCertificateInfoAnalyseAndGenerate() throws Exception {
        String signCert = app.AdvGetCert(2);
        assertEquals("1001", app.AdvGetCertInfo(signCert, 2));
        assertTrue(app.AdvGetCertInfo(signCert, 7).contains("CN=USER0001"));
        assertEquals(app.AdvGetCertInfo(signCert, 4), app.AdvGDCA_OOpkiAnalyzeCert(signCert, 4));
        assertEquals("", app.AdvGetCertInfo(signCert, 10));
        assertFailed(-18029);
        assertEquals("", app.AdvGDCA_OOpkiAnalyzeCert(signCert, 10));
        assertDeviceRefused();
        String both = app.AdvGDCA_OOpkiGenCert(signCert, app.AdvGetCert(1));
        assertEquals(2, new CMSSignedData(Base64.getDecoder().decode(both)).getCertificates().getMatches(null).size());
    }

    public void testSymmetric() {
        // The key is the 24-character text from AdvGenRandom. A key that is too short, or the
        // SSF33 algorithm, gets a device status, while algorithm 1 gets -18011.
        String key = app.AdvGenRandom(24);
        for (int alg : new int[] { DES3, RC4 })
            assertTrue(Arrays.equals(DATA, app.AdvSymmDecrypt(alg, key, app.AdvSymmEncrypt(alg, key, DATA))));
        assertEquals("", app.AdvSymmEncrypt(DES3, "short", DATA));
        assertDeviceRefused();
        assertEquals("", app.AdvSymmEncrypt(SSF33, key, DATA));
        assertDeviceRefused();
        assertEquals("", app.AdvSymmEncrypt(1, key, DATA));
        assertFailed(-18011);
    }

    public void testHash() throws Exception {
        byte[] abc = "abc".getBytes();
        // AdvHashData returns the digest in Base64, so it is compared with the Base64 of the JDK's
        // own SHA-1 and MD5 digests of the same bytes.
        assertEquals(base64(MessageDigest.getInstance("SHA-1").digest(abc)), app.AdvHashData(SHA1, abc));
        assertEquals(base64(MessageDigest.getInstance("MD5").digest(abc)), app.AdvHashData(MD5, abc));
        assertEquals("", app.AdvHashData(1, abc));
        assertFailed(-18013);
    }

    public void testPasswordBasedEncryption() {
        // Decrypting with the same password must give the text back whole, Chinese included.
        assertEquals("text", app.AdvGDCA_OOpkiPbkDecrypt("secret", app.AdvGDCA_OOpkiPbkEncrypt("secret", "text")));
        assertEquals(CHINESE, app.AdvGDCA_OOpkiPbkDecrypt("secret", app.AdvGDCA_OOpkiPbkEncrypt("secret", CHINESE)));
    }

    /**
     * The test writes Base64 text and reads it back unchanged. A missing file gives -18040.
     * Writing into a directory that does not exist gives -18042.
     */
    public void testFiles() throws Exception {
        File file = File.createTempFile("usbkey", ".dat");
        file.deleteOnExit();
        assertTrue(app.AdvWriteToFile(file.getPath(), base64(DATA)));
        assertEquals(base64(DATA), app.AdvReadFromFile(file.getPath()));
        assertEquals("", app.AdvReadFromFile(file.getPath() + ".missing"));
        assertFailed(-18040);
        assertFalse(app.AdvWriteToFile(new File(file.getPath() + ".missing", "x.dat").getPath(), base64(DATA)));
        assertFailed(-18042);
    }

    /**
     * Empty inputs return "" or false with fixed statuses. Several of them share a status with
     * another failure: sealing gives -18006, as algorithm 1 does; verifying gives -18009, as a
     * revoked certificate does; and an empty symmetric key gives -18011, as algorithm 1 does.
     */
    public void testEmptyInputIsRefused() {
        String cert = app.AdvGetCert(1);
        assertEquals("", app.AdvBase64Encode(new byte[0]));
        assertFailed(-18002);
        assertEquals("", app.AdvSealEnvelope(cert, DES3, new byte[0]));
        assertFailed(-18006);
        assertFalse(app.AdvVerifySign(cert, new byte[0], "x", SHA1, 0));
        assertFailed(-18009);
        assertEquals("", app.AdvSymmEncrypt(DES3, "", DATA));
        assertFailed(-18011);
        assertEquals("", app.AdvGDCA_OOpkiPbkEncrypt("", "text"));
        assertFailed(-18038);
        assertFalse(app.AdvWriteToFile("/tmp/usbkey-empty.dat", ""));
        assertFailed(-18041);
    }

    /**
     * StubLdap.start must run before the LDAP calls. All whitespace is stripped from the results,
     * so line breaks in the returned Base64 do not affect the comparison. An unknown serial gives
     * "" with -18051.
     */
    public void testCrlAndCertificatesFromLdap() throws Exception {
        StubLdap.start();
        assertEquals(base64(StubPki.crl().getEncoded()), app.AdvGetCRLFromLDAP().replaceAll("\\s", ""));
        assertEquals(cert("user1_enc"), app.AdvGetCertFromLDAP(1, 1, "USER0001", "").replaceAll("\\s", ""));
        assertEquals(cert("user2_sig"), app.AdvGetCertFromLDAP(2, 2, "user2@mail.example", "").replaceAll("\\s", ""));
        assertEquals(cert("user1_sig"), app.AdvGetCertFromLDAP(3, 0, "CERT0001", "").replaceAll("\\s", ""));
        assertEquals("", app.AdvGetCertFromLDAP(3, 0, "CERT9999", ""));
        assertFailed(-18051);
    }

}
