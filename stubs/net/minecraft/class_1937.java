// Stand-in for the host (Minecraft): World, the part both the server world and the client world answer.
package net.minecraft;

public abstract class class_1937 implements class_1922 {
	public static final class_5321<class_1937> field_25179 = key("overworld");
	public static final class_5321<class_1937> field_25180 = key("the_nether");
	public static final class_5321<class_1937> field_25181 = key("the_end");

	private static class_5321<class_1937> key(String path) {
		return class_5321.method_29179(class_7924.field_41223, class_2960.method_60655("minecraft", path));
	}

	public abstract class_5321<class_1937> method_27983();

	public abstract long method_8532();

	public abstract boolean method_8419();

	public abstract float method_8430(float tickProgress);

	public abstract class_5819 method_8409();
}
