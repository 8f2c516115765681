/*
 * Routes demand IQs from the XMPP connection to registered listeners. Loading the class registers
 * DemandIQProvider, so the server's demand packets arrive as DemandIQ objects.
 * registerPacketListener attaches a DemandPacketFilter and DemandPacketListener pair to the
 * current connection, and every accepted packet goes through handleDemandIQ to a snapshot of the
 * listeners.
 */
package com.qualarel.smjs.client.xmpp.manager;

import com.qualarel.smjs.client.utils.LogUtil;
import com.ihengtu.xmpp.core.manager.ConnectionManager;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.provider.ProviderManager;

public class DemandManager {

    static {
        // Runs once, when the class is first loaded. The provider must be registered before demand
        // packets arrive, or they are not parsed as DemandIQ.
        ProviderManager pm = ProviderManager.getInstance();
        LogUtil.debug("DemandManager", "DemandManager static is start");
        pm.addIQProvider("demand", "jabber:iq:demand", new DemandIQProvider());
    }

    public interface DemandListener {
        void onDemand(DemandIQ di);
    }

    private static DemandManager instance;
    private List<DemandListener> listeners = new ArrayList<DemandListener>();
    PacketFilter filter = new DemandPacketFilter(this);
    private PacketListener listener = new DemandPacketListener(this);

    private DemandManager() {
    }

    /**
     * Lazily creates the single instance on the first call.
     */
    public static DemandManager getInstance() {
        if (instance == null) {
            instance = new DemandManager();
        }
        return instance;
    }

    /**
     * Null is ignored, and contains() keeps each listener (by equals) from being added twice when
     * it is registered again on every reconnect.
     */
    public void addDemandListener(DemandListener listener) {
        LogUtil.debug("demand", "addDemandEventListener:" + listener);

        if (listener != null) {
            if (listeners == null) {
                listeners = new ArrayList<DemandListener>();
            }
            synchronized (listeners) {
                if (!listeners.contains(listener)) {
                    listeners.add(listener);
                }
            }
        }
    }

    public void removeDemandListener(DemandListener listener) {
        LogUtil.debug("demand", "removeDemandEventListener:" + listener);

        if (listener != null && listeners != null) {
            synchronized (listeners) {
                listeners.remove(listener);
            }
        }
    }

    /**
     * Blocks the calling thread for three seconds before dispatching. The listeners are copied
     * under the lock, so a callback can add or remove listeners without breaking the loop.
     */
    public void handleDemandIQ(DemandIQ demandIQ) {

        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        LogUtil.debug("demand", "demand manager handle demandIQ start while");

        DemandListener[] snapshot = null;
        synchronized (listeners) {
            snapshot = new DemandListener[listeners.size()];
            listeners.toArray(snapshot);
        }

        LogUtil.debug("demand", "demand manager handle demandIQ listeners size:" + listeners.size());

        for (int i = 0; i < snapshot.length; i++) {

            LogUtil.debug("demand", "demand manager handle demandIQ listener==" + snapshot[i].toString());
            snapshot[i].onDemand(demandIQ);
        }

    }

    /**
     * Removing before adding means calling this again on a new or reused connection never leaves
     * two copies of the listener attached. It does nothing while no connection exists.
     */
    void registerPacketListener() {
        if (ConnectionManager.getInstance() != null && ConnectionManager.getInstance().getConnection() != null) {
            ConnectionManager.getInstance().getConnection().removePacketListener(this.listener);
            ConnectionManager.getInstance().getConnection().addPacketListener(this.listener, this.filter);

        }

    }
}
