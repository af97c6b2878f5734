package com.bradavan.dtlite;

import java.util.Map;

/**
 * <p>Description: 外部使用的签名工具</p>
 */
public class DtUtils {
	
	/**
	 * 签名：参数按名称排序拼接，并附加key后生成签名
	 * @param list
	 * @param appSecret
	 * @return
	 */
	public static String getSign(Map<String, String> list, String appSecret){
		
		// Delegates unchanged; parameter ordering and key appending happen in SignHelper.sign.
		return SignHelper.sign(list,appSecret);
	}
}
