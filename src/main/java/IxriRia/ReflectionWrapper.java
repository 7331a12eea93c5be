package IxriRia;

import java.lang.reflect.Method;

/** Calls methods of an object that the driver knows only by their names, through reflection. */
abstract class ReflectionWrapper {
	private final Object instance;
	private final Method[] methods;

	ReflectionWrapper(Object instance, int methodCount) {
		this.instance = instance;
		this.methods = new Method[methodCount];
	}

	/** Finds the public method of that name and parameters on the object's class, and keeps it at index. */
	void registerMethod(int index, String name, Class<?>[] params) throws Exception {
		// Only public methods, inherited ones included, are found; a missing method throws
		// NoSuchMethodException. index must be below methodCount.
		methods[index] = instance.getClass().getMethod(name, params);
		// A public method of a non-public class cannot be invoked without this.
		methods[index].setAccessible(true);
	}

	Object invoke(int index, Object[] args) throws Exception {
		// An exception the method throws comes wrapped in an InvocationTargetException.
		return methods[index].invoke(instance, args);
	}
}
