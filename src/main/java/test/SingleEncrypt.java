package test;

import psic.PSIApp;

/**
 * A Runnable that encrypts a string with the given algorithm and key, decrypts the result, and
 * prints an error if either output is empty. The PSIApp comes from the caller and is not released
 * here.
 */
public class SingleEncrypt implements Runnable
{
    private String symmKey="";
    private int symmAlgo=0;
    private String inData="";
    private long startTime=0;
    private long useTime=0;
    private PSIApp app;

    /*构造函数*/
    public SingleEncrypt(int algo,String key,String instr,PSIApp app)
    {
        //初始化加解密算法
        symmKey=key;
        symmAlgo=algo;
        inData=instr;
        this.app=app;
    } //SingleEncrypt
    
    /*线程运行体*/
    public void run()
    {
        //调用接口对字符串进行加密和解密
        String encStr=app.AdvSymmEncrypt(symmAlgo,symmKey,inData.getBytes());
        // Only emptiness is checked; the decrypted bytes are not compared with inData.
        byte[] decStr=app.AdvSymmDecrypt(symmAlgo,symmKey,encStr);
        if((encStr.length()<=0)||(decStr.length<=0))
        {
            System.out.println("线程加解密出现错误。");
        }
    } //run
} //class SingleEncrypt
