/*
 * Binds Java to a native library of device and cryptographic functions. The static block loads the
 * library, one eagerly created instance serves every caller, and getInstance(int) sets the device
 * type and initializes it. The setup and finalize methods are static; all others are instance
 * methods reached through the returned object. Every native method returns an int status, treated
 * by getInstance as success only when 0, and results come back through caller-supplied arrays such
 * as out and outLen.
 */
package com.fenvora;

public class FenvoRa implements FenvoRaConstants {

    private static FenvoRa instance = new FenvoRa();
    /**
     * Value 0 means the device has not been set up successfully, and 1 means setup is under way or
     * has succeeded; only getInstance(int) writes it.
     */
    private static int flg = 0;

    static
    {
        // UnsatisfiedLinkError is an Error, not an Exception, so it must be named to be caught.
        // After a load failure the class still loads, and the first native call made later throws
        // UnsatisfiedLinkError instead.
        try
        {
            System.loadLibrary("gdca_jni");
            System.out.println("FenvoRa: load GDCA jni library success");
        }
        catch (Exception | UnsatisfiedLinkError e)
        {
            System.out.println("FenvoRa: load GDCA jni library failed:"+ e.getMessage());
        }
    }
    
    private FenvoRa()
    {

    }
    
	/**
	 * Returns the shared instance without setting the device type or calling GDCA_Initialize.
	 */
	public static FenvoRa getInstance()
    {
        return instance;
    }
    
    // Sets the device type and initializes the device once; returns null if either step fails.
    // Synchronized, so a second caller waits until the first call has finished both steps.
    public static synchronized FenvoRa getInstance(int devType)
    {
        int rtn = 100;
        // Setup runs only while flg is 0, so after one success a different devType is ignored:
        // getInstance(1) followed by getInstance(2) returns the same instance without calling
        // GDCA_SetDeviceType(2).
        if(flg == 0)
        {
        	// Setting flg before the native calls and resetting it to 0 on each failure lets the
        	// next call retry from GDCA_SetDeviceType.
        	flg = 1;
        	rtn = GDCA_SetDeviceType(devType);
        	if(rtn != 0)
        	{
        		flg = 0;
        	    return null;
        	}
        	
        	flg = 1;
            rtn = GDCA_Initialize();
        	if(rtn != 0)
        	{
        		flg = 0;
        	    return null;
        	}
        	flg = 1;
        }
        
       if(flg == 1)
        {
            return instance;
        }
        else
        {
            return null;
        }
    }
    
    /**
     * Private, so it is reached only through getInstance(int), which calls it once
     * GDCA_SetDeviceType has returned 0.
     */
    private native static int GDCA_Initialize(); 

    /**
     * Public and static, so it can be called without the instance; it leaves flg at 1, so a later
     * getInstance(int) returns the instance without initializing again.
     */
    public native static int GDCA_Finalize();

    private native static int GDCA_SetDeviceType(int devType);

    public native int GDCA_CheckDevice();
    
    public native int GDCA_ReadLabel(byte[] label, int labelLen, int type, byte[] data, int[] dataLen);

    public native int GDCA_Login(int userType, byte[] pin, int pinLen);
    
    public native int GDCA_Logout();
    
    public native int GDCA_ChangePin(int userType, byte[] oldPin, int oldPinLen, byte[] newPin, int newPinLen);
    
    public native int GDCA_Base64Encode(byte[] in, int inLen, byte[] out, int[] outLen);

    public native int GDCA_Base64Decode(byte[] in, int inLen, byte[] out, int[] outLen);
    
    public native int GDCA_GenRandom(int length, byte[] buf);

    /**
     * The new handle comes back through the hashHandle array, since an int parameter cannot carry
     * a value out; it is then passed by value to GDCA_Hash and GDCA_DestroyHashObj.
     */
    public native int GDCA_CreateHashObj(int[] hashHandle, int hashAlg);

    public native int GDCA_DestroyHashObj(int hashHandle);

    public native int GDCA_Hash(int hashhandle, byte[] in, int inLen, byte[] out, int[] outLen);
    
    /**
     * keyHandle returns the same way; GDCA_SymmEncrypt, GDCA_SymmDecrypt, GDCA_Mac and
     * GDCA_DestroySymmKeyObj take it by value.
     */
    public native int GDCA_CreateSymmKeyObj(int[] keyHandle, int alg, int mode, byte[] key, int keyLen, byte[] iv, int ivLen);

    public native int GDCA_DestroySymmKeyObj(int keyHandle);

    public native int GDCA_SymmEncrypt(int keyHandle, byte[] in, int inLen, byte[] out, int[] outLen);

    public native int GDCA_SymmDecrypt(int keyHandle, byte[] in, int inLen, byte[] out, int[] outLen);
    
    /**
     * Unlike most output methods here, the MAC length is a plain int, so no length can come back
     * through it.
     */
    public native int GDCA_Mac(int keyHandle, byte[] in, int inLen, byte[] mac, int macLen);
        
    public native int GDCA_SealPkcs7Envelope(byte[] cert, int certLen, int alg, byte[] data,int dataLen, byte[] out, int[] outLen);
    
    public native int GDCA_OpenPkcs7Envelope(byte[] label, int labelLen, int type, byte[] in,int inLen, byte[] out, int[] outLen);
        
    public native int GDCA_Pkcs7Sign(byte[] label, int labelLen, int type, byte[] cert, int certLen, byte[] data, int dataLen, byte[] out, int[] outLen);
    
    public native int GDCA_Pkcs7Verify(byte[] cert, int certLen, byte[] signature, int signatureLen, byte[] out, int[] outLen);

    public native int GDCA_GetPubLicKey(byte[] label, int labelLen, int type, byte[] out, int[] outLen); 
    
    public native int GDCA_GetCertificateInfo(byte[] cert, int certLen, int infoType, byte[] out, int[] outLen);

    public native int GDCA_VerifyCert(byte[] cert, int certLen, byte[] caCert, int caCertLen);
    
    public native int GDCA_VerifyCrl(byte[] crl, int crlLen, byte[] caCert, int caCertLen);

    public native int GDCA_CheckCertByCrl(byte[] cert, int certLen, byte[] crl, int crlLen);
    
    public native int GDCA_OpkiHashData(int hashAlg, byte[] in, int inLen, byte[] out, int[] outLen);
     
    public native int GDCA_OpkiSignData(byte[] label, int labelLen, int keyType, byte[] cert,int certLen, byte[] data, int dataLen, int hashAlg, int signType, byte[] out, int[] outLen);

    public native int GDCA_OpkiVerifyData(byte[] cert, int certLen, byte[] data, int dataLen, byte[] signature, int signatureLen, int hashAlg, int signType);

    public native int GDCA_OpkiSealEnvelope(byte[] cert, int certLen, byte[] data, int dataLen, int alg, byte[] out,int[] outLen);
            
    public native int GDCA_OpkiOpenEnvelope(byte[] label, int labelLen, int keyType, byte[] in, int inLen, byte[] out,int[] outLen);
              
    public native int GDCA_OpkiRWKCryptData(int op, int keyIndex, byte[] in, int inLen, byte[] iv, int ivLen, byte[] out,int[] outLen);
    
    public native int GDCA_OpkiSymmCryptData(int op, int alg, byte[] key, int keyLen, byte[] data, int dataLen, byte[] out,int[] outLen);
    
    public native int GDCA_OpkiGenerateRandom(int length, byte[] out,int[] outLen);

    public native int GDCA_WriteFile(byte[] fileName, int fileNameLen, byte[] data, int dataLen);
  
    public native int GDCA_ReadFile( int fileType, byte[] fileName, int fileNameLen, byte[] out,int[] outLen);
    
    public native int GDCA_OpkiGenCertRequest(byte []keyData,int keyDataLen,int keyType,byte []commonName,byte []organization,
    		                                  byte []organizationUnit,byte []country,byte []state,byte []locality,byte []email,
    		                                  byte []altName,byte []challenge,byte []out,int []outLen);
    
    public native int GDCA_OOpkiBase64Encode(byte[] in, int inLen, byte[] out, int[] outLen);

    public native int GDCA_OOpkiBase64Decode(byte[] in, int inLen, byte[] out, int[] outLen);
    
    public native int GDCA_OOpkiGenCert( byte []signCert,int signCertLen,byte []encCert,int encCertLen,byte []out,int []outLen);
    
    public native int GDCA_OOpkiAnalyzeCert(byte []cert,int certLen,int infoType, byte []out,int []outLen);
    
    public native int GDCA_OOpkiVerifyData(byte []cert,int certLen, byte []data, int dataLen, byte []signature, int signatureLen);
    
    public native int GDCA_OOpkiSignData(byte []label,int labelLen,int keyType, byte []cert,int certLen,byte []data,int dataLen,byte []out,int []outLen);
    
    public native int GDCA_OOpkiSealEnvelope(byte []cert,int certLen,byte []data,int dataLen,byte []out,int []outLen);
    
    public native int GDCA_OOpkiOpenEnvelope(byte []label,int labelLen,int keyType,byte []in,int inLen,byte []out,int []outLen);

    public native int GDCA_OOpkiPbkEncrypt(byte []password,int passwordLen,byte []data,int dataLen,byte []out,int []outLen);
        
    public native int GDCA_OOpkiPbkDecrypt(byte []password,int passwordLen,byte []data,int dataLen,byte []out,int []outLen);
}
