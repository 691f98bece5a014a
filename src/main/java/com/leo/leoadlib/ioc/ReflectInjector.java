package com.leo.leoadlib.ioc;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

public class ReflectInjector {

    private String className;
    private Context context;
    
    private String targetClassPath;
    private String targetMethodPath;
    private String paramsList;

    public ReflectInjector() {
        // 勿删
    }

    public ReflectInjector(Context context, String className) {
        this.context = context;
        this.className = className;
    }

    /**
     * 读取注解的内容信息
     */
    private boolean readAnnotationConfig() {
        if (className == null || className.equals("")) {
            return false;
        }
        try {
            Class<?> cls = Class.forName(className);

            Field[] fields = cls.getDeclaredFields();

            // 遍历类字段
            for (Field field : fields) {
                // 获取当前字段上面包含的注解
                InjectConfig config = field.getAnnotation(InjectConfig.class);
                if (config != null) {
                    if (config.methodPath() != null && !config.methodPath().equals("")) {
                        targetMethodPath = config.methodPath();
                    }
                    if (config.classPath() != null && !config.classPath().equals("")) {
                        targetClassPath = config.classPath();
                    }
                    if (config.paramsList() != null && !config.paramsList().equals("")) {
                        paramsList = config.paramsList();
                    }
                }
            }

            if (targetClassPath == null || targetClassPath.equals("") ||
                    targetMethodPath == null || targetMethodPath.equals("")) {
                return false;
            }
            
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
    

    /**
     * 注入内容
     */
    public void invokeMethod(Map<?, ?> map) {
        if (!readAnnotationConfig()) {
            return;
        }
        try {
            Class<?> targetClass = Class.forName(targetClassPath);

            Constructor<?> constructor = targetClass.getConstructor();
            if (constructor == null) {
                throw new IllegalStateException("a param is none constructor is be required");
            }
            constructor.setAccessible(true);
            Object targetObj = constructor.newInstance();
            
            int len = 0;
            Class<?>[] classTypes = null;
            if (paramsList != null && !"".equals(paramsList)) {
                if (paramsList.contains(";")) {
                    String[] temp = paramsList.split(";");
                    len = temp.length;
                    classTypes = new Class<?>[len];
                    for (int i = 0; i < len; i++) {
                        classTypes[i] = Class.forName(temp[i]);
                    }
                } else {
                    len = 1;
                    classTypes = new Class<?>[len];
                    classTypes[0] = Class.forName(paramsList);
                }
            } 
            
            Method method = targetClass.getDeclaredMethod(targetMethodPath, classTypes);
            method.setAccessible(true);
            method.invoke(targetObj, map);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
