package com.leo.leoadlib.ioc;

import android.content.Context;

import java.util.Map;

public class IocManager {

    private static IocManager instance = null;
    
    private static Context context;
    private static String className;
    
    private ReflectInjector injector;
    
    private IocManager() {
    }
    
    /**
     * <p>单例入口
     * <b>className 注意使用 com.*****.*****; 否则混淆之后可能会产生找不到类的现象</b>
     * @param context 上下文
     * @param className 要注入的类名+注解所修饰成员的一个完整类名（需要包含包名和类名）
     */
    public static IocManager getInstance(Context context, String className) {
        if (instance == null) {
            instance = new IocManager();
        }
        // An injector reads the annotations of one class, so another class name needs a new one.
        if (IocManager.className == null || !IocManager.className.equals(className)) {
            instance.injector = null;
        }
        IocManager.context = context;
        IocManager.className = className;
        return instance;
    }
    
    /**
     * 此方法调用后的注入的方法统一写在将要执行注入的类中
     * @param map 要传入的泛型参数
     */
    public void inject(Map<?, ?> map){
        if (injector == null) {
            injector = new ReflectInjector(context, className);
        }
        injector.invokeMethod(map);
    }
}
