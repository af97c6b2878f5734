/*
 * Shared base for Z-Wave command classes. It holds the node, length, function ID and command
 * fields, builds outgoing frames as a node byte, a length byte, then the payload, and leaves
 * decoding of incoming bytes to each subclass's parse.
 */
package com.jaltevel.hkiot.net.mqtt.internal.cmd.zwave.cmdclass.base;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public abstract class BaseClass {
	
	public int node;
	public int length;
	public int funId;
	public int funCmd;

	public byte[] createCmd(int toNode, int funId, int funCmd, byte... args){
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			node = toNode;
			dos.writeByte(node);//节点ID
			// The length counts the function ID and command bytes plus args, so three args give 5.
			// write keeps only the low eight bits.
			length = args.length + 2;
			dos.write(length);//命令字节数
			this.funId = funId;
			dos.writeByte(funId);//命令ID
			this.funCmd = funCmd;
			dos.writeByte(funCmd);//命令动作
			dos.write(args);
			dos.flush();
			dos.close();
			return baos.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
			return new byte[0];
		}
	}
	
	/**
	 * Variant for a payload that is already built: the length is just args.length, and funId and
	 * funCmd keep their earlier values.
	 */
	public byte[] createCmd(int toNode, byte... args){
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			node = toNode;
			dos.writeByte(node);//节点ID
			length = args.length;
			dos.write(args.length);//命令字节数
			dos.write(args);
			dos.flush();
			dos.close();
			return baos.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
			return new byte[0];
		}
	}
	
	public abstract void parse(byte[] data) throws IOException;
}
