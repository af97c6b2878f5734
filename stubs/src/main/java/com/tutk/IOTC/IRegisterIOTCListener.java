/*
 * Stand-in for the TUTK IOTC camera module's listener (com.tutk.IOTC), written from the app's
 * callers; no registry serves that module.
 */
package com.tutk.IOTC;

/**
 * Told about a {@link Camera}'s session, channels, frames and device replies.
 */
public interface IRegisterIOTCListener {

    void receiveFrameInfo(Camera camera, int avChannel, long bitRate, int frameRate, int onlineNm,
                          int frameCount, int incompleteFrameCount);

    /**
     * resultCode 9 means the channel is started.
     */
    void receiveChannelInfo(Camera camera, int avChannel, int resultCode);

    void receiveIOCtrlData(Camera camera, int avChannel, int avIOCtrlMsgType, byte[] data);

    /**
     * resultCode 1 connecting, 2 connected, 4 failed, 6 timed out, 7 and 8 safe mode.
     */
    void receiveSessionInfo(Camera camera, int resultCode);

    void receiveSDcardResult(Camera camera, byte[] data);

    /**
     * Result of sending a file to the device; not every listener needs it.
     */
    default void receiveRDTSendFileResult(Camera camera, int avIndex, int fileSize, String filePath, int result) {
    }
}
