/*
 * Server-side CORBA skeleton for the psic/PSI interface. The ORB hands each incoming request to
 * _invoke along with its operation name. _invoke turns that name into a case number through the
 * static _methods table, then reads the arguments from the request stream in a fixed order. It
 * calls the matching operation, which a concrete subclass must implement because this class is
 * abstract and declares the PSI interface. Each reply begins with the int result written as a
 * CORBA long, followed by the value of every out-parameter holder in parameter order. The _methods
 * table, the switch cases and the client stub's names and argument order must all stay in step,
 * and _ids reports the single repository ID this servant supports.
 */
package psic;

import java.util.Hashtable;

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
import psic.PSIPackage.PSI_PKI_CRLINFOHelper;
import psic.PSIPackage.PSI_PKI_CRLINFOHolder;
import psic.PSIPackage.PSI_PKI_DATA;
import psic.PSIPackage.PSI_PKI_DATAHelper;
import psic.PSIPackage.PSI_PKI_DATAHolder;

/**
 * The 	PSI Interface:
 */
public abstract class _PSIImplBase
	extends org.omg.CORBA.portable.ObjectImpl
	implements PSI, org.omg.CORBA.portable.InvokeHandler
{

    // Type-specific CORBA::Object operations
    private static String[] __ids = { 
        "IDL:psic/PSI:1.0"};


    /**
     * Dispatches one request. It looks up method in _methods, reads that operation's arguments
     * from _input, calls the abstract operation on this and builds the reply through handler. Each
     * branch follows the same order: read every in-parameter, create empty holders for
     * out-parameters, call, create the reply, write the result, then write the holders. If the
     * implementation throws, the exception leaves _invoke before createReply is called, so no
     * reply stream is built here for that request.
     */
    public org.omg.CORBA.portable.OutputStream _invoke(String method, org.omg.CORBA.portable.InputStream _input, org.omg.CORBA.portable.ResponseHandler handler)
        {
        // Starts as null and is assigned in every case just before its break. The only path that
        // skips the assignment is the default branch, which throws, so a normal return always
        // carries a reply stream.
        org.omg.CORBA.portable.OutputStream _out = null;
            // The raw Hashtable returns Object, so the value is cast back to the Integer it was
            // stored as in the static block. For example, the name "psi_pkiSignCRL" yields 29 and
            // is routed to case 29. Lookups are exact and case-sensitive, so "PSI_PKISIGNCRL"
            // finds nothing.
            java.lang.Integer __method = (java.lang.Integer)_methods.get(method);
            // A name missing from _methods yields null. It is rejected with BAD_OPERATION, minor
            // code 0 and COMPLETED_MAYBE, before any argument is read from _input.
            if (__method == null)
              throw new org.omg.CORBA.BAD_OPERATION(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
        
            // Each case number here must equal the number stored for that operation's name in
            // _methods. If the two fall out of step, a request is decoded with another operation's
            // argument layout.
            switch (__method.intValue())
            {
              
              
            /**
             * PKI Lifecycle Interface
             *
             */
               case 0: 
               {

                    // The initial 0 is never seen by a client. It is overwritten on the next line,
                    // and if that call throws, control leaves _invoke before anything is written.
                    // The same applies to every case below.
                    int __result = (int)0;    
                    // psi_pkiInit takes no arguments, so nothing is read from _input. The request
                    // body for this operation is expected to be empty.
                    __result = this.psi_pkiInit();
                    // createReply is reached only after the implementation has returned normally.
                    // The reply is then filled in the order the client stub reads it.
                    _out = handler.createReply();
                    // write_long marshals the Java int as a 32-bit CORBA long. This reply holds
                    // exactly one value, so a client stub for this operation reads one long back.
                    _out.write_long(__result);
                }      break;    
                /**
                 * PKI Lifecycle Interface
                 *
                 */
                   case 1: 
                   {

                        int __result = (int)0;    
                        // Same shape as case 0: no input is read, and the reply carries only the
                        // int result.
                        __result = this.psi_pkiEnd();
                        _out = handler.createReply();
                        // The result is the only value in this reply, because psi_pkiEnd has no
                        // out-parameters.
                        _out.write_long(__result);
                    }      break;    
                    // ----------------------------------------------------------------------
        
                    /**
                     * Digital Signature Interface
                     *
                     */
                       case 2: 
                       {
                            // The four PSI_PKI_DATA arguments are read strictly in declaration
                            // order: certificate, trust certificate, chain, then CRL. Each read
                            // consumes one encoded value. All four share one wire type, so a stub
                            // that marshals them in a different order would hand one argument's
                            // bytes to another parameter without any error here.
                            PSI_PKI_DATA i_inCert = PSI_PKI_DATAHelper.read(_input);
                            PSI_PKI_DATA i_trustCert = PSI_PKI_DATAHelper.read(_input);
                            PSI_PKI_DATA i_certsChain = PSI_PKI_DATAHelper.read(_input);
                            PSI_PKI_DATA i_crl = PSI_PKI_DATAHelper.read(_input);
        
                            int __result = (int)0;    
                            // All four values are passed as in-parameters, so no holder is created
                            // and nothing but the result comes back to the caller.
                            __result = this.psi_pkiCheckCert(i_inCert, i_trustCert, i_certsChain, i_crl);
                            _out = handler.createReply();
                            _out.write_long(__result);
                        }      break;    
                        /**
                         * Digital Envelope Interface
                         *
                         */
                           case 3: 
                           {
                                // The certificate value is read first. The algorithm long and the
                                // input data follow it in that fixed order.
                                PSI_PKI_DATA i_encCert = PSI_PKI_DATAHelper.read(_input);
                                // The int read with read_long sits between the two PSI_PKI_DATA
                                // values on the wire. Reading it at any other position would
                                // misalign every later read.
                                int i_symmAlgo = _input.read_long();
                                PSI_PKI_DATA i_inData = PSI_PKI_DATAHelper.read(_input);
                                // Out-parameters travel as holder objects created empty here. The
                                // implementation places its output in o_outData.value, which is
                                // read only after the call returns.
                                PSI_PKI_DATAHolder o_outData = new PSI_PKI_DATAHolder();
        
                                int __result = (int)0;    
                                // Four arguments are passed: three decoded inputs and the empty
                                // holder that carries the single output back.
                                __result = this.psi_pkiSealEnvelope(i_encCert, i_symmAlgo, i_inData, o_outData);
                                _out = handler.createReply();
                                _out.write_long(__result);
                                // The holder's value is written after the result, giving the reply
                                // layout long, then PSI_PKI_DATA. It is written whatever result
                                // was returned, so the holder must hold a value that
                                // PSI_PKI_DATAHelper.write can marshal on every return path.
                                PSI_PKI_DATAHelper.write(_out, o_outData.value);
                            }      break;    
                            /**
                             * Digital Envelope Interface
                             *
                             */
                               case 4: 
                               {
                                    // Two strings precede the data value: key label first, then
                                    // password. read_string returns each as a Java String, and
                                    // because both have the same wire type, only their position
                                    // tells them apart.
                                    java.lang.String i_decKeyLabel = _input.read_string();
                                    java.lang.String i_passwd = _input.read_string();
                                    PSI_PKI_DATA i_inData = PSI_PKI_DATAHelper.read(_input);
                                    PSI_PKI_DATAHolder o_outData = new PSI_PKI_DATAHolder();
        
                                    int __result = (int)0;    
                                    // Mirrors case 3 in its output, but the key is named by label
                                    // and password strings instead of a certificate value.
                                    __result = this.psi_pkiOpenEnvelope(i_decKeyLabel, i_passwd, i_inData, o_outData);
                                    _out = handler.createReply();
                                    _out.write_long(__result);
                                    // Same reply layout as case 3: the long result, then one
                                    // PSI_PKI_DATA value.
                                    PSI_PKI_DATAHelper.write(_out, o_outData.value);
                                }      break;    
                                /**
                                 * Digital Envelope Interface
                                 *
                                 */
                                   case 5: 
                                   {
                                        // PKIDataSeqHelper.read decodes a CORBA sequence into a
                                        // PSI_PKI_DATA array. The array length comes from the
                                        // length encoded with the sequence itself.
                                        PSI_PKI_DATA[] i_encCerts = PKIDataSeqHelper.read(_input);
                                        // The count is read as its own long after the sequence and
                                        // passed through unchanged. Nothing in this method relates
                                        // it to i_encCerts.length, so a three-element sequence
                                        // sent with a count of 2 reaches the implementation
                                        // exactly as received.
                                        int i_encCertscount = _input.read_long();
                                        // The algorithm long follows the count. Both are longs, so
                                        // their relative order is fixed only by this code and the
                                        // matching client stub.
                                        int i_symmAlgo = _input.read_long();
                                        PSI_PKI_DATA i_inData = PSI_PKI_DATAHelper.read(_input);
                                        PSI_PKI_DATAHolder o_outData = new PSI_PKI_DATAHolder();
        
                                        int __result = (int)0;    
                                        // Five arguments: the certificate array, the count, the
                                        // algorithm, the input data and the empty output holder.
                                        __result = this.psi_pkiSealEnvelopeEx(i_encCerts, i_encCertscount, i_symmAlgo, i_inData, o_outData);
                                        _out = handler.createReply();
                                        _out.write_long(__result);
                                        // The reply layout matches cases 3 and 4, a long followed
                                        // by one PSI_PKI_DATA, even though the input holds several
                                        // certificates.
                                        PSI_PKI_DATAHelper.write(_out, o_outData.value);
                                    }      break;    
                                    /**
                                     * Digital Signature Interface
                                     *
                                     */
                                       case 6: 
                                       {
                                            // The key label and then its password are read as
                                            // strings, followed by an algorithm long and the data
                                            // value.
                                            java.lang.String i_keyLabel = _input.read_string();
                                            java.lang.String i_keyPasswd = _input.read_string();
                                            // i_algoType arrives as a plain 32-bit long. It is not
                                            // range-checked or mapped here, so any value,
                                            // including negatives, reaches the implementation.
                                            int i_algoType = _input.read_long();
                                            PSI_PKI_DATA i_inData = PSI_PKI_DATAHelper.read(_input);
                                            PSI_PKI_DATAHolder o_outData = new PSI_PKI_DATAHolder();
        
                                            int __result = (int)0;    
                                            // Three scalars, the input data and the empty holder
                                            // are passed. The holder is the only channel for
                                            // output besides the int result.
                                            __result = this.psi_pkiSignData(i_keyLabel, i_keyPasswd, i_algoType, i_inData, o_outData);
                                            _out = handler.createReply();
                                            _out.write_long(__result);
                                            // The reply is the long result followed by
                                            // o_outData.value, in that order.
                                            PSI_PKI_DATAHelper.write(_out, o_outData.value);
                                        }      break;    
                                        /**
                                         * Digital Signature Interface
                                         *
                                         */
                                           case 7: 
                                           {
                                                // Certificate first, then signature. Both are
                                                // PSI_PKI_DATA, so a stub sending them the other way
                                                // round would not be detected here.
                                                PSI_PKI_DATA i_checkCert = PSI_PKI_DATAHelper.read(_input);
                                                PSI_PKI_DATA i_signature = PSI_PKI_DATAHelper.read(_input);
        
                                                int __result = (int)0;    
                                                // Two in-parameters and no holder, so the reply
                                                // carries only the int result.
                                                __result = this.psi_pkiVerifyData(i_checkCert, i_signature);
                                                _out = handler.createReply();
                                                _out.write_long(__result);
                                            }      break;    
                                            /**
                                             * Digital Signature Interface
                                             *
                                             */
                                               case 8: 
                                               {
                                                    // The argument list matches case 6 in type and order
                                                    // (two strings, a long, a data value), and the reply
                                                    // is also a long then a PSI_PKI_DATA. Only the
                                                    // operation name looked up in _methods tells these
                                                    // two requests apart, which makes the name-to-number
                                                    // entries for 6 and 8 the sole guard against routing
                                                    // one as the other.
                                                    java.lang.String i_keyLabel = _input.read_string();
                                                    java.lang.String i_keyPasswd = _input.read_string();
                                                    int i_algoType = _input.read_long();
                                                    PSI_PKI_DATA i_inData = PSI_PKI_DATAHelper.read(_input);
                                                    PSI_PKI_DATAHolder o_outData = new PSI_PKI_DATAHolder();
        
                                                    int __result = (int)0;    
                                                    // Same argument order as the read sequence above,
                                                    // with the holder last.
                                                    __result = this.psi_pkiGetSignature(i_keyLabel, i_keyPasswd, i_algoType, i_inData, o_outData);
                                                    _out = handler.createReply();
                                                    _out.write_long(__result);
                                                    // Writes the single output after the result, as in
                                                    // case 6.
                                                    PSI_PKI_DATAHelper.write(_out, o_outData.value);
                                                }      break;    
                                                /**
                                                 * Digital Signature Interface
                                                 *
                                                 */
                                                   case 9: 
                                                   {
                                                        // Unlike cases 6 and 8, the algorithm long comes
                                                        // first here. The order is algorithm, certificate,
                                                        // clear text, then signature, and the last three
                                                        // share one wire type, so position alone separates
                                                        // them.
                                                        int i_algoType = _input.read_long();
                                                        PSI_PKI_DATA i_checkCert = PSI_PKI_DATAHelper.read(_input);
                                                        PSI_PKI_DATA i_clearText = PSI_PKI_DATAHelper.read(_input);
                                                        PSI_PKI_DATA i_signature = PSI_PKI_DATAHelper.read(_input);
        
                                                        int __result = (int)0;    
                                                        // Four in-parameters and no holder, so the reply
                                                        // holds just the result.
                                                        __result = this.psi_pkiVerifySignature(i_algoType, i_checkCert, i_clearText, i_signature);
                                                        _out = handler.createReply();
                                                        _out.write_long(__result);
                                                    }      break;    
                                                    /**
                                                     * Digital Certificate Interface
                                                     *
                                                     */
                                                       case 10: 
                                                       {
                                                            // The only input is one certificate value.
                                                            PSI_PKI_DATA i_inCert = PSI_PKI_DATAHelper.read(_input);
                                                            // An ordinary PSI_PKI_DATAHolder, so its value is
                                                            // marshaled with the same PSI_PKI_DATAHelper as the
                                                            // other data outputs.
                                                            PSI_PKI_DATAHolder o_xmlCert = new PSI_PKI_DATAHolder();
        
                                                            int __result = (int)0;    
                                                            __result = this.psi_pkiGetCertInfo(i_inCert, o_xmlCert);
                                                            _out = handler.createReply();
                                                            _out.write_long(__result);
                                                            // Reply layout: the long result, then the holder's
                                                            // PSI_PKI_DATA value.
                                                            PSI_PKI_DATAHelper.write(_out, o_xmlCert.value);
                                                        }      break;    
                                                        /**
                                                         * Digital Certificate Revocation List Interface
                                                         *
                                                         */
                                                           case 11: 
                                                           {
                                                                // One PSI_PKI_DATA value is the entire request body
                                                                // for this operation.
                                                                PSI_PKI_DATA i_inCRL = PSI_PKI_DATAHelper.read(_input);
        
                                                                int __result = (int)0;    
                                                                // A single in-parameter and no holder, so the reply
                                                                // carries only the result.
                                                                __result = this.psi_pkiUpdateCRLData(i_inCRL);
                                                                _out = handler.createReply();
                                                                _out.write_long(__result);
                                                            }      break;    
                                                            /**
                                                             * Digital Certificate Revocation List Interface
                                                             *
                                                             */
                                                               case 12: 
                                                               {
                                                                    // The same kind of single CRL input as case 11, but
                                                                    // this operation also returns a structured output.
                                                                    PSI_PKI_DATA i_inCRL = PSI_PKI_DATAHelper.read(_input);
                                                                    // This output uses PSI_PKI_CRLINFOHolder instead of
                                                                    // the generic data holder. The second value in the
                                                                    // reply is therefore encoded by
                                                                    // PSI_PKI_CRLINFOHelper, and a client must decode it
                                                                    // with the matching helper, not PSI_PKI_DATAHelper.
                                                                    PSI_PKI_CRLINFOHolder o_crlInfo = new PSI_PKI_CRLINFOHolder();
        
                                                                    int __result = (int)0;    
                                                                    __result = this.psi_pkiGetCRLInfo(i_inCRL, o_crlInfo);
                                                                    _out = handler.createReply();
                                                                    _out.write_long(__result);
                                                                    // The struct is written after the result, so the
                                                                    // reply is a long followed by one PSI_PKI_CRLINFO
                                                                    // value.
                                                                    PSI_PKI_CRLINFOHelper.write(_out, o_crlInfo.value);
                                                                }      break;    
                                                                /**
                                                                 * Cryptographic Service Interface
                                                                 *
                                                                 */
                                                                   case 13: 
                                                                   {
                                                                        // The algorithm selector is read before the data and
                                                                        // passed without validation, so any 32-bit value
                                                                        // reaches psi_pkiHashData.
                                                                        int i_hashAlgo = _input.read_long();
                                                                        PSI_PKI_DATA i_inData = PSI_PKI_DATAHelper.read(_input);
                                                                        PSI_PKI_DATAHolder o_outData = new PSI_PKI_DATAHolder();
        
                                                                        int __result = (int)0;    
                                                                        // Three arguments: selector, input data and the
                                                                        // empty holder for the output.
                                                                        __result = this.psi_pkiHashData(i_hashAlgo, i_inData, o_outData);
                                                                        _out = handler.createReply();
                                                                        _out.write_long(__result);
                                                                        // Reply: long result, then one PSI_PKI_DATA value.
                                                                        PSI_PKI_DATAHelper.write(_out, o_outData.value);
                                                                    }      break;    
                                                                    /**
                                                                     * Cryptographic Service Interface
                                                                     *
                                                                     */
                                                                       case 14: 
                                                                       {
                                                                            // i_length is the only input and arrives as a signed
                                                                            // 32-bit long. Zero and negative values pass through
                                                                            // unchanged, because nothing in this method limits
                                                                            // the value.
                                                                            int i_length = _input.read_long();
                                                                            PSI_PKI_DATAHolder o_outData = new PSI_PKI_DATAHolder();
        
                                                                            int __result = (int)0;    
                                                                            // No data value is read for this operation, so the
                                                                            // holder is the only source of output data.
                                                                            __result = this.psi_pkiGenerateRandom(i_length, o_outData);
                                                                            _out = handler.createReply();
                                                                            _out.write_long(__result);
                                                                            // Reply: long result, then the holder's PSI_PKI_DATA
                                                                            // value.
                                                                            PSI_PKI_DATAHelper.write(_out, o_outData.value);
                                                                        }      break;    
                                                                        /**
                                                                         * Data Encoding Interface
                                                                         *
                                                                         */
                                                                           case 15: 
                                                                           {
                                                                                // One data value in. The request carries no
                                                                                // algorithm or key arguments.
                                                                                PSI_PKI_DATA i_inData = PSI_PKI_DATAHelper.read(_input);
                                                                                PSI_PKI_DATAHolder o_outData = new PSI_PKI_DATAHolder();
        
                                                                                int __result = (int)0;    
                                                                                // This operation and case 16 share the same shape:
                                                                                // one PSI_PKI_DATA in, the result plus one
                                                                                // PSI_PKI_DATA out. The name in _methods alone
                                                                                // selects which implementation method runs.
                                                                                __result = this.psi_pkiBase64Encode(i_inData, o_outData);
                                                                                _out = handler.createReply();
                                                                                _out.write_long(__result);
                                                                                // Reply: long result, then one PSI_PKI_DATA value.
                                                                                PSI_PKI_DATAHelper.write(_out, o_outData.value);
                                                                            }      break;    
                                                                            /**
                                                                             * Data Encoding Interface
                                                                             *
                                                                             */
                                                                               case 16: 
                                                                               {
                                                                                    // Same single-value request as case 15.
                                                                                    PSI_PKI_DATA i_inData = PSI_PKI_DATAHelper.read(_input);
                                                                                    PSI_PKI_DATAHolder o_outData = new PSI_PKI_DATAHolder();
        
                                                                                    int __result = (int)0;    
                                                                                    // The call has the same signature shape as case 15,
                                                                                    // but goes to the decode operation.
                                                                                    __result = this.psi_pkiBase64Decode(i_inData, o_outData);
                                                                                    _out = handler.createReply();
                                                                                    _out.write_long(__result);
                                                                                    // Reply layout identical to case 15.
                                                                                    PSI_PKI_DATAHelper.write(_out, o_outData.value);
                                                                                }      break;    
                                                                                /**
                                                                                 * Cryptographic Key Interface
                                                                                 *
                                                                                 */
                                                                                   case 17: 
                                                                                   {
                                                                                        // Label then password, both read as strings in that
                                                                                        // order.
                                                                                        java.lang.String i_keyLabel = _input.read_string();
                                                                                        java.lang.String i_passwd = _input.read_string();
        
                                                                                        int __result = (int)0;    
                                                                                        // Two in-parameters and no holder, so the reply
                                                                                        // carries only the int result.
                                                                                        __result = this.psi_pkiCheckPrivKey(i_keyLabel, i_passwd);
                                                                                        _out = handler.createReply();
                                                                                        _out.write_long(__result);
                                                                                    }      break;    
                                                                                    /**
                                                                                     * Cryptographic Key Interface
                                                                                     *
                                                                                     */
                                                                                       case 18: 
                                                                                       {
                                                                                            // Three strings are read in the order label, old
                                                                                            // password, new password. All three share one wire
                                                                                            // type, so a stub that marshals the passwords in the
                                                                                            // other order would swap them without any error
                                                                                            // being raised here.
                                                                                            java.lang.String i_privKeyLabel = _input.read_string();
                                                                                            java.lang.String i_oldPasswd = _input.read_string();
                                                                                            java.lang.String i_newPasswd = _input.read_string();
        
                                                                                            int __result = (int)0;    
                                                                                            // Argument order in the call matches the read order
                                                                                            // above.
                                                                                            __result = this.psi_pkiChangePrivKeyPasswd(i_privKeyLabel, i_oldPasswd, i_newPasswd);
                                                                                            _out = handler.createReply();
                                                                                            // No holder exists for this operation; only the
                                                                                            // result is returned.
                                                                                            _out.write_long(__result);
                                                                                        }      break;    
                                                                                        /**
                                                                                         * Client-Side Key/Cert Label Interface
                                                                                         *
                                                                                         */
                                                                                           case 19: 
                                                                                           {
                                                                                                // These parameters drop the i_/o_ prefixes used
                                                                                                // elsewhere, but the wire rules are the same: a
                                                                                                // label string, then a type long.
                                                                                                java.lang.String label = _input.read_string();
                                                                                                int type = _input.read_long();
                                                                                                PSI_PKI_DATAHolder o_outData = new PSI_PKI_DATAHolder();
        
                                                                                                int __result = (int)0;    
                                                                                                // The holder is the third argument and receives the
                                                                                                // output.
                                                                                                __result = this.psi_pkiReadLabel(label, type, o_outData);
                                                                                                _out = handler.createReply();
                                                                                                _out.write_long(__result);
                                                                                                // Reply: long result, then one PSI_PKI_DATA value.
                                                                                                PSI_PKI_DATAHelper.write(_out, o_outData.value);
                                                                                            }      break;    
                                                                                            /**
                                                                                             * Client-Side Key/Cert Label Interface
                                                                                             *
                                                                                             */
                                                                                               case 20: 
                                                                                               {
                                                                                                    // The label string comes first, followed by two
                                                                                                    // longs and a data value.
                                                                                                    java.lang.String label = _input.read_string();
                                                                                                    int type = _input.read_long();
                                                                                                    // Two consecutive longs, type then mode. Since both
                                                                                                    // are longs, only their position in the stream fixes
                                                                                                    // which is which.
                                                                                                    int mode = _input.read_long();
                                                                                                    PSI_PKI_DATA i_inData = PSI_PKI_DATAHelper.read(_input);
        
                                                                                                    int __result = (int)0;    
                                                                                                    // Four in-parameters and no holder, so the reply
                                                                                                    // carries only the result.
                                                                                                    __result = this.psi_pkiWriteLabel(label, type, mode, i_inData);
                                                                                                    _out = handler.createReply();
                                                                                                    _out.write_long(__result);
                                                                                                }      break;    
                                                                                                /**
                                                                                                 * Client-Side Key/Cert Label Interface
                                                                                                 *
                                                                                                 */
                                                                                                   case 21: 
                                                                                                   {
                                                                                                        // The label and type are read the same way as in
                                                                                                        // cases 19 and 20.
                                                                                                        java.lang.String label = _input.read_string();
                                                                                                        int type = _input.read_long();
        
                                                                                                        int __result = (int)0;    
                                                                                                        // No data is sent or returned, only the result.
                                                                                                        __result = this.psi_pkiDeleteLabel(label, type);
                                                                                                        _out = handler.createReply();
                                                                                                        _out.write_long(__result);
                                                                                                    }      break;    
                                                                                                    /**
                                                                                                     * Client-Side Key/Cert Label Interface
                                                                                                     *
                                                                                                     */
                                                                                                       case 22: 
                                                                                                       {
                                                                                                            // The type long is the only input for this
                                                                                                            // operation.
                                                                                                            int type = _input.read_long();
                                                                                                            // lbl_arr is a single PSI_PKI_DATAHolder. The reply
                                                                                                            // therefore carries one PSI_PKI_DATA value, not a
                                                                                                            // sequence of the kind PKIDataSeqHelper reads in
                                                                                                            // case 5.
                                                                                                            PSI_PKI_DATAHolder lbl_arr = new PSI_PKI_DATAHolder();
        
                                                                                                            int __result = (int)0;    
                                                                                                            __result = this.psi_pkiReadLabelList(type, lbl_arr);
                                                                                                            _out = handler.createReply();
                                                                                                            _out.write_long(__result);
                                                                                                            // Reply: long result, then the holder's value.
                                                                                                            PSI_PKI_DATAHelper.write(_out, lbl_arr.value);
                                                                                                        }      break;    
                                                                                                        /**
                                                                                                         * 服务端密钥证书策略接口
                                                                                                         *
                                                                                                         */
                                                                                                           case 23: 
                                                                                                           {
                                                                                                                // PSI_CERTREQ_INFOHelper.read decodes a structured
                                                                                                                // value. As the first argument it must be fully
                                                                                                                // consumed before the password string can be read
                                                                                                                // from the correct position.
                                                                                                                PSI_CERTREQ_INFO i_certReqInfo = PSI_CERTREQ_INFOHelper.read(_input);
                                                                                                                java.lang.String i_passwd = _input.read_string();
                                                                                                                // The algorithm long sits between the two strings on
                                                                                                                // the wire, so the password and the key label are
                                                                                                                // not adjacent.
                                                                                                                int i_symmAlgo = _input.read_long();
                                                                                                                java.lang.String i_keyLabel = _input.read_string();
                                                                                                                PSI_PKI_DATAHolder o_certReq = new PSI_PKI_DATAHolder();
        
                                                                                                                int __result = (int)0;    
                                                                                                                // Five arguments in read order, with the output
                                                                                                                // holder last.
                                                                                                                __result = this.psi_pkiGenCertRequest(i_certReqInfo, i_passwd, i_symmAlgo, i_keyLabel, o_certReq);
                                                                                                                _out = handler.createReply();
                                                                                                                _out.write_long(__result);
                                                                                                                // Reply: long result, then one PSI_PKI_DATA value.
                                                                                                                PSI_PKI_DATAHelper.write(_out, o_certReq.value);
                                                                                                            }      break;    
                                                                                                            /**
                                                                                                             * 服务端密钥证书策略接口
                                                                                                             *
                                                                                                             */
                                                                                                               case 24: 
                                                                                                               {
                                                                                                                    // The encoded request value comes first, followed by
                                                                                                                    // the CA key label and password strings.
                                                                                                                    PSI_PKI_DATA i_certReq = PSI_PKI_DATAHelper.read(_input);
                                                                                                                    java.lang.String i_caKeyLabel = _input.read_string();
                                                                                                                    java.lang.String i_passwd = _input.read_string();
                                                                                                                    // The policy struct is decoded by
                                                                                                                    // PSI_CERT_POLICYHelper as the last in-parameter.
                                                                                                                    // Cases 25, 26 and 27 also read it last, just before
                                                                                                                    // their holders.
                                                                                                                    PSI_CERT_POLICY i_certPolicy = PSI_CERT_POLICYHelper.read(_input);
                                                                                                                    PSI_PKI_DATAHolder o_cert = new PSI_PKI_DATAHolder();
        
                                                                                                                    int __result = (int)0;    
                                                                                                                    // Policy and holder are the final two arguments.
                                                                                                                    __result = this.psi_pkiSignRootCert(i_certReq, i_caKeyLabel, i_passwd, i_certPolicy, o_cert);
                                                                                                                    _out = handler.createReply();
                                                                                                                    _out.write_long(__result);
                                                                                                                    // Reply: long result, then one PSI_PKI_DATA value.
                                                                                                                    PSI_PKI_DATAHelper.write(_out, o_cert.value);
                                                                                                                }      break;    
                                                                                                                /**
                                                                                                                 * 服务端密钥证书策略接口
                                                                                                                 *
                                                                                                                 */
                                                                                                                   case 25: 
                                                                                                                   {
                                                                                                                        // Two PSI_PKI_DATA values open this request: the
                                                                                                                        // request, then a public-key value.
                                                                                                                        PSI_PKI_DATA i_certReq = PSI_PKI_DATAHelper.read(_input);
                                                                                                                        PSI_PKI_DATA i_encPubKey = PSI_PKI_DATAHelper.read(_input);
                                                                                                                        java.lang.String i_caKeyLabel = _input.read_string();
                                                                                                                        java.lang.String i_passwd = _input.read_string();
                                                                                                                        PSI_CERT_POLICY i_certPolicy = PSI_CERT_POLICYHelper.read(_input);
                                                                                                                        // Two holders are created because this operation
                                                                                                                        // returns two outputs. The implementation fills each
                                                                                                                        // one.
                                                                                                                        PSI_PKI_DATAHolder o_encCert = new PSI_PKI_DATAHolder();
                                                                                                                        PSI_PKI_DATAHolder o_signCert = new PSI_PKI_DATAHolder();
        
                                                                                                                        int __result = (int)0;    
                                                                                                                        // Seven arguments: five inputs in read order,
                                                                                                                        // followed by the encryption-certificate holder and
                                                                                                                        // the signing-certificate holder.
                                                                                                                        __result = this.psi_pkiSignDualCert(i_certReq, i_encPubKey, i_caKeyLabel, i_passwd, i_certPolicy, o_encCert, o_signCert);
                                                                                                                        _out = handler.createReply();
                                                                                                                        _out.write_long(__result);
                                                                                                                        // Outputs are written in parameter order, o_encCert
                                                                                                                        // before o_signCert, so the reply is a long, a
                                                                                                                        // PSI_PKI_DATA and a PSI_PKI_DATA. A client that
                                                                                                                        // reads the two values in the other order gets them
                                                                                                                        // swapped with no error, since both share one wire
                                                                                                                        // type.
                                                                                                                        PSI_PKI_DATAHelper.write(_out, o_encCert.value);
                                                                                                                        PSI_PKI_DATAHelper.write(_out, o_signCert.value);
                                                                                                                    }      break;    
                                                                                                                    /**
                                                                                                                     * 服务端密钥证书策略接口
                                                                                                                     *
                                                                                                                     */
                                                                                                                       case 26: 
                                                                                                                       {
                                                                                                                            // This variant starts with a PSI_CERTREQ_INFO struct
                                                                                                                            // plus a separate public-key value, instead of the
                                                                                                                            // single encoded request that cases 24, 25 and 27
                                                                                                                            // read.
                                                                                                                            PSI_CERTREQ_INFO i_certReqInfo = PSI_CERTREQ_INFOHelper.read(_input);
                                                                                                                            PSI_PKI_DATA i_signPubKey = PSI_PKI_DATAHelper.read(_input);
                                                                                                                            java.lang.String i_caKeyLabel = _input.read_string();
                                                                                                                            java.lang.String i_passwd = _input.read_string();
                                                                                                                            PSI_CERT_POLICY i_certPolicy = PSI_CERT_POLICYHelper.read(_input);
                                                                                                                            PSI_PKI_DATAHolder o_cert = new PSI_PKI_DATAHolder();
        
                                                                                                                            int __result = (int)0;    
                                                                                                                            // Six arguments, with the output holder last.
                                                                                                                            __result = this.psi_pkiSignSingleCert(i_certReqInfo, i_signPubKey, i_caKeyLabel, i_passwd, i_certPolicy, o_cert);
                                                                                                                            _out = handler.createReply();
                                                                                                                            _out.write_long(__result);
                                                                                                                            // Reply: long result, then one PSI_PKI_DATA value.
                                                                                                                            PSI_PKI_DATAHelper.write(_out, o_cert.value);
                                                                                                                        }      break;    
                                                                                                                        /**
                                                                                                                         * 服务端密钥证书策略接口
                                                                                                                         *
                                                                                                                         */
                                                                                                                           case 27: 
                                                                                                                           {
                                                                                                                                // The argument list matches case 24 in type and
                                                                                                                                // order: request data, CA label, password, then
                                                                                                                                // policy.
                                                                                                                                PSI_PKI_DATA i_certReq = PSI_PKI_DATAHelper.read(_input);
                                                                                                                                java.lang.String i_caKeyLabel = _input.read_string();
                                                                                                                                java.lang.String i_passwd = _input.read_string();
                                                                                                                                PSI_CERT_POLICY i_certPolicy = PSI_CERT_POLICYHelper.read(_input);
                                                                                                                                PSI_PKI_DATAHolder o_cert = new PSI_PKI_DATAHolder();
        
                                                                                                                                int __result = (int)0;    
                                                                                                                                // Apart from the operation name, the call has the
                                                                                                                                // same signature as case 24.
                                                                                                                                __result = this.psi_pkiSignSingleCertEx(i_certReq, i_caKeyLabel, i_passwd, i_certPolicy, o_cert);
                                                                                                                                _out = handler.createReply();
                                                                                                                                _out.write_long(__result);
                                                                                                                                // Reply layout identical to case 24.
                                                                                                                                PSI_PKI_DATAHelper.write(_out, o_cert.value);
                                                                                                                            }      break;    
                                                                                                                            /**
                                                                                                                             * 服务端密钥证书策略接口
                                                                                                                             *
                                                                                                                             */
                                                                                                                               case 28: 
                                                                                                                               {
                                                                                                                                    // i_isDual is an int flag read as a long and handed
                                                                                                                                    // through without conversion to boolean. Values
                                                                                                                                    // other than 0 and 1 therefore also reach the
                                                                                                                                    // implementation.
                                                                                                                                    int i_isDual = _input.read_long();
                                                                                                                                    java.lang.String i_keyLabel = _input.read_string();
                                                                                                                                    java.lang.String i_passwd = _input.read_string();
                                                                                                                                    // The encrypted private-key value is the last
                                                                                                                                    // in-parameter and follows the two strings.
                                                                                                                                    PSI_PKI_DATA i_encPrivKey = PSI_PKI_DATAHelper.read(_input);
        
                                                                                                                                    int __result = (int)0;    
                                                                                                                                    // Four in-parameters and no holder, so the reply
                                                                                                                                    // carries only the result.
                                                                                                                                    __result = this.psi_pkiUpdatePrivKey(i_isDual, i_keyLabel, i_passwd, i_encPrivKey);
                                                                                                                                    _out = handler.createReply();
                                                                                                                                    _out.write_long(__result);
                                                                                                                                }      break;    
                                                                                                                                /**
                                                                                                                                 * 服务端密钥证书策略接口
                                                                                                                                 *
                                                                                                                                 */
                                                                                                                                   case 29: 
                                                                                                                                   {
                                                                                                                                        // PSI_CRL_LISTHelper decodes the CRL list struct
                                                                                                                                        // first. The CA label, password and validity-day
                                                                                                                                        // long follow it.
                                                                                                                                        PSI_CRL_LIST i_crlList = PSI_CRL_LISTHelper.read(_input);
                                                                                                                                        java.lang.String i_caLabel = _input.read_string();
                                                                                                                                        java.lang.String i_passwd = _input.read_string();
                                                                                                                                        // i_crlValidDays is a signed 32-bit long with no
                                                                                                                                        // range check here. Zero or negative day counts
                                                                                                                                        // reach the implementation unchanged.
                                                                                                                                        int i_crlValidDays = _input.read_long();
                                                                                                                                        PSI_PKI_DATAHolder o_outData = new PSI_PKI_DATAHolder();
        
                                                                                                                                        int __result = (int)0;    
                                                                                                                                        // Five arguments in read order, with the output
                                                                                                                                        // holder last.
                                                                                                                                        __result = this.psi_pkiSignCRL(i_crlList, i_caLabel, i_passwd, i_crlValidDays, o_outData);
                                                                                                                                        _out = handler.createReply();
                                                                                                                                        _out.write_long(__result);
                                                                                                                                        // Reply: long result, then one PSI_PKI_DATA value.
                                                                                                                                        PSI_PKI_DATAHelper.write(_out, o_outData.value);
                                                                                                                                    }      break;    
                                                                                                                                    /**
                                                                                                                                     * Password-Base Encryption Interface
                                                                                                                                     *
                                                                                                                                     */
                                                                                                                                       case 30: 
                                                                                                                                       {
                                                                                                                                            // i_isEncryption chooses the direction as an int
                                                                                                                                            // rather than a boolean and is passed unchanged. The
                                                                                                                                            // reply has the same shape for either direction.
                                                                                                                                            int i_isEncryption = _input.read_long();
                                                                                                                                            int i_symmAlgo = _input.read_long();
                                                                                                                                            // The password string comes after both longs and
                                                                                                                                            // before the data value.
                                                                                                                                            java.lang.String i_passwd = _input.read_string();
                                                                                                                                            PSI_PKI_DATA i_inData = PSI_PKI_DATAHelper.read(_input);
                                                                                                                                            PSI_PKI_DATAHolder o_outData = new PSI_PKI_DATAHolder();
        
                                                                                                                                            int __result = (int)0;    
                                                                                                                                            // Five arguments: flag, algorithm, password, input
                                                                                                                                            // data, and the output holder.
                                                                                                                                            __result = this.psi_pkiPBKCryptData(i_isEncryption, i_symmAlgo, i_passwd, i_inData, o_outData);
                                                                                                                                            _out = handler.createReply();
                                                                                                                                            _out.write_long(__result);
                                                                                                                                            // Reply: long result, then one PSI_PKI_DATA value.
                                                                                                                                            PSI_PKI_DATAHelper.write(_out, o_outData.value);
                                                                                                                                        }      break;    
                                                                                                                                        /**
                                                                                                                                         * Random-Key-Wrap Encryption Interface
                                                                                                                                         *
                                                                                                                                         */
                                                                                                                                           case 31: 
                                                                                                                                           {
                                                                                                                                                // Flag long, then algorithm long. Both share one
                                                                                                                                                // wire type, so their order is fixed only by
                                                                                                                                                // position.
                                                                                                                                                int i_isEncryption = _input.read_long();
                                                                                                                                                int i_symmAlgo = _input.read_long();
                                                                                                                                                // The key value comes before the input data. Both
                                                                                                                                                // are PSI_PKI_DATA, so swapping them in a stub would
                                                                                                                                                // go unnoticed here.
                                                                                                                                                PSI_PKI_DATA i_symmKey = PSI_PKI_DATAHelper.read(_input);
                                                                                                                                                PSI_PKI_DATA i_inData = PSI_PKI_DATAHelper.read(_input);
                                                                                                                                                PSI_PKI_DATAHolder o_outData = new PSI_PKI_DATAHolder();
        
                                                                                                                                                int __result = (int)0;    
                                                                                                                                                // Five arguments in read order, with the output
                                                                                                                                                // holder last.
                                                                                                                                                __result = this.psi_pkiRWKCryptData(i_isEncryption, i_symmAlgo, i_symmKey, i_inData, o_outData);
                                                                                                                                                _out = handler.createReply();
                                                                                                                                                _out.write_long(__result);
                                                                                                                                                // Reply: long result, then one PSI_PKI_DATA value.
                                                                                                                                                PSI_PKI_DATAHelper.write(_out, o_outData.value);
                                                                                                                                            }      break;    
                                                                                                                                            /**
                                                                                                                                             * Key Pair Generating
                                                                                                                                             *
                                                                                                                                             */
                                                                                                                                               case 32: 
                                                                                                                                               {
                                                                                                                                                    // The key size is the only input, a signed 32-bit
                                                                                                                                                    // long that is not range-checked here.
                                                                                                                                                    int i_keySize = _input.read_long();
                                                                                                                                                    // Two holders receive the two generated outputs,
                                                                                                                                                    // public key first.
                                                                                                                                                    PSI_PKI_DATAHolder o_pubKey = new PSI_PKI_DATAHolder();
                                                                                                                                                    PSI_PKI_DATAHolder o_privKey = new PSI_PKI_DATAHolder();
        
                                                                                                                                                    int __result = (int)0;    
                                                                                                                                                    // The holders are passed in the order public key,
                                                                                                                                                    // then private key.
                                                                                                                                                    __result = this.psi_pkiGetRsaKeyPairDer(i_keySize, o_pubKey, o_privKey);
                                                                                                                                                    _out = handler.createReply();
                                                                                                                                                    _out.write_long(__result);
                                                                                                                                                    // The public-key value is written first and the
                                                                                                                                                    // private-key value second, so the reply is a long
                                                                                                                                                    // followed by two PSI_PKI_DATA values in parameter
                                                                                                                                                    // order.
                                                                                                                                                    PSI_PKI_DATAHelper.write(_out, o_pubKey.value);
                                                                                                                                                    PSI_PKI_DATAHelper.write(_out, o_privKey.value);
                                                                                                                                                }      break;    
                                                                                                                                                /**
                                                                                                                                                 * 密钥秘密共享接口
                                                                                                                                                 *
                                                                                                                                                 */
                                                                                                                                                   case 33: 
                                                                                                                                                   {
                                                                                                                                                        // The data value comes first, then three passwords.
                                                                                                                                                        PSI_PKI_DATA i_inData = PSI_PKI_DATAHelper.read(_input);
                                                                                                                                                        // Three password strings are read one after another.
                                                                                                                                                        // Because they share a wire type, their order is
                                                                                                                                                        // fixed by position alone and must match the client
                                                                                                                                                        // stub.
                                                                                                                                                        java.lang.String i_passwd1 = _input.read_string();
                                                                                                                                                        java.lang.String i_passwd2 = _input.read_string();
                                                                                                                                                        java.lang.String i_passwd3 = _input.read_string();
                                                                                                                                                        // One holder is created for each of the three
                                                                                                                                                        // outputs.
                                                                                                                                                        PSI_PKI_DATAHolder o_outData1 = new PSI_PKI_DATAHolder();
                                                                                                                                                        PSI_PKI_DATAHolder o_outData2 = new PSI_PKI_DATAHolder();
                                                                                                                                                        PSI_PKI_DATAHolder o_outData3 = new PSI_PKI_DATAHolder();
        
                                                                                                                                                        int __result = (int)0;    
                                                                                                                                                        // Seven arguments: the data, the three passwords in
                                                                                                                                                        // order 1 to 3, then the three holders in the same
                                                                                                                                                        // order.
                                                                                                                                                        __result = this.psi_pkiSecureSplitData(i_inData, i_passwd1, i_passwd2, i_passwd3, o_outData1, o_outData2, o_outData3);
                                                                                                                                                        _out = handler.createReply();
                                                                                                                                                        _out.write_long(__result);
                                                                                                                                                        // The outputs are written in order 1, 2, 3 after the
                                                                                                                                                        // result, so the reply carries one long and three
                                                                                                                                                        // PSI_PKI_DATA values.
                                                                                                                                                        PSI_PKI_DATAHelper.write(_out, o_outData1.value);
                                                                                                                                                        PSI_PKI_DATAHelper.write(_out, o_outData2.value);
                                                                                                                                                        PSI_PKI_DATAHelper.write(_out, o_outData3.value);
                                                                                                                                                    }      break;    
                                                                                                                                                    /**
                                                                                                                                                     * 密钥秘密共享接口
                                                                                                                                                     *
                                                                                                                                                     */
                                                                                                                                                       case 34: 
                                                                                                                                                       {
                                                                                                                                                            // The reverse of case 33's shape: three data values
                                                                                                                                                            // first, then three passwords, with a single output.
                                                                                                                                                            PSI_PKI_DATA i_inData1 = PSI_PKI_DATAHelper.read(_input);
                                                                                                                                                            PSI_PKI_DATA i_inData2 = PSI_PKI_DATAHelper.read(_input);
                                                                                                                                                            PSI_PKI_DATA i_inData3 = PSI_PKI_DATAHelper.read(_input);
                                                                                                                                                            // The passwords are read in order 1 to 3, matching
                                                                                                                                                            // the order of the three data values above.
                                                                                                                                                            java.lang.String i_passwd1 = _input.read_string();
                                                                                                                                                            java.lang.String i_passwd2 = _input.read_string();
                                                                                                                                                            java.lang.String i_passwd3 = _input.read_string();
                                                                                                                                                            PSI_PKI_DATAHolder o_outData = new PSI_PKI_DATAHolder();
        
                                                                                                                                                            int __result = (int)0;    
                                                                                                                                                            // The six inputs are passed in read order, followed
                                                                                                                                                            // by the single holder.
                                                                                                                                                            __result = this.psi_pkiSecureUniteData(i_inData1, i_inData2, i_inData3, i_passwd1, i_passwd2, i_passwd3, o_outData);
                                                                                                                                                            _out = handler.createReply();
                                                                                                                                                            _out.write_long(__result);
                                                                                                                                                            // Reply: long result, then one PSI_PKI_DATA value.
                                                                                                                                                            PSI_PKI_DATAHelper.write(_out, o_outData.value);
                                                                                                                                                        }      break;    
                                                                                                                                                        /**
                                                                                                                                                         * Symmetric Encryption Interface
                                                                                                                                                         *
                                                                                                                                                         */
                                                                                                                                                           case 35: 
                                                                                                                                                           {
                                                                                                                                                                // The argument layout matches case 31 (flag long,
                                                                                                                                                                // algorithm long, key data, input data), and so does
                                                                                                                                                                // the reply. Only the name looked up in _methods
                                                                                                                                                                // separates the two operations.
                                                                                                                                                                int i_isEncryption = _input.read_long();
                                                                                                                                                                int i_symmAlgo = _input.read_long();
                                                                                                                                                                // The key value precedes the input data; both are
                                                                                                                                                                // PSI_PKI_DATA.
                                                                                                                                                                PSI_PKI_DATA i_symmKey = PSI_PKI_DATAHelper.read(_input);
                                                                                                                                                                PSI_PKI_DATA i_inData = PSI_PKI_DATAHelper.read(_input);
                                                                                                                                                                PSI_PKI_DATAHolder o_outData = new PSI_PKI_DATAHolder();
        
                                                                                                                                                                int __result = (int)0;    
                                                                                                                                                                // Five arguments, with the output holder last.
                                                                                                                                                                __result = this.psi_pkiSymmCryptData(i_isEncryption, i_symmAlgo, i_symmKey, i_inData, o_outData);
                                                                                                                                                                _out = handler.createReply();
                                                                                                                                                                _out.write_long(__result);
                                                                                                                                                                // Reply: long result, then one PSI_PKI_DATA value.
                                                                                                                                                                PSI_PKI_DATAHelper.write(_out, o_outData.value);
                                                                                                                                                            }      break;    
                                                                                                                                                            /**
                                                                                                                                                             * Asymmetric Encryption Interface
                                                                                                                                                             *
                                                                                                                                                             */
                                                                                                                                                               case 36: 
                                                                                                                                                               {
                                                                                                                                                                    // Key value first, then input data, both
                                                                                                                                                                    // PSI_PKI_DATA.
                                                                                                                                                                    PSI_PKI_DATA i_pubKey = PSI_PKI_DATAHelper.read(_input);
                                                                                                                                                                    PSI_PKI_DATA i_inData = PSI_PKI_DATAHelper.read(_input);
                                                                                                                                                                    PSI_PKI_DATAHolder o_outData = new PSI_PKI_DATAHolder();
        
                                                                                                                                                                    int __result = (int)0;    
                                                                                                                                                                    // Three arguments: key, data, and the output holder.
                                                                                                                                                                    __result = this.psi_pkiPubKeyEncrypt(i_pubKey, i_inData, o_outData);
                                                                                                                                                                    _out = handler.createReply();
                                                                                                                                                                    _out.write_long(__result);
                                                                                                                                                                    // Reply: long result, then one PSI_PKI_DATA value.
                                                                                                                                                                    PSI_PKI_DATAHelper.write(_out, o_outData.value);
                                                                                                                                                                }      break;    
                                                                                                                                                                /**
                                                                                                                                                                 * Asymmetric Encryption Interface
                                                                                                                                                                 *
                                                                                                                                                                 */
                                                                                                                                                                   case 37: 
                                                                                                                                                                   {
                                                                                                                                                                        // Same shape as case 4: label and password strings,
                                                                                                                                                                        // then one data value in and one data value out.
                                                                                                                                                                        java.lang.String i_keyLabel = _input.read_string();
                                                                                                                                                                        java.lang.String i_passwd = _input.read_string();
                                                                                                                                                                        PSI_PKI_DATA i_inData = PSI_PKI_DATAHelper.read(_input);
                                                                                                                                                                        PSI_PKI_DATAHolder o_outData = new PSI_PKI_DATAHolder();
        
                                                                                                                                                                        int __result = (int)0;    
                                                                                                                                                                        // Four arguments, with the output holder last.
                                                                                                                                                                        __result = this.psi_pkiPrivKeyDecrypt(i_keyLabel, i_passwd, i_inData, o_outData);
                                                                                                                                                                        _out = handler.createReply();
                                                                                                                                                                        _out.write_long(__result);
                                                                                                                                                                        // Reply: long result, then one PSI_PKI_DATA value.
                                                                                                                                                                        PSI_PKI_DATAHelper.write(_out, o_outData.value);
                                                                                                                                                                    }      break;    
                                                                                                                                                                    /**
                                                                                                                                                                     * Public Key Certificate and Private Key Archive Interface
                                                                                                                                                                     *
                                                                                                                                                                     */
                                                                                                                                                                       case 38: 
                                                                                                                                                                       {
                                                                                                                                                                            // The label string is followed by two longs and the
                                                                                                                                                                            // certificate value.
                                                                                                                                                                            java.lang.String i_certLabel = _input.read_string();
                                                                                                                                                                            // Store type and then certificate type, both longs,
                                                                                                                                                                            // so only their position distinguishes them.
                                                                                                                                                                            int i_storeType = _input.read_long();
                                                                                                                                                                            int i_certType = _input.read_long();
                                                                                                                                                                            PSI_PKI_DATA i_cert = PSI_PKI_DATAHelper.read(_input);
        
                                                                                                                                                                            int __result = (int)0;    
                                                                                                                                                                            // Four in-parameters and no holder, so the reply
                                                                                                                                                                            // carries only the result.
                                                                                                                                                                            __result = this.psi_pkiImportCert(i_certLabel, i_storeType, i_certType, i_cert);
                                                                                                                                                                            _out = handler.createReply();
                                                                                                                                                                            _out.write_long(__result);
                                                                                                                                                                        }      break;    
                                                                                                                                                                        /**
                                                                                                                                                                         * Public Key Certificate and Private Key Archive Interface
                                                                                                                                                                         *
                                                                                                                                                                         */
                                                                                                                                                                           case 39: 
                                                                                                                                                                           {
                                                                                                                                                                                // The same three leading arguments as case 38, but
                                                                                                                                                                                // the certificate travels back through o_cert
                                                                                                                                                                                // instead of being sent in.
                                                                                                                                                                                java.lang.String i_certLabel = _input.read_string();
                                                                                                                                                                                int i_storeType = _input.read_long();
                                                                                                                                                                                int i_certType = _input.read_long();
                                                                                                                                                                                PSI_PKI_DATAHolder o_cert = new PSI_PKI_DATAHolder();
        
                                                                                                                                                                                int __result = (int)0;    
                                                                                                                                                                                // Four arguments, with the output holder last.
                                                                                                                                                                                __result = this.psi_pkiExportCert(i_certLabel, i_storeType, i_certType, o_cert);
                                                                                                                                                                                _out = handler.createReply();
                                                                                                                                                                                _out.write_long(__result);
                                                                                                                                                                                // Reply: long result, then one PSI_PKI_DATA value.
                                                                                                                                                                                PSI_PKI_DATAHelper.write(_out, o_cert.value);
                                                                                                                                                                            }      break;    
                                                                                                                                                                            /**
                                                                                                                                                                             * Secure Time Stamp Interface
                                                                                                                                                                             *
                                                                                                                                                                             */
                                                                                                                                                                               case 40: 
                                                                                                                                                                               {
                                                                                                                                                                                    // One data value in.
                                                                                                                                                                                    PSI_PKI_DATA i_inData = PSI_PKI_DATAHelper.read(_input);
                                                                                                                                                                                    PSI_PKI_DATAHolder o_stampData = new PSI_PKI_DATAHolder();
        
                                                                                                                                                                                    int __result = (int)0;    
                                                                                                                                                                                    // Two arguments: the input data and the holder for
                                                                                                                                                                                    // the output.
                                                                                                                                                                                    __result = this.psi_pkiGetStamp(i_inData, o_stampData);
                                                                                                                                                                                    _out = handler.createReply();
                                                                                                                                                                                    _out.write_long(__result);
                                                                                                                                                                                    // Reply: long result, then one PSI_PKI_DATA value.
                                                                                                                                                                                    PSI_PKI_DATAHelper.write(_out, o_stampData.value);
                                                                                                                                                                                }      break;    
                                                                                                                                                                                /**
                                                                                                                                                                                 * Secure Time Stamp Interface
                                                                                                                                                                                 *
                                                                                                                                                                                 */
                                                                                                                                                                                   case 41: 
                                                                                                                                                                                   {
                                                                                                                                                                                        // The original data comes first, then the stamp
                                                                                                                                                                                        // value. Both are PSI_PKI_DATA.
                                                                                                                                                                                        PSI_PKI_DATA i_inData = PSI_PKI_DATAHelper.read(_input);
                                                                                                                                                                                        PSI_PKI_DATA i_stampData = PSI_PKI_DATAHelper.read(_input);
                                                                                                                                                                                        PSI_PKI_DATAHolder o_stampTime = new PSI_PKI_DATAHolder();
        
                                                                                                                                                                                        int __result = (int)0;    
                                                                                                                                                                                        // Three arguments, with the output holder last.
                                                                                                                                                                                        __result = this.psi_pkiVerifyStamp(i_inData, i_stampData, o_stampTime);
                                                                                                                                                                                        _out = handler.createReply();
                                                                                                                                                                                        _out.write_long(__result);
                                                                                                                                                                                        // Reply: long result, then the holder's PSI_PKI_DATA
                                                                                                                                                                                        // value.
                                                                                                                                                                                        PSI_PKI_DATAHelper.write(_out, o_stampTime.value);
                                                                                                                                                                                    }      break;    
                                                                                                                                                                                    /**
                                                                                                                                                                                     * [PMI]SIGN ATTRIBUTE CERTIFICATE INTERFACE
                                                                                                                                                                                     *
                                                                                                                                                                                     */
                                                                                                                                                                                       case 42: 
                                                                                                                                                                                       {
                                                                                                                                                                                            // PSI_ATTR_CERTREQ_INFOHelper decodes the struct
                                                                                                                                                                                            // argument first. Two strings and a day-count long
                                                                                                                                                                                            // follow it.
                                                                                                                                                                                            PSI_ATTR_CERTREQ_INFO i_attrCertReqInfo = PSI_ATTR_CERTREQ_INFOHelper.read(_input);
                                                                                                                                                                                            java.lang.String i_keyLabel = _input.read_string();
                                                                                                                                                                                            java.lang.String i_passwd = _input.read_string();
                                                                                                                                                                                            // i_acValidDays is a signed 32-bit long and is not
                                                                                                                                                                                            // range-checked here.
                                                                                                                                                                                            int i_acValidDays = _input.read_long();
                                                                                                                                                                                            PSI_PKI_DATAHolder o_attrCert = new PSI_PKI_DATAHolder();
        
                                                                                                                                                                                            int __result = (int)0;    
                                                                                                                                                                                            // Five arguments in read order, with the output
                                                                                                                                                                                            // holder last.
                                                                                                                                                                                            __result = this.psi_pmiSignAttrCert(i_attrCertReqInfo, i_keyLabel, i_passwd, i_acValidDays, o_attrCert);
                                                                                                                                                                                            _out = handler.createReply();
                                                                                                                                                                                            _out.write_long(__result);
                                                                                                                                                                                            // Reply: long result, then one PSI_PKI_DATA value.
                                                                                                                                                                                            PSI_PKI_DATAHelper.write(_out, o_attrCert.value);
                                                                                                                                                                                        }      break;    
                                                                                                                                                                                        /**
                                                                                                                                                                                         * [PMI]Get ATTRIBUTE CERTIFICATE INFO INTERFACE
                                                                                                                                                                                         *
                                                                                                                                                                                         */
                                                                                                                                                                                           case 43: 
                                                                                                                                                                                           {
                                                                                                                                                                                                // One certificate value is the entire request body.
                                                                                                                                                                                                PSI_PKI_DATA i_acCert = PSI_PKI_DATAHelper.read(_input);
                                                                                                                                                                                                // The holder type is PSI_ATTR_CERTINFOHolder, not
                                                                                                                                                                                                // the generic data holder.
                                                                                                                                                                                                PSI_ATTR_CERTINFOHolder o_attrCertInfo = new PSI_ATTR_CERTINFOHolder();
        
                                                                                                                                                                                                int __result = (int)0;    
                                                                                                                                                                                                __result = this.psi_pmiGetAttrCertInfo(i_acCert, o_attrCertInfo);
                                                                                                                                                                                                _out = handler.createReply();
                                                                                                                                                                                                _out.write_long(__result);
                                                                                                                                                                                                // PSI_ATTR_CERTINFOHelper encodes the struct output.
                                                                                                                                                                                                // As in case 12, a client must decode this second
                                                                                                                                                                                                // reply value with the matching helper.
                                                                                                                                                                                                PSI_ATTR_CERTINFOHelper.write(_out, o_attrCertInfo.value);
                                                                                                                                                                                            }      break;            
                                                                                                                                                                                            // Reached only if _methods maps a name to a number
                                                                                                                                                                                            // that has no case. With the current table, every
                                                                                                                                                                                            // number from 0 to 43 has a case here, so the
                                                                                                                                                                                            // unknown-name check above is what rejects bad
                                                                                                                                                                                            // requests in practice.
                                                                                                                                                                                            default:
                                                                                                                                                                                              throw new org.omg.CORBA.BAD_OPERATION(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
                                                                                                                                                                                            }
                                                                                                                                                                                            
                                                                                                                                                                                            // Non-null on every normal return, because each case
                                                                                                                                                                                            // assigns _out before its break.
                                                                                                                                                                                            return _out;
                                                                                                                                                                                        }

                                                                                                                                       
                                                                                                                                                                

    //hash table of all methods
    private static Hashtable _methods = new Hashtable();
    /**
     * Runs once when the class is loaded, before any instance can receive a request, so _invoke
     * always sees a fully populated table.
     */
    static
      {
        // Each operation name maps to a unique case number from 0 to 43. Names must match exactly
        // what the client sends. A second put with an existing name would replace the earlier
        // number, and a reused number would send two names to one case.
        _methods.put ("psi_pkiInit", new java.lang.Integer (0));
        _methods.put ("psi_pkiEnd", new java.lang.Integer (1));
        _methods.put ("psi_pkiCheckCert", new java.lang.Integer (2));
        _methods.put ("psi_pkiSealEnvelope", new java.lang.Integer (3));
        _methods.put ("psi_pkiOpenEnvelope", new java.lang.Integer (4));
        _methods.put ("psi_pkiSealEnvelopeEx", new java.lang.Integer (5));
        _methods.put ("psi_pkiSignData", new java.lang.Integer (6));
        _methods.put ("psi_pkiVerifyData", new java.lang.Integer (7));
        _methods.put ("psi_pkiGetSignature", new java.lang.Integer (8));
        _methods.put ("psi_pkiVerifySignature", new java.lang.Integer (9));
        _methods.put ("psi_pkiGetCertInfo", new java.lang.Integer (10));
        _methods.put ("psi_pkiUpdateCRLData", new java.lang.Integer (11));
        _methods.put ("psi_pkiGetCRLInfo", new java.lang.Integer (12));
        _methods.put ("psi_pkiHashData", new java.lang.Integer (13));
        _methods.put ("psi_pkiGenerateRandom", new java.lang.Integer (14));
        _methods.put ("psi_pkiBase64Encode", new java.lang.Integer (15));
        _methods.put ("psi_pkiBase64Decode", new java.lang.Integer (16));
        _methods.put ("psi_pkiCheckPrivKey", new java.lang.Integer (17));
        _methods.put ("psi_pkiChangePrivKeyPasswd", new java.lang.Integer (18));
        // Entries 19 to 22 serve the label operations, whose parameters lack the i_/o_ prefixes
        // inside the switch.
        _methods.put ("psi_pkiReadLabel", new java.lang.Integer (19));
        _methods.put ("psi_pkiWriteLabel", new java.lang.Integer (20));
        _methods.put ("psi_pkiDeleteLabel", new java.lang.Integer (21));
        _methods.put ("psi_pkiReadLabelList", new java.lang.Integer (22));
        _methods.put ("psi_pkiGenCertRequest", new java.lang.Integer (23));
        _methods.put ("psi_pkiSignRootCert", new java.lang.Integer (24));
        _methods.put ("psi_pkiSignDualCert", new java.lang.Integer (25));
        _methods.put ("psi_pkiSignSingleCert", new java.lang.Integer (26));
        _methods.put ("psi_pkiSignSingleCertEx", new java.lang.Integer (27));
        _methods.put ("psi_pkiUpdatePrivKey", new java.lang.Integer (28));
        _methods.put ("psi_pkiSignCRL", new java.lang.Integer (29));
        _methods.put ("psi_pkiPBKCryptData", new java.lang.Integer (30));
        _methods.put ("psi_pkiRWKCryptData", new java.lang.Integer (31));
        _methods.put ("psi_pkiGetRsaKeyPairDer", new java.lang.Integer (32));
        _methods.put ("psi_pkiSecureSplitData", new java.lang.Integer (33));
        _methods.put ("psi_pkiSecureUniteData", new java.lang.Integer (34));
        _methods.put ("psi_pkiSymmCryptData", new java.lang.Integer (35));
        _methods.put ("psi_pkiPubKeyEncrypt", new java.lang.Integer (36));
        _methods.put ("psi_pkiPrivKeyDecrypt", new java.lang.Integer (37));
        _methods.put ("psi_pkiImportCert", new java.lang.Integer (38));
        _methods.put ("psi_pkiExportCert", new java.lang.Integer (39));
        _methods.put ("psi_pkiGetStamp", new java.lang.Integer (40));
        _methods.put ("psi_pkiVerifyStamp", new java.lang.Integer (41));
        // The last two entries, 42 and 43, route to the psi_pmi operations. A new operation needs
        // both an entry here and a matching case in _invoke.
        _methods.put ("psi_pmiSignAttrCert", new java.lang.Integer (42));
        _methods.put ("psi_pmiGetAttrCertInfo", new java.lang.Integer (43));
      }

    /**
     * Returns the repository IDs this servant supports, used by the ObjectImpl machinery for type
     * checks.
     */
    public String[] _ids()
    {
        // Returns the shared static array itself, not a copy, so every caller receives the same
        // array instance.
        return __ids;
    }
}
