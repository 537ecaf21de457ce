/*
 * Exercises one shared PSIApp with JUnit 3 tests, one per group of operations: Base64 and file
 * I/O, certificates, digital envelopes, signing and hashing, symmetric encryption, and timestamps.
 * Each test loads test.dat from the working directory through getByteArray, passes the bytes or
 * the file name to PSIApp, and mostly asserts only that outputs are non-empty or of matching
 * length. Most tests finish by requiring GetCurStatus() to be 0. main opens the suite in JUnit's
 * Swing runner.
 */
package test;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileWriter;

import junit.framework.Assert;
import junit.framework.TestCase;
import junit.swingui.TestRunner;

import psic.PSIApp;

public class PSIAppTest extends TestCase
{
    /**
     * Static so every test method, each run on its own TestCase instance, shares one PSIApp;
     * testAdvEnd releases it and opens a new one, so the order of the tests does not matter.
     */
    private static PSIApp psij = new PSIApp();
    private String passwd="123456";
    /*******************************************************************************
* 测试用例主程序
*******************************************************************************/
    public static void main(String argv[])
    {
        // Shows the results in JUnit's Swing GUI runner rather than printing them as text.
        TestRunner.run(PSIAppTest.class);
    }

    /*******************************************************************************
* 功能：将字串写入指定文件
* 参数：
*	【IN】对象						含义
*	str							要保存的字符串
*	filename					文件的完整路径名
* 返回：无
*******************************************************************************/
    private void write(String str,String filename)
    {
        try{
            // FileWriter replaces any existing content of filename, and an I/O error is dropped
            // without a message.
            FileWriter fout=new FileWriter(filename);
            fout.write(str);
            fout.flush();
            fout.close();
        }
        catch(Exception err){}
    } //write

    /*******************************************************************************
* 功能：输入指定文件名，返回该文件内容的字节数组
* 参数：
*	【IN】对象						含义
*	filename					文件的完整路径名
* 返回：
*	byte[]						文件的字节内容
*******************************************************************************/
    private byte[] getByteArray(String filename)
    {
        byte[] b_arr;
        // Reads in 1024-byte chunks; a 2500-byte file is read as 1024, 1024 and 452 bytes, then
        // read returns -1.
        byte[] buf=new byte[1024];
        int readSize=0;
        try{
            ByteArrayOutputStream b_out=new ByteArrayOutputStream();
            FileInputStream fin=new FileInputStream(filename);
            while((readSize=fin.read(buf,0,buf.length))!=-1)
            {
                // Only readSize bytes are copied, so a short last chunk adds no leftover bytes
                // from the previous read.
                b_out.write(buf,0,readSize);
                b_out.flush();
            }
            b_arr=b_out.toByteArray();
            b_out.close();
            fin.close();
            return b_arr;
        }catch(Exception e){
            System.out.println("Get Byte Array Error:"+e.toString());
            b_arr=new byte[0];
        }
        return b_arr;
    } //getByteArray

public void testCase1()
{
	byte inData[]=getByteArray("test.dat");
	// This is an encode-then-decode round trip, but only the lengths are compared, not the bytes.
	String outData=psij.AdvBase64Encode(inData);
	Assert.assertTrue(outData.length()>0);   
	byte outData1[]=psij.AdvBase64Decode(outData);
	Assert.assertTrue(outData1.length==inData.length);   
        
    String readData=psij.AdvReadFromFile("test.dat");
	Assert.assertTrue(readData.length()>0);   
	// Writes the text just read back into test.dat, so later tests read whatever this call stored.
	boolean retv=psij.AdvWriteToFile("test.dat",readData);
    Assert.assertTrue(retv);   
    
	// The status is read once, after every call in the test, and must be 0.
	int CurStatus =psij.GetCurStatus();
	Assert.assertTrue( CurStatus==0);    
        
}


public void testCase2()
{
	// Certificate index 1 is used here and for the envelopes in testCase3; index 2 is used to
	// verify signatures in testCase4.
	String outCert=psij.AdvGetCert(1);
	Assert.assertTrue(outCert.length()>0);   
       
	
	boolean result=psij.AdvCheckCert(outCert);
	Assert.assertTrue(result);   
	
	String certInfo=psij.AdvGetCertInfo(outCert);
	Assert.assertTrue(certInfo.length()>0);   
    
	int CurStatus =psij.GetCurStatus();
	Assert.assertTrue( CurStatus==0);    
        
}



public void testCase3()
{
	  String encCert=psij.AdvGetCert(1);
	  int symmAlgo=26115;
	  byte inData[]=getByteArray("test.dat");

	  	String outData=psij.AdvSealEnvelope(encCert,symmAlgo,inData);
		Assert.assertTrue(outData.length()>0);   

		// The multi-recipient call takes certificates joined by "|", with the count 2 as its
		// second argument; here the same certificate appears twice.
		String encCertEx=encCert+"|"+encCert;
		String outDataEx=psij.AdvSealEnvelopeEx(encCertEx,2,symmAlgo,inData);
		Assert.assertTrue(outDataEx.length()>0);   

	    // Opens only the single-recipient envelope, using passwd, and checks that the recovered
	    // length equals the input length.
	    byte outData1[]=psij.AdvOpenEnvelope(passwd,outData);
	  	Assert.assertEquals(inData.length,outData1.length);   
        
        String inFile="test.dat",encFile="enc.dat",decFile="dec.dat";
        boolean retv=psij.fAdvSealEnvelope(encCert,symmAlgo,inFile,encFile);
	  	Assert.assertTrue(retv);   
        // Writes to the same encFile, so fAdvOpenEnvelope below opens the two-recipient envelope
        // rather than the first one.
        retv=psij.fAdvSealEnvelopeEx(encCertEx,2,symmAlgo,inFile,encFile);
	  	Assert.assertTrue(retv);   
        retv=psij.fAdvOpenEnvelope(passwd,encFile,decFile);
	  	Assert.assertTrue(retv);   
        
	  	int CurStatus =psij.GetCurStatus();
	  	Assert.assertTrue( CurStatus==0);    
        
}



public void testCase4()
{
	// The last argument of the sign calls, 0 or 1, is passed unchanged to the matching verify call
	// along with the same algorithm.
	int algo=32772;
	int algo1=32771;
    String encCert=psij.AdvGetCert(2);
	String outData=null;
	byte inData[]=getByteArray("test.dat");

	outData=psij.AdvSignData(passwd,inData,algo,0);
	Assert.assertTrue(outData.length()>0);   
	
	boolean result=psij.AdvVerifySign(encCert,inData,outData,algo,0);
	Assert.assertTrue(result);   
	
	// outData now holds the second signature, made with algo1 and mode 1.
	outData=psij.AdvSignData(passwd,inData,algo1,1);
	Assert.assertTrue(outData.length()>0);   
	
	result=psij.AdvVerifySign(encCert,inData,outData,algo1,1);
	Assert.assertTrue(result);   
	
    String inFile="test.dat",outFile="sign.dat";
	boolean retv=psij.fAdvSignData(passwd,inFile,outFile,algo,0);
    Assert.assertTrue(retv);   
	retv=psij.fAdvVerifySign(encCert,inFile,outFile,algo,0);
    Assert.assertTrue(retv);   
	// Overwrites sign.dat, so the next verify checks the mode-1 signature.
	retv=psij.fAdvSignData(passwd,inFile,outFile,algo,1);
    Assert.assertTrue(retv);   
	retv=psij.fAdvVerifySign(encCert,inFile,outFile,algo,1);
    Assert.assertTrue(retv);   

	String hashData=psij.AdvHashData(algo,inData);
	Assert.assertTrue((hashData.length()>0));   

	hashData=psij.fAdvHashData(algo,inFile);
	Assert.assertTrue((hashData.length()>0));   
        
	int CurStatus =psij.GetCurStatus();
	Assert.assertTrue( CurStatus==0);    
       
	
}


public void testCase5()
{
	byte inData[]=getByteArray("test.dat");
	int symmAlgo=26115;

	// The same 24-length random key string and symmAlgo are used for both the in-memory and the
	// file encrypt/decrypt pairs.
	String symmKey=psij.AdvGenRandom(24);
	Assert.assertTrue(symmKey.length()>0);   

	String encData=psij.AdvSymmEncrypt(symmAlgo,symmKey,inData);
	Assert.assertTrue(encData.length()>0);   

	byte decData[]=psij.AdvSymmDecrypt(symmAlgo,symmKey,encData);
	// Only checks that the output is non-empty; it is not compared with inData.
	Assert.assertTrue(decData.length>0);   
        
    String inFile="test.dat",encFile="symmEnc.dat",decFile="symmDec.dat";
    boolean retv=psij.fAdvSymmEncrypt(symmAlgo,symmKey,inFile,encFile);
	Assert.assertTrue(retv);   
    retv=psij.fAdvSymmDecrypt(symmAlgo,symmKey,encFile,decFile);
	Assert.assertTrue(retv);   
        
	int CurStatus =psij.GetCurStatus();
	Assert.assertTrue( CurStatus==0);    
}


public void testCase6()
{
}


public void testCase7()
{
	byte[] inData=getByteArray("test.dat");
	String stampData=psij.AdvGetStamp(inData);
	// Stamp results are only printed, never asserted, so this test fails only on a non-zero
	// status.
	System.out.println("stampData="+stampData);
	String stampTime=psij.AdvVerifyStamp(inData,stampData);
	System.out.println("stampTime="+stampTime);

	String inFile="test.dat";
	stampData=psij.fAdvGetStamp(inFile);
	System.out.println("fstampData="+stampData);
	stampTime=psij.fAdvVerifyStamp(inFile,stampData);
	System.out.println("fstampTime="+stampTime);
        
	int CurStatus =psij.GetCurStatus();
	Assert.assertTrue(CurStatus==0);
}

public void testAdvEnd()
{
	// Releases the shared instance, then opens a new one for any test the runner puts after this.
	boolean result=psij.release();
	psij = new PSIApp();
	// The assert comes after the new instance is created, so a failed release still leaves a
	// usable psij.
	Assert.assertTrue(result==true);
        
}

}
