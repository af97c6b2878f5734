/*
 * Holds one received packet (head byte, length field, decoded message body) and can fill itself
 * from a raw frame. parse follows the same layout and decryption steps as PacketCodec.decode. It
 * returns this, so it can be chained after the constructor, as BroadcastSender does for logging.
 */
package com.jaltevel.hanklink.net.packet;

import com.jaltevel.hanklink.net.packet.data.MessageBody;
import com.jaltevel.hanklink.util.ByteDataConvertUtil;
import com.jaltevel.hanklink.util.Logger;
import com.jaltevel.hanklink.util.PacketCipher;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public class PacketRx {

    /**
     * 起始符，1个字节
     */
    public int head;

    /**
     * 数据包（pkg）长度，2个字节
     */
    public int length;

    /**
     * package内容
     */
    public MessageBody messageBody;

    public PacketRx(){}

    public final PacketRx parse(byte[] data,String key){

        try {
            DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data));
            head = dis.readByte()&0xFF;
            length = dis.readUnsignedShort();

            Logger.log("head:" + head + ",length:" + length);

            byte[] realData = new byte[length];
            // A single read on the array-backed stream copies as many bytes as remain after the
            // three header bytes, up to length; any shortfall stays zero.
            dis.read(realData);
            dis.close();

            byte[] contentResult = PacketCipher.decrypt(realData, key);
            // Null or too-short plaintext returns early, leaving messageBody as it was.
            if(contentResult == null || contentResult.length < 2){
                return this;
            }
            byte version = contentResult[0];
            byte cmdType = contentResult[1];
            byte[] content = new byte[contentResult.length-2];
            ByteDataConvertUtil.BinnCat(contentResult, content, 2, content.length);

            Logger.log("version:" + version + ",cmdType:" + cmdType + ",content:" + new String(content));
            messageBody = new MessageBody(version, cmdType, content);

        } catch (IOException e) {
            // An IOException, such as EOFException from data under three bytes, is printed, and
            // the object is returned with whatever fields were already set.
            e.printStackTrace();
        }
        return this;
    }

    @Override
    public String toString() {
        // The head is shown in hex, so 238 prints as 0xee.
        return "PacketRx{" +
                "head=0x" + Integer.toHexString(head) +
                ", length=" + length +
                ", messageBody" + messageBody +
                '}';
    }
}
