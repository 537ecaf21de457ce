/*
 * A Runnable worker with its own PSIApp. It Base64-encodes the given bytes, makes a random key,
 * encrypts and decrypts with it, and prints a message on empty results or an exception. It always
 * releases its PSIApp and decrements Count.count when it finishes.
 */
package test;

import psic.PSIApp;

public class SingleEncMulti implements Runnable
{
    private  int symmAlgo=0;
    private byte[] b_data;
    private long startTime=0;
    private long useTime=0;
    private PSIApp app;
    private Count count;

    /**构造函数*/
    public SingleEncMulti(int algo,byte[] b_data,Count count)
    {
        //初始化加解密算法
        symmAlgo=algo;
        this.b_data=b_data;
        app = new PSIApp();
        this.count=count;
    } //SingleEncMulti

    /**线程运行体*/
    public void run()
    {
        try
        {
            //初始化加解密密钥（实际使用中一般从外部获取）
            String symmKey=app.AdvGenRandom(24);
            String inData=app.AdvBase64Encode(b_data);
            //调用接口对字符串进行加密和解密
            String encStr=app.AdvSymmEncrypt(symmAlgo,symmKey,inData.getBytes());
            byte[] decStr=app.AdvSymmDecrypt(symmAlgo,symmKey,encStr);
            if((encStr.length()<=0)||(decStr.length<=0))
            {
                System.out.println(count+"线程加解密出现错误。");
            }
            // stop() throws ThreadDeath, an Error that the Exception catch does not handle, so
            // only the finally block runs.
            Thread.currentThread().stop();
        }catch(Exception err){
            System.out.println(count+"线程加解密出现错误: "+err);
        }finally{
            app.release();
            // Count.count drops once per thread, whether it ended well or not.
            plus();
        }
    } //run

    /**
     * Static synchronized, so decrements from all SingleEncMulti threads use one lock and none is
     * lost among them.
     */
    private static synchronized void plus()
    {
        Count.count--;
    }

} //class SingleEncMulti
