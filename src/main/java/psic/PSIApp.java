/*
 * Wraps a native PKI and PMI interface (held in psi) as a set of methods that take and return Java
 * strings, byte arrays and file paths. Each operation packs its inputs into PKI_DATA objects,
 * Base64-decodes text arguments, chains native calls so that each step runs only while the
 * previous one returned 0, and Base64-encodes binary results. Most operations record the final
 * code in the shared CurStatus field and return "", an empty array or false on failure, so callers
 * read GetCurStatus() right after a call, before the next call overwrites it. File variants use
 * the private read and write helpers, which also set CurStatus, and then check that field to
 * decide the outcome. When a caller passes algorithm 0, AdvGetAlgoFromPA picks an algorithm that
 * both parties' PA certificates list, fetching those certificates over LDAP.
 */
package psic;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

public class PSIApp {
	/**
	 * Native bridge created in the constructor; every cryptographic call in the class goes through
	 * this one instance.
	 */
	private PSIJni psi ;
	/**
	 * Read once, in the constructor, for the KeyLabel parameter.
	 */
	private ClientConf conf = new ClientConf();
	/**
	 * Base key label. AdvGetCert appends "_ENC" or "_SIG" to it, while signing and envelope
	 * opening pass it unchanged.
	 */
	private java.lang.String keyLabel = "";
	/**
	 * Generic failure code and the base for the class's own error codes, which count down from it:
	 * -18001 for a certificate count mismatch, -18002 for a read error, -18003 for a write error,
	 * and -18500 to -18502 for missing input, output and clear-text file names.
	 */
	private final static int ABERROR = -18000;
	private final static int ENCCERT_NUM_ERROR = ABERROR - 1;
	private final static int READ_FILE_ERROR = ABERROR - 2;
	private final static int WRITE_FILE_ERROR = ABERROR - 3;
	private final static int INFILE_IS_NULL = ABERROR - 500;
	private final static int OUTFILE_IS_NULL = ABERROR - 501;
	private final static int CLEARFILE_IS_NULL = ABERROR - 502;
	/**
	 * Has the same value, -18003, as WRITE_FILE_ERROR, so both cases report the same code.
	 */
	private final static int SIGNFILE_IS_NULL = WRITE_FILE_ERROR;
	/** 哈希算法SHA1 */
	private final static int SHA1 = 32772;
	/** 哈希算法MD5 */
	private final static int MD5  = 32771;
	/** 非对称算法RSA */
	private final static int RSA  = 100 ;
	/** 非对称算法 ECC */
	private final static int ECC = 101;
	/** 对称算法RC4 */
	private final static int RC4 = 26625;
	/**对称算法3DES*/
	private final static int TRIDES =  26115;
	/** 对称算法SSF33 */
	private final static int SSF33 = 9;
	/**
	 * One status per instance, 0 after success. It starts at ABERROR, so reading it before any
	 * call reports a failure. The read and write helpers overwrite it as well as the public
	 * operations.
	 */
	private int CurStatus = ABERROR;
	
	
	public PSIApp(){
		// Any exception here, including one from creating the native bridge or reading the
		// configuration, leaves the status at ABERROR.
		try {
			this.psi = new PSIJni();
			//读取KeyLabel 
			this.keyLabel = conf.getParamValue("KeyLabel");
			// 0 from pkiInit leaves CurStatus at 0, marking the instance ready. Any other code is
			// collapsed to ABERROR below, so the specific init error is lost.
			this.CurStatus = this.psi.pkiInit();
			if ( this.CurStatus  !=  0 ){
				this.CurStatus = ABERROR;
			}
		}
		catch(Exception err){
			this.CurStatus = ABERROR;
		}
	}
	
	/** 释放PSIAPP对象  
	 * 
	 * @return true: 释放成功 false : 释放失败如果出错，可以调用GetCurStatus()方法，获得错误代码
	 */	
	public boolean release(){
		int flag = ABERROR;
		// Unlike the constructor, the raw pkiEnd code is kept in CurStatus, so GetCurStatus()
		// shows the native reason for a failed release.
		flag = this.psi.pkiEnd();
		this.CurStatus = flag;
		if  ( flag  == 0 ){
			return true;
		}
		else{
			return false;
		}
	}
	
		
	
	/** 获得当前执行状态  
	 * 
	 * @return 执行情况返回码，根据系统的执行结果，给出不同的返回码，为当前的执行状态 
	 */		
	public int 	 GetCurStatus(){ 
		return this.CurStatus;
	}
	
	
	/**
	 * Base64编码
	 * @param i_inData 要Base64编码的数据,字节数组
	 * @return String Base64编码后的字符串 如果失败返回空字符串，用GetCurStatus()方法获得错误代码
	 * 
	 */
	public java.lang.String AdvBase64Encode(  byte[] 	i_inData  ){
		// Stays "" unless encoding returns 0. Callers check GetCurStatus() to tell a failure from
		// a successful result.
		java.lang.String outStr = "";
		int flag = ABERROR;
		try{
			//Base64编码
			PKI_DATA inData =  new PKI_DATA (); 
			PKI_DATA outData = new PKI_DATA (); 
			// A null i_inData throws here; the catch turns that into ABERROR with an empty result.
			inData.setSize(i_inData.length);
			inData.setValue(i_inData );
			flag  =  this.psi.pkiBase64Encode(inData, outData);
			if ( flag  == 0 ){
				outStr = outData.getValueString();
			}
			this.CurStatus = flag;
		}
		catch(Exception err){
			this.CurStatus = ABERROR;
		}
		
		return outStr;
	}
	
	/** Base64解码
	 * 
	 * @param i_inData: 要Base64解码的数据，字符串
	 * @return  byte[] 解码后的数据. 如果出错，可以调用GetCurStatus()方法，获得错误代码
	 */		
	public byte[] 	AdvBase64Decode(  java.lang.String	i_inData  ){
		// Starts at ABERROR so that, if an exception skips the native call, the check after the
		// try still chooses the empty array.
		int flag  = ABERROR;
		PKI_DATA inData =  new PKI_DATA (); 
		PKI_DATA outData = new PKI_DATA (); 
		byte[] b_out;
		try{
			// The size is the string's char count, which equals its byte count only for
			// single-byte text such as Base64.
			inData.setSize(i_inData.length());
			inData.setValueString(i_inData);
			flag  =  psi.pkiBase64Decode(inData, outData);
			this.CurStatus = flag;
		}
		catch(Exception err){
			this.CurStatus = ABERROR;
			b_out  = new byte[0];
		}
		
		// The result is chosen outside the try, so every failure path yields a zero-length array
		// rather than null.
		if ( flag == 0 ) 
			b_out = outData.getValue();
		else
			b_out = new byte[0];
		
		return b_out ;
	}
	
	/** 
	 * 获得证书并Base64编码
	 * @param i_certType 证书类型，公钥为1，签名为2
	 * @return String,获得证书成功，返回Base64编码后的证书；否则返回空字符串，使用GetCurStatus()方法获得错误代码
	 */	
	public java.lang.String 	 AdvGetCert( int 		i_certType 	 ){
		java.lang.String outStr = "";
		int flag = ABERROR;
		try{
			PKI_DATA outData = new  PKI_DATA ();
			PKI_DATA encData = new PKI_DATA ();
			// Type 1 reads the label keyLabel + "_ENC" and type 2 reads keyLabel + "_SIG"; both
			// pass the same second argument, 1. For example, with keyLabel "A" and type 2 the
			// label is "A_SIG".
			switch(i_certType ){
			case 1:   //公钥证书
				flag  = this.psi.pkiReadLabel(keyLabel + "_ENC",1,outData);
				break;
			case 2: 
				flag = this.psi.pkiReadLabel(keyLabel + "_SIG",1,outData);
				break;
				default:
					// Any other type gets status -1 without calling the native layer.
					flag = -1;
					break;
			}
			// Encoding runs only after a successful read; the last step's code becomes the status.
			if ( flag == 0)
				flag = this.psi.pkiBase64Encode(outData, encData);
			if ( flag == 0 )
				outStr = encData.getValueString();
			this.CurStatus = flag;
		}
		catch(Exception err){
			this.CurStatus = ABERROR;
		}
		return outStr;
	}
	
	
  
	/**验证证书合法性 
	 * 
	 * @param  i_inCert 要验证的证书，Base64编码的字符串
	 * @return 如果证书有效，返回true;否则返回false，使用GetCurStatus()方法获得错误代码
	 */		
	public boolean AdvCheckCert(  java.lang.String 	i_inCert  ){
		// The trust certificate, chain and CRL are all passed as empty zero-length PKI_DATA, so
		// the check is given only the decoded certificate.
		byte[] b_nil = new byte[0];
		PKI_DATA i_trustCert = new PKI_DATA( b_nil, 0 );
		PKI_DATA i_certsChain = new PKI_DATA( b_nil, 0 );
		PKI_DATA i_crl = new PKI_DATA( b_nil, 0 );
		int flag  = ABERROR;
		try{
			PKI_DATA inCert =  new PKI_DATA (); 
			PKI_DATA decCert = new PKI_DATA (); 
			//Base64解码
			inCert.setSize(i_inCert.length());
			inCert.setValueString(i_inCert);
			// The Base64 text must decode first. A decode failure skips pkiCheckCert, and its code
			// becomes the status.
			flag  =  psi.pkiBase64Decode(inCert, decCert);
			//验证证书
			if (  flag  == 0 )
				flag  =  psi.pkiCheckCert(decCert, i_trustCert, i_certsChain, i_crl);
			this.CurStatus = flag;
		}
		catch(Exception err){
			this.CurStatus = ABERROR;
		}
		//根据验证结果来决定函数返回值
		if ( flag == 0 ){
			return true;
		}
		else{
			return false;
		}
	}
	
	/**获得证书的详细信息  
	 * 
	 * @param  i_inData 要获取信息的证书，经过Base64编码的字符串
	 * @return 返回证书的详细信息 ,字符串。该字符串如下格式显示：
	 * <certinfo>
	 * <vno>证书的版本号</vno>
	 * <sn>证书的序列号</sn>
	 * <subject>
	 * <dn_c>机构所在国家（国家编码）</dn_c>
	 * <dn_o>机构所在组织名称</dn_o>
	 * <dn_ou>机构所在部门</dn_ou>
	 * <dn_cn>机构通用名</dn_cn>
	 * <dn_e>机构EMAIL地址</dn_e>
	 * <dn_st>机构所在省份名称</dn_st>
	 * </subject>
	 * <issuer>
 	 * <dn_c>CA所在国家（国家编码）</dn_c>
 	 * <dn_o>CA所在组织名称</dn_o>
 	 * <dn_ou>CA所在部门名</dn_ou>
	 * <dn_cn>CA通用名</dn_cn>
 	 * <dn_e>CAEMAIL地址</dn_e>
	 * <dn_st>CA所在省份名称</dn_st>
	 * </issuer>
	 * <notbefore>证书有效起始时间</notbefore>
	 * <notafter>证书有效终止时间</notafter>
	 * <keyprop>
	 * <algo>证书公钥算法识别号</algo>
	 * <hlen>证书公钥的模长，例如1024</hlen>
	 * </keyprop>
	 * <extpro>
をextpro支持多个值，以extpro_of_cert: 为索引，如extpro_of_cert:0，extpro_of_cert:1，
extpro_of_cert:2…直到全部为-1
	 * <extpro_of_cert:0>
	 * <id>扩展域标识</id>
	 * <inuse>扩展域是否干净，取值为0或者1</inuse>
	 * </extpro_of_cert:0>
	 * </extpro>
	 * <authority>
をauthority支持多个值，以 authority_of_cert: 为索引，如authority_of_cert:0，authority_of_cert:1，
authority_of_cert:2… 直到全部为-1
	 * <authority_of_cert:0>
	 * <value>授权域的值</value>
	 * <inuse>扩展域是否干净，取值为0或者1</inuse>
	 * </authority_of_cert:0>
	 * </authority>
	 * <PrivateExtension>
をPrivateExtension支持多个值，以 pExt_of_cert: 为索引，如pExt_of_cert:0，pExt_of_cert:1，
pExt_of_cert:2… 直到全部为-1和pdoi_of_cert: 为索引，
如pdoi_of_cert:0,pdoi_of_cert:1,pdoi_of_cert:2…直到全部为-1，验证到同一级目录
	 * <pExt_of_cert:0>
	 * <pdoi>私有扩展域内容</pdoi>
	 * ……
	 * <pdoi_of_cert:0>
	 * <pdoi_oid>私有扩展域标识</pdoi_oid>
	 * </pdoi_of_cert:0>
	 * ……
	 * </pExt_of_cert:0>
	 * </pExt>
	 * </certinfo>	
	 */		
	public java.lang.String AdvGetCertInfo(  java.lang.String 	i_inData  ){
		// Returns the tagged text shown above. AdvGetAlgoFromPA parses this same output, first for
		// "subject" and then for "dn_o".
		PKI_DATA  inCert = new  PKI_DATA ();
		PKI_DATA outCert = new PKI_DATA ();
		int flag;
		java.lang.String outData = "";
		try{
		//先Base64解码
		inCert.setSize(i_inData.length());
		inCert.setValueString(i_inData);
		// Decodes first, then asks pkiGetCertInfo for the tagged description; each step runs only
		// if the previous one returned 0.
		flag  =  psi.pkiBase64Decode(inCert, outCert);
		//获取证书信息
		PKI_DATA  o_certInfo = new PKI_DATA();
			if ( flag  == 0 ){
				flag  =  psi.pkiGetCertInfo(outCert, o_certInfo) ;
			}
			if ( flag  == 0 ){
				outData = o_certInfo.getValueString() ;
			}
	    this.CurStatus = flag;
		}
		catch(Exception err){
			this.CurStatus = ABERROR;
		}
		return outData;
	}
	
	
	/**封装数字信封  
	 *
	 * @param  encCert 对方的公钥证书，经过Base64编码的字符串
	 * @param  symmAlgo 对称算法识别号,取以下枚举项RC4,TRIDES,SSF33,如果要由终端自动决定算法可取值为0
	 * @param  inData 要进行信息的数据，以字节数组
	 * @return 返回数字信封,经过Base64编码的字符串. 如果出错，可以调用GetCurStatus()方法，获得错误代码
	 */		
	public  java.lang.String AdvSealEnvelope(  java.lang.String encCert,
			int symmAlgo,
			byte[] 	inData 	 ){
		// Returns "" on any failure; the reason is in CurStatus.
		java.lang.String outStr = "";
		int flag  = ABERROR;
		try{
			// 0 asks for automatic choice. The own encryption certificate (type 1) and the
			// recipient certificate go to AdvGetAlgoFromPA with algoKind 2 (symmetric) and
			// priorityKind -1, so the recipient's order of preference wins.
			if(symmAlgo == 0){
				java.lang.String ownerCert = AdvGetCert(1);
				// Without an own encryption certificate no negotiation is possible, so the method
				// stops with ABERROR, replacing the status AdvGetCert set.
				if(ownerCert.length() <= 0){
					this.CurStatus = ABERROR;
					return outStr;
				}
				int algo = AdvGetAlgoFromPA(ownerCert,encCert,2,-1);		
				// Only a positive result is adopted. A 0 (no common algorithm) or a negative error
				// code leaves symmAlgo at 0, and 0 is passed on to pkiSealEnvelope.
				if(algo > 0){
					symmAlgo = algo;
				}
			}
			PKI_DATA inCert =  new PKI_DATA (); 
			PKI_DATA outCert = new PKI_DATA (); 
			//Base64解码
			inCert.setSize(encCert.length());
			inCert.setValueString(encCert);
			// The recipient certificate is decoded before sealing. A decode failure skips sealing
			// and encoding, and that decoder code becomes the status.
			flag  =  psi.pkiBase64Decode(inCert, outCert);
			PKI_DATA inData1 = new PKI_DATA();
			// A null inData throws here, which the catch turns into ABERROR.
			inData1.setSize(inData.length);
			inData1.setValue(inData );
			PKI_DATA outData = new PKI_DATA ();
			PKI_DATA encData = new PKI_DATA ();
			if ( flag  == 0 )
				flag  =  psi.pkiSealEnvelope(outCert, symmAlgo, inData1, outData);
			if ( flag  == 0 )
				flag  =  psi.pkiBase64Encode(outData, encData);
			if ( flag == 0 ){
				outStr = encData.getValueString();
			}
			this.CurStatus = flag;
		}catch(Exception err){
			this.CurStatus = ABERROR;
		}
		return outStr;
	}
	
	/**文件封装数字信封  
	 *
	 * @param  encCert 对方的公钥证书，经过Base64编码的字符串
	 * @param  symmAlgo 对称算法识别号,取以下枚举项RC4,TRIDES,SSF33
	 * @param  inFile 要进行信息封装的文件路径，以字符串表示
	 * @param  outFile 存放数字信封的文件路径，以字符串表示
	 * @return boolean 操作是否成功。true，成功；false,失败.
	 * 要获得失败的原因，可以调用方法GetCurStatus()， 该方法返回失败代码, 可进一步判断失败原因
	 */		
	public boolean fAdvSealEnvelope( java.lang.String encCert,
			int symmAlgo ,
			java.lang.String inFile,
			java.lang.String outFile ){
		// Returns true only if CurStatus is 0 at the end. symmAlgo is passed unchanged; unlike
		// AdvSealEnvelope, 0 is not replaced here.
		boolean retv = false;
		int flag  = ABERROR ;
		byte[] b_readData = null;
		// Paths are checked before any native work, each with its own code, INFILE_IS_NULL or
		// OUTFILE_IS_NULL.
		if ( inFile == null || inFile.length() <= 0 ){
			this.CurStatus = INFILE_IS_NULL;
			return retv;
		}
		if ( outFile == null || outFile.length() <= 0  ){
			this.CurStatus = OUTFILE_IS_NULL;
			return retv;
		}
		try{
			PKI_DATA inCert =  new PKI_DATA (); 
			PKI_DATA outCert = new PKI_DATA (); 
			//Base64解码
			inCert.setSize(encCert.length());
			inCert.setValueString(encCert);
			flag  =  psi.pkiBase64Decode(inCert, outCert);
			// The input file is read only after the recipient certificate decodes.
			if ( flag  == 0 ){
				b_readData = read(inFile);
			}
			// read sets CurStatus to 0 on success or to READ_FILE_ERROR, so this tests the file
			// read.
			if ( this.CurStatus ==  0 ){
				PKI_DATA inData1 = new PKI_DATA();
				inData1.setSize(b_readData.length);
				inData1.setValue(b_readData );
				PKI_DATA outData = new PKI_DATA ();
				if ( flag  == 0 )
					flag  =  psi.pkiSealEnvelope(outCert, symmAlgo, inData1, outData);
				// The raw envelope bytes, not Base64, are written; write sets CurStatus to 0 or
				// WRITE_FILE_ERROR. A sealing failure stores the native code instead.
				if ( flag  == 0 )
					write(outData.getValue(),outFile);
				else{
					this.CurStatus = flag;
				}
			}
		}catch(Exception err){
			this.CurStatus = ABERROR;
		}
		// The result comes from CurStatus rather than flag, because the file helpers report only
		// through that field.
		if ( this.CurStatus == 0 ){
			retv = true;
		}
		else{
			retv = false;	
		}
		return retv;	
	}
	
	/**封装数字信封  
	 *
	 * @param  encCert 对方的公钥证书, 多个证书之间以“|”隔开
	 * @param  encCertNum 对方的公钥证书数量
	 * @param  symmAlgo 对称算法识别号,取以下枚举项RC4,TRIDES,SSF33,如果要由终端自动决定算法可取值为0
	 * @param  inData 要进行信息的数据，以字节数组
	 * @return 返回信封密文,经过Base64编码的字符串. 如果出错，可以调用GetCurStatus()方法，获得错误代码
	 */		
	public  java.lang.String AdvSealEnvelopeEx(java.lang.String encCert,
			int encCertNum,
			int symmAlgo,
			byte[] 	inData){
		java.lang.String outStr = "";
		int flag  = ABERROR;
		try{ 
			//先检查证书数量
			StringTokenizer st = new StringTokenizer(encCert, "|",false);
			int num = st.countTokens();
			// The declared count must match the number of tokens, for example 2 for "A|B";
			// otherwise the method returns "" with ENCCERT_NUM_ERROR.
			if (num != encCertNum){
				this.CurStatus = ENCCERT_NUM_ERROR;
				return outStr;
			}
			//再逐个转换为PKI_DATA
			PKI_DATA[] inCert = new PKI_DATA[encCertNum];
			for ( int j = 0; j < encCertNum; j++ ){
				inCert[j] = new PKI_DATA();
			}
		    int i = 0;
			while (st.hasMoreTokens()) {
				// Whitespace around each certificate is trimmed, so "A | B" splits into "A" and
				// "B".
				java.lang.String str = st.nextToken().trim();
				PKI_DATA temp =  new PKI_DATA (); 
				temp.setSize(str.length());
				temp.setValueString(str);
				flag  =  psi.pkiBase64Decode(temp, inCert[i]);
				// The first certificate that fails to decode ends the call, with that decoder code
				// as the status.
				if ( flag != 0 ){
					this.CurStatus = flag;
					return outStr;
				}
				i++;
		    }
			PKI_DATA inData1 = new PKI_DATA();
			inData1.setSize(inData.length);
			inData1.setValue(inData );
			PKI_DATA outData = new PKI_DATA ();
			PKI_DATA encData = new PKI_DATA ();
			// Automatic choice uses only the first recipient's certificate. It is re-encoded to
			// Base64 because AdvGetAlgoFromPA takes Base64 text.
			if(symmAlgo == 0){
				java.lang.String ownerCert = AdvGetCert(1);
				if(ownerCert.length() <= 0){
					this.CurStatus = ABERROR;
					return outStr;
				}
				java.lang.String i_otherCert = AdvBase64Encode(inCert[0].getValue());
				int algo = AdvGetAlgoFromPA(ownerCert,i_otherCert,2,-1);			
				if(algo > 0){
					symmAlgo = algo;
				}
			}
			// Called without checking flag, because every failed decode has already returned.
			flag = psi.pkiSealEnvelopeEx(inCert, encCertNum , symmAlgo, inData1, outData);
			if ( flag  == 0 )
				flag  =  psi.pkiBase64Encode(outData, encData);
			if ( flag  == 0 ){
				outStr = encData.getValueString();
			}
			this.CurStatus = flag;
		}catch(Exception err){
			this.CurStatus = ABERROR;
		}
		return outStr;
	}
	
	/**文件封装数字信封  
	 *
	 * @param  encCert 对方的公钥证书, 多个证书之间以“|”隔开
	 * @param  encCertNum 对方的证书数目
	 * @param  symmAlgo 对称算法识别号,取以下枚举项RC4,TRIDES,SSF33
	 * @param  inFile 要进行信息封装的文件路径，以字符串
	 * @param  outFile 存放数字信封的文件路径，以字符串表示
	 * @return boolean 操作是否成功。true，成功，false,失败.
	 * 要获得失败的原因，可以调用方法GetCurStatus()， 该方法返回失败代码, 可进一步判断失败原因
	 */		
	public boolean fAdvSealEnvelopeEx( java.lang.String encCert ,
			int encCertNum,
			int symmAlgo,
			java.lang.String inFile,
			java.lang.String outFile ){
		// Like AdvSealEnvelopeEx, but the input is a file and the raw envelope is written to
		// outFile; symmAlgo 0 is not replaced.
		boolean retv = false;
		int flag  = ABERROR ;
		byte[] b_readData = null;
		if ( inFile == null || inFile.length() <= 0 ){
				this.CurStatus = INFILE_IS_NULL;
				return retv;
			}
			if ( outFile == null || outFile.length() <= 0  ){
				this.CurStatus = OUTFILE_IS_NULL;
				return retv;
		}
		
		try{
		//证书转换
		StringTokenizer st = new StringTokenizer(encCert, "|");
		int num = st.countTokens();
		if (num != encCertNum){
			this.CurStatus = ENCCERT_NUM_ERROR;
			return retv;
		}
		PKI_DATA[] inCert = new PKI_DATA[encCertNum];
		for ( int j = 0; j < encCertNum; j++ ){
			inCert[j] = new PKI_DATA();
		}
	    int i = 0;
		while (st.hasMoreTokens()) {
			java.lang.String str = st.nextToken();
			PKI_DATA temp =  new PKI_DATA (); 
			temp.setSize(str.length());
			temp.setValueString(str);
			flag  =  psi.pkiBase64Decode(temp, inCert[i]);
			// The index advances only after a successful decode and the loop runs through every
			// token, so after the loop flag holds the result of the last token's decode.
			if ( flag == 0 ){
				i++;
			}
	    }
			
			// The file is read only if that final decode result is 0.
			if ( flag  == 0 ){
				b_readData = read(inFile);
			}
			// Tests read's result in CurStatus; the native sealing code is stored only when
			// sealing fails.
			if ( this.CurStatus ==  0 ){
				PKI_DATA inData1 = new PKI_DATA();
				inData1.setSize(b_readData.length);
				inData1.setValue(b_readData );
				PKI_DATA outData = new PKI_DATA ();
				if ( flag  == 0 )
					flag  =  psi.pkiSealEnvelopeEx(inCert, encCertNum, symmAlgo, inData1, outData);
				if ( flag  == 0 )
					//回写
					write(outData.getValue(),outFile);
				else{
				this.CurStatus = flag;
				}
			}
		}catch(Exception err){
			this.CurStatus = ABERROR;
		}
		if ( this.CurStatus == 0 ){
			retv = true;
		}
		else{
			retv = false;
		}
		return retv;	
	}
	
	/** 拆数字信封 
	 * 
	 * @param keyPasswd  密钥访问口令,字符串  
	 * @param i_inData 要进行拆信封的数据,Base64编码的字符串
	 * @return 返回拆封后的原文字节数组. 如果出错，可以调用GetCurStatus()方法，获得错误代码
	 */		
	public byte[] AdvOpenEnvelope( java.lang.String keyPasswd,java.lang.String i_inData 	 ){
		// Returns an empty array on any failure; the reason is in CurStatus.
		int flag  = ABERROR; 
		PKI_DATA inData = new PKI_DATA ();
		PKI_DATA decData = new PKI_DATA ();
		PKI_DATA outData = new PKI_DATA ();
		try{
			inData.setSize(i_inData.length());
			inData.setValueString(i_inData);
			// The envelope arrives as Base64 text and is decoded first. pkiOpenEnvelope then opens
			// it with the unsuffixed keyLabel and the caller's password.
			flag = this.psi.pkiBase64Decode(inData, decData);
			if ( flag  == 0 ){
				flag  =  this.psi.pkiOpenEnvelope(keyLabel, keyPasswd,decData, outData);
			}
			this.CurStatus = flag;
		}
		catch(Exception err){
			this.CurStatus = ABERROR;
		}
		byte[] outStr ;
		// flag stays ABERROR after an exception, so that path also returns an empty array.
		if ( flag  == 0 )
			outStr = outData.getValue();
		else
			outStr = new byte[0];
		return outStr ;
	}
	
	
	/** 文件拆数字信封
	 * 
	 * @param keyPasswd 密钥访问口令，字符串
	 * @param inFile 解密文件路径
	 * @param outFile 输出文件路径
	 * @return boolean 操作是否成功。true，成功，false,失败.
	 * 要获得失败的原因，可以调用方法GetCurStatus()， 该方法返回失败代码, 可进一步判断失败原因
	 */		
	public boolean fAdvOpenEnvelope( java.lang.String keyPasswd,java.lang.String inFile	,java.lang.String outFile ){
		// The input file is passed to pkiOpenEnvelope as raw bytes, matching the raw envelope that
		// fAdvSealEnvelope writes, and the recovered plain data is written to outFile.
		boolean retv = false;
		int flag  = ABERROR ; 
		PKI_DATA inData = new PKI_DATA ();
		PKI_DATA outData = new PKI_DATA ();
		byte[] b_readData = null;
		//先检查参数
		if ( inFile == null || inFile.length() <= 0 ){
			this.CurStatus = INFILE_IS_NULL;
			return retv;
		}
		if ( outFile == null || outFile.length() <= 0  ){
			this.CurStatus = OUTFILE_IS_NULL;
			return retv;
		}
		try {
			b_readData = read(inFile);
			// Continues only if read left CurStatus at 0. A failed open stores its native code; a
			// successful one leaves the status to write.
			if ( this.CurStatus == 0 ){
				inData.setSize(b_readData.length);
				inData.setValue(b_readData );
				//拆封
				flag = this.psi.pkiOpenEnvelope(keyLabel, keyPasswd,inData, outData);
				if ( flag  == 0 ){
					//回写
					write(outData.getValue(),outFile);
				}
				else{
					this.CurStatus = flag;
				}
			}
		}
		catch(Exception err){
			this.CurStatus = ABERROR;
		}
		if ( this.CurStatus == 0 ){
			retv = true;
		}
		else{
			retv = false;
		}
		return retv;
	}
	
	
	/**给数据签名  
	 *
	 * @param keyPasswd 密钥访问口令,字符串  
	 * @param i_inData 要进行签名的明文数据
	 * @param i_algoType 签名算法识别号,取以下枚举项MD5,RSA
	 * @param  i_signType 签名方式, 0：分离签名，其他：附加原文签名
	 * @return 返回签名数据Base64编码后的字符串. 如果出错，可以调用GetCurStatus()方法，获得错误代码
	 */		
	public java.lang.String AdvSignData(java.lang.String keyPasswd, byte[] i_inData, int i_algoType, int i_signType 	 ){
		// Returns the Base64 signature, or "" on failure. i_algoType is passed through unchanged,
		// so 0 is not resolved here.
		java.lang.String outStr  = "";
		int flag  = ABERROR; 
		
		try{
			//先算签名
			PKI_DATA inData = new PKI_DATA ();
			PKI_DATA outData = new PKI_DATA ();
			PKI_DATA encData = new PKI_DATA ();
			inData.setSize(i_inData.length);
			inData.setValue(i_inData );
			// Sign type 0 calls pkiGetSignature, which the Javadoc calls a detached signature. Any
			// other value calls pkiSignData, described as carrying the original data.
			if ( i_signType == 0 ){
				flag= this.psi.pkiGetSignature(keyLabel, keyPasswd, i_algoType, inData, outData);
			}
			else{
				flag = this.psi.pkiSignData(keyLabel, keyPasswd, i_algoType, inData, outData);
			}
			// The signature is Base64-encoded only if signing returned 0; the encoder's code then
			// becomes the status.
			if ( flag  == 0 )
				flag  =  psi.pkiBase64Encode(outData, encData);
			if ( flag  == 0 ){
				outStr = encData.getValueString();
			}
			this.CurStatus = flag;
		}
		catch(Exception err){
			this.CurStatus = ABERROR;
		}
		return outStr;
	}

	
	
	/**文件签名  
	 *
	 * @param keyPasswd 密钥访问口令，字符串.
	 * @param inFile 待签名文件路径
	 * @param outFile 签名后文件路径
	 * @param i_algoType 选择的签名算法,取以下枚举项MD5,RSA
	 * @param  i_signType 签名方式, 0：分离签名，其他：附加原文签名
	 * @return boolean 操作是否成功。true，成功，false,失败.
	 * 要获得失败的原因，可以调用方法GetCurStatus()， 该方法返回失败代码, 可进一步判断失败原因
	 */		
	public boolean fAdvSignData( java.lang.String keyPasswd, 
						      java.lang.String inFile,
						      java.lang.String outFile,
						      int i_algoType ,
						      int i_signType ){	
		// File version of AdvSignData. It writes the raw signature bytes to outFile and reports
		// success through CurStatus.
		boolean retv = false;
		int flag  = ABERROR; 
		PKI_DATA inData = new PKI_DATA (); 
		PKI_DATA outData = new PKI_DATA ();
		byte[] b_readData = null;
		//先检查参数
		if ( inFile == null || inFile.length() <= 0 ){
			this.CurStatus = INFILE_IS_NULL;
			return retv;
		}
		if ( outFile == null || outFile.length() <= 0  ){
			this.CurStatus = OUTFILE_IS_NULL;
			return retv;
		}
		try {
			b_readData = read(inFile);
			// Signing starts only if read left CurStatus at 0. A native signing failure overwrites
			// it; otherwise write sets it.
			if ( this.CurStatus == 0 ){
				//签名
				inData.setSize(b_readData.length);
				inData.setValue(b_readData );
				if ( i_signType == 0 ){
					flag= this.psi.pkiGetSignature(keyLabel, keyPasswd, i_algoType, inData, outData);
				}
				else{
					flag = this.psi.pkiSignData(keyLabel, keyPasswd, i_algoType, inData, outData);
				}
				if ( flag == 0 ){
					//回写
					write(outData.getValue(),outFile);
				}
				else{
					this.CurStatus = flag;
				}
			}
		}
		catch(Exception err){
			this.CurStatus = ABERROR;
		}
		if ( this.CurStatus == 0 ){
			retv = true;
		}
		else{
			retv = false;
		}
		return retv;
	}

	
	/**给数据签名  
	 *
	 * @param  i_sigCert 签名证书的Base64编码
	 * @param keyPasswd 密钥访问口令,字符串  
	 * @param i_inData 要进行签名的明文数据
	 * @param i_algoType 签名算法识别号,取以下枚举项MD5,RSA如果要由终端自动决定算法可取值为0
	 * @param  i_signType 签名方式, 0：分离签名，其他：附加原文签名
	 * @return 返回签名数据Base64编码后的字符串. 如果出错，可以调用GetCurStatus()方法，获得错误代码
	 */		
	public java.lang.String AdvSignDataEx(java.lang.String i_sigCert,
			java.lang.String keyPasswd, 
			byte[] i_inData, 
			int i_algoType, 
			int i_signType ){
		// i_sigCert is used only to negotiate the algorithm; the signature itself always uses
		// keyLabel and keyPasswd.
		java.lang.String outStr  = "";
		int flag  = ABERROR; 
		
		try{
			// 0 asks for automatic choice between the own signing certificate (type 2) and
			// i_sigCert. algoKind 3 falls into the hash branch of AdvGetAlgoFromPA, and a
			// non-positive result leaves 0 in place.
			if(i_algoType == 0){
				java.lang.String ownerCert = AdvGetCert(2);
				// With no own signing certificate the method stops with ABERROR.
				if(ownerCert.length() <= 0){
					this.CurStatus = ABERROR;
					return outStr;
				}
				int algo = AdvGetAlgoFromPA(ownerCert,i_sigCert,3,-1);		
				if(algo > 0){
					i_algoType = algo;
				}
			}	
			//先算签名
			PKI_DATA inData = new PKI_DATA ();
			PKI_DATA outData = new PKI_DATA ();
			PKI_DATA encData = new PKI_DATA ();
			inData.setSize(i_inData.length);
			inData.setValue(i_inData );
			if ( i_signType == 0 ){
				flag= this.psi.pkiGetSignature(keyLabel, keyPasswd, i_algoType, inData, outData);
			}
			else{
				flag = this.psi.pkiSignData(keyLabel, keyPasswd, i_algoType, inData, outData);
			}
			if ( flag  == 0 )
				flag  =  psi.pkiBase64Encode(outData, encData);
			if ( flag  == 0 ){
				outStr = encData.getValueString();
			}
			this.CurStatus = flag;
		}
		catch(Exception err){
			this.CurStatus = ABERROR;
		}
		return outStr;
	}
	
	/**验证签名	 
	 *
	 * @param i_checkCert 验签证书的Base64编码
	 * @param i_clearText 原文. 
	 * @param i_signature 签名的Base64编码
	 * @param i_algoType 签名算法识别号,取以下枚举项MD5,RSA,如果要由终端自动决定算法可取值为0
	 * @param  i_signType 签名方式, 0：分离签名，其他：附加原文签名
	 * @return 验签成功返回true，否则返回false. 如果出错，可以调用GetCurStatus()方法，获得错误代码
	 */		
	public boolean AdvVerifySign( java.lang.String i_checkCert,byte[] i_clearText,
						   java.lang.String i_signature,
						   int i_algoType,
						   int i_signType ){
		// Returns true only when the final native code is 0.
		int flag  = ABERROR ;
		try{
			// Same negotiation as AdvSignDataEx: the own signing certificate against the checking
			// certificate, in the hash category, with the other party's order first.
			if(i_algoType == 0){
				java.lang.String ownerCert = AdvGetCert(2);
				if(ownerCert.length() <= 0){
					this.CurStatus = ABERROR;
					return false;
				}
				int algo = AdvGetAlgoFromPA(ownerCert,i_checkCert,3,-1);		
				if(algo > 0){
					i_algoType = algo;
				}
			}
			//先验签
			//先转换成PKI_DATA格式
			PKI_DATA checkCert = new PKI_DATA();
			PKI_DATA decCert    = new PKI_DATA();
		
			checkCert.setSize(i_checkCert.length());
			checkCert.setValueString(i_checkCert );
			PKI_DATA clearText = new PKI_DATA();
			// i_clearText is read even when the attached branch below ignores it, so a null clear
			// text throws and yields ABERROR in either mode.
			clearText.setSize(i_clearText.length);
			clearText.setValue(i_clearText );
			PKI_DATA signText = new PKI_DATA();
			PKI_DATA decSign = new PKI_DATA();
			signText.setSize(i_signature.length());
			signText.setValueString(i_signature );
			// The certificate is decoded first and the signature second; a failure in either skips
			// verification.
			flag = this.psi.pkiBase64Decode(checkCert, decCert);
			if ( flag  == 0 ){
				flag = this.psi.pkiBase64Decode(signText, decSign);
			}
			if ( flag == 0  ){
				// Sign type 0 verifies against the supplied clear text using i_algoType. Any other
				// value calls pkiVerifyData with only the certificate and the signature.
				if ( i_signType == 0 ){
					flag  = psi.pkiVerifySignature(i_algoType,
					    	decCert, 
					    	clearText, 
							decSign);
				}
				else{
					flag  = psi.pkiVerifyData(decCert,decSign);
				}
			}
			this.CurStatus = flag;
		}
		catch(Exception err){
			this.CurStatus = ABERROR;
		}
		if ( flag == 0 ){
			return true;
		}
		else{
			return false;
		}
	}
	
	/**文件验签		
	 *
	 * @param i_checkCert 验签证书的Base64编码
	 * @param i_clearFile 待签名验签的原文文件
	 * @param i_signFile 待签名验签的签名文件
	 * @param i_algoType 签名算法识别号,取以下枚举项MD5,RSA
	 * @param  i_signType 签名方式, 0：分离签名，其他：附加原文签名
	 * @return boolean 操作是否成功。true，成功，false,失败.
	 * 要获得失败的原因，可以调用方法GetCurStatus()， 该方法返回失败代码, 可进一步判断失败原因
	 */		
	public boolean fAdvVerifySign(  java.lang.String i_checkCert ,
					             java.lang.String i_clearFile ,
					             java.lang.String i_signFile ,
					             int i_algoType ,
					             int i_signType ){	
		// Takes raw clear-text and signature files, which fAdvSignData produces, and a Base64
		// certificate. i_algoType 0 is not resolved here.
		boolean retv = false;
		int flag  = ABERROR ;
		//先检查参数
		if ( i_clearFile == null || i_clearFile.length() <= 0 ){
			// Missing names get their own codes. A missing signature file reports
			// SIGNFILE_IS_NULL, whose value equals WRITE_FILE_ERROR.
			this.CurStatus = CLEARFILE_IS_NULL;
			return retv;
		}
		if ( i_signFile == null || i_signFile.length() <= 0  ){
			this.CurStatus = SIGNFILE_IS_NULL;
			return retv;
		}
		try {
			//先转换成PKI_DATA格式
			PKI_DATA checkCert = new PKI_DATA();
			PKI_DATA decCert    = new PKI_DATA();
			checkCert.setSize(i_checkCert.length());
			checkCert.setValueString(i_checkCert );
			byte[] b_clearData = null;
			byte[] b_signData = null;
			PKI_DATA clearText = new PKI_DATA();
			PKI_DATA signText = new PKI_DATA();
			flag = this.psi.pkiBase64Decode(checkCert, decCert);
			if ( flag == 0 ){
				// The signature file is read only if the clear-text file was read, so a read
				// failure reports READ_FILE_ERROR for the first file that fails.
				b_clearData = read(i_clearFile);
				if ( this.CurStatus == 0 ){
					b_signData = read(i_signFile);
				}
			}
			else{
				// A certificate decode failure is copied into CurStatus, because the files were
				// never read.
				this.CurStatus = flag;
			}
			// Both the decode code and the read status must be 0 before verification; otherwise
			// retv stays false.
			if ( flag == 0  && this.CurStatus == 0 ){
				clearText.setSize(b_clearData.length);
				clearText.setValue(b_clearData);
				signText.setSize(b_signData.length);
				signText.setValue(b_signData );
				if ( i_signType == 0 ){
					flag  = psi.pkiVerifySignature(i_algoType,
			            decCert, 
			            clearText, 
			            signText);
				}
				else{
					flag  = psi.pkiVerifyData(decCert,signText);
				}
				// The verification code becomes the status, and only 0 turns retv to true.
				this.CurStatus = flag;
				if (  flag   == 0 ){
					retv = true;
				}
			}
		}catch(Exception err){
			this.CurStatus = ABERROR;
		}
		return retv;
	}	
	
	/** 产生随机数
	 * 
	 * @param int len: 要产生的随机数字节长度
	 * @return String : 产生的随机数的Base64编码的字符串 产生随机数的Base64编码的字符串,
	 * 如果出错，可以调用GetCurStatus()方法，获得错误代码
	 */		
	public java.lang.String 	 AdvGenRandom(  int 		len  ){  
		java.lang.String revl = "";
		PKI_DATA outData = new PKI_DATA();
		PKI_DATA encData = new PKI_DATA();
		int flag  = ABERROR ;
		try{
			// Asks for len random bytes and returns them Base64-encoded. A failure from either
			// step leaves "".
			flag = psi.pkiGenerateRandom(len , outData);
			if ( flag == 0 )
				flag  =  psi.pkiBase64Encode(outData, encData);
			if ( flag == 0 )
				revl = encData.getValueString();
			this.CurStatus = flag;
		}
		catch(Exception err){
			this.CurStatus = ABERROR;
		}
		return revl;
	}
	
	
	/**用对称密钥加密数据  
	 *
	 * @param i_symmAlgo 对称加密算法识别号,取以下枚举项RC4,TRIDES,SSF33
	 * @param i_symmkey 对称密钥的Base64编码字符串
	 * @param i_indata 要加密的字节数组
	 * @return 返回加密后数据Base64编码后的字符串
	 */
	public java.lang.String AdvSymmEncrypt( int i_symmAlgo ,
		    java.lang.String i_symmkey,
		    byte[] i_indata  ){
		// Returns the Base64 ciphertext, or "" on failure.
		java.lang.String revl = "";
		int flag  = ABERROR ;
		PKI_DATA encKey =  new PKI_DATA (); 
		PKI_DATA decKey = new PKI_DATA (); 
		PKI_DATA inData = new PKI_DATA ();
		PKI_DATA outData = new PKI_DATA ();
		PKI_DATA encStr = new PKI_DATA ();
		try{
			//先Base64解码
			encKey.setValue(i_symmkey.getBytes() );
			encKey.setSize(i_symmkey.length());
			inData.setValue( i_indata);
			inData.setSize( i_indata.length );
			flag = psi.pkiBase64Decode(encKey,decKey );
			if (flag == 0 ){
				//加密数据
				flag = psi.pkiSymmCryptData(1, i_symmAlgo ,decKey , inData, outData);
			}
			if ( flag  == 0 )
				//outData中加密数据，需要Base64编码后返回
				flag =  psi.pkiBase64Encode(outData, encStr );
			if ( flag  == 0 )
				revl = encStr.getValueString();
			this.CurStatus = flag;
		}
		catch(Exception err){
			this.CurStatus = ABERROR;
		}
		return revl;
	}
	
	/**用对称密钥加密文件  
	 *
	 * @param i_symmAlgo 对称加密算法识别号,取以下枚举项RC4,TRIDES,SSF33
	 * @param i_symmkey 对称密钥的Base64编码字符串
	 * @param inFile 要加密的文件名
	 * @param outFile 存放加密后数据的文件名
	 * @return 操作是否成功
	 */
	public boolean fAdvSymmEncrypt( int i_symmAlgo ,
				    java.lang.String i_symmkey,
				    java.lang.String inFile,
				    java.lang.String outFile ){	
		// File version of AdvSymmEncrypt. The key is still Base64 text, but the input file is read
		// raw and raw ciphertext is written to outFile.
		boolean retv = false;
		int flag  = ABERROR ;
		//先检查参数
		if ( inFile == null || inFile.length() <= 0 ){
			this.CurStatus = INFILE_IS_NULL;
			return retv;
		}
		if ( outFile == null || outFile.length() <= 0  ){
			this.CurStatus = OUTFILE_IS_NULL;
			return retv;
		}
		PKI_DATA   encKey =  new PKI_DATA (); 
		PKI_DATA decKey = new PKI_DATA (); 
		PKI_DATA inData = new PKI_DATA (); 
		PKI_DATA  outData = new PKI_DATA ();
		byte[] b_readData = null;
		try {
			//先Base64解码
			encKey.setValue(i_symmkey.getBytes() );
			encKey.setSize(i_symmkey.length());
			// The key is decoded before the file is read. A bad key skips the read and its decoder
			// code becomes the status.
			flag = psi.pkiBase64Decode(encKey,decKey );
			if ( flag == 0 ){
				b_readData = read(inFile);
			}
			else{
				this.CurStatus = flag;
			}
			if ( flag == 0 && this.CurStatus == 0 ){
				// 加密
				inData.setSize(b_readData.length);
				inData.setValue(b_readData);
				if ( flag  == 0  ){
					flag = psi.pkiSymmCryptData(1, i_symmAlgo ,decKey , inData, outData);
				}
				// A successful encryption leaves the status to write. A failure stores the native
				// code.
				if ( flag ==  0  ){
					//回写
					write(outData.getValue(), outFile);
				}
				else
					this.CurStatus = flag;
			}
		}
		catch(Exception err){
			this.CurStatus = ABERROR;
		}
		if ( this.CurStatus == 0 ){
			retv = true;
		}
		else{
			retv = false;
		}
		return retv;
	}
	
	
	/**用对称密钥解密  
	 *
	 * @param i_symmAlgo 对称加密算法识别号,取以下枚举项RC4,TRIDES,SSF33
	 * @param i_symmkey 对称密钥的Base64编码字符串
	 * @param i_indata 要解密数据的Base64编码字符串
	 * @return 返回解密后数据的字节数组
	 */
	public byte[] AdvSymmDecrypt( int i_symmAlgo,
	    java.lang.String	i_symmkey,
	    java.lang.String  i_indata  ){
		// Both the key and the ciphertext arrive as Base64 text and are decoded before decryption
		// with mode 0.
		byte[] revl = null;
		PKI_DATA encKey =  new PKI_DATA (); 
		PKI_DATA decKey = new PKI_DATA (); 
		PKI_DATA encData = new PKI_DATA (); 
		PKI_DATA decData = new PKI_DATA();
		PKI_DATA outData = new PKI_DATA ();
		int flag  = ABERROR ;
		try{
			//先Base64解码
			encKey.setValue(i_symmkey.getBytes() );
			encKey.setSize(i_symmkey.length());
			encData.setValue( i_indata.getBytes() );
			encData.setSize( i_indata.length() );
			flag = psi.pkiBase64Decode(encKey,decKey );
			if ( flag == 0 ){
				flag = psi.pkiBase64Decode(encData,decData );
			}
			if ( flag == 0 ){
				//解密数据
				flag = psi.pkiSymmCryptData(0, i_symmAlgo ,decKey , decData, outData);
			}
			this.CurStatus = flag;
		}
		catch(Exception err){
			this.CurStatus = ABERROR;
		}
		// On any failure, including an exception, the result is a zero-length array rather than
		// null.
		if ( flag == 0 ){
			revl = outData.getValue();
		}
		else{
			revl = new byte [0];
		}
		return revl;
	}
	
	/**用对称密钥解密文件  
	 *
	 * @param i_symmAlgo 对称加密算法识别号,取以下枚举项RC4,TRIDES,SSF33
	 * @param i_symmkey 对称密钥的Base64编码字符串
	 * @param inFile 要解密的文件名
	 * @param outFile 解密后数据保存的文件名
	 * @return 操作是否成功
	 */
	public boolean fAdvSymmDecrypt(int i_symmAlgo,
			java.lang.String i_symmkey,
			java.lang.String  inFile,
			java.lang.String  outFile ){
		// Reverses fAdvSymmEncrypt: reads raw ciphertext from inFile and writes the raw plain data
		// to outFile.
		boolean retv = false;
		int flag  = ABERROR;
		//先检查参数
		if ( inFile == null || inFile.length() <= 0 ){
			this.CurStatus = INFILE_IS_NULL;
			return retv;
		}
		if ( outFile == null || outFile.length() <= 0  ){
			this.CurStatus = OUTFILE_IS_NULL;
			return retv;
		}
		PKI_DATA   encKey =  new PKI_DATA (); 
		PKI_DATA decKey = new PKI_DATA (); 
		PKI_DATA inData = new PKI_DATA (); 
		PKI_DATA outData = new PKI_DATA ();
		byte[] b_readData = null;
		try {
			//先Base64解码
			encKey.setValue(i_symmkey.getBytes() );
			encKey.setSize(i_symmkey.length());
			// As in the encrypting file variant, a key decode failure skips the file read and
			// becomes the status.
			flag = psi.pkiBase64Decode(encKey,decKey );
			if ( flag == 0 ){
				b_readData = read(inFile);
			}
			else{
				this.CurStatus = flag;
			}
			if ( flag == 0 && this.CurStatus == 0 ){
				// 解密
				inData.setSize(b_readData.length);
				inData.setValue(b_readData);
				if ( flag  == 0  ){
					flag = psi.pkiSymmCryptData(0, i_symmAlgo ,decKey , inData, outData);
				}
			if ( flag ==  0  ){
				//回写
				write(outData.getValue() , outFile);
			}
			else
				this.CurStatus = flag;
			}
		}
		catch(Exception err){
			this.CurStatus = ABERROR;
		}
		if ( this.CurStatus == 0 ){
			retv = true;
		}
		else{
			retv = false;
		}
		return retv;
	}
	
	/** 从LDAP服务器上获取证书
	 * 
	 * @param i_searchType 查询方式 1：根据用户标识码查询 2：根据用户E-mail查询 3：根据证书序列号查询
	 * @param i_certType 证书类型 1：加密证书 2:签名证书 0:双证书
	 * @param i_searchValue 查询值 i_searchType为1，则为用户标识码；i_searchType为2，则为用户E-mail;i_searchType为3，则为序列号
	 * @return 从LDAP服务器获取证书并经Base64编码的字符串
	 * 如果失败，可以调用 GetCurStatus()方法，获得错误代码
	 */
	public java.lang.String AdvGetCertFromLDAP( int i_searchType,int i_certType, java.lang.String i_searchValue ){
		LDAPProcess ldapprocess = new LDAPProcess();
		byte[] b_out;
		java.lang.String outStr = "";
		int flag = ABERROR;
		try{
			// Search type 1 looks up by user ID and 2 by mail address, both honouring i_certType.
			// Type 3 looks up by certificate ID and ignores i_certType.
			switch(i_searchType){
			  case 1:
				  b_out = ldapprocess.WHLDAP_GetCertByUserid(i_certType,i_searchValue);
				  break ;
			  case 2:
				  b_out = ldapprocess.WHLDAP_GetCertByMailAddr(i_certType,i_searchValue);
				  break ;
			  case 3:
				  b_out = ldapprocess.WHLDAP_GetCertByCertID(i_searchValue);
				  break ;
				  default:
					  // An unknown search type yields an empty byte array that is still
					  // Base64-encoded. The status then comes from that encoding, not from a
					  // lookup.
					  b_out = new byte[0];
					  break;
			}
			PKI_DATA outCert = new PKI_DATA();
			PKI_DATA encCert = new PKI_DATA();
			// A null result from the LDAP lookup throws here, which the catch reports as ABERROR.
			outCert.setSize(b_out.length);
			outCert.setValue(b_out);
			flag = this.psi.pkiBase64Encode(outCert, encCert);
			if ( flag == 0 ){
				// 拷贝输出
				outStr = encCert.getValueString();
			}
			this.CurStatus = flag;
		}
		catch(Exception err){
			this.CurStatus = ABERROR;
		}
		return outStr;
	}
	
	
	/**从LDAP服务器上获取CRL 
	 * 
	 * @return 返回从LDAP服务器获取CRL并经Base64编码得字符串 如果失败，可以调用
	 * GetCurStatus()方法，获得错误代码
	 */
	public java.lang.String AdvGetCRLFromLDAP(){
		byte[] CRLData;
		LDAPProcess ldapprocess = new LDAPProcess();
		java.lang.String outStr = "";
		int flag = ABERROR;
		try {
			/**从LDAP服务器上获取CRL*/
			PKI_DATA outCRL = new PKI_DATA();
			PKI_DATA encCRL = new PKI_DATA();
			// The CRL bytes from LDAP are Base64-encoded; a null result throws and ends as
			// ABERROR.
			CRLData = ldapprocess.WHLDAP_GetCRLFromLDAP();
			// 拷贝输出
			outCRL.setSize(CRLData.length);
			outCRL.setValue(CRLData);
			flag =  this.psi.pkiBase64Encode(outCRL, encCRL);
			if ( flag == 0 ){
				outStr = encCRL.getValueString();
			}
			this.CurStatus = flag;
		}
		catch(Exception err ){
			this.CurStatus = ABERROR;
		}
		return 	outStr ;
	}
	
	/**上传Base64编码的CRL 
	 * 
	 * @param i_inCRL 用于上传的CRL，需要经过Base64编码 
	 * @return 上传Base64编码CRL是否成功 如果失败，可以调用GetCurStatus()方法，获得错误代码
	 */
	public boolean AdvUploadCRL(  java.lang.String i_inCRL ){
		int flag = ABERROR;
		try {
			PKI_DATA inCRL =  new PKI_DATA ();
			//输入参数
			PKI_DATA decCRL = new PKI_DATA();
			inCRL.setSize(i_inCRL.length());
			inCRL.setValueString(i_inCRL);
			// The CRL text is decoded first and passed to pkiUpdateCRLData only if decoding
			// returned 0.
			flag = psi.pkiBase64Decode(inCRL, decCRL);
			if ( flag == 0 )
				flag = this.psi.pkiUpdateCRLData(decCRL);
			this.CurStatus = flag;
		}
		catch(Exception err ){
			this.CurStatus = ABERROR;
		}
		if ( flag == 0 ){
			return true;
		}
		else{
			return false;
		}
	}
	
	/**盖时间戳   
	 *
	 * @param i_inData 要盖时间戳的数据
	 * @return 返回时间戳数据Base64编码的字符串
	 */
	public java.lang.String AdvGetStamp(  byte[] i_inData ){
		java.lang.String outStr = "";
		int flag = ABERROR;
		PKI_DATA inData = new PKI_DATA ();
		PKI_DATA outData = new PKI_DATA ();
		PKI_DATA encData = new PKI_DATA ();
		try{
			inData.setSize(i_inData.length);
			inData.setValue(i_inData);
			// Requests a timestamp over the given bytes and returns it Base64-encoded, or "" on
			// failure.
			flag =  this.psi.pkiGetStamp( inData,outData );
			if ( flag  == 0 ){
				flag = this.psi.pkiBase64Encode(outData, encData );
			}
			if ( flag == 0 ){
				outStr = encData.getValueString();
			}
			this.CurStatus = flag;
		}
		catch(Exception err ){
			this.CurStatus = ABERROR;
		}
		return outStr;
	}
	
	
	/**签名时间戳 
	 *
	 * @param i_inFile 要盖时间戳的文件名
	 * @return 返回时间戳数据Base64编码的字符串
	 */	
	public java.lang.String 	 fAdvGetStamp(  java.lang.String 	i_inFile  ){
		// Unlike the other file variants, this one writes no file: it returns the Base64 timestamp
		// for the file's contents.
		java.lang.String outStr = "";
		int flag = ABERROR;
		//先检查参数
		if ( i_inFile == null || i_inFile.length() <= 0 ){
			this.CurStatus = INFILE_IS_NULL;
			return outStr;
		}
		PKI_DATA   inData =  new PKI_DATA (); 
		PKI_DATA outData = new PKI_DATA (); 
		PKI_DATA encData = new PKI_DATA ();
		byte[] b_readData = null;
		try{
		    b_readData = read(i_inFile);
		    // Stamping starts only if read left CurStatus at 0; the final native code then
		    // replaces it.
		    if ( this.CurStatus == 0 ){
			//参数设置
			inData.setSize(b_readData.length);
			inData.setValue(b_readData);
			flag =  this.psi.pkiGetStamp(inData,outData );
			if ( flag == 0 ){
				flag = this.psi.pkiBase64Encode(outData, encData );
			}
			if ( flag  == 0 ){
				outStr = encData.getValueString();
			}
			this.CurStatus = flag;
		}
	}
	catch(Exception err ){
		this.CurStatus = ABERROR;
	}
		return outStr;
	}
	
	
	/**验证时间戳 
	 *
	 * @param i_inData 待验证时间戳的数据
	 * @param i_stampData 待验证的时间戳
	 * @return 返回验证时间戳的时间信息
	 */
	public java.lang.String AdvVerifyStamp( byte[] i_inData,
		      java.lang.String i_stampData ){
		java.lang.String outStr = "";
		int flag = ABERROR;
		PKI_DATA inData = new PKI_DATA ();
		PKI_DATA inStampData = new PKI_DATA ();
		PKI_DATA decStampData = new PKI_DATA ();
		PKI_DATA outStampTime = new PKI_DATA ();
		try{
			inData.setSize(i_inData.length);
			inData.setValue(i_inData );
			inStampData.setSize(i_stampData.length());
			inStampData.setValueString(i_stampData);
			// The timestamp arrives as Base64 text and is decoded before verification against the
			// raw data.
			flag =  this.psi.pkiBase64Decode( inStampData,decStampData );
			if ( flag == 0 ){
				flag = this.psi.pkiVerifyStamp( inData,decStampData,outStampTime );
				}
			if ( flag == 0 ){
				outStr = outStampTime.getValueString();
				// Every 'Z' in the returned time text becomes a space and the ends are trimmed;
				// for example "123456Z" becomes "123456".
				outStr = outStr.replace('Z', ' ').trim();
			}
			this.CurStatus = flag;
		}
		catch(Exception err ){
			this.CurStatus = ABERROR;
		}
		return outStr;
	}
	
	/**验证文件时间戳 
	 *
	 * @param i_inFile 要验证的文件名
	 * @param i_stampData 待验证文件的时间戳
	 * @return 返回验证时间戳的时间信息
	 */
	public java.lang.String fAdvVerifyStamp( java.lang.String 	i_inFile,
		      java.lang.String i_stampData  ){
		// The data comes from a raw file, while the timestamp is still Base64 text, as AdvGetStamp
		// and fAdvGetStamp return it.
		java.lang.String outStr = "";
		int flag = ABERROR;
		//先检查参数
		if ( i_inFile == null || i_inFile.length() <= 0 ){
			this.CurStatus = INFILE_IS_NULL;
			return outStr;
		}
		///参数设置
		PKI_DATA   inData =  new PKI_DATA (); 
		PKI_DATA inStampData = new PKI_DATA (); 
		PKI_DATA decStampData = new PKI_DATA (); 
		PKI_DATA  outStampTime = new PKI_DATA ();
		byte[] b_readData = null;
		try{
			b_readData = read(i_inFile);
			if ( this.CurStatus == 0 ){
				inData.setSize(b_readData.length);
				inData.setValue(b_readData );
				//先Base64解码
				inStampData.setSize(i_stampData.length());
				inStampData.setValueString(i_stampData);
				// Decoding happens only after the file has been read, so a read failure reports
				// READ_FILE_ERROR even if the stamp text is also bad.
				flag  =  psi.pkiBase64Decode(inStampData,decStampData );
				if (  flag == 0 ){
					flag = this.psi.pkiVerifyStamp(inData,decStampData,outStampTime );
				}
				if ( flag == 0 ){
					outStr = outStampTime.getValueString();
					// Same 'Z' removal as in AdvVerifyStamp.
					outStr = outStr.replace('Z', ' ').trim();
					}
				this.CurStatus = flag;
				}
		}
		catch(Exception err ){
			this.CurStatus = ABERROR;
		}
		return outStr;
	}
	
	/** 对数据做哈希 ，输入需要进行hash计算的原始数据，返回Base64编码的哈希值
	 * @param hashAlgo 哈希算法识别号，取以下枚举项MD5、SHA1
	 * @param i_inData 需要进行hash计算的原始数据
	 * @return 返回 Base64编码的哈希值字符串
	 * 如果失败，可以调用 GetCurStatus()方法，获得错误代码
	 */
	public java.lang.String AdvHashData( int hashAlgo, byte[] i_inData ){
		java.lang.String outStr = "";
		int flag = ABERROR;
		PKI_DATA inData = new PKI_DATA ();
		PKI_DATA outData = new PKI_DATA ();
		PKI_DATA encData = new PKI_DATA ();
		try{
			//参数设置
			inData.setSize(i_inData.length);
			inData.setValue(i_inData );
			// hashAlgo is passed unchanged, for example the SHA1 or MD5 constants; an unsupported
			// value is left to the native layer to reject.
			flag =  psi.pkiHashData(hashAlgo, inData,outData );
			if ( flag  == 0 ){
				flag = this.psi.pkiBase64Encode(outData, encData );
			}
			if( flag == 0 ){
				outStr = encData.getValueString();
			}
			this.CurStatus = flag;
		}
		catch(Exception err ){
			this.CurStatus = ABERROR;
		}
		return outStr;
	}
	
	/** 对文件做哈希 ， 计算指定文件的哈希值
	 * @param hashAlgo 哈希算法识别号，取以下枚举项MD5、SHA1
	 * @param i_inFile 文件名
	 * @return 返回 Base64编码的哈希值字符串，文件名为空时返回null
	 * 如果失败，可以调用 GetCurStatus()方法，获得错误代码
	 */
	public java.lang.String fAdvHashData( int hashAlgo, java.lang.String 	i_inFile ){
		// Returns the Base64 hash of the file's contents, or "" on a failure after the name check.
		int flag = ABERROR;
		java.lang.String outStr = "";
		PKI_DATA   inData =  new PKI_DATA ();
		PKI_DATA   outData =  new PKI_DATA ();
		PKI_DATA   encData =  new PKI_DATA ();
		byte[] b_readData = null;
		//先检查参数
		if ( i_inFile == null || i_inFile.length() <= 0 ){
			this.CurStatus = INFILE_IS_NULL;
			// A null or empty file name returns null rather than "", unlike the other methods,
			// with INFILE_IS_NULL as the status.
			return null;
		}
		try{
			b_readData = read(i_inFile);
			// Continues only if read left CurStatus at 0; the final native code then replaces it.
			if ( this.CurStatus ==  0 ){
				inData.setSize(b_readData.length);
				inData.setValue(b_readData );
				flag = psi.pkiHashData(hashAlgo,inData,outData );
				if ( flag  == 0 ){
					flag = this.psi.pkiBase64Encode(outData, encData );
				}
				if ( flag  == 0 ){
					outStr = encData.getValueString();
				}
				this.CurStatus = flag;
			}
		}
		catch(Exception err ){
			this.CurStatus = ABERROR;
		}
		return outStr;
	}
	
	/**从文件中读出数据 ，输入需要读取的文件名，之后用本函数读取文件 
	 * 
	 * @param inFile:需要读取的文件名 
	 * @return String: Base64编码后的数据 如果读取成功，返回Base64编码后的数据,
	 * 如果失败，可以调用GetCurStatus()方法，获得错误代码
	 */	
	public java.lang.String AdvReadFromFile(java.lang.String 	inFile ){
		java.lang.String outStr  = "";
		byte[] inData  ;
		//先检查参数
		if ( inFile == null || inFile.length() <= 0 ){
			this.CurStatus = INFILE_IS_NULL;
			return outStr;
		}
		// read returns an empty array both when the read fails, with status READ_FILE_ERROR, and
		// for an empty file, with status 0. Both cases return "", so only GetCurStatus() tells
		// them apart.
		inData = read( inFile );
		if ( inData.length <= 0 ){
			return outStr;
		}
		else{
			// AdvBase64Encode sets the final status.
			outStr = AdvBase64Encode(inData);
			return outStr;
		}
	}
	
	/**写数据到文件中  
	 * 
	 * @param filePath 写入的文件名
	 * @param writeData 要写入的数据，为Base64编码后的字符串表示
	 * @return 写入数据是否成功
	 * 如果失败，可以调用GetCurStatus()方法，获得错误代码
	 */
	public boolean AdvWriteToFile(java.lang.String 	filePath ,java.lang.String 	writeData){
		boolean  retv = false;
		byte[] outData ;
		//先检查参数
		if ( filePath == null || filePath.length() <= 0 ){
			this.CurStatus = OUTFILE_IS_NULL;
			return retv;
		}
		// An empty result, from a decode failure or from text that decodes to nothing, returns
		// false without writing. In the first case the status holds the decoder's code.
		outData = AdvBase64Decode( writeData);
		if ( outData.length <= 0 ){
			return retv;
		}
		else{
			write(outData,filePath);
			// write has just set CurStatus to 0 or WRITE_FILE_ERROR, so the result follows the
			// write.
			return this.CurStatus == 0;
		}
	}
	
	/**获取网上政务业务的算法 在双方均存在PA证书的情况下，在网上政务业务中获取算法
	 * @param ownerCert 本方的证书(Base64编码)
	 * @param otherCert 对方的证书(Base64编码)
	 * @param algoKind 算法类型 1：非对称算法
	 * 						  2：对称算法 
	 *                       其他：哈希算法
	 * @param priorityKind 算法优先级判定 大于0：本方优先级高
	 *                                小于等于0：对方优先级高
	 * @return int 算法标识符 0为无共同算法 其余返回值为pki定义的算法值，出错时返回错误码
	 */
	public int AdvGetAlgoFromPA(java.lang.String ownerCert,java.lang.String otherCert,int algoKind,int priorityKind ){
		// Reads each certificate's subject dn_o, fetches that organization's PA certificate from
		// LDAP, and reads a comma-separated algorithm list from its extensions. It then returns
		// the constant for the first name both lists share. It sets no CurStatus and has no try
		// block, so exceptions reach the caller; the in-class callers wrap it in a try.
		LDAPProcess ldapprocess =  new LDAPProcess();
		XMLParse xmlparse =  new XMLParse();
		java.lang.String OutoSubject = "";
		java.lang.String OutoSdn_o   = "";
		java.lang.String str_owner_Algo = "";
		java.lang.String OutotSubject = "";
		java.lang.String OutotSdn_o   = "";
		java.lang.String str_other_Algo = "";
		java.lang.String  algostring     = "";
		boolean found = false;
		int flag = ABERROR;
		
		PKI_DATA inOwnerCert =  new PKI_DATA (); 
		PKI_DATA outOwnerCert = new PKI_DATA (); 
		PKI_DATA inOtherCert =  new PKI_DATA (); 
		PKI_DATA outOtherCert = new PKI_DATA (); 
		//Base64解码
		inOwnerCert.setSize(ownerCert.length());
		inOwnerCert.setValueString(ownerCert);
		inOtherCert.setSize(otherCert.length());
		inOtherCert.setValueString(otherCert);
		// Both certificates must decode. A nonzero native code from this or any later native step
		// skips the remaining steps and becomes the return value.
		flag  =  psi.pkiBase64Decode(inOwnerCert, outOwnerCert);
		if(flag == 0)
			flag  =  psi.pkiBase64Decode(inOtherCert, outOtherCert);
		
		//获取本方证书的dn_o值	
		PKI_DATA  o_ownercertInfo = new PKI_DATA();
			if ( flag  == 0 ){
				flag  =  psi.pkiGetCertInfo(outOwnerCert, o_ownercertInfo) ;
			}
			if ( flag == 0 ){
				// The dn_o is found in two steps: first the "subject" section of the certificate
				// info text, then "dn_o" inside it. An empty result at either step returns
				// ABERROR.
				xmlparse.setSource(o_ownercertInfo.getValueString())	;
				 OutoSubject = xmlparse.getValue("subject");
				if ( OutoSubject.equals("")){
					return ABERROR;
				}
				xmlparse.setSource(OutoSubject);
				OutoSdn_o = xmlparse.getValue("dn_o");
				if ( OutoSdn_o.equals("")){
					return ABERROR;
				}
				
				//从LDAP服务器获取PA证书
				byte[] ownerpacert_out = ldapprocess.WHLDAP_GetPaCertFromLdap(OutoSdn_o);
				if ( ownerpacert_out == null ){
					return  ABERROR;
				}
				PKI_DATA  owner_paCert = new PKI_DATA();
				PA_CERTINFO owner_paCertInfo= new PA_CERTINFO();
				owner_paCert.setValue(ownerpacert_out);
				owner_paCert.setSize(ownerpacert_out.length);	
				// On success the PA certificate's extensions hold tagged text that xmlparse reads
				// below.
				flag = psi.pmiGetPACertInfo(owner_paCert, owner_paCertInfo);
				if(flag == 0 ){
					xmlparse.setSource(owner_paCertInfo.extensions.getValueString());
			// algoKind 1 reads the "asymm" list and 2 reads "symm"; any other value reads "hash",
			// which is how the signing callers' 3 is handled.
			switch(algoKind){
				case 1:
					//非对称算法
					str_owner_Algo = xmlparse.getValue("asymm");
					break;
				case 2:
					//对称算法
					str_owner_Algo = xmlparse.getValue("symm");
					break;
				default:
					//哈希算法
					str_owner_Algo = xmlparse.getValue("hash");
					break;
					}
				}			
			}	
			
			//获取对方证书的dn_o值	
			PKI_DATA  o_othercertInfo = new PKI_DATA();
				if ( flag  == 0 ){
					flag  =  psi.pkiGetCertInfo(outOtherCert, o_othercertInfo) ;
				}
				if ( flag == 0 ){
					xmlparse.setSource(o_othercertInfo.getValueString())	;
					 OutotSubject = xmlparse.getValue("subject");
					if ( OutotSubject.equals("")){
						return ABERROR;
					}
					xmlparse.setSource(OutotSubject);
					OutotSdn_o = xmlparse.getValue("dn_o");
					if ( OutotSdn_o.equals("")){
						return ABERROR;
					}
					
					//从LDAP服务器获取PA证书
					byte[] otherpacert_out = ldapprocess.WHLDAP_GetPaCertFromLdap(OutotSdn_o);
					if ( otherpacert_out == null ){
						return  ABERROR;
					}
					PKI_DATA  other_paCert = new PKI_DATA();
					PA_CERTINFO other_paCertInfo= new PA_CERTINFO();
					other_paCert.setValue(otherpacert_out);
					other_paCert.setSize(otherpacert_out.length);	
					flag = psi.pmiGetPACertInfo(other_paCert, other_paCertInfo);
					if(flag == 0 ){
						xmlparse.setSource(other_paCertInfo.extensions.getValueString());
				switch(algoKind){
					case 1:
						//非对称算法
						str_other_Algo = xmlparse.getValue("asymm");
						break;
					case 2:
						//对称算法
						str_other_Algo = xmlparse.getValue("symm");
						break;
					default:
						//哈希算法
						str_other_Algo = xmlparse.getValue("hash");
						break;
						}
					}			
				// Either list being empty, including after a failed PA certificate parse, returns
				// ABERROR.
				if ( str_owner_Algo.equals("")){
					return ABERROR;
				}
				if ( str_other_Algo.equals("")){
					return ABERROR;
				}
				// The trailing comma makes every entry, including the last, end with a delimiter
				// for the split below. For example "RC4,3DES" becomes "RC4,3DES," and splits into
				// "RC4" and "3DES". Entries are not trimmed, so "RC4, 3DES" yields " 3DES".
				str_owner_Algo += ",";
				str_other_Algo += ",";
				Vector  owneralgo = new Vector();
    		    Vector  otheralgo = new Vector();
				int site = 0;
				Enumeration owneralgoEnum;
				Enumeration otheralgoEnum;
    		     while(true)
		         {
		             site = str_owner_Algo.indexOf(",", 0);
                     if(site < 0) break;
                     owneralgo.addElement(str_owner_Algo.substring(0, site));
                     str_owner_Algo = str_owner_Algo.substring(site + 1);
		         }
		         while(true)
		         {
		             site = str_other_Algo.indexOf(",", 0);
                     if(site < 0) break;
                     otheralgo.addElement(str_other_Algo.substring(0, site));
                     str_other_Algo = str_other_Algo.substring(site + 1);
		         }
			         owneralgoEnum = owneralgo.elements();
			         otheralgoEnum = otheralgo.elements();
                     //判断那一方优先
			         if(priorityKind <= 0){
                         while(otheralgoEnum.hasMoreElements()){
		                     algostring = otheralgoEnum.nextElement().toString();
		                     while(owneralgoEnum.hasMoreElements()){
		                    	  if(algostring.equals(owneralgoEnum.nextElement().toString())){
		                    		  found = true;
		                    		  break;
		                    	  }
		                      }
		                      if(found)break;
		                      // An Enumeration cannot be rewound, so the inner list gets a fresh
		                      // one before the next outer entry.
		                      owneralgoEnum = owneralgo.elements();
		                  }
			            }
                        else{
                         while(owneralgoEnum.hasMoreElements()){
                             algostring = owneralgoEnum.nextElement().toString();
		                     while(otheralgoEnum.hasMoreElements()){
		                    	  if(algostring.equals(otheralgoEnum.nextElement().toString())){
		                    		  found = true;
		                    		  break;
		                    	  }
		                      }
		 
		                      if(found)break;
		                      otheralgoEnum = otheralgo.elements();

		                  }
			           }
                      // No match leaves an empty name, which maps to 0, meaning no common
                      // algorithm.
                      if(!found)algostring = "";
    		          // Names map to the class constants; "3DES" maps to TRIDES. flag is 0 when
    		          // this point is reached, so a shared name not listed here also returns 0.
    		          if(algostring.equals("SHA1")){
				          flag = SHA1;}
			          else if(algostring.equals("MD5")){
					      flag = MD5;}
					  else if(algostring.equals("RSA")){
						  flag = RSA;}
					  else if(algostring.equals("ECC")){
						  flag = ECC;}
					  else if(algostring.equals("RC4")){
						  flag = RC4;}
					  else if(algostring.equals("3DES")){
						  flag = TRIDES;}
					  else if(algostring.equals("SSF33")){
						  flag = SSF33;}
					  else if(algostring.equals("")){
						  flag = 0;}
				}	
					return flag;
	}
	
	/**获取属性证书的信息 用于获取属性证书的相关信息
	 * @param i_acCert: 要解析的属性证书的PKI_DATA类型的数据
	 * @param o_attrCertInfo: 存储属性证书相关信息的ATTR_CERTINFO类型的数据
	 * @return int: 成功则返回0 否则返回其他错误码
	 */
	public int AdvGetAttrCertInfo( PKI_DATA 	i_acCert ,  ATTR_CERTINFO o_attrCertInfo ){
		int flag = ABERROR;
		// Direct pass-through: no Base64 handling, no exception catching, and CurStatus is not
		// updated.
		flag = psi.pmiGetAttrCertInfo(i_acCert, o_attrCertInfo);
		return flag;
	}
	
	/**获取属性授权证书的信息 用于获取属性授权证书的相关信息
	 * @param i_paCert: 要解析的属性授权证书的PKI_DATA类型的数据
	 * @param o_paCertInfo: 被解析了的数据
	 * @return 如果成功，则返回0 否则返回其他错误码
	 */
	public  int AdvGetPACertInfo( PKI_DATA 	i_paCert ,  PA_CERTINFO o_paCertInfo ){
		int flag = ABERROR;
		// Direct pass-through like AdvGetAttrCertInfo; the caller gets the native code only as the
		// return value.
		flag = psi.pmiGetPACertInfo(i_paCert, o_paCertInfo);
		return flag;
	}
	
	/** 从LDAP服务器中获取证书列表信息
	 * @param searchType int: 1=UserID, 2=时间, 3=SOA, 4=AAT
	 * @param searchValue java.lang.String：需要搜索的内容的定义在searchType中提到过
	 * @return PKI_DATA[] : 获得的数据列表，失败返回null
	 */
	public PKI_DATA[]  AdvGetAttrCertListFromLDAP( int searchType ,  java.lang.String 	searchValue  ){
		LDAPProcess ldapprocess = new LDAPProcess();
		// Types 1 and 2 return the LDAP layer's array as it comes. Types 3 and 4 wrap a single
		// byte array in a one-element array, or return null when the lookup gives null. Unknown
		// types return null, and CurStatus is left untouched.
		switch(searchType){
		  case 1:
			  return ldapprocess.WHLDAP_GetAACertFromLDAPByUserID(searchValue);
		  case 2:
			  return ldapprocess.WHLDAP_GetAACertFromLDAPByTime(searchValue);
		  case 3:
			  byte[] buf;
			  PKI_DATA buf1[] = new PKI_DATA[1];
			  buf = ldapprocess.WHLDAP_GetSOAFromLDAP(searchValue);
			  if (buf != null){
				  buf1[0] = new PKI_DATA(buf,buf.length);
				  return buf1;
			  }
			  else
				  return null;
		  case 4:
			  byte[] buff;
			  PKI_DATA buf2[] = new PKI_DATA[1];
			  buff = ldapprocess.WHLDAP_GetAATFromLDAP(searchValue);
			  if (buff != null){
				  buf2[0] = new PKI_DATA(buff,buff.length);
				  return buf2;
			  }
			  else
				  return null;
			  default:
				  return null;
		}
	}
	
	
	//写文件
	private synchronized void write(byte [] bt ,java.lang.String filepath){
		// Opening with FileOutputStream replaces an existing file's contents, and the
		// try-with-resources closes the stream even when writing fails. The method is
		// synchronized, so this instance's reads and writes do not run at the same time.
		try (FileOutputStream fout = new FileOutputStream(filepath)){
			fout.write(bt);
			fout.flush();
			// Success is reported only through CurStatus, which the file variants test after
			// calling this.
			this.CurStatus = 0;
		}
		catch(Exception err){
			this.CurStatus  = WRITE_FILE_ERROR ;
		}
	}
	
	//读文件
	private synchronized byte[] read(java.lang.String filepath){
		// Reads the whole file in chunks of up to 1024 bytes into an in-memory buffer, so the
		// file's size is limited only by memory.
		byte[] buf =new byte [1024];
		int readSize  = 0;
		byte[] b_arr ;
		try (FileInputStream fin = new FileInputStream(filepath)){
		ByteArrayOutputStream b_out  = new ByteArrayOutputStream();
		while( (readSize = fin.read(buf,0,buf.length ))  != -1 ){
			b_out.write(buf,0,readSize);
			b_out.flush();
		}
		b_arr = b_out.toByteArray();
		b_out.close();
		// An empty file yields a zero-length array with status 0. Any exception yields a
		// zero-length array with READ_FILE_ERROR, so callers check CurStatus rather than the
		// array's length.
		this.CurStatus = 0;
		return b_arr;
		}
		catch(Exception err){
			this.CurStatus = READ_FILE_ERROR ;
			b_arr = new byte[0];
		}
		return b_arr;
	}



}
