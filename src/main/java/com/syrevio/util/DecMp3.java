/*
 * Static native MP3 decoder bindings; InitDecoder is given the sample rate and bitrate, and a
 * failure to load the library is printed instead of thrown.
 */
package com.syrevio.util;

/*
 *@功能说明：必须先知道采样频率 和比特率。
 */
public class DecMp3
{
	public static native int  Decode(byte in[],int infosize, byte out[]);
	public static native int  InitDecoder(int samplerate,int bitrate);
	public static native int  UninitDecoder();
	
	static{
		 try {
			 System.loadLibrary("Mp3Android");
	        } catch (UnsatisfiedLinkError e) {
	        	System.out.println("loadLibrary(Mp3Android),"+e.getMessage());
	        }
	}
}
