package com.fenvora;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import java.util.Base64;

import jalmenix.GdcaLog;
import psic.LDAPProcess;

/**
 * Wraps the native FenvoRa calls. Each public method reports its outcome twice: through its return
 * value (empty string, empty array, false or a code) and through CurStatus, which callers read
 * with GetCurStatus. A native failure stores the native return code, while bad input and caught
 * exceptions store a fixed negative code for that method. Arguments are dereferenced before each
 * try block, so a null argument throws NullPointerException to the caller instead of setting a
 * status.
 */
public class PSIApp {
	/**
	 * Native handle from FenvoRa.getInstance. It stays null if reading the configuration or
	 * getInstance fails, and then each wrapper's native call throws NullPointerException inside
	 * its try, which records that method's fixed error code.
	 */
	private FenvoRa GdcaJni = null;
	/**
	 * Password sent with every login; AdvReadConfig loads it, and because it is static a later
	 * constructor replaces it for all instances.
	 */
	private static String ServerPasswd;
	/**
	 * Name of the configuration file handed to ClientConf on every construction.
	 */
	private static String ConfigFileName = "gdca.xml";
	private static String LogFileName;
	/**
	 * Parsed from DEVICE_TYPE and passed to FenvoRa.getInstance.
	 */
	private static int g_int_devType;
	/**
	 * LDAPServer, SearchBase and Port are handed to each new LDAPProcess built by the LDAP
	 * lookups; they may be null if absent from the configuration.
	 */
	private static String LDAPServer;
	private static String SearchBase;
	private static String Port;
	/**
	 * Read from DownPath; AdvGDCACheckCert loads this file as the CRL for every certificate check.
	 */
	private static String CrlPath;
	/**
	 * Starts at -1, so the status reads as failure until the constructor's configuration read sets
	 * it.
	 */
	private int CurStatus = -1;
	/**
	 * Created only once LOG_FILE has been read, so it is null until the first constructor gets
	 * that far.
	 */
	private static GdcaLog log;
	/**
	 * Defaults to 1, which selects the default native family; only AdvGDCA_Login(int) changes it.
	 */
	private int PkiType = 1;
	/**
	 * Set once logout succeeds or has been attempted by AdvPsiEnd, so a repeated call skips the
	 * native logout.
	 */
	private int LoginOutFlag = 0;
	/**
	 * Set while finalize runs or after it succeeds; a second AdvPsiEnd returns 0 at once.
	 */
	private int FinalizeFlag = 0;
	/**
	 * 1 while logged in or while a login is under way; a second login returns 0 without a native
	 * call.
	 */
	private int LoginFlag = 0;
	private int InitializeFlag = 0;
	/**
	 * Base64 text of a root CA, as bytes, for CheckOldCert; SetOldRootCA must fill it first.
	 */
	private byte[] OldRootCA = null;
	/**
	 * When 1, success paths also write a log line; failures are logged whatever its value.
	 */
	public int rf=0;

	/**
	 * Reads the configuration, then asks FenvoRa for the device instance; the outcome is left only
	 * in CurStatus, so callers must check GetCurStatus after construction.
	 */
	public PSIApp(){
		int rtn = -1;
		AdvReadConfig();
		// AdvReadConfig reports only through CurStatus, so the result is read back here.
		rtn = GetCurStatus();

		if(rtn != 0){
			// On the first construction the logger may not exist yet when LOG_FILE is missing.
			if (log != null)
				log.log("配置文件读取有误");
			return ;
		}

		
		try{
			// Status 0 from AdvReadConfig means the logger was created, so the log calls below
			// cannot hit a null logger.
			GdcaJni = FenvoRa.getInstance(g_int_devType);
			if(GdcaJni == null){
				SetCurStatus(-18000);
				log.log("GdcaJni.getInstance is null error:"+CurStatus);
				return ;
			}
			else{
				if (rf==1){
					log.log("GdcaJni.getInstance is ok");
				}
				SetCurStatus(0);
				return ;
			}
		} catch(Exception err){
			log.log("Exception error:" + err.getMessage());
			SetCurStatus(-18000);
			return;
		}
	}
	
	/**
	 * Any value other than 1 turns the extra success logging off.
	 */
	public void AdvGDCASetWriteflag(int wflag) {
		rf=wflag;
		return;
	}

	public int AdvGDCAGetWriteflag() {
		return rf;
	}

	/**
	 * Each wrapped call overwrites this, including nested calls such as AdvGetCert's call to
	 * AdvBase64Encode, so read it right after the call of interest.
	 */
	public synchronized int GetCurStatus(){
		return CurStatus;
	}

	private synchronized void SetCurStatus(int status){
		CurStatus = status;
	}
	
	/**
	 * Returns the stored array itself, so callers share it with this object.
	 */
	public synchronized byte [] GetOldRootCA() {
		return OldRootCA;
	}

	/**
	 * The array is kept by reference; later changes by the caller show up in CheckOldCert.
	 */
	public synchronized void SetOldRootCA(byte[] inCert){
		OldRootCA = inCert;
	}
	
	/**
	 * Sets PkiType before the login check, so a repeated call while logged in still switches the
	 * native family and returns 0.
	 */
	public int AdvGDCA_Login(int KeyType) {
		int rtn = -1;
		PkiType = KeyType;
		try {
			// The flag is raised before the native call and dropped on failure or exception, so a
			// later retry reaches the native login again.
			if(LoginFlag==0){
				LoginFlag=1;
			} else {
				rtn = 0;
				SetCurStatus(rtn);
				return rtn;
			}
			rtn = GdcaJni.GDCA_Login(2, ServerPasswd.getBytes(), ServerPasswd.length());
			if (rtn!=0) {
				SetCurStatus(rtn);
				log.log("GDCA_Login error:"+rtn+"  Length="+ServerPasswd.length());
				LoginFlag=0;
				return rtn;
			}
			// A 0 return leaves the flag at 1, and later calls take the early return with status
			// 0.
			SetCurStatus(rtn);
			if (rf==1){
				log.log("GDCA_Login Ok   PkiType="+ PkiType);
			}
			LoginFlag=1;			
			return rtn;
		} catch(Exception err) {
			log.log("Exception error:" + err.getMessage());
			SetCurStatus(-17003);
			LoginFlag=0;
			return rtn;
		}		
	}
	
	/**
	 * Same login path as AdvGDCA_Login(int), but PkiType keeps whatever value it already has.
	 */
	public int AdvGDCA_Login() {
		int rtn = -1;
		try {
			if(LoginFlag==0){
				LoginFlag=1;
			} else {
				rtn = 0;
				SetCurStatus(rtn);
				return rtn;
			}
			rtn = GdcaJni.GDCA_Login(2, ServerPasswd.getBytes(), ServerPasswd.length());
			if (rtn!=0) {
				SetCurStatus(rtn);
				log.log("GDCA_Login error:"+rtn+"  Length="+ServerPasswd.length());
				LoginFlag=0;
				return rtn;
			}
			SetCurStatus(rtn);
			if (rf==1){
				log.log("GDCA_Login Ok   PkiType="+ PkiType);
			}
			LoginFlag=1;			
			return rtn;
		} catch(Exception err) {
			log.log("Exception error:" + err.getMessage());
			SetCurStatus(-17003);
			LoginFlag=0;
			return rtn;
		}		
	}

	/**
	 * Touches no native state: it only sets status 0 and returns true; logout and finalize happen
	 * in AdvPsiEnd.
	 */
	public boolean release(){
		boolean flag = false;
		try {
			flag = true;
			SetCurStatus(0);
			return flag;
		} catch(Exception err){
			log.log("Exception error:" + err.getMessage());
			SetCurStatus(-18001);
			return flag;
		}
	}



	/**
	 * Logs out, then finalizes the library. First call: both flags are 0, so logout runs; even if
	 * logout fails, finalize still runs, and CurStatus ends with finalize's result, so the logout
	 * error shows only in the log. A later call finds FinalizeFlag 1 and returns 0 without native
	 * work.
	 */
	public int AdvPsiEnd(){
		
		int rtn = -1;

		try {
			if(LoginOutFlag == 0 && FinalizeFlag==0 ){
				LoginOutFlag = 1;
				rtn = GdcaJni.GDCA_Logout();
				if(rtn != 0){
					SetCurStatus(rtn);
					log.log("GDCA_Logout error:"+rtn);
					LoginOutFlag = 0;
				} else {
					SetCurStatus(rtn);
					if (rf==1){
						log.log("GDCA_Logout Ok");
					}				
					LoginOutFlag = 1;
				}
			} else {
				SetCurStatus(0);
			}
		
			// Claimed before calling finalize so a second caller returns 0 instead of finalizing
			// twice.
			if(FinalizeFlag == 0){
				FinalizeFlag = 1;
			} else {
				rtn = 0;
				SetCurStatus(rtn);
				return rtn;
			}		
			// Finalize is called on the FenvoRa class itself, not through GdcaJni.
			rtn = FenvoRa.GDCA_Finalize();
			if(rtn != 0){
				SetCurStatus(rtn);
				// Dropped again so another AdvPsiEnd call retries finalize; a logout that
				// succeeded is not repeated because LoginOutFlag stays 1.
				FinalizeFlag=0;
				log.log("GDCA_Finalize error"+rtn);
				return rtn;
			}
			SetCurStatus(0);
			if (rf==1){
				log.log("GDCA_Finalize Ok");
			}		
			FinalizeFlag=1;
			return rtn;
		} catch(Exception err){
			log.log("Exception error:" + err.getMessage());
			SetCurStatus(-17004);
			return rtn;
		}
	}

	/**
	 * Encodes bytes to Base64 text through the native library. AdvGetCert, the LDAP lookups and
	 * AdvReadFromFile all pass their raw bytes through here, so the status they leave comes from
	 * this method. An empty array gives "" with -18002 before any native call.
	 */
	public synchronized String AdvBase64Encode(byte[] inData){
		String outStr = "";
		int inDataLen = inData.length;
		// Base64 output is 4 characters for each 3 bytes begun, so twice the input plus 4 always
		// fits: 1 byte gives 4 characters.
		byte[] outData = new byte[inDataLen*2+4];
		int[] outDataLen = new int[2];
		byte[] bufData = null;
		int rtn = -1;

		if (inDataLen <= 0) {
			SetCurStatus(-18002);
			log.log("AdvBase64Encode inData \u4e3a\u7a7a");
			return outStr;
		}

		try{
			// PkiType 0 uses the OO encoder; every other value uses the default one.
			switch(PkiType){
				case 0:
					rtn = GdcaJni.GDCA_OOpkiBase64Encode(inData, inDataLen, outData, outDataLen);
					break;
				default:
					rtn = GdcaJni.GDCA_Base64Encode(inData, inDataLen, outData, outDataLen);
					break;
			}

			if(rtn == 0){
				// Only outDataLen[0] bytes are copied; the rest of the oversized buffer stays zero
				// and is dropped.
				bufData = new byte[outDataLen[0]];
				for(int i=0; i<outDataLen[0]; i++){
					bufData[i] = outData[i];
				}
				// The text is decoded with the platform charset, and trim removes any characters
				// up to U+0020, NUL included, at both ends.
				outStr = new String(bufData).trim();
				if (rf==1){
					log.log("GDCA_Base64Encode ok PkiType="+PkiType);
				}
				SetCurStatus(rtn);
				return outStr;
			} else {
				SetCurStatus(rtn);
				log.log("GDCA_Base64Encode error:"+rtn+"  PkiType ="+PkiType);
				return outStr;
			}
		} catch (Exception err){
			SetCurStatus(-18002);
			log.log("Exception error:"+err.getMessage());
			return outStr;
		}
	}

	/**
	 * Decodes Base64 text to bytes through the native library, returning an empty array on every
	 * failure handled here, so callers such as CheckOldCert test for length 0. Text decoded from 8
	 * characters yields at most 6 bytes, well inside the 16-byte buffer built from twice the
	 * length.
	 */
	public synchronized byte[] AdvBase64Decode(String inData){
		byte[] bufData = null;
		int inDataLen = inData.length();
		byte[] outData = new byte[inDataLen*2];
		int[] outDataLen = new int[2];
		int rtn = -1;

		if (inDataLen <= 0) {
			SetCurStatus(-18003);
			log.log("AdvBase64Decode inData \u4e3a\u7a7a");
			bufData = new byte[0];
			return bufData;
		}

		try{
			switch(PkiType){
				case 0:
					// The character count is passed as the length of getBytes(); Base64 text is
					// ASCII, where both counts agree.
					rtn = GdcaJni.GDCA_OOpkiBase64Decode(inData.getBytes(), inDataLen, outData, outDataLen);
					break;
				default:
					rtn = GdcaJni.GDCA_Base64Decode(inData.getBytes(), inDataLen, outData, outDataLen);
					break;
			}

			if(rtn == 0){
				SetCurStatus(rtn);
				bufData = new byte[outDataLen[0]];

				for(int i=0; i<outDataLen[0]; i++){
					bufData[i] = outData[i];
				}
				if (rf==1){
					log.log("AdvBase64Decode ok PkiType="+PkiType);
				}
				return bufData;
			} else {
				SetCurStatus(rtn);
				bufData = new byte[0];
				log.log("AdvBase64Decode error:"+rtn + " PkiType="+ PkiType);
				return bufData;
			}
		} catch(Exception err){
			SetCurStatus(-18003);
			log.log("Exception error:"+err.getMessage());
			bufData = new byte[0];
			return bufData;
		}
	}

	/**
	 * len must be positive; zero or a negative value returns "" with -18004 without a native call.
	 */
	public String AdvGenRandom(int len) {
		byte[] symmKey = new byte[20480];
		int[] symmKeyLen = new int[2];
		String outStr = "";
		int rtn = -1;

		if (len <= 0) {
			SetCurStatus(-18004);
			log.log("AdvGenRandom \u5165\u53C2Len\u5E94\u5927\u4E8E\u96F6");
			return outStr;
		}

		try {
			rtn = GdcaJni.GDCA_OpkiGenerateRandom(len,symmKey,symmKeyLen);
			if (rtn ==0) {
				SetCurStatus(rtn);
				if (rf==1){
					log.log("OpkiGenerateRandom Ok");
				}
				// The whole 20480-byte buffer is turned into text and trimmed, so zero bytes past
				// the generated data disappear from the result.
				outStr = new String(symmKey).trim();

			} else {
				SetCurStatus(rtn);
				log.log("OpkiGenerateRandom error "+rtn);
			}
			return outStr;
		} catch(Exception err){
			SetCurStatus(-18004);
			log.log("Exception error:" + err.getMessage());
			return outStr;
		}

	}

	// certType: 1 = encryption cert, 2 = signing cert, 3 = CA root cert
	public String AdvGetCert( int certType ){
		// The result is the label's raw bytes in Base64, at most 3072 bytes before encoding.
		String outStr = "";
		byte[] outData = new byte[3072];
		int[] outDataLen = new int[2];
		byte[] bufData = null;

		String lablename = "LAB_USERCERT_SIG";
		int labletype = 7;
		int rtn = -1;

		switch( certType ){
			case 1:
				lablename = "LAB_USERCERT_ENC";
				labletype = 8;
				break;
			case 2:
				lablename = "LAB_USERCERT_SIG";
				labletype = 7;
				break;
			case 3:
				// For certType 3 the label depends on PkiType: 0 reads CA_ROOT, any other value
				// reads CA_CERT; both use label type 7.
				switch(PkiType){
					case 0:
						lablename = "CA_ROOT";
						break;
					default:
						lablename = "CA_CERT";
						break;
				};
				labletype = 7;
				break;
			default:
				// Any certType other than 1, 2 or 3 returns "" with -18005 before touching the
				// device.
				log.log("certType error");
				SetCurStatus(-18005);
				return outStr;
		}


		try{
			rtn = GdcaJni.GDCA_ReadLabel(lablename.getBytes(), lablename.length(),
								labletype, outData, outDataLen);
			if(rtn == 0){
				SetCurStatus(rtn);
				bufData = new byte[outDataLen[0]];
				for(int i=0; i<outDataLen[0]; i++){
					bufData[i] = outData[i];
				}

				// The status set just above is replaced by AdvBase64Encode; a label that comes
				// back with length 0 gives "" and -18002.
				outStr = AdvBase64Encode(bufData);
				if (rf==1){
					log.log("GDCA_ReadLabel ok ");
				}
				return outStr;
			} else {
				SetCurStatus(rtn);
				log.log("ReadLabel error "+ rtn);
				log.log("lablename = "+lablename+" labletype = "+ labletype);
				return outStr;
			}
		} catch(Exception err){
			SetCurStatus(-18005);
			log.log("Exception error:"+err.getMessage());
			return outStr;
		}
	}

	/**
	 * Reads CA_ROOT whatever PkiType is and returns raw bytes, not Base64, with a larger
	 * 10240-byte buffer. On a native failure or exception it returns null, because bufData is
	 * assigned only on success.
	 */
	public byte[] GetOldRootCACert(){
		byte[] outData = new byte[10240];
		int[] outDataLen = new int[2];
		byte[] bufData = null;
		String lablename = "CA_ROOT";
		int labletype = 7;
		int rtn = -1;
		
		try{
			rtn = GdcaJni.GDCA_ReadLabel(lablename.getBytes(), lablename.length(),
								labletype, outData, outDataLen);
			if(rtn == 0){
				SetCurStatus(rtn);
				bufData = new byte[outDataLen[0]];
				for(int i=0; i<outDataLen[0]; i++){
					bufData[i] = outData[i];
				}

				if (rf==1){
					log.log("GDCA_ReadLabel ok ");
				}
				return bufData;
			} else {
				SetCurStatus(rtn);
				log.log("ReadLabel error "+ rtn);
				log.log("lablename = "+lablename+" labletype = "+ labletype);
				return bufData;
			}
		} catch(Exception err){
			SetCurStatus(-18005);
			log.log("Exception error:"+err.getMessage());
			return bufData;
		}
	}

	/**
	 * Seals inData for the holder of encCert and returns the envelope as trimmed text. The buffer
	 * allows twice the data plus the certificate length plus 1024 bytes: 100 data bytes and a
	 * 1500-character certificate give 3224 bytes.
	 */
	public String AdvSealEnvelope(String encCert, int i_symmAlgo ,byte[] inData){
		String outStr = "";
		int inDataLen = inData.length;
		int encCertLen = encCert.length();
		byte[] outData = new byte[inDataLen*2+encCertLen+1024];
		int[] outDataLen = new int[2];
		byte[] bufData = null;
		int rtn = -1;

		if (inDataLen <= 0) {
			log.log("AdvSealEnvelope \u660E\u6587\u6570\u636E\u4E3A\u7A7A");
			SetCurStatus(-18006);
			return outStr;
		}

		if (encCertLen <=0){
			log.log("AdvSealEnvelope \u52A0\u5BC6\u8BC1\u4E66\u4E3A\u7A7A");
			SetCurStatus(-18006);
			return outStr;
		}

		try{
			// Only these three algorithm values pass; any other returns "" with -18006 before the
			// native call, even under PkiType 0, where the value is not passed on.
			if(i_symmAlgo == 26115 || i_symmAlgo == 26625 || i_symmAlgo == 9){
				;
			} else {
				SetCurStatus(-18006);
				log.log("GDCA_OpkiSealEnvelope i_symmAlgo \u7b97\u6cd5\u6807\u8bc6\u9519\u8bef\uff1a"+i_symmAlgo);
				return outStr;
			}
			switch(PkiType){
				case 0:
					rtn = GdcaJni.GDCA_OOpkiSealEnvelope(encCert.getBytes(), encCertLen, inData, inDataLen,
								outData, outDataLen);
					break;
				default:
					rtn = GdcaJni.GDCA_OpkiSealEnvelope(encCert.getBytes(), encCertLen, inData, inDataLen,
								i_symmAlgo, outData, outDataLen);
					break;
			}

			if( rtn == 0 ){
				SetCurStatus(rtn);
				bufData = new byte[outDataLen[0] ];
				for(int i=0; i<outDataLen[0]; i++){
					bufData[i] = outData[i];
				}
				outStr = new String(bufData).trim();
				if (rf==1){
					log.log("GDCA_OpkiSealEnvelope ok PkiType="+PkiType);
				}
				return outStr;
			} else {
				log.log("GDCA_OpkiSealEnvelope error "+ rtn + " PkiType="+PkiType );
				SetCurStatus(rtn);
				return outStr;
			}
		} catch(Exception err){
			SetCurStatus(-18006);
			log.log("Exception error "+err.getMessage());
			return outStr;
		}
	}
	/**
	 * Opens an envelope with the key under the LAB_USERCERT_ENC label, label type 5, and returns
	 * the plain bytes, or an empty array on any failure handled here.
	 */
	public byte[] AdvOpenEnvelope(String keyPasswd, String i_inData ){
		int inDataLen = i_inData.length();
		String labelName = "LAB_USERCERT_ENC";
		int labelNameLen = labelName.length();
		// The bytes are taken before the empty check, and the length passed on is the character
		// count of i_inData.
		byte[] inData = i_inData.getBytes();

		byte[] outData = new byte[inDataLen*2+4096];
		int[] outDataLen = new int[2];
		byte[] bufData = null;
		int rtn = -1;

		if(inDataLen <= 0){
			log.log("AdvOpenEnvelope \u8f93\u5165\u6570\u636e\u4e3a\u7a7a");
			SetCurStatus(-18007);
			bufData = new byte[0];
			return bufData;
		}

		try{
			switch(PkiType){
				case 0:
					rtn = GdcaJni.GDCA_OOpkiOpenEnvelope(labelName.getBytes(), labelNameLen,
								5, inData, inDataLen, outData, outDataLen);
					break;
				default:
					rtn = GdcaJni.GDCA_OpkiOpenEnvelope(labelName.getBytes(), labelNameLen,
								5, inData, inDataLen, outData, outDataLen);
					break;
			}

			if( rtn == 0 ){
				SetCurStatus(rtn);
				bufData = new byte[outDataLen[0]];
				for(int i=0; i<outDataLen[0]; i++){
					bufData[i] = outData[i];
				}
				if (rf==1){
					log.log("GDCA_OpkiOpenEnvelope ok PkiType="+PkiType);
				}				
				return bufData;
			} else {
				SetCurStatus(rtn);
				bufData = new byte[0];
				log.log("GDCA_OpkiOpenEnvelope error "+ rtn + " PkiType="+PkiType);
				return bufData;
			}
		} catch(Exception err){
			SetCurStatus(-18007);
			log.log("Exception error "+err.getMessage());
			bufData = new byte[0];
			return bufData;
		}
	}

	/**
	 * Signs i_inData with the key under LAB_USERCERT_SIG, label type 4, passing the device's own
	 * signing certificate in Base64 as read by AdvGetCert(2). Empty data is not refused here and
	 * goes to the native call. With 100 data bytes the output buffer is 4296 bytes.
	 */
	public String AdvSignData(String keyPasswd, byte[] i_inData, int i_algoType, int i_signType ){

		String outStr = "";
		int inDataLen = i_inData.length;
		byte [] outData = new byte[inDataLen*2+4096];
		int[] outDataLen = new int[2];
		byte[] bufData = null;

		// 获取用户证书
		String labelName = "LAB_USERCERT_SIG";
		int labelNameLen = labelName.length();
		String SignCert = null;
		int rtn = -1;

		// Reading the certificate runs before the other checks; if it yields "", the status
		// AdvGetCert left is replaced by -18008.
		SignCert = AdvGetCert( 2 );

		if(SignCert.length()<=0){
			SetCurStatus(-18008);
			log.log("AdvSignData \u7b7e\u540d\u8bc1\u4e66\u83b7\u53d6\u5931\u8d25");
			return outStr;
		}

		try {
			// Only 32771 and 32772 are accepted; i_algoType and i_signType reach the native call
			// only in the default family.
			if(i_algoType != 32772 && i_algoType != 32771 ){
				SetCurStatus(-18008);
				log.log("GDCA_OpkiSignData \u7b97\u6cd5\u6807\u8bc6\u9519\u8bef i_algoType\uff1a"+i_algoType);
				return outStr;
			}
			switch(PkiType){
				case 0:
					rtn = GdcaJni.GDCA_OOpkiSignData(labelName.getBytes(), labelNameLen,
										4, SignCert.getBytes(), SignCert.length(), i_inData,inDataLen, outData, outDataLen);
					break;
				default:
					rtn = GdcaJni.GDCA_OpkiSignData(labelName.getBytes(), labelName.length(),
									4, SignCert.getBytes(), SignCert.length(), i_inData,inDataLen, i_algoType,
									i_signType, outData, outDataLen);
					break;
			}
			if ( rtn == 0 ) {
				SetCurStatus(rtn);
				bufData = new byte[outDataLen[0]];
				for(int i=0; i<outDataLen[0]; i++){
					bufData[i] = outData[i];
				}
				outStr = new String(bufData).trim();
				if (rf == 1){
					log.log("GDCA_OpkiSignData ok PkiType="+PkiType);
				}
				return outStr;
			} else {
				SetCurStatus(rtn);
				log.log("GDCA_OpkiSignData error:"+ rtn +" PkiType="+PkiType);
				return outStr;
			}
		} catch(Exception err){
			SetCurStatus(-18008);
			log.log("Exception error "+err.getMessage());
			return outStr;
		}

	}


	/**
	 * Same signing path as AdvSignData, except the Base64 signing certificate comes from the
	 * caller instead of the device label, and only its emptiness is checked.
	 */
	public String testAdvSignData(String SignCert, byte[] i_inData, int i_algoType, int i_signType ){

		String outStr = "";
		int inDataLen = i_inData.length;
		byte [] outData = new byte[inDataLen*2+4096];
		int[] outDataLen = new int[2];
		byte[] bufData = null;

		String labelName = "LAB_USERCERT_SIG";
		int labelNameLen = labelName.length();
		int rtn = -1;


		if(SignCert.length()<=0){
			SetCurStatus(-18008);
			log.log("AdvSignData \u7b7e\u540d\u8bc1\u4e66\u83b7\u53d6\u5931\u8d25");
			return outStr;
		}

		try {
			if(i_algoType != 32772 && i_algoType != 32771 ){
				SetCurStatus(-18008);
				log.log("GDCA_OpkiSignData \u7b97\u6cd5\u6807\u8bc6\u9519\u8bef i_algoType\uff1a"+i_algoType);
				return outStr;
			}

			switch(PkiType){
				case 0:
					rtn = GdcaJni.GDCA_OOpkiSignData(labelName.getBytes(), labelNameLen,
										4, SignCert.getBytes(), SignCert.length(), i_inData,inDataLen, outData, outDataLen);
					break;
				default:
					rtn = GdcaJni.GDCA_OpkiSignData(labelName.getBytes(), labelName.length(),
									4, SignCert.getBytes(), SignCert.length(), i_inData,inDataLen, i_algoType,
									i_signType, outData, outDataLen);
					break;
			}
			if ( rtn == 0 ) {
				SetCurStatus(rtn);
				bufData = new byte[outDataLen[0]];
				for(int i=0; i<outDataLen[0]; i++){
					bufData[i] = outData[i];
				}
				outStr = new String(bufData).trim();
				if (rf == 1){
					log.log("AdvSignData ok PkiType="+PkiType);
				}
				return outStr;
			} else {
				SetCurStatus(rtn);
				log.log("GDCA_OpkiSignData error:"+ rtn +" PkiType="+PkiType);
				return outStr;
			}
		} catch(Exception err){
			SetCurStatus(-18008);
			log.log("Exception error "+err.getMessage());
			return outStr;
		}

	}



	/**
	 * Verifies a signature against a Base64 certificate and returns true only when the native call
	 * returns 0. The clear text may be empty only when i_signType is not 0: signType 0 with empty
	 * text returns false with -18009, while signType 1 with empty text goes on to the native call.
	 */
	public boolean AdvVerifySign(String i_checkCert, byte[] i_clearText, String i_signature, int i_algoType, int i_signType ){
		int i_checkCertLen = i_checkCert.length();
		int i_signatureLen = i_signature.length();
		int i_clearTextLen = i_clearText.length;
		boolean flag = false;
		int rtn = -1;

		if( i_checkCertLen  <= 0){
			log.log("AdvVerifySign \u5165\u53c2\u9519\u8bef \u8bc1\u4e66\u4e3a\u7a7a");
			SetCurStatus(-18009);
			return flag;
		}

		if( i_signatureLen <=0 ){
			log.log("AdvVerifySign \u5165\u53c2\u9519\u8bef \u7b7e\u540d\u503c\u4e3a\u7a7a");
			SetCurStatus(-18009);
			return flag;
		}

		if( i_clearTextLen <= 0 && i_signType == 0){
			log.log("AdvVerifySign \u5165\u53c2\u9519\u8bef \u539f\u6587\u4e3a\u7a7a");
			SetCurStatus(-18009);
			return flag;
		}

		try {
			// Checked inside the try but before any native call, so a bad value returns false with
			// -18009.
			if(i_algoType != 32771 && i_algoType != 32772){
				SetCurStatus(-18009);
				log.log("AdvVerifySign \u5165\u53c2\u9519\u8bef i_algoType "+ i_algoType);
				return flag;
			}

			switch(PkiType){
				case 0:
					rtn = GdcaJni.GDCA_OOpkiVerifyData(i_checkCert.getBytes(), i_checkCertLen,
										i_clearText, i_clearTextLen, i_signature.getBytes(), i_signatureLen);
					break;
				default:
					rtn = GdcaJni.GDCA_OpkiVerifyData(i_checkCert.getBytes(), i_checkCertLen,
										i_clearText, i_clearTextLen, i_signature.getBytes(), i_signatureLen,
										i_algoType, i_signType);
					break;
			}

			if(rtn == 0){

				SetCurStatus(rtn);
				flag = true;
				if (rf==1){
					log.log("GDCA_OpkiVerifyData ok PkiType="+PkiType);
				}
				return flag;
			} else {
				// On failure the certificate, signature, clear text and algorithm are written to
				// the log to help trace the mismatch.
				SetCurStatus(rtn);
				log.log("GDCA_OpkiVerifyData error "+ rtn + "  PkiType=" + PkiType);

				log.log("i_checkCert="+i_checkCert);
				log.log("i_signature="+ i_signature);
				log.log("i_clearText="+ new String(i_clearText).trim());
				log.log("i_algoType" + i_algoType);
				return false;
			}
		} catch(Exception err){
			SetCurStatus(-18009);
			log.log("Exception error "+err.getMessage());
			return false;
		}
	}


	/**
	 * Wraps AdvGDCACheckCert and turns every failure into -18009, so the native code from the step
	 * that failed is replaced and shows only in the log.
	 */
	public boolean AdvCheckCert(String i_inCert){
		boolean Status = false;

		if(i_inCert.length() <= 0){
			log.log("\u5165\u53c2\u9519\u8bef\uff0c\u7528\u6237\u8bc1\u4e66\u4e3a\u7a7a");
			SetCurStatus(-18009);
			return Status;
		}

		Status = AdvGDCACheckCert(i_inCert);

		if(!Status){
			log.log("\u8bc1\u4e66\u9a8c\u8bc1\u5931\u8d25");
			SetCurStatus(-18009);
		} else {
			SetCurStatus(0);
		}
		return Status;
	}


	/**
	 * Checks UserCert against the CA held in OldRootCA, with no CRL step. This method has no try
	 * block, so a null OldRootCA or an exception from the native call propagates to the caller.
	 */
	public boolean CheckOldCert(String UserCert){
		boolean Status=false;
		byte[] i_CaCert = null;
		byte[] i_UserCert = null;
		int rtn2 = -1;
		// SetOldRootCA must run first; its bytes hold Base64 text, not DER.
		if(OldRootCA.length<=0){
			log.log("CA证书为空");
			SetCurStatus(-18010);
			return Status;
		}
		// The stored bytes become text with the platform charset, are trimmed, then decoded to DER
		// for the native check.
		i_CaCert = AdvBase64Decode(new String(OldRootCA).trim());
		if (i_CaCert.length<=0){
			log.log("CA证书解码失败");
			SetCurStatus(-18010);
			return false;
		}

		i_UserCert = AdvBase64Decode(UserCert);
		if(i_UserCert.length <= 0){
			log.log("用户证书解码失败");
			SetCurStatus(-18010);
			return Status;
		}
		// On success CurStatus keeps the 0 left by the user certificate decode.
		rtn2 = GdcaJni.GDCA_VerifyCert(i_UserCert, i_UserCert.length, i_CaCert, i_CaCert.length);
		if(rtn2 != 0){
			SetCurStatus(rtn2);
			log.log("GDCA_VerifyCert 验证用户证书 error:"+rtn2);
			log.log("i_CaCert="+i_CaCert);
			log.log("i_UserCert="+i_UserCert);
			log.log("GDCA_VerifyCert CA_CERT length="+i_CaCert.length);
			log.log("GDCA_VerifyCert i_UserCert length="+i_UserCert.length);
			return Status;
		} else {
			Status = true;
			if (rf==1){
				log.log("GDCA_VerifyCert ok PkiType="+ PkiType);
			}
		}
		return Status;
	}
	
	/**
	 * Validates a Base64 user certificate against the device CA in a fixed order: read and decode
	 * the CA certificate, decode the user certificate, load the CRL file at CrlPath, check the CRL
	 * against the CA, check the user certificate against the CA, then look the certificate up in
	 * the CRL. The first failing step returns false, leaving that step's status.
	 */
	public boolean AdvGDCACheckCert(String UserCert){
		boolean Status = false;
		String CaCert = "";
		int rtn1 = -1;
		int rtn2 = -1;
		int rtn3 = -1;

		if( UserCert.length() <=0 ){
			SetCurStatus(-18010);
			log.log("入参错误，用户证书为空");
			return Status;
		}

		try {
			// Certificate type 3 reads CA_ROOT or CA_CERT depending on PkiType, so this check
			// follows the family chosen at login.
			CaCert = AdvGetCert(3);
			if (CaCert.length() <=0 ){
				SetCurStatus(-18010);
				log.log("CA证书获取失败");
				return  false;
			}

			byte[] i_CaCert = AdvBase64Decode(CaCert);
			if (i_CaCert.length<=0){
				log.log("CA证书解码失败");
				SetCurStatus(-18010);
				return false;
			}

			byte[] i_UserCert = AdvBase64Decode(UserCert);

			if(i_UserCert.length <= 0){
				log.log("用户证书解码失败");
				SetCurStatus(-18010);
				return false;
			}

			// A missing or unreadable file comes back as an empty array with -18043, and the
			// native CRL check then receives length 0 and decides the outcome.
			byte[] CrlData = read(CrlPath);
			
			// The CRL is checked against the CA before it is used to judge the user certificate.
			rtn1 = GdcaJni.GDCA_VerifyCrl(CrlData,CrlData.length,i_CaCert,i_CaCert.length);
			if (rtn1!=0) {
				SetCurStatus(rtn1);
				log.log("GDCA_VerifyCrl error:"+rtn1);
				log.log("GDCA_VerifyCrl Crl="+CrlData);
				log.log(" i_CaCert="+i_CaCert);
				return Status;
			} else {
				if (rf==1){
					log.log("GDCA_VerifyCrl ok PkiType="+ PkiType);
				}
			}

			rtn2= GdcaJni.GDCA_VerifyCert(i_UserCert, i_UserCert.length, i_CaCert, i_CaCert.length);
			if(rtn2 != 0){
				SetCurStatus(rtn2);
				log.log("GDCA_VerifyCert 验证用户证书 error:"+rtn2);
				log.log("i_CaCert="+i_CaCert);
				log.log("i_UserCert="+i_UserCert);
				log.log("GDCA_VerifyCert CA_CERT length="+i_CaCert.length);
				log.log("GDCA_VerifyCert i_UserCert length="+i_UserCert.length);
				return Status;
			} else {
				if (rf==1){
					log.log("GDCA_VerifyCert ok PkiType="+ PkiType);
				}
			}

			// Run last, once both the CRL and the certificate are known to come from this CA.
			rtn3=GdcaJni.GDCA_CheckCertByCrl(i_UserCert, i_UserCert.length,
										CrlData, CrlData.length);
			if (rtn3!=0){
				CurStatus = rtn3;
				log.log("GDCA_CheckCertByCrl error:"+rtn3);
				log.log("GDCA_VerifyCrl Crl="+CrlData);
				log.log("i_UserCert="+i_UserCert);
				return Status;
			} else {
				if (rf==1){
					log.log("GDCA_CheckCertByCrl ok PkiType="+ PkiType);
				}
			}

			
		} catch(Exception err){
			SetCurStatus(-18010);
			log.log("Exception error "+err.getMessage());
			return Status;
		}
		// True needs all three native results to be 0.
		if(rtn1 == 0 && rtn2 ==0 && rtn3 ==0 ){
			Status = true;
			if (rf==1){
				log.log("AdvGDCACheckCert 验证用户证书 成功");
			}
		} else {
			SetCurStatus(-18010);
			Status = false;
		}
		return Status;
		
	}

	/**
	 * Encrypts i_indata with a key taken from the key string's bytes; direction 1 is encrypt. Only
	 * the three algorithm values also used by AdvSealEnvelope pass; empty data or key returns ""
	 * with -18011.
	 */
	public String AdvSymmEncrypt(int i_symmAlgo, String i_symmkey, byte[] i_indata ){
		String outStr = "";
		int i_symmkeyLen = i_symmkey.length();
		int inDataLen = i_indata.length;
		byte[] outData = new byte[inDataLen*2+1024];
		int[] outDataLen = new int[2];
		byte[] bufData = null;
		int rtn =-1;

		if(inDataLen<=0){
			SetCurStatus(-18011);
			log.log("AdvSymmEncrypt inData \u8f93\u5165\u6570\u636e\u4e3a\u7a7a");
			return outStr;
		}

		if(i_symmkeyLen<=0){
			SetCurStatus(-18011);
			log.log("AdvSymmEncrypt i_symmkey \u8f93\u5165\u6570\u636e\u4e3a\u7a7a");
			return outStr;
		}

		try {
			if(i_symmAlgo == 26115 || i_symmAlgo == 26625 || i_symmAlgo == 9){
				;
			} else {
				SetCurStatus(-18011);
				log.log("AdvSymmEncrypt i_symmAlgo error:"+i_symmAlgo);
				return outStr;
			}

			// 1 = encrypt
			rtn = GdcaJni.GDCA_OpkiSymmCryptData(1, i_symmAlgo, i_symmkey.getBytes(), i_symmkeyLen,
							i_indata, inDataLen, outData, outDataLen);
			if( rtn == 0){
				SetCurStatus(rtn);
				bufData = new byte[outDataLen[0]];
				for ( int i = 0; i< outDataLen[0]; i++){
					bufData[i] = outData[i];
				}
				outStr = new String(bufData).trim();
				if (rf==1){
					log.log("GDCA_OpkiSymmCryptData ok");
				}
				return outStr;
			} else {
				SetCurStatus(rtn);
				log.log("GDCA_OpkiSymmCryptData error:"+rtn);
				return outStr;
			}
		} catch(Exception err){
			SetCurStatus(-18011);
			log.log("Exception error " + err.getMessage());
			return outStr;
		}
	}

	/**
	 * Decrypts i_indata with the key string's bytes. Empty data or key returns null, while a bad
	 * algorithm, a native error or an exception returns an empty array, so callers must handle
	 * both.
	 */
	public byte[] AdvSymmDecrypt(int i_symmAlgo, String i_symmkey, String i_indata ){
		byte[] outStr = null;
		int inDataLen = i_indata.length();
		int i_symmkeyLen = i_symmkey.length();
		byte[] outData = new byte[inDataLen*2+1024];
		int[] outDataLen = new int[2];
		int rtn = -1;

		if(inDataLen <= 0){
			SetCurStatus(-18012);
			log.log("AdvSymmDecrypt inData \u8f93\u5165\u6570\u636e\u4e3a\u7a7a");
			return outStr;
		}

		if(i_symmkeyLen <= 0){
			SetCurStatus(-18012);
			log.log("AdvSymmDecrypt i_symmkey \u8f93\u5165\u6570\u636e\u4e3a\u7a7a");
			return outStr;
		}

		try{
			if(i_symmAlgo == 26115 || i_symmAlgo == 26625 || i_symmAlgo == 9){
				;
			} else {
				SetCurStatus(-18012);
				log.log("AdvSymmDecrypt i_symmAlgo error:" + i_symmAlgo);
				outStr = new byte[0];
				return outStr;
			}

			// 0 = decrypt
			rtn = GdcaJni.GDCA_OpkiSymmCryptData(0, i_symmAlgo, i_symmkey.getBytes(), i_symmkeyLen,
							i_indata.getBytes(), inDataLen, outData, outDataLen);
			if(rtn==0){
				SetCurStatus(rtn);
				outStr = new byte[outDataLen[0]];
				for(int i=0; i<outDataLen[0]; i++){
					outStr[i] = outData[i];
				}
				if (rf==1){
					log.log("GDCA_OpkiSymmCryptData ok");
				}
				return outStr;
			} else {
				SetCurStatus(rtn);
				outStr = new byte[0];
				log.log("GDCA_OpkiSymmCryptData error:"+rtn);
				return outStr;
			}
		} catch(Exception err){
			SetCurStatus(-18012);
			log.log("Exception error" + err.getMessage());
			outStr = new byte[0];
			return outStr;
		}

	}


	/**
	 * Hashes i_inData with 32771 or 32772 and returns trimmed text. Empty input is not refused and
	 * goes to the native call; success writes no log line even when rf is 1.
	 */
	public String AdvHashData(int hashAlgo, byte[] i_inData){
		int inDataLen = i_inData.length;
		byte[] outData = new byte[inDataLen*2+1024];
		int[] outDataLen = new int[2];
		byte[] bufData = null;
		String outStr = "";
		int rtn = -1;

		try{
			if(hashAlgo == 32772 || hashAlgo == 32771){
				;
			}
			else{
				SetCurStatus(-18013);
				log.log("AdvHashData error \u7b97\u6cd5\u6807\u8bc6\u9519\u8bef");
				return outStr;
			}

			rtn = GdcaJni.GDCA_OpkiHashData(hashAlgo, i_inData, inDataLen, outData, outDataLen);
			if(rtn==0){
				SetCurStatus(rtn);
				bufData = new byte[outDataLen[0]];
				for(int i=0; i<outDataLen[0]; i++){
					bufData[i] = outData[i];
				}
				outStr = new String(bufData).trim();
				return outStr  ;
			} else {
				SetCurStatus(rtn);
				log.log("GDCA_OpkiHashData error "+rtn);
				return outStr;
			}
		} catch(Exception err){
			SetCurStatus(-18013);
			log.log("Exception error" + err.getMessage());
			return outStr;
		}

	}

	//补充接口

	public int AdvGDCA_CheckDevice(){
		int rtn = -1;
		try {
			rtn = GdcaJni.GDCA_CheckDevice();
			if(rtn!=0){
				SetCurStatus(rtn);
				log.log("GDCA_CheckDevice error "+rtn);
			}	
		} catch( Exception err){
			SetCurStatus(-18016);
			log.log("Exception error" + err.getMessage());
		}
		return rtn;
	}

	/**
	 * Reads any label and returns its content as trimmed text, unlike AdvGetCert, which
	 * Base64-encodes the bytes; at most 4096 bytes fit.
	 */
	public String AdvGDCA_ReadLabel(String LabelName, int LabelType){
		String outStr = "";
		byte[] outData = new byte[4096];
		int[] outDataLen = new int[2];
		byte[] bufData = null;
		int rtn = -1;
		
		if(LabelName.length()<=0){
			SetCurStatus(-18018);
			log.log("标签名为空");
			return outStr;
		}

		try{
			rtn = GdcaJni.GDCA_ReadLabel(LabelName.getBytes(), LabelName.length(),LabelType,outData,outDataLen);
			if(rtn!=0){
				log.log("GDCA_ReadLabel error "+ rtn);
				SetCurStatus(rtn);
				return outStr;
			} 
			bufData = new byte[outDataLen[0]];
			for(int i=0; i<outDataLen[0]; i++){
				bufData[i] = outData[i];
			}
			outStr = new String(bufData).trim();
			SetCurStatus(rtn);
			return outStr;
		} catch(Exception err) {
			SetCurStatus(-18018);
			log.log("Exception error "+ err.getMessage());
			return outStr;
		}
	}

	/**
	 * An empty old or new PIN returns -1 with -18019 and writes no log line.
	 */
	public int AdvGDCA_ChangePin(int LoginType, String OldPin, String NewPin){
		int rtn = -1;
		if(OldPin.length()<=0 || NewPin.length()<=0){
			SetCurStatus(-18019);
			return rtn;
		}
		try{
			rtn = GdcaJni.GDCA_ChangePin(LoginType, OldPin.getBytes(), OldPin.length(), NewPin.getBytes(), NewPin.length());
			if(rtn!=0) { 
				log.log("GDCA_ChangePin error:"+ rtn);
				SetCurStatus(rtn);
			} else {
				SetCurStatus(rtn);
			}
			return rtn;
		}catch(Exception err) {
			SetCurStatus(-18019);
			log.log("Exception error"+err.getMessage());
			return rtn;
		}
	}

	/**
	 * The data length is counted in bytes of the platform charset; the emptiness check uses
	 * characters, and both are 0 for the same strings. algorithmType is passed through unchecked.
	 */
	public String AdvGDCA_SealPkcs7Envelope(String encCert, int algorithmType, String inData){
		int rtn = -1;
		int inDataLen = inData.getBytes().length;
		int encCertLen = encCert.length();
		byte[] outData = new byte[inDataLen*2+encCertLen+1024];
		int[] outDataLen = new int[2];
		byte[] bufData = null;
		String outStr = "";
		
		if(encCert.length()<=0 || inData.length()<=0){
			SetCurStatus(-18020);
			return outStr;
		}
		
		try{
			rtn=GdcaJni.GDCA_SealPkcs7Envelope(encCert.getBytes(),encCertLen,algorithmType,inData.getBytes(),inDataLen,outData,outDataLen);
			if(rtn!=0){
				SetCurStatus(rtn);
				log.log("GDCA_SealPkcs7Envelope error:"+rtn);
				return outStr;
			} 
			SetCurStatus(rtn);
			bufData = new byte[outDataLen[0]];
			for(int i=0; i<outDataLen[0]; i++){
				bufData[i] = outData[i];
			}
			outStr = new String(bufData).trim();
			
			return outStr;
		} catch(Exception err) {
			SetCurStatus(-18020);
			log.log("GDCA_SealPkcs7Envelope error Exception: "+ err.getMessage());
			return outStr;
		}
	}


	/**
	 * Only the input text is checked; an empty KeyLable still reaches the native call.
	 */
	public String AdvGDCA_OpenPkcs7Envelope(String KeyLable, int KeyLabelType, String inData){
		int rtn = -1;
		String outStr = "";
		int inDataLen = inData.length();
		byte[] outData = new byte[inDataLen*2+1024];
		int[] outDataLen = new int[2];
		byte[] bufData = null;

		if(inDataLen<=0){
			SetCurStatus(-18021);
			return outStr;
		}

		try{
			rtn = GdcaJni.GDCA_OpenPkcs7Envelope(KeyLable.getBytes(), KeyLable.length(), KeyLabelType, inData.getBytes(),
							inDataLen, outData, outDataLen);
			// Set before the error test, so the status is the native result on both paths.
			SetCurStatus(rtn);
			if(rtn != 0){
				log.log("GDCA_OpenPkcs7Envelope error :" + rtn);
				SetCurStatus(rtn);
				return outStr;
			}

			bufData = new byte[outDataLen[0]];
			for(int i=0; i<outDataLen[0]; i++){
				bufData[i] = outData[i];
			}
			outStr = new String(bufData).trim();
			return outStr;
		} catch (Exception err){
			SetCurStatus(-18021);
			log.log("GDCA_OpenPkcs7Envelope error Exception: " + err.getMessage());
			return outStr;
		}
	}
	
	/**
	 * Signs inData as PKCS#7 with the key at KeyLable and KeyLabelType, embedding SignCert; empty
	 * certificate or data returns "" with -18022.
	 */
	public String AdvGDCA_Pkcs7Sign(String KeyLable, int KeyLabelType, String SignCert, String inData){
		int rtn = -1;
		String outStr = "";
		int SignCertLen = SignCert.length();
		int inDataLen = inData.getBytes().length;
		byte[] outData = new byte[inDataLen*2+SignCertLen+1024];
		int[] outDataLen = new int[2];
		byte[] bufData = null;

		if(SignCertLen<=0 || inDataLen <=0) {
			SetCurStatus(-18022);
			return outStr;
		}
		
		try{
			rtn = GdcaJni.GDCA_Pkcs7Sign( KeyLable.getBytes(), KeyLable.length(), KeyLabelType, SignCert.getBytes(),
							SignCertLen, inData.getBytes(), inDataLen, outData, outDataLen );
			if(rtn!=0){
				SetCurStatus(rtn);
				System.out.println("GDCA_Pkcs7Sign error:"+rtn);
				return outStr;
			}
			SetCurStatus(rtn);
			bufData = new byte[outDataLen[0]];
			for(int i=0; i<outDataLen[0];i++){
				bufData[i]=outData[i];
			}
			outStr = new String(bufData).trim();
			return outStr;
		} catch(Exception err){
			SetCurStatus(-18022);
			log.log("GDCA_Pkcs7Sign error Exception :"+err.getMessage());
			return outStr;
		}
	}
	
	/**
	 * Returns the native output as trimmed text; "" means failure, and CurStatus tells why.
	 */
	public String AdvGDCA_Pkcs7Verify(String SignCert, String inData){
		String outStr = "";
		int SignCertLen = SignCert.length();
		int inDataLen = inData.length();
		byte[] outData = new byte[inDataLen*2+SignCertLen+1024];
		int[] outDataLen = new int[2];
		byte[] bufData = null;
		int rtn = -1;

		if(SignCertLen <= 0 || inDataLen<=0) {
			SetCurStatus(-18023);
			return outStr;
		}

		try{
			rtn = GdcaJni.GDCA_Pkcs7Verify( SignCert.getBytes(), SignCertLen,
							inData.getBytes(), inDataLen ,outData, outDataLen);
			if(rtn!=0) {
				SetCurStatus(rtn);
				log.log("GDCA_Pkcs7Verify error:"+rtn );
				return outStr;
			}
			SetCurStatus(rtn);
			bufData = new byte[outDataLen[0]];
			for(int i=0; i<outDataLen[0]; i++){
				bufData[i] = outData[i];
			}
			outStr = new String(bufData).trim();
			return outStr;
		} catch(Exception err){
			SetCurStatus(-18023);
			log.log("GDCA_Pkcs7Verify error :"+err.getMessage());
			return outStr;
		}
	}

	/**
	 * Reads the public key at the given label into a 2048-byte buffer and returns it as trimmed
	 * text.
	 */
	public String AdvGDCA_GetPubLicKey(String LabelName, int LabelType){
		String outStr = "";
		byte[] outData = new byte[2048];
		int[] outDataLen = new int[2];
		byte[] bufData = null;
		int rtn = -1 ;

		if(LabelName.length()<=0){
			SetCurStatus(-18024);
			log.log("标签名为空");
			return outStr;
		}

		try{
			rtn = GdcaJni.GDCA_GetPubLicKey(LabelName.getBytes(), LabelName.length(), LabelType, outData, outDataLen);
			if(rtn!=0){
				SetCurStatus(rtn);
				log.log("GDCA_GetPubLicKey error:"+rtn);
				return outStr;
			} 
			SetCurStatus(rtn);
			bufData = new byte[outDataLen[0]];
			for(int i=0; i<outDataLen[0]; i++){
				bufData[i] = outData[i];
			}
			outStr = new String(bufData).trim();

		} catch(Exception err){
			SetCurStatus(-18024);
			log.log("GDCA_GetPubLicKey error "+err.getMessage());
			return outStr;
		}

		return outStr;

	}

	/**
	 * Decodes a Base64 certificate and asks the native library for one field, infoType 1 through
	 * 9; values outside that range return "" with -18029.
	 */
	public String AdvGetCertInfo( String CertData, int infoType){
		String outStr = "";
		int CertDataLen = CertData.length();
		byte[] outData = new byte[3072];
		int[] outDataLen = new int[2];
		byte[] bufData = null;
		int rtn = -1;

		if(CertDataLen<=0){
			log.log("AdvGetCertInfo error 证书数据为空");
			SetCurStatus(-18029);
			return outStr;
		}

		if(infoType < 1 || infoType > 9){
			log.log("AdvGetCertInfo  error infoType");
			SetCurStatus(-18029);
			return outStr;
		}

		try{
			byte[] CertDataDer = AdvBase64Decode(CertData);
			// Decode success is judged by its status, not the array length; on failure the status
			// the decode left stays.
			rtn = GetCurStatus();
			if(rtn != 0){
				log.log("AdvBase64Decode error"+rtn);
				return outStr;
			}

			rtn = GdcaJni.GDCA_GetCertificateInfo( CertDataDer, CertDataDer.length,
									infoType, outData, outDataLen );
			if(rtn == 0 ){
				SetCurStatus(rtn);
				bufData = new byte[outDataLen[0]];
				for(int i=0; i<outDataLen[0]; i++){
					bufData[i] = outData[i];
				}
				outStr = new String(bufData).trim();
				if (rf==1){
					log.log("GDCA_GetCertificateInfo ok");
				}
				return outStr;
			} else {
				log.log("GDCA_GetCertificateInfo error "+rtn);
				SetCurStatus(rtn);
				return outStr;
			}

		} catch( Exception err ){
			SetCurStatus(-18029);
			log.log("GDCA_GetCertificateInfo Exception error " + err.getMessage());
			return outStr;
		}
	}

	/***************************************************************************
	兼容GDCA API
	***************************************************************************/
	public  String AdvGDCA_OOpkiBase64Encode( String inData ){
		String outStr = "";
		int inDataLen = inData.getBytes().length;
		byte[] outData = new byte[inDataLen*2+4];
		int[] outDataLen = new int[2];
		byte[] bufData = null;
		int rtn = -1;

		if(inDataLen<=0){
			SetCurStatus(-18030);
			log.log("GDCA_OOpkiBase64Encode inData 为空");
			return outStr;
		}

		try{
			rtn = GdcaJni.GDCA_OOpkiBase64Encode( inData.getBytes(), inDataLen, outData, outDataLen );
			if(rtn == 0){
				SetCurStatus(rtn);
				bufData = new byte[outDataLen[0]];
				for(int i=0; i<outDataLen[0]; i++){
					bufData[i]=outData[i];
				}
				outStr = new String(bufData).trim();
				if (rf==1){
					log.log("GDCA_OOpkiBase64Encode ok");
				}
				return outStr;
			} else {
				SetCurStatus(rtn);
				log.log("GDCA_OOpkiBase64Encode error"+rtn);
				return outStr;
			}
		} catch(Exception err){
			SetCurStatus(-18030);
			log.log("Exception:"+err.getMessage());
			return outStr;
		}
	}

	/**
	 * Decodes with the OO decoder and returns the bytes as trimmed platform-charset text, which
	 * suits text payloads only.
	 */
	public  String AdvGDCA_OOpkiBase64Decode( String inData ){
		String outStr = "";
		int inDataLen = inData.length();
		byte[] outData = new byte[inDataLen*2];
		int[] outDataLen = new int[2];
		byte[] bufData = null;
		int rtn = -1;

		if(inDataLen<=0){
			SetCurStatus(-18031);
			log.log("GDCA_OOpkiBase64Decode inData 为空");
			return outStr;
		}

		try{
			rtn = GdcaJni.GDCA_OOpkiBase64Decode(inData.getBytes(), inDataLen, outData,outDataLen);
			if(rtn == 0){
				SetCurStatus(rtn);
				bufData = new byte[outDataLen[0]];
				for(int i=0; i<outDataLen[0]; i++){
					bufData[i]=outData[i];
				}
				outStr = new String(bufData).trim();
				if (rf==1){
					log.log("GDCA_OOpkiBase64Decode ok");
				}
				return outStr;
			} else {
				log.log("GDCA_OOpkiBase64Decode error"+rtn);
				SetCurStatus(rtn);
				return outStr;
			}
		} catch(Exception err){
			SetCurStatus(-18031);
			log.log("Exception:"+err.getMessage());
			return outStr;
		}
	}

	/**
	 * Combines the signing and encryption certificates through the OO call; the buffer holds both
	 * lengths plus 2048 bytes.
	 */
	public String AdvGDCA_OOpkiGenCert(String SignCert, String EncCert ){
		String outStr = "";
		int SignCertLen = SignCert.length();
		int EncCertLen = EncCert.length();
		byte[] outData = new byte[SignCertLen+EncCertLen+2048];
		int[] outDataLen = new int[2];
		byte[] bufData = null;
		int rtn = -1;

		if(SignCertLen<=0){
			SetCurStatus(-18032);
			log.log("AdvGDCA_OOpkiGenCert SignCertLen 为空");
			return outStr;
		}

		if(EncCertLen<=0){
			SetCurStatus(-18032);
			log.log("AdvGDCA_OOpkiGenCert EncCertLen 为空");
			return outStr;
		}

		try{
			rtn = GdcaJni.GDCA_OOpkiGenCert( SignCert.getBytes(), SignCertLen, EncCert.getBytes(),
								EncCertLen, outData, outDataLen);
			if(rtn == 0){
				SetCurStatus(rtn);
				bufData = new byte[outDataLen[0]];
				for(int i=0; i<outDataLen[0]; i++){
					bufData[i]=outData[i];
				}
				outStr = new String(bufData).trim();
				if (rf==1){
					log.log("GDCA_OOpkiGenCert ok");
				}
				return outStr;
			} else {
				log.log("GDCA_OOpkiGenCert error "+ rtn);
				SetCurStatus(rtn);
				return outStr;
			}
		} catch(Exception err){
			SetCurStatus(-18032);
			log.log("Exception:"+err.getMessage());
			return outStr;
		}
	}

	public String AdvGDCA_OOpkiAnalyzeCert(String CertData, int CertType){
		String outStr = "";
		int CertLen = CertData.length();
		// The output buffer is only as large as the input text: a 1200-character certificate
		// allows 1200 bytes of output.
		byte[] outData = new byte[CertLen];
		int[] outDataLen = new int[2];
		byte[] bufData = null;
		int rtn = -1 ;

		if(CertLen<=0){
			SetCurStatus(-18033);
			log.log("AdvGDCA_OOpkiGenCert SignCertLen 为空");
			return outStr;
		}

		try{
			rtn = GdcaJni.GDCA_OOpkiAnalyzeCert( CertData.getBytes(),CertLen,CertType,
							outData,outDataLen);
			if(rtn == 0){
				SetCurStatus(rtn);
				bufData = new byte[outDataLen[0]];
				for(int i=0; i<outDataLen[0]; i++){
					bufData[i] = outData[i];
				}
				outStr = new String(bufData).trim();
				if (rf==1){
					log.log("GDCA_OOpkiAnalyzeCert ok");
				}
				return outStr;
			} else {
				log.log("GDCA_OOpkiAnalyzeCert error"+rtn);
				SetCurStatus(rtn);
				return outStr;
			}
		}catch(Exception err){
			SetCurStatus(-18033);
			log.log("Exception:"+err.getMessage());
			return outStr;
		}
	}

	/**
	 * OO signing with the key under LAB_USERCERT_SIG, label type 4, and a caller-supplied Base64
	 * certificate; empty data or certificate returns "" with -18034.
	 */
	public String AdvGDCA_OOpkiSignData(String SignCert, String inData ){
		String outStr = "";
		String keyLabel = "LAB_USERCERT_SIG";
		int inDataLen = inData.getBytes().length;
		int keyLabelLen = keyLabel.length();
		int SignCertLen = SignCert.length();
		byte[] outData = new byte[inDataLen*2+SignCertLen+1024];
		int[] outDataLen = new int[2];
		byte[] bufData = null;
		int rtn = -1 ;

		if(inDataLen<=0){
			SetCurStatus(-18034);
			log.log("AdvGDCA_OOpkiSignData inData 为空");
			return outStr;
		}

		if(keyLabelLen<=0){
			SetCurStatus(-18034);
			log.log("AdvGDCA_OOpkiSignData keyLabelLen 为空");
			return outStr;
		}

		if(SignCertLen<=0){
			SetCurStatus(-18034);
			log.log("AdvGDCA_OOpkiSignData SignCertLen 为空");
			return outStr;
		}
		try{
			rtn = GdcaJni.GDCA_OOpkiSignData( keyLabel.getBytes(), keyLabelLen, 4,
							SignCert.getBytes(), SignCertLen, inData.getBytes(), inDataLen, outData, outDataLen);
			if(rtn == 0 ){
				SetCurStatus(rtn);
				bufData = new byte[outDataLen[0]];
				for(int i=0; i<outDataLen[0]; i++){
					bufData[i]=outData[i];
				}
				outStr = new String(bufData).trim();
				if (rf==1){
					log.log("GDCA_OOpkiSignData ok");
				}
				return outStr;
			} else {
				SetCurStatus(rtn);
				log.log("GDCA_OOpkiSignData error "+rtn);
				return outStr;
			}
		}catch(Exception err){
			SetCurStatus(-18034);
			log.log("Exception error "+err.getMessage());
			return outStr;
		}
	}

	/**
	 * OO verification: true only when the native call returns 0; empty data, signature or
	 * certificate returns false with -18035.
	 */
	public boolean AdvGDCA_OOpkiVerifyData(String SignCert, String inData, String SignedData){
		boolean flag = false;
		int inDataLen = inData.getBytes().length;
		int SignedDataLen = SignedData.length();
		int SignCertLen = SignCert.length();
		int rtn = -1;

		if(inDataLen<=0){
			SetCurStatus(-18035);
			log.log("AdvGDCA_OOpkiVerifyData 明文数据 为空");
			return flag;
		}

		if(SignedDataLen<=0){
			SetCurStatus(-18035);
			log.log("AdvGDCA_OOpkiVerifyData 签名数据 为空");
			return flag;
		}

		if(SignCertLen<=0){
			SetCurStatus(-18035);
			log.log("AdvGDCA_OOpkiVerifyData 签名证书数据 为空");
			return flag;
		}

		try {
			rtn = GdcaJni.GDCA_OOpkiVerifyData( SignCert.getBytes(), SignCertLen,
								inData.getBytes(), inDataLen, SignedData.getBytes(), SignedDataLen);
			if(rtn == 0){
				SetCurStatus(rtn);
				flag = true;
				if (rf==1){
					log.log("GDCA_OOpkiVerifyData ok");
				}
			}else {
				SetCurStatus(rtn);
				log.log("GDCA_OOpkiVerifyData error "+rtn );
				flag = false;
			}
			return flag;
		}catch(Exception err){
			SetCurStatus(-18035);
			log.log("Exception error "+err.getMessage());
			return flag;
		}
	}

	/**
	 * OO sealing for the holder of EncCert; the buffer allows twice the data bytes plus the
	 * certificate length plus 1024.
	 */
	public  String AdvGDCA_OOpkiSealEnvelope(String EncCert, String inData ){
		String outStr = "";
		int inDataLen = inData.getBytes().length;
		int EncCertLen = EncCert.length();
		byte[] outData = new byte[inDataLen*2+EncCertLen+1024];
		int[] outDataLen = new int[2];
		byte[] bufData = null;
		int rtn = -1;

		if( inDataLen<=0 ){
			log.log("AdvGDCA_OOpkiSealEnvelope 明文数据为空");
			SetCurStatus(-18036);
			return outStr;
		}

		if( EncCertLen<=0 ){
			log.log("AdvGDCA_OOpkiSealEnvelope 加密证书为空");
			SetCurStatus(-18036);
			return outStr;
		}

		try{
			rtn = GdcaJni.GDCA_OOpkiSealEnvelope( EncCert.getBytes(), EncCertLen,
								inData.getBytes(), inDataLen, outData, outDataLen );
			if(rtn == 0){
				SetCurStatus(rtn);
				bufData = new byte[outDataLen[0]];
				for(int i=0; i<outDataLen[0]; i++){
					bufData[i]=outData[i];
				}
				outStr = new String(bufData).trim();
				if (rf==1){
					log.log("GDCA_OOpkiSealEnvelope ok");
				}
				return outStr;
			}else {
				SetCurStatus(rtn);
				log.log("GDCA_OOpkiSealEnvelope error"+rtn);
				return outStr;
			}
		}catch(Exception err){
			SetCurStatus(-18036);
			log.log("Exception error "+err.getMessage());
			return outStr;
		}
	}


	/**
	 * OO opening with the key under LAB_USERCERT_ENC, label type 5. An exception thrown before the
	 * result array is made returns null, not an empty array.
	 */
	public byte[] AdvGDCA_OOpkiOpenEnvelope( String inData ){
		int inDataLen = inData.length();
		String keyLabel = "LAB_USERCERT_ENC";
		int keyLabelLen = keyLabel.length();
		byte[] outData = new byte[inDataLen*2+4096];
		int[] outDataLen = new int[2];
		byte[] bufData = null;
		int rtn = -1;

		if(inDataLen<=0){
			log.log("AdvGDCA_OOpkiOpenEnvelope inData 输入数据为空");
			SetCurStatus(-18037);
			bufData = new byte[0];
			return bufData;
		}

		if(keyLabelLen<=0){
			log.log("AdvGDCA_OOpkiOpenEnvelope keyLabel 输入数据为空");
			SetCurStatus(-18037);
			bufData = new byte[0];
			return bufData;
		}

		try{
			rtn = GdcaJni.GDCA_OOpkiOpenEnvelope( keyLabel.getBytes(), keyLabelLen,
								5, inData.getBytes(), inDataLen, outData, outDataLen);
			if(rtn == 0){
				SetCurStatus(rtn);
				bufData = new byte[outDataLen[0]];
				for(int i=0; i<outDataLen[0]; i++){
					bufData[i] = outData[i];
				}
				if (rf==1){
					log.log("GDCA_OOpkiOpenEnvelope ok");
				}
				return bufData;
			}else {
				SetCurStatus(rtn);
				bufData = new byte[0];
				log.log("GDCA_OOpkiOpenEnvelope error "+ rtn);
				return bufData;
			}

		}catch(Exception err){
			SetCurStatus(-18037);
			log.log("Exception error "+err.getMessage());
			return bufData;
		}
	}

	/**
	 * Password-based OO encryption; empty data or password returns "" with -18038.
	 */
	public  String AdvGDCA_OOpkiPbkEncrypt(String password, String inData){
		String outStr = "";
		int passwordLen = password.length();
		int inDataLen = inData.getBytes().length;
		byte[] outData = new byte[inDataLen*2+1024];
		int[] outDataLen = new int[2];
		byte[] bufData = null;
		int rtn = -1;

		if(inDataLen<=0){
			SetCurStatus(-18038);
			log.log("AdvGDCA_OOpkiPbkEncrypt inData 输入数据为空");
			return outStr;
		}

		if(passwordLen<=0){
			SetCurStatus(-18038);
			log.log("AdvGDCA_OOpkiPbkEncrypt passwordLen 输入数据为空");
			return outStr;
		}

		try{
			rtn = GdcaJni.GDCA_OOpkiPbkEncrypt( password.getBytes(), passwordLen,
								inData.getBytes(), inDataLen, outData, outDataLen);
			if(rtn == 0){
				SetCurStatus(rtn);
				bufData = new byte[outDataLen[0]];
				for(int i=0; i<outDataLen[0]; i++){
					bufData[i] = outData[i];
				}
				outStr = new String(bufData).trim();
				if (rf==1){
					log.log("GDCA_OOpkiPbkEncrypt ok");
				}
				return outStr;
			}else {
				SetCurStatus(rtn);
				log.log("GDCA_OOpkiPbkEncrypt error  " + rtn);
				return outStr;
			}

		}catch(Exception err){
			SetCurStatus(-18038);
			log.log("Exception error " + err.getMessage());
			return outStr;
		}

	}


	/**
	 * Password-based OO decryption returning trimmed text; empty data or password returns "" with
	 * -18039.
	 */
	public String AdvGDCA_OOpkiPbkDecrypt(String password, String inData){
		String outStr = "";
		int passwordLen = password.length();
		int inDataLen = inData.length();
		byte[] outData = new byte[inDataLen*2+1024];
		int[] outDataLen = new int[2];
		byte[] bufData = null;
		int rtn = -1;

		if(inDataLen<=0){
			SetCurStatus(-18039);
			log.log("AdvGDCA_OOpkiPbkDecrypt inData 输入数据为空");
			return outStr;
		}

		if(passwordLen<=0){
			SetCurStatus(-18039);
			log.log("AdvGDCA_OOpkiPbkDecrypt passwordLen 输入数据为空");
			return outStr;
		}

		try{
			rtn = GdcaJni.GDCA_OOpkiPbkDecrypt( password.getBytes(), passwordLen,
								inData.getBytes(), inDataLen, outData, outDataLen);
			if(rtn == 0){
				SetCurStatus(rtn);
				bufData = new byte[outDataLen[0]];
				for(int i=0; i<outDataLen[0]; i++){
					bufData[i] = outData[i];
				}
				outStr = new String(bufData).trim();
				if (rf==1){
					log.log("GDCA_OOpkiPbkDecrypt ok");
				}
				return outStr;
			}else {
				log.log("GDCA_OOpkiPbkDecrypt error:" + rtn);
				SetCurStatus(rtn);
				return  outStr;
			}

		}catch(Exception err){
			SetCurStatus(-18039);
			log.log("Exception error " + err.getMessage());
			return outStr;
		}
	}

	/**
	 * Builds a fresh LDAPProcess from the static settings on every call and returns the CRL in
	 * Base64; on success the status comes from AdvBase64Encode.
	 */
	public String AdvGetCRLFromLDAP(){
		byte[] CRLData = null;
		LDAPProcess ldapprocess = new LDAPProcess( LDAPServer, SearchBase, Port );
		String outStr = "";
		try{
			CRLData = ldapprocess.WHLDAP_GetCRLFromLDAP();
			outStr = AdvBase64Encode(CRLData);
			return outStr;
		}
		catch(Exception err){
			SetCurStatus(-18050);
			log.log("AdvGetCRLFromLDAP error = "+err.getMessage());
			return outStr;
		}
	}

	
	public String AdvGetCertFromLDAP( int i_searchType, int i_certType, String i_searchValue, String i_raID  ){
		LDAPProcess ldapprocess = new LDAPProcess( LDAPServer, SearchBase, Port );
		String outStr = "";
		byte[] b_out = null;
		// Widened to long for the LDAP lookups; search type 3 does not use it.
		long l_certType = i_certType;

		try{
			
			// Search type 1 looks up by user id, 2 by mail address and 3 by serial number. Other
			// types encode an empty array, which yields "" with -18002.
			switch(i_searchType){
				case 1:
					b_out = ldapprocess.WHLDAP_GetCertByUserid(l_certType, i_searchValue);
					break;
				case 2:
					b_out = ldapprocess.WHLDAP_GetCertByMailAddr(l_certType, i_searchValue);
					break;
				case 3:
					b_out = ldapprocess.WHLDAP_GetCertByCertID(i_searchValue);
					break;
				default:
					b_out = new byte[0];
					break;
			}
			outStr = AdvBase64Encode(b_out);
		}
		catch(Exception err){
			SetCurStatus(-18051);
			log.log("AdvGetCertFromLDAP error = "+err.getMessage());
		}
		return outStr;
	}

	/**
	 * Reads a whole file and returns it in Base64. An empty file is treated like a read error:
	 * both return "" with -18040, which replaces read's status.
	 */
	public  String AdvReadFromFile( String fileName){
		String outStr = "";
		if(fileName!= null && fileName.length()>0) {
			byte[] data = read( fileName);
			if(data.length<=0) {
				log.log("读文件错误");
				SetCurStatus(-18040);
				return outStr;
			}
			return AdvBase64Encode( data);
		} else {
			SetCurStatus(-18040);
			log.log("读文件，文件名为空");
			return outStr;
		}
	}

	/**
	 * fileName is the file path and inData the Base64 content. Content that decodes to nothing is
	 * refused with -18041.
	 */
	public  boolean AdvWriteToFile( String fileName, String inData){
		boolean flag = false;
		if(fileName!= null && fileName.length()>0) {
			// The text is decoded through the native library, so it follows PkiType.
			byte[] data = AdvBase64Decode( inData);
			if(data.length <=0) {
				SetCurStatus(-18041);
				log.log("写文件错误");
				return flag;
			}
			write( data, fileName);
			// write reports only through CurStatus, so success is read back from it.
			return GetCurStatus()==0;
		} else {
			SetCurStatus(-18041);
			log.log("写文件，文件名为空");
			return flag;
		}
	}

	/**
	 * Creates or truncates the file and writes all bytes; try-with-resources closes the stream on
	 * both paths.
	 */
	private synchronized void write( byte[] data, String fileName){
		try (FileOutputStream fout = new FileOutputStream(fileName)) {
			fout.write( data);
			fout.flush();
			SetCurStatus(0);
		} catch(Exception err) {
			SetCurStatus(-18042);
			log.log("写文件错误 ");
		}
	}

	/**
	 * Reads in 1024-byte chunks into memory and returns the whole content. On any error it returns
	 * an empty array with -18043, so an empty file and a failed read differ only in status.
	 */
	private synchronized byte[] read( String fileName ){
		byte[] buf = new byte[1024];
		byte[] data;
		try (FileInputStream fin = new FileInputStream(fileName)) {
			ByteArrayOutputStream b_out = new ByteArrayOutputStream();
			int read;
			while((read = fin.read( buf, 0, buf.length ))!=-1){
				b_out.write(buf,0,read);
				b_out.flush();
			}
			data = b_out.toByteArray();
			b_out.close();
			SetCurStatus(0);
			return data;
		}catch(Exception err){
			SetCurStatus(-18043);
			log.log("读文件错误 ");
			data = new byte[0];
		}
		return data;
	}


	/**
	 * Loads settings in a fixed order: LOG_FILE first, so the logger exists for later messages,
	 * then DEVICE_TYPE, then ServerPasswd, then the optional LDAP and CRL entries. Each
	 * constructor replaces the static logger and settings for every instance.
	 */
	private synchronized void AdvReadConfig(){
		ClientConf conf = new ClientConf(ConfigFileName);
		LogFileName = conf.getParamValue("LOG_FILE");

		if( LogFileName == null || LogFileName.length()==0 ){
			SetCurStatus(-18044);
			// the first instance has no logger yet
			if (log != null)
				log.log("LOG_FILE 为空");
			return ;
		} 
		
		log = new GdcaLog( LogFileName);
		
		// A missing DEVICE_TYPE gives NullPointerException and a non-number gives
		// NumberFormatException; nothing here catches them, so the constructor throws.
		g_int_devType = Integer.parseInt( conf.getParamValue("DEVICE_TYPE").trim() );
		ServerPasswd = conf.getParamValue( "ServerPasswd" );

		if( ServerPasswd == null || ServerPasswd.length() == 0){
			SetCurStatus(-18044);
			log.log("ServerPasswd 为空");
			return;
		}

		// These four may be null; only the LDAP lookups and the CRL check read them.
		LDAPServer = conf.getParamValue("LDAPServer");
		SearchBase = conf.getParamValue("LDAPSearchBase");
		Port = conf.getParamValue("LDAPPort");
		CrlPath = conf.getParamValue("DownPath");
		// Status 0 is set only when the log file and password were both found.
		SetCurStatus(0);
	}

	/**
	 * Uses the JDK's MIME decoder, which accepts line breaks, rather than the native library, so
	 * it ignores PkiType and leaves CurStatus alone. Returns null on exception.
	 */
	public synchronized byte[] xmlB64Decode ( String data){
		try {
			return Base64.getMimeDecoder().decode(data);
		} catch (Exception e) {
			log.log("xmlB64Decode Exception "+ e.getMessage());
			return null;
		}
	}

	/**
	 * Breaks the output into lines of 76 characters, each ending with a line separator. Returns
	 * null on exception.
	 */
	public synchronized String xmlB64Encode ( byte[] data){
		try {
			String lineSeparator = System.lineSeparator();
			String text = Base64.getMimeEncoder(76, lineSeparator.getBytes()).encodeToString(data);
			// The MIME encoder puts no separator after the last line, so one is added; 57 bytes
			// give one 76-character line plus the separator, and empty input stays "".
			return (text.length() == 0) ? text : text + lineSeparator;
		} catch (Exception e) {
			log.log("xmlB64Encode Exception "+ e.getMessage());
			return null;
		}		
	}

}
