// Stand-in for the host (Minecraft): WorldProperties, and its spawn point record.
package net.minecraft;

public interface class_5217 {
	long method_188();

	long method_217();

	boolean method_203();

	boolean method_156();

	void method_157(boolean raining);

	boolean method_152();

	class_1267 method_207();

	boolean method_197();

	class_1928 method_146();

	class_5217.class_12064 method_74893();

	record class_12064(class_5321<class_1937> dimension, class_2338 pos, float yaw, float pitch) {
		public static class_12064 method_74895(class_5321<class_1937> dimension, class_2338 pos, float yaw, float pitch) {
			return new class_12064(dimension, pos, yaw, pitch);
		}

		public class_2338 method_74897() {
			return pos;
		}
	}
}
