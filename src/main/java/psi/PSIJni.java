package psi;

/**
 * Thin binding where every operation is a native method, and all but the init, end and handle
 * calls take the int handle from getHandle first. Results are int codes with 0 for success, but
 * pkiSealEnvelope and pkiHashData can also return a positive length. Output objects such as
 * PKI_DATA, PKI_CERTINFO, PKI_CRLINFO and PMI_ATTR_CERTINFO are created by the caller and filled
 * by the native call.
 */
public class PSIJni{

    static { // Load the native library
		// System.load needs an absolute path and runs once, when the class is initialized. If the
		// file is absent or fails to link, initialization throws an error. Every later use of the
		// class then fails too, so no method here is reachable without the library.
		System.load("/usr/lib/jnipsi.so");
    }
    /**
     * Holds no fields, so any two instances behave the same; each call carries the handle, not the
     * instance.
     */
    public PSIJni(){}
    /*
     * init the psi.so
     * param: 
     * return:    0: success  others: error
     */
  
    public native int pkiInit();
   
    /*
     * terminate the psi.so
     * param 
     * return:    0: success  others: error
     */
    public native int pkiEnd();
  
    /*
     * get the psi handler
     * param 
     * return:    
     */
    public native int getHandle();
  
    /*
     * destroy the psi handler
     * param  psiHandle 
     * return:    0: success  others: error
     */
    public native int destroyHandle(int psiHandle);
    
    
    /*
     * encrypt the data  with the public key
     * param  psiHandle 
     * param cert the DER-encoded user's certificates
     * param certCnt the numbers of the certificates
     * param data the data to encrypt
     * param envelope store the encrypted data
     * return:    ０: success  >0: real envelope length  others: error
     * in java we can set the envelope size to data size+1024, if  real envelope length > data size+1024, it may cause memory problem
     */
    public native int pkiSealEnvelope(int psiHandle,PKI_DATA cert,int certCnt,PKI_DATA data,PKI_DATA envelope);
    
    
    /*
     * decrypt the data  with the private key
     * param  psiHandle 
     * param keyLabel the user's private key label
     * param passwd the user's private key password
     * param envelope the data to decrypt
     * param data  store the decrypted data
     * return:    0: success  others: error
     * in java we can set the data size to envelope size+1024, if  real envelope length > data size+1024, it may cause memory problem
     */
    public native int pkiOpenEnvelope(int psiHandle,String keyLabel,String passwd,PKI_DATA envelope,PKI_DATA data);
    
    /*
     * sign the data with the private key
     * param  psiHandle 
     * param keyLabel the user's private key label
     * param passwd the user's private key password
     * param data the data to sign
     * param sig store the signature data of the input data with  the key
     * return:    0: success  others: error
    * in java we can set the sig size to MAX_CRL_SIZE, if  real signature length > MAX_CRL_SIZE, it may cause memory problem
     */
    public native int pkiSignData(int psiHandle,String keyLabel,String passwd,PKI_DATA data,PKI_DATA sig);

   /*
     * verify the data with the certificate
     * param  psiHandle 
     * param data the data sign
     * param sig signature data of the input data 
     * param cert the cert to verify the data
     * return:    0: success  others: error
   * in java we can set the cert size to MIN_CERT_SIZE, if  real cert length > MIN_CERT_SIZE, it may cause memory problem
     */
    public native int pkiVerifyData(int psiHandle,PKI_DATA data,PKI_DATA sig,PKI_DATA cert);

   /*
     * hash the data 
     * param  psi_handle 
     * param algo the hash algorithm 
     * param in  the data to hash,hash size<=data size,second step
     * step: 1. set the hash data size to DIGEST_SIZE  2.call the function  3. set the return hash byte array to hash size, 
     * attention: call the all function once, if call the function more than once, everytime reset the hash size to DIGEST_SIZE
     * return:    0: success, >0: hash size  others: error
   * in java we can set the hash->setByteValue() to DIGEST_SIZE.
     */
    public native int pkiHashData(int psiHandle,int algo,PKI_DATA in,PKI_DATA out);

   /*
     * generate random array
     * param psi_handle 
     * param len array len 
     * param random store the random array
     * return:    0: success  others: error
   * in java we can set the random byte array to len.
     */
    public native int pkiGenerateRandom(int psiHandle,int len,PKI_DATA random);

   /*
     * base64 encode  the input data
     * param  psiHandle 
     * param data the data to base64 encode
     * param result store the return data
     * return:    0: success  others: error
    */
    public native int pkiBase64Encode(int psiHandle,PKI_DATA data,PKI_DATA result);

   /*
     * base64 decode  the cert
     * param psiHandle 
     * param data the data to base64 decode
     * param result store the return data
     * return:    0: success  others: error
    */
    public native int pkiBase64Decode(int psiHandle,PKI_DATA data,PKI_DATA result);

   /*
     * Check whether the certificate cert is valid. If all the fields are OK, return success.
     * param  psiHandle 
     * param cert the cert to check
     * param root the rootcert to check the cert
     * param crl the crl to check,NULL ignore crl checking
     * return:    0: success  others: error
    */
    public native int  pkiCheckCert(int psiHandle,PKI_DATA cert,PKI_DATA root,PKI_DATA crl,PKI_DATA cessId);

   /*
     * get cert info in the cert certData
     * param  psiHandle 
     * param certData  cert
     * param certInfo store the cert's information
     * return:    0: success  others: error
	 * in java we can set the fingerPrint->setByteValue  to the hashSize got when call pkiHashData  func.
	 */
    public native int pkiGetCertInfo(int psiHandle,PKI_DATA certData,PKI_CERTINFO certInfo);

   /*
     * get crl info in the cert crlData
     * param psiHandle 
     * param crlData  crl
     * param crlInfo store  the crl's information
     * return:    0: success  others: error
	*/
    public native int  pkiGetCRLInfo(int psiHandle,PKI_DATA crlData,PKI_CRLINFO crlInfo);	

   /*
     * check the privatekey(use the passwd) whether is valid
     * param  psiHandle 
     * param keyLabel  the privatekey label
     * param passwd the privatekey password
     * return:    0: success  others: error
     * note: the file must be exist
	*/
    public native int  pkiCheckPrivKey(int psiHandle,String keyLabel,String passwd);

   /*
     * change the privatekey password
     * param  psiHandle 
     * param keyLabel	the privatekey label
     * param oldPasswd	  the privatekey old password
     * param newPasswd	the privatekey new password
     * return:    0: success  others: error
     * note: the file must be exist
	*/
    public native int  pkiChangePrivKeyPasswd(int psiHandle,String keyLabel,String oldPasswd, String newPasswd);
	
   /*
     * generate the certrequest
     * param  psiHandle 
     * param certReqInfo the certrequest information
     * param keyLabel the privatekey  label
     * param passwd the privatekey password
     * param certReq  store the cert options
     * return:    0: success  others: error
     * note: the file must not be exist
	*/
    public native int  pkiGenCertRequest(int psiHandle,CERTREQ_INFO certReqInfo,String keyLabel,
						int privKeyLen,String passwd,PKI_DATA certReq);

   /*
     * sign the certrequest(first upload in java)
     * param  psiHandle 
     * param rootCertReq the rootcert request
     * param keyLabel the privatekey  label
     * param passwd the privatekey password
     * param cp	the cert options
     * param rootCert  store the rootcert data
     * return:    0: success  others: error
     * note: the file must be not exist
	*/
    public native int  pkiSignRootCert(int psiHandle,PKI_DATA rootCertReq,String keyLabel,String passwd,CERT_POLICY cp,PKI_DATA rootCert);

	 /*
    * sign the certrequest(first upload in java)
    * param  psiHandle 
    * param signCertReq the signcert request
    * param encryptionCertReq the encryption cert request
    * param prikeyLabel th eprivatekey  label
    * param passwd the privatekey password
    * param cp	the cert options
    * param personCert  store the signcert and encryption cert date
    * return:    0: success  others: error
    * note: the file must be not exist
    */
   public native int  pkiSignDualCert(int psiHandle,PKI_DATA signCertReq,
		   									PKI_DATA encryptionCertReq,String prikeyLabel,
		   									String passwd,CERT_POLICY cp,PKI_DATA personCert);
	
	
   /*
     * sign the certrequest(first upload in java)
     * param  psiHandle 
     * param certReqInfo the cert request  information
     * param  personCertReq the certrequest 
     * param keyLabel the privatekey  label
     * param passwd the privatekey password
     * param cp	the cert options
     * param personCert  store the cert dat
     * return:    0: success  others: error
     * note: the file must be not exist
	*/
    public native int  pkiSignSingleCert(int psiHandle,CERTREQ_INFO certReqInfo,
		   									PKI_DATA  personCertReq,String prikeyLabel,
		   									String passwd,CERT_POLICY cp,PKI_DATA personCert);
	
   /*
     * update the certrequest in java
     * param psiHandle 
     * param opt the key type(sign:1 encryption:2)
     * param keyLabel the privatekey  label
     * param passwd the privatekey password
     * param certReq  store the certrequest
     * return:    0: success  others: error
     * note: the file must not exist
	*/
    public native int  pkiUpdatePrivKey(int psiHandle,int opt,String keyLabel,String passwd,PKI_DATA certReq);

	/*
     * sign the crl  in java
     * param psiHandle 
     * param revokedCert the revoked certificate
     * param keyLabel the privatekey  label
     * param passwd the privatekey password
     * param mode whether full or increase
     * param crl  store the crl
     * return:    0: success  others: error
     * note: the file must not be exist
	*/
    public native int  pkiSignCRL(int psiHandle,CRL_LIST revokedCert,String keyLabel,String passwd,int mode, PKI_DATA crl);
	
   /*
     * encrypt/decrypt the data use the password
     * param  psiHandle 
     * param mode  0_encrypt  1_decrypt
     * param algo	0_3DES, 1_RC2
     * param passwd the  password
     * param input the data to handle	
     * param output  store the result
     * return:    0: success  others: error
     * notes:  passwd len can not be 0.
	*/
    public native int pkiPBKCryptData(int psiHandle, int mode,int algo,String passwd,PKI_DATA input, PKI_DATA output);	

   /*
     * encrypt/decrypt the data needed  password
     * param psiHandle 
     * param mode  0_encrypt  1_decrypt
     * param algo	0_3DES, 1_RC2
     * param passwd the  password
     * param input the data to handle	
     * param output  store the result
     * return:   0: success  others: error
     * notes: passwd can be empty
	*/
    public native int pkiRWKCryptData(int psiHandle, int mode,int algo,String passwd,PKI_DATA input, PKI_DATA output);

   /*
     * get rsa key pair
     * param  psiHandle 
     * param valen key size   
     * param pk  public key  
     * param prik  private key
     * return:    0: success  others: error
	*/
    public native int pkiGetRsaKeyPairDer(int psiHandle, int valen, PKI_DATA pk, PKI_DATA prik);	


   /*
     * split the input to 3 shares
     * param  psiHandle 
     * param input the data to handle
     * param protectKeyLabel1 the first protect key label
     * param protectKeyLabel2 the second protect key label
     * param password		the protect key password, the template key can also use the password ,ignore: NULL
     * param share1		store the result
     * param share2		store  the result
     * param share3		store the result
     * return:    0: success  others: error
     * note:  all file must not exist, prikeyLabel1, prikeyLabel2 use the same password,the password len must >=8
		the returned output each 8192 bytes 0xff at end.In java we can set the each value to 8192+capacity.
	*/
    public native int pkiSecureSplitData(int psiHandle, PKI_DATA input, String protectKeyLabel1,
		       							String protectKeyLabel2, String password, PKI_DATA share1, PKI_DATA share2, PKI_DATA share3);

   /*
     * unite the share to build the  orignal input
     * param  psiHandle 
     * param share1		the  share1 key
     * param share2		the  share2 key
     * param share3		the  share3 key
     * param protectKeyLabel1 the first protect key label
     * param protectKeyLabel2 the second protect key label
     * param password		the protect key password, the template key can also use the password ,ignore:NULL
     * param input		store  the result,In java we can set the each value to 8192+capacity.
     * return:    0: success  others: error
     * note:  all file must not exist, prikeyLabel1, prikeyLabel2 use the same password
		the  share each 2048 bytes 0xff at end.
	*/
    public native int pkiSecureUniteData(int psiHandle, PKI_DATA share1,PKI_DATA share2, PKI_DATA share3,
		       							String protectKeyLabel1,String protectKeyLabel2, String password,PKI_DATA input);
    
    /**
     * opt is an unchecked int that is passed straight through to the native call.
     */
    public native int pkiReadLabel(int psiHandle, String filePath, int opt, PKI_DATA input);
   
    /**
     * Same shape as the read call, plus ow, another unchecked int passed straight through.
     */
    public native int pkiWriteLabel(int psiHandle, String filePath, int opt, int  ow, PKI_DATA output);
  
    /**
     * Deletes by path, with the same unchecked opt.
     */
    public native int pkiDeleteLabel(int psiHandle, String filePath, int opt);
    
    /**
     * Takes no path, only the handle, opt and a single caller-created PKI_DATA.
     */
    public native int pkiReadList(int psiHandle, int opt, PKI_DATA nameList);
   
    /**
     * certReqInfo carries its attributes as the chain built by ATTR_CERTREQ_INFO.addOneATTR_LIST.
     * Its holderCert starts as an empty PKI_DATA, not null. validity is a plain int.
     */
    public native int pmiSignAttrCert(int psiHandle,ATTR_CERTREQ_INFO certReqInfo, String keyLabel, String passwd,int validity, PKI_DATA attrCert);	
	
   
    /**
     * A new PMI_ATTR_CERTINFO arrives with holder, issuer and validTime already created and
     * attrList null.
     */
    public native int pmiGetAttrCertInfo(int psiHandle,PKI_DATA attrCert, PMI_ATTR_CERTINFO attrCertInfo);	


    /**
     * Same parameter shape as pkiSignCRL. revokedCert is the head of a CRL_LIST chain linked by
     * next, so one call can pass several entries. mode is an unchecked int.
     */
    public native int  pmiSignACRL(int psiHandle,CRL_LIST revokedCert,String keyLabel,String passwd,int mode, PKI_DATA crl);	


    /**
     * Same parameter shape as pkiCheckCert, with an attribute certificate in place of cert.
     */
    public native int  pmiCheckAttrCert(int psiHandle,PKI_DATA attrCert,PKI_DATA root,PKI_DATA crl,PKI_DATA cessId);	
}
