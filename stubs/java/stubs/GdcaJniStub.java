/*
 * Stand-in, not the real product: the USB key driver gdca_jni behind com.fenvora.FenvoRa.
 * stubs/native/gdca_jni.c hands each native the project calls to the static method of the same
 * name and signature here (less `this`); an exception thrown here comes back there as -1. The key
 * holds the shared PKI of stubs/pki under the labels com.fenvora.PSIApp reads: LAB_USERCERT_SIG
 * (user1_sig), LAB_USERCERT_ENC (user1_enc), CA_CERT and CA_ROOT (ca); its PIN (123456 at start)
 * and the login live in memory. Arguments are read in the order PSIApp passes them, and binary
 * results go back as Base64 text, as PSIApp reads them.
 */
package stubs;

import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.bouncycastle.cert.jcajce.JcaCertStore;
import org.bouncycastle.cms.CMSAbsentContent;
import org.bouncycastle.cms.CMSSignedDataGenerator;

public final class GdcaJniStub {
    /**
     * Error codes besides -1 (bad argument, unknown label or algorithm, undecodable input): wrong
     * PIN, not logged in, no device, a signature, certificate or CRL that does not verify, revoked.
     */
    static final int E_PIN = -2, E_LOGIN = -3, E_DEVICE = -4, E_VERIFY = -5, E_REVOKED = -6;
    private static final Map<String, String> LABELS =
            Map.of("LAB_USERCERT_SIG", "user1_sig", "LAB_USERCERT_ENC", "user1_enc", "CA_CERT", "ca", "CA_ROOT", "ca");
    private static String pin = StubPki.KEY_PASSWORD;
    private static boolean initialized, loggedIn;

    private GdcaJniStub() {
    }

    private static String text(byte[] b, int len) {
        return new String(b, 0, len);
    }

    private static String encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }

    private static byte[] decode(byte[] b64, int len) {
        return Base64.getDecoder().decode(text(b64, len).replaceAll("\\s", ""));
    }

    /** A certificate given as Base64 text. */
    private static X509Certificate cert(byte[] b64, int len) throws Exception {
        return StubPki.cert(decode(b64, len));
    }

    /** The PKI file under a label; an unknown label throws. */
    private static String file(byte[] label, int len) {
        String name = LABELS.get(text(label, len));
        if (name == null)
            throw new IllegalArgumentException("no label " + text(label, len));
        return name;
    }

    private static X509Certificate labelCert(byte[] label, int len) throws Exception {
        return StubPki.cert(file(label, len));
    }

    /** The private key under a user's label; the CA's key is not on the device. */
    private static PrivateKey key(byte[] label, int len) throws Exception {
        String name = file(label, len);
        if (name.equals("ca"))
            throw new IllegalArgumentException("no key under " + text(label, len));
        return StubPki.key(name, StubPki.KEY_PASSWORD);
    }

    private static int put(byte[] data, byte[] out, int[] outLen) {
        System.arraycopy(data, 0, out, 0, data.length);
        outLen[0] = data.length;
        return 0;
    }

    private static int put(String text, byte[] out, int[] outLen) {
        return put(text.getBytes(), out, outLen);
    }

    public static int GDCA_SetDeviceType(int devType) {
        return 0;
    }

    public static int GDCA_Initialize() {
        initialized = true;
        return 0;
    }

    /** Ends the session; the key stays usable, since FenvoRa does not initialize it again. */
    public static int GDCA_Finalize() {
        loggedIn = false;
        return 0;
    }

    public static int GDCA_CheckDevice() {
        return initialized ? 0 : E_DEVICE;
    }

    public static int GDCA_Login(int userType, byte[] pin, int pinLen) {
        loggedIn = text(pin, pinLen).equals(GdcaJniStub.pin);
        return loggedIn ? 0 : E_PIN;
    }

    public static int GDCA_Logout() {
        loggedIn = false;
        return 0;
    }

    public static int GDCA_ChangePin(int userType, byte[] oldPin, int oldPinLen, byte[] newPin, int newPinLen) {
        if (!text(oldPin, oldPinLen).equals(pin))
            return E_PIN;
        pin = text(newPin, newPinLen);
        return 0;
    }

    public static int GDCA_Base64Encode(byte[] in, int inLen, byte[] out, int[] outLen) {
        return put(encode(Arrays.copyOf(in, inLen)), out, outLen);
    }

    public static int GDCA_Base64Decode(byte[] in, int inLen, byte[] out, int[] outLen) {
        return put(decode(in, inLen), out, outLen);
    }

    public static int GDCA_OOpkiBase64Encode(byte[] in, int inLen, byte[] out, int[] outLen) {
        return GDCA_Base64Encode(in, inLen, out, outLen);
    }

    public static int GDCA_OOpkiBase64Decode(byte[] in, int inLen, byte[] out, int[] outLen) {
        return GDCA_Base64Decode(in, inLen, out, outLen);
    }

    /** length random characters (Base64 text, so a 24-character answer is a 3DES key). */
    public static int GDCA_OpkiGenerateRandom(int length, byte[] out, int[] outLen) {
        byte[] random = new byte[length];
        new SecureRandom().nextBytes(random);
        return put(encode(random).substring(0, length), out, outLen);
    }

    /** The DER certificate under a label. */
    public static int GDCA_ReadLabel(byte[] label, int labelLen, int type, byte[] data, int[] dataLen) throws Exception {
        return put(labelCert(label, labelLen).getEncoded(), data, dataLen);
    }

    /** The public key (SubjectPublicKeyInfo) of the certificate under a label. */
    public static int GDCA_GetPubLicKey(byte[] label, int labelLen, int type, byte[] out, int[] outLen) throws Exception {
        return put(encode(labelCert(label, labelLen).getPublicKey().getEncoded()), out, outLen);
    }

    /** A PKCS#7 EnvelopedData of data for a Base64 certificate; SSF33 and unknown ids are refused. */
    public static int GDCA_OpkiSealEnvelope(byte[] cert, int certLen, byte[] data, int dataLen, int alg, byte[] out,
            int[] outLen) throws Exception {
        X509Certificate[] recipient = { cert(cert, certLen) };
        return put(encode(StubPki.seal(recipient, alg, Arrays.copyOf(data, dataLen))), out, outLen);
    }

    public static int GDCA_OOpkiSealEnvelope(byte[] cert, int certLen, byte[] data, int dataLen, byte[] out,
            int[] outLen) throws Exception {
        return GDCA_OpkiSealEnvelope(cert, certLen, data, dataLen, StubPki.ALG_3DES, out, outLen);
    }

    public static int GDCA_SealPkcs7Envelope(byte[] cert, int certLen, int alg, byte[] data, int dataLen, byte[] out,
            int[] outLen) throws Exception {
        return GDCA_OpkiSealEnvelope(cert, certLen, data, dataLen, alg, out, outLen);
    }

    /** Opens a Base64 envelope with the key under a label; needs the login. */
    public static int GDCA_OpkiOpenEnvelope(byte[] label, int labelLen, int keyType, byte[] in, int inLen, byte[] out,
            int[] outLen) throws Exception {
        if (!loggedIn)
            return E_LOGIN;
        return put(StubPki.open(key(label, labelLen), decode(in, inLen)), out, outLen);
    }

    public static int GDCA_OOpkiOpenEnvelope(byte[] label, int labelLen, int keyType, byte[] in, int inLen, byte[] out,
            int[] outLen) throws Exception {
        return GDCA_OpkiOpenEnvelope(label, labelLen, keyType, in, inLen, out, outLen);
    }

    public static int GDCA_OpenPkcs7Envelope(byte[] label, int labelLen, int type, byte[] in, int inLen, byte[] out,
            int[] outLen) throws Exception {
        return GDCA_OpkiOpenEnvelope(label, labelLen, type, in, inLen, out, outLen);
    }

    /**
     * Signs data with the key under a label (needs the login): signType 0 gives a raw RSA
     * signature, any other a PKCS#7 SignedData holding the data and the given certificate.
     */
    public static int GDCA_OpkiSignData(byte[] label, int labelLen, int keyType, byte[] cert, int certLen, byte[] data,
            int dataLen, int hashAlg, int signType, byte[] out, int[] outLen) throws Exception {
        if (!loggedIn)
            return E_LOGIN;
        PrivateKey key = key(label, labelLen);
        byte[] text = Arrays.copyOf(data, dataLen);
        return put(encode(signType == 0 ? StubPki.sign(key, hashAlg, text)
                : StubPki.signPkcs7(cert(cert, certLen), key, hashAlg, text, false)), out, outLen);
    }

    public static int GDCA_OOpkiSignData(byte[] label, int labelLen, int keyType, byte[] cert, int certLen, byte[] data,
            int dataLen, byte[] out, int[] outLen) throws Exception {
        return GDCA_OpkiSignData(label, labelLen, keyType, cert, certLen, data, dataLen, StubPki.ALG_SHA1, 0, out, outLen);
    }

    public static int GDCA_Pkcs7Sign(byte[] label, int labelLen, int type, byte[] cert, int certLen, byte[] data,
            int dataLen, byte[] out, int[] outLen) throws Exception {
        return GDCA_OpkiSignData(label, labelLen, type, cert, certLen, data, dataLen, StubPki.ALG_SHA1, 1, out, outLen);
    }

    /** The text a Base64 PKCS#7 SignedData holds, or null unless the certificate's owner signed it. */
    private static byte[] signedText(byte[] cert, int certLen, byte[] signature, int signatureLen) throws Exception {
        byte[] signed = decode(signature, signatureLen);
        return cert(cert, certLen).equals(StubPki.verifyPkcs7(signed, null)) ? StubPki.signedContent(signed) : null;
    }

    /** Checks a signature made by GDCA_OpkiSignData; a PKCS#7 one needs no data, but given data must match. */
    public static int GDCA_OpkiVerifyData(byte[] cert, int certLen, byte[] data, int dataLen, byte[] signature,
            int signatureLen, int hashAlg, int signType) throws Exception {
        byte[] text = Arrays.copyOf(data, dataLen);
        if (signType == 0)
            return StubPki.verify(cert(cert, certLen), hashAlg, text, decode(signature, signatureLen)) ? 0 : E_VERIFY;
        byte[] signed = signedText(cert, certLen, signature, signatureLen);
        return signed != null && (dataLen == 0 || Arrays.equals(text, signed)) ? 0 : E_VERIFY;
    }

    public static int GDCA_OOpkiVerifyData(byte[] cert, int certLen, byte[] data, int dataLen, byte[] signature,
            int signatureLen) throws Exception {
        return GDCA_OpkiVerifyData(cert, certLen, data, dataLen, signature, signatureLen, StubPki.ALG_SHA1, 0);
    }

    /** Verifies a Base64 PKCS#7 SignedData against the certificate and hands back the text it holds. */
    public static int GDCA_Pkcs7Verify(byte[] cert, int certLen, byte[] signature, int signatureLen, byte[] out,
            int[] outLen) throws Exception {
        byte[] signed = signedText(cert, certLen, signature, signatureLen);
        return signed == null ? E_VERIFY : put(signed, out, outLen);
    }

    public static int GDCA_VerifyCert(byte[] cert, int certLen, byte[] caCert, int caCertLen) throws Exception {
        X509Certificate user = StubPki.cert(Arrays.copyOf(cert, certLen));
        X509Certificate ca = StubPki.cert(Arrays.copyOf(caCert, caCertLen));
        return StubPki.issuedBy(user, ca) ? 0 : E_VERIFY;
    }

    public static int GDCA_VerifyCrl(byte[] crl, int crlLen, byte[] caCert, int caCertLen) throws Exception {
        X509CRL list = StubPki.crl(Arrays.copyOf(crl, crlLen));
        X509Certificate ca = StubPki.cert(Arrays.copyOf(caCert, caCertLen));
        try {
            list.verify(ca.getPublicKey());
            return 0;
        } catch (GeneralSecurityException e) {
            return E_VERIFY;
        }
    }

    public static int GDCA_CheckCertByCrl(byte[] cert, int certLen, byte[] crl, int crlLen) throws Exception {
        X509Certificate user = StubPki.cert(Arrays.copyOf(cert, certLen));
        return StubPki.crl(Arrays.copyOf(crl, crlLen)).isRevoked(user) ? E_REVOKED : 0;
    }

    /**
     * A certificate's fields in their X.509 order: 1 version, 2 serial number (hex), 3 signature
     * algorithm, 4 issuer, 5 and 6 start and end of validity, 7 subject, 8 public key (Base64),
     * 9 the extensions' OIDs.
     */
    private static String info(X509Certificate cert, int infoType) {
        switch (infoType) {
            case 1: return String.valueOf(cert.getVersion());
            case 2: return cert.getSerialNumber().toString(16);
            case 3: return cert.getSigAlgName();
            case 4: return cert.getIssuerX500Principal().toString();
            case 5: return cert.getNotBefore().toInstant().toString();
            case 6: return cert.getNotAfter().toInstant().toString();
            case 7: return cert.getSubjectX500Principal().toString();
            case 8: return encode(cert.getPublicKey().getEncoded());
            case 9:
                TreeSet<String> oids = new TreeSet<>(cert.getCriticalExtensionOIDs());
                oids.addAll(cert.getNonCriticalExtensionOIDs());
                return String.join(",", oids);
            default: throw new IllegalArgumentException("info type " + infoType);
        }
    }

    /** A field of a DER certificate (see info). */
    public static int GDCA_GetCertificateInfo(byte[] cert, int certLen, int infoType, byte[] out, int[] outLen)
            throws Exception {
        return put(info(StubPki.cert(Arrays.copyOf(cert, certLen)), infoType), out, outLen);
    }

    /** A field of a Base64 certificate (see info). */
    public static int GDCA_OOpkiAnalyzeCert(byte[] cert, int certLen, int infoType, byte[] out, int[] outLen)
            throws Exception {
        return put(info(cert(cert, certLen), infoType), out, outLen);
    }

    /** The signing and the encryption certificate (Base64) together, as a PKCS#7 certificate list. */
    public static int GDCA_OOpkiGenCert(byte[] signCert, int signCertLen, byte[] encCert, int encCertLen, byte[] out,
            int[] outLen) throws Exception {
        CMSSignedDataGenerator gen = new CMSSignedDataGenerator();
        gen.addCertificates(new JcaCertStore(List.of(cert(signCert, signCertLen), cert(encCert, encCertLen))));
        return put(encode(gen.generate(new CMSAbsentContent()).getEncoded()), out, outLen);
    }

    public static int GDCA_OpkiHashData(int hashAlg, byte[] in, int inLen, byte[] out, int[] outLen) throws Exception {
        return put(encode(StubPki.hash(hashAlg, Arrays.copyOf(in, inLen))), out, outLen);
    }

    /** op 1 encrypts data to Base64 text, op 0 decrypts such text; the key is the bytes given. */
    public static int GDCA_OpkiSymmCryptData(int op, int alg, byte[] key, int keyLen, byte[] data, int dataLen,
            byte[] out, int[] outLen) throws Exception {
        byte[] symmKey = Arrays.copyOf(key, keyLen);
        if (op == 1)
            return put(encode(StubPki.symm(true, alg, symmKey, null, Arrays.copyOf(data, dataLen))), out, outLen);
        if (op == 0)
            return put(StubPki.symm(false, alg, symmKey, null, decode(data, dataLen)), out, outLen);
        throw new IllegalArgumentException("operation " + op);
    }

    public static int GDCA_OOpkiPbkEncrypt(byte[] password, int passwordLen, byte[] data, int dataLen, byte[] out,
            int[] outLen) throws Exception {
        return put(encode(StubPki.pbe(true, text(password, passwordLen), Arrays.copyOf(data, dataLen))), out, outLen);
    }

    public static int GDCA_OOpkiPbkDecrypt(byte[] password, int passwordLen, byte[] data, int dataLen, byte[] out,
            int[] outLen) throws Exception {
        return put(StubPki.pbe(false, text(password, passwordLen), decode(data, dataLen)), out, outLen);
    }
}
