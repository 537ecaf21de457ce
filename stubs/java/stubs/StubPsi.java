/*
 * Stand-in for the PSI library /usr/lib/jnipsi.so, not the real product: stubs/native/jnipsi.c
 * hands each native of psi.PSIJni that jalmenix.PSIJNI calls to the static method of the same
 * name here, which does the work on the shared PKI (StubPki) and fills the caller's PKI_DATA.
 * The labels sign_cert and enc_cert name user1's signing and encryption certificate and key.
 * Every call returns 0 on success, ERR_HANDLE when the library is not initialized or the handle
 * is not open, and ERR when the work fails.
 */
package stubs;

import java.io.ByteArrayInputStream;
import java.security.SecureRandom;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.Set;

import psi.PKI_DATA;

public final class StubPsi {
    public static final int ERR_HANDLE = -1, ERR = -2;

    private static boolean initialized;
    private static final Set<Integer> handles = new HashSet<>();
    private static int lastHandle;

    private StubPsi() {
    }

    /** The work of one call; an exception is its failure. */
    private interface Work {
        void run() throws Exception;
    }

    private static synchronized int call(int psiHandle, Work work) {
        if (!handles.contains(psiHandle))
            return ERR_HANDLE;
        try {
            work.run();
            return 0;
        } catch (Exception e) {
            return ERR;
        }
    }

    /** The bytes of data that its size counts. */
    private static byte[] in(PKI_DATA data) {
        return Arrays.copyOf(data.getValue(), Math.min(data.getSize(), data.getValue().length));
    }

    private static String name(String label) {
        if (label.equalsIgnoreCase("sign_cert"))
            return "user1_sig";
        if (label.equalsIgnoreCase("enc_cert"))
            return "user1_enc";
        throw new IllegalArgumentException("label " + label);
    }

    public static synchronized int pkiInit() {
        initialized = true;
        return 0;
    }

    public static synchronized int pkiEnd() {
        if (!initialized)
            return ERR_HANDLE;
        initialized = false;
        handles.clear();
        return 0;
    }

    public static synchronized int getHandle() {
        if (!initialized)
            return ERR_HANDLE;
        handles.add(++lastHandle);
        return lastHandle;
    }

    public static synchronized int destroyHandle(int psiHandle) {
        return handles.remove(psiHandle) ? 0 : ERR_HANDLE;
    }

    /** A PKCS#7 envelope of data in 3DES for the certCnt DER certificates that cert holds one after another. */
    public static int pkiSealEnvelope(int psiHandle, PKI_DATA cert, int certCnt, PKI_DATA data, PKI_DATA envelope) {
        return call(psiHandle, () -> {
            ByteArrayInputStream certs = new ByteArrayInputStream(in(cert));
            X509Certificate[] recipients = new X509Certificate[certCnt];
            for (int i = 0; i < certCnt; i++)
                recipients[i] = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(certs);
            envelope.setByteValue(StubPki.seal(recipients, StubPki.ALG_3DES, in(data)));
        });
    }

    public static int pkiOpenEnvelope(int psiHandle, String keyLabel, String passwd, PKI_DATA envelope, PKI_DATA data) {
        return call(psiHandle, () -> data.setByteValue(StubPki.open(StubPki.key(name(keyLabel), passwd), in(envelope))));
    }

    /** A raw SHA-1 RSA signature of data with the label's key. */
    public static int pkiSignData(int psiHandle, String keyLabel, String passwd, PKI_DATA data, PKI_DATA sig) {
        return call(psiHandle, () -> sig.setByteValue(
                StubPki.sign(StubPki.key(name(keyLabel), passwd), StubPki.ALG_SHA1, in(data))));
    }

    public static int pkiVerifyData(int psiHandle, PKI_DATA data, PKI_DATA sig, PKI_DATA cert) {
        return call(psiHandle, () -> {
            if (!StubPki.verify(StubPki.cert(in(cert)), StubPki.ALG_SHA1, in(data), in(sig)))
                throw new SignatureException("signature does not verify");
        });
    }

    public static int pkiGenerateRandom(int psiHandle, int len, PKI_DATA random) {
        return call(psiHandle, () -> {
            byte[] bytes = new byte[len];
            new SecureRandom().nextBytes(bytes);
            random.setByteValue(bytes);
        });
    }

    public static int pkiBase64Encode(int psiHandle, PKI_DATA data, PKI_DATA result) {
        return call(psiHandle, () -> result.setValueString(Base64.getEncoder().encodeToString(in(data))));
    }

    public static int pkiBase64Decode(int psiHandle, PKI_DATA data, PKI_DATA result) {
        return call(psiHandle, () -> result.setByteValue(Base64.getDecoder().decode(in(data))));
    }

    /**
     * Checks cert against root (the shared PKI's CA when root is empty) and its validity period,
     * and, when crl is not empty, that crl is root's and does not revoke cert. cessId is not read.
     */
    public static int pkiCheckCert(int psiHandle, PKI_DATA cert, PKI_DATA root, PKI_DATA crl, PKI_DATA cessId) {
        return call(psiHandle, () -> {
            X509Certificate c = StubPki.cert(in(cert));
            X509Certificate ca = (root.getSize() == 0) ? StubPki.cert("ca") : StubPki.cert(in(root));
            if (!StubPki.issuedBy(c, ca))
                throw new CertificateException("not issued by root");
            if (crl.getSize() > 0) {
                X509CRL list = StubPki.crl(in(crl));
                list.verify(ca.getPublicKey());
                if (list.isRevoked(c))
                    throw new CertificateException("revoked");
            }
        });
    }

    /** Type opt 1 reads the label's certificate, DER-encoded (psic.PSIApp reads certificates with 1). */
    public static int pkiReadLabel(int psiHandle, String filePath, int opt, PKI_DATA input) {
        return call(psiHandle, () -> {
            if (opt != 1)
                throw new IllegalArgumentException("label type " + opt);
            input.setByteValue(StubPki.cert(name(filePath)).getEncoded());
        });
    }
}
