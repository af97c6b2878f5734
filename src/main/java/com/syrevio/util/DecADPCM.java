/*
 * Static native ADPCM decoder bindings; a failure to load the library is printed to standard
 * output, not thrown.
 */
package com.syrevio.util;

public class DecADPCM
{
	public static native int  Decode(byte in[],int infosize, byte out[]);
	public static native int  ResetDecoder();
	
	static{
		 try {
			 System.loadLibrary("ADPCMAndroid");
	        } catch (UnsatisfiedLinkError e) {
	        	System.out.println("loadLibrary(ADPCMAndroid),"+e.getMessage());
	        }
	}
}
