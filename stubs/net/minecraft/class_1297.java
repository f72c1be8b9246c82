// Stand-in for the host (Minecraft): Entity, with a uuid, world, position and facing.
package net.minecraft;

import java.util.Set;
import java.util.UUID;

public class class_1297 {
	private final UUID uuid;
	private class_1937 world;
	private double x;
	private double y;
	private double z;
	private float yaw;
	private float pitch;

	protected class_1297(class_1937 world, UUID uuid) {
		this.world = world;
		this.uuid = uuid;
	}

	public class_1937 world() {
		return world;
	}

	public void setPosition(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public double method_23317() {
		return x;
	}

	public double method_23318() {
		return y;
	}

	public double method_23320() {
		return y + 1.62;
	}

	public double method_23321() {
		return z;
	}

	public class_2338 method_24515() {
		return class_2338.method_49637(x, y, z);
	}

	public UUID method_5667() {
		return uuid;
	}

	public float method_36454() {
		return yaw;
	}

	public float method_36455() {
		return pitch;
	}

	// Removes the entity from its world.
	public void method_31472() {
		if (world instanceof class_3218 serverWorld) {
			serverWorld.entities().remove(this);
		}
	}

	// Moves the entity to the target world and position; the flags are not used here.
	public boolean method_48105(class_3218 target, double x, double y, double z, Set<?> flags, float yaw, float pitch, boolean resetCamera) {
		if (world instanceof class_3218 serverWorld && serverWorld.entities().remove(this)) {
			target.spawnEntity(this);
		}
		this.world = target;
		setPosition(x, y, z);
		this.yaw = yaw;
		this.pitch = pitch;
		return true;
	}
}
