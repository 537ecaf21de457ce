/*
 * Exercises a shared PSIApp instance through a series of round-trip checks. Most cases call one
 * service and treat an empty string, an empty array, false or a non-zero code as failure, printing
 * GetCurStatus and returning. Otherwise they print OK and move on to the inverse call, such as
 * open after seal, verify after sign or decrypt after encrypt. Input bytes come from getByteArray,
 * and a round trip passes when the MIME Base64 text of the input and output bytes is equal. Every
 * case uses the one static PSIApp and the one password field. main repeats only cases 3, 5 and 13,
 * while case 12 dumps an attribute certificate through PrintAttrCertInfo and ByteArrayToHex.
 */
package test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.util.Base64;

import psic.ATTR_CERTINFO;
import psic.PKI_DATA;
import psic.PSIApp;


public class TestPsiApp{
    
    /**
     * Single instance used by every test method, so GetCurStatus is read from the same object
     * whose call just failed.
     */
    private static PSIApp psij = new PSIApp();
    /**
     * Password handed to AdvOpenEnvelope in cases 3 and 4 and to AdvSignData and AdvSignDataEx in
     * cases 5 and 6.
     */
    private static String passwd = "123456";
    
    public static void main(String[] argv) {
        
        // Only these three cases run, each 1000 times in this order; a failing case just returns,
        // so the loop goes on and a failure shows only as a printed line.
        for(int i=0; i<1000; i++) {
            testCase3();
            testCase5();
            testCase13();
        }
    }
    
    /**
     * Turns bytes into MIME Base64 text so that byte arrays can be compared with String.equals;
     * null input gives null rather than an empty string.
     */
    public static String getBASE64(byte[] data) {
        if (data == null) return null;
        // Uses the same line width of 76 and the platform separator on both sides, so equal arrays
        // always give equal strings. Example: bytes 0x01 0x02 0x03 encode to "AQID".
        return Base64.getMimeEncoder(76, System.lineSeparator().getBytes()).encodeToString( data );
    }

    private static void write( String str, String filename )
    {
        try
        {
            FileWriter fout = new FileWriter( filename );
            fout.write( str );
            fout.flush();
            fout.close();
        }
        catch ( Exception err )
        {
        }
    }
    

    /**
     * Reads a whole file into memory and never returns null: a read error is printed and an empty
     * array comes back, which later steps treat like an empty file.
     */
    private static byte[] getByteArray(String filename){
        byte[] buf = new byte[1024];
        int readSize = 0;
        byte[] b_arr=null;
        try{
            ByteArrayOutputStream b_out = new ByteArrayOutputStream();
            FileInputStream fin = new FileInputStream(filename);
            
            // read gives the count actually filled, which may be less than 1024, and only that
            // many bytes are copied; -1 marks end of file.
            while( (readSize = fin.read(buf,0,buf.length)) != -1 ){
                b_out.write(buf,0,readSize);
                b_out.flush();
            }
            b_arr = b_out.toByteArray();
            b_out.close();
            fin.close();
            return ( b_arr );
            
        }catch(Exception e){
            System.out.println("Get Byte Array Error:" + e.toString());
            // An empty array rather than null lets callers such as case 12 test the length alone.
            b_arr = new byte[0];
        }
        return ( b_arr );
    }
    
    public static void testCase0(){
        // Reads test.dat through the library as text; an empty result counts as failure.
        String readData = psij.AdvReadFromFile("test.dat");
        if(readData.length() <= 0){
            System.out.println("AdvReadFromFile Error:" + psij.GetCurStatus());
            return;
        }else{
            System.out.println("AdvReadFromFile OK");
        }
        

        // Writes the same text back to test.dat, replacing its contents with what AdvReadFromFile
        // returned.
        boolean retv = psij.AdvWriteToFile( "test.dat", readData );
        if(!retv){
            System.out.println("AdvWriteToFile Error:" + psij.GetCurStatus());
            return;
        }else{
            System.out.println("AdvWriteToFile OK");
        }

    }
    
    public static void testCase1(){
        byte[] inData = getByteArray("test.dat");
        // Encodes with the library, then decodes the result with the library, and checks the bytes
        // against the original.
        String outData = psij.AdvBase64Encode(inData);
        if(outData.length() <= 0){
            System.out.println("AdvBase64Encode Error:" + psij.GetCurStatus());
            return;
        }else{
            System.out.println("AdvBase64Encode OK");
        }
        
        byte[] outData1 = psij.AdvBase64Decode(outData);
        if(outData1.length <= 0){
            System.out.println("AdvBase64Decode Error:" + psij.GetCurStatus());
            return;
        }else{
            System.out.println("AdvBase64Decode OK");
        }

        // Both sides go through getBASE64, so a mismatch in any byte or in length yields unequal
        // strings.
        if(getBASE64(inData).equals(getBASE64(outData1)) == false){
            System.out.println("Compare Data Error!");
            return;
        }else{
            System.out.println("Compare Data Ok!");
        }
        
    }

    public static void testCase2(){
        // Fetches the certificate at index 1, the same index that cases 3 and 4 seal envelopes to.
        String outCert = psij.AdvGetCert(1);
        if(outCert.length() <= 0){
            System.out.println("AdvGetCert Error:" + psij.GetCurStatus());
            return;
        }else{
            System.out.println("AdvGetCert OK");
        }
        
        boolean result = psij.AdvCheckCert(outCert);
        if(result != true){
            System.out.println("AdvCheckCert Error:" + psij.GetCurStatus());
            return;
        }else{
            System.out.println("AdvCheckCert OK");
        }
        
        // AdvGetCertInfo is called only after AdvCheckCert accepted the certificate; its text is
        // printed as is.
        String certInfo = psij.AdvGetCertInfo(outCert);
        if(certInfo.length() <= 0){
            System.out.println("AdvGetCertInfo Error:" + psij.GetCurStatus());
            return;
        }else{
            System.out.println("AdvGetCertInfo OK");
        }
        
        System.out.println("CertInfo:" + certInfo);
        
    }

    public static void testCase3(){
        String encCert = psij.AdvGetCert(1);
        // Same symmetric algorithm code as in cases 4 and 7; it is passed through unchanged.
        int symmAlgo = 0x6603;
        byte[] inData = getByteArray("test.dat");
        
        // Seals the file bytes for the index 1 certificate; the envelope comes back as a string,
        // and an empty one counts as failure.
        String outData = psij.AdvSealEnvelope(encCert, symmAlgo, inData);
        if(outData.length() <= 0){
            System.out.println("AdvSealEnvelope Error:" + psij.GetCurStatus());
            return;
        }else{
            System.out.println("AdvSealEnvelope OK");
        }
        
        // Opens the envelope with the shared password, so this step depends on that password
        // matching whatever the library needs to open envelopes sealed to index 1.
        byte[] outData1 = psij.AdvOpenEnvelope(passwd, outData);
        if(outData1.length <= 0){
            System.out.println("AdvOpenEnvelope Error:" + psij.GetCurStatus());
            return;
        }else{
            System.out.println("AdvOpenEnvelope OK");
        }

        if(getBASE64(inData).equals(getBASE64(outData1)) == false){
            System.out.println("Compare Data Error!");
            return;
        }else{
            System.out.println("Compare Data Ok!");
        }

    }

    public static void testCase4(){
        String encCert = psij.AdvGetCert(1);
        int symmAlgo = 0x6603;
        byte[] inData = getByteArray("test.dat");

        // Two copies of the certificate are joined with "|"; the count 2 passed next equals the
        // number of "|"-separated entries.
        String encCertEx = encCert + "|" + encCert;
        String outDataEx = psij.AdvSealEnvelopeEx(encCertEx,2,symmAlgo, inData);
        if(outDataEx.length() <= 0){
            System.out.println("AdvSealEnvelopeEx Error:" + psij.GetCurStatus());
            return;
        }else{
            System.out.println("AdvSealEnvelopeEx OK");
        }
        
        // Opening goes through the same single-recipient call as case 3, with the same password.
        byte[] outData1 = psij.AdvOpenEnvelope(passwd, outDataEx);
        if(outData1.length <= 0){
            System.out.println("AdvOpenEnvelope Error:" + psij.GetCurStatus());
            return;
        }else{
            System.out.println("AdvOpenEnvelope OK");
        }

        if(getBASE64(inData).equals(getBASE64(outData1)) == false){
            System.out.println("Compare Data Error!");
            return;
        }else{
            System.out.println("Compare Data Ok!");
        }
        
    }

    public static void testCase5(){
        int algo = 0x00008004;

        // Verification uses the certificate at index 2, while signing below is given only the
        // password, not a certificate.
        String encCert = psij.AdvGetCert(2);
        byte[] inData = getByteArray("test.dat");
        
        // The last argument is 0 here and also in the matching verify call, keeping both sides on
        // the same settings.
        String outData = psij.AdvSignData(passwd, inData ,algo, 0);
        if(outData.length() <= 0){
            System.out.println("Pure AdvSignData Error:" + psij.GetCurStatus());
            return;
        }else{
            System.out.println("Pure AdvSignData OK");
        }

        boolean result = psij.AdvVerifySign(encCert, inData, outData, algo,0);
        if(result != true){
            System.out.println("Pure AdvVerifySign Error:" + psij.GetCurStatus());
            return;

        }else{
            System.out.println("Pure AdvVerifySign OK");
        }        
            
    }

    public static void testCase6(){
        int algofrompa = 0x0000038F;
        // The certificate comes from the file dual_enc.cer instead of AdvGetCert, and the same
        // text is given to both signing and verifying.
        String encCert = psij.AdvReadFromFile("dual_enc.cer");
        
        byte[] inData = getByteArray("test.dat");
        
        // Unlike case 5, the certificate is passed into the signing call as well, together with
        // the algorithm code held in algofrompa.
        String outData = psij.AdvSignDataEx(encCert, passwd, inData ,algofrompa, 0);
        if(outData.length() <= 0){
            System.out.println("Pure AdvSignDataEx Error:" + psij.GetCurStatus());
            return;
        }else{
            System.out.println("Pure AdvSignDataEx OK");
        }

        boolean result = psij.AdvVerifySign(encCert, inData, outData, algofrompa,0);
        if(result != true){
            System.out.println("Pure AdvVerifySign Error:" + psij.GetCurStatus());
            return;

        }else{
            System.out.println("Pure AdvVerifySign OK");
        }        
            
    }

    public static void testCase7(){
        byte[] inData = getByteArray("test.dat");
        int symmAlgo = 0x6603;
        // The random string from AdvGenRandom(24) is used directly as the key text for both the
        // encrypt and the decrypt call.
        String symmKey = psij.AdvGenRandom(24);
        if(symmKey.length() <= 0){
            System.out.println("AdvGenRandom Error:" + psij.GetCurStatus());
            return;
        }else{
            System.out.println("AdvGenRandom OK");
        }

        String encData = psij.AdvSymmEncrypt(symmAlgo, symmKey, inData);
        if(encData.length() <= 0){
            System.out.println("AdvSymmEncrypt Error:" + psij.GetCurStatus());
            return;
        }else{
            System.out.println("AdvSymmEncrypt OK");
        }

        // Decrypting with the same algorithm and key string must give back the original bytes,
        // which the Base64 comparison below checks.
        byte[] decData = psij.AdvSymmDecrypt(symmAlgo, symmKey, encData);
        if(decData.length <= 0){
            System.out.println("AdvSymmDecrypt Error:" + psij.GetCurStatus());
            return;
        }else{
            System.out.println("AdvSymmDecrypt OK");
        }

        if(getBASE64(inData).equals(getBASE64(decData)) == false){
            System.out.println("Compare Data Error!");
            return;
        }else{
            System.out.println("Compare Data Ok!");
        }
        
    }

    public static void testCase8(){
    }

    public static void testCase9(){
        byte[] inData = getByteArray("test.dat");
        // Requests a stamp over the file bytes and prints it before checking it.
        String stampData = psij.AdvGetStamp(inData);
        if(stampData.length() <= 0){
            System.out.println("AdvGetStamp Error:" + psij.GetCurStatus());
            return;
        }else{
            System.out.println("AdvGetStamp OK");
        }
        System.out.println("stampData="+stampData);
        
        // AdvVerifyStamp is given both the original bytes and the stamp, and returns the stamp
        // time as text; an empty string counts as failure.
        String stampTime = psij.AdvVerifyStamp(inData, stampData);
        if(stampTime.length() <= 0){
            System.out.println("AdvVerifyStamp Error:" + psij.GetCurStatus());
            return;
        }else{
            System.out.println("AdvVerifyStamp OK");
        }
        System.out.println("stampTime="+stampTime);
        
    }


    public static void testCase10(){
        int algo = 0x00000000;
        String outCert = psij.AdvReadFromFile("dual_enc.cer");
        

        if(outCert.length() <= 0){
            System.out.println("AdvGetCert Error:" + psij.GetCurStatus());
            return;
        }else{
            System.out.println("AdvGetCert OK");
        }


        // The initial 0 is overwritten here; the same certificate text fills both certificate
        // arguments.
        algo = psij.AdvGetAlgoFromPA(outCert, outCert, 0x6, -1);
        // Zero or a negative value means no algorithm was found; anything else is printed in
        // decimal.
        if(algo <= 0){
            System.out.println("No Algo Be Find!");
        }else{
            System.out.println(algo);
        }

    }

    public static void testCase11(){
		// An empty array means nothing was returned and is reported as an error.
		PKI_DATA[] cert = psij.AdvGetAttrCertListFromLDAP(2, "20031113064115-20031230064115");

		if(cert.length > 0){
			System.out.println("AdvGetAttrCertListFromLDAP Ok" + cert);
		}else{
			System.out.println("AdvGetAttrCertListFromLDAP Error:" + psij.GetCurStatus());
		}
	}

    public static void testCase13(){

    	int SHA1 = 0x00008004;
       	byte[] hashdata = getByteArray("test.dat");
		String hashvalue;
    	// The digest comes back as a string; an empty one counts as failure. This case has no
    	// inverse step.
    	hashvalue = psij.AdvHashData(SHA1,hashdata);
    	if( hashvalue.length() > 0)	{
    		System.out.println("HASH OK ! value:"+hashvalue);
    	}
    	else
    	{
    		System.out.println("Hash error:" + psij.GetCurStatus());
    	}
    }

    public static void testEnd(){
        // Called only from testEnd; none of the other cases call release.
        boolean result = psij.release();
        if(result != true){
            System.out.println("release Error:" + psij.GetCurStatus());
            return;
        }else{
            System.out.println("release Ok");
        }
    }
    
    public static void testCase12()
    {
    	int ret=0;
    	ATTR_CERTINFO outAttrCertInfo = new ATTR_CERTINFO();
    	// The certificate file is read from the working directory under the name ACCert.cer.
    	byte[] accertData = getByteArray("ACCert.cer");

    	// getByteArray returns an empty array when the file cannot be read
    	if(accertData == null || accertData.length == 0)
    	{
    		// Prints a hint about where the certificate file should be placed and stops the case.
    		System.out.println("	****请将AA证书放于 default_path+accert_label.cer .***********");
    		return ;
    	}

    	// Wraps the raw file bytes for the library call.
    	PKI_DATA acCert = new PKI_DATA(accertData);

    	// Fills outAttrCertInfo in place; 0 means success, and any other code is printed in
    	// brackets before returning.
    	ret = psij.AdvGetAttrCertInfo(acCert,outAttrCertInfo);

    	if(ret!=0) {
    		System.out.println("	(pmiGetAttrCertInfo).....................["+ret+"]");
    		return ;
    	}
    	PrintAttrCertInfo(outAttrCertInfo);

    }
	/**
	 * Prints every field of a parsed attribute certificate: version, holder and issuer name parts,
	 * serial numbers, signature algorithm, validity, then each attribute and extension with its
	 * size and hex bytes.
	 */
	public static void PrintAttrCertInfo(ATTR_CERTINFO i_attrCertInfo)
    {
    	int i     = 0;
        int version =0;
        String  holder_dn_c ="";
        String  holder_dn_s="";
        String  holder_dn_l="";
        String  holder_dn_o="";
        String  holder_dn_ou="";
        String  []holder_dn_cn=new String[3];

        String  issuer_dn_c ="";
        String  issuer_dn_s="";
        String  issuer_dn_l="";
        String  issuer_dn_o="";
        String  issuer_dn_ou="";
        String  []issuer_dn_cn=new String[3];

        String  beginTime="";
        String  endTime="";
    	byte[] SignatureAlgo=null;

    	version =i_attrCertInfo.getVersion();

    	holder_dn_c =i_attrCertInfo.holder.getDn_c();
    	holder_dn_s=i_attrCertInfo.holder.getDn_s();
    	holder_dn_l=i_attrCertInfo.holder.getDn_l();
    	holder_dn_o=i_attrCertInfo.holder.getDn_o();
    	holder_dn_ou=i_attrCertInfo.holder.getDn_ou();

    	// Exactly three common-name slots are read for the holder, by index 0 to 2.
    	for(i=0;i<3;i++)
    	holder_dn_cn[i]=i_attrCertInfo.holder.getDn_cn(i);

    	issuer_dn_c =i_attrCertInfo.issuer.getDn_c();
    	issuer_dn_s=i_attrCertInfo.issuer.getDn_s();
    	issuer_dn_l=i_attrCertInfo.issuer.getDn_l();
    	issuer_dn_o=i_attrCertInfo.issuer.getDn_o();
    	issuer_dn_ou=i_attrCertInfo.issuer.getDn_ou();

    	for(i=0;i<3;i++)
    	issuer_dn_cn[i]=i_attrCertInfo.issuer.getDn_cn(i);

    	// Begin and end times are taken as strings already formatted by ATTR_CERTINFO.
    	beginTime= i_attrCertInfo.validTime.getBeginTimeString() ;
    	endTime=i_attrCertInfo.validTime.getEndTimeString();

    	SignatureAlgo=i_attrCertInfo.getSignatureAlgo();

		System.out.println("	**************************Begin print ATTR_CERTINFO for JAVA*************");
    	System.out.println("	Version is ---------["+version+"]");
    	System.out.println("	Holder information is..................................");
    	System.out.println("	   dn_c is ------------["+holder_dn_c+"] ");
    	System.out.println("	   dn_s is ------------["+holder_dn_s+"] ");
    	System.out.println("	   dn_l is ------------["+holder_dn_l+"] ");
    	System.out.println("	   dn_o is ------------["+holder_dn_o+"] ");
    	System.out.println("	   dn_ou is -----------["+holder_dn_ou+"] ");

    	for(i=0;i<3;i++)
    	{
    			// Empty or missing common-name slots are skipped, so only the filled indexes are
    			// printed, with their original index.
    			if(holder_dn_cn[i]==null || holder_dn_cn[i].equals("")) continue;
    			System.out.println("	dn_cn["+i+"] is --------------------["+holder_dn_cn[i]+"] ");

    	}
    	System.out.println("	Issuer information is...................................");

    	System.out.println("	   dn_c is ------------["+issuer_dn_c+"] ");
    	System.out.println("	   dn_s is ------------["+issuer_dn_s+"] ");
    	System.out.println("	   dn_l is ------------["+issuer_dn_l+"] ");
    	System.out.println("	   dn_o is ------------["+issuer_dn_o+"] ");
    	System.out.println("	   dn_ou is -----------["+issuer_dn_ou+"] ");
    	for(i=0;i<3;i++){
    		if(issuer_dn_cn[i]==null || issuer_dn_cn[i].equals("")) continue;
    		System.out.println("	   dn_cn["+i+"] is---["+issuer_dn_cn[i]+"] ");
    	}

    	System.out.println("	holderSerialNumber is ----["+i_attrCertInfo.getHoldSerialNumberStr()+"]");
    	System.out.println("	issuerSerialNumber is ----["+i_attrCertInfo.getIssuerSerialNumberStr()+"]");
    	// The algorithm bytes are printed as text using the platform default charset rather than
    	// as hex.
    	System.out.println("	SignatureAlgo is ---------["+new String(SignatureAlgo)+"]");
		System.out.println("	serialNumber is ----------["+i_attrCertInfo.getSerialNumberStr()+"]");

    	System.out.println("	Validity information is.............................................");
    	System.out.println("	   BeforeTime is ------------["+beginTime+"]");
    	System.out.println("	   AfterTime is -------------["+endTime+"]");
    	System.out.println("	Attributes information is................................................");
    	// The loop runs over the attributes array, one block of lines per entry; a zero-length
    	// array prints only the heading.
    	for(i=0;i<i_attrCertInfo.attributes.length;i++)
    	{
    		System.out.println("	   attrDataType["+i+"] is----["+i_attrCertInfo.attributes[i].getAttrDataType()+"]");
    		System.out.println("	   attrOID.size["+i+"] is----["+i_attrCertInfo.attributes[i].attrOID.getSize()+"]");
    		System.out.println("	   attrOID.value["+i+"] is---["+ByteArrayToHex(i_attrCertInfo.attributes[i].attrOID.getValue())+"]");
    		System.out.println("	   attrValue.size["+i+"] is--["+i_attrCertInfo.attributes[i].attrValue.getSize()+"]");
    		System.out.println("	   attrValue.value["+i+"] is-["+ByteArrayToHex(i_attrCertInfo.attributes[i].attrValue.getValue())+"]");
    	}
    	System.out.println("	Extensions information is................................................");
    	for(i=0;i<i_attrCertInfo.extensions.length;i++)
    	{
    		System.out.println("	   critical["+i+"] is---------["+i_attrCertInfo.extensions[i].getCritical()+"]");
    		System.out.println("	   ExtOid.size["+i+"] is------["+i_attrCertInfo.extensions[i].ExtOid.getSize()+"]");
    		System.out.println("	   ExtOid.value["+i+"] i------["+ByteArrayToHex(i_attrCertInfo.extensions[i].ExtOid.getValue())+"]");
    		System.out.println("	   extvalue.size["+i+"] is----["+i_attrCertInfo.extensions[i].extvalue.getSize()+"]");
    		System.out.println("	   extvalue.value["+i+"] is---["+ByteArrayToHex(i_attrCertInfo.extensions[i].extvalue.getValue())+"]");
    	}

    	 System.out.println("**************************End print ATTR_CERTINFO for JAVA*************");

    }

	/**
	 * Renders bytes as two-digit lowercase hex, each followed by a space. Example: {0x0A,
	 * (byte)0xFF} gives "0a ff ". A null array gives null and an empty array gives "".
	 */
	public static String ByteArrayToHex(byte []byteArray){
		String byteArrayStr="";
		ByteArrayInputStream byteIn=null;
		int read=0;
		if(byteArray!=null){
			byteIn=new ByteArrayInputStream(byteArray);
			// ByteArrayInputStream.read returns each byte as 0 to 255, so negative Java bytes such
			// as -1 come out as ff rather than sign-extended.
			while((read=byteIn.read())!=-1){
				// Values below 0x10 get a leading zero, because toHexString(10) is just "a" and
				// would otherwise be a single character.
				if(read<0x10) byteArrayStr+="0";
					byteArrayStr+=Integer.toHexString(read)+" ";
			}
			return byteArrayStr;
        }
		return null;
	}

}
