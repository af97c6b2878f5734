/*
 * Builds an outgoing frame: the 0xEE head byte, a 16-bit big-endian length, then the encrypted
 * body. The body plaintext is version 0x01, the command byte and the content. The plaintext is
 * written to a separate buffer first, because the length field depends on the size
 * PacketCipher.encrypt returns.
 */
package com.jaltevel.hanklink.net.packet;

import com.jaltevel.hanklink.net.packet.data.MessageBody;
import com.jaltevel.hanklink.util.PacketCipher;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class PacketWriter {

    public MessageBody body;
    /**
     * 起始符，1个字节
     */
    public int head = 0xEE;

    /**
     * 数据包（pkg）长度，2个字节
     */
    public int length;


    public PacketWriter(byte cmdType,byte[] content){

        body = new MessageBody((byte)0x01,cmdType,content);
    }


    /**
     * 编码package
     *
     * @return package
     */
    public final byte[] encode(String key) {

        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(bos);

            dos.writeByte(head);

            ByteArrayOutputStream bos2 = new ByteArrayOutputStream();
            DataOutputStream dos2 = new DataOutputStream(bos2);

            dos2.writeByte(body.version);
            dos2.writeByte(body.cmdType);
            // Null content leaves a two-byte plaintext of version and command only.
            if(body.content != null){
                dos2.write(body.content);
            }

            dos2.flush();
            dos2.close();

            byte[] encData = PacketCipher.encrypt(bos2.toByteArray(),key);

            // If encryption returns null, the frame is just the head byte and length keeps its
            // earlier value.
            if(encData != null){
                length = encData.length;
                // Written as two big-endian bytes, which decode reads back with readUnsignedShort.
                dos.writeShort(length);
                dos.write(encData);
            }

            return bos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            // Any IOException is printed and null is returned instead of a frame.
            return null;
        }
    }

}
