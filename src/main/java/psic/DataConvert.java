/*
 * Copies certificate, CRL and raw data structures out of the `value` field of the PSI and MTEcho
 * holder types into the local PKI types, one overloaded `convert` per pair of types. Most
 * overloads copy fields directly, turning byte-array names and times into Strings and rebuilding
 * arrays element by element. The PKI_CERTINFO overload instead treats the holder's bytes as
 * XML-like text and reads each field by tag name through one XMLParse held by the instance. Each
 * `setSource` call replaces that parser's text, so the parse steps must stay in the order shown.
 * The static `ByteArrayToHex` formats bytes as spaced hex.
 */
package psic;

import java.io.ByteArrayInputStream;

import psi.CRL_LIST;
import psic.MTEchoPackage.MTEcho_PKI_DATAHolder;
import psic.PSIPackage.PSI_ATTR_CERTINFOHolder;
import psic.PSIPackage.PSI_CRL_LIST;
import psic.PSIPackage.PSI_PA_CERTINFOHolder;
import psic.PSIPackage.PSI_PKI_CRLINFOHolder;
import psic.PSIPackage.PSI_PKI_DATAHolder;

public class DataConvert {
    /**
     * Every `getValue` and `getName` call reads whatever text the latest `setSource` gave it, so
     * the certificate-text overload switches it between the whole certificate and its sections.
     */
    private XMLParse parse = new XMLParse();

    /**
     * Copies the declared size and the value array reference as given; the two are not checked
     * against each other.
     */
    public void convert(PSI_PKI_DATAHolder inval, PKI_DATA outval) {
        outval.setSize(inval.value.size);
        outval.setValue(inval.value.value);
    }
    public void convert(MTEcho_PKI_DATAHolder inval, PKI_DATA outval) {
        outval.setSize(inval.value.size);
        outval.setValue(inval.value.value);
    }

    /**
     * Fills only `signCert`: the certificate count is set to 1 and the encryption certificate just
     * gets an empty extension array. The issuer, subject, public-key and extension sections are
     * each fetched from the full text and then parsed on their own.
     */
    public void convert(PSI_PKI_DATAHolder inval, PKI_CERTINFO outval) {

        String cert_info;
        String issuer_info;
        String subject_info;
        String pubkey_info;
        String pubkey;
        String extentions_info;

        // Text that can't be parsed throws IllegalArgumentException; outval may then be partly
        // filled.
        try {
            // Decodes with the platform default charset; the trim drops padding around the text so
            // the parser starts at markup.
            cert_info = new String(inval.value.value).trim();

            parse.setSource(cert_info);

            outval.setCertCnt(1);
            // enctyptioncert 暂为空
            outval.encryptionCert.extensions = new EXTENTIONS[0];

            // signcert
            outval.signCert.setVersion(Integer.valueOf(parse.getValue("version").trim()).intValue());

            // The serial number is kept as the bytes of its text form, not as a decoded number.
            outval.signCert.setSerialNumber(parse.getValue("serialnum").trim().getBytes());

            outval.signCert.setSignatureAlgoByteArray(
            parse.getValue("algorithm").trim().getBytes());

            // 有效时间
            outval.signCert.validTime.setBeginTimeString(
            parse.getValue("notbefore").trim());
            outval.signCert.validTime.setEndTimeString(
            parse.getValue("notafter").trim());

            // 发行者信息
            issuer_info = parse.getValue("issuer").trim();
            // From here the parser sees only the issuer section, so its `dn_*` tags cannot match
            // those of the subject.
            parse.setSource(issuer_info);

            NAME_INFO issuer = new NAME_INFO();

            issuer.setDn_c(parse.getValue("dn_c").trim());
            issuer.setDn_s(parse.getValue("dn_s").trim());
            issuer.setDn_l(parse.getValue("dn_l").trim());
            issuer.setDn_o(parse.getValue("dn_o").trim());
            issuer.setDn_ou(parse.getValue("dn_ou").trim());
            // Only the first common-name slot is filled from the text; the CRL, attribute and
            // policy overloads copy three.
            issuer.setDn_cn(0,parse.getValue("dn_cn").trim());

            outval.signCert.issuer = issuer;

            // Restoring the full text is required: without it `subject` would be searched inside
            // the issuer section and not be found.
            parse.setSource(cert_info);
            // 持有者信息
            subject_info = parse.getValue("subject").trim();
            parse.setSource(subject_info);

            NAME_INFO subject = new NAME_INFO();

            subject.setDn_c(parse.getValue("dn_c").trim());
            subject.setDn_s(parse.getValue(("dn_s")).trim());
            subject.setDn_l(parse.getValue(("dn_l")).trim());
            subject.setDn_o(parse.getValue(("dn_o")).trim());
            subject.setDn_ou(parse.getValue("dn_ou").trim());
            subject.setDn_cn(0,parse.getValue("dn_cn").trim());

            outval.signCert.subject = subject;
            // 证书的公钥信息
            parse.setSource(cert_info);
            pubkey_info = parse.getValue("publickey").trim();

            // The `algorithm` read next comes from the public-key section, distinct from the
            // signature `algorithm` read earlier from the full text.
            parse.setSource(pubkey_info);

            outval.signCert.subjectPubKeyInfo.setEncryptionAlgoByteArray(
            parse.getValue("algorithm").trim().getBytes());

            pubkey = parse.getValue("pubkey").trim();

            outval.signCert.subjectPubKeyInfo.subjectPubKey.setValueString(pubkey);
            // The size is the key text's character count, not a byte count.
            outval.signCert.subjectPubKeyInfo.subjectPubKey.setSize(pubkey.length());

            // 证书的扩展信息
            parse.setSource(cert_info);
            extentions_info = parse.getValue("extension").trim();

            parse.setSource(extentions_info);

            // 有多个扩展项, 每个扩展项以'/>'结束
            String[] st=(extentions_info.length()==0) ? new String[0] : extentions_info.split("/>");
            // The empty-text check matters because `"".split` returns one empty piece, which would
            // create one bogus extension. `split` also drops trailing empty pieces, so a final
            // `/>` adds no extra element: `<a v="1"/><b v="2"/>` gives two pieces.
            int num=st.length;
            EXTENTIONS[] extensions=new EXTENTIONS[num];

            int i=0;
            String extvalue = "";
            String extname = "";

            while(i<num)
            {
              extensions[i]=new EXTENTIONS();
              // 加上'/>'，成为一个完整的xml串
              extvalue=st[i]+"/>";
              // Each extension is parsed alone, so the tag found by `getName` is that extension's
              // own.
              parse.setSource(extvalue);

              // 如果不能确定标签名，可以用函数获取
              extname=parse.getName();
              extensions[i].extvalue.setValueString(parse.getValue(extname).trim());
              // Reading the size back from the stored array keeps `size` equal to the stored
              // length, whatever the text encoding gives.
              extensions[i].extvalue.setSize(extensions[i].extvalue.getValue().length);
              i++;
            }

            outval.signCert.extensions = extensions;


        } catch (Exception err) {
            // Any parse, number-format or null failure is wrapped, keeping the cause, so callers
            // catch one exception type.
            throw new IllegalArgumentException("certificate text: " + err, err);
        }
    }

    /**
     * The input keeps the head revocation entry in `certList` and the rest in the array
     * `certList.next`; the output turns them into a chain of CRL_LIST nodes linked through `next`.
     */
    public void convert(PSI_PKI_CRLINFOHolder inval, PKI_CRLINFO outval) {
        outval.issuer.setDn_c(new String(inval.value.issuer.dn_c));
        outval.issuer.setDn_s(new String(inval.value.issuer.dn_s));
        outval.issuer.setDn_l(new String(inval.value.issuer.dn_l));
        outval.issuer.setDn_o(new String(inval.value.issuer.dn_o));
        outval.issuer.setDn_ou(new String(inval.value.issuer.dn_ou));
        // Exactly three common-name slots are copied, so the input `dn_cn` must hold at least
        // three entries.
        for (int i=0;i<3;i++)
        outval.issuer.setDn_cn(i,new String(inval.value.issuer.dn_cn[i]));

        outval.time.setBeginTimeString(
          new String(inval.value.time.beginTime));
        outval.time.setEndTimeString(
          new String(inval.value.time.endTime));

        if (inval.value.certList == null) {
            outval.certList = null;
        } else {
            outval.certList.setSerialNumber(
                    inval.value.certList.serialNumber);
            outval.certList.setRevokeTimeString(
              new String(inval.value.certList.revokeTime));
            outval.certList.setReasonCode(
                    inval.value.certList.reasonCode);

            PSI_CRL_LIST[] nextList = inval.value.certList.next;

            int i = 0;
            int listLen = nextList.length;
            CRL_LIST arrList[] = new CRL_LIST[listLen];

            // A single entry needs its own branch because the pair loop below only runs while `i <
            // listLen - 1`, which is never true for one entry.
            if (listLen == 1) {
                arrList[0] = new CRL_LIST();
                arrList[0].setSerialNumber(inval.value.certList.next[0].serialNumber);
                arrList[0].setRevokeTimeString(new String(inval.value.certList.next[0].revokeTime));
                arrList[0].setReasonCode(inval.value.certList.next[0].reasonCode);
            } else {
                // The loop walks adjacent pairs, filling node i and node i+1 and linking them. For
                // three entries: i=0 builds nodes 0 and 1 and links 0→1; i=1 reuses node 1, builds
                // node 2 and links 1→2; the loop stops at i=2, leaving 0→1→2.
                while (i < listLen - 1 && nextList[i] != null) {
                    // keep the node already linked from the previous entry
                    if (arrList[i] == null)
                        arrList[i] = new CRL_LIST();
                    arrList[i + 1] = new CRL_LIST();
                    arrList[i].setSerialNumber(nextList[i].serialNumber);
                    arrList[i].setRevokeTimeString(new String(nextList[i].revokeTime));
                    arrList[i].setReasonCode(nextList[i].reasonCode);

                    arrList[i + 1].setSerialNumber(nextList[i + 1].serialNumber);
                    arrList[i + 1].setRevokeTimeString(new String(nextList[i+1].revokeTime));
                    arrList[i + 1].setReasonCode(nextList[i+1].reasonCode);
                    arrList[i].next = arrList[i + 1];
                    i++;
                }

            }
            // Only the first node is attached; the others are reached through its `next` links.
            // With an empty array `next` is left as it was.
            if (listLen > 0) {
                outval.certList.next = arrList[0];
            }
        }
    }

    /* 属性证书 */
    public void convert(PSI_ATTR_CERTINFOHolder inval, ATTR_CERTINFO outval) {
        int i=0;

        // Holder and issuer names are copied with all three common-name slots, then serial
        // numbers, algorithm and validity times, then the attribute and extension arrays.
        outval.setVersion(inval.value.version);

        outval.holder.setDn_c(new String(inval.value.holder.dn_c));
        outval.holder.setDn_s(new String(inval.value.holder.dn_s));
        outval.holder.setDn_l(new String(inval.value.holder.dn_l));
        outval.holder.setDn_o(new String(inval.value.holder.dn_o));
        outval.holder.setDn_ou(new String(inval.value.holder.dn_ou));
        outval.holder.setDn_cn(0,new String(inval.value.holder.dn_cn[0]));
        outval.holder.setDn_cn(1,new String(inval.value.holder.dn_cn[1]));
        outval.holder.setDn_cn(2,new String(inval.value.holder.dn_cn[2]));

        outval.issuer.setDn_c(new String(inval.value.issuer.dn_c));
        outval.issuer.setDn_s(new String(inval.value.issuer.dn_s));
        outval.issuer.setDn_l(new String(inval.value.issuer.dn_l));
        outval.issuer.setDn_o(new String(inval.value.issuer.dn_o));
        outval.issuer.setDn_ou(new String(inval.value.issuer.dn_ou));
        outval.issuer.setDn_cn(0,new String(inval.value.issuer.dn_cn[0]));
        outval.issuer.setDn_cn(1,new String(inval.value.issuer.dn_cn[1]));
        outval.issuer.setDn_cn(2,new String(inval.value.issuer.dn_cn[2]));

        outval.holderSerialNumber.setSize(inval.value.holderSerialNumber.size);
        outval.holderSerialNumber.setValue(inval.value.holderSerialNumber.value);

        outval.issuerSerialNumber.setSize(inval.value.issuerSerialNumber.size);
        outval.issuerSerialNumber.setValue(inval.value.issuerSerialNumber.value);

        outval.setSignatureAlgo(inval.value.signatureAlgo);
        outval.serialNumber.setSize(inval.value.serialNumber.size);
        outval.serialNumber.setValue(inval.value.serialNumber.value);

        outval.validTime.setBeginTimeString(new String(inval.value.validTime.beginTime));
        outval.validTime.setEndTimeString(new String(inval.value.validTime.endTime));

        // Output arrays have the input's length, so an empty input array gives an empty output
        // array.
        ATTRIBUTES[] attributes = new ATTRIBUTES[inval.value.attributes.length];

        for (i=0;i<inval.value.attributes.length;i++) {
            attributes[i] = new ATTRIBUTES();
            attributes[i].attrOID.setSize(inval.value.attributes[i].attrOID.size);
            attributes[i].attrOID.setValue(inval.value.attributes[i].attrOID.value);
            attributes[i].setAttrDataType(inval.value.attributes[i].attrDataType);
            attributes[i].attrValue.setSize(inval.value.attributes[i].attrValue.size);
            attributes[i].attrValue.setValue(inval.value.attributes[i].attrValue.value);
        }

        outval.attributes = attributes;

        EXTENTIONS[] extensions = new EXTENTIONS[inval.value.extensions.length];

        for (i=0;i<inval.value.extensions.length;i++) {
            extensions[i] = new EXTENTIONS();

            // The OID, critical flag and value come straight from the input; nothing is parsed
            // here, unlike the text-based extensions above.
            extensions[i].ExtOid.setSize(inval.value.extensions[i].ExtOid.size);
            extensions[i].ExtOid.setValue(inval.value.extensions[i].ExtOid.value);

            extensions[i].setCritical(inval.value.extensions[i].critical);

            extensions[i].extvalue.setSize(inval.value.extensions[i].extvalue.size);
            extensions[i].extvalue.setValue(inval.value.extensions[i].extvalue.value);
        }

        outval.extensions = extensions;
    }


    /* 策略证书 */
    public void convert(PSI_PA_CERTINFOHolder inval, PA_CERTINFO outval) {
        // Mirrors the attribute-certificate copy, except that this type's extensions are a single
        // sized value, not an array.
        outval.setVersion(inval.value.version);

        outval.nameInfo.setDn_c(new String(inval.value.nameInfo.dn_c));
        outval.nameInfo.setDn_s(new String(inval.value.nameInfo.dn_s));
        outval.nameInfo.setDn_l(new String(inval.value.nameInfo.dn_l));
        outval.nameInfo.setDn_o(new String(inval.value.nameInfo.dn_o));
        outval.nameInfo.setDn_ou(new String(inval.value.nameInfo.dn_ou));
        outval.nameInfo.setDn_cn(0,new String(inval.value.nameInfo.dn_cn[0]));
        outval.nameInfo.setDn_cn(1,new String(inval.value.nameInfo.dn_cn[1]));
        outval.nameInfo.setDn_cn(2,new String(inval.value.nameInfo.dn_cn[2]));

        outval.setSignatureAlgo(inval.value.signatureAlgo);
        outval.serialNumber.setSize(inval.value.serialNumber.size);
        outval.serialNumber.setValue(inval.value.serialNumber.value);

        outval.validTime.setBeginTimeString(new String(inval.value.validTime.beginTime));
        outval.validTime.setEndTimeString(new String(inval.value.validTime.endTime));

        outval.extensions.setSize(inval.value.extensions.size);
        outval.extensions.setValue(inval.value.extensions.value);
    }

    /**
     * Returns null for null input and an empty string for an empty array. Output is lowercase and
     * each byte is followed by a space, so `{0x0A, (byte)0xFF}` gives `"0a ff "`.
     */
    public static String ByteArrayToHex(byte[] byteArray){
        String ByteArrayToHex = "";
        ByteArrayInputStream byteIn = null;
        int temp;
        if(byteArray != null){
            byteIn = new ByteArrayInputStream(byteArray);
            // `ByteArrayInputStream.read` returns each byte as 0 to 255, so negative bytes need no
            // masking, and -1 only marks the end.
            while((temp = byteIn.read()) != -1){
                // `toHexString` drops leading zeros, so bytes below 0x10 get a `0` first to keep
                // every byte two digits wide.
                if(temp < 0x10)
                    ByteArrayToHex += "0";
                ByteArrayToHex += Integer.toHexString(temp) + " ";
            }
        }else{
            return null;
        }

        return ByteArrayToHex;
    }
}
