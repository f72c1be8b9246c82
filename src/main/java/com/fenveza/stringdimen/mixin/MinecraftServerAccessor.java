/*
 * Mixin accessor that reads three server fields: the session, the worker executor and the map from
 * class_5321 keys to class_3218 worlds.
 */
package com.fenveza.stringdimen.mixin;

import java.util.Map;
import java.util.concurrent.Executor;

import net.minecraft.class_1937;
import net.minecraft.class_32;
import net.minecraft.class_3218;
import net.minecraft.class_5321;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Callers cast a MinecraftServer to this interface, and Mixin supplies the method bodies.
 */
@Mixin(MinecraftServer.class)
public interface MinecraftServerAccessor {
	@Accessor("field_23784")
	class_32.class_5143 stringdimen$getSession();

	@Accessor("field_17200")
	Executor stringdimen$getWorkerExecutor();

	@Accessor("field_4589")
	Map<class_5321<class_1937>, class_3218> stringdimen$getWorlds();
}
