/*
 * Shows queued toast texts one after another on the main thread. add puts texts in a bounded queue
 * that skips duplicates, and show starts a display cycle. A cycle begins with a SHOW message 300
 * ms after show. SHOW displays the queue head without removing it and schedules CONTINUE after 300
 * ms plus the text's display time. CONTINUE then drops the text it showed and either shows the next
 * text or ends the cycle. isShow keeps show from starting a second cycle while one runs, and cancel
 * empties the queue, drops the cycle's pending messages and hides the toast.
 */
package cn.com.ixvodor.extapi.toast;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;

final class ToastHandler extends Handler {
    /**
     * Holds at most three pending texts; the text on screen stays in it until CONTINUE removes it.
     */
    private volatile Queue<CharSequence> mQueue;
    private final Toast mToast;

    static final int SHORT_DURATION_TIMEOUT = 2000;
    static final int LONG_DURATION_TIMEOUT  = 3500;
    
    private static final int DELAY_TIMEOUT = 300;
    
    private static final int TYPE_SHOW = 1; // Toast显示
    private static final int TYPE_CONTINUE = 2; // 继续显示下一个
    private static final int TYPE_CANCEL = 3; // Toast取消
    
    private static final int MAX_TOAST_CAPACITY = 3;
    /**
     * True from show until the queue drains or cancel runs; written from callers' threads and from
     * the main looper.
     */
    private volatile boolean isShow;
    
    ToastHandler(Toast toast) {
        // Bound to the main looper, so every message and every toast call runs on the UI thread.
        super(Looper.getMainLooper());
        mToast = toast;
        mQueue = new ArrayBlockingQueue<CharSequence>(MAX_TOAST_CAPACITY);
    }
    
    void add (CharSequence charSequence) {
        // A text already queued is skipped. When the queue is full, the oldest entry is dropped to
        // make room: with [A,B,C] queued, adding D leaves [B,C,D].
        if (mQueue.isEmpty() || !mQueue.contains(charSequence)) {
            if (!mQueue.offer(charSequence)) {
                mQueue.poll();
                mQueue.offer(charSequence);
            }
        }
    }

    synchronized void show () {
        // Only the first call starts a cycle; texts added during a running cycle are reached by
        // its CONTINUE steps.
        if (!isShow) {
            isShow = true;
            sendEmptyMessageDelayed(TYPE_SHOW, DELAY_TIMEOUT);
        }
    }

    void cancel () {
        // Acts only while a cycle runs, so a repeated cancel posts nothing.
        if (isShow) {
            isShow = false;
            sendEmptyMessage(TYPE_CANCEL);
        }
    }
    
    @Override
    public synchronized void handleMessage (Message msg) {
        switch (msg.what) {
            case TYPE_SHOW: // 显示
                // peek rather than poll keeps the shown text at the head until CONTINUE removes
                // it, so add also skips that text while it is on screen.
                final CharSequence text = mQueue.peek();
                if (text != null) {
                    // Errors from the toast task are printed and do not stop the cycle.
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                mToast.setText(text);
                                mToast.show();
                            }catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    // A 25-character text waits 300 + 3500 = 3800 ms before the next one is shown.
                    sendMessageDelayed(obtainMessage(TYPE_CONTINUE, text), (DELAY_TIMEOUT + getToastDuration(text)));
                }else {
                    // An empty queue ends the cycle, so a later show can start a new one.
                    isShow = false;
                }
            break;
            
            case TYPE_CONTINUE: // 继续
                mQueue.remove(msg.obj);
                if (!mQueue.isEmpty()) {
                    sendEmptyMessage(TYPE_SHOW);
                }else {
                    isShow = false;
                }
            break;
            
            case TYPE_CANCEL: // 取消
                isShow = false;
                removeMessages(TYPE_SHOW);
                removeMessages(TYPE_CONTINUE);
                // Pending texts are discarded, not shown later.
                mQueue.clear();
                mToast.cancel();
            break;
        }
    }

    private static int getToastDuration (CharSequence text) {
        // More than 20 characters gets 3500 ms; exactly 20 gets 2000 ms.
        return text.length() > 20 ? LONG_DURATION_TIMEOUT : SHORT_DURATION_TIMEOUT;
    }
}
