/*
 * Converts between command content and framed, encrypted packets; encoding is delegated to
 * PacketWriter. A frame is one head byte, an unsigned 16-bit big-endian length, then that many
 * bytes of ciphertext. decode decrypts the ciphertext with PacketCipher and splits the plaintext
 * into a version byte, a command byte and the content, all returned in a PacketRx.
 */
package com.jaltevel.hanklink.net.packet;

import com.jaltevel.hanklink.net.packet.data.MessageBody;
import com.jaltevel.hanklink.util.ByteDataConvertUtil;
import com.jaltevel.hanklink.util.Logger;
import com.jaltevel.hanklink.util.PacketCipher;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

/**
 *
 * 功能描述：数据包编码，解码处理
 */
public final class PacketCodec {

    /**
     * 编码 主要加解密
     *
     * @return byte[] 命令包
     */
    public static byte[] encode(byte cmdType,byte[] content,String key) {

        PacketWriter writer = new PacketWriter(cmdType,content);
        return writer.encode(key);
    }

    /**
     * 解码
     *
     * @param data 原始数据
     * @return package
     * @throws IOException IO异常
     */
    public static PacketRx decode(byte[] data,String key) throws IOException {

        PacketRx packet = new PacketRx();
        DataInputStream dis = new DataInputStream(
                new ByteArrayInputStream(data));

        // The head is read as unsigned 0..255 and the length as 0..65535, so a frame starting 0xEE
        // 0x00 0x10 gives head 238 and length 16. Input shorter than three bytes throws
        // EOFException to the caller.
        int head = dis.readByte()&0xFF;
        int length = dis.readUnsignedShort();

        Logger.log("head:" + head + ",length:" + length);

        byte[] realData = new byte[length];

        int hasReadLength = 0;
        int rlen = 0;
        // Reads until length bytes are in or the stream ends; on short input the rest of realData
        // stays zero.
        do {
            rlen = dis.read(realData,hasReadLength,length - hasReadLength);
            if(rlen != -1){
                hasReadLength += rlen;
            }else{
                break;
            }

        }while(hasReadLength < length);
        dis.close();

        packet.head = head;
        packet.length = length;

        Logger.log("head:" + head + ",length:" + length);


        byte[] contentResult = PacketCipher.decrypt(realData, key);
        // On null or under-two-byte plaintext the packet keeps head and length but has no
        // messageBody.
        if(contentResult == null || contentResult.length < 2){
            return packet;
        }

        byte version = contentResult[0];
        byte cmdType = contentResult[1];
        // Drops the version and command bytes, so a 5-byte plaintext leaves 3 content bytes.
        byte[] content = new byte[contentResult.length-2];
        ByteDataConvertUtil.BinnCat(contentResult, content, 2, content.length);

        Logger.log("version:" + version + ",cmdType:" + cmdType + ",content:" + new String(content));
        packet.messageBody = new MessageBody(version, cmdType, content);


        return packet;
    }
}
