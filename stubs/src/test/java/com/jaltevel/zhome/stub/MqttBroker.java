/*
 * Only the first call to url() in the JVM starts Moquette. It parks the server, its URL and the
 * interceptor's map and counter in system properties. Every later query, from any sandbox, reads
 * those shared objects. It reaches the server only by reflection and reads the subscriptions only
 * through JDK map and set types.
 */
package com.jaltevel.zhome.stub;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptConnectMessage;
import io.moquette.interception.messages.InterceptSubscribeMessage;
import io.moquette.interception.messages.InterceptUnsubscribeMessage;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.Properties;

/**
 * The MQTT broker the app and the devices meet on: the real Moquette, run in-process on
 * 127.0.0.1 at a free port, once per JVM (MqttService.MQTT_SERVER_URL is a static final read once
 * per Robolectric sandbox, and each sandbox has its own copy of this class, so the URL is kept in a
 * system property that all of them share). Never stopped: it ends with the JVM.
 */
public class MqttBroker {

    private static final String URL_PROPERTY = "zhome.mqtt.url";
    private static final String STARTED_PROPERTY = "zhome.mqtt.broker.started";
    private static final String SERVER_PROPERTY = "zhome.mqtt.broker";
    private static final String TOPICS_PROPERTY = "zhome.mqtt.broker.topics";
    private static final String CHANGES_PROPERTY = "zhome.mqtt.broker.changes";

    /** Starts the broker if this JVM has none yet; returns its URL (tcp://127.0.0.1:port). */
    public static synchronized String url() throws IOException {
        if (System.getProperty(STARTED_PROPERTY) == null) {
            int port;
            try (ServerSocket s = new ServerSocket(0)) {
                port = s.getLocalPort();
            }
            Properties props = new Properties();
            props.setProperty("host", "127.0.0.1");
            props.setProperty("port", String.valueOf(port));
            props.setProperty("allow_anonymous", "true");
            props.setProperty("persistence_enabled", "false");
            props.setProperty("telemetry_enabled", "false");   // sends nothing out of this machine
            props.setProperty("intercept.thread_pool.size", "1");   // subscription events in order
            Server server = new Server();
            server.startServer(new MemoryConfig(props), Collections.singletonList(new Subscriptions()));
            System.getProperties().put(SERVER_PROPERTY, server);
            System.setProperty(URL_PROPERTY, "tcp://127.0.0.1:" + port);
            System.setProperty(STARTED_PROPERTY, "true");
        }
        return System.getProperty(URL_PROPERTY);
    }

    /** The client ids connected now. */
    public static List<String> connectedClients() {
        Object server = System.getProperties().get(SERVER_PROPERTY);
        List<String> ids = new ArrayList<>();
        try {
            // by reflection: the broker may have been started from another sandbox's copy of these classes
            for (Object d : (Iterable<?>) server.getClass().getMethod("listConnectedClients").invoke(server)) {
                ids.add((String) d.getClass().getMethod("getClientID").invoke(d));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return ids;
    }

    /** The app's client of this user (MqttService's id "HA3-&lt;uid&gt;-..."), or null when not connected. */
    public static String appClient(String uid) {
        for (String id : connectedClients()) {
            if (id.startsWith("HA3-" + uid + "-")) return id;
        }
        return null;
    }

    /** Whether the app's client of this user is connected and subscribed to topic. */
    public static boolean appSubscribed(String uid, String topic) {
        String id = appClient(uid);
        return id != null && subscriptions(id).contains(topic);
    }

    /** The topic filters a client has subscribed now (clean sessions: none kept over a new connect). */
    @SuppressWarnings("unchecked")
    public static Set<String> subscriptions(String clientId) {
        Map<String, Set<String>> topics = (Map<String, Set<String>>) System.getProperties().get(TOPICS_PROPERTY);
        Set<String> set = topics == null ? null : topics.get(clientId);
        return set == null ? Collections.<String>emptySet() : new java.util.TreeSet<>(set);
    }

    /** How many connects, subscribes and unsubscribes the broker has seen. */
    public static int changes() {
        AtomicInteger changes = (AtomicInteger) System.getProperties().get(CHANGES_PROPERTY);
        return changes == null ? 0 : changes.get();
    }

    /** Keeps each client's subscriptions, as JDK types that every sandbox can read. */
    private static class Subscriptions extends AbstractInterceptHandler {
        private final Map<String, Set<String>> topics = new ConcurrentHashMap<>();
        private final AtomicInteger changes = new AtomicInteger();

        Subscriptions() {
            System.getProperties().put(TOPICS_PROPERTY, topics);
            System.getProperties().put(CHANGES_PROPERTY, changes);
        }

        @Override
        public String getID() {
            return "subscriptions";
        }

        @Override
        public Class<?>[] getInterceptedMessageTypes() {
            return new Class<?>[]{InterceptConnectMessage.class, InterceptSubscribeMessage.class,
                    InterceptUnsubscribeMessage.class};
        }

        @Override
        public void onConnect(InterceptConnectMessage msg) {
            changes.incrementAndGet();
            topics.put(msg.getClientID(), ConcurrentHashMap.<String>newKeySet());
        }

        @Override
        public void onSubscribe(InterceptSubscribeMessage msg) {
            changes.incrementAndGet();
            topics.computeIfAbsent(msg.getClientID(), k -> ConcurrentHashMap.<String>newKeySet()).add(msg.getTopicFilter());
        }

        @Override
        public void onUnsubscribe(InterceptUnsubscribeMessage msg) {
            changes.incrementAndGet();
            topics.computeIfAbsent(msg.getClientID(), k -> ConcurrentHashMap.<String>newKeySet()).remove(msg.getTopicFilter());
        }

        @Override
        public void onSessionLoopError(Throwable error) {
            error.printStackTrace();
        }
    }

    /** Drops a client's connection, as a network failure would. */
    public static boolean disconnect(String clientId) throws Exception {
        Object server = System.getProperties().get(SERVER_PROPERTY);
        Method m = server.getClass().getMethod("disconnectClient", String.class);
        return (Boolean) m.invoke(server, clientId);
    }
}
