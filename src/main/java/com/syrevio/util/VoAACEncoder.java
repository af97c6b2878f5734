/*
 * Native AAC encoder instance methods; the library loads when the class initialises.
 */
package com.syrevio.util;

public class VoAACEncoder {

	public native int Init(int samplerate, int bitsPerSample, short numChannels, short encodingType);
	public native int Uninit();

	public native byte[] Enc(byte[] data);
	
	static {
        System.loadLibrary("VoAACEncoder");
    }

}
