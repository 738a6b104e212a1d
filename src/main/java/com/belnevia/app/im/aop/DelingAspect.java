/*
 * Intercepts two kinds of calls made by the Bluetooth lock SDK code under com.dh.bluelock. Service
 * start and bind requests issued from BlueLockPub still run, but when the Intent targets
 * BluetoothBoardService a failure is logged and swallowed. The run advice never proceeds, so a log
 * line takes the place of that body. The static initializer creates the one aspect instance that
 * aspectOf hands out.
 */
package com.belnevia.app.im.aop;

import android.content.ComponentName;
import android.content.Intent;

import com.belnevia.app.im.util.CLog;
import com.dh.bluelock.service.BluetoothBoardService;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

/**
 * 拦截得令SDK的服务启动和打开蓝牙的请求
 */
@Aspect
public class DelingAspect {

    // BlueLockPub中调用的startService/bindService
    @Around("(call(* android.content.Context.startService(android.content.Intent))||call(* android.content.Context.bindService(..)))&& within(com.dh.bluelock.pub.BlueLockPub)")
    public Object aroundStartService(ProceedingJoinPoint joinPoint) throws Throwable {
        CLog.d("DelingAspect", "得令sdk启动BluetoothBoardService服务");

        Object[] args = joinPoint.getArgs();

        // Both matched methods take the Intent as their first argument, so args[0] is cast
        // directly. A null Intent, or one without an explicit component, falls through to the
        // plain proceed at the end.
        Intent intent = (Intent) args[0];
        if (intent != null && intent.getComponent() != null) {
            ComponentName componentName = intent.getComponent();

            // 判断是否是BluetoothBoardService
            if (componentName.getClassName().equals(BluetoothBoardService.class.getName())) {

                // Failures are caught only for BluetoothBoardService. They are logged, and null
                // goes back to the SDK instead of the exception.
                try {

                    // 这里是继续执行原方法
                    return joinPoint.proceed();

                } catch (Throwable e) {
                    CLog.e(DelingAspect.class.getSimpleName(), "[start BluetoothBoardService error]", e);
                    return null;
                }

            }
        }
        // Any other service request runs unchanged, and its exceptions reach the caller.
        return joinPoint.proceed();
    }

    // 得令sdk自己打开蓝牙，把它的代码切了，不执行原方法
    @Around("execution(* com.dh.bluelock.pub.a.run(..))")
    public void aroundDelingSdkRequireBTEnable(ProceedingJoinPoint joinPoint) {
        // proceed is never called, so the body of the matched run method does not execute.
        CLog.d("DelingAspect", "得令sdk想打开蓝牙");
    }

    public static DelingAspect perSingletonInstance = null;

    /**
     * Holds the exception if creating the instance failed, so aspectOf can report it as the cause.
     */
    private static Throwable initFailureCause;

    static {
        try {
            postClinit();
        } catch (Throwable e) {
            initFailureCause = e;
        }
    }

    private static void postClinit() {
        perSingletonInstance = new DelingAspect();
    }

    /**
     * Returns the instance created at class load. If that failed, the NoAspectBoundException
     * carries initFailureCause.
     */
    public static DelingAspect aspectOf() {
        if (perSingletonInstance == null) {
            throw new NoAspectBoundException("com.belnevia.app.im.aop.DelingAspect", initFailureCause);
        } else return perSingletonInstance;
    }

    public static boolean hasAspect() {
        return perSingletonInstance != null;
    }
}
