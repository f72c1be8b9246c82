// Stand-in for the host (Fabric API): the packet sender handed to JOIN listeners (the mod does not use it).
package net.fabricmc.fabric.api.networking.v1;

public interface PacketSender {
}
