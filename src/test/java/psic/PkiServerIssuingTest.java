/*
 * Drives PSIJni's server-side jobs one at a time and checks their DER results with the JDK and
 * Bouncy Castle. These cover private-key checks and password changes, label storage, certificate
 * import and export, key pair generation, and certificate requests. They also cover root, dual and
 * single certificate issuing, CRL signing and parsing, password- and random-key encryption,
 * public-key encryption, three-way split and unite, and attribute and PA certificate signing.
 * Issuing uses the CA label opened with PASSWD, and most tests create their own labels through
 * request() to leave the shared keys unchanged. Failures come back as status codes: KEY_REFUSED
 * for a wrong password or unknown label, FAILED for unreadable data, and negative codes for inputs
 * PSIJni rejects before calling the server.
 */
package psic;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.TimeZone;
import java.util.TreeSet;

import junit.framework.TestCase;

import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DERUTF8String;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequest;

import psi.CRL_LIST;
import psi.PKI_BITS;
import stubs.PkiServer;
import stubs.PkiServerStart;
import stubs.StubPki;

/** psic.PSIJni's key, label, issuing, CRL-signing, crypt, split and PMI jobs on the PKI server stand-in. */
public class PkiServerIssuingTest extends TestCase {
    /**
     * CA is the label of the issuing key, and PASSWD opens it as well as every key these tests
     * create.
     */
    private static final String PASSWD = "123456", CA = "CA";
    private static final int TRIDES = 0x6603, RC4 = 26625;
    /**
     * Static, so one PSIJni is created on the first setUp and shared by every test.
     */
    private static PSIJni jni;
    private final byte[] text = "Security test data".getBytes();

    protected void setUp() throws Exception {
        PkiServerStart.start();
        if (jni == null)
            jni = new PSIJni();
    }

    /**
     * The name is C=CN, O=o, with cn as the first CN entry.
     */
    private static NAME_INFO name(String o, String cn) {
        NAME_INFO name = new NAME_INFO();
        name.setDn_c("CN");
        name.setDn_o(o);
        name.setDn_cn(0, cn);
        return name;
    }

    /**
     * The OID and the value are passed as the raw bytes of their text, and critical as 0 or 1.
     */
    private static EXTENTIONS extension(String oid, String value, int critical) {
        EXTENTIONS ext = new EXTENTIONS();
        ext.ExtOid = new PKI_DATA(oid.getBytes());
        ext.extvalue = new PKI_DATA(value.getBytes());
        ext.setCritical(critical);
        return ext;
    }

    /** 12 months; sign usage digitalSignature, nonRepudiation; encryption usage keyEncipherment, dataEncipherment. */
    private static CERT_POLICY policy(String serial) {
        CERT_POLICY policy = new CERT_POLICY();
        policy.setCertValidMonths(12);
        // PKI_BITS takes bytes and a used-bit count. 0xC0 with 2 sets bits 0 and 1
        // (digitalSignature, nonRepudiation), and 0x30 with 4 sets bits 2 and 3 (keyEncipherment,
        // dataEncipherment).
        policy.signKeyUsage = new PKI_BITS(new byte[] { (byte) 0xC0 }, 2);
        policy.encryptionKeyUsage = new PKI_BITS(new byte[] { 0x30 }, 4);
        // The serial is hex text: "7A01" becomes 0x7A01 = 31233. An empty serial leaves the choice
        // to the server.
        policy.serialNumber = new PKI_DATA(serial.getBytes());
        // Every issued certificate should carry this non-critical extension, whose text
        // extensionText reads back.
        policy.extensions = new EXTENTIONS[] { extension("2.999.5", "issuing policy", 0) };
        return policy;
    }

    /** The policy with only the sign key usage set; the encryption key usage stays as the constructor makes it. */
    private static CERT_POLICY signOnly(String serial) {
        CERT_POLICY policy = policy(serial);
        // Copies the default from a fresh CERT_POLICY instead of setting it to null.
        policy.encryptionKeyUsage = new CERT_POLICY().encryptionKeyUsage;
        return policy;
    }

    /** A PKCS#10 request for O=Issuing, CN=cn, its 1024-bit key kept under label. */
    private static PKI_DATA request(String label, String cn) {
        CERTREQ_INFO info = new CERTREQ_INFO();
        info.setKeySize(1024);
        info.nameInfo = name("Issuing", cn);
        PKI_DATA request = new PKI_DATA();
        // The call must succeed, and the new key afterwards opens with PASSWD. The label must be
        // unused, because testGenCertRequest shows that reusing one is refused.
        assertEquals(0, jni.pkiGenCertRequest(info, PASSWD, TRIDES, label, request));
        return request;
    }

    private static X509Certificate cert(PKI_DATA data) throws Exception {
        return StubPki.cert(data.getValue());
    }

    private static String extensionText(X509Certificate cert, String oid) throws Exception {
        // The extension value is an OCTET STRING wrapping DER, so it is unwrapped and then read as
        // a UTF8String; any other string type makes getInstance throw.
        return DERUTF8String.getInstance(ASN1Primitive.fromByteArray(
                ASN1OctetString.getInstance(cert.getExtensionValue(oid)).getOctets())).getString();
    }

    private static String encCertLabel() {
        // The label of the client's encryption key: the configured KeyLabel, trimmed, with _ENC
        // appended.
        return new ClientConf().getParamValue("KeyLabel").trim() + "_ENC";
    }

    public void testCheckPrivKey() {
        assertEquals(0, jni.pkiCheckPrivKey(CA, PASSWD));
        assertEquals(PkiServer.KEY_REFUSED, jni.pkiCheckPrivKey(CA, "654321"));
        // A wrong password and an unknown label give the same refusal.
        assertEquals(PkiServer.KEY_REFUSED, jni.pkiCheckPrivKey("no such label", PASSWD));
    }

    public void testChangePrivKeyPasswd() {
        request("passwd_test", "Passwd");
        // A wrong old password is refused. After the change only the new password opens the key.
        assertEquals(PkiServer.KEY_REFUSED, jni.pkiChangePrivKeyPasswd("passwd_test", "654321", "abcdef"));
        assertEquals(0, jni.pkiChangePrivKeyPasswd("passwd_test", PASSWD, "abcdef"));
        assertEquals(PkiServer.KEY_REFUSED, jni.pkiCheckPrivKey("passwd_test", PASSWD));
        assertEquals(0, jni.pkiCheckPrivKey("passwd_test", "abcdef"));
    }

    public void testWriteReadDeleteLabel() throws Exception {
        byte[] cert = StubPki.cert("user2_sig").getEncoded();
        PKI_DATA read = new PKI_DATA();
        assertEquals(0, jni.pkiWriteLabel("label_test", 1, 1, new PKI_DATA(cert)));
        assertEquals(0, jni.pkiReadLabel("label_test", 1, read));
        assertTrue(Arrays.equals(cert, read.getValue()));
        // Bytes that are not a certificate are refused with FAILED.
        assertEquals(PkiServer.FAILED, jni.pkiWriteLabel("label_test", 1, 1, new PKI_DATA(text)));
        assertEquals(0, jni.pkiDeleteLabel("label_test", 1));
        // After deletion the label no longer reads.
        assertEquals(PkiServer.KEY_REFUSED, jni.pkiReadLabel("label_test", 1, read));
    }

    public void testImportExportCert() throws Exception {
        X509Certificate cert = StubPki.cert("user2_enc");
        PKI_DATA exported = new PKI_DATA();
        assertEquals(0, jni.pkiImportCert("import_test", 1, 1, new PKI_DATA(cert.getEncoded())));
        assertEquals(0, jni.pkiExportCert("import_test", 1, 1, exported));
        // X509Certificate equality compares encodings, so the exported certificate must be
        // byte-identical to the imported one.
        assertEquals(cert, cert(exported));
    }

    /** A key pair from the server, its private key encrypted under a password, put under a label that then decrypts. */
    public void testUpdatePrivKey() {
        // The label first gets a key through request so that pkiUpdatePrivKey has a key to
        // replace.
        request("update_test", "Update");
        PKI_DATA pub = new PKI_DATA(), priv = new PKI_DATA(), encPriv = new PKI_DATA();
        assertEquals(0, jni.pkiGetRsaKeyPairDer(1024, pub, priv));
        // First argument 1 encrypts and 0 decrypts, as testPBKCryptData shows. The private key is
        // encrypted under newpass before the update.
        assertEquals(0, jni.pkiPBKCryptData(1, TRIDES, "newpass", priv, encPriv));
        assertEquals(0, jni.pkiUpdatePrivKey(1, "update_test", "newpass", encPriv));
        PKI_DATA sealed = new PKI_DATA(), opened = new PKI_DATA();
        assertEquals(0, jni.pkiPubKeyEncrypt(pub, new PKI_DATA(text), sealed));
        // Data sealed to the new public key opens under the label, so the label now holds the new
        // key with password newpass, and PASSWD is refused.
        assertEquals(0, jni.pkiPrivKeyDecrypt("update_test", "newpass", sealed, opened));
        assertEquals(new String(text), opened.getValueString());
        assertEquals(PkiServer.KEY_REFUSED, jni.pkiCheckPrivKey("update_test", PASSWD));
    }

    public void testGetRsaKeyPairDer() throws Exception {
        PKI_DATA pub = new PKI_DATA(), priv = new PKI_DATA();
        // The public key comes as X.509 SubjectPublicKeyInfo DER and the private key as PKCS#8
        // DER; the JDK parses both.
        assertEquals(0, jni.pkiGetRsaKeyPairDer(1024, pub, priv));
        KeyFactory rsa = KeyFactory.getInstance("RSA");
        PublicKey publicKey = rsa.generatePublic(new X509EncodedKeySpec(pub.getValue()));
        PrivateKey privateKey = rsa.generatePrivate(new PKCS8EncodedKeySpec(priv.getValue()));
        assertEquals(1024, ((RSAPublicKey) publicKey).getModulus().bitLength());
        // A signature that verifies shows the two keys belong to one pair.
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(privateKey);
        signature.update(text);
        byte[] signed = signature.sign();
        signature.initVerify(publicKey);
        signature.update(text);
        assertTrue(signature.verify(signed));
        // A key size of 0 is refused with -17015.
        assertEquals(-17015, jni.pkiGetRsaKeyPairDer(0, pub, priv));
    }

    public void testGenCertRequest() throws Exception {
        JcaPKCS10CertificationRequest request = new JcaPKCS10CertificationRequest(
                request("request_test", "Request").getValue());
        // Bouncy Castle prints the request subject in encoding order, C first, unlike the JDK's
        // getName used further down, which prints it reversed.
        assertEquals("C=CN,O=Issuing,CN=Request", request.getSubject().toString());
        assertEquals(0, jni.pkiCheckPrivKey("request_test", PASSWD));
        CERTREQ_INFO again = new CERTREQ_INFO();
        again.setKeySize(1024);
        again.nameInfo = name("Issuing", "Again");
        // A label that already holds a key is refused for a new request.
        assertEquals(PkiServer.KEY_REFUSED,
                jni.pkiGenCertRequest(again, PASSWD, TRIDES, "request_test", new PKI_DATA()));
    }

    public void testSignRootCert() throws Exception {
        PKI_DATA root = new PKI_DATA();
        // The root certificate is signed with the key of its own request.
        assertEquals(0, jni.pkiSignRootCert(request("root_test", "Root"), "root_test", PASSWD, policy("7A01"), root));
        X509Certificate cert = cert(root);
        // Verifying with its own public key and finding the issuer equal to the subject shows it
        // is self-signed.
        cert.verify(cert.getPublicKey());
        assertEquals(cert.getSubjectX500Principal(), cert.getIssuerX500Principal());
        // MAX_VALUE from getBasicConstraints means a CA certificate without a path length limit.
        assertEquals(Integer.MAX_VALUE, cert.getBasicConstraints());
        assertEquals(new BigInteger("7A01", 16), cert.getSerialNumber());
        assertEquals("issuing policy", extensionText(cert, "2.999.5"));
        PKI_DATA signOnlyRoot = new PKI_DATA();
        assertEquals(0, jni.pkiSignRootCert(request("root_test3", "Root"), "root_test3", PASSWD, signOnly("7A03"),
                signOnlyRoot));
        assertEquals(new BigInteger("7A03", 16), cert(signOnlyRoot).getSerialNumber());
        // A wrong password is refused; root is only an output slot here.
        assertEquals(PkiServer.KEY_REFUSED,
                jni.pkiSignRootCert(request("root_test2", "Root"), "root_test2", "654321", policy("7A02"), root));
    }

    /** The signing certificate gets the sign key usage, the encryption certificate the encryption key usage. */
    public void testSignDualCert() throws Exception {
        PKI_DATA encCert = new PKI_DATA(), signCert = new PKI_DATA();
        // The encryption certificate is bound to user2_enc's public key, and the signing
        // certificate to the key behind the request.
        PKI_DATA encKey = new PKI_DATA(StubPki.cert("user2_enc").getPublicKey().getEncoded());
        assertEquals(0, jni.pkiSignDualCert(request("dual_test", "Dual"), encKey, CA, PASSWD, policy("7B00"), encCert,
                signCert));
        X509Certificate sign = cert(signCert), enc = cert(encCert);
        assertTrue(StubPki.trusted(sign) && StubPki.trusted(enc));
        assertEquals(sign.getSubjectX500Principal(), enc.getSubjectX500Principal());
        assertEquals(new BigInteger("7B00", 16), sign.getSerialNumber());
        // The signing certificate gets the policy serial 0x7B00, and the encryption certificate
        // the next one, 0x7B01.
        assertEquals(new BigInteger("7B01", 16), enc.getSerialNumber());
        // Only the first four key usage bits are compared, which are the ones the policy sets.
        assertEquals("[true, true, false, false]", Arrays.toString(Arrays.copyOf(sign.getKeyUsage(), 4)));
        assertEquals("[false, false, true, true]", Arrays.toString(Arrays.copyOf(enc.getKeyUsage(), 4)));
        assertEquals(StubPki.cert("user2_enc").getPublicKey(), enc.getPublicKey());
    }

    /** No serial number given: the server picks one. */
    public void testSignSingleCert() throws Exception {
        CERTREQ_INFO info = new CERTREQ_INFO();
        info.nameInfo = name("Issuing", "Single");
        PKI_DATA key = new PKI_DATA(StubPki.cert("user2_sig").getPublicKey().getEncoded()), out = new PKI_DATA();
        // With an empty serial the server must still choose a positive one.
        assertEquals(0, jni.pkiSignSingleCert(info, key, CA, PASSWD, policy(""), out));
        X509Certificate cert = cert(out);
        assertTrue(StubPki.trusted(cert));
        // The JDK's RFC 2253 form lists the name in reverse, CN first.
        assertEquals("CN=Single,O=Issuing,C=CN", cert.getSubjectX500Principal().getName());
        assertTrue(cert.getSerialNumber().signum() > 0);
        // Bit 1 is nonRepudiation, so a single certificate takes the sign key usage.
        assertTrue(cert.getKeyUsage()[1]);
        PKI_DATA signOnlyOut = new PKI_DATA();
        assertEquals(0, jni.pkiSignSingleCert(info, key, CA, PASSWD, signOnly(""), signOnlyOut));
        assertTrue(StubPki.trusted(cert(signOnlyOut)));
    }

    public void testSignSingleCertEx() throws Exception {
        PKI_DATA out = new PKI_DATA();
        // The subject and the key come from the PKCS#10 request, and the serial from the policy.
        assertEquals(0,
                jni.pkiSignSingleCertEx(request("single_ex_test", "SingleEx"), CA, PASSWD, policy("7C01"), out));
        X509Certificate cert = cert(out);
        assertTrue(StubPki.trusted(cert));
        assertEquals("CN=SingleEx,O=Issuing,C=CN", cert.getSubjectX500Principal().getName());
        assertEquals(new BigInteger("7C01", 16), cert.getSerialNumber());
        PKI_DATA signOnlyOut = new PKI_DATA();
        assertEquals(0, jni.pkiSignSingleCertEx(request("single_ex_test2", "SingleEx"), CA, PASSWD, signOnly("7C02"),
                signOnlyOut));
        assertEquals(new BigInteger("7C02", 16), cert(signOnlyOut).getSerialNumber());
    }

    public void testSignCRL() throws Exception {
        CRL_LIST head = new CRL_LIST(), next = new CRL_LIST();
        // Serials are hex text, revocation times GeneralizedTime strings, and reason codes 1
        // (keyCompromise) and 5 (cessationOfOperation).
        head.setSerialNumber("1A2B".getBytes());
        head.setRevokeTimeString("20250101000000Z");
        head.setReasonCode((byte) 1);
        next.setSerialNumber("3C".getBytes());
        next.setRevokeTimeString("20250202000000Z");
        next.setReasonCode((byte) 5);
        head.next = next;
        PKI_DATA crl = new PKI_DATA();
        // 7 is the number of days until the next update.
        assertEquals(0, jni.pkiSignCRL(head, CA, PASSWD, 7, crl));
        X509CRL x509 = StubPki.crl(crl.getValue());
        x509.verify(StubPki.cert("ca").getPublicKey());
        // 7 days is 7 × 86400000 = 604800000 ms between thisUpdate and nextUpdate.
        assertEquals(7L * 86400000, x509.getNextUpdate().getTime() - x509.getThisUpdate().getTime());
        PKI_CRLINFO info = new PKI_CRLINFO();
        assertEquals(0, jni.pkiGetCRLInfo(crl, info));
        assertEquals("Test CA", info.issuer.getDn_o());
        // A sorted set makes the check independent of the order in which pkiGetCRLInfo returns the
        // entries.
        TreeSet<String> entries = new TreeSet<>();
        for (CRL_LIST entry = info.certList; entry != null; entry = entry.next)
            entries.add(new String(entry.getSerialNumber()) + " " + entry.getRevokeTime() + " "
                    + entry.getReasonCode());
        assertEquals("[1A2B 20250101000000Z 1, 3C 20250202000000Z 5]", entries.toString());
        assertEquals(PkiServer.KEY_REFUSED, jni.pkiSignCRL(head, CA, "654321", 7, crl));
    }

    public void testPBKCryptData() {
        PKI_DATA sealed = new PKI_DATA(), opened = new PKI_DATA();
        // 1 encrypts under the password and 0 decrypts.
        assertEquals(0, jni.pkiPBKCryptData(1, TRIDES, "secret", new PKI_DATA(text), sealed));
        assertEquals(0, jni.pkiPBKCryptData(0, TRIDES, "secret", sealed, opened));
        assertEquals(new String(text), opened.getValueString());
        // With the wrong password, either a failing status or text different from the plaintext is
        // accepted.
        assertFalse(jni.pkiPBKCryptData(0, TRIDES, "other", sealed, opened) == 0
                && new String(text).equals(opened.getValueString()));
    }

    public void testRWKCryptData() {
        for (int algo : new int[] { TRIDES, RC4 }) {
            // An empty key value is passed both times. The sealed bytes must differ from the
            // plaintext and still open back to it.
            PKI_DATA key = new PKI_DATA(new byte[0]), sealed = new PKI_DATA(), opened = new PKI_DATA();
            assertEquals(0, jni.pkiRWKCryptData(1, algo, key, new PKI_DATA(text), sealed));
            assertFalse(Arrays.equals(text, sealed.getValue()));
            assertEquals(0, jni.pkiRWKCryptData(0, algo, key, sealed, opened));
            assertEquals(new String(text), opened.getValueString());
        }
    }

    public void testPubKeyEncryptPrivKeyDecrypt() throws Exception {
        // user1_enc's public key pairs with the private key under encCertLabel, so that label can
        // decrypt.
        PKI_DATA key = new PKI_DATA(StubPki.cert("user1_enc").getPublicKey().getEncoded());
        PKI_DATA sealed = new PKI_DATA(), opened = new PKI_DATA();
        assertEquals(0, jni.pkiPubKeyEncrypt(key, new PKI_DATA(text), sealed));
        assertEquals(0, jni.pkiPrivKeyDecrypt(encCertLabel(), PASSWD, sealed, opened));
        assertEquals(new String(text), opened.getValueString());
        assertEquals(PkiServer.KEY_REFUSED, jni.pkiPrivKeyDecrypt(encCertLabel(), "654321", sealed, opened));
    }

    public void testSecureSplitAndUnite() {
        PKI_DATA s1 = new PKI_DATA(), s2 = new PKI_DATA(), s3 = new PKI_DATA(), united = new PKI_DATA();
        // Each share is protected by its own password, and uniting takes the same three passwords
        // in the same order.
        assertEquals(0, jni.pkiSecureSplitData(new PKI_DATA(text), "pass1", "pass2", "pass3", s1, s2, s3));
        assertEquals(0, jni.pkiSecureUniteData(s1, s2, s3, "pass1", "pass2", "pass3", united));
        assertEquals(new String(text), united.getValueString());
        // With one wrong password, either a failing status or a result other than the original is
        // accepted.
        assertFalse(jni.pkiSecureUniteData(s1, s2, s3, "pass1", "wrong", "pass3", united) == 0
                && new String(text).equals(united.getValueString()));
    }

    /** Signed by the CA label; PSIApp.AdvGetAttrCertInfo reads back the holder, attributes, extensions and validity. */
    public void testSignAttrCert() throws Exception {
        ATTR_CERTREQ_INFO request = new ATTR_CERTREQ_INFO();
        request.holderCert = new PKI_DATA(StubPki.cert("user1_sig").getEncoded());
        ATTRIBUTES role = new ATTRIBUTES();
        role.attrOID = new PKI_DATA("2.5.4.72".getBytes());
        // Data type 12 is the ASN.1 UTF8String tag.
        role.setAttrDataType(12);
        role.attrValue = new PKI_DATA("auditor".getBytes());
        request.attributes = new ATTRIBUTES[] { role };
        request.extensions = new EXTENTIONS[] { extension("2.999.3", "audit only", 1) };
        PKI_DATA ac = new PKI_DATA();
        // 30 is the validity in days, checked further down as 30 × 86400000 ms.
        assertEquals(0, jni.pmiSignAttrCert(request, CA, PASSWD, 30, ac));
        ATTR_CERTINFO info = new ATTR_CERTINFO();
        assertEquals(0, new PSIApp().AdvGetAttrCertInfo(ac, info));
        // The attribute certificate is read back as version 2, with the holder named by the holder
        // certificate's subject and serial.
        assertEquals(2, info.getVersion());
        assertEquals("USER0001", info.holder.getDn_cn(0));
        assertEquals("1001", info.getHoldSerialNumberStr());
        assertEquals("Test CA", info.issuer.getDn_o());
        assertEquals("1", info.getIssuerSerialNumberStr());
        assertEquals("2.5.4.72", info.attributes[0].attrOID.getValueString());
        assertEquals(12, info.attributes[0].getAttrDataType());
        assertEquals("auditor", info.attributes[0].attrValue.getValueString());
        assertEquals("2.999.3", info.extensions[0].ExtOid.getValueString());
        // The extension comes back with the critical flag set, as it was given.
        assertEquals(1, info.extensions[0].getCritical());
        assertEquals("audit only", info.extensions[0].extvalue.getValueString());
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        assertEquals(30L * 86400000, format.parse(info.validTime.getEndTimeString()).getTime()
                - format.parse(info.validTime.getBeginTimeString()).getTime());
        assertEquals(PkiServer.KEY_REFUSED, jni.pmiSignAttrCert(request, CA, "654321", 30, ac));
    }

    /** The shared PKI's attribute certificates, which name their holder by issuer and serial number only. */
    public void testGetAttrCertInfoOfSharedPki() throws Exception {
        String pem = new String(PkiServerIssuingTest.class.getResourceAsStream("/pki/ac_user1_a.pem").readAllBytes());
        // Strips the PEM armour lines; the MIME decoder skips the line breaks in between.
        byte[] der = Base64.getMimeDecoder().decode(pem.replaceAll("-----[A-Z ]+-----", ""));
        ATTR_CERTINFO info = new ATTR_CERTINFO();
        assertEquals(0, jni.pmiGetAttrCertInfo(new PKI_DATA(der), info));
        // These certificates name the holder by issuer and serial only, so the holder's CN reads
        // as an empty string.
        assertEquals("", info.holder.getDn_cn(0));
        assertEquals("1001", info.getHoldSerialNumberStr());
        assertEquals("Test Root CA", info.issuer.getDn_cn(0));
        assertEquals("manager", info.attributes[0].attrValue.getValueString());
        assertEquals("20261217174142Z", info.validTime.getBeginTimeString());
        // Bytes that are not an attribute certificate give FAILED.
        assertEquals(PkiServer.FAILED, jni.pmiGetAttrCertInfo(new PKI_DATA(text), info));
    }

    /** Signed by the CA, read back by PSIApp.AdvGetPACertInfo with the lists AdvGetAlgoFromPA reads. */
    public void testSignPACertAndReadItBack() throws Exception {
        PA_CERTREQ_INFO request = new PA_CERTREQ_INFO();
        request.nameInfo = name("OrgC", "OrgC PA");
        // The algorithm lists use the tagged form that AdvGetAlgoFromPA reads.
        String algos = "<asymm>RSA</asymm><symm>RC4,3DES</symm><hash>MD5</hash>";
        request.extensions = new EXTENTIONS[] { extension("2.999.1", algos, 0) };
        PKI_DATA pa = new PKI_DATA();
        assertEquals(0, jni.pmiSignPACert(request, CA, PASSWD, 365, pa));
        X509Certificate cert = cert(pa);
        assertTrue(StubPki.trusted(cert));
        assertEquals("CN=OrgC PA,O=OrgC,C=CN", cert.getSubjectX500Principal().getName());
        assertEquals(algos, extensionText(cert, "2.999.1"));
        // Critical flag 0 makes it a non-critical extension.
        assertTrue(cert.getNonCriticalExtensionOIDs().contains("2.999.1"));
        assertEquals(3, cert.getVersion());
        PA_CERTINFO info = new PA_CERTINFO();
        assertEquals(0, new PSIApp().AdvGetPACertInfo(pa, info));
        assertEquals("OrgC", info.nameInfo.getDn_o());
        // The PA info returns the extension text unchanged.
        assertEquals(algos, info.extensions.getValueString());
    }

    /** What psic.PSIJni refuses before calling the server. */
    public void testInputChecks() {
        // One output object serves every call, because each call is refused before anything is
        // written to it.
        PKI_DATA out = new PKI_DATA();
        // An empty key label gives -17011, whether it names the key to check or the issuer.
        assertEquals(-17011, jni.pkiCheckPrivKey("", PASSWD));
        assertEquals(-17011, jni.pkiSignSingleCertEx(new PKI_DATA(text), "", PASSWD, policy("1"), out));
        // An empty request gives -17010, and a CERTREQ_INFO without a name or key size gives
        // -17009.
        assertEquals(-17010, jni.pkiSignRootCert(new PKI_DATA(), CA, PASSWD, policy("1"), out));
        assertEquals(-17009, jni.pkiGenCertRequest(new CERTREQ_INFO(), PASSWD, TRIDES, "x", out));
        // A null request gives -17020, and zero days of validity gives -17019.
        assertEquals(-17020, jni.pmiSignAttrCert(null, CA, PASSWD, 30, out));
        assertEquals(-17019, jni.pmiSignAttrCert(new ATTR_CERTREQ_INFO(), CA, PASSWD, 0, out));
        assertEquals(-17019, jni.pmiSignPACert(new PA_CERTREQ_INFO(), CA, PASSWD, 0, out));
        // A null output object gives -17021.
        assertEquals(-17021, jni.pmiSignPACert(new PA_CERTREQ_INFO(), CA, PASSWD, 30, null));
        assertEquals(-17021, jni.pmiGetAttrCertInfo(new PKI_DATA(text), null));
        // Empty data to split gives -17003.
        assertEquals(-17003, jni.pkiSecureSplitData(new PKI_DATA(), "1", "2", "3", out, out, out));
    }
}
