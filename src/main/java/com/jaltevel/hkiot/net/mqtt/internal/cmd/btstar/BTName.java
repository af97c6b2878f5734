/*
 * Defines string constants for message names: most values carry an HKZW. or ZW. prefix and one
 * carries a channel. prefix. All constant names but HKZW_REMOVE_NODE are their value uppercased
 * with dots turned into underscores, so a constant can be found from the string it holds.
 */
package com.jaltevel.hkiot.net.mqtt.internal.cmd.btstar;

public class BTName {

    /**
     * The HKZW. group, declared in alphabetical order of value; HKZW_REMOVE_NODE also belongs to
     * this prefix but is declared at the end of the list.
     */
    public static final String HKZW_FILEDOWN = "HKZW.FileDown";
    public static final String HKZW_FILEDOWN_RESULT = "HKZW.FileDownResult";
    public static final String HKZW_FILEDOWN_START = "HKZW.FileDownStart";
    public static final String HKZW_GETNODEINFO = "HKZW.GetNodeInfo";
    public static final String HKZW_GETNODELIST = "HKZW.GetNodeList";
    public static final String HKZW_GETNODESTATE = "HKZW.GetNodeState";
    public static final String HKZW_NODESTATE = "HKZW.NodeState";
    public static final String HKZW_SYNCDATA = "HKZW.SyncData";
    /**
     * The ZW. group, also in alphabetical order of value; several values extend a shorter value
     * with a further dot-separated part, such as ZW.ModeChanged and ZW.ModeChanged.Security, so
     * code that matches these strings must compare whole values rather than prefixes.
     */
    public static final String ZW_ABORTLASTOP = "ZW.AbortLastOp";
    public static final String ZW_COMMANDQUEUED = "ZW.CommandQueued";
    public static final String ZW_COMMANDSENT_UPDATESYNC = "ZW.CommandSent.UpdateSync";
    public static final String ZW_CONFIG_GET = "ZW.Config.Get";
    public static final String ZW_CONFIG_SET = "ZW.Config.Set";
    public static final String ZW_CONTROL = "ZW.Control";
    public static final String ZW_DEVICEEXCLUDED = "ZW.DeviceExcluded";
    public static final String ZW_DEVICEEXCLUDEDNOTCHILDREN = "ZW.DeviceExcludedNotChildren";
    public static final String ZW_DEVICEINCLUDED = "ZW.DeviceIncluded";
    public static final String ZW_FIRMWARE_UPGRADE = "ZW.FirmwareUpgrade";
    public static final String ZW_GETREPORT = "ZW.GetReport";
    public static final String ZW_GROUP_ADD = "ZW.Group.Add";
    public static final String ZW_GROUP_DEL = "ZW.Group.Del";
    public static final String ZW_GROUP_GET = "ZW.Group.Get";
    public static final String ZW_GROUP_REPORT = "ZW.Group.Report";
    public static final String ZW_INITIATE = "ZW.Initiate";
    public static final String ZW_MODECHANGED = "ZW.ModeChanged";
    public static final String ZW_MODECHANGED_SECURITY = "ZW.ModeChanged.Security";
    public static final String ZW_PROVISIONDELETE = "ZW.ProvisionDelete";
    public static final String ZW_PROVISIONLIST = "ZW.ProvisionList";
    public static final String ZW_PROVISIONLIST_REPORT = "ZW.ProvisionList.Report";
    public static final String ZW_PROVISIONSET = "ZW.ProvisionSet";
    public static final String ZW_REMOVEFAILED = "ZW.RemoveFailed";
    public static final String ZW_REPLACEFAILED = "ZW.ReplaceFailed";
    public static final String ZW_RESETNETWORK = "ZW.ResetNetwork";
    public static final String ZW_SELECTS2KEYSANDCSA = "ZW.SelectS2KeysAndCSA";
    public static final String ZW_STARTEXCLUDE = "ZW.StartExclude";
    public static final String ZW_STARTINCLUDE = "ZW.StartInclude";
    public static final String ZW_UPDATENEIGHBOR = "ZW.UpdateNeighbor";
    public static final String ZW_UPDATENETWORK = "ZW.UpdateNetwork";
    /**
     * Declared after the ZW. block and, unlike the others, puts an underscore between the words of
     * RemoveNode in its constant name.
     */
    public static final String HKZW_REMOVE_NODE = "HKZW.RemoveNode";

    /**
     * The only value outside the HKZW. and ZW. prefixes, written in lower camel case.
     */
    public static final String CHANNEL_SENSORVALUEUPDATED = "channel.sensorvalueUpdated";

}
