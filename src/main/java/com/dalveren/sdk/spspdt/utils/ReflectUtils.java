/*
 * Wraps java.lang.reflect lookups so a caller can read and write fields, call methods and build
 * objects, including private members, in one call. The overloads build the Class[] and Object[]
 * arrays or resolve a class name with Class.forName. They then hand off to getField, setFieldOn,
 * invokeMethod, invokeStatic or newInstanceWithArgs, which look up the member, call
 * setAccessible(true) and act. No method throws on a reflection failure: each prints the stack
 * trace and returns null, or nothing for setters. A null result can therefore mean either a failed
 * lookup or a real null value.
 */
package com.dalveren.sdk.spspdt.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectUtils {
    /**
     * getDeclaredField searches only clazz itself, not its superclasses, so an inherited field
     * must be reached by passing the parent class; obj is ignored for a static field.
     */
    public static Object getField(Class clazz, Object obj, String str) {
        try {
            Field declaredField = clazz.getDeclaredField(str);
            declaredField.setAccessible(true);
            return declaredField.get(obj);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Object getStaticField(Class clazz, String str) {
        return getField(clazz, null, str);
    }

    public static Object invokeMethodNoArgs(Object obj, String str) {
        return invokeMethod(obj, str, new Class[0], new Object[0]);
    }

    /**
     * Parameter types must match the declared constructor exactly: a constructor taking int needs
     * int.class, and Integer.class finds nothing and yields null. An exception thrown by the
     * constructor itself is also caught here.
     */
    public static Object newInstanceWithArgs(Class clazz, Class[] clsArr, Object[] objArr) {
        try {
            Constructor declaredConstructor = clazz.getDeclaredConstructor(clsArr);
            declaredConstructor.setAccessible(true);
            return declaredConstructor.newInstance(objArr);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Class.forName initialises the class before the constructor lookup. Only
     * ClassNotFoundException is caught at this level; lookup and construction failures are handled
     * inside newInstanceWithArgs.
     */
    public static Object newInstanceByClassName(String str) {
        Class[] emptyArr = new Class[0];
        Object[] emptyObjArr = new Object[0];
        try {
            return newInstanceWithArgs(Class.forName(str), emptyArr, emptyObjArr);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A null target returns null without a lookup. The method is searched on the runtime class of
     * obj, so a method declared only in a superclass is not found and null comes back.
     */
    public static Object invokeMethod(Object obj, String str, Class[] clsArr, Object[] objArr) {
        if (obj == null) {
            return null;
        }
        try {
            Method declaredMethod = obj.getClass().getDeclaredMethod(str, clsArr);
            declaredMethod.setAccessible(true);
            return declaredMethod.invoke(obj, objArr);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Unlike the other name-based helpers, this one catches every Throwable from Class.forName,
     * not just ClassNotFoundException.
     */
    public static Object invokeStaticByName(String str, String str2, Class[] clsArr, Object[] objArr) {
        try {
            return invokeStatic(Class.forName(str), str2, clsArr, objArr);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * obj is dereferenced before any try block, so a null target throws NullPointerException
     * instead of being logged.
     */
    public static void setField(Object obj, String str, Object obj2) {
        setFieldOn(obj.getClass(), obj, str, obj2);
    }

    /**
     * For a static field obj is ignored, which is how setStaticField can pass null.
     */
    public static void setFieldOn(Class clazz, Object obj, String str, Object obj2) {
        try {
            Field declaredField = clazz.getDeclaredField(str);
            declaredField.setAccessible(true);
            declaredField.set(obj, obj2);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static Object newInstance(Class clazz) {
        return newInstanceWithArgs(clazz, new Class[0], new Object[0]);
    }

    public static Object getFieldOf(Object obj, String str) {
        return getField(obj.getClass(), obj, str);
    }

    /**
     * cls must be the exact declared parameter type: passing String.class for a method declared
     * with Object does not match.
     */
    public static Object invokeMethodWithArg(Object obj, String str, Class cls, Object obj2) {
        return invokeMethod(obj, str, new Class[]{cls}, new Object[]{obj2});
    }

    public static Object invokeStaticNoArgs(Class clazz, String str) {
        return invokeStatic(clazz, str, new Class[0], new Object[0]);
    }

    public static Object newInstanceWithArg(Class clazz, Class cls, Object obj) {
        return newInstanceWithArgs(clazz, new Class[]{cls}, new Object[]{obj});
    }

    public static Object newInstanceByName(String str, Class[] clsArr, Object[] objArr) {
        try {
            return newInstanceWithArgs(Class.forName(str), clsArr, objArr);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Object newInstanceByNameWithArg(String str, Class cls, Object obj) {
        Class[] clsArr = new Class[]{cls};
        Object[] objArr = new Object[]{obj};
        try {
            return newInstanceWithArgs(Class.forName(str), clsArr, objArr);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * invoke gets null as the receiver, so an instance method found here makes invoke throw, and
     * null is returned.
     */
    public static Object invokeStatic(Class clazz, String str, Class[] clsArr, Object[] objArr) {
        try {
            Method declaredMethod = clazz.getDeclaredMethod(str, clsArr);
            declaredMethod.setAccessible(true);
            return declaredMethod.invoke(null, objArr);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Object getStaticFieldByName(String str, String str2) {
        return getFieldByName(str, null, str2);
    }

    public static Object getFieldByName(String str, Object obj, String str2) {
        try {
            return getField(Class.forName(str), obj, str2);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Object invokeStaticByNameWithArg(String str, String str2, Class cls, Object obj) {
        return invokeStaticByName(str, str2, new Class[]{cls}, new Object[]{obj});
    }

    public static void setStaticField(Class clazz, String str, Object obj) {
        setFieldOn(clazz, null, str, obj);
    }

    public static void setStaticFieldByName(String str, String str2, Object obj) {
        setFieldByName(str, null, str2, obj);
    }

    public static Object invokeStaticByNameNoArgs(String str, String str2) {
        return invokeStaticByName(str, str2, new Class[0], new Object[0]);
    }

    public static Object invokeStaticWithArg(Class clazz, String str, Class cls, Object obj) {
        return invokeStatic(clazz, str, new Class[]{cls}, new Object[]{obj});
    }

    public static void setFieldByName(String str, Object obj, String str2, Object obj2) {
        try {
            setFieldOn(Class.forName(str), obj, str2, obj2);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
