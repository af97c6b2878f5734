/*
 * Builds the byte payloads for gateway commands sent over MQTT. Most public methods fill a
 * BTRequestModel with type "req", a command name, a callid in seconds and an optional params
 * object. They serialize it with Gson and pass the bytes to one of two wrappers, which build a
 * PacketTx and let PacketFactory produce the final packet with the gateway token and MAC. The BT
 * and HK wrappers differ in a single header value, and both advance the shared static sequence
 * counter. getBTJsonCmds alone returns the JSON text without wrapping it.
 */
package com.jaltevel.hkiot.net.mqtt;

import com.google.gson.Gson;
import com.jaltevel.hkiot.net.mqtt.internal.factory.PacketFactory;
import com.jaltevel.hkiot.net.mqtt.internal.packet.PacketTx;
import com.jaltevel.hkiot.net.mqtt.model.BTRequestModel;
import com.jaltevel.hkiot.net.mqtt.model.params.BTValueParam;
import com.jaltevel.hkiot.net.mqtt.model.params.ConfigGetParam;
import com.jaltevel.hkiot.net.mqtt.model.params.ConfigParam;
import com.jaltevel.hkiot.net.mqtt.model.params.FileDownParam;
import com.jaltevel.hkiot.net.mqtt.model.params.FirmwareParam;
import com.jaltevel.hkiot.net.mqtt.model.params.GroupGetParam;
import com.jaltevel.hkiot.net.mqtt.model.params.GroupParam;
import com.jaltevel.hkiot.net.mqtt.model.params.MultiLevelParam;
import com.jaltevel.hkiot.net.mqtt.model.params.NodeParam;
import com.jaltevel.hkiot.net.mqtt.model.params.Node_Param;
import com.jaltevel.hkiot.net.mqtt.model.params.PowerLevelGetParam;
import com.jaltevel.hkiot.net.mqtt.model.params.PowerLevelSetParam;
import com.jaltevel.hkiot.net.mqtt.model.params.PowerLevelTestGetParam;
import com.jaltevel.hkiot.net.mqtt.model.params.PowerLevelTestSetParam;
import com.jaltevel.hkiot.net.mqtt.model.params.ProvisionAddParam;
import com.jaltevel.hkiot.net.mqtt.model.params.ProvisionDeleteParam;
import com.jaltevel.hkiot.net.mqtt.model.params.SelectS2KeysAndCSAParam;
import com.jaltevel.hkiot.net.mqtt.model.params.SwitchColorParam;
import com.jaltevel.hkiot.net.mqtt.model.params.SwitchStatusGetParam;
import com.jaltevel.hkiot.net.mqtt.model.params.SwitchStatusSetParam;
import com.jaltevel.hkiot.net.mqtt.model.params.WakeUpGetParam;
import com.jaltevel.hkiot.net.mqtt.model.params.WakeUpSetParam;

public class BTMqttProtocol {

    /**
     * Shared by both byte wrappers and incremented before use, so the first packet carries 1 and
     * the next 2, whether BT or HK. It lives for the whole process and is never reset; after
     * 2147483647 the increment wraps to -2147483648.
     */
    private static int sequence = 0;

    /**
     * 封装json指令为bt指令
     *
     * @param cmd 命令
     * @param nodeId 节点号
     * @return 返回json指令
     */
    public static String getBTJsonCmds(String cmd, int nodeId) {
        // Returns the JSON text rather than a packet, so it neither touches sequence nor needs
        // gateway credentials. The request is a ZW.Control call whose params are a BTValueParam
        // built from the given command and node id.
        BTRequestModel requestModel = new BTRequestModel();
        requestModel.setType("req");
        requestModel.setName("ZW.Control");

        // callid ： 时间戳
        long callid = System.currentTimeMillis() / 1000;
        // callid is the epoch time in whole seconds, e.g. 5999 ms gives 5, so two requests made
        // within the same second carry the same callid.
        requestModel.setCallid(callid);

        BTValueParam value = new BTValueParam(cmd, nodeId);

        requestModel.setParams(value);

        Gson gson = new Gson();
        String jsonStr = gson.toJson(requestModel);

        return jsonStr;

    }


    /**
     * Lowest-level BT wrapper. It increments sequence first, builds a PacketTx from the new
     * sequence, the fixed header values 0x91, 0x01 and 0x00, the gateway key, 2 and the payload,
     * and then has PacketFactory turn it into the outgoing bytes with the token and MAC.
     */
    private static byte[] wrapRequestBTCmd(byte[] rawCmd, String gatewayKey, String gatewayToken, String gatewayMac) {
        sequence++;
        //包装成MQ的包
        return PacketFactory.producePacket(
                new PacketTx(sequence, 0x91, 0x01, 0x00, gatewayKey, 2, rawCmd),
                gatewayToken,
                gatewayMac);
    }

    /**
     * Wraps a request that has only a name; no params are set. Commands that need no arguments,
     * such as ZW.StartInclude, use this form.
     */
    private static byte[] wrapRequestBTCmd(String name, String gatewayKey, String gatewayToken, String gatewayMac) {
        BTRequestModel requestModel = new BTRequestModel();
        requestModel.setName(name);
        requestModel.setType("req");
        long callid = System.currentTimeMillis() / 1000;
        requestModel.setCallid(callid);
        // getBytes() encodes with the platform default charset, so any non-ASCII text in the JSON
        // depends on that charset.
        return wrapRequestBTCmd(new Gson().toJson(requestModel).getBytes(), gatewayKey, gatewayToken, gatewayMac);
    }

    /**
     * 包装成请求指令
     *
     * @param nodeId
     * @param cmd
     * @param gatewayKey
     * @param gatewayToken
     * @param gatewayMac
     * @return
     */
    private static byte[] wrapRequestBTCmd(int nodeId, String cmd,
                                           String gatewayKey, String gatewayToken,
                                           String gatewayMac) {
        // Request naming one node: the params object is a Node_Param built from nodeId, so the
        // result differs from the name-only form only by that params field.
        BTRequestModel requestModel = new BTRequestModel();
        requestModel.setName(cmd);
        requestModel.setType("req");
        Node_Param param = new Node_Param(nodeId);
        requestModel.setParams(param);
        long callid = System.currentTimeMillis() / 1000;
        requestModel.setCallid(callid);

        return wrapRequestBTCmd(new Gson().toJson(requestModel).getBytes(), gatewayKey, gatewayToken, gatewayMac);
    }

    /**
     * Same steps as the node-taking wrapRequestBTCmd, but with a NodeParam instead of a Node_Param
     * as params; the JSON depends on how that class serializes nodeId.
     */
    private static byte[] wrapRequestBTCmd2(int nodeId, String cmd,
                                           String gatewayKey, String gatewayToken,
                                           String gatewayMac) {
        BTRequestModel requestModel = new BTRequestModel();
        requestModel.setName(cmd);
        requestModel.setType("req");
        NodeParam param = new NodeParam(nodeId);
        requestModel.setParams(param);
        long callid = System.currentTimeMillis() / 1000;
        requestModel.setCallid(callid);

        return wrapRequestBTCmd(new Gson().toJson(requestModel).getBytes(), gatewayKey, gatewayToken, gatewayMac);
    }

    /**
     * HK counterpart of the byte wrapper, with the same sequence handling and header except that
     * the second header value is 0x03 instead of 0x01. That value is the only difference between
     * the two byte wrappers.
     */
    private static byte[] wrapRequestHKCmd(byte[] rawCmd, String gatewayKey, String gatewayToken, String gatewayMac) {
        sequence++;
        //包装成MQ的包
        return PacketFactory.producePacket(
                new PacketTx(sequence, 0x91, 0x03, 0x00, gatewayKey, 2, rawCmd),
                gatewayToken,
                gatewayMac);
    }

    /**
     * Name-only HK request, built like the BT name-only form but routed through the HK byte
     * wrapper.
     */
    private static byte[] wrapRequestHKCmd(String name, String gatewayKey, String gatewayToken, String gatewayMac) {
        BTRequestModel requestModel = new BTRequestModel();
        requestModel.setName(name);
        requestModel.setType("req");
        long callid = System.currentTimeMillis() / 1000;
        requestModel.setCallid(callid);
        return wrapRequestHKCmd(new Gson().toJson(requestModel).getBytes(), gatewayKey, gatewayToken, gatewayMac);
    }

    /**
     * Node HK request with a Node_Param, used for the HKZW node queries and for node removal.
     */
    private static byte[] wrapRequestHKCmd(int nodeId, String cmd,
                                           String gatewayKey, String gatewayToken,
                                           String gatewayMac) {
        BTRequestModel requestModel = new BTRequestModel();
        requestModel.setName(cmd);
        requestModel.setType("req");
        Node_Param param = new Node_Param(nodeId);
        requestModel.setParams(param);
        long callid = System.currentTimeMillis() / 1000;
        requestModel.setCallid(callid);

        return wrapRequestHKCmd(new Gson().toJson(requestModel).getBytes(), gatewayKey, gatewayToken, gatewayMac);
    }

    /***
     * 取消当前的网络控制操作命令
     * @param gatewayKey
     * @param gatewayToken
     * @param gatewayMac
     * @return
     */
    public static byte[] abortLastOP(String gatewayKey, String gatewayToken, String gatewayMac) {
        // Name-only BT command ZW.AbortLastOp. Like every byte[] method here, each call uses up
        // one sequence number even if the bytes are never sent.
        return wrapRequestBTCmd("ZW.AbortLastOp", gatewayKey, gatewayToken, gatewayMac);
    }
    /**
     * 开启排除模式删除配件
     *
     * @param gatewayKey
     * @param gatewayToken
     * @param gatewayMac
     * @return
     */
    public static byte[] startExclusion(String gatewayKey, String gatewayToken, String gatewayMac) {
        // ZW.StartExclude with no params; the gateway key goes into the packet header, and the
        // token and MAC go only to the factory, never into the JSON.
        return wrapRequestBTCmd("ZW.StartExclude", gatewayKey, gatewayToken, gatewayMac);
    }


    /**
     * 开启加入模式添加配件
     *
     * @param gatewayKey
     * @param gatewayToken
     * @param gatewayMac
     * @return
     */
    public static byte[] startInclude(String gatewayKey, String gatewayToken, String gatewayMac) {
        // ZW.StartInclude, in the same name-only BT form as startExclusion.
        return wrapRequestBTCmd("ZW.StartInclude", gatewayKey, gatewayToken, gatewayMac);
    }

    /**
     * //删除失败配件
     * @param nodeId
     * @param gatewayKey
     * @param gatewayToken
     * @param gatewayMac
     * @return
     */
    public static byte[] removeFailureNode(int nodeId, String gatewayKey, String gatewayToken, String gatewayMac) {
        // ZW.RemoveFailed through the Node_Param BT wrapper, so the node is named only by its
        // numeric id.
        return wrapRequestBTCmd(nodeId, "ZW.RemoveFailed", gatewayKey, gatewayToken, gatewayMac);
    }

    /**
     * 强制移除节点
     * @param nodeId
     * @param gatewayKey
     * @param gatewayToken
     * @param gatewayMac
     * @return
     */
    public static byte[] mandatoryDeleteNode(int nodeId, String gatewayKey, String gatewayToken, String gatewayMac) {
        // Unlike removeFailureNode, this goes through the HK wrapper under the HKZW.RemoveNode
        // name, so its header carries 0x03.
        return wrapRequestHKCmd(nodeId, "HKZW.RemoveNode", gatewayKey, gatewayToken, gatewayMac);
    }

    //替换失败配件
    public static byte[] replaceFailureNode(int nodeId, String gatewayKey, String gatewayToken, String gatewayMac) {
        // ZW.ReplaceFailed, in the same Node_Param BT form as removeFailureNode.
        return wrapRequestBTCmd(nodeId, "ZW.ReplaceFailed", gatewayKey, gatewayToken, gatewayMac);
    }

    //更新zwave网络
    public static byte[] updateZWaveNetwork(String gatewayKey, String gatewayToken, String gatewayMac) {
        // Name-only BT command; like the other name-only methods, it sends no node id.
        return wrapRequestBTCmd("ZW.UpdateNetwork", gatewayKey, gatewayToken, gatewayMac);
    }

    //复位zwave网络
    public static byte[] resetZWaveNetwork(String gatewayKey, String gatewayToken, String gatewayMac) {
        // ZW.ResetNetwork, built exactly like updateZWaveNetwork except for the name.
        return wrapRequestBTCmd("ZW.ResetNetwork", gatewayKey, gatewayToken, gatewayMac);
    }


    //更新邻居节点
    public static byte[] updateNeighborNode(int nodeId, String gatewayKey, String gatewayToken, String gatewayMac) {
        // ZW.UpdateNeighbor for one node through the Node_Param BT wrapper.
        return wrapRequestBTCmd(nodeId,"ZW.UpdateNeighbor", gatewayKey, gatewayToken, gatewayMac);
    }

    //获取节点状态
    public static byte[] getNodeState(int nodeId, String gatewayKey, String gatewayToken, String gatewayMac) {
        // HKZW.GetNodeState through the HK node wrapper; getNodeInfo below differs only in the
        // command name.
        return wrapRequestHKCmd(nodeId, "HKZW.GetNodeState", gatewayKey, gatewayToken, gatewayMac);
    }

    //获取节点信息
    public static byte[] getNodeInfo(int nodeId, String gatewayKey, String gatewayToken, String gatewayMac) {
        return wrapRequestHKCmd(nodeId, "HKZW.GetNodeInfo", gatewayKey, gatewayToken, gatewayMac);
    }

    //获取节点列表
    public static byte[] getNodeList(String gatewayKey, String gatewayToken, String gatewayMac) {
        // HKZW.GetNodeList through the name-only HK wrapper; it takes no node id.
        return wrapRequestHKCmd("HKZW.GetNodeList", gatewayKey, gatewayToken, gatewayMac);
    }

    //获取配件参数
    public static byte[] getNodeConfigInfo(String nodeUID, int nodeId,
                                           String gatewayKey, String gatewayToken, String gatewayMac) {
        // Built inline rather than through a node wrapper because its params, a ConfigGetParam,
        // need both the node UID string and the numeric node id, while those wrappers take only
        // the id.
        BTRequestModel requestModel = new BTRequestModel();
        requestModel.setType("req");
        requestModel.setName("ZW.Config.Get");
        ConfigGetParam param = new ConfigGetParam(nodeUID, nodeId);
        requestModel.setParams(param);
        long callid = System.currentTimeMillis() / 1000;
        requestModel.setCallid(callid);
        return wrapRequestBTCmd(new Gson().toJson(requestModel).getBytes(), gatewayKey, gatewayToken, gatewayMac);
    }

    //设置配件参数
    public static byte[] setNodeConfigInfo(String nodeUID, int nodeId,
                                           int deep, int count, int time,
                                           String gatewayKey, String gatewayToken, String gatewayMac) {
        // ZW.Config.Set with a ConfigParam taking the UID, the node id, then deep, count and time
        // in that order; setSirenMusic and setSirenVolume reuse this param class with fixed values
        // in the same slots.
        BTRequestModel requestModel = new BTRequestModel();
        requestModel.setType("req");
        requestModel.setName("ZW.Config.Set");
        ConfigParam param = new ConfigParam(nodeUID, nodeId, deep, count, time);
        requestModel.setParams(param);
        long callid = System.currentTimeMillis() / 1000;
        requestModel.setCallid(callid);
        String params = new Gson().toJson(requestModel);
        return wrapRequestBTCmd(params.getBytes(), gatewayKey, gatewayToken, gatewayMac);
    }

    //获取配件联动关系
    public static byte[] getAssociationGroup(String nodeUID, int nodeId,
                                             String gatewayKey, String gatewayToken, String gatewayMac) {
        // ZW.Group.Get with a GroupGetParam of node UID and node id, sent as a BT command.
        BTRequestModel requestModel = new BTRequestModel();
        requestModel.setType("req");
        requestModel.setName("ZW.Group.Get");
        GroupGetParam param = new GroupGetParam(nodeUID,nodeId);
        requestModel.setParams(param);
        long callid = System.currentTimeMillis() / 1000;
        requestModel.setCallid(callid);
        String params = new Gson().toJson(requestModel);
        return wrapRequestBTCmd(params.getBytes(), gatewayKey, gatewayToken, gatewayMac);
    }

    public static byte[] addAssociationGroup(String nodeUID, int groupId,
                                             int assoNodeId, int assoNodeEndpoint,
                                             String gatewayKey, String gatewayToken, String gatewayMac) {
        // ZW.Group.Add with a GroupParam of the node UID, the group id, and the node id and
        // endpoint to associate; unlike the getter, the source node is named only by its UID.
        BTRequestModel requestModel = new BTRequestModel();
        requestModel.setType("req");
        requestModel.setName("ZW.Group.Add");
        GroupParam param = new GroupParam(nodeUID,groupId,assoNodeId,assoNodeEndpoint);
        requestModel.setParams(param);
        long callid = System.currentTimeMillis() / 1000;
        requestModel.setCallid(callid);
        String params = new Gson().toJson(requestModel);
        return wrapRequestBTCmd(params.getBytes(), gatewayKey, gatewayToken, gatewayMac);
    }
    public static byte[] delAssociationGroup(String nodeUID, int groupId,
                                             int assoNodeId, int assoNodeEndpoint,
                                             String gatewayKey, String gatewayToken, String gatewayMac) {
        // Same params as addAssociationGroup, differing only in the ZW.Group.Del name, so the same
        // four values address an entry for both add and delete.
        BTRequestModel requestModel = new BTRequestModel();
        requestModel.setType("req");
        requestModel.setName("ZW.Group.Del");
        GroupParam param = new GroupParam(nodeUID,groupId,assoNodeId,assoNodeEndpoint);
        requestModel.setParams(param);
        long callid = System.currentTimeMillis() / 1000;
        requestModel.setCallid(callid);
        String params = new Gson().toJson(requestModel);
        return wrapRequestBTCmd(params.getBytes(), gatewayKey, gatewayToken, gatewayMac);
    }

    //配件加入配置cmd
    public static byte[] smartStartProvisionAdd(String dsk, String neighbor, String provision,
                                                String gatewayKey, String gatewayToken, String gatewayMac) {
        // ZW.ProvisionSet with a ProvisionAddParam of the three strings as given; none of them is
        // checked here before serialization.
        BTRequestModel requestModel = new BTRequestModel();
        requestModel.setType("req");
        requestModel.setName("ZW.ProvisionSet");
        ProvisionAddParam param = new ProvisionAddParam(dsk,neighbor,provision);
        requestModel.setParams(param);
        long callid = System.currentTimeMillis() / 1000;
        requestModel.setCallid(callid);
        String params = new Gson().toJson(requestModel);
        return wrapRequestBTCmd(params.getBytes(), gatewayKey, gatewayToken, gatewayMac);
    }

    //删除配置信息
    public static byte[] smartStartProvisionDelete(String dsk, String gatewayKey, String gatewayToken, String gatewayMac) {
        // ZW.ProvisionDelete, keyed only by the dsk string.
        BTRequestModel requestModel = new BTRequestModel();
        requestModel.setType("req");
        requestModel.setName("ZW.ProvisionDelete");
        ProvisionDeleteParam param = new ProvisionDeleteParam(dsk);
        requestModel.setParams(param);
        long callid = System.currentTimeMillis() / 1000;
        requestModel.setCallid(callid);
        String params = new Gson().toJson(requestModel);
        return wrapRequestBTCmd(params.getBytes(), gatewayKey, gatewayToken, gatewayMac);
    }

    //获取配置列表
    public static byte[] getProvisionList(String gatewayKey, String gatewayToken, String gatewayMac) {
        // Name-only ZW.ProvisionList, the read counterpart of the two provision methods above.
        return wrapRequestBTCmd("ZW.ProvisionList", gatewayKey, gatewayToken, gatewayMac);
    }

    //配件入网模式
    public static byte[] startLearnMode(String gatewayKey, String gatewayToken, String gatewayMac) {
        // Name-only ZW.Initiate, in the same form as startInclude.
        return wrapRequestBTCmd("ZW.Initiate", gatewayKey, gatewayToken, gatewayMac);
    }

    //获取唤醒时间间隔
    public static byte[] getWakeUpInterval(String nodeUID, int nodeId, String gatewayKey, String gatewayToken, String gatewayMac) {
        // Another ZW.Control request. Many methods here share that command name, and only the
        // params class, here WakeUpGetParam, tells the operations apart.
        BTRequestModel requestModel = new BTRequestModel();
        requestModel.setType("req");
        requestModel.setName("ZW.Control");
        WakeUpGetParam param = new WakeUpGetParam(nodeUID, nodeId);
        requestModel.setParams(param);
        long callid = System.currentTimeMillis() / 1000;
        requestModel.setCallid(callid);
        String params = new Gson().toJson(requestModel);
        return wrapRequestBTCmd(params.getBytes(), gatewayKey, gatewayToken, gatewayMac);

    }
    //设置唤醒时间间隔

    public static byte[] setWakeUpInterval(String nodeUID, int nodeId, int time,
                                           String gatewayKey, String gatewayToken, String gatewayMac) {
        // ZW.Control with a WakeUpSetParam of UID, node id and time; time is passed through
        // without checks, so its unit and range are whatever the param class and device accept.
        BTRequestModel requestModel = new BTRequestModel();
        requestModel.setType("req");
        requestModel.setName("ZW.Control");
        WakeUpSetParam param = new WakeUpSetParam(nodeUID, nodeId, time);
        requestModel.setParams(param);
        long callid = System.currentTimeMillis() / 1000;
        requestModel.setCallid(callid);
        String params = new Gson().toJson(requestModel);
        return wrapRequestBTCmd(params.getBytes(), gatewayKey, gatewayToken, gatewayMac);
    }

    /**
     * 获取功率等级
     * @param nodeUID
     * @param nodeId
     * @param control
     * @param gatewayKey
     * @param gatewayToken
     * @param gatewayMac
     * @return
     */
    public static byte[] getPowerLevel(String nodeUID,int nodeId,String control,
                                       String gatewayKey, String gatewayToken, String gatewayMac) {
        // ZW.Control with a PowerLevelGetParam; this method passes control into the params
        // unchanged.
        BTRequestModel requestModel = new BTRequestModel();
        requestModel.setType("req");
        requestModel.setName("ZW.Control");
        PowerLevelGetParam param = new PowerLevelGetParam(nodeUID,nodeId,control);
        requestModel.setParams(param);
        long callid = System.currentTimeMillis() / 1000;
        requestModel.setCallid(callid);
        String params = new Gson().toJson(requestModel);
        return wrapRequestBTCmd(params.getBytes(), gatewayKey, gatewayToken, gatewayMac);
    }

    /**
     * 设置功率等级
     * @param nodeUID
     * @param nodeId
     * @param level
     * @param gatewayKey
     * @param gatewayToken
     * @param gatewayMac
     * @return
     */
    public static byte[] setPowerLevel(String nodeUID,int nodeId,int level,
                                       String gatewayKey, String gatewayToken, String gatewayMac) {
        // ZW.Control with a PowerLevelSetParam of UID, node id and level.
        BTRequestModel requestModel = new BTRequestModel();
        requestModel.setType("req");
        requestModel.setName("ZW.Control");
        PowerLevelSetParam param = new PowerLevelSetParam(nodeUID,nodeId,level);
        requestModel.setParams(param);
        long callid = System.currentTimeMillis() / 1000;
        requestModel.setCallid(callid);
        String params = new Gson().toJson(requestModel);
        return wrapRequestBTCmd(params.getBytes(), gatewayKey, gatewayToken, gatewayMac);
    }

    /**
     * get power level test
     * @param gatewayKey
     * @param gatewayToken
     * @param gatewayMac
     * @return
     */
    public static byte[] getPowerLevelTest(String nodeUID,int nodeId,String control,
                                           String gatewayKey, String gatewayToken, String gatewayMac) {

        // PowerLevelTestGetParam gets the fixed value 0x01 as its last argument, after UID, node
        // id and control.
        BTRequestModel requestModel = new BTRequestModel();
        requestModel.setType("req");
        requestModel.setName("ZW.Control");
        PowerLevelTestGetParam param = new PowerLevelTestGetParam(nodeUID,nodeId,control,0x01);
        requestModel.setParams(param);
        long callid = System.currentTimeMillis() / 1000;
        requestModel.setCallid(callid);
        String params = new Gson().toJson(requestModel);
        return wrapRequestBTCmd(params.getBytes(), gatewayKey, gatewayToken, gatewayMac);
    }

    /**
     * set power level test
     * @param gatewayKey
     * @param gatewayToken
     * @param gatewayMac
     * @return
     */
    public static byte[] setPowerLevelTest(String nodeUID,int nodeId,int level,int time,
                                           String gatewayKey, String gatewayToken, String gatewayMac) {

        // PowerLevelTestSetParam takes the fixed 0x01 second, before nodeId, level and time,
        // unlike the getter where it comes last.
        BTRequestModel requestModel = new BTRequestModel();
        requestModel.setType("req");
        requestModel.setName("ZW.Control");
        PowerLevelTestSetParam param = new PowerLevelTestSetParam(nodeUID,0x01,nodeId,level,time);
        requestModel.setParams(param);
        long callid = System.currentTimeMillis() / 1000;
        requestModel.setCallid(callid);
        String params = new Gson().toJson(requestModel);
        return wrapRequestBTCmd(params.getBytes(), gatewayKey, gatewayToken, gatewayMac);
    }

    /**
     * select S2 keys and CSA
     * @param gatewayKey
     * @param gatewayToken
     * @param gatewayMac
     * @return
     */
    public static byte[] selectS2KeysAndCSA(String nodeUID,int s2Mode,int s2Key,
                                           String gatewayKey, String gatewayToken, String gatewayMac) {

        // The param constructor takes s2Mode and s2Key before nodeUID, the reverse of this
        // method's own argument order.
        BTRequestModel requestModel = new BTRequestModel();
        requestModel.setType("req");
        requestModel.setName("ZW.SelectS2KeysAndCSA");
        SelectS2KeysAndCSAParam param = new SelectS2KeysAndCSAParam(s2Mode,s2Key,nodeUID);
        requestModel.setParams(param);
        long callid = System.currentTimeMillis() / 1000;
        requestModel.setCallid(callid);
        String params = new Gson().toJson(requestModel);
        return wrapRequestBTCmd(params.getBytes(), gatewayKey, gatewayToken, gatewayMac);
    }


    //同步数据
    public static byte[] syncGWData(String gatewayKey, String gatewayToken, String gatewayMac) {
        // HKZW.SyncData through the name-only HK wrapper.
        return wrapRequestHKCmd("HKZW.SyncData", gatewayKey, gatewayToken, gatewayMac);
    }

    //读取固件信息
    public static byte[] readFirmwareInfo(int version, String nodeUid,
                                          String gatewayKey, String gatewayToken, String gatewayMac) {
        // ZW.FirmwareUpgrade with FirmwareParam(version, "info", nodeUid); unlike upgradeOTA,
        // which passes "upgrade" and a node id, this sends no node id.
        BTRequestModel requestModel = new BTRequestModel();
        requestModel.setType("req");
        requestModel.setName("ZW.FirmwareUpgrade");
        FirmwareParam param = new FirmwareParam(version, "info", nodeUid);
        requestModel.setParams(param);
        long callid = System.currentTimeMillis() / 1000;
        requestModel.setCallid(callid);
        String params = new Gson().toJson(requestModel);
        return wrapRequestBTCmd(params.getBytes(), gatewayKey, gatewayToken, gatewayMac);
    }

    //下载文件
    public static byte[] downLoadOTAFile(String fid, String path,
                                         int offset, int length,
                                         String mode, int type,
                                         String gatewayKey, String gatewayToken, String gatewayMac) {
        // HKZW.FileDown goes through the HK byte wrapper; length is turned into text, e.g. 4096
        // becomes "4096", while offset stays an int.
        BTRequestModel requestModel = new BTRequestModel();
        requestModel.setType("req");
        requestModel.setName("HKZW.FileDown");
        FileDownParam param = new FileDownParam(fid, path, offset, String.valueOf(length), mode, type);
        requestModel.setParams(param);
        long callid = System.currentTimeMillis() / 1000;
        requestModel.setCallid(callid);
        String params = new Gson().toJson(requestModel);
        return wrapRequestHKCmd(params.getBytes(), gatewayKey, gatewayToken, gatewayMac);
    }

    //升级ota
    public static byte[] upgradeOTA(int version, int nodeId, String nodeUid,
                                    String gatewayKey, String gatewayToken, String gatewayMac) {
        // Uses the four-argument FirmwareParam and passes nodeId as a decimal string between the
        // "upgrade" string and the UID, e.g. 12 becomes "12".
        BTRequestModel requestModel = new BTRequestModel();
        requestModel.setType("req");
        requestModel.setName("ZW.FirmwareUpgrade");
        FirmwareParam param = new FirmwareParam(version, "upgrade", String.valueOf(nodeId), nodeUid);
        requestModel.setParams(param);
        long callid = System.currentTimeMillis() / 1000;
        requestModel.setCallid(callid);
        String params = new Gson().toJson(requestModel);
        return wrapRequestBTCmd(params.getBytes(), gatewayKey, gatewayToken, gatewayMac);
    }

    //读取开关状态
    public static byte[] readBinarySwitchStatus(String nodeUid,
                                                String gatewayKey, String gatewayToken, String gatewayMac) {
        // Reads the status by UID only, with SwitchStatusGetParam given the fixed 0x01; no node id
        // is sent.
        BTRequestModel requestModel = new BTRequestModel();
        requestModel.setType("req");
        requestModel.setName("ZW.Control");
        SwitchStatusGetParam param = new SwitchStatusGetParam(nodeUid, 0x01);
        requestModel.setParams(param);
        long callid = System.currentTimeMillis() / 1000;
        requestModel.setCallid(callid);
        String params = new Gson().toJson(requestModel);
        return wrapRequestBTCmd(params.getBytes(), gatewayKey, gatewayToken, gatewayMac);
    }

    //切换开关
    public static byte[] toggleBinarySwitch(String nodeUid, int nodeId,
                                            String gatewayKey, String gatewayToken, String gatewayMac) {
        // SwitchStatusSetParam gets UID, node id and the fixed 0x01; the method takes no target
        // state from the caller.
        BTRequestModel requestModel = new BTRequestModel();
        requestModel.setType("req");
        requestModel.setName("ZW.Control");
        SwitchStatusSetParam param = new SwitchStatusSetParam(nodeUid, nodeId, 0x01);
        requestModel.setParams(param);
        long callid = System.currentTimeMillis() / 1000;
        requestModel.setCallid(callid);
        String params = new Gson().toJson(requestModel);
        return wrapRequestBTCmd(params.getBytes(), gatewayKey, gatewayToken, gatewayMac);
    }

    //设置多级操作
    public static byte[] setMultiLevel(String nodeUid, int nodeId, int level,
                                       String gatewayKey, String gatewayToken, String gatewayMac) {
        // MultiLevelParam gets UID, node id, level and the fixed 0x01; level is passed on without
        // checks.
        BTRequestModel requestModel = new BTRequestModel();
        requestModel.setType("req");
        requestModel.setName("ZW.Control");
        MultiLevelParam param = new MultiLevelParam(nodeUid, nodeId, level, 0x01);
        requestModel.setParams(param);
        long callid = System.currentTimeMillis() / 1000;
        requestModel.setCallid(callid);
        String params = new Gson().toJson(requestModel);
        return wrapRequestBTCmd(params.getBytes(), gatewayKey, gatewayToken, gatewayMac);
    }

    //设置颜色

    public static byte[] setSwitchColor(String nodeUid, int nodeId, int index, int colour, int duration, int refreshTime,
                                        String gatewayKey, String gatewayToken, String gatewayMac) {
        // SwitchColorParam gets all six values in the order the method receives them, with no
        // range checks here.
        BTRequestModel requestModel = new BTRequestModel();
        requestModel.setType("req");
        requestModel.setName("ZW.Control");
        SwitchColorParam param = new SwitchColorParam(nodeUid, nodeId, index, colour, duration, refreshTime);
        requestModel.setParams(param);
        long callid = System.currentTimeMillis() / 1000;
        requestModel.setCallid(callid);
        String params = new Gson().toJson(requestModel);
        return wrapRequestBTCmd(params.getBytes(), gatewayKey, gatewayToken, gatewayMac);
    }

    //设置警报器音乐

    public static byte[] setSirenMusic(String nodeUid, int type,
                                       String gatewayKey, String gatewayToken, String gatewayMac) {
        // Reuses ZW.Config.Set with ConfigParam(nodeUid, 0x0B, 0x01, type, 0): the fixed 0x0B sits
        // in the slot where setNodeConfigInfo passes nodeId, and type takes the count slot.
        BTRequestModel requestModel = new BTRequestModel();
        requestModel.setType("req");
        requestModel.setName("ZW.Config.Set");
        ConfigParam param = new ConfigParam(nodeUid, 0x0B, 0x01, type, 0);
        requestModel.setParams(param);
        long callid = System.currentTimeMillis() / 1000;
        requestModel.setCallid(callid);
        String params = new Gson().toJson(requestModel);
        return wrapRequestBTCmd(params.getBytes(), gatewayKey, gatewayToken, gatewayMac);
    }

    //设置警报器音量
    public static byte[] setSirenVolume(String nodeUid, int type,
                                        String gatewayKey, String gatewayToken, String gatewayMac) {
        // Identical to setSirenMusic except that 0x0C replaces 0x0B in that slot.
        BTRequestModel requestModel = new BTRequestModel();
        requestModel.setType("req");
        requestModel.setName("ZW.Config.Set");
        ConfigParam param = new ConfigParam(nodeUid, 0x0C, 0x01, type, 0);
        requestModel.setParams(param);
        long callid = System.currentTimeMillis() / 1000;
        requestModel.setCallid(callid);
        String params = new Gson().toJson(requestModel);
        return wrapRequestBTCmd(params.getBytes(), gatewayKey, gatewayToken, gatewayMac);
    }

}
