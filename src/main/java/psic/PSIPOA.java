/*
 * Receives remote calls for a certificate and cryptography service and routes each one to an
 * abstract operation that a subclass must implement. The ORB's object adapter hands `_invoke` an
 * operation name and an input stream. The name is turned into a case number through the shared
 * static `_methods` table. That case reads the in-parameters from the stream in declaration order,
 * calls the matching method, and writes the int result followed by any out-parameters into a
 * reply. `_all_interfaces` and the two `_this` overloads report the servant's repository id and
 * return a narrowed `PSI` reference.
 */
package psic;

import psic.PSIPackage.PKIDataSeqHelper;
import psic.PSIPackage.PSI_ATTR_CERTINFOHelper;
import psic.PSIPackage.PSI_ATTR_CERTINFOHolder;
import psic.PSIPackage.PSI_ATTR_CERTREQ_INFO;
import psic.PSIPackage.PSI_ATTR_CERTREQ_INFOHelper;
import psic.PSIPackage.PSI_CERTREQ_INFO;
import psic.PSIPackage.PSI_CERTREQ_INFOHelper;
import psic.PSIPackage.PSI_CERT_POLICY;
import psic.PSIPackage.PSI_CERT_POLICYHelper;
import psic.PSIPackage.PSI_CRL_LIST;
import psic.PSIPackage.PSI_CRL_LISTHelper;
import psic.PSIPackage.PSI_PA_CERTINFOHelper;
import psic.PSIPackage.PSI_PA_CERTINFOHolder;
import psic.PSIPackage.PSI_PA_CERTREQ_INFO;
import psic.PSIPackage.PSI_PA_CERTREQ_INFOHelper;
import psic.PSIPackage.PSI_PKI_CRLINFOHelper;
import psic.PSIPackage.PSI_PKI_CRLINFOHolder;
import psic.PSIPackage.PSI_PKI_DATA;
import psic.PSIPackage.PSI_PKI_DATAHelper;
import psic.PSIPackage.PSI_PKI_DATAHolder;

/**
 * Concrete subclasses supply every `PSIOperations` method; this class only decodes requests, calls
 * those methods and encodes replies. As a `Servant` that also implements `InvokeHandler`, it
 * receives requests from the ORB through `_invoke` and never builds request streams itself.
 */
public abstract class PSIPOA extends org.omg.PortableServer.Servant
    implements PSIOperations, org.omg.CORBA.portable.InvokeHandler {

    /**
     * Maps each operation name to the case number used in `_invoke`. It is static and filled once
     * in the static initializer, so every instance shares it. No code here writes to it
     * afterwards, so at call time it is only read. The `int` values are autoboxed to `Integer` on
     * `put`, which is why `_invoke` casts back to `Integer`.
     */
    static private java.util.Hashtable _methods = new java.util.Hashtable();

    static {
        // Each name must match the operation name the client sends, and each number must match a
        // case label in `_invoke`. For example, a request named "psi_pkiSignData" looks up 6, and
        // case 6 unmarshals and calls `psi_pkiSignData`. A misspelled key would make that
        // operation fall into the null check and raise `BAD_OPERATION`.
        _methods.put("psi_pkiInit", 0);
        _methods.put("psi_pkiEnd", 1);
        _methods.put("psi_pkiCheckCert", 2);
        _methods.put("psi_pkiSealEnvelope", 3);
        _methods.put("psi_pkiOpenEnvelope", 4);
        _methods.put("psi_pkiSealEnvelopeEx", 5);
        _methods.put("psi_pkiSignData", 6);
        _methods.put("psi_pkiVerifyData", 7);
        _methods.put("psi_pkiGetSignature", 8);
        _methods.put("psi_pkiVerifySignature", 9);
        _methods.put("psi_pkiGetCertInfo", 10);
        _methods.put("psi_pkiUpdateCRLData", 11);
        _methods.put("psi_pkiGetCRLInfo", 12);
        _methods.put("psi_pkiHashData", 13);
        _methods.put("psi_pkiGenerateRandom", 14);
        _methods.put("psi_pkiBase64Encode", 15);
        _methods.put("psi_pkiBase64Decode", 16);
        _methods.put("psi_pkiCheckPrivKey", 17);
        _methods.put("psi_pkiChangePrivKeyPasswd", 18);
        _methods.put("psi_pkiReadLabel", 19);
        _methods.put("psi_pkiWriteLabel", 20);
        _methods.put("psi_pkiDeleteLabel", 21);
        _methods.put("psi_pkiReadLabelList", 22);
        _methods.put("psi_pkiGenCertRequest", 23);
        _methods.put("psi_pkiSignRootCert", 24);
        _methods.put("psi_pkiSignDualCert", 25);
        _methods.put("psi_pkiSignSingleCert", 26);
        _methods.put("psi_pkiSignSingleCertEx", 27);
        _methods.put("psi_pkiUpdatePrivKey", 28);
        _methods.put("psi_pkiSignCRL", 29);
        _methods.put("psi_pkiPBKCryptData", 30);
        _methods.put("psi_pkiRWKCryptData", 31);
        _methods.put("psi_pkiGetRsaKeyPairDer", 32);
        _methods.put("psi_pkiSecureSplitData", 33);
        _methods.put("psi_pkiSecureUniteData", 34);
        _methods.put("psi_pkiSymmCryptData", 35);
        _methods.put("psi_pkiPubKeyEncrypt", 36);
        _methods.put("psi_pkiPrivKeyDecrypt", 37);
        _methods.put("psi_pkiImportCert", 38);
        _methods.put("psi_pkiExportCert", 39);
        _methods.put("psi_pkiGetStamp", 40);
        _methods.put("psi_pkiVerifyStamp", 41);
        _methods.put("psi_pmiSignAttrCert", 42);
        _methods.put("psi_pmiGetAttrCertInfo", 43);
        _methods.put("psi_pmiSignPACert", 44);
        // The numbers run from 0 through 45 with no gaps or repeats, and each is handled by
        // exactly one case below. A new operation needs both a new entry here and a case with the
        // same number.
        _methods.put("psi_pmiGetPACertInfo", 45);
    }

    /**
     * Reads the request, runs one operation and returns the reply stream. Control goes: name
     * lookup, then the switch, then reads from `$in` in parameter order, then the call to the
     * abstract method, then `createReply`, then writes to `$out`. If the operation throws, the
     * exception leaves this method before any reply stream is created here.
     */
    public org.omg.CORBA.portable.OutputStream _invoke(String $method, org.omg.CORBA.portable.InputStream $in,
        org.omg.CORBA.portable.ResponseHandler $rh) {
        // Every case assigns this before `break`, and the default branch throws, so no path
        // through the switch returns it still null.
        org.omg.CORBA.portable.OutputStream $out = null;
        // `Hashtable.get` returns null for a name that was never put, including a name that
        // differs only in case, because the keys are compared exactly.
        Integer __method = (Integer)_methods.get($method);
        // An unknown operation name is reported as the standard CORBA `BAD_OPERATION` with minor
        // code 0. `COMPLETED_MAYBE` is passed even though no operation method has run at this
        // point.
        if (__method == null)
            throw new org.omg.CORBA.BAD_OPERATION(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);

        // The case numbers come only from `_methods`. Each case declares its locals inside its own
        // braces, so names such as `i_inData` can be reused across cases without clashing.
        switch (__method.intValue()) {

            // int psi_pkiInit()
            case 0: {
                // Initialising to 0 has no effect on the reply, because the next line always
                // overwrites it with the operation's return value.
                int $result = (int)0;
                // Takes no in-parameters, so nothing is read from `$in` before the call.
                $result = this.psi_pkiInit();
                // The reply is created only after the operation returns normally. This ordering
                // means a thrown exception never leaves a half-written normal reply.
                $out = $rh.createReply();
                // IDL `long` maps to Java `int`, and `write_long` puts exactly 32 bits on the
                // wire. The client stub must read it back with `read_long`.
                $out.write_long($result);
                break;
            }

            // int psi_pkiEnd()
            case 1: {
                int $result = (int)0;
                $result = this.psi_pkiEnd();
                $out = $rh.createReply();
                $out.write_long($result);
                break;
            }

            // int psi_pkiCheckCert(in PSI_PKI_DATA i_inCert, in PSI_PKI_DATA i_trustCert, in PSI_PKI_DATA
            // i_certsChain, in PSI_PKI_DATA i_crl)
            case 2: {
                // The four certificate blobs are read strictly in the IDL order `i_inCert`,
                // `i_trustCert`, `i_certsChain`, `i_crl`. The stream is sequential, so swapping
                // any two reads would hand each argument the wrong bytes.
                PSI_PKI_DATA i_inCert = PSI_PKI_DATAHelper.read($in);
                PSI_PKI_DATA i_trustCert = PSI_PKI_DATAHelper.read($in);
                PSI_PKI_DATA i_certsChain = PSI_PKI_DATAHelper.read($in);
                PSI_PKI_DATA i_crl = PSI_PKI_DATAHelper.read($in);
                int $result = (int)0;
                $result = this.psi_pkiCheckCert(i_inCert, i_trustCert, i_certsChain, i_crl);
                $out = $rh.createReply();
                $out.write_long($result);
                break;
            }

            // int psi_pkiSealEnvelope(in PSI_PKI_DATA i_encCert, in long i_symmAlgo, in PSI_PKI_DATA i_inData, out
            // PSI_PKI_DATA o_outData)
            case 3: {
                // A struct, then a 32-bit int, then another struct: the reads must alternate
                // helper calls and `read_long` exactly as the client wrote them.
                PSI_PKI_DATA i_encCert = PSI_PKI_DATAHelper.read($in);
                int i_symmAlgo = $in.read_long();
                PSI_PKI_DATA i_inData = PSI_PKI_DATAHelper.read($in);
                // An out-parameter starts as an empty holder. Nothing is read from the request for
                // it, and the implementation is responsible for setting `value` before returning.
                PSI_PKI_DATAHolder o_outData = new PSI_PKI_DATAHolder();
                int $result = (int)0;
                $result = this.psi_pkiSealEnvelope(i_encCert, i_symmAlgo, i_inData, o_outData);
                $out = $rh.createReply();
                $out.write_long($result);
                // Out-parameters are written after the int result, in declaration order. The
                // client reads the result first and then `o_outData`.
                PSI_PKI_DATAHelper.write($out, o_outData.value);
                break;
            }

            // int psi_pkiOpenEnvelope(in string i_decKeyLabel, in string i_passwd, in PSI_PKI_DATA i_inData, out
            // PSI_PKI_DATA o_outData)
            case 4: {
                String i_decKeyLabel = $in.read_string();
                String i_passwd = $in.read_string();
                PSI_PKI_DATA i_inData = PSI_PKI_DATAHelper.read($in);
                PSI_PKI_DATAHolder o_outData = new PSI_PKI_DATAHolder();
                int $result = (int)0;
                $result = this.psi_pkiOpenEnvelope(i_decKeyLabel, i_passwd, i_inData, o_outData);
                $out = $rh.createReply();
                $out.write_long($result);
                PSI_PKI_DATAHelper.write($out, o_outData.value);
                break;
            }

            // int psi_pkiSealEnvelopeEx(in PSI_PKI_DATASeq i_encCerts, in long i_encCertscount, in long i_symmAlgo,
            // in PSI_PKI_DATA i_inData, out PSI_PKI_DATA o_outData)
            case 5: {
                // The sequence helper returns a Java array whose length is taken from the sequence
                // on the wire.
                PSI_PKI_DATA i_encCerts[] = PKIDataSeqHelper.read($in);
                // This count is read as its own value after the sequence and passed through
                // unchanged together with the array.
                int i_encCertscount = $in.read_long();
                int i_symmAlgo = $in.read_long();
                PSI_PKI_DATA i_inData = PSI_PKI_DATAHelper.read($in);
                PSI_PKI_DATAHolder o_outData = new PSI_PKI_DATAHolder();
                int $result = (int)0;
                $result = this.psi_pkiSealEnvelopeEx(i_encCerts, i_encCertscount, i_symmAlgo, i_inData, o_outData);
                $out = $rh.createReply();
                $out.write_long($result);
                PSI_PKI_DATAHelper.write($out, o_outData.value);
                break;
            }

            // int psi_pkiSignData(in string i_keyLabel, in string i_keyPasswd, in long i_algoType, in PSI_PKI_DATA
            // i_inData, out PSI_PKI_DATA o_outData)
            case 6: {
                // The key label and password arrive as two separate strings before the algorithm
                // selector. All three are passed to the operation unmodified.
                String i_keyLabel = $in.read_string();
                String i_keyPasswd = $in.read_string();
                int i_algoType = $in.read_long();
                PSI_PKI_DATA i_inData = PSI_PKI_DATAHelper.read($in);
                PSI_PKI_DATAHolder o_outData = new PSI_PKI_DATAHolder();
                int $result = (int)0;
                $result = this.psi_pkiSignData(i_keyLabel, i_keyPasswd, i_algoType, i_inData, o_outData);
                $out = $rh.createReply();
                $out.write_long($result);
                PSI_PKI_DATAHelper.write($out, o_outData.value);
                break;
            }

            // int psi_pkiVerifyData(in PSI_PKI_DATA i_checkCert, in PSI_PKI_DATA i_signature)
            case 7: {
                // This operation has no out-parameter, so the reply carries only the int result.
                PSI_PKI_DATA i_checkCert = PSI_PKI_DATAHelper.read($in);
                PSI_PKI_DATA i_signature = PSI_PKI_DATAHelper.read($in);
                int $result = (int)0;
                $result = this.psi_pkiVerifyData(i_checkCert, i_signature);
                $out = $rh.createReply();
                $out.write_long($result);
                break;
            }

            // int psi_pkiGetSignature(in string i_keyLabel, in string i_keyPasswd, in long i_algoType, in
            // PSI_PKI_DATA i_inData, out PSI_PKI_DATA o_outData)
            case 8: {
                // The wire layout is identical to case 6, with the same parameter types in the
                // same order. Only the method invoked differs, so each case must call its own
                // method.
                String i_keyLabel = $in.read_string();
                String i_keyPasswd = $in.read_string();
                int i_algoType = $in.read_long();
                PSI_PKI_DATA i_inData = PSI_PKI_DATAHelper.read($in);
                PSI_PKI_DATAHolder o_outData = new PSI_PKI_DATAHolder();
                int $result = (int)0;
                $result = this.psi_pkiGetSignature(i_keyLabel, i_keyPasswd, i_algoType, i_inData, o_outData);
                $out = $rh.createReply();
                $out.write_long($result);
                PSI_PKI_DATAHelper.write($out, o_outData.value);
                break;
            }

            // int psi_pkiVerifySignature(in long i_algoType, in PSI_PKI_DATA i_checkCert, in PSI_PKI_DATA i_clearText,
            // in PSI_PKI_DATA i_signature)
            case 9: {
                // Unlike cases 6 and 8, the algorithm selector comes first here, ahead of the
                // three data blobs.
                int i_algoType = $in.read_long();
                PSI_PKI_DATA i_checkCert = PSI_PKI_DATAHelper.read($in);
                PSI_PKI_DATA i_clearText = PSI_PKI_DATAHelper.read($in);
                PSI_PKI_DATA i_signature = PSI_PKI_DATAHelper.read($in);
                int $result = (int)0;
                $result = this.psi_pkiVerifySignature(i_algoType, i_checkCert, i_clearText, i_signature);
                $out = $rh.createReply();
                $out.write_long($result);
                break;
            }

            // int psi_pkiGetCertInfo(in PSI_PKI_DATA i_inCert, out PSI_PKI_DATA o_xmlCert)
            case 10: {
                PSI_PKI_DATA i_inCert = PSI_PKI_DATAHelper.read($in);
                // The holder is filled by the implementation, and its value is written back with
                // the same `PSI_PKI_DATAHelper` that reads inputs.
                PSI_PKI_DATAHolder o_xmlCert = new PSI_PKI_DATAHolder();
                int $result = (int)0;
                $result = this.psi_pkiGetCertInfo(i_inCert, o_xmlCert);
                $out = $rh.createReply();
                $out.write_long($result);
                PSI_PKI_DATAHelper.write($out, o_xmlCert.value);
                break;
            }

            // int psi_pkiUpdateCRLData(in PSI_PKI_DATA i_inCRL)
            case 11: {
                PSI_PKI_DATA i_inCRL = PSI_PKI_DATAHelper.read($in);
                int $result = (int)0;
                $result = this.psi_pkiUpdateCRLData(i_inCRL);
                $out = $rh.createReply();
                $out.write_long($result);
                break;
            }

            // int psi_pkiGetCRLInfo(in PSI_PKI_DATA i_inCRL, out PSI_PKI_CRLINFO o_crlInfo)
            case 12: {
                PSI_PKI_DATA i_inCRL = PSI_PKI_DATAHelper.read($in);
                // This out-parameter uses a different struct type. It must be written with
                // `PSI_PKI_CRLINFOHelper`, which matches the client's read.
                PSI_PKI_CRLINFOHolder o_crlInfo = new PSI_PKI_CRLINFOHolder();
                int $result = (int)0;
                $result = this.psi_pkiGetCRLInfo(i_inCRL, o_crlInfo);
                $out = $rh.createReply();
                $out.write_long($result);
                // Pairing the CRL-info holder with its own helper keeps the reply layout in step
                // with the declared `PSI_PKI_CRLINFO` out type.
                PSI_PKI_CRLINFOHelper.write($out, o_crlInfo.value);
                break;
            }

            // int psi_pkiHashData(in long i_hashAlgo, in PSI_PKI_DATA i_inData, out PSI_PKI_DATA o_outData)
            case 13: {
                // The hash algorithm selector is read before the data, matching the IDL parameter
                // order.
                int i_hashAlgo = $in.read_long();
                PSI_PKI_DATA i_inData = PSI_PKI_DATAHelper.read($in);
                PSI_PKI_DATAHolder o_outData = new PSI_PKI_DATAHolder();
                int $result = (int)0;
                $result = this.psi_pkiHashData(i_hashAlgo, i_inData, o_outData);
                $out = $rh.createReply();
                $out.write_long($result);
                PSI_PKI_DATAHelper.write($out, o_outData.value);
                break;
            }

            // int psi_pkiGenerateRandom(in long i_length, out PSI_PKI_DATA o_outData)
            case 14: {
                // The requested length is read as a signed 32-bit int and passed through without
                // any range check in this method. Zero or negative values reach the implementation
                // as is.
                int i_length = $in.read_long();
                PSI_PKI_DATAHolder o_outData = new PSI_PKI_DATAHolder();
                int $result = (int)0;
                $result = this.psi_pkiGenerateRandom(i_length, o_outData);
                $out = $rh.createReply();
                $out.write_long($result);
                PSI_PKI_DATAHelper.write($out, o_outData.value);
                break;
            }

            // int psi_pkiBase64Encode(in PSI_PKI_DATA i_inData, out PSI_PKI_DATA o_outData)
            case 15: {
                PSI_PKI_DATA i_inData = PSI_PKI_DATAHelper.read($in);
                PSI_PKI_DATAHolder o_outData = new PSI_PKI_DATAHolder();
                int $result = (int)0;
                $result = this.psi_pkiBase64Encode(i_inData, o_outData);
                $out = $rh.createReply();
                $out.write_long($result);
                PSI_PKI_DATAHelper.write($out, o_outData.value);
                break;
            }

            // int psi_pkiBase64Decode(in PSI_PKI_DATA i_inData, out PSI_PKI_DATA o_outData)
            case 16: {
                // The layout mirrors case 15, one data blob in and one out, but the call goes to
                // the decode operation.
                PSI_PKI_DATA i_inData = PSI_PKI_DATAHelper.read($in);
                PSI_PKI_DATAHolder o_outData = new PSI_PKI_DATAHolder();
                int $result = (int)0;
                $result = this.psi_pkiBase64Decode(i_inData, o_outData);
                $out = $rh.createReply();
                $out.write_long($result);
                PSI_PKI_DATAHelper.write($out, o_outData.value);
                break;
            }

            // int psi_pkiCheckPrivKey(in string i_keyLabel, in string i_passwd)
            case 17: {
                // Reads only two strings. The reply holds just the int result, which is the
                // caller's only signal of whether the key and password were accepted.
                String i_keyLabel = $in.read_string();
                String i_passwd = $in.read_string();
                int $result = (int)0;
                $result = this.psi_pkiCheckPrivKey(i_keyLabel, i_passwd);
                $out = $rh.createReply();
                $out.write_long($result);
                break;
            }

            // int psi_pkiChangePrivKeyPasswd(in string i_privKeyLabel, in string i_oldPasswd, in string i_newPasswd)
            case 18: {
                // The old password is read before the new one. Swapping these two reads would
                // silently exchange them in the call.
                String i_privKeyLabel = $in.read_string();
                String i_oldPasswd = $in.read_string();
                String i_newPasswd = $in.read_string();
                int $result = (int)0;
                $result = this.psi_pkiChangePrivKeyPasswd(i_privKeyLabel, i_oldPasswd, i_newPasswd);
                $out = $rh.createReply();
                $out.write_long($result);
                break;
            }

            // int psi_pkiReadLabel(in string label, in long type, out PSI_PKI_DATA o_outData)
            case 19: {
                // `label` and `type` together select what to read, and the found data travels back
                // in the single out holder.
                String label = $in.read_string();
                int type = $in.read_long();
                PSI_PKI_DATAHolder o_outData = new PSI_PKI_DATAHolder();
                int $result = (int)0;
                $result = this.psi_pkiReadLabel(label, type, o_outData);
                $out = $rh.createReply();
                $out.write_long($result);
                PSI_PKI_DATAHelper.write($out, o_outData.value);
                break;
            }

            // int psi_pkiWriteLabel(in string label, in long type, in long mode, in PSI_PKI_DATA i_inData)
            case 20: {
                String label = $in.read_string();
                int type = $in.read_long();
                // `mode` follows `type`. Both are plain 32-bit ints that are not interpreted here.
                int mode = $in.read_long();
                PSI_PKI_DATA i_inData = PSI_PKI_DATAHelper.read($in);
                int $result = (int)0;
                $result = this.psi_pkiWriteLabel(label, type, mode, i_inData);
                $out = $rh.createReply();
                $out.write_long($result);
                break;
            }

            // int psi_pkiDeleteLabel(in string label, in long type)
            case 21: {
                String label = $in.read_string();
                int type = $in.read_long();
                int $result = (int)0;
                $result = this.psi_pkiDeleteLabel(label, type);
                $out = $rh.createReply();
                $out.write_long($result);
                break;
            }

            // int psi_pkiReadLabelList(in long type, out PSI_PKI_DATA lbl_arr)
            case 22: {
                // The label list comes back as one `PSI_PKI_DATA` value rather than as a sequence,
                // so any splitting into labels is left to the caller.
                int type = $in.read_long();
                PSI_PKI_DATAHolder lbl_arr = new PSI_PKI_DATAHolder();
                int $result = (int)0;
                $result = this.psi_pkiReadLabelList(type, lbl_arr);
                $out = $rh.createReply();
                $out.write_long($result);
                PSI_PKI_DATAHelper.write($out, lbl_arr.value);
                break;
            }

            // int psi_pkiGenCertRequest(in PSI_CERTREQ_INFO i_certReqInfo, in string i_passwd, in long i_symmAlgo, in
            // string i_keyLabel, out PSI_PKI_DATA o_certReq)
            case 23: {
                // The request description is a structured `PSI_CERTREQ_INFO` read with its own
                // helper, unlike the later signing cases that receive a ready-made request blob.
                PSI_CERTREQ_INFO i_certReqInfo = PSI_CERTREQ_INFOHelper.read($in);
                String i_passwd = $in.read_string();
                int i_symmAlgo = $in.read_long();
                String i_keyLabel = $in.read_string();
                PSI_PKI_DATAHolder o_certReq = new PSI_PKI_DATAHolder();
                int $result = (int)0;
                $result = this.psi_pkiGenCertRequest(i_certReqInfo, i_passwd, i_symmAlgo, i_keyLabel, o_certReq);
                $out = $rh.createReply();
                $out.write_long($result);
                PSI_PKI_DATAHelper.write($out, o_certReq.value);
                break;
            }

            // int psi_pkiSignRootCert(in PSI_PKI_DATA i_certReq, in string i_caKeyLabel, in string i_passwd, in
            // PSI_CERT_POLICY i_certPolicy, out PSI_PKI_DATA o_cert)
            case 24: {
                PSI_PKI_DATA i_certReq = PSI_PKI_DATAHelper.read($in);
                String i_caKeyLabel = $in.read_string();
                String i_passwd = $in.read_string();
                // The certificate policy struct is the last in-parameter for each of the signing
                // cases 24 to 27, and it is always read through `PSI_CERT_POLICYHelper`.
                PSI_CERT_POLICY i_certPolicy = PSI_CERT_POLICYHelper.read($in);
                PSI_PKI_DATAHolder o_cert = new PSI_PKI_DATAHolder();
                int $result = (int)0;
                $result = this.psi_pkiSignRootCert(i_certReq, i_caKeyLabel, i_passwd, i_certPolicy, o_cert);
                $out = $rh.createReply();
                $out.write_long($result);
                PSI_PKI_DATAHelper.write($out, o_cert.value);
                break;
            }

            // int psi_pkiSignDualCert(in PSI_PKI_DATA i_certReq, in PSI_PKI_DATA i_encPubKey, in string i_caKeyLabel,
            // in string i_passwd, in PSI_CERT_POLICY i_certPolicy, out PSI_PKI_DATA o_encCert, out PSI_PKI_DATA
            // o_signCert)
            case 25: {
                // Two data blobs come first, the request and then the encryption public key,
                // followed by the label, the password and the policy.
                PSI_PKI_DATA i_certReq = PSI_PKI_DATAHelper.read($in);
                PSI_PKI_DATA i_encPubKey = PSI_PKI_DATAHelper.read($in);
                String i_caKeyLabel = $in.read_string();
                String i_passwd = $in.read_string();
                PSI_CERT_POLICY i_certPolicy = PSI_CERT_POLICYHelper.read($in);
                PSI_PKI_DATAHolder o_encCert = new PSI_PKI_DATAHolder();
                PSI_PKI_DATAHolder o_signCert = new PSI_PKI_DATAHolder();
                int $result = (int)0;
                $result = this.psi_pkiSignDualCert(i_certReq, i_encPubKey, i_caKeyLabel, i_passwd, i_certPolicy,
                    o_encCert, o_signCert);
                $out = $rh.createReply();
                $out.write_long($result);
                // The two certificates are written in declaration order, encryption certificate
                // then signing certificate. A client reading them the other way round would mix
                // them up.
                PSI_PKI_DATAHelper.write($out, o_encCert.value);
                PSI_PKI_DATAHelper.write($out, o_signCert.value);
                break;
            }

            // int psi_pkiSignSingleCert(in PSI_CERTREQ_INFO i_certReqInfo, in PSI_PKI_DATA i_signPubKey, in string
            // i_caKeyLabel, in string i_passwd, in PSI_CERT_POLICY i_certPolicy, out PSI_PKI_DATA o_cert)
            case 26: {
                // This variant takes structured request info plus a separate signing public key,
                // where case 27 instead takes a single encoded request.
                PSI_CERTREQ_INFO i_certReqInfo = PSI_CERTREQ_INFOHelper.read($in);
                PSI_PKI_DATA i_signPubKey = PSI_PKI_DATAHelper.read($in);
                String i_caKeyLabel = $in.read_string();
                String i_passwd = $in.read_string();
                PSI_CERT_POLICY i_certPolicy = PSI_CERT_POLICYHelper.read($in);
                PSI_PKI_DATAHolder o_cert = new PSI_PKI_DATAHolder();
                int $result = (int)0;
                $result = this.psi_pkiSignSingleCert(i_certReqInfo, i_signPubKey, i_caKeyLabel, i_passwd, i_certPolicy,
                    o_cert);
                $out = $rh.createReply();
                $out.write_long($result);
                PSI_PKI_DATAHelper.write($out, o_cert.value);
                break;
            }

            // int psi_pkiSignSingleCertEx(in PSI_PKI_DATA i_certReq, in string i_caKeyLabel, in string i_passwd, in
            // PSI_CERT_POLICY i_certPolicy, out PSI_PKI_DATA o_cert)
            case 27: {
                // The layout is the same as case 24. Only the operation invoked differs.
                PSI_PKI_DATA i_certReq = PSI_PKI_DATAHelper.read($in);
                String i_caKeyLabel = $in.read_string();
                String i_passwd = $in.read_string();
                PSI_CERT_POLICY i_certPolicy = PSI_CERT_POLICYHelper.read($in);
                PSI_PKI_DATAHolder o_cert = new PSI_PKI_DATAHolder();
                int $result = (int)0;
                $result = this.psi_pkiSignSingleCertEx(i_certReq, i_caKeyLabel, i_passwd, i_certPolicy, o_cert);
                $out = $rh.createReply();
                $out.write_long($result);
                PSI_PKI_DATAHelper.write($out, o_cert.value);
                break;
            }

            // int psi_pkiUpdatePrivKey(in long i_isDual, in string i_keyLabel, in string i_passwd, in PSI_PKI_DATA
            // i_encPrivKey)
            case 28: {
                // `i_isDual` is read as an int flag and passed unchanged. No value is checked or
                // mapped in this method.
                int i_isDual = $in.read_long();
                String i_keyLabel = $in.read_string();
                String i_passwd = $in.read_string();
                PSI_PKI_DATA i_encPrivKey = PSI_PKI_DATAHelper.read($in);
                int $result = (int)0;
                $result = this.psi_pkiUpdatePrivKey(i_isDual, i_keyLabel, i_passwd, i_encPrivKey);
                $out = $rh.createReply();
                $out.write_long($result);
                break;
            }

            // int psi_pkiSignCRL(in PSI_CRL_LIST i_crlList, in string i_caLabel, in string i_passwd, in long
            // i_crlValidDays, out PSI_PKI_DATA o_outData)
            case 29: {
                // The CRL entries arrive as one `PSI_CRL_LIST` struct, and the validity period
                // follows the two strings as a 32-bit int.
                PSI_CRL_LIST i_crlList = PSI_CRL_LISTHelper.read($in);
                String i_caLabel = $in.read_string();
                String i_passwd = $in.read_string();
                int i_crlValidDays = $in.read_long();
                PSI_PKI_DATAHolder o_outData = new PSI_PKI_DATAHolder();
                int $result = (int)0;
                $result = this.psi_pkiSignCRL(i_crlList, i_caLabel, i_passwd, i_crlValidDays, o_outData);
                $out = $rh.createReply();
                $out.write_long($result);
                PSI_PKI_DATAHelper.write($out, o_outData.value);
                break;
            }

            // int psi_pkiPBKCryptData(in long i_isEncryption, in long i_symmAlgo, in string i_passwd, in PSI_PKI_DATA
            // i_inData, out PSI_PKI_DATA o_outData)
            case 30: {
                // `i_isEncryption` selects the direction inside the implementation. The same wire
                // layout serves both directions.
                int i_isEncryption = $in.read_long();
                int i_symmAlgo = $in.read_long();
                String i_passwd = $in.read_string();
                PSI_PKI_DATA i_inData = PSI_PKI_DATAHelper.read($in);
                PSI_PKI_DATAHolder o_outData = new PSI_PKI_DATAHolder();
                int $result = (int)0;
                $result = this.psi_pkiPBKCryptData(i_isEncryption, i_symmAlgo, i_passwd, i_inData, o_outData);
                $out = $rh.createReply();
                $out.write_long($result);
                PSI_PKI_DATAHelper.write($out, o_outData.value);
                break;
            }

            // int psi_pkiRWKCryptData(in long i_isEncryption, in long i_symmAlgo, in PSI_PKI_DATA i_symmKey, in
            // PSI_PKI_DATA i_inData, out PSI_PKI_DATA o_outData)
            case 31: {
                // This has the same shape as case 30, except that a key blob replaces the password
                // string between the algorithm and the data.
                int i_isEncryption = $in.read_long();
                int i_symmAlgo = $in.read_long();
                PSI_PKI_DATA i_symmKey = PSI_PKI_DATAHelper.read($in);
                PSI_PKI_DATA i_inData = PSI_PKI_DATAHelper.read($in);
                PSI_PKI_DATAHolder o_outData = new PSI_PKI_DATAHolder();
                int $result = (int)0;
                $result = this.psi_pkiRWKCryptData(i_isEncryption, i_symmAlgo, i_symmKey, i_inData, o_outData);
                $out = $rh.createReply();
                $out.write_long($result);
                PSI_PKI_DATAHelper.write($out, o_outData.value);
                break;
            }

            // int psi_pkiGetRsaKeyPairDer(in long i_keySize, out PSI_PKI_DATA o_pubKey, out PSI_PKI_DATA o_privKey)
            case 32: {
                // Only the key size is read. Both keys of the pair are produced entirely by the
                // implementation.
                int i_keySize = $in.read_long();
                PSI_PKI_DATAHolder o_pubKey = new PSI_PKI_DATAHolder();
                PSI_PKI_DATAHolder o_privKey = new PSI_PKI_DATAHolder();
                int $result = (int)0;
                $result = this.psi_pkiGetRsaKeyPairDer(i_keySize, o_pubKey, o_privKey);
                $out = $rh.createReply();
                $out.write_long($result);
                // The public key is written before the private key. The client must read them in
                // that same order.
                PSI_PKI_DATAHelper.write($out, o_pubKey.value);
                PSI_PKI_DATAHelper.write($out, o_privKey.value);
                break;
            }

            // int psi_pkiSecureSplitData(in PSI_PKI_DATA i_inData, in string i_passwd1, in string i_passwd2, in
            // string i_passwd3, out PSI_PKI_DATA o_outData1, out PSI_PKI_DATA o_outData2, out PSI_PKI_DATA o_outData3)
            case 33: {
                // The data comes first, then the three passwords in order. Each numbered password
                // is passed in the position the operation declares for it.
                PSI_PKI_DATA i_inData = PSI_PKI_DATAHelper.read($in);
                String i_passwd1 = $in.read_string();
                String i_passwd2 = $in.read_string();
                String i_passwd3 = $in.read_string();
                PSI_PKI_DATAHolder o_outData1 = new PSI_PKI_DATAHolder();
                PSI_PKI_DATAHolder o_outData2 = new PSI_PKI_DATAHolder();
                PSI_PKI_DATAHolder o_outData3 = new PSI_PKI_DATAHolder();
                int $result = (int)0;
                $result = this.psi_pkiSecureSplitData(i_inData, i_passwd1, i_passwd2, i_passwd3, o_outData1,
                    o_outData2, o_outData3);
                $out = $rh.createReply();
                $out.write_long($result);
                // The three parts are written in order 1, 2, 3 after the result, and case 34
                // expects them back in that same numbering.
                PSI_PKI_DATAHelper.write($out, o_outData1.value);
                PSI_PKI_DATAHelper.write($out, o_outData2.value);
                PSI_PKI_DATAHelper.write($out, o_outData3.value);
                break;
            }

            // int psi_pkiSecureUniteData(in PSI_PKI_DATA i_inData1, in PSI_PKI_DATA i_inData2, in PSI_PKI_DATA
            // i_inData3, in string i_passwd1, in string i_passwd2, in string i_passwd3, out PSI_PKI_DATA o_outData)
            case 34: {
                // Unlike case 33, which interleaves nothing, this reads all three data parts
                // before all three passwords. Parts and passwords are paired by their position
                // numbers.
                PSI_PKI_DATA i_inData1 = PSI_PKI_DATAHelper.read($in);
                PSI_PKI_DATA i_inData2 = PSI_PKI_DATAHelper.read($in);
                PSI_PKI_DATA i_inData3 = PSI_PKI_DATAHelper.read($in);
                String i_passwd1 = $in.read_string();
                String i_passwd2 = $in.read_string();
                String i_passwd3 = $in.read_string();
                PSI_PKI_DATAHolder o_outData = new PSI_PKI_DATAHolder();
                int $result = (int)0;
                $result = this.psi_pkiSecureUniteData(i_inData1, i_inData2, i_inData3, i_passwd1, i_passwd2, i_passwd3,
                    o_outData);
                $out = $rh.createReply();
                $out.write_long($result);
                PSI_PKI_DATAHelper.write($out, o_outData.value);
                break;
            }

            // int psi_pkiSymmCryptData(in long i_isEncryption, in long i_symmAlgo, in PSI_PKI_DATA i_symmKey, in
            // PSI_PKI_DATA i_inData, out PSI_PKI_DATA o_outData)
            case 35: {
                // The wire layout is identical to case 31 (flag, algorithm, key, data), so both
                // cases must stay in step with their own IDL declarations.
                int i_isEncryption = $in.read_long();
                int i_symmAlgo = $in.read_long();
                PSI_PKI_DATA i_symmKey = PSI_PKI_DATAHelper.read($in);
                PSI_PKI_DATA i_inData = PSI_PKI_DATAHelper.read($in);
                PSI_PKI_DATAHolder o_outData = new PSI_PKI_DATAHolder();
                int $result = (int)0;
                $result = this.psi_pkiSymmCryptData(i_isEncryption, i_symmAlgo, i_symmKey, i_inData, o_outData);
                $out = $rh.createReply();
                $out.write_long($result);
                PSI_PKI_DATAHelper.write($out, o_outData.value);
                break;
            }

            // int psi_pkiPubKeyEncrypt(in PSI_PKI_DATA i_pubKey, in PSI_PKI_DATA i_inData, out PSI_PKI_DATA o_outData)
            case 36: {
                // The public key is supplied as data by the caller, whereas case 37 names the
                // private key by label and password.
                PSI_PKI_DATA i_pubKey = PSI_PKI_DATAHelper.read($in);
                PSI_PKI_DATA i_inData = PSI_PKI_DATAHelper.read($in);
                PSI_PKI_DATAHolder o_outData = new PSI_PKI_DATAHolder();
                int $result = (int)0;
                $result = this.psi_pkiPubKeyEncrypt(i_pubKey, i_inData, o_outData);
                $out = $rh.createReply();
                $out.write_long($result);
                PSI_PKI_DATAHelper.write($out, o_outData.value);
                break;
            }

            // int psi_pkiPrivKeyDecrypt(in string i_keyLabel, in string i_passwd, in PSI_PKI_DATA i_inData, out
            // PSI_PKI_DATA o_outData)
            case 37: {
                // The key label and password come first as strings, then the ciphertext blob.
                String i_keyLabel = $in.read_string();
                String i_passwd = $in.read_string();
                PSI_PKI_DATA i_inData = PSI_PKI_DATAHelper.read($in);
                PSI_PKI_DATAHolder o_outData = new PSI_PKI_DATAHolder();
                int $result = (int)0;
                $result = this.psi_pkiPrivKeyDecrypt(i_keyLabel, i_passwd, i_inData, o_outData);
                $out = $rh.createReply();
                $out.write_long($result);
                PSI_PKI_DATAHelper.write($out, o_outData.value);
                break;
            }

            // int psi_pkiImportCert(in string i_certLabel, in long i_storeType, in long i_certType, in PSI_PKI_DATA
            // i_cert)
            case 38: {
                // Label, store type and cert type are read before the certificate blob. The two
                // ints are passed to the operation uninterpreted.
                String i_certLabel = $in.read_string();
                int i_storeType = $in.read_long();
                int i_certType = $in.read_long();
                PSI_PKI_DATA i_cert = PSI_PKI_DATAHelper.read($in);
                int $result = (int)0;
                $result = this.psi_pkiImportCert(i_certLabel, i_storeType, i_certType, i_cert);
                $out = $rh.createReply();
                $out.write_long($result);
                break;
            }

            // int psi_pkiExportCert(in string i_certLabel, in long i_storeType, in long i_certType, out PSI_PKI_DATA
            // o_cert)
            case 39: {
                // The same three selectors as case 38 are read, but the certificate flows out
                // through the holder instead of in.
                String i_certLabel = $in.read_string();
                int i_storeType = $in.read_long();
                int i_certType = $in.read_long();
                PSI_PKI_DATAHolder o_cert = new PSI_PKI_DATAHolder();
                int $result = (int)0;
                $result = this.psi_pkiExportCert(i_certLabel, i_storeType, i_certType, o_cert);
                $out = $rh.createReply();
                $out.write_long($result);
                PSI_PKI_DATAHelper.write($out, o_cert.value);
                break;
            }

            // int psi_pkiGetStamp(in PSI_PKI_DATA i_inData, out PSI_PKI_DATA o_stampData)
            case 40: {
                // The single input blob is handed to the operation, and its result comes back
                // through `o_stampData`.
                PSI_PKI_DATA i_inData = PSI_PKI_DATAHelper.read($in);
                PSI_PKI_DATAHolder o_stampData = new PSI_PKI_DATAHolder();
                int $result = (int)0;
                $result = this.psi_pkiGetStamp(i_inData, o_stampData);
                $out = $rh.createReply();
                $out.write_long($result);
                PSI_PKI_DATAHelper.write($out, o_stampData.value);
                break;
            }

            // int psi_pkiVerifyStamp(in PSI_PKI_DATA i_inData, in PSI_PKI_DATA i_stampData, out PSI_PKI_DATA
            // o_stampTime)
            case 41: {
                // The original data and the stamp are both inputs, read in that order, and
                // `o_stampTime` is the only out-parameter.
                PSI_PKI_DATA i_inData = PSI_PKI_DATAHelper.read($in);
                PSI_PKI_DATA i_stampData = PSI_PKI_DATAHelper.read($in);
                PSI_PKI_DATAHolder o_stampTime = new PSI_PKI_DATAHolder();
                int $result = (int)0;
                $result = this.psi_pkiVerifyStamp(i_inData, i_stampData, o_stampTime);
                $out = $rh.createReply();
                $out.write_long($result);
                PSI_PKI_DATAHelper.write($out, o_stampTime.value);
                break;
            }

            // int psi_pmiSignAttrCert(in PSI_ATTR_CERTREQ_INFO i_attrCertReqInfo, in string i_keyLabel, in string
            // i_passwd, in long i_acValidDays, out PSI_PKI_DATA o_attrCert)
            case 42: {
                // The attribute certificate request uses its own struct helper, and the validity
                // days value is read last as a 32-bit int.
                PSI_ATTR_CERTREQ_INFO i_attrCertReqInfo = PSI_ATTR_CERTREQ_INFOHelper.read($in);
                String i_keyLabel = $in.read_string();
                String i_passwd = $in.read_string();
                int i_acValidDays = $in.read_long();
                PSI_PKI_DATAHolder o_attrCert = new PSI_PKI_DATAHolder();
                int $result = (int)0;
                $result = this.psi_pmiSignAttrCert(i_attrCertReqInfo, i_keyLabel, i_passwd, i_acValidDays, o_attrCert);
                $out = $rh.createReply();
                $out.write_long($result);
                PSI_PKI_DATAHelper.write($out, o_attrCert.value);
                break;
            }

            // int psi_pmiGetAttrCertInfo(in PSI_PKI_DATA i_acCert, out PSI_ATTR_CERTINFO o_attrCertInfo)
            case 43: {
                // The result is a structured `PSI_ATTR_CERTINFO`, so the holder and writer are the
                // attribute-cert-info types rather than `PSI_PKI_DATA`.
                PSI_PKI_DATA i_acCert = PSI_PKI_DATAHelper.read($in);
                PSI_ATTR_CERTINFOHolder o_attrCertInfo = new PSI_ATTR_CERTINFOHolder();
                int $result = (int)0;
                $result = this.psi_pmiGetAttrCertInfo(i_acCert, o_attrCertInfo);
                $out = $rh.createReply();
                $out.write_long($result);
                PSI_ATTR_CERTINFOHelper.write($out, o_attrCertInfo.value);
                break;
            }

            // int psi_pmiSignPACert(in PSI_PA_CERTREQ_INFO i_paCertReqInfo, in string i_keyLabel, in string
            // i_passwd, in long i_acValidDays, out PSI_PKI_DATA o_paCert)
            case 44: {
                // The layout parallels case 42, but with the `PSI_PA_CERTREQ_INFO` struct read
                // through its own helper.
                PSI_PA_CERTREQ_INFO i_paCertReqInfo = PSI_PA_CERTREQ_INFOHelper.read($in);
                String i_keyLabel = $in.read_string();
                String i_passwd = $in.read_string();
                int i_acValidDays = $in.read_long();
                PSI_PKI_DATAHolder o_paCert = new PSI_PKI_DATAHolder();
                int $result = (int)0;
                $result = this.psi_pmiSignPACert(i_paCertReqInfo, i_keyLabel, i_passwd, i_acValidDays, o_paCert);
                $out = $rh.createReply();
                $out.write_long($result);
                PSI_PKI_DATAHelper.write($out, o_paCert.value);
                break;
            }

            // int psi_pmiGetPACertInfo(in PSI_PKI_DATA i_paCert, out PSI_PA_CERTINFO o_paCertInfo)
            case 45: {
                PSI_PKI_DATA i_paCert = PSI_PKI_DATAHelper.read($in);
                PSI_PA_CERTINFOHolder o_paCertInfo = new PSI_PA_CERTINFOHolder();
                int $result = (int)0;
                $result = this.psi_pmiGetPACertInfo(i_paCert, o_paCertInfo);
                $out = $rh.createReply();
                $out.write_long($result);
                // Written with `PSI_PA_CERTINFOHelper` to match the declared `PSI_PA_CERTINFO` out
                // type.
                PSI_PA_CERTINFOHelper.write($out, o_paCertInfo.value);
                break;
            }

            // No number stored in `_methods` reaches this branch today. It is hit only if the
            // table gains a value without a matching case.
            default:
                throw new org.omg.CORBA.BAD_OPERATION(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
        }

        // The returned stream is the reply the ORB sends back, holding the int result and any
        // out-parameters already written.
        return $out;
    } // _invoke

    // Type-specific CORBA::Object operations
    private static String[] __ids = { "IDL:psic/PSI:1.0"};

    /**
     * Ignores both arguments and always reports the single repository id for `PSI`.
     */
    public String[] _all_interfaces(org.omg.PortableServer.POA poa, byte[] objectId) {
        // Returning a clone stops a caller that modifies the returned array from changing the
        // shared static id list seen by every servant.
        return (String[])__ids.clone();
    }

    /**
     * Gets the object reference for this servant from its current POA context and narrows it to
     * `PSI` through `PSIHelper`.
     */
    public PSI _this() {
        return PSIHelper.narrow(super._this_object());
    }

    /**
     * Same as the no-argument form, but it resolves the reference through the given ORB.
     */
    public PSI _this(org.omg.CORBA.ORB orb) {
        return PSIHelper.narrow(super._this_object(orb));
    }

}
