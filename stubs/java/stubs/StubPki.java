/*
 * Stand-in support, not product code: the small shared PKI kept as PEM text in stubs/pki (a CA,
 * two users with a signing and an encryption certificate each, a revoked certificate, a foreign
 * one, a CRL, PA certificates and attribute certificates; every key's password is 123456), and
 * the crypto every stand-in shares, done with JCA and BouncyCastle.
 */
package stubs;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Security;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.cert.jcajce.JcaCertStore;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cms.CMSAlgorithm;
import org.bouncycastle.cms.CMSEnvelopedData;
import org.bouncycastle.cms.CMSEnvelopedDataGenerator;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.RecipientInformation;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.cms.jcajce.JceCMSContentEncryptorBuilder;
import org.bouncycastle.cms.jcajce.JceKeyTransEnvelopedRecipient;
import org.bouncycastle.cms.jcajce.JceKeyTransRecipientInfoGenerator;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.openssl.PEMParser;
import org.bouncycastle.openssl.jcajce.JcaPEMKeyConverter;
import org.bouncycastle.openssl.jcajce.JceOpenSSLPKCS8DecryptorProviderBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;
import org.bouncycastle.pkcs.PKCS8EncryptedPrivateKeyInfo;

public final class StubPki {
    /** Algorithm ids the project's code passes (CryptoAPI ALG_ID values). */
    public static final int ALG_3DES = 0x6603, ALG_RC4 = 0x6801, ALG_SSF33 = 9;
    public static final int ALG_SHA1 = 0x8004, ALG_MD5 = 0x8003;
    /** The password of every key in stubs/pki. */
    public static final String KEY_PASSWORD = "123456";

    static {
        Security.addProvider(new BouncyCastleProvider());
    }

    private StubPki() {
    }

    private static Reader pem(String file) {
        return new InputStreamReader(StubPki.class.getResourceAsStream("/pki/" + file));
    }

    /** A certificate of the shared PKI by name: "ca", "user1_sig", "user1_enc", ... */
    public static X509Certificate cert(String name) throws Exception {
        return (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(StubPki.class.getResourceAsStream("/pki/" + name + ".crt"));
    }

    /** A certificate from DER or PEM bytes. */
    public static X509Certificate cert(byte[] encoded) throws Exception {
        return (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(encoded));
    }

    /** A private key of the shared PKI; a wrong password throws. */
    public static PrivateKey key(String name, String password) throws Exception {
        try (PEMParser parser = new PEMParser(pem(name + ".key"))) {
            PKCS8EncryptedPrivateKeyInfo info = (PKCS8EncryptedPrivateKeyInfo) parser.readObject();
            return new JcaPEMKeyConverter().getPrivateKey(info.decryptPrivateKeyInfo(
                    new JceOpenSSLPKCS8DecryptorProviderBuilder().build(password.toCharArray())));
        }
    }

    /** The CA's CRL, which revokes "revoked". */
    public static X509CRL crl() throws Exception {
        return (X509CRL) CertificateFactory.getInstance("X.509")
                .generateCRL(StubPki.class.getResourceAsStream("/pki/ca.crl"));
    }

    /** A CRL from DER or PEM bytes. */
    public static X509CRL crl(byte[] encoded) throws Exception {
        return (X509CRL) CertificateFactory.getInstance("X.509").generateCRL(new ByteArrayInputStream(encoded));
    }

    /** Whether ca's key signed cert and cert is in its validity period. */
    public static boolean issuedBy(X509Certificate cert, X509Certificate ca) {
        try {
            cert.verify(ca.getPublicKey());
            cert.checkValidity();
            return true;
        } catch (GeneralSecurityException e) {
            return false;
        }
    }

    /** Whether the CA issued cert, it is in its validity period, and the CA's CRL does not revoke it. */
    public static boolean trusted(X509Certificate cert) {
        try {
            return issuedBy(cert, cert("ca")) && !crl().isRevoked(cert);
        } catch (Exception e) {
            return false;
        }
    }

    /** The JCA name of a hash algorithm id; any other id throws. */
    public static String hashName(int hashAlgo) {
        switch (hashAlgo) {
            case ALG_SHA1: return "SHA-1";
            case ALG_MD5: return "MD5";
            default: throw new IllegalArgumentException("hash algorithm " + hashAlgo);
        }
    }

    public static byte[] hash(int hashAlgo, byte[] data) throws Exception {
        return MessageDigest.getInstance(hashName(hashAlgo)).digest(data);
    }

    private static String signatureName(int hashAlgo) {
        return hashName(hashAlgo).replace("-", "") + "withRSA";
    }

    /** A raw RSA signature (PKCS#1 v1.5) of data. */
    public static byte[] sign(PrivateKey key, int hashAlgo, byte[] data) throws Exception {
        Signature s = Signature.getInstance(signatureName(hashAlgo));
        s.initSign(key);
        s.update(data);
        return s.sign();
    }

    public static boolean verify(X509Certificate cert, int hashAlgo, byte[] data, byte[] signature) {
        try {
            Signature s = Signature.getInstance(signatureName(hashAlgo));
            s.initVerify(cert);
            s.update(data);
            return s.verify(signature);
        } catch (Exception e) {
            return false;
        }
    }

    /** A PKCS#7 (CMS) SignedData of data with the signer's certificate; detached leaves data out. */
    public static byte[] signPkcs7(X509Certificate cert, PrivateKey key, int hashAlgo, byte[] data, boolean detached)
            throws Exception {
        CMSSignedDataGenerator gen = new CMSSignedDataGenerator();
        gen.addSignerInfoGenerator(new JcaSignerInfoGeneratorBuilder(new JcaDigestCalculatorProviderBuilder().build())
                .build(new JcaContentSignerBuilder(signatureName(hashAlgo)).build(key), cert));
        gen.addCertificates(new JcaCertStore(java.util.List.of(cert)));
        return gen.generate(new CMSProcessableByteArray(data), !detached).getEncoded();
    }

    /**
     * Verifies a PKCS#7 SignedData made by signPkcs7: data is the signed text when the signature
     * is detached, null when it is inside. Returns the signer's certificate, or null when the
     * signature does not verify.
     */
    public static X509Certificate verifyPkcs7(byte[] signedData, byte[] data) {
        try {
            CMSSignedData signed = (data == null) ? new CMSSignedData(signedData)
                    : new CMSSignedData(new CMSProcessableByteArray(data), signedData);
            for (SignerInformation signer : signed.getSignerInfos().getSigners()) {
                X509CertificateHolder holder =
                        (X509CertificateHolder) signed.getCertificates().getMatches(signer.getSID()).iterator().next();
                X509Certificate cert = cert(holder.getEncoded());
                if (!signer.verify(new JcaSimpleSignerInfoVerifierBuilder().build(cert)))
                    return null;
                return cert;
            }
        } catch (Exception e) {
        }
        return null;
    }

    /** The signed text inside an attached PKCS#7 SignedData. */
    public static byte[] signedContent(byte[] signedData) throws Exception {
        return (byte[]) new CMSSignedData(signedData).getSignedContent().getContent();
    }

    private static ASN1ObjectIdentifier contentCipher(int symmAlgo) {
        switch (symmAlgo) {
            case ALG_3DES: return CMSAlgorithm.DES_EDE3_CBC;
            case ALG_RC4: return new ASN1ObjectIdentifier("1.2.840.113549.3.4");
            default: throw new IllegalArgumentException("symmetric algorithm " + symmAlgo);
        }
    }

    /** A PKCS#7 (CMS) EnvelopedData of data for every recipient certificate. SSF33 is refused. */
    public static byte[] seal(X509Certificate[] recipients, int symmAlgo, byte[] data) throws Exception {
        CMSEnvelopedDataGenerator gen = new CMSEnvelopedDataGenerator();
        for (X509Certificate cert : recipients)
            gen.addRecipientInfoGenerator(new JceKeyTransRecipientInfoGenerator(cert));
        JceCMSContentEncryptorBuilder cipher = (symmAlgo == ALG_RC4)
                ? new JceCMSContentEncryptorBuilder(contentCipher(symmAlgo), 128)
                : new JceCMSContentEncryptorBuilder(contentCipher(symmAlgo));
        return gen.generate(new CMSProcessableByteArray(data), cipher.setProvider("BC").build()).getEncoded();
    }

    /** Opens an envelope made by seal with one recipient's key; a wrong key throws. */
    public static byte[] open(PrivateKey key, byte[] envelope) throws Exception {
        Exception last = new IllegalArgumentException("no recipient");
        for (RecipientInformation r : new CMSEnvelopedData(envelope).getRecipientInfos().getRecipients()) {
            try {
                return r.getContent(new JceKeyTransEnvelopedRecipient(key).setProvider("BC"));
            } catch (Exception e) {
                last = e;
            }
        }
        throw last;
    }

    /**
     * Symmetric encryption (encrypt true) or decryption with an algorithm id: 3DES in CBC mode
     * with PKCS#5 padding (a 24-byte key; the IV is the first 8 bytes of iv, zeros when iv is
     * shorter) or RC4. SSF33 and any other id throw.
     */
    public static byte[] symm(boolean encrypt, int symmAlgo, byte[] key, byte[] iv, byte[] data) throws Exception {
        int mode = encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE;
        Cipher c;
        if (symmAlgo == ALG_3DES) {
            c = Cipher.getInstance("DESede/CBC/PKCS5Padding", "BC");
            byte[] iv8 = new byte[8];
            if (iv != null)
                System.arraycopy(iv, 0, iv8, 0, Math.min(8, iv.length));
            c.init(mode, new SecretKeySpec(key, "DESede"), new IvParameterSpec(iv8));
        } else if (symmAlgo == ALG_RC4) {
            c = Cipher.getInstance("RC4", "BC");
            c.init(mode, new SecretKeySpec(key, "RC4"));
        } else {
            throw new IllegalArgumentException("symmetric algorithm " + symmAlgo);
        }
        return c.doFinal(data);
    }

    /**
     * Password-based encryption (PKCS#12 PBE, SHA-1 and 3DES, 1024 iterations): encrypting gives
     * a random 8-byte salt followed by the ciphertext, and decrypting takes that form back. A
     * wrong password throws, or rarely gives other bytes.
     */
    public static byte[] pbe(boolean encrypt, String password, byte[] data) throws Exception {
        byte[] salt = java.util.Arrays.copyOf(data, 8);
        if (encrypt)
            new java.security.SecureRandom().nextBytes(salt);
        Cipher c = Cipher.getInstance("PBEWithSHA1AndDESede");
        c.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE,
                javax.crypto.SecretKeyFactory.getInstance("PBEWithSHA1AndDESede")
                        .generateSecret(new javax.crypto.spec.PBEKeySpec(password.toCharArray())),
                new javax.crypto.spec.PBEParameterSpec(salt, 1024));
        if (!encrypt)
            return c.doFinal(data, 8, data.length - 8);
        byte[] out = java.util.Arrays.copyOf(salt, 8 + c.getOutputSize(data.length));
        c.doFinal(data, 0, data.length, out, 8);
        return out;
    }
}
