/*
 * Bridges the asynchronous print callbacks to a waiting caller: either callback stores the result,
 * then releases the shared semaphore, so whoever acquires it can read getPrintResult.
 */
package cn.com.ixvodor.extapi.imp;

import cn.com.ixvodor.extapi.universal.WwCommon;

import java.util.concurrent.Semaphore;

/**
 * 同步打印回调：保存打印结果并释放信号量，使等待的syncPrint返回
 */
public final class SyncPrintLabelCallbackClass implements IPrintLabelCallback {

    private final Semaphore semaphore;

    /**
     * Reads as unknowError until a callback has run; volatile makes the stored result visible to
     * the thread that was released.
     */
    private volatile WwCommon.PrintResult printResult = WwCommon.PrintResult.unknowError;

    public SyncPrintLabelCallbackClass(Semaphore semaphore) {
        this.semaphore = semaphore;
    }

    @Override
    public void OnPrintSuccessEvent() {
        printResult = WwCommon.PrintResult.printSuccess;
        semaphore.release();
    }

    @Override
    public void OnPrintErrorEvent(WwCommon.PrintResult printResult) {
        this.printResult = printResult;
        semaphore.release();
    }

    public WwCommon.PrintResult getPrintResult() {
        return printResult;
    }
}
