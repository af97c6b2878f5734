package com.jaltevel.zhome.stub;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;
import com.jaltevel.zhome.R;
import com.jaltevel.zhome.activity.BTZWaveDeviceActivity;
import com.jaltevel.zhome.activity.UnknowActivity;
import com.jaltevel.zhome.mqtt.MqttService;
import com.jaltevel.zhome.stub.DeviceStandIn.Dev;
import com.jaltevel.zhome.utils.PreferUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The one call that starts every stand-in, for the start command and the tests: the cloud
 * (CloudServer), the MQTT broker (MqttBroker, Moquette, once per JVM) and the devices
 * (DeviceStandIn with its families GatewayStandIn, CameraStandIn, SystemStandIn), and that sets
 * zhome.api.url and zhome.mqtt.url. Call it in @BeforeClass, before Robolectric creates the
 * Application. It also does the host's part that Robolectric leaves out: {@link #runServices} runs
 * the services the app started or stopped (MqttService), as Android would, and {@link #waitFor}
 * runs them and the main looper until a condition holds.
 */
public class StandIns {

    /** How long {@link #waitFor} waits, in real time. */
    private static final long WAIT_MS = 10000;

    public final CloudServer cloud = new CloudServer();
    public final DeviceStandIn devices = new DeviceStandIn(cloud);
    public final GatewayStandIn gateway = new GatewayStandIn(cloud);
    public final CameraStandIn camera = new CameraStandIn();
    public final SystemStandIn system = new SystemStandIn(cloud);
    public final ZWaveNetworkStandIn network = new ZWaveNetworkStandIn(cloud, gateway);
    public SceneStandIn scenes;
    public final ControlStandIn control = new ControlStandIn(cloud, gateway);
    private int serial;

    /** The running services by class, and the Application they run in. */
    private static final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<>();
    private static Application servicesApp;
    private static int startId;
    /** Service starts and stops run in {@link #waitFor}'s last round. */
    private static int roundHandled;
    /** The stand-ins started last, whose cloud {@link #settle} watches. */
    private static StandIns current;

    public static StandIns start() throws Exception {
        StandIns s = new StandIns();
        current = s;
        System.setProperty("zhome.api.url", s.cloud.start());
        s.devices.start(MqttBroker.url());
        s.devices.register(GatewayStandIn.FUN_ID, s.gateway);
        s.devices.register(GatewayStandIn.LEGACY_FUN_ID, s.gateway);
        s.devices.register(CameraStandIn.FUN_ID, s.camera);
        s.devices.register(SystemStandIn.FUN_ID, s.system);
        s.devices.register(SystemStandIn.OTA_FUN_ID, s.system);
        s.cloud.onRestoreFactory(id -> s.system.factoryReset(s.devices, s.devices.get(id)));
        s.network.register(s.devices);
        s.scenes = SceneStandIn.register(s);
        s.control.register();
        return s;
    }

    public void stop() {
        stopServices();
        devices.stop();
        cloud.stop();
    }

    // ---- accounts and devices

    /** Registers an account in the cloud; the row has uid, token, aeskey and aesiv. */
    public Map<String, Object> addUser(String account, String password) {
        return cloud.addUser(account, password);
    }

    /** Leaves the app logged in as user, as a login does (PreferUtil uid, token, AES key and IV). */
    public static void logIn(Map<String, Object> user) {
        PreferUtil.getInstance().setUid((String) user.get("uid"));
        PreferUtil.getInstance().setLoginToken((String) user.get("token"));
        PreferUtil.getInstance().setLoginAeskey((String) user.get("aeskey"));
        PreferUtil.getInstance().setLoginAesiv((String) user.get("aesiv"));
    }

    /** Binds a Wi-Fi device (category "88"; type "0" gateway, "1" doorbell, "2" camera) to uid, with its AES key and IV. */
    public Dev addWifiDevice(String uid, String type, String name) throws Exception {
        Dev dev = devices.add(cloud.addDevice(uid, "88", type, name, String.format("SN%08d", ++serial), ""));
        system.boot(dev);
        return dev;
    }

    /** What {@link #addHome} binds. */
    public static class Home {
        /** The account's cloud row (uid, token, aeskey, aesiv), when the home came from {@link #home} or {@link #openMain}. */
        public Map<String, Object> user;
        /** MainActivity, when the home came from {@link #openMain}. */
        public Activity main;
        public Dev gateway;
        public Dev camera;
        public Dev doorbell;
        /** Z-Wave nodes' cloud rows; their channels are "node_id.1", "node_id.2", ... in the order below. */
        public Map<String, Object> binarySwitch;   // 2: switch
        public Map<String, Object> dimmer;         // 3: multilevel switch
        public Map<String, Object> colourLight;    // 4: colour, multilevel
        public Map<String, Object> siren;          // 5: siren switch, tune, volume
        public Map<String, Object> doorLock;       // 6: lock, battery
        public Map<String, Object> multiSensor;    // 7: motion, temperature (in ℉: unit mask 1), humidity, lux, battery
        public Map<String, Object> unknown;        // 8: device_type "0" (unrecognised), two binary switches
    }

    /** Binds to uid a gateway with seven Z-Wave nodes, a camera and a doorbell. */
    public Home addHome(String uid) throws Exception {
        Home h = new Home();
        h.gateway = addWifiDevice(uid, "0", "Gateway");
        h.binarySwitch = gateway.addNode(h.gateway, "4097", "Switch", 2, 2424832);
        h.dimmer = gateway.addNode(h.gateway, "4353", "Dimmer", 3, 203816960);
        h.colourLight = gateway.addNode(h.gateway, "4354", "Colour light", 4, 3342336, 203816960);
        h.siren = gateway.addNode(h.gateway, "4101", "Siren", 5, 69533696, 1886391040, 1886391296);
        h.doorLock = gateway.addNode(h.gateway, "16385", "Door lock", 6, 24184320, 8388608);
        h.multiSensor = gateway.addNode(h.gateway, "8449", "Multi sensor", 7, 187698176, 187760896, 187761920,
                187761408, 8388608);
        JsonObject fahrenheit = new JsonObject();
        fahrenheit.addProperty("unitmask", 1);
        gateway.update(h.gateway, GatewayStandIn.channels(h.gateway).get("7.2"), fahrenheit);
        h.unknown = gateway.addNode(h.gateway, "0", "Unknown device", 8, 2424832, 2424832);
        h.camera = addWifiDevice(uid, "2", "Camera");
        h.doorbell = addWifiDevice(uid, "1", "Doorbell");
        return h;
    }

    /**
     * A new account (password "secret1") with {@link #addHome}, logged in, MainActivity open, and
     * its MQTT client connected and subscribed to the gateway's topic, the screen's loads done
     * ({@link #settle}).
     */
    public Home openMain(String account) throws Exception {
        Home home = home(account);
        openMain(home);
        return home;
    }

    /** A new account (password "secret1") with {@link #addHome} bound, not logged in yet. */
    public Home home(String account) throws Exception {
        Map<String, Object> user = addUser(account, "secret1");
        Home home = addHome((String) user.get("uid"));
        home.user = user;
        return home;
    }

    /** Logged in as home.user (home bound beforehand), MainActivity open, subscribed to the gateway and settled. */
    public static Activity openMain(Home home) {
        logIn(home.user);
        home.main = AppStart.launch();
        waitFor(() -> MqttBroker.appSubscribed((String) home.user.get("uid"), "HK/app/" + home.gateway.id));
        settle();
        return home.main;
    }

    /**
     * A node's screen (a cloud row) as its tile opens it, with the extras the tile gives, its rows
     * loaded: UnknowActivity for device_type "0", else BTZWaveDeviceActivity.
     */
    public static Activity openNode(Map<String, Object> node) {
        Class<? extends Activity> type = "0".equals(node.get("device_type")) ? UnknowActivity.class : BTZWaveDeviceActivity.class;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (String k : new String[]{"device_id", "device_type", "node_id", "device_name"}) {
            intent.putExtra(k, (String) node.get(k));
        }
        Activity screen = Robolectric.buildActivity(type, intent).setup().visible().get();
        LinearLayout rows = screen.findViewById(R.id.ll_container);
        waitFor(() -> rows.getChildCount() > 0);
        return screen;
    }

    // ---- the host's part

    /**
     * Runs the services the app started since the last call (created once, then onStartCommand for
     * each start) and destroys those it stopped. Services of an earlier test's Application are
     * destroyed first.
     */
    public static int runServices() {
        int handled = 0;
        Application app = RuntimeEnvironment.getApplication();
        if (app != servicesApp) {
            stopServices();
            servicesApp = app;
        }
        ShadowApplication host = shadowOf(app);
        for (Intent intent; (intent = host.getNextStartedService()) != null; ) {
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> c = services.get(name);
            if (c == null) {
                c = Robolectric.buildService(serviceClass(name), intent).create();
                services.put(name, c);
            }
            c.get().onStartCommand(intent, 0, ++startId);
            handled++;
        }
        // All starts queued since the last call run before any stop. So if the app stops a service
        // and then starts it again within one round, the stub leaves it destroyed. Android handles
        // the calls in the order they were made and would leave it running.
        for (Intent intent; (intent = host.getNextStoppedService()) != null; ) {
            ServiceController<? extends Service> c = services.remove(intent.getComponent().getClassName());
            // A stop destroys the service at once, even while a client is bound to it. Android
            // keeps a stopped service alive until its last bound client unbinds.
            if (c != null) c.destroy();
            handled++;
        }
        return handled;
    }

    /**
     * Destroys every running service (call it in @After so none outlives its test). MqttService's
     * connect is let finish first (up to 5 s): paho 1.2.0's disconnect never returns when it
     * meets a connect in progress.
     */
    public static void stopServices() {
        long end = System.currentTimeMillis() + 5000;
        while (services.containsKey(MqttService.class.getName()) && appConnecting() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        for (ServiceController<? extends Service> c : services.values()) {
            try {
                c.destroy();
            } catch (RuntimeException e) {
                System.out.println("StandIns: " + c.get().getClass().getSimpleName() + ".onDestroy failed: " + e);
            }
        }
        services.clear();
    }

    /** Whether an app client is taken by the broker but not subscribed yet: MqttService subscribes as soon as its connect returns. */
    private static boolean appConnecting() {
        for (String id : MqttBroker.connectedClients()) {
            if (id.startsWith("HA3-") && MqttBroker.subscriptions(id).isEmpty()) return true;
        }
        return false;
    }

    /** The running service of this class, or null. */
    public static <T extends Service> T service(Class<T> type) {
        ServiceController<? extends Service> c = services.get(type.getName());
        return c == null ? null : type.cast(c.get());
    }

    /**
     * Runs the services and the main looper (its clock moving 100 ms a round) until condition
     * holds; fails after 10 s of real time.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + WAIT_MS;
        while (true) {
            roundHandled = runServices();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            roundHandled += runServices();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in " + WAIT_MS + " ms");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits (as {@link #waitFor}) until the app starts an activity of this class; returns its intent. */
    public static Intent waitForActivity(Class<?> type) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The activity the app started last, which must be of type, run and shown, with one round of {@link #waitFor}. */
    public static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    /** Runs the activity an intent starts, set up and shown, and lets its first requests answer (one round of {@link #waitFor}). */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        T screen = Robolectric.buildActivity(type, intent).setup().visible().get();
        waitFor(() -> true);
        return screen;
    }

    /** As {@link #open(Class, Intent)}, for the activity the intent names. */
    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) {
        try {
            return open((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Waits (as {@link #waitFor}) until for ten rounds in a row the app has started or stopped no
     * service, asked the cloud nothing and changed no subscription: MqttService re-subscribes
     * (unsubscribe, then subscribe) on each such start, and a message sent in between is lost, as
     * it would be on a phone.
     */
    public static void settle() {
        int[] quiet = new int[1];
        long[] seen = {-1};
        waitFor(() -> {
            long now = MqttBroker.changes() + (current == null ? 0 : current.cloud.requests().size());
            quiet[0] = roundHandled == 0 && now == seen[0] ? quiet[0] + 1 : 0;
            seen[0] = now;
            return quiet[0] >= 10;
        });
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Service> serviceClass(String name) {
        try {
            return (Class<? extends Service>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
