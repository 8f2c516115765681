/*
 * Admits only packets already parsed as DemandIQ, which pairs with DemandPacketListener on the
 * connection.
 */
package com.qualarel.smjs.client.xmpp.manager;

import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.Packet;

class DemandPacketFilter implements PacketFilter {

    final DemandManager demandManager;

    DemandPacketFilter(DemandManager demandManager) {
        this.demandManager = demandManager;
    }

    @Override
    public boolean accept(Packet packet) {
        if (packet instanceof DemandIQ) {
            return true;
        }

        return false;
    }

}
