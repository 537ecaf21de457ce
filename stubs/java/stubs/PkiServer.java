/*
 * Stand-in, not product code: the PKI server that psic.PSIJni reaches through the CORBA naming
 * service as Wellhope.Context/PKIServer.Object. A servant of the project's own skeleton psic.PSIPOA
 * that does the work with JCA and BouncyCastle on the shared PKI in stubs/pki (see StubPki).
 *
 * Labels: <KeyLabel>_SIG and <KeyLabel>_ENC (KeyLabel from the settings) hold user1's signing and
 * encryption certificate and key, password 123456. psic.PSIApp passes the bare KeyLabel: a label
 * that is not held is read as that label plus _SIG when signing and _ENC when opening envelopes.
 * Certificates are trusted when the CA issued them and neither its CRL nor an uploaded one revokes
 * them. Serial numbers travel as hex text, times as yyyyMMddHHmmssZ (UTC) in 20-byte fields.
 * Time stamps are RFC 3161 tokens signed with the CA key, under a TSA certificate for that key.
 */
package stubs;

import java.math.BigInteger;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.cert.X509CRL;
import java.security.cert.X509CRLEntry;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.security.auth.x500.X500Principal;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1String;
import org.bouncycastle.asn1.oiw.OIWObjectIdentifiers;
import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x500.style.IETFUtils;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.ExtendedKeyUsage;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.KeyPurposeId;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509ExtensionUtils;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoGeneratorBuilder;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;
import org.bouncycastle.tsp.TSPAlgorithms;
import org.bouncycastle.tsp.TimeStampRequestGenerator;
import org.bouncycastle.tsp.TimeStampToken;
import org.bouncycastle.tsp.TimeStampTokenGenerator;
import org.bouncycastle.util.encoders.Hex;

import psic.NAME_INFO;
import psic.PSIPOA;
import psic.PSIPackage.PSI_ATTR_CERTINFOHolder;
import psic.PSIPackage.PSI_ATTR_CERTREQ_INFO;
import psic.PSIPackage.PSI_CERTREQ_INFO;
import psic.PSIPackage.PSI_CERT_POLICY;
import psic.PSIPackage.PSI_CRL_LIST;
import psic.PSIPackage.PSI_NAME_INFO;
import psic.PSIPackage.PSI_PA_CERTINFO;
import psic.PSIPackage.PSI_PA_CERTINFOHolder;
import psic.PSIPackage.PSI_PA_CERTREQ_INFO;
import psic.PSIPackage.PSI_PKI_CRLINFO;
import psic.PSIPackage.PSI_PKI_CRLINFOHolder;
import psic.PSIPackage.PSI_PKI_DATA;
import psic.PSIPackage.PSI_PKI_DATAHolder;
import psic.PSIPackage.PSI_TIME_PERIOD;

public class PkiServer extends PSIPOA {
    /** Result codes: input not understood or the crypto failed; certificate not trusted; signature,
     *  envelope or stamp does not verify; no such key label or a wrong password; not served yet. */
    public static final int FAILED = -20001, UNTRUSTED = -20002, BAD_SIGNATURE = -20003, KEY_REFUSED = -20004,
            NOT_SERVED = -20099;

    /** What a label holds: a certificate, and a private key with the password that guards it. */
    static final class Label {
        X509Certificate cert;
        PrivateKey key;
        String password;

        Label(String name) throws Exception {
            cert = StubPki.cert(name);
            key = StubPki.key(name, StubPki.KEY_PASSWORD);
            password = StubPki.KEY_PASSWORD;
        }
    }

    /** A refusal with its result code. */
    static final class Refused extends Exception {
        final int code;

        Refused(int code) {
            this.code = code;
        }
    }

    interface Job {
        byte[] run() throws Exception;
    }

    interface Check {
        boolean run() throws Exception;
    }

    /** The labels and the CRLs uploaded with psi_pkiUpdateCRLData: the server's whole state. */
    final Map<String, Label> labels = new ConcurrentHashMap<>();
    final List<X509CRL> crls = new CopyOnWriteArrayList<>();
    private final X509CertificateHolder tsaCert;
    private final TimeStampTokenGenerator stamper;
    private final SecureRandom random = new SecureRandom();
    private long stampSerial;

    public PkiServer(String keyLabel) throws Exception {
        labels.put(keyLabel + "_SIG", new Label("user1_sig"));
        labels.put(keyLabel + "_ENC", new Label("user1_enc"));
        X509Certificate ca = StubPki.cert("ca");
        PrivateKey caKey = StubPki.key("ca", StubPki.KEY_PASSWORD);
        // fixed fields, so every start issues the same TSA certificate and old stamps still verify
        tsaCert = new JcaX509v3CertificateBuilder(ca, BigInteger.valueOf(0x3001), ca.getNotBefore(), ca.getNotAfter(),
                new X500Principal("C=CN,O=Test CA,CN=Test TSA"), ca.getPublicKey())
                .addExtension(Extension.extendedKeyUsage, true, new ExtendedKeyUsage(KeyPurposeId.id_kp_timeStamping))
                .build(new JcaContentSignerBuilder("SHA256withRSA").build(caKey));
        stamper = new TimeStampTokenGenerator(
                new JcaSimpleSignerInfoGeneratorBuilder().build("SHA256withRSA", caKey, tsaCert),
                new JcaDigestCalculatorProviderBuilder().build()
                        .get(new AlgorithmIdentifier(OIWObjectIdentifiers.idSHA1)),
                new ASN1ObjectIdentifier("2.999.2"));
    }

    // ---- helpers

    private static PSI_PKI_DATA data(byte[] value) {
        return new PSI_PKI_DATA(value.length, value);
    }

    /** Runs job into out: 0, or the refusal's code, FAILED on any other error (out then empty). */
    static int serve(PSI_PKI_DATAHolder out, Job job) {
        try {
            out.value = data(job.run());
            return 0;
        } catch (Exception e) {
            out.value = data(new byte[0]);
            return (e instanceof Refused) ? ((Refused) e).code : FAILED;
        }
    }

    /** 0 when check holds, failure when not, FAILED when it throws. */
    static int check(int failure, Check check) {
        try {
            return check.run() ? 0 : failure;
        } catch (Exception e) {
            return (e instanceof Refused) ? ((Refused) e).code : FAILED;
        }
    }

    static int notServed(PSI_PKI_DATAHolder... outs) {
        for (PSI_PKI_DATAHolder out : outs)
            out.value = data(new byte[0]);
        return NOT_SERVED;
    }

    /** The label, or else the label with suffix (_SIG, _ENC) added, as psic.PSIApp passes KeyLabel bare. */
    Label label(String name, String suffix) throws Refused {
        Label label = labels.containsKey(name) ? labels.get(name) : labels.get(name + suffix);
        if (label == null)
            throw new Refused(KEY_REFUSED);
        return label;
    }

    PrivateKey key(String name, String suffix, String password) throws Refused {
        Label label = label(name, suffix);
        if (label.key == null || !label.password.equals(password))
            throw new Refused(KEY_REFUSED);
        return label.key;
    }

    /** Issued by the CA, valid, and revoked neither by the CA's CRL nor by an uploaded one. */
    boolean trusted(X509Certificate cert) {
        for (X509CRL crl : crls)
            if (crl.isRevoked(cert))
                return false;
        return StubPki.trusted(cert);
    }

    static String time(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    static byte[] time20(Date date) {
        return Arrays.copyOf(date == null ? new byte[0] : time(date).getBytes(), 20);
    }

    static String serial(BigInteger serial) {
        return serial.toString(16).toUpperCase();
    }

    private static String rdn(X500Name name, ASN1ObjectIdentifier type, int index) {
        RDN[] rdns = name.getRDNs(type);
        return index < rdns.length ? IETFUtils.valueToString(rdns[index].getFirst().getValue()) : "";
    }

    /** A name as the fixed-width PSI_NAME_INFO fields (up to three common names). */
    static PSI_NAME_INFO nameInfo(X500Principal principal) {
        X500Name name = X500Name.getInstance(principal.getEncoded());
        NAME_INFO info = new NAME_INFO();
        info.setDn_c(rdn(name, BCStyle.C, 0));
        info.setDn_s(rdn(name, BCStyle.ST, 0));
        info.setDn_l(rdn(name, BCStyle.L, 0));
        info.setDn_o(rdn(name, BCStyle.O, 0));
        info.setDn_ou(rdn(name, BCStyle.OU, 0));
        for (int i = 0; i < 3; i++)
            info.setDn_cn(i, rdn(name, BCStyle.CN, i));
        return new PSI_NAME_INFO(info.getDn_cArr(), info.getDn_sArr(), info.getDn_lArr(), info.getDn_oArr(),
                info.getDn_ouArr(), info.getDn_cnArr());
    }

    private static String dn(X500Principal principal) {
        X500Name name = X500Name.getInstance(principal.getEncoded());
        return "<dn_c>" + rdn(name, BCStyle.C, 0) + "</dn_c><dn_o>" + rdn(name, BCStyle.O, 0) + "</dn_o><dn_ou>"
                + rdn(name, BCStyle.OU, 0) + "</dn_ou><dn_cn>" + rdn(name, BCStyle.CN, 0) + "</dn_cn><dn_e>"
                + rdn(name, BCStyle.EmailAddress, 0) + "</dn_e><dn_st>" + rdn(name, BCStyle.ST, 0) + "</dn_st>";
    }

    private static final String[] KEY_USAGES = { "digitalSignature", "nonRepudiation", "keyEncipherment",
            "dataEncipherment", "keyAgreement", "keyCertSign", "cRLSign", "encipherOnly", "decipherOnly" };

    /** The <certinfo> text psic.PSIApp.AdvGetCertInfo documents. */
    static String certInfo(X509Certificate cert) throws Exception {
        StringBuilder s = new StringBuilder("<certinfo><vno>" + cert.getVersion() + "</vno><sn>"
                + serial(cert.getSerialNumber()) + "</sn><subject>" + dn(cert.getSubjectX500Principal())
                + "</subject><issuer>" + dn(cert.getIssuerX500Principal()) + "</issuer><notbefore>"
                + time(cert.getNotBefore()) + "</notbefore><notafter>" + time(cert.getNotAfter())
                + "</notafter><keyprop><algo>"
                + SubjectPublicKeyInfo.getInstance(cert.getPublicKey().getEncoded()).getAlgorithm().getAlgorithm()
                + "</algo><hlen>" + ((RSAPublicKey) cert.getPublicKey()).getModulus().bitLength()
                + "</hlen></keyprop><extpro>");
        X509CertificateHolder holder = new X509CertificateHolder(cert.getEncoded());
        List<Extension> privates = new ArrayList<>();
        int i = 0;
        for (Object oid : holder.getExtensionOIDs()) {
            Extension ext = holder.getExtension((ASN1ObjectIdentifier) oid);
            s.append("<extpro_of_cert:" + i + "><id>" + oid + "</id><inuse>" + (ext.isCritical() ? 1 : 0)
                    + "</inuse></extpro_of_cert:" + i++ + ">");
            if (!oid.toString().startsWith("2.5.29."))
                privates.add(ext);
        }
        s.append("</extpro><authority>");
        boolean[] usages = cert.getKeyUsage();
        Extension usage = holder.getExtension(Extension.keyUsage);
        for (int u = 0, n = 0; usages != null && u < usages.length && u < KEY_USAGES.length; u++)
            if (usages[u])
                s.append("<authority_of_cert:" + n + "><value>" + KEY_USAGES[u] + "</value><inuse>"
                        + (usage.isCritical() ? 1 : 0) + "</inuse></authority_of_cert:" + n++ + ">");
        s.append("</authority><PrivateExtension>");
        i = 0;
        for (Extension ext : privates) {
            ASN1Primitive value = JcaX509ExtensionUtils.parseExtensionValue(ext.getExtnValue().getEncoded());
            s.append("<pExt_of_cert:" + i + "><pdoi>"
                    + (value instanceof ASN1String ? ((ASN1String) value).getString()
                            : Hex.toHexString(value.getEncoded()))
                    + "</pdoi><pdoi_of_cert:0><pdoi_oid>" + ext.getExtnId()
                    + "</pdoi_oid></pdoi_of_cert:0></pExt_of_cert:" + i++ + ">");
        }
        return s.append("</PrivateExtension></certinfo>").toString();
    }

    private static X509Certificate[] certs(PSI_PKI_DATA[] certs, int count) throws Exception {
        if (count != certs.length)
            throw new Refused(FAILED);
        X509Certificate[] out = new X509Certificate[count];
        for (int i = 0; i < count; i++)
            out[i] = StubPki.cert(certs[i].value);
        return out;
    }

    private static PSI_CRL_LIST crlEntry(X509CRLEntry entry) {
        return new PSI_CRL_LIST(serial(entry.getSerialNumber()).getBytes(), time20(entry.getRevocationDate()),
                (byte) (entry.getRevocationReason() == null ? 0 : entry.getRevocationReason().ordinal()),
                new PSI_CRL_LIST[0]);
    }

    // ---- operations psic.PSIApp reaches

    public int psi_pkiInit() {
        return 0;
    }

    public int psi_pkiEnd() {
        return 0;
    }

    public int psi_pkiCheckCert(PSI_PKI_DATA i_inCert, PSI_PKI_DATA i_trustCert, PSI_PKI_DATA i_certsChain,
            PSI_PKI_DATA i_crl) {
        return check(UNTRUSTED, () -> trusted(StubPki.cert(i_inCert.value)));
    }

    public int psi_pkiSealEnvelope(PSI_PKI_DATA i_encCert, int i_symmAlgo, PSI_PKI_DATA i_inData,
            PSI_PKI_DATAHolder o_outData) {
        return serve(o_outData, () -> StubPki.seal(new X509Certificate[] { StubPki.cert(i_encCert.value) },
                i_symmAlgo, i_inData.value));
    }

    public int psi_pkiSealEnvelopeEx(PSI_PKI_DATA[] i_encCerts, int i_encCertscount, int i_symmAlgo,
            PSI_PKI_DATA i_inData, PSI_PKI_DATAHolder o_outData) {
        return serve(o_outData, () -> StubPki.seal(certs(i_encCerts, i_encCertscount), i_symmAlgo, i_inData.value));
    }

    public int psi_pkiOpenEnvelope(String i_decKeyLabel, String i_passwd, PSI_PKI_DATA i_inData,
            PSI_PKI_DATAHolder o_outData) {
        return serve(o_outData, () -> StubPki.open(key(i_decKeyLabel, "_ENC", i_passwd), i_inData.value));
    }

    /** A PKCS#7 SignedData holding the text, by the label's signing key. */
    public int psi_pkiSignData(String i_keyLabel, String i_keyPasswd, int i_algoType, PSI_PKI_DATA i_inData,
            PSI_PKI_DATAHolder o_outData) {
        return serve(o_outData, () -> {
            PrivateKey key = key(i_keyLabel, "_SIG", i_keyPasswd);
            return StubPki.signPkcs7(label(i_keyLabel, "_SIG").cert, key, i_algoType, i_inData.value, false);
        });
    }

    /** Verifies a SignedData from psi_pkiSignData: it must verify and be signed by i_checkCert. */
    public int psi_pkiVerifyData(PSI_PKI_DATA i_checkCert, PSI_PKI_DATA i_signature) {
        return check(BAD_SIGNATURE,
                () -> StubPki.cert(i_checkCert.value).equals(StubPki.verifyPkcs7(i_signature.value, null)));
    }

    /** A raw RSA signature of the text, by the label's signing key. */
    public int psi_pkiGetSignature(String i_keyLabel, String i_keyPasswd, int i_algoType, PSI_PKI_DATA i_inData,
            PSI_PKI_DATAHolder o_outData) {
        return serve(o_outData, () -> StubPki.sign(key(i_keyLabel, "_SIG", i_keyPasswd), i_algoType, i_inData.value));
    }

    public int psi_pkiVerifySignature(int i_algoType, PSI_PKI_DATA i_checkCert, PSI_PKI_DATA i_clearText,
            PSI_PKI_DATA i_signature) {
        return check(BAD_SIGNATURE,
                () -> StubPki.verify(StubPki.cert(i_checkCert.value), i_algoType, i_clearText.value,
                        i_signature.value));
    }

    public int psi_pkiGetCertInfo(PSI_PKI_DATA i_inCert, PSI_PKI_DATAHolder o_xmlCert) {
        return serve(o_xmlCert, () -> certInfo(StubPki.cert(i_inCert.value)).getBytes("UTF-8"));
    }

    /** Takes a CRL the CA signed; the certificates it revokes are no longer trusted. */
    public int psi_pkiUpdateCRLData(PSI_PKI_DATA i_inCRL) {
        return check(BAD_SIGNATURE, () -> {
            X509CRL crl = StubPki.crl(i_inCRL.value);
            crl.verify(StubPki.cert("ca").getPublicKey());
            return crls.add(crl);
        });
    }

    /** The issuer, this and next update, and the revoked entries: the first in certList, the rest
     *  in its next array, as psic.DataConvert reads them. */
    public int psi_pkiGetCRLInfo(PSI_PKI_DATA i_inCRL, PSI_PKI_CRLINFOHolder o_crlInfo) {
        PSI_CRL_LIST none = new PSI_CRL_LIST(new byte[0], time20(null), (byte) 0, new PSI_CRL_LIST[0]);
        o_crlInfo.value = new PSI_PKI_CRLINFO(nameInfo(new X500Principal("")),
                new PSI_TIME_PERIOD(time20(null), time20(null)), none);
        return check(FAILED, () -> {
            X509CRL crl = StubPki.crl(i_inCRL.value);
            List<PSI_CRL_LIST> entries = new ArrayList<>();
            if (crl.getRevokedCertificates() != null)
                for (X509CRLEntry entry : crl.getRevokedCertificates())
                    entries.add(crlEntry(entry));
            PSI_CRL_LIST head = entries.isEmpty() ? none : entries.remove(0);
            head.next = entries.toArray(new PSI_CRL_LIST[0]);
            o_crlInfo.value = new PSI_PKI_CRLINFO(nameInfo(crl.getIssuerX500Principal()),
                    new PSI_TIME_PERIOD(time20(crl.getThisUpdate()), time20(crl.getNextUpdate())), head);
            return true;
        });
    }

    public int psi_pkiHashData(int i_hashAlgo, PSI_PKI_DATA i_inData, PSI_PKI_DATAHolder o_outData) {
        return serve(o_outData, () -> StubPki.hash(i_hashAlgo, i_inData.value));
    }

    public int psi_pkiGenerateRandom(int i_length, PSI_PKI_DATAHolder o_outData) {
        return serve(o_outData, () -> {
            byte[] out = new byte[i_length];
            random.nextBytes(out);
            return out;
        });
    }

    public int psi_pkiBase64Encode(PSI_PKI_DATA i_inData, PSI_PKI_DATAHolder o_outData) {
        return serve(o_outData, () -> Base64.getEncoder().encode(i_inData.value));
    }

    public int psi_pkiBase64Decode(PSI_PKI_DATA i_inData, PSI_PKI_DATAHolder o_outData) {
        return serve(o_outData, () -> Base64.getMimeDecoder().decode(i_inData.value));
    }

    /** Type 1 reads the label's certificate (DER). */
    public int psi_pkiReadLabel(String label, int type, PSI_PKI_DATAHolder o_outData) {
        return serve(o_outData, () -> {
            X509Certificate cert = labels.containsKey(label) ? labels.get(label).cert : null;
            if (type != 1 || cert == null)
                throw new Refused(KEY_REFUSED);
            return cert.getEncoded();
        });
    }

    public int psi_pkiSymmCryptData(int i_isEncryption, int i_symmAlgo, PSI_PKI_DATA i_symmKey, PSI_PKI_DATA i_inData,
            PSI_PKI_DATAHolder o_outData) {
        return serve(o_outData,
                () -> StubPki.symm(i_isEncryption != 0, i_symmAlgo, i_symmKey.value, null, i_inData.value));
    }

    /** An RFC 3161 time-stamp token over the data's SHA-1. */
    public int psi_pkiGetStamp(PSI_PKI_DATA i_inData, PSI_PKI_DATAHolder o_stampData) {
        return serve(o_stampData, () -> {
            synchronized (stamper) {
                return stamper.generate(new TimeStampRequestGenerator().generate(TSPAlgorithms.SHA1,
                        StubPki.hash(StubPki.ALG_SHA1, i_inData.value)), BigInteger.valueOf(++stampSerial), new Date())
                        .getEncoded();
            }
        });
    }

    /** Verifies a token from psi_pkiGetStamp against the data; gives the stamp's time. */
    public int psi_pkiVerifyStamp(PSI_PKI_DATA i_inData, PSI_PKI_DATA i_stampData, PSI_PKI_DATAHolder o_stampTime) {
        return serve(o_stampTime, () -> {
            TimeStampToken token = new TimeStampToken(new CMSSignedData(i_stampData.value));
            token.validate(new JcaSimpleSignerInfoVerifierBuilder().build(tsaCert));
            if (!Arrays.equals(token.getTimeStampInfo().getMessageImprintDigest(),
                    StubPki.hash(StubPki.ALG_SHA1, i_inData.value)))
                throw new Refused(BAD_SIGNATURE);
            return time(token.getTimeStampInfo().getGenTime()).getBytes();
        });
    }

    // ---- the key, label, issuing, CRL-signing, crypt, split and PMI operations: not served yet

    public int psi_pkiCheckPrivKey(String i_keyLabel, String i_passwd) {
        return NOT_SERVED;
    }

    public int psi_pkiChangePrivKeyPasswd(String i_privKeyLabel, String i_oldPasswd, String i_newPasswd) {
        return NOT_SERVED;
    }

    public int psi_pkiWriteLabel(String label, int type, int mode, PSI_PKI_DATA i_inData) {
        return NOT_SERVED;
    }

    public int psi_pkiDeleteLabel(String label, int type) {
        return NOT_SERVED;
    }

    public int psi_pkiReadLabelList(int type, PSI_PKI_DATAHolder lbl_arr) {
        return notServed(lbl_arr);
    }

    public int psi_pkiGenCertRequest(PSI_CERTREQ_INFO i_certReqInfo, String i_passwd, int i_symmAlgo,
            String i_keyLabel, PSI_PKI_DATAHolder o_certReq) {
        return notServed(o_certReq);
    }

    public int psi_pkiSignRootCert(PSI_PKI_DATA i_certReq, String i_caKeyLabel, String i_passwd,
            PSI_CERT_POLICY i_certPolicy, PSI_PKI_DATAHolder o_cert) {
        return notServed(o_cert);
    }

    public int psi_pkiSignDualCert(PSI_PKI_DATA i_certReq, PSI_PKI_DATA i_encPubKey, String i_caKeyLabel,
            String i_passwd, PSI_CERT_POLICY i_certPolicy, PSI_PKI_DATAHolder o_encCert,
            PSI_PKI_DATAHolder o_signCert) {
        return notServed(o_encCert, o_signCert);
    }

    public int psi_pkiSignSingleCert(PSI_CERTREQ_INFO i_certReqInfo, PSI_PKI_DATA i_signPubKey, String i_caKeyLabel,
            String i_passwd, PSI_CERT_POLICY i_certPolicy, PSI_PKI_DATAHolder o_cert) {
        return notServed(o_cert);
    }

    public int psi_pkiSignSingleCertEx(PSI_PKI_DATA i_certReq, String i_caKeyLabel, String i_passwd,
            PSI_CERT_POLICY i_certPolicy, PSI_PKI_DATAHolder o_cert) {
        return notServed(o_cert);
    }

    public int psi_pkiUpdatePrivKey(int i_isDual, String i_keyLabel, String i_passwd, PSI_PKI_DATA i_encPrivKey) {
        return NOT_SERVED;
    }

    public int psi_pkiSignCRL(PSI_CRL_LIST i_crlList, String i_caLabel, String i_passwd, int i_crlValidDays,
            PSI_PKI_DATAHolder o_outData) {
        return notServed(o_outData);
    }

    public int psi_pkiPBKCryptData(int i_isEncryption, int i_symmAlgo, String i_passwd, PSI_PKI_DATA i_inData,
            PSI_PKI_DATAHolder o_outData) {
        return notServed(o_outData);
    }

    public int psi_pkiRWKCryptData(int i_isEncryption, int i_symmAlgo, PSI_PKI_DATA i_symmKey, PSI_PKI_DATA i_inData,
            PSI_PKI_DATAHolder o_outData) {
        return notServed(o_outData);
    }

    public int psi_pkiGetRsaKeyPairDer(int i_keySize, PSI_PKI_DATAHolder o_pubKey, PSI_PKI_DATAHolder o_privKey) {
        return notServed(o_pubKey, o_privKey);
    }

    public int psi_pkiSecureSplitData(PSI_PKI_DATA i_inData, String i_passwd1, String i_passwd2, String i_passwd3,
            PSI_PKI_DATAHolder o_outData1, PSI_PKI_DATAHolder o_outData2, PSI_PKI_DATAHolder o_outData3) {
        return notServed(o_outData1, o_outData2, o_outData3);
    }

    public int psi_pkiSecureUniteData(PSI_PKI_DATA i_inData1, PSI_PKI_DATA i_inData2, PSI_PKI_DATA i_inData3,
            String i_passwd1, String i_passwd2, String i_passwd3, PSI_PKI_DATAHolder o_outData) {
        return notServed(o_outData);
    }

    public int psi_pkiPubKeyEncrypt(PSI_PKI_DATA i_pubKey, PSI_PKI_DATA i_inData, PSI_PKI_DATAHolder o_outData) {
        return notServed(o_outData);
    }

    public int psi_pkiPrivKeyDecrypt(String i_keyLabel, String i_passwd, PSI_PKI_DATA i_inData,
            PSI_PKI_DATAHolder o_outData) {
        return notServed(o_outData);
    }

    public int psi_pkiImportCert(String i_certLabel, int i_storeType, int i_certType, PSI_PKI_DATA i_cert) {
        return NOT_SERVED;
    }

    public int psi_pkiExportCert(String i_certLabel, int i_storeType, int i_certType, PSI_PKI_DATAHolder o_cert) {
        return notServed(o_cert);
    }

    public int psi_pmiSignAttrCert(PSI_ATTR_CERTREQ_INFO i_attrCertReqInfo, String i_keyLabel, String i_passwd,
            int i_acValidDays, PSI_PKI_DATAHolder o_attrCert) {
        return notServed(o_attrCert);
    }

    public int psi_pmiGetAttrCertInfo(PSI_PKI_DATA i_acCert, PSI_ATTR_CERTINFOHolder o_attrCertInfo) {
        return NOT_SERVED;
    }

    public int psi_pmiSignPACert(PSI_PA_CERTREQ_INFO i_paCertReqInfo, String i_keyLabel, String i_passwd,
            int i_acValidDays, PSI_PKI_DATAHolder o_paCert) {
        return notServed(o_paCert);
    }

    /** A PA certificate's fields; extensions is the text of its extensions outside 2.5.29, run together. */
    public int psi_pmiGetPACertInfo(PSI_PKI_DATA i_paCert, PSI_PA_CERTINFOHolder o_paCertInfo) {
        o_paCertInfo.value = new PSI_PA_CERTINFO(0, nameInfo(new X500Principal("")), new byte[0], data(new byte[0]),
                new PSI_TIME_PERIOD(time20(null), time20(null)), data(new byte[0]));
        return check(FAILED, () -> {
            X509Certificate cert = StubPki.cert(i_paCert.value);
            X509CertificateHolder holder = new X509CertificateHolder(cert.getEncoded());
            StringBuilder text = new StringBuilder();
            for (ASN1ObjectIdentifier oid : holder.getExtensions().getExtensionOIDs())
                if (!oid.getId().startsWith("2.5.29."))
                    text.append(((ASN1String) holder.getExtension(oid).getParsedValue()).getString());
            o_paCertInfo.value = new PSI_PA_CERTINFO(cert.getVersion(), nameInfo(cert.getSubjectX500Principal()),
                    cert.getSigAlgName().getBytes(), data(serial(cert.getSerialNumber()).getBytes()),
                    new PSI_TIME_PERIOD(time20(cert.getNotBefore()), time20(cert.getNotAfter())),
                    data(text.toString().getBytes("UTF-8")));
            return true;
        });
    }
}
