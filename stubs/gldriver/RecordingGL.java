package gldriver;

import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.TreeMap;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for a device's OpenGL ES 1.x driver: it renders nothing and records what it is asked,
 * counting each call by name. glGenTextures hands out fresh texture names, as a driver does.
 */
public final class RecordingGL {
	private final Map<String, Integer> calls = new TreeMap<String, Integer>();
	private int nextTexture = 1;
	public final GL10 gl;

	public RecordingGL() {
		gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> {
					String name = method.getName();
					calls.merge(name, 1, Integer::sum);
					// The IntBuffer overload writes no names here, unlike a real driver.
					if (name.equals("glGenTextures") && args[1] instanceof int[]) {
						int[] names = (int[]) args[1];
						for (int i = 0; i < (Integer) args[0]; i++) {
							names[(Integer) args[2] + i] = nextTexture++;
						}
					}
					Class<?> type = method.getReturnType();
					if (type == int.class) {
						return 0;
					}
					// glGetString gives null here; real drivers return a string.
					return type == boolean.class ? Boolean.FALSE : null;
				});
	}

	/** How many times the named GL call was made. */
	public int count(String call) {
		Integer n = calls.get(call);
		return n == null ? 0 : n;
	}

	/** How many texture names glGenTextures has handed out. */
	public int texturesMade() {
		return nextTexture - 1;
	}
}
