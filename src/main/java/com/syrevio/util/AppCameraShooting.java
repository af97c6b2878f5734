/*
 * Java entry points to native MP4 writing: mp4init opens a file, video and audio frames are packed
 * in, and mp4close saves the file.
 */
package com.syrevio.util;

/**
 * 用于创建MP4文件,包装成JAVA的方法
 */
public class AppCameraShooting {
  //初始化H264文件
  public static native boolean mp4init(String fileName, int width, byte[] sps_pps);
  //上传一次H264文件数据帧
  public static native void mp4packVideo(byte[] data, int width, int keyframe);
  //上传一次aac音频数据
  public static native void mp4packAudio(byte[] data, int width);

  //保存并关闭MP4文件
  public static native void mp4close();

  static {
    System.loadLibrary("CameraShooting");
  }

}
