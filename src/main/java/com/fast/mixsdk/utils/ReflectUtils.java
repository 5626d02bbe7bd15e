/*
 * Wraps an object or a Class and calls its public methods by name, wrapping each result again so
 * calls can chain and end with get. Matching takes the first public method, in getMethods order,
 * whose name fits and whose parameter types accept the arguments' runtime classes. Every failure
 * becomes an unchecked RuntimeException, and an exception thrown by the called method itself
 * becomes the cause.
 */
package com.fast.mixsdk.utils;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Calls public methods by name; a wrapped Class takes static calls. Failures throw RuntimeException.
 */
public class ReflectUtils {
    private final Object object;

    private ReflectUtils(Object object) {
        this.object = object;
    }

    public static ReflectUtils reflect(String className) {
        try {
            // Class.forName also initializes the class; a missing class surfaces as a
            // RuntimeException.
            return new ReflectUtils(Class.forName(className));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    // Calls the method whose parameters accept args (subclasses too) and wraps its result.
    public ReflectUtils method(String name, Object... args) {
        // If a method returns a Class, the next chained call treats it as a static target too.
        boolean isClass = object instanceof Class;
        Class<?> type = isClass ? (Class<?>) object : object.getClass();
        try {
            // getMethods has no fixed order, so when two overloads both accept the arguments,
            // either one may be chosen.
            for (Method m : type.getMethods()) {
                if (m.getName().equals(name) && accepts(m.getParameterTypes(), args)) {
                    // A void or null result is wrapped as null, and get then returns null.
                    return new ReflectUtils(m.invoke(isClass ? null : object, args));
                }
            }
            throw new NoSuchMethodException(type.getName() + "." + name);
        } catch (InvocationTargetException e) {
            // Rethrows the called method's own exception as the cause, not the reflection wrapper
            // around it.
            throw new RuntimeException(e.getCause());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Object get() {
        return object;
    }

    private static boolean accepts(Class<?>[] types, Object[] args) {
        // The counts must match exactly, so a varargs method needs its array passed as a single
        // argument.
        if (types.length != args.length) return false;
        for (int i = 0; i < types.length; i++) {
            Class<?> t = types[i];
            // A primitive is matched by its wrapper: an int[1] holds an Integer 0.
            if (t.isPrimitive()) t = Array.get(Array.newInstance(t, 1), 0).getClass();
            // A null argument is accepted for any parameter type.
            if (args[i] != null && !t.isAssignableFrom(args[i].getClass())) return false;
        }
        return true;
    }
}
