/*
 * Writes a field by name through reflection, opening access to private fields first;
 * clearFieldValue sets the field to null. Only fields declared on the object's own class are
 * found, not inherited ones. Every exception is printed and swallowed.
 */
package com.leo.platformlib.tools;

import java.lang.reflect.Field;

public class ReflectUtil {

    public static void setFieldValue(Object object, String field, Object fieldValue) {
        if (object == null) {
            return;
        }
        Field declaredField;
        try {
            declaredField = object.getClass().getDeclaredField(field);
            if(declaredField  == null){
                throw new IllegalAccessException("Can't find the field on the object, filed name "+ field);
            }
            declaredField.setAccessible(true);
            // A primitive field accepts a boxed value of the matching type. A mismatch throws
            // IllegalArgumentException, which the catch absorbs.
            declaredField.set(object, fieldValue);
        } catch(Exception e){
            e.printStackTrace();
        }

    }


    public static void clearFieldValue(Object object, String field) {
        try {
            Field declaredField = object.getClass().getDeclaredField(field);
            if (declaredField  == null) {
                throw new IllegalAccessException("Can't find the field on the object, filed name " + field);
            }
            declaredField.setAccessible(true);
            // Setting null on a primitive field throws IllegalArgumentException, so only reference
            // fields are actually cleared.
            declaredField.set(object, null);
        } catch(Exception e) {
            e.printStackTrace();
        }

    }

}
