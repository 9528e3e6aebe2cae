/*
 * Keeps one process-wide uncaught-exception handler that prints the thread name and stack trace.
 * It then passes the exception on to whatever default handler was installed before init.
 */
package cn.com.ixvodor.extapi.crash;

import android.content.Context;

/**
 * 未捕获异常处理：打印异常信息后交给原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler instance = new CrashHandler();

    /**
     * Null until init runs while another handler is installed; while it stays null, an uncaught
     * exception is only printed.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        // 重复初始化时不把自己当作原来的处理器
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        System.out.println("打印插件未捕获异常，线程:" + thread.getName());
        throwable.printStackTrace();
        if (null != defaultHandler) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
