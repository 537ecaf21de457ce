package test;

import com.fenvora.PSIApp;

/**
 * Runs the USB key through com.fenvora.PSIApp: login, the certificates and their check, an
 * envelope sealed and opened, a signature made and verified, a hash, then the end of the session.
 * Each step prints OK, or Error with the status, and the run stops at the first error.
 */
public class TestUsbKey {

    private static PSIApp psij = new PSIApp();
    private static String passwd = "123456";

    private static boolean report(String name, boolean ok) {
        System.out.println(ok ? name + " OK" : name + " Error:" + psij.GetCurStatus());
        return ok;
    }

    public static void main(String[] argv) {
        byte[] inData = "USB key test data".getBytes();

        if (!report("AdvGDCA_Login", psij.AdvGDCA_Login(1) == 0))
            return;
        String encCert = psij.AdvGetCert(1);
        String signCert = psij.AdvGetCert(2);
        if (!report("AdvGetCert", encCert.length() > 0 && signCert.length() > 0))
            return;
        if (!report("AdvCheckCert", psij.AdvCheckCert(signCert)))
            return;
        System.out.println("Subject:" + psij.AdvGetCertInfo(signCert, 7));

        String envelope = psij.AdvSealEnvelope(encCert, 0x6603, inData);
        if (!report("AdvSealEnvelope", envelope.length() > 0))
            return;
        byte[] opened = psij.AdvOpenEnvelope(passwd, envelope);
        if (!report("AdvOpenEnvelope", new String(opened).equals(new String(inData))))
            return;

        String signature = psij.AdvSignData(passwd, inData, 0x8004, 0);
        if (!report("AdvSignData", signature.length() > 0))
            return;
        if (!report("AdvVerifySign", psij.AdvVerifySign(signCert, inData, signature, 0x8004, 0)))
            return;

        String hash = psij.AdvHashData(0x8004, inData);
        if (!report("AdvHashData", hash.length() > 0))
            return;
        System.out.println("SHA-1:" + hash);

        report("AdvPsiEnd", psij.AdvPsiEnd() == 0);
    }
}
