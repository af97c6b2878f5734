package com.jaltevel.hanklink.util;

/**
 * hanklink's name for the SDK's byte/number/hex conversions (PacketCodec, PacketRx, BroadcastSender
 * and some device screens import it from here); one body, in com.jaltevel.hkiot.util.
 */
public class ByteDataConvertUtil extends com.jaltevel.hkiot.util.ByteDataConvertUtil {
}
