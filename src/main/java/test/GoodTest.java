/*
 * Command-line benchmark that times symmetric encryption plus decryption through PSIApp. main
 * reads three integers (test type, num, times) and runs testCase2 (num call pairs in one thread),
 * testCase3 (num threads sharing one PSIApp) or testCase4 (num threads, each given the raw data
 * and the shared counter). Each case waits for Enter, runs times rounds, and prints each round's
 * rate, the peak rate, and the mean of every round after the first.
 */
package test;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileWriter;

import psic.PSIApp;

public class GoodTest
{
	
	/**
	 * Overwrites the named file with the content. Any exception is swallowed, so a failed write
	 * gives no sign.
	 */
	private synchronized void write(String content,String filename)
	{
		try
		{
			FileWriter fout = new FileWriter(filename);
			fout.write(content);
			fout.flush();
			fout.close();
		}catch(Exception err)
		{
		}
	}
	
	/**
	 * Reads the whole file into memory in 1024-byte chunks. On any error it prints the message and
	 * returns an empty array, so a caller cannot tell a failed read from an empty file.
	 */
	private byte[] getByteArray(String filename)
	{
		
		byte[] b_arr;
		byte[] buf = new byte[1024];
		int readSize = 0;
		
		try
		{
		
			ByteArrayOutputStream b_out = new ByteArrayOutputStream();
			FileInputStream fin = new FileInputStream(filename);
		
			while ((readSize = fin.read(buf, 0, buf.length)) != -1)
			{
				b_out.write(buf, 0, readSize);
				b_out.flush();
			}
			b_arr = b_out.toByteArray();
			b_out.close();
			fin.close();
			
		}
		catch (Exception e)
		{
			System.out.println( "Get Byte Array Error:" + e.toString());
			b_arr = new byte[0];
		}
		return b_arr;
	}
	
	private void testCase1()
	{
		
	}
	
	private void testCase2(int num,int times)
	{
		
		// The test data holds 0..199 cast to byte, so values past 127 wrap to negative.
		int bSize = 200;
		byte[] b_data = new byte[bSize];
		for(int i=0;i < bSize; i++)
		{
			b_data[i] = (byte)i;	
		}
		System.out.println("\n测试数据信息长度："+bSize);
		System.out.println("\n加解密次数："+num);
		System.out.println("\n持续测试次数: "+times);
		System.out.println("\n请按回车键进行对称加解密性能测试(单个线程)......");
		try
		{
			System.in.read();
		
			PSIApp app = new PSIApp();
			// The key and the Base64 text are made once, before timing starts, so only the encrypt
			// and decrypt calls fall inside a round.
			String symmKey = app.AdvGenRandom(24);
			String inData = app.AdvBase64Encode(b_data);
		
			int symmAlgo = 0x6603;
			long startTime=0,useTime=0;
			double[] numPerSecond = new double[times];
			double maxPerSecond = 0;
			for (int i = 0; i < times; i++)
			{
				System.out.println("\n开始进行第 " + (i+1) + " 次测试......");
				startTime = System.currentTimeMillis();
				for(int j = 0; j < num; j++)
				{
					// What gets encrypted is the Base64 text as bytes, not b_data itself.
					String encStr = app.AdvSymmEncrypt(symmAlgo, symmKey, inData.getBytes());
					byte[] decStr = app.AdvSymmDecrypt(symmAlgo, symmKey, encStr);
					// Only an empty result counts as an error; the decrypted bytes are never
					// compared with the input.
					if (encStr.length() <= 0 || decStr.length <= 0) 
					{
						System.out.println("No "+ (i+1) +" -- " + "第 " + (j+1) + " 次测试错误!");
					}
				}
				// A round covers num encrypt/decrypt pairs. For example, num 1000 over 250 ms
				// gives 1000*1000.0/250 = 4000 pairs per second.
				useTime = System.currentTimeMillis() - startTime;
				// A round of 0 ms gives Infinity.
				numPerSecond[i] = num * 1000.0/(useTime);
				if(numPerSecond[i] > maxPerSecond) 
				{
					maxPerSecond = numPerSecond[i];
				}
				System.out.println("\n第 " + (i+1) + " 次总共用时"+ useTime + "毫秒。加解密速度(每秒)----"+numPerSecond[i]);
			}
			// the first round is left out of the average
			double allTime = 0;
			for(int k=1; k < times; k++)
			{
				allTime += numPerSecond[k];
			}
			// Divides by times - 1, so rounds of 3000, 4000 and 5000 average 4500. With times 1
			// both sum and divisor are 0 and the result is NaN.
			double normalSecond = allTime / (times - 1);
			System.out.println("\n平均加解密速度(每秒)-------"+normalSecond);
			System.out.println("\n最高加解密峰值速度(每秒)-------"+maxPerSecond);
			
			app.release();
		}catch(Exception err){
			System.out.println("\n测试出错: " + err);
		}
	}

	private void testCase3(int num,int times)
	{
		
		int bSize = 200;
		byte[] b_data = new byte[bSize];
		for(int i=0;i < bSize; i++)
		{
			b_data[i] = (byte)i;	
		}
		System.out.println("\n测试数据信息长度："+bSize);
		System.out.println("\n加解密线程数："+num);
		System.out.println("\n持续测试次数"+times);
		System.out.println("\n请按回车键进行对称加解密性能测试(多个线程)......");
		try
		{
			System.in.read();
		
			// Every thread in testCase3 shares this one PSIApp, key and Base64 input.
			PSIApp app = new PSIApp();
			String symmKey = app.AdvGenRandom(24);
			String inData = app.AdvBase64Encode(b_data);
			
			int symmAlgo = 0x6603;
			long startTime=0,useTime=0;
			double[] numPerSecond = new double[times];
			double maxPerSecond = 0;
			for (int i = 0; i < times; i++)
			{
				System.out.println("\n开始进行第 " + (i+1) + " 次测试......");
				
				startTime = System.currentTimeMillis();
				// The threads are kept so the round can join them. The round time runs from before
				// the first start to after the last finish, and includes thread creation.
				Thread[] threads = new Thread[num];
				for(int j = 0; j < num; j++)
				{
					SingleEncrypt singleEnc = new SingleEncrypt(symmAlgo,symmKey,inData,app);
					Thread thread_single = new Thread(singleEnc);
					threads[j] = thread_single;
					thread_single.start();
				}
				// wait until the worker threads have finished
				for (Thread thread : threads)
					thread.join();
				
				useTime = System.currentTimeMillis() - startTime;
				// Counts each thread as one operation: 50 threads finishing in 100 ms give
				// 50*1000.0/100 = 500.
				numPerSecond[i] = num * 1000.0/(useTime);
				if(numPerSecond[i] > maxPerSecond) 
				{
					maxPerSecond = numPerSecond[i];
				}
				
				System.out.println("\n第 " + (i+1) + " 次总共用时"+ useTime + "毫秒。加解密速度(每秒)----"+numPerSecond[i]);
			}
			double allTime = 0;
			for(int k=1; k < times; k++)
			{
				allTime += numPerSecond[k];
			}
			double normalSecond = allTime / (times - 1);
			System.out.println("\n平均加解密速度(每秒)-------"+normalSecond);
			System.out.println("\n最高加解密峰值速度(每秒)-------"+maxPerSecond);
			
			app.release();
		}catch(Exception err){
			System.out.println("\n测试出错: " + err);
		}
	}
	
	private void testCase4(int num,int times)
	{
		
		int bSize = 200;
		byte[] b_data = new byte[bSize];
		for(int i=0;i < bSize; i++)
		{
			b_data[i] = (byte)i;	
		}
		System.out.println("\n测试数据信息长度："+bSize);
		System.out.println("\n加解密线程数："+num);
		System.out.println("\n持续测试次数"+times);
		System.out.println("\n请按回车键进行对称加解密性能测试(多个线程多连接)......");
		try
		{
			System.in.read();
			
			int symmAlgo = 0x6603;
			long startTime=0,useTime=0;
			double[] numPerSecond = new double[times];
			double maxPerSecond = 0;
			for (int i = 0; i < times; i++)
			{
				System.out.println("\n开始进行第 " + (i+1) + " 次测试......");
				// count is static, so this sets the one counter shared by every Count instance
				// that the workers count down. A new Count each round does not give a separate
				// counter.
				Count count = new Count();
				count.count = num;
				
				startTime = System.currentTimeMillis();
				for(int j = 0; j < num; j++)
				{
					// Each worker gets the raw bytes and the counter instead of a shared PSIApp,
					// key or encoded input.
					SingleEncMulti singleEnc = new SingleEncMulti(symmAlgo,b_data,count);
					Thread thread_single = new Thread(singleEnc);
					thread_single.start();
				}
				
				// busy-wait until every worker has counted down
				while(count.count > 0);
				
				// The rate is worked out as in testCase3: num workers over the elapsed
				// milliseconds, scaled to seconds.
				useTime = System.currentTimeMillis() - startTime;
				numPerSecond[i] = num * 1000.0/(useTime);
				if(numPerSecond[i] > maxPerSecond) 
				{
					maxPerSecond = numPerSecond[i];
				}
				
				System.out.println("\n第 " + (i+1) + " 次总共用时"+ useTime + "毫秒。加解密速度(每秒)----"+numPerSecond[i]);
			}
			double allTime = 0;
			for(int k=1; k < times; k++)
			{
				allTime += numPerSecond[k];
			}
			double normalSecond = allTime / (times - 1);
			System.out.println("\n平均加解密速度(每秒)-------"+normalSecond);
			System.out.println("\n最高加解密峰值速度(每秒)-------"+maxPerSecond);
			
			// Ends the JVM after the report. Unlike the other cases, there is no release call
			// here.
			System.exit(0);
		}catch(Exception err){
			System.out.println("\n测试出错: " + err);
		}
	}
	
	
	public static void main(String[] argv)
	{
		
		System.out.println("针对具体应用进行PKIServer的性能测试......");
		System.out.println("\n测试项目如下:\n");
		System.out.println("\n              1、客户端登录校验性能测试（双向校验和单向校验）");
		System.out.println("\n              2、每秒钟的对称加解密的性能测试（单个线程）");
		System.out.println("\n              3、每秒钟的对称加解密的性能测试（多个线程单连接）");
		System.out.println("\n              4、每秒钟的对称加解密的性能测试（多个线程多连接）");
		try
		{
			// Three integer arguments are required: test type, num and times. A missing or
			// non-numeric argument throws, and the usage is printed after the menu.
			int tType = Integer.valueOf(argv[0].trim()).intValue();
		
			int num = Integer.valueOf(argv[1].trim()).intValue();
			int times = Integer.valueOf(argv[2].trim()).intValue();
		
			// Type 1 and any unknown value run nothing and return quietly. Each other case builds
			// a fresh GoodTest, so no state carries between runs.
			switch(tType)
			{
				case 1:
					break;
				case 2:
					new GoodTest().testCase2(num,times);
					break;
				case 3:
					new GoodTest().testCase3(num,times);
					break;
				case 4:
					new GoodTest().testCase4(num,times);
					break;
				default:
					break;
			}
			
		}catch(Exception err){
			System.out.println("\n用法: java test.GoodTest <测试项目> <次数或线程数> <持续测试次数>  (" + err + ")");
		}
	}
}
