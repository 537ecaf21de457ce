/*
 * Exercises PSIApp's cryptographic calls against the PKI server that PkiServerStart runs. These
 * cover Base64, certificate retrieval and checks, envelopes, signatures, random and symmetric
 * keys, hashes, time stamps, CRL upload and the file-based variants; the file also covers the
 * naming and scheduler path and jalmenix.PSIJNI's handle-based API. PSIApp returns Base64 strings
 * or booleans and records each outcome in GetCurStatus, so failure checks read the status right
 * after the failing call, before the next call replaces it. One static PSIApp serves all tests,
 * while each test gets a fresh temporary directory. Tests that remove server state put it back in
 * a finally block.
 */
package psic;

import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Properties;
import java.util.TimeZone;

import junit.framework.TestCase;

import org.bouncycastle.asn1.x509.CRLReason;
import org.bouncycastle.cert.jcajce.JcaX509v2CRLBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.omg.CORBA.ORB;
import org.omg.CosNaming.NamingContextExt;
import org.omg.CosNaming.NamingContextExtHelper;

import psic.MTEchoPackage.MTEcho_PKI_DATAHolder;
import stubs.PkiServer;
import stubs.PkiServerStart;
import stubs.StubPki;

/** psic.PSIApp (and jalmenix.PSIJNI(1)) against the PKI server stand-in, started in this JVM. */
public class PSIAppServerTest extends TestCase {
    /**
     * The password that opens the server's keys in these tests; 654321 serves as the wrong one.
     */
    private static final String PASSWD = "123456";
    /**
     * Hash and symmetric algorithm codes passed unchanged to the server.
     */
    private static final int SHA1 = 0x8004, MD5 = 0x8003, TRIDES = 0x6603, RC4 = 26625;
    private static PSIApp app;
    private final byte[] text = "Security test data".getBytes();
    private File dir;

    protected void setUp() throws Exception {
        PkiServerStart.start();
        if (app == null)
            app = new PSIApp();
        // A new directory per test, so file names such as in.dat can repeat across tests without
        // seeing earlier contents.
        dir = Files.createTempDirectory("psic").toFile();
    }

    /**
     * Returns the path of name inside the test directory. When content is null nothing is written,
     * leaving the file for the call under test to create.
     */
    private String file(String name, byte[] content) throws Exception {
        File f = new File(dir, name);
        if (content != null)
            Files.write(f.toPath(), content);
        return f.getPath();
    }

    private static String b64(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }

    private static String cert(String name) throws Exception {
        return b64(StubPki.cert(name).getEncoded());
    }

    /** The naming service the settings name, as psic.PSIJni reaches it. */
    private static NamingContextExt naming(String host, String port) throws Exception {
        Properties props = new Properties();
        props.setProperty("org.omg.CORBA.ORBInitialHost", host);
        props.setProperty("org.omg.CORBA.ORBInitialPort", port);
        return NamingContextExtHelper.narrow(ORB.init(new String[0], props).resolve_initial_references("NameService"));
    }

    /**
     * Uses the ORB_Host and ORB_Port values ClientConf reads, so it reaches the same naming
     * service as the client code.
     */
    private static NamingContextExt naming() throws Exception {
        ClientConf conf = new ClientConf();
        return naming(conf.getParamValue("ORB_Host"), conf.getParamValue("ORB_Port"));
    }

    public void testBase64() {
        // The result must match the JDK's standard Base64 encoder exactly, and decoding must give
        // back the original bytes.
        String encoded = app.AdvBase64Encode(text);
        assertEquals(b64(text), encoded);
        assertEquals(new String(text), new String(app.AdvBase64Decode(encoded)));
    }

    public void testGetAndCheckCert() throws Exception {
        // 1 asks for the encryption certificate and 2 for the signing certificate.
        assertEquals(cert("user1_enc"), app.AdvGetCert(1));
        assertEquals(cert("user1_sig"), app.AdvGetCert(2));
        assertTrue(app.AdvCheckCert(app.AdvGetCert(1)));
        // A revoked certificate fails the check with status UNTRUSTED. The certificate from
        // another CA also fails, though its status is not checked.
        assertFalse(app.AdvCheckCert(cert("revoked")));
        assertEquals(PkiServer.UNTRUSTED, app.GetCurStatus());
        assertFalse(app.AdvCheckCert(cert("foreign")));
    }

    public void testCertInfo() throws Exception {
        // AdvGetCertInfo returns XML text. The subject element holds XML of its own, so a second
        // setSource on its value reads dn_o and dn_cn.
        String info = app.AdvGetCertInfo(cert("user1_sig"));
        XMLParse parse = new XMLParse();
        parse.setSource(info);
        assertEquals("1001", parse.getValue("sn"));
        assertEquals("20261217174216Z", parse.getValue("notbefore"));
        parse.setSource(parse.getValue("subject"));
        assertEquals("OrgA", parse.getValue("dn_o"));
        assertEquals("USER0001", parse.getValue("dn_cn"));
        // For a PA certificate the info carries the algorithm lists under pdoi.
        assertTrue(app.AdvGetCertInfo(cert("pa_orgA")).contains("<pdoi><asymm>RSA,ECC</asymm>"));
    }

    public void testEnvelope() {
        // Sealed to the app's own encryption certificate so that AdvOpenEnvelope with the right
        // password can open it.
        String envelope = app.AdvSealEnvelope(app.AdvGetCert(1), TRIDES, text);
        assertEquals(new String(text), new String(app.AdvOpenEnvelope(PASSWD, envelope)));
        // A wrong password gives an empty array and leaves KEY_REFUSED as the status.
        assertEquals(0, app.AdvOpenEnvelope("654321", envelope).length);
        assertEquals(PkiServer.KEY_REFUSED, app.GetCurStatus());
    }

    public void testEnvelopeEx() throws Exception {
        // Recipient certificates are joined with '|' and 2 gives their count. Each recipient can
        // open the result: the app with its own key, and user2 through StubPki with its key.
        String envelope = app.AdvSealEnvelopeEx(cert("user2_enc") + "|" + app.AdvGetCert(1), 2, RC4, text);
        assertEquals(new String(text), new String(app.AdvOpenEnvelope(PASSWD, envelope)));
        assertEquals(new String(text), new String(StubPki.open(StubPki.key("user2_enc", PASSWD),
                Base64.getDecoder().decode(envelope))));
        // Only one certificate for a count of 2 fails with -18001.
        assertEquals("", app.AdvSealEnvelopeEx(app.AdvGetCert(1), 2, RC4, text));
        assertEquals(-18001, app.GetCurStatus());
        // a certificate that does not decode ends the call with the decoder's status
        assertEquals(0, app.AdvBase64Decode("not Base64!").length);
        int undecodable = app.GetCurStatus();
        assertEquals("", app.AdvSealEnvelopeEx("not Base64!|" + app.AdvGetCert(1), 2, RC4, text));
        assertEquals(undecodable, app.GetCurStatus());
    }

    public void testEnvelopeFiles() throws Exception {
        // out.dat and env.dat are only paths at this point; the calls under test create them.
        String in = file("in.dat", text), out = file("out.dat", null), env = file("env.dat", null);
        assertTrue(app.fAdvSealEnvelope(app.AdvGetCert(1), TRIDES, in, env));
        assertTrue(app.fAdvOpenEnvelope(PASSWD, env, out));
        assertEquals(new String(text), new String(Files.readAllBytes(new File(out).toPath())));
        // env.dat is overwritten by the two-recipient envelope, and the app, as one of the
        // recipients, opens it again.
        assertTrue(app.fAdvSealEnvelopeEx(app.AdvGetCert(1) + "|" + cert("user2_enc"), 2, TRIDES, in, env));
        assertTrue(app.fAdvOpenEnvelope(PASSWD, env, out));
        assertEquals(new String(text), new String(Files.readAllBytes(new File(out).toPath())));
    }

    public void testSignAndVerify() {
        String sigCert = app.AdvGetCert(2);
        // The last argument chooses the form: 0 gives a detached signature, 1 an attached one.
        String detached = app.AdvSignData(PASSWD, text, SHA1, 0);
        assertTrue(app.AdvVerifySign(sigCert, text, detached, SHA1, 0));
        assertFalse(app.AdvVerifySign(sigCert, "changed".getBytes(), detached, SHA1, 0));
        // Changed data fails verification with BAD_SIGNATURE.
        assertEquals(PkiServer.BAD_SIGNATURE, app.GetCurStatus());
        String attached = app.AdvSignData(PASSWD, text, MD5, 1);
        assertTrue(app.AdvVerifySign(sigCert, text, attached, MD5, 1));
        // The encryption certificate's key did not make the signature, so verification with it
        // fails.
        assertFalse(app.AdvVerifySign(app.AdvGetCert(1), text, attached, MD5, 1));
        // AdvSignDataEx names the signing certificate explicitly, and its signature verifies like
        // AdvSignData's.
        String ex = app.AdvSignDataEx(sigCert, PASSWD, text, SHA1, 0);
        assertTrue(app.AdvVerifySign(sigCert, text, ex, SHA1, 0));
        // A wrong password gives an empty string instead of a signature.
        assertEquals("", app.AdvSignData("654321", text, SHA1, 0));
    }

    public void testSignFiles() throws Exception {
        String sigCert = app.AdvGetCert(2), in = file("in.dat", text), sig = file("sig.dat", null);
        // Both signature forms are checked on files.
        for (int type = 0; type < 2; type++) {
            assertTrue(app.fAdvSignData(PASSWD, in, sig, SHA1, type));
            assertTrue(app.fAdvVerifySign(sigCert, in, sig, SHA1, type));
        }
        // The loop's last pass left an attached signature in sig.dat, so a detached one is made
        // again before checking that changed data fails.
        assertTrue(app.fAdvSignData(PASSWD, in, sig, SHA1, 0));
        assertFalse(app.fAdvVerifySign(sigCert, file("other.dat", "changed".getBytes()), sig, SHA1, 0));
    }

    public void testRandomAndSymmetric() throws Exception {
        // The result is Base64 text of 24 random bytes, a full three-key 3DES length; the same
        // text serves as the key for both 3DES and RC4.
        String key = app.AdvGenRandom(24);
        assertEquals(24, Base64.getDecoder().decode(key).length);
        // Two draws must differ.
        assertFalse(key.equals(app.AdvGenRandom(24)));
        for (int algo : new int[] { TRIDES, RC4 }) {
            String encrypted = app.AdvSymmEncrypt(algo, key, text);
            assertEquals(new String(text), new String(app.AdvSymmDecrypt(algo, key, encrypted)));
        }
        String in = file("in.dat", text), enc = file("enc.dat", null), out = file("out.dat", null);
        assertTrue(app.fAdvSymmEncrypt(TRIDES, key, in, enc));
        assertTrue(app.fAdvSymmDecrypt(TRIDES, key, enc, out));
        assertEquals(new String(text), new String(Files.readAllBytes(new File(out).toPath())));
    }

    public void testHash() throws Exception {
        // The hash comes back as Base64 of the standard digest, and fAdvHashData digests the
        // file's contents.
        assertEquals(b64(MessageDigest.getInstance("SHA-1").digest(text)), app.AdvHashData(SHA1, text));
        assertEquals(b64(MessageDigest.getInstance("MD5").digest(text)), app.fAdvHashData(MD5, file("in.dat", text)));
    }

    public void testStamp() throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        // The stamp's time is read as yyyyMMddHHmmss in UTC.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // One second of slack, because the stamp time has whole seconds only and can fall before
        // the current millisecond.
        long before = System.currentTimeMillis() - 1000;
        String stamp = app.AdvGetStamp(text);
        long time = format.parse(app.AdvVerifyStamp(text, stamp)).getTime();
        assertTrue(time >= before && time <= System.currentTimeMillis());
        // A stamp checked against other data gives an empty string.
        assertEquals("", app.AdvVerifyStamp("changed".getBytes(), stamp));
        String in = file("in.dat", text);
        // 14 is the length of a yyyyMMddHHmmss time, showing the file stamp verifies.
        assertEquals(14, app.fAdvVerifyStamp(in, app.fAdvGetStamp(in)).length());
    }

    public void testUploadCRL() throws Exception {
        // Builds a CRL, signed with the CA key, that revokes user2_sig, so that AdvCheckCert's
        // answer flips once the CRL is uploaded.
        JcaX509v2CRLBuilder crl = new JcaX509v2CRLBuilder(StubPki.cert("ca"), new Date());
        crl.addCRLEntry(StubPki.cert("user2_sig").getSerialNumber(), new Date(), CRLReason.keyCompromise);
        byte[] der = crl.build(new JcaContentSignerBuilder("SHA256withRSA").build(StubPki.key("ca", PASSWD)))
                .getEncoded();
        assertTrue(app.AdvCheckCert(cert("user2_sig")));
        assertTrue(app.AdvUploadCRL(b64(der)));
        // After the upload, user2_sig fails the check, so checks consult uploaded CRLs.
        assertFalse(app.AdvCheckCert(cert("user2_sig")));
        // Bytes that are not a CRL are refused.
        assertFalse(app.AdvUploadCRL(b64("not a CRL".getBytes())));
    }

    public void testCRLInfo() throws Exception {
        PKI_CRLINFO info = new PKI_CRLINFO();
        byte[] crl = StubPki.crl().getEncoded();
        // Called on PSIJni directly; 0 means success.
        assertEquals(0, new PSIJni().pkiGetCRLInfo(new PKI_DATA(crl), info));
        assertEquals("Test CA", info.issuer.getDn_o());
        assertEquals("20261217174216Z", info.time.getBeginTimeString());
        assertEquals("1005", new String(info.certList.getSerialNumber()));
        // Reason code 1 is keyCompromise in X.509, and a null next shows the CRL has a single
        // entry.
        assertEquals(1, info.certList.getReasonCode());
        assertNull(info.certList.next);
    }

    public void testReadAndWriteFile() throws Exception {
        String path = file("data.dat", null);
        // AdvWriteToFile takes Base64 text, and AdvReadFromFile gives the file back as Base64
        // text.
        assertTrue(app.AdvWriteToFile(path, b64(text)));
        assertEquals(b64(text), app.AdvReadFromFile(path));
        // A path under an existing regular file cannot be created, so the write fails with -18003.
        assertFalse(app.AdvWriteToFile(new File(path, "x.dat").getPath(), b64(text)));
        assertEquals(-18003, app.GetCurStatus());
    }

    public void testRelease() {
        // Released on a new instance so the shared app stays usable for other tests.
        assertTrue(new PSIApp().release());
    }

    /** psic.PSIJni's scheduler path, up to its settings: MT_GetServer names the PKI server's naming service. */
    public void testScheduler() throws Exception {
        ClientConf conf = new ClientConf();
        MTEcho scheduler = MTEchoHelper.narrow(naming().resolve_str("Wellhope.Context/MTServer.Object"));
        MTEcho_PKI_DATAHolder ip = new MTEcho_PKI_DATAHolder(), port = new MTEcho_PKI_DATAHolder();
        // MT_GetServer fills the host and port holders, which DataConvert turns into PKI_DATA
        // text.
        assertEquals(0, scheduler.MT_GetServer(ip, port));
        PKI_DATA host = new PKI_DATA(), portText = new PKI_DATA();
        new DataConvert().convert(ip, host);
        new DataConvert().convert(port, portText);
        assertEquals(conf.getParamValue("ORB_Host"), host.getValueString());
        assertEquals(conf.getParamValue("ORB_Port"), portText.getValueString());
        // The PKI server object must resolve through the naming service found at the returned host
        // and port, and initialise with status 0.
        PSI psi = PSIHelper.narrow(naming(host.getValueString(), portText.getValueString())
                .resolve_str("Wellhope.Context/PKIServer.Object"));
        assertEquals(0, psi.psi_pkiInit());
    }

    public void testNoServer() throws Exception {
        NamingContextExt naming = naming();
        // The reference is kept so the finally block can rebind it.
        org.omg.CORBA.Object server = naming.resolve_str("Wellhope.Context/PKIServer.Object");
        naming.unbind(naming.to_name("Wellhope.Context/PKIServer.Object"));
        try {
            // A PSIApp created while the name is unbound has no server, so its calls give empty
            // results with status -17000.
            PSIApp none = new PSIApp();
            assertEquals("", none.AdvGenRandom(8));
            assertEquals(-17000, none.GetCurStatus());
        } finally {
            naming.rebind(naming.to_name("Wellhope.Context/PKIServer.Object"), server);
        }
    }

    public void testEmptyInputs() {
        // Empty input is refused with -17003 for both encoding and signing, and a zero length for
        // random data with -17008.
        assertEquals("", app.AdvBase64Encode(new byte[0]));
        assertEquals(-17003, app.GetCurStatus());
        assertEquals("", app.AdvSignData(PASSWD, new byte[0], SHA1, 1));
        assertEquals(-17003, app.GetCurStatus());
        assertEquals("", app.AdvGenRandom(0));
        assertEquals(-17008, app.GetCurStatus());
    }

    public void testEmptyFileName() {
        // An empty file name is refused with a code that depends on which argument it is: -18500
        // for the input of fAdvSignData, -18502 for the data of fAdvVerifySign and -18501 for the
        // output of fAdvOpenEnvelope.
        assertFalse(app.fAdvSignData(PASSWD, "", "sig.dat", SHA1, 0));
        assertEquals(-18500, app.GetCurStatus());
        // fAdvHashData reports an empty file name as null.
        assertNull(app.fAdvHashData(SHA1, ""));
        assertFalse(app.fAdvVerifySign(app.AdvGetCert(2), "", "sig.dat", SHA1, 0));
        assertEquals(-18502, app.GetCurStatus());
        assertFalse(app.fAdvOpenEnvelope(PASSWD, "env.dat", ""));
        assertEquals(-18501, app.GetCurStatus());
    }

    public void testPSIJNI() {
        // Every call after pkiInit names the handle from getHandle, and keys are picked by the
        // labels sign_cert and enc_cert.
        jalmenix.PSIJNI jni = new jalmenix.PSIJNI(1);
        assertEquals(0, jni.pkiInit());
        int handle = jni.getHandle();
        psi.PKI_DATA copy = new psi.PKI_DATA();
        assertEquals(0, jni.pkiBase64Encode(handle, new psi.PKI_DATA("abc"), copy));
        assertEquals("abc", copy.getValueString());
        psi.PKI_DATA sigCert = new psi.PKI_DATA(), encCert = new psi.PKI_DATA();
        assertEquals(0, jni.pkiReadLabel(handle, "sign_cert", 0, sigCert));
        assertEquals(0, jni.pkiReadLabel(handle, "enc_cert", 0, encCert));
        // The enc_cert label must hold the same Base64 text that AdvGetCert(1) returns.
        assertEquals(app.AdvGetCert(1), encCert.getValueString());
        assertEquals(0, jni.pkiCheckCert(handle, sigCert, null, null, null));
        psi.PKI_DATA data = new psi.PKI_DATA("Security test data"), signature = new psi.PKI_DATA();
        assertEquals(0, jni.pkiSignData(handle, "sign_cert", "sign", data, signature));
        assertEquals(0, jni.pkiVerifyData(handle, sigCert, data, signature));
        psi.PKI_DATA envelope = new psi.PKI_DATA(), opened = new psi.PKI_DATA();
        // The envelope is sealed to the certificate read from enc_cert, so opening it under the
        // enc_cert label with the password gives back the data.
        assertEquals(0, jni.pkiSealEnvelope(handle, encCert, TRIDES, data, envelope));
        assertEquals(0, jni.pkiOpenEnvelope(handle, "enc_cert", PASSWD, envelope, opened));
        assertEquals("Security test data", opened.getValueString());
        psi.PKI_DATA random = new psi.PKI_DATA();
        assertEquals(0, jni.pkiGenerateRandom(handle, 16, random));
        // The random value comes back as Base64 text of 16 bytes.
        assertEquals(16, Base64.getDecoder().decode(random.getValueString()).length);
        // The handle is destroyed before pkiEnd.
        assertEquals(0, jni.destroyHandle(handle));
        assertEquals(0, jni.pkiEnd());
    }

    /** A certificate the server can't read is the status of pkiReadLabel, not 0 with an empty value. */
    public void testPSIJNIReadLabelFails() throws Exception {
        // The signing certificate's label is the configured KeyLabel with _SIG appended. Deleting
        // it makes reading sign_cert fail with the server's status.
        String label = new ClientConf().getParamValue("KeyLabel") + "_SIG";
        PSIJni server = new PSIJni();
        assertEquals(0, server.pkiDeleteLabel(label, 1));
        try {
            jalmenix.PSIJNI jni = new jalmenix.PSIJNI(1);
            assertEquals(PkiServer.KEY_REFUSED, jni.pkiReadLabel(jni.getHandle(), "sign_cert", 0, new psi.PKI_DATA()));
        } finally {
            // Writes user1's signing certificate back even when an assertion fails, so later tests
            // still find it.
            assertEquals(0, server.pkiWriteLabel(label, 1, 1, new PKI_DATA(StubPki.cert("user1_sig").getEncoded())));
        }
    }
}
