package com.jaltevel.zhome.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jaltevel.hkiot.net.mqtt.internal.packet.PacketRx;
import com.jaltevel.zhome.stub.DeviceStandIn.Dev;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the gateway's scenes (funId 0x41), associations (0x51) and timers (0x71). The
 * gateway keeps them in its state, carries out each command (a scene run sets its channels through
 * the gateway's channel control) and answers on the same funId and funCmd with
 * {"result":0|1,"data":{...}}; scenes and associations it adds, changes or removes it reports to
 * the cloud (CloudServer.putScene/putAssociation/remove...), which lists them for the app.
 * Scenes: 0x08 add, 0x10 update, 0x09 delete ("{}" all), 0x13 run (replies "executing", then
 * "complete"). Associations: 0x07 add, 0x09 update, 0x08 delete (BT); 0x01 save, 0x03 modify,
 * 0x02 delete (links). Timers: 0x01 add, 0x03 update, 0x02 delete ("{}" all), 0x04 the node's list.
 */
public class SceneStandIn implements DeviceStandIn.Family {

    public static final int SCENE = 0x41;
    public static final int ASSOCIATION = 0x51;
    public static final int TIMER = 0x71;

    private final CloudServer cloud;
    private final GatewayStandIn gateway;
    private final AtomicInteger ids = new AtomicInteger(500);

    public SceneStandIn(CloudServer cloud, GatewayStandIn gateway) {
        this.cloud = cloud;
        this.gateway = gateway;
    }

    /** Serves the three funIds on the gateways of these stand-ins. */
    public static SceneStandIn register(StandIns s) {
        SceneStandIn family = new SceneStandIn(s.cloud, s.gateway);
        for (int funId : new int[]{SCENE, ASSOCIATION, TIMER}) {
            s.devices.register(funId, family);
        }
        return family;
    }

    // ---- what a gateway already holds (made earlier, as the commands below make them)

    /** A scene that sets one channel (address) to value; returns it (sid, device_id, name, icon, actions). */
    public JsonObject addScene(Dev gw, String name, String address, int value) {
        JsonObject params = new JsonObject();
        params.addProperty("address", address);
        params.addProperty("value", value);
        JsonObject control = new JsonObject();
        control.addProperty("type", "req");
        control.addProperty("name", "ZW.Control");
        control.add("params", params);
        JsonObject action = new JsonObject();
        action.addProperty("node_id", Integer.parseInt(address.substring(0, address.indexOf('.'))));
        action.addProperty("chntype", GatewayStandIn.channels(gw).get(address).get("chntype").getAsInt());
        action.addProperty("cmds", control.toString());
        JsonArray actions = new JsonArray();
        actions.add(action);
        JsonObject s = new JsonObject();
        s.addProperty("sid", String.valueOf(ids.incrementAndGet()));
        s.addProperty("device_id", gw.id);
        s.addProperty("name", name);
        s.addProperty("icon", "0");
        s.add("actions", actions);
        kept(gw, "scenes").put(s.get("sid").getAsString(), s);
        cloud.putScene(gw.id, s.get("sid").getAsString(), s);
        return s;
    }

    /** An association that runs scene sid when channel address reports value; enable 1 on, 0 off. */
    public JsonObject addAssociation(Dev gw, String name, String sid, String address, String value, int enable) {
        JsonObject event = new JsonObject();
        event.addProperty("etype", 0);
        event.addProperty("address", address);
        event.addProperty("node", Integer.parseInt(address.substring(0, address.indexOf('.'))));
        event.addProperty("chntype", GatewayStandIn.channels(gw).get(address).get("chntype").getAsInt());
        event.addProperty("valuestr", value);
        event.addProperty("checkflag", "=");
        JsonArray events = new JsonArray();
        events.add(event);
        JsonObject a = new JsonObject();
        a.addProperty("aid", String.valueOf(ids.incrementAndGet()));
        a.addProperty("sid", sid);
        a.addProperty("device_id", gw.id);
        a.addProperty("name", name);
        a.addProperty("stime", "00:00");
        a.addProperty("etime", "23:59");
        a.addProperty("enable", enable);
        a.add("events", events);
        kept(gw, "associations").put(a.get("aid").getAsString(), a);
        cloud.putAssociation(gw.id, a.get("aid").getAsString(), a);
        return a;
    }

    /** A timer of node: at timstr ("HH:mm") send cmdhex, on weekdays week (WeekEnum bits). */
    public JsonObject addTimer(Dev gw, int node, String timstr, int week, String cmdhex) {
        JsonObject t = new JsonObject();
        t.addProperty("dtimerid", String.valueOf(ids.incrementAndGet()));
        t.addProperty("node", node);
        t.addProperty("timstr", timstr);
        t.addProperty("week", week);
        t.addProperty("cmdhex", cmdhex);
        t.addProperty("enable", 1);
        t.addProperty("createtime", (int) (System.currentTimeMillis() / 1000));
        t.addProperty("updatetime", (int) (System.currentTimeMillis() / 1000));
        kept(gw, "timers").put(t.get("dtimerid").getAsString(), t);
        return t;
    }

    /** The gateway's scenes, associations or timers by id (key "scenes", "associations", "timers"). */
    @SuppressWarnings("unchecked")
    public static Map<String, JsonObject> kept(Dev gw, String key) {
        return (Map<String, JsonObject>) gw.state.computeIfAbsent(key, k -> new ConcurrentSkipListMap<String, JsonObject>());
    }

    @Override
    public void handle(DeviceStandIn devices, Dev gw, PacketRx cmd) throws Exception {
        JsonObject body = new JsonParser().parse(DeviceStandIn.text(cmd)).getAsJsonObject();
        int funCmd = cmd.msgBody.funCmd & 0xFF;
        if (cmd.funId == SCENE) {
            scene(devices, gw, funCmd, body);
        } else if (cmd.funId == ASSOCIATION) {
            association(devices, gw, funCmd, body);
        } else if (cmd.funId == TIMER) {
            timer(devices, gw, funCmd, body);
        }
    }

    // ---- scenes

    private void scene(DeviceStandIn devices, Dev gw, int funCmd, JsonObject body) throws Exception {
        Map<String, JsonObject> scenes = kept(gw, "scenes");
        String sid = str(body, "sid");
        switch (funCmd) {
            case 0x08: {
                sid = String.valueOf(ids.incrementAndGet());
                JsonObject s = body.deepCopy();
                s.addProperty("sid", sid);
                s.addProperty("device_id", gw.id);
                scenes.put(sid, s);
                cloud.putScene(gw.id, sid, s);
                answer(devices, gw, SCENE, funCmd, 0, "sid", sid);
                break;
            }
            case 0x10: {
                JsonObject s = sid == null ? null : scenes.get(sid);
                if (s != null) {
                    for (String k : new String[]{"name", "icon", "actions"}) {
                        if (body.has(k)) s.add(k, body.get(k));
                    }
                    cloud.putScene(gw.id, sid, s);
                }
                answer(devices, gw, SCENE, funCmd, s == null ? 1 : 0, "sid", sid);
                break;
            }
            case 0x09: {
                List<String> gone = new ArrayList<>(sid == null ? scenes.keySet() : Collections.singleton(sid));
                boolean found = false;
                for (String id : gone) {
                    found |= scenes.remove(id) != null;
                    cloud.removeScene(id);
                }
                answer(devices, gw, SCENE, funCmd, found ? 0 : 1, "sid", sid == null ? "" : sid);
                break;
            }
            case 0x13: {
                JsonObject s = sid == null ? null : scenes.get(sid);
                if (s == null) {
                    answer(devices, gw, SCENE, funCmd, 1, "sid", sid);
                    break;
                }
                runStatus(devices, gw, sid, "executing");
                if (s.has("actions")) {
                    for (JsonElement a : s.getAsJsonArray("actions")) {
                        JsonObject p = new JsonParser().parse(a.getAsJsonObject().get("cmds").getAsString())
                                .getAsJsonObject().getAsJsonObject("params");
                        JsonObject channel = GatewayStandIn.channels(gw).get(p.get("address").getAsString());
                        if (channel == null) continue;
                        JsonObject values = new JsonObject();
                        values.add("value", p.get("value"));
                        gateway.update(gw, channel, values);
                        GatewayStandIn.report(devices, gw, "ZW.GetReport", channel);
                    }
                }
                runStatus(devices, gw, sid, "complete");
                break;
            }
            default:
                break;
        }
    }

    private static void runStatus(DeviceStandIn devices, Dev gw, String sid, String status) throws Exception {
        JsonObject data = new JsonObject();
        data.addProperty("sid", sid);
        data.addProperty("status", status);
        JsonObject r = new JsonObject();
        r.addProperty("result", 0);
        r.add("data", data);
        devices.reply(gw, SCENE, 0x13, r.toString());
    }

    // ---- associations (BT and links)

    private void association(DeviceStandIn devices, Dev gw, int funCmd, JsonObject body) throws Exception {
        Map<String, JsonObject> associations = kept(gw, "associations");
        String aid = str(body, "aid");
        switch (funCmd) {
            case 0x07:
            case 0x01: {
                // a link saved with an aid (a remote's key) keeps it; otherwise the gateway gives one
                aid = aid == null || aid.isEmpty() || funCmd == 0x07 ? String.valueOf(ids.incrementAndGet()) : aid;
                JsonObject a = body.deepCopy();
                a.addProperty("aid", aid);
                a.addProperty("device_id", gw.id);
                a.addProperty("createtime", String.valueOf(System.currentTimeMillis() / 1000));
                associations.put(aid, a);
                cloud.putAssociation(gw.id, aid, a);
                answer(devices, gw, ASSOCIATION, funCmd, 0, "aid", aid);
                break;
            }
            case 0x09:
            case 0x03: {
                JsonObject a = aid == null ? null : associations.get(aid);
                if (a != null) {
                    for (String k : body.keySet()) {
                        a.add(k, body.get(k));
                    }
                    cloud.putAssociation(gw.id, aid, a);
                }
                answer(devices, gw, ASSOCIATION, funCmd, a == null ? 1 : 0, "aid", aid);
                break;
            }
            case 0x08:
            case 0x02: {
                List<String> gone = new ArrayList<>(aid == null ? associations.keySet() : Collections.singleton(aid));
                boolean found = false;
                for (String id : gone) {
                    found |= associations.remove(id) != null;
                    cloud.removeAssociation(id);
                }
                answer(devices, gw, ASSOCIATION, funCmd, found ? 0 : 1, "aid", aid == null ? "" : aid);
                break;
            }
            default:
                break;
        }
    }

    // ---- timers

    private void timer(DeviceStandIn devices, Dev gw, int funCmd, JsonObject body) throws Exception {
        Map<String, JsonObject> timers = kept(gw, "timers");
        String id = str(body, "dtimerid");
        int now = (int) (System.currentTimeMillis() / 1000);
        switch (funCmd) {
            case 0x01: {
                id = String.valueOf(ids.incrementAndGet());
                JsonObject t = body.deepCopy();
                t.addProperty("dtimerid", id);
                t.addProperty("createtime", now);
                t.addProperty("updatetime", now);
                timers.put(id, t);
                answer(devices, gw, TIMER, funCmd, 0, "dtimerid", id);
                break;
            }
            case 0x03: {
                JsonObject t = id == null ? null : timers.get(id);
                if (t != null) {
                    for (String k : body.keySet()) {
                        t.add(k, body.get(k));
                    }
                    t.addProperty("updatetime", now);
                }
                answer(devices, gw, TIMER, funCmd, t == null ? 1 : 0, "dtimerid", id);
                break;
            }
            case 0x02: {
                boolean found = id == null ? !timers.isEmpty() : timers.containsKey(id);
                if (id == null) timers.clear(); else timers.remove(id);
                answer(devices, gw, TIMER, funCmd, found ? 0 : 1, "dtimerid", id == null ? "" : id);
                break;
            }
            case 0x04: {
                JsonArray list = new JsonArray();
                for (JsonObject t : timers.values()) {
                    if (body.has("node") && t.get("node").getAsInt() == body.get("node").getAsInt()) list.add(t);
                }
                JsonObject r = new JsonObject();
                r.addProperty("result", 0);
                r.add("data", list);
                devices.reply(gw, TIMER, funCmd, r.toString());
                break;
            }
            default:
                break;
        }
    }

    // ---- helpers

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    /** {"result":result,"data":{key:id}} on funId/funCmd. */
    private static void answer(DeviceStandIn devices, Dev gw, int funId, int funCmd, int result, String key, String id)
            throws Exception {
        JsonObject data = new JsonObject();
        data.addProperty(key, id);
        JsonObject r = new JsonObject();
        r.addProperty("result", result);
        r.add("data", data);
        devices.reply(gw, funId, funCmd, r.toString());
    }
}
