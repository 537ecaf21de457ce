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
 *
 * Label CA holds the shared CA's certificate and key (password 123456), to issue certificates,
 * CRLs, attribute and PA certificates with. Labels are written and read as type 1, a certificate;
 * their private keys (type 2) never leave the server. Extensions travel as an OID in dotted text
 * and a text value, which a certificate carries as a DER UTF8String. An attribute travels as its
 * OID in dotted text, attrDataType the DER identifier octet of its value (12 UTF8String, 19
 * PrintableString, 4 OCTET STRING, ...) and attrValue that value's content octets (the text, for a
 * string).
 */
package stubs;

import java.math.BigInteger;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.cert.X509CRL;
import java.security.cert.X509CRLEntry;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.security.auth.x500.X500Principal;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1GeneralizedTime;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1String;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.DERUTF8String;
import org.bouncycastle.asn1.oiw.OIWObjectIdentifiers;
import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.X500NameBuilder;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x500.style.IETFUtils;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.AttCertIssuer;
import org.bouncycastle.asn1.x509.Attribute;
import org.bouncycastle.asn1.x509.AttributeCertificate;
import org.bouncycastle.asn1.x509.AttributeCertificateInfo;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.ExtendedKeyUsage;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.Extensions;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.asn1.x509.Holder;
import org.bouncycastle.asn1.x509.IssuerSerial;
import org.bouncycastle.asn1.x509.KeyPurposeId;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.V2AttributeCertificateInfoGenerator;
import org.bouncycastle.asn1.x509.V2Form;
import org.bouncycastle.cert.X509AttributeCertificateHolder;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaX509v2CRLBuilder;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoGeneratorBuilder;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder;
import org.bouncycastle.tsp.TSPAlgorithms;
import org.bouncycastle.tsp.TimeStampRequestGenerator;
import org.bouncycastle.tsp.TimeStampToken;
import org.bouncycastle.tsp.TimeStampTokenGenerator;
import org.bouncycastle.util.encoders.Hex;

import psic.NAME_INFO;
import psic.PSIPOA;
import psic.PSIPackage.PSI_ATTRIBUTES;
import psic.PSIPackage.PSI_ATTR_CERTINFO;
import psic.PSIPackage.PSI_ATTR_CERTINFOHolder;
import psic.PSIPackage.PSI_ATTR_CERTREQ_INFO;
import psic.PSIPackage.PSI_CERTREQ_INFO;
import psic.PSIPackage.PSI_CERT_POLICY;
import psic.PSIPackage.PSI_CRL_LIST;
import psic.PSIPackage.PSI_EXTENTIONS;
import psic.PSIPackage.PSI_NAME_INFO;
import psic.PSIPackage.PSI_PA_CERTINFO;
import psic.PSIPackage.PSI_PA_CERTINFOHolder;
import psic.PSIPackage.PSI_PA_CERTREQ_INFO;
import psic.PSIPackage.PSI_PKI_BITS;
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

        Label(X509Certificate cert, PrivateKey key, String password) {
            this.cert = cert;
            this.key = key;
            this.password = password;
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
    /** The server's own wrapping key for psi_pkiRWKCryptData, new on every start. */
    private final byte[] wrappingKey = random(32);

    public PkiServer(String keyLabel) throws Exception {
        labels.put(keyLabel + "_SIG", new Label("user1_sig"));
        labels.put(keyLabel + "_ENC", new Label("user1_enc"));
        labels.put("CA", new Label("ca"));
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
        empty(outs);
        return NOT_SERVED;
    }

    /** Empty outputs, so that a failed call still marshals them. */
    static void empty(PSI_PKI_DATAHolder... outs) {
        for (PSI_PKI_DATAHolder out : outs)
            out.value = data(new byte[0]);
    }

    byte[] random(int length) {
        byte[] out = new byte[length];
        random.nextBytes(out);
        return out;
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

    static SimpleDateFormat timeFormat() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    static String time(Date date) {
        return timeFormat().format(date);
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
            s.append("<pExt_of_cert:" + i + "><pdoi>" + extensionText(ext)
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
        return serve(o_outData, () -> random(i_length));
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

    // ---- helpers of the key, label, issuing, CRL-signing, crypt, split and PMI operations

    /** A label to issue under: its key, once the password is right, and its certificate. */
    Label issuer(String name, String password) throws Refused {
        key(name, "", password);
        return label(name, "");
    }

    /** Text from a fixed-width field or a text value, without its zero padding. */
    static String text(byte[] value) {
        return new String(value).trim();
    }

    static X500Name subject(X509Certificate cert) {
        return X500Name.getInstance(cert.getSubjectX500Principal().getEncoded());
    }

    static PSI_NAME_INFO nameInfo(GeneralNames names) throws Exception {
        return nameInfo(new X500Principal(names.getNames()[0].getName().toASN1Primitive().getEncoded()));
    }

    /** A PSI_NAME_INFO as an X.500 name: C, ST, L, O, OU and up to three CN, empty parts left out. */
    static X500Name name(PSI_NAME_INFO info) {
        ASN1ObjectIdentifier[] types = { BCStyle.C, BCStyle.ST, BCStyle.L, BCStyle.O, BCStyle.OU, BCStyle.CN,
                BCStyle.CN, BCStyle.CN };
        byte[][] values = { info.dn_c, info.dn_s, info.dn_l, info.dn_o, info.dn_ou, info.dn_cn[0], info.dn_cn[1],
                info.dn_cn[2] };
        X500NameBuilder name = new X500NameBuilder(BCStyle.INSTANCE);
        for (int i = 0; i < types.length; i++)
            if (!text(values[i]).isEmpty())
                name.addRDN(types[i], text(values[i]));
        return name.build();
    }

    /** From now for amount of a calendar field (Calendar.MONTH, Calendar.DATE), in UTC. */
    static Date[] period(int field, int amount) {
        Calendar time = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        Date now = time.getTime();
        time.add(field, amount);
        return new Date[] { now, time.getTime() };
    }

    /** A serial number given as hex text, or a random one when the text is empty. */
    BigInteger serialOf(byte[] hex) {
        return text(hex).isEmpty() ? new BigInteger(63, random).setBit(62) : new BigInteger(text(hex), 16);
    }

    KeyPair keyPair(int bits) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(bits, random);
        return generator.generateKeyPair();
    }

    static ContentSigner signer(PrivateKey key) throws Exception {
        return new JcaContentSignerBuilder("SHA256withRSA").build(key);
    }

    /** A PKCS#10 request whose signature verifies with its own key. */
    static PKCS10CertificationRequest request(byte[] der) throws Exception {
        PKCS10CertificationRequest request = new PKCS10CertificationRequest(der);
        if (!request.isSignatureValid(new JcaContentVerifierProviderBuilder().build(request.getSubjectPublicKeyInfo())))
            throw new Refused(BAD_SIGNATURE);
        return request;
    }

    /** A request's extension: its OID in dotted text, its text value as a DER UTF8String. */
    static Extension extension(PSI_EXTENTIONS ext) throws Exception {
        return new Extension(new ASN1ObjectIdentifier(text(ext.ExtOid.value)), ext.critical != 0,
                new DERUTF8String(text(ext.extvalue.value)).getEncoded());
    }

    /** An extension's value as text: the string it holds, else its DER in hex. */
    static String extensionText(Extension ext) {
        ASN1Primitive value = ext.getParsedValue().toASN1Primitive();
        return value instanceof ASN1String ? ((ASN1String) value).getString()
                : Hex.toHexString(ext.getExtnValue().getOctets());
    }

    /** An extension as it travels back, its value as text. */
    static PSI_EXTENTIONS extension(Extension ext) {
        return new PSI_EXTENTIONS(ext.isCritical() ? 1 : 0, data(ext.getExtnId().getId().getBytes()),
                data(extensionText(ext).getBytes()));
    }

    /** An attribute value from its DER identifier octet and content octets. */
    static ASN1Primitive attributeValue(int type, byte[] content) throws Exception {
        byte[] der = new DEROctetString(content).getEncoded();
        der[0] = (byte) type;
        return ASN1Primitive.fromByteArray(der);
    }

    /** An attribute value as it travels back: its DER identifier octet and content octets. */
    static PSI_ATTRIBUTES attribute(ASN1ObjectIdentifier oid, ASN1Encodable value) throws Exception {
        byte[] der = value.toASN1Primitive().getEncoded(ASN1Encoding.DER);
        int type = der[0] & 0xFF;
        der[0] = 4;
        return new PSI_ATTRIBUTES(data(oid.getId().getBytes()), type,
                data(ASN1OctetString.getInstance(der).getOctets()));
    }

    private static byte[] serialText(IssuerSerial id) {
        return id == null ? new byte[0] : serial(id.getSerial().getValue()).getBytes();
    }

    /**
     * An X.509 v3 certificate signed with key for the period, with the key usage (a BIT STRING of
     * bitLen bits) when given and the request's extensions; a self-signed one is a CA.
     */
    static byte[] issue(X500Name issuer, PrivateKey key, X500Name subject, SubjectPublicKeyInfo publicKey,
            BigInteger serial, Date[] period, PSI_PKI_BITS usage, PSI_EXTENTIONS[] extensions) throws Exception {
        X509v3CertificateBuilder cert = new X509v3CertificateBuilder(issuer, serial, period[0], period[1], subject,
                publicKey);
        if (issuer.equals(subject))
            cert.addExtension(Extension.basicConstraints, true, new BasicConstraints(true));
        if (usage != null)
            cert.addExtension(Extension.keyUsage, true,
                    new DERBitString(usage.bits, usage.bits.length * 8 - usage.bitLen));
        for (PSI_EXTENTIONS ext : extensions)
            cert.addExtension(extension(ext));
        return cert.build(signer(key)).getEncoded();
    }

    private static byte[] xor(byte[] a, byte[] b) throws Refused {
        if (a.length != b.length)
            throw new Refused(FAILED);
        byte[] out = new byte[a.length];
        for (int i = 0; i < a.length; i++)
            out[i] = (byte) (a[i] ^ b[i]);
        return out;
    }

    private static byte[] rsa(int mode, Key key, byte[] data) throws Exception {
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(mode, key);
        return rsa.doFinal(data);
    }

    // ---- keys and labels

    public int psi_pkiCheckPrivKey(String i_keyLabel, String i_passwd) {
        return check(KEY_REFUSED, () -> key(i_keyLabel, "", i_passwd) != null);
    }

    public int psi_pkiChangePrivKeyPasswd(String i_privKeyLabel, String i_oldPasswd, String i_newPasswd) {
        return check(KEY_REFUSED, () -> {
            key(i_privKeyLabel, "", i_oldPasswd);
            label(i_privKeyLabel, "").password = i_newPasswd;
            return true;
        });
    }

    /** Type 1 writes a certificate (DER or PEM) into the label, made when new; the mode is not used. */
    public int psi_pkiWriteLabel(String label, int type, int mode, PSI_PKI_DATA i_inData) {
        return check(FAILED, () -> {
            X509Certificate cert = StubPki.cert(i_inData.value);
            if (type != 1)
                return false;
            labels.computeIfAbsent(label, name -> new Label(null, null, "")).cert = cert;
            return true;
        });
    }

    /** Type 1 deletes the label's certificate, type 2 its key; a label left with neither is gone. */
    public int psi_pkiDeleteLabel(String label, int type) {
        return check(KEY_REFUSED, () -> {
            Label held = label(label, "");
            if (type == 1)
                held.cert = null;
            else if (type == 2)
                held.key = null;
            else
                return false;
            if (held.cert == null && held.key == null)
                labels.remove(label);
            return true;
        });
    }

    public int psi_pkiReadLabelList(int type, PSI_PKI_DATAHolder lbl_arr) {
        return notServed(lbl_arr);
    }

    /** As psi_pkiWriteLabel with type 1; the store and certificate types are not used. */
    public int psi_pkiImportCert(String i_certLabel, int i_storeType, int i_certType, PSI_PKI_DATA i_cert) {
        return psi_pkiWriteLabel(i_certLabel, 1, 0, i_cert);
    }

    /** As psi_pkiReadLabel with type 1; the store and certificate types are not used. */
    public int psi_pkiExportCert(String i_certLabel, int i_storeType, int i_certType, PSI_PKI_DATAHolder o_cert) {
        return psi_pkiReadLabel(i_certLabel, 1, o_cert);
    }

    /**
     * Puts a private key under the label (with _ENC added when i_isDual is not 0, _SIG when it is,
     * for a bare label) and makes i_passwd its password. The key is DER PKCS#8 encrypted under that
     * password as psi_pkiPBKCryptData encrypts.
     */
    public int psi_pkiUpdatePrivKey(int i_isDual, String i_keyLabel, String i_passwd, PSI_PKI_DATA i_encPrivKey) {
        return check(KEY_REFUSED, () -> {
            Label label = label(i_keyLabel, i_isDual != 0 ? "_ENC" : "_SIG");
            label.key = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(StubPki.pbe(false, i_passwd, i_encPrivKey.value)));
            label.password = i_passwd;
            return true;
        });
    }

    // ---- issuing and CRL signing

    /**
     * A PKCS#10 request for the name, with a new RSA key of keySize bits kept under the new label
     * and the password (held in memory: the algorithm that would guard it on disk is not used).
     */
    public int psi_pkiGenCertRequest(PSI_CERTREQ_INFO i_certReqInfo, String i_passwd, int i_symmAlgo,
            String i_keyLabel, PSI_PKI_DATAHolder o_certReq) {
        return serve(o_certReq, () -> {
            KeyPair pair = keyPair(i_certReqInfo.keySize);
            byte[] request = new JcaPKCS10CertificationRequestBuilder(name(i_certReqInfo.nameInfo), pair.getPublic())
                    .build(signer(pair.getPrivate())).getEncoded();
            if (labels.putIfAbsent(i_keyLabel, new Label(null, pair.getPrivate(), i_passwd)) != null)
                throw new Refused(KEY_REFUSED);
            return request;
        });
    }

    /** A self-signed CA certificate for the request, signed with the label's key. */
    public int psi_pkiSignRootCert(PSI_PKI_DATA i_certReq, String i_caKeyLabel, String i_passwd,
            PSI_CERT_POLICY i_certPolicy, PSI_PKI_DATAHolder o_cert) {
        return serve(o_cert, () -> {
            PKCS10CertificationRequest request = request(i_certReq.value);
            return issue(request.getSubject(), key(i_caKeyLabel, "", i_passwd), request.getSubject(),
                    request.getSubjectPublicKeyInfo(), serialOf(i_certPolicy.serialNumber.value),
                    period(Calendar.MONTH, i_certPolicy.certValidMonths), i_certPolicy.signKeyUsage,
                    i_certPolicy.extensions);
        });
    }

    /**
     * The signing certificate for the request (the policy's serial number, sign key usage) and the
     * encryption certificate for the public key (DER SubjectPublicKeyInfo; the next serial number,
     * encryption key usage), both for the request's name.
     */
    public int psi_pkiSignDualCert(PSI_PKI_DATA i_certReq, PSI_PKI_DATA i_encPubKey, String i_caKeyLabel,
            String i_passwd, PSI_CERT_POLICY i_certPolicy, PSI_PKI_DATAHolder o_encCert,
            PSI_PKI_DATAHolder o_signCert) {
        empty(o_encCert);
        return serve(o_signCert, () -> {
            PKCS10CertificationRequest request = request(i_certReq.value);
            Label ca = issuer(i_caKeyLabel, i_passwd);
            BigInteger serial = serialOf(i_certPolicy.serialNumber.value);
            Date[] period = period(Calendar.MONTH, i_certPolicy.certValidMonths);
            o_encCert.value = data(issue(subject(ca.cert), ca.key, request.getSubject(),
                    SubjectPublicKeyInfo.getInstance(i_encPubKey.value), serial.add(BigInteger.ONE), period,
                    i_certPolicy.encryptionKeyUsage, i_certPolicy.extensions));
            return issue(subject(ca.cert), ca.key, request.getSubject(), request.getSubjectPublicKeyInfo(), serial,
                    period, i_certPolicy.signKeyUsage, i_certPolicy.extensions);
        });
    }

    /** A certificate for the name and public key (DER SubjectPublicKeyInfo), with the sign key usage. */
    public int psi_pkiSignSingleCert(PSI_CERTREQ_INFO i_certReqInfo, PSI_PKI_DATA i_signPubKey, String i_caKeyLabel,
            String i_passwd, PSI_CERT_POLICY i_certPolicy, PSI_PKI_DATAHolder o_cert) {
        return serve(o_cert, () -> {
            Label ca = issuer(i_caKeyLabel, i_passwd);
            return issue(subject(ca.cert), ca.key, name(i_certReqInfo.nameInfo),
                    SubjectPublicKeyInfo.getInstance(i_signPubKey.value), serialOf(i_certPolicy.serialNumber.value),
                    period(Calendar.MONTH, i_certPolicy.certValidMonths), i_certPolicy.signKeyUsage,
                    i_certPolicy.extensions);
        });
    }

    /** A certificate for a PKCS#10 request, with the sign key usage. */
    public int psi_pkiSignSingleCertEx(PSI_PKI_DATA i_certReq, String i_caKeyLabel, String i_passwd,
            PSI_CERT_POLICY i_certPolicy, PSI_PKI_DATAHolder o_cert) {
        return serve(o_cert, () -> {
            PKCS10CertificationRequest request = request(i_certReq.value);
            Label ca = issuer(i_caKeyLabel, i_passwd);
            return issue(subject(ca.cert), ca.key, request.getSubject(), request.getSubjectPublicKeyInfo(),
                    serialOf(i_certPolicy.serialNumber.value), period(Calendar.MONTH, i_certPolicy.certValidMonths),
                    i_certPolicy.signKeyUsage, i_certPolicy.extensions);
        });
    }

    /** A new RSA key pair: the public key as DER SubjectPublicKeyInfo, the private key as DER PKCS#8. */
    public int psi_pkiGetRsaKeyPairDer(int i_keySize, PSI_PKI_DATAHolder o_pubKey, PSI_PKI_DATAHolder o_privKey) {
        empty(o_privKey);
        return serve(o_pubKey, () -> {
            KeyPair pair = keyPair(i_keySize);
            o_privKey.value = data(pair.getPrivate().getEncoded());
            return pair.getPublic().getEncoded();
        });
    }

    /** A CRL from the label's key listing the head entry and those in its next array, valid for the days. */
    public int psi_pkiSignCRL(PSI_CRL_LIST i_crlList, String i_caLabel, String i_passwd, int i_crlValidDays,
            PSI_PKI_DATAHolder o_outData) {
        return serve(o_outData, () -> {
            Label ca = issuer(i_caLabel, i_passwd);
            Date[] period = period(Calendar.DATE, i_crlValidDays);
            JcaX509v2CRLBuilder crl = new JcaX509v2CRLBuilder(ca.cert, period[0]);
            crl.setNextUpdate(period[1]);
            List<PSI_CRL_LIST> entries = new ArrayList<>(Arrays.asList(i_crlList.next));
            entries.add(0, i_crlList);
            for (PSI_CRL_LIST entry : entries)
                crl.addCRLEntry(new BigInteger(text(entry.serialNumber), 16),
                        timeFormat().parse(text(entry.revokeTime)), entry.reasonCode);
            return crl.build(signer(ca.key)).getEncoded();
        });
    }

    // ---- crypt, split and unite

    /** PKCS#12 password-based 3DES (StubPki.pbe); another algorithm is refused. */
    public int psi_pkiPBKCryptData(int i_isEncryption, int i_symmAlgo, String i_passwd, PSI_PKI_DATA i_inData,
            PSI_PKI_DATAHolder o_outData) {
        return serve(o_outData, () -> {
            if (i_symmAlgo != StubPki.ALG_3DES)
                throw new Refused(FAILED);
            return StubPki.pbe(i_isEncryption != 0, i_passwd, i_inData.value);
        });
    }

    /**
     * The symmetric algorithm under a key drawn (SHA-256) from the server's wrapping key and the
     * given key bytes, which may be empty: only this server run decrypts what it encrypted.
     */
    public int psi_pkiRWKCryptData(int i_isEncryption, int i_symmAlgo, PSI_PKI_DATA i_symmKey, PSI_PKI_DATA i_inData,
            PSI_PKI_DATAHolder o_outData) {
        return serve(o_outData, () -> {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(wrappingKey);
            return StubPki.symm(i_isEncryption != 0, i_symmAlgo, Arrays.copyOf(digest.digest(i_symmKey.value), 24),
                    null, i_inData.value);
        });
    }

    /** RSA (PKCS#1 v1.5) to a public key given as DER SubjectPublicKeyInfo. */
    public int psi_pkiPubKeyEncrypt(PSI_PKI_DATA i_pubKey, PSI_PKI_DATA i_inData, PSI_PKI_DATAHolder o_outData) {
        return serve(o_outData, () -> rsa(Cipher.ENCRYPT_MODE,
                KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(i_pubKey.value)), i_inData.value));
    }

    public int psi_pkiPrivKeyDecrypt(String i_keyLabel, String i_passwd, PSI_PKI_DATA i_inData,
            PSI_PKI_DATAHolder o_outData) {
        return serve(o_outData, () -> rsa(Cipher.DECRYPT_MODE, key(i_keyLabel, "_ENC", i_passwd), i_inData.value));
    }

    /**
     * Three shares, each encrypted under its password as psi_pkiPBKCryptData does: two random, the
     * third the data XOR both, so that all three are needed.
     */
    public int psi_pkiSecureSplitData(PSI_PKI_DATA i_inData, String i_passwd1, String i_passwd2, String i_passwd3,
            PSI_PKI_DATAHolder o_outData1, PSI_PKI_DATAHolder o_outData2, PSI_PKI_DATAHolder o_outData3) {
        empty(o_outData2, o_outData3);
        return serve(o_outData1, () -> {
            byte[] share1 = random(i_inData.value.length), share2 = random(i_inData.value.length);
            o_outData2.value = data(StubPki.pbe(true, i_passwd2, share2));
            o_outData3.value = data(StubPki.pbe(true, i_passwd3, xor(xor(i_inData.value, share1), share2)));
            return StubPki.pbe(true, i_passwd1, share1);
        });
    }

    public int psi_pkiSecureUniteData(PSI_PKI_DATA i_inData1, PSI_PKI_DATA i_inData2, PSI_PKI_DATA i_inData3,
            String i_passwd1, String i_passwd2, String i_passwd3, PSI_PKI_DATAHolder o_outData) {
        return serve(o_outData, () -> xor(xor(StubPki.pbe(false, i_passwd1, i_inData1.value),
                StubPki.pbe(false, i_passwd2, i_inData2.value)), StubPki.pbe(false, i_passwd3, i_inData3.value)));
    }

    // ---- attribute and PA certificates

    /**
     * An RFC 5755 attribute certificate from the label's key for the days: its holder named both by
     * the holder certificate's issuer and serial number and by its subject, one attribute a request
     * attribute, and the request's extensions.
     */
    public int psi_pmiSignAttrCert(PSI_ATTR_CERTREQ_INFO i_attrCertReqInfo, String i_keyLabel, String i_passwd,
            int i_acValidDays, PSI_PKI_DATAHolder o_attrCert) {
        return serve(o_attrCert, () -> {
            Label aa = issuer(i_keyLabel, i_passwd);
            X509Certificate holder = StubPki.cert(i_attrCertReqInfo.holderCert.value);
            Date[] period = period(Calendar.DATE, i_acValidDays);
            V2AttributeCertificateInfoGenerator info = new V2AttributeCertificateInfoGenerator();
            info.setHolder(Holder.getInstance(new DERSequence(new ASN1Encodable[] {
                    new DERTaggedObject(false, 0,
                            new IssuerSerial(X500Name.getInstance(holder.getIssuerX500Principal().getEncoded()),
                                    holder.getSerialNumber())),
                    new DERTaggedObject(false, 1, new GeneralNames(new GeneralName(subject(holder)))) })));
            info.setIssuer(new AttCertIssuer(new V2Form(new GeneralNames(new GeneralName(subject(aa.cert))),
                    new IssuerSerial(X500Name.getInstance(aa.cert.getIssuerX500Principal().getEncoded()),
                            aa.cert.getSerialNumber()))));
            info.setSerialNumber(new ASN1Integer(serialOf(new byte[0])));
            info.setStartDate(new ASN1GeneralizedTime(period[0]));
            info.setEndDate(new ASN1GeneralizedTime(period[1]));
            ContentSigner signer = signer(aa.key);
            info.setSignature(signer.getAlgorithmIdentifier());
            for (PSI_ATTRIBUTES attribute : i_attrCertReqInfo.attributes)
                info.addAttribute(text(attribute.attrOID.value),
                        attributeValue(attribute.attrDataType, attribute.attrValue.value));
            List<Extension> extensions = new ArrayList<>();
            for (PSI_EXTENTIONS ext : i_attrCertReqInfo.extensions)
                extensions.add(extension(ext));
            if (!extensions.isEmpty())
                info.setExtensions(new Extensions(extensions.toArray(new Extension[0])));
            AttributeCertificateInfo tbs = info.generateAttributeCertificateInfo();
            signer.getOutputStream().write(tbs.getEncoded(ASN1Encoding.DER));
            return new AttributeCertificate(tbs, signer.getAlgorithmIdentifier(),
                    new DERBitString(signer.getSignature())).getEncoded();
        });
    }

    /**
     * An attribute certificate's version, holder (the subject it names, else empty, and its
     * certificate's serial number), issuer (and its certificate's serial number when given),
     * signature algorithm OID, serial number, validity, attributes and extensions.
     */
    public int psi_pmiGetAttrCertInfo(PSI_PKI_DATA i_acCert, PSI_ATTR_CERTINFOHolder o_attrCertInfo) {
        PSI_NAME_INFO none = nameInfo(new X500Principal(""));
        o_attrCertInfo.value = new PSI_ATTR_CERTINFO(0, none, none, data(new byte[0]), data(new byte[0]), new byte[0],
                data(new byte[0]), new PSI_TIME_PERIOD(time20(null), time20(null)), new PSI_ATTRIBUTES[0],
                new PSI_EXTENTIONS[0]);
        return check(FAILED, () -> {
            X509AttributeCertificateHolder ac = new X509AttributeCertificateHolder(i_acCert.value);
            Holder holder = ac.toASN1Structure().getAcinfo().getHolder();
            V2Form issuer = V2Form.getInstance(ac.toASN1Structure().getAcinfo().getIssuer().getIssuer());
            List<PSI_ATTRIBUTES> attributes = new ArrayList<>();
            for (Attribute attribute : ac.getAttributes())
                for (ASN1Encodable value : attribute.getAttributeValues())
                    attributes.add(attribute(attribute.getAttrType(), value));
            List<PSI_EXTENTIONS> extensions = new ArrayList<>();
            for (Object oid : ac.getExtensionOIDs())
                extensions.add(extension(ac.getExtension((ASN1ObjectIdentifier) oid)));
            o_attrCertInfo.value = new PSI_ATTR_CERTINFO(ac.getVersion(),
                    holder.getEntityName() == null ? none : nameInfo(holder.getEntityName()),
                    nameInfo(issuer.getIssuerName()), data(serialText(holder.getBaseCertificateID())),
                    data(serialText(issuer.getBaseCertificateID())),
                    ac.getSignatureAlgorithm().getAlgorithm().getId().getBytes(),
                    data(serial(ac.getSerialNumber()).getBytes()),
                    new PSI_TIME_PERIOD(time20(ac.getNotBefore()), time20(ac.getNotAfter())),
                    attributes.toArray(new PSI_ATTRIBUTES[0]), extensions.toArray(new PSI_EXTENTIONS[0]));
            return true;
        });
    }

    /**
     * A PA certificate: X.509 v3 from the label's key for the days, for the request's name and a new
     * key (its private half is not kept: nothing signs with a PA key), with the request's extensions.
     */
    public int psi_pmiSignPACert(PSI_PA_CERTREQ_INFO i_paCertReqInfo, String i_keyLabel, String i_passwd,
            int i_acValidDays, PSI_PKI_DATAHolder o_paCert) {
        return serve(o_paCert, () -> {
            Label ca = issuer(i_keyLabel, i_passwd);
            return issue(subject(ca.cert), ca.key, name(i_paCertReqInfo.nameInfo),
                    SubjectPublicKeyInfo.getInstance(keyPair(2048).getPublic().getEncoded()), serialOf(new byte[0]),
                    period(Calendar.DATE, i_acValidDays), null, i_paCertReqInfo.extensions);
        });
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
                    text.append(extensionText(holder.getExtension(oid)));
            o_paCertInfo.value = new PSI_PA_CERTINFO(cert.getVersion(), nameInfo(cert.getSubjectX500Principal()),
                    cert.getSigAlgName().getBytes(), data(serial(cert.getSerialNumber()).getBytes()),
                    new PSI_TIME_PERIOD(time20(cert.getNotBefore()), time20(cert.getNotAfter())),
                    data(text.toString().getBytes("UTF-8")));
            return true;
        });
    }
}
