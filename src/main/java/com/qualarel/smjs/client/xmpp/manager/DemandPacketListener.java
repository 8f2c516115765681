/*
 * Forwards each packet accepted by DemandPacketFilter to DemandManager.handleDemandIQ on the
 * thread that delivered it.
 */
package com.qualarel.smjs.client.xmpp.manager;

import com.qualarel.smjs.client.utils.LogUtil;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Packet;

class DemandPacketListener implements PacketListener {

    final DemandManager demandManager;

    DemandPacketListener(DemandManager demandManager) {
        this.demandManager = demandManager;
    }

    @Override
    public void processPacket(Packet packet) {
        // The cast holds because the paired filter accepts only DemandIQ instances.
        DemandIQ demandIQ = (DemandIQ) packet;
        LogUtil.debug("demand", "demand manager handle demandIQ");

        // 处理需求响应
        demandManager.handleDemandIQ(demandIQ);
    }
}
