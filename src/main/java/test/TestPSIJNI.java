package test;

import jalmenix.PSIJNI;
import psi.PKI_DATA;

/**
 * Runs each call of jalmenix.PSIJNI once, on the back end that the argument names: 0 for the PSI
 * library, 1 for the PKI server. A failing call has already reported itself and released the back
 * end, so the run stops there.
 */
public class TestPSIJNI {

    private static String passwd = "123456";

    public static void main(String[] argv) {
        PSIJNI psi = new PSIJNI(Integer.parseInt(argv[0]));
        if (psi.pkiInit() != 0) return;
        int handle = psi.getHandle();
        if (handle < 0) return;

        PKI_DATA text = new PKI_DATA("PSIJNI test data");
        PKI_DATA b64 = new PKI_DATA();
        PKI_DATA decoded = new PKI_DATA();
        if (psi.pkiBase64Encode(handle, text, b64) != 0) return;
        if (psi.pkiBase64Decode(handle, b64, decoded) != 0) return;
        System.out.println("Base64: " + b64.getValueString() + " -> " + decoded.getValueString());

        // Type 1 reads the certificates as Base64 text, type 0 as DER bytes (label type 1).
        PKI_DATA signCert = new PKI_DATA();
        PKI_DATA encCert = new PKI_DATA();
        if (psi.pkiReadLabel(handle, "sign_cert", 1, signCert) != 0) return;
        if (psi.pkiReadLabel(handle, "enc_cert", 1, encCert) != 0) return;
        System.out.println("pkiReadLabel OK: " + signCert.getSize() + " and " + encCert.getSize() + " bytes");

        if (psi.pkiCheckCert(handle, signCert, new PKI_DATA(), new PKI_DATA(), new PKI_DATA()) != 0) return;
        System.out.println("pkiCheckCert OK");

        PKI_DATA sign = new PKI_DATA();
        if (psi.pkiSignData(handle, "sign_cert", passwd, text, sign) != 0) return;
        if (psi.pkiVerifyData(handle, signCert, text, sign) != 0) return;
        System.out.println("pkiSignData and pkiVerifyData OK: " + sign.getSize() + " bytes");

        PKI_DATA envelope = new PKI_DATA();
        PKI_DATA opened = new PKI_DATA();
        if (psi.pkiSealEnvelope(handle, encCert, 0x6603, text, envelope) != 0) return;
        if (psi.pkiOpenEnvelope(handle, "enc_cert", passwd, envelope, opened) != 0) return;
        System.out.println("pkiSealEnvelope and pkiOpenEnvelope OK: " + opened.getValueString());

        PKI_DATA random = new PKI_DATA();
        if (psi.pkiGenerateRandom(handle, 16, random) != 0) return;
        System.out.println("pkiGenerateRandom OK: " + random.getSize() + " bytes");

        if (psi.destroyHandle(handle) != 0) return;
        if (psi.pkiEnd() != 0) return;
        System.out.println("destroyHandle and pkiEnd OK");
    }
}
