package com.dalveren.spspdt.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Every helper swallows failures, prints the stack trace and returns null, so a null result cannot
 * be told apart from a member that really returned or held null.
 */
public class ReflectionUtils {

    /*=== Constructor ===*/

    public static Object newInstance(Class paramClass) {
        return newInstanceWithArgs(paramClass, new Class[0], new Object[0]);
    }

    public static Object newInstanceWithArg(Class paramClass,
                                            Class paramClass1, Object obj) {
        return newInstanceWithArgs(paramClass, new Class[]{paramClass1}, new Object[]{obj});
    }

    public static Object newInstanceWithArgs(Class paramClass,
                                             Class[] paramArrayOfClass,
                                             Object[] paramArrayOfObject) {
        try {
            // Parameter types must match exactly; a primitive parameter must be given as int.class
            // and so on, not as its wrapper class.
            Constructor constructor = paramClass.getDeclaredConstructor(paramArrayOfClass);
            // setAccessible lets private constructors, methods and fields be used.
            constructor.setAccessible(true);
            return constructor.newInstance(paramArrayOfObject);
        } catch (Throwable obj){
               obj.printStackTrace();
        }
        return null;
    }

    public static Object newInstanceNoArgsByName(String paramString) {
    	Class[] paramArrayOfClass = new Class[0];
        Object[] paramArrayOfObject = new Object[0];

    	try {
    		// Class.forName runs the class's static initializers. Only ClassNotFoundException is
    		// handled here; other failures are already handled inside newInstanceWithArgs.
    		return newInstanceWithArgs(Class.forName(paramString), paramArrayOfClass, paramArrayOfObject);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return null;
    }

    public static Object newInstanceByName(String paramString,
                                           Class[] paramArrayOfClass,
                                           Object[] paramArrayOfObject) {
        try {
            return newInstanceWithArgs(Class.forName(paramString), paramArrayOfClass, paramArrayOfObject);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Object newInstanceWithArgByName(String paramString,
                                                  Class paramClass,
                                                  Object obj) {
        Class[] arrayOfClass = new Class[]{paramClass};
        Object[] arrayOfObject = new Object[]{obj};
        try {
            return newInstanceWithArgs(Class.forName(paramString), arrayOfClass, arrayOfObject);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /*=== Method ===*/

    public static Object invokeStaticNoArgs(Class paramClass, String paramString) {
        return invokeStaticMethod(paramClass, paramString, new Class[0], new Object[0]);
    }

    public static Object invokeStaticWithArg(Class paramClass, String paramString,
                                             Class paramClass1, Object obj) {
        return invokeStaticMethod(paramClass, paramString, new Class[]{paramClass1}, new Object[]{obj});
    }

    public static Object invokeStaticMethod(Class paramClass, String paramString,
                                            Class[] paramArrayOfClass, Object[] paramArrayOfObject) {


        try {
            // Finds only methods declared on this exact class, not inherited ones. An instance
            // method found here is invoked with a null target, fails and yields null.
            Method declaredMethod = paramClass.getDeclaredMethod(paramString, paramArrayOfClass);

            declaredMethod.setAccessible(true);

            return declaredMethod.invoke(null, paramArrayOfObject);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Object invokeNoArgs(Object paramObject, String paramString) {
        return invokeMethod(paramObject, paramString, new Class[0], new Object[0]);
    }

    public static Object invokeMethodWithArg(Object paramObject, String paramString,
                                             Class paramClass, Object obj) {
        return invokeMethod(paramObject, paramString, new Class[]{paramClass}, new Object[]{obj});
    }

    public static Object invokeMethod(Object paramObject, String paramString,
                                      Class[] paramArrayOfClass, Object[] paramArrayOfObject) {
        // A null target returns null without any lookup.
        if (paramObject == null) {
            return null;
        }
        try {
            // Uses the runtime class of paramObject, so a method declared only in a superclass is
            // not found.
            Method declaredMethod = paramObject.getClass().getDeclaredMethod(paramString, paramArrayOfClass);

            declaredMethod.setAccessible(true);

            return declaredMethod.invoke(paramObject, paramArrayOfObject);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Object invokeStaticByName(String paramString1, String paramString2) {
        return invokeStaticMethodByName(paramString1, paramString2, new Class[0], new Object[0]);
    }

    public static Object invokeStaticWithArgByName(String paramString1, String paramString2,
                                                   Class paramClass, Object obj) {
        return invokeStaticMethodByName(paramString1, paramString2, new Class[]{paramClass}, new Object[]{obj});
    }

    public static Object invokeStaticMethodByName(String paramString1, String paramString2,
                                                  Class[] paramArrayOfClass, Object[] paramArrayOfObject) {
        try {
            return invokeStaticMethod(Class.forName(paramString1), paramString2, paramArrayOfClass, paramArrayOfObject);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /*=== Field ===*/

    public static Object getStaticFieldValue(Class paramClass, String paramString) {
        return getFieldValue(paramClass, null, paramString);
    }

    public static void setStaticFieldValue(Class paramClass, String paramString, Object obj) {
        setFieldValue(paramClass, null, paramString, obj);
    }

    public static Object getFieldOf(Object paramObject, String paramString) {
        // paramObject must not be null: getClass runs before any catch, so null throws
        // NullPointerException to the caller.
        return getFieldValue(paramObject.getClass(), paramObject, paramString);
    }

    public static void setFieldOf(Object paramObject, String paramString, Object obj) {
        setFieldValue(paramObject.getClass(), paramObject, paramString, obj);
    }

    /**
     * paramObject is ignored for static fields and must be an instance of paramClass for instance
     * fields.
     */
    public static Object getFieldValue(Class paramClass, Object paramObject, String paramString) {

        try {
            Field declaredField = paramClass.getDeclaredField(paramString);
            declaredField.setAccessible(true);
            return declaredField.get(paramObject);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void setFieldValue(Class paramClass, Object paramObject, String paramString, Object obj) {

        try {
            Field declaredField = paramClass.getDeclaredField(paramString);
            declaredField.setAccessible(true);
            // A value of the wrong type is rejected by Field.set; the error is printed and the
            // field keeps its value.
            declaredField.set(paramObject, obj);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static Object getStaticFieldByName(String paramString1, String paramString2) {
        return getFieldByClassName(paramString1, null, paramString2);
    }

    public static void setStaticFieldByName(String paramString1, String paramString2, Object obj) {
        setFieldByClassName(paramString1, null, paramString2, obj);
    }

    public static Object getFieldByClassName(String paramString1, Object paramObject, String paramString2) {
        try {
            // A bad class name is printed and yields null, like any lookup failure below.
            Class targetClass = Class.forName(paramString1);
            return getFieldValue(targetClass, paramObject, paramString2);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void setFieldByClassName(String paramString1, Object paramObject, String paramString2, Object obj) {
        try {
            Class targetClass = Class.forName(paramString1);
            setFieldValue(targetClass, paramObject, paramString2, obj);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

}
