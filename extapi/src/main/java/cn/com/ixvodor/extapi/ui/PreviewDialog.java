/*
 * Shows a preview dialog of one or more labels or bitmaps that cannot be cancelled, with an
 * optional copy-count editor, and reports print or cancel to an IPrintPreviewCallback. getInstance
 * keeps one object but replaces the static Context on every call. Each preview builds a new
 * AlertDialog and stores its title and count widgets in instance fields, so those fields belong to
 * the latest dialog built. Bitmaps are shown directly. Each Label is drawn by a background PreTask
 * whose onPostExecute sets the images, reveals the count controls and fills the title; disablePrint
 * and reasonStr are reset for each preview and set from each Label when its PreTask is created. The
 * print button reads those fields and the count at click time.
 */
package cn.com.ixvodor.extapi.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.ixvodor.extapi.bitmap.BitmapUtils;
import cn.com.ixvodor.extapi.bitmap.CanvasUtils;
import cn.com.ixvodor.extapi.imp.IPrintPreviewCallback;
import cn.com.ixvodor.extapi.model.Label;
import cn.com.ixvodor.extapi.universal.WwCommon;
import cn.com.ixvodor.extapi.universal.WwPrintUtils;

import java.util.ArrayList;
import java.util.List;

public class PreviewDialog {
    /**
     * Static and replaced by every getInstance call.
     */
    private static Context
            context;
    /**
     * Copy-count field; starts at "1" and is parsed when -, + or print is pressed.
     */
    private        EditText    editText     = null;
    private        Button      buttonMinus    = null;
    private        Button      buttonAdd    = null;
    private        LinearLayout titleLayout = null;
    private TextView titleView = null;
    /**
     * Reset when a new preview is built and set from the label's extra info map when its PreTask is
     * created. When true, the print button shows reasonStr instead of calling back.
     */
    private boolean disablePrint;
    private String reasonStr;

    private static volatile PreviewDialog instance = null;

    /**
     * Double-checked locking creates one object; the Context assignment runs on every call.
     */
    public static PreviewDialog getInstance(Context _context) {
        context = _context;
        if (instance == null) {
            synchronized (PreviewDialog.class) {
                if (instance == null) {
                    instance = new PreviewDialog(context);
                }
            }
        }
        return instance;
    }

    private PreviewDialog(Context _context) {
        context = _context;
    }

    /**
     * Wraps the single object in a list; the list overload repeats the Context check and does the
     * work.
     */
    public void preview(final Object object, final IPrintPreviewCallback iPrintPreviewCallback) {
        // 判断Context存在
        if (null == context || !UIUtils.isContextExisted(context)) {
            return;
        }
        List<Object> list = new ArrayList<>();
        list.add(object);
        preview(list, iPrintPreviewCallback);
    }

    public void preview(final List<Object> list, final IPrintPreviewCallback iPrintPreviewCallback) {
        // 判断Context存在
        if (null == context || !UIUtils.isContextExisted(context)) {
            return;
        }
        // Width is 85% of the screen, e.g. 1080 px gives 918 px; a non-positive screen width falls
        // back to WRAP_CONTENT, and PreTask then scales with that value.
        int screenWidth = UIUtils.getScreenWidth(context);
        // 计算窗口长宽
        final int dialogWidth = screenWidth > 0 ?
                (Math.round(screenWidth * 0.85F)) :
                LinearLayout.LayoutParams.WRAP_CONTENT;
        // 初始化窗口布局
        AlertDialog alertDialog = initPreviewDialog(dialogWidth, list, iPrintPreviewCallback);
        // 显示层
        alertDialog.show();
        // 设置属性
        WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
        lp.width = dialogWidth;
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        alertDialog.getWindow().setAttributes(lp);
        // 允许弹窗内输入框弹出软键盘
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Asks for the soft keyboard to be shown when the dialog window gains focus.
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    // ---------------------------------
    // -------------use method----------
    // ---------------------------------

    private AlertDialog initPreviewDialog(final int dialogWidth, List<Object> list, final IPrintPreviewCallback iPrintPreviewCallback) {
        disablePrint = false;
        reasonStr = "";
        // 外层布局
        ScrollView scrollView = new ScrollView(context);
        // The grey background shows around the white label panels and behind the 1 px separators.
        scrollView.setBackgroundColor(Color.LTGRAY);
        scrollView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        // 内容布局
        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.CENTER);
        contentLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        scrollView.addView(contentLayout);

        // 标题区域布局
        titleLayout = new LinearLayout(context);
        titleLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // This row becomes the custom title: -, count, + and the title text, all hidden until a
        // PreTask finishes or a title is found.
        titleLayout.setOrientation(LinearLayout.HORIZONTAL);
        // 减
        buttonMinus = new Button(context);
        buttonMinus.setText("-");
        buttonMinus.setVisibility(View.GONE);
        // The count controls use fixed 100 px widths.
        buttonMinus.setLayoutParams(new LinearLayout.LayoutParams(100, LinearLayout.LayoutParams.WRAP_CONTENT));
        titleLayout.addView(buttonMinus);
        // 中间份数
        editText = new EditText(context);
        editText.setLayoutParams(new LinearLayout.LayoutParams(100, LinearLayout.LayoutParams.WRAP_CONTENT));
        editText.setGravity(Gravity.CENTER);
        editText.setHint("份数");
        editText.setTextSize(14f);
        // Number input limits typing to digits, at most nine so that the count always parses, but
        // the field can still be emptied, which the handlers treat as 1.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
        editText.setText("1");
        editText.setVisibility(View.GONE);
        titleLayout.addView(editText);
        // 加
        buttonAdd = new Button(context);
        buttonAdd.setText("+");
        buttonAdd.setVisibility(View.GONE);
        buttonAdd.setLayoutParams(new LinearLayout.LayoutParams(100, LinearLayout.LayoutParams.WRAP_CONTENT));
        titleLayout.addView(buttonAdd);
        // 操作
        buttonMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String editTextStr = editText.getText().toString();
                if (null == editTextStr || "".equals(editTextStr)) {
                    editTextStr = "1";
                }
                // An empty field counts as 1 and the result never drops below 1: "3" becomes 2,
                // "1" stays 1.
                int count = Integer.valueOf(editTextStr) - 1;
                if (count < 1) {
                    count = 1;
                }
                editText.setText(String.valueOf(count));
            }
        });
        buttonAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String editTextStr = editText.getText().toString();
                if (null == editTextStr || "".equals(editTextStr)) {
                    editTextStr = "1";
                }
                // Capped at 999: "5" becomes 6, "999" stays 999.
                int count = Integer.valueOf(editTextStr) + 1;
                if (count > 999) {
                    count = 999;
                }
                editText.setText(String.valueOf(count));
            }
        });

        // 标题
        titleView = new TextView(context);
        titleView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(20f);
        // Stays hidden until a label supplies a title.
        titleView.setVisibility(View.GONE);
        titleLayout.addView(titleView);

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // 不能取消
        builder.setCancelable(false);
        builder.setView(scrollView);
        // Replaces the standard title with the row of count controls and title text.
        builder.setCustomTitle(titleLayout);
        builder.setPositiveButton("打印", new AlertDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Builder buttons dismiss the dialog after their handler, so when printing is
                // blocked the preview still closes and only the notice dialog remains.
                if (disablePrint) {
                    // 提示无法打印
                    AlertDialogUtils.showAlertDialog(context,
                            "打印提示",
                            reasonStr,
                            "确定");
                    return;
                }
                String editTextStr = editText.getText().toString();
                if (null == editTextStr || "".equals(editTextStr)) {
                    editTextStr = "1";
                }
                // Empty text counts as 1 and values are kept from 1 to 999, e.g. "1200" gives 999
                // and "0" gives 1.
                int count = Integer.valueOf(editTextStr);
                if (count > 999) {
                    count = 999;
                }
                if (count < 1) {
                    count = 1;
                }
                if (null != iPrintPreviewCallback) {
                    iPrintPreviewCallback.OnPrintAction(count);
                }
            }
        });
        builder.setNegativeButton("取消", new AlertDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (null != iPrintPreviewCallback) {
                    // The negative button also dismisses the dialog after the callback.
                    iPrintPreviewCallback.OnCancelAction();
                }
            }
        });

        // Each list element gets a white panel followed by a 1 px grey line; within the panel the
        // label image is drawn over the background image.
        for (Object object : list) {
            // 内容
            RelativeLayout midLayout = new RelativeLayout(context);
            midLayout.setBackgroundColor(Color.WHITE);
            midLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));

            ImageView backImv = new ImageView(context);
            backImv.setScaleType(ImageView.ScaleType.FIT_START);
            backImv.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));

            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));

            // Objects that are neither Bitmap nor Label still get an empty panel and a separator.
            if (object instanceof Bitmap) {
                imageView.setImageBitmap((Bitmap) object);
            } else if (object instanceof Label) {
                // The task starts before the dialog is shown and fills the two image views when it
                // finishes.
                new PreTask(context, (Label)object, dialogWidth, backImv, imageView, builder).execute();
            }
            // backImv is added first, so imageView draws on top of it.
            midLayout.addView(backImv);
            midLayout.addView(imageView);

            contentLayout.addView(midLayout);

            // 分割线
            LinearLayout line = new LinearLayout(context);
            line.setBackgroundColor(Color.LTGRAY);
            line.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    1));
            contentLayout.addView(line);
        }
        return builder.create();
    }

    /*-------------------- 生成label使用到的task ----------------- */

    class PreTask extends AsyncTask<String, Integer, String> {
        Context         context;
        Label           label;
        int             dialogWidth;
        /**
         * These bitmaps are written on the worker thread and read in onPostExecute on the UI
         * thread.
         */
        Bitmap          backTmp;
        Bitmap          tmpBt;
        Bitmap          newTmpBt;
        ImageView       backImv;
        ImageView       imageView;
        AlertDialog.Builder builder;

        public PreTask(Context context, Label label, int dialogWidth, ImageView backImv, ImageView imageView, AlertDialog.Builder builder) {
            this.context = context;
            this.label = label;
            this.dialogWidth = dialogWidth;
            this.backImv = backImv;
            this.imageView = imageView;
            this.builder = builder;
            // 禁止打印
            Object dpObject = label.labelExtInfoMap.get(WwCommon.MapKey.DissablePrint.getValue());
            Object reason = label.labelExtInfoMap.get(WwCommon.MapKey.DissablePrintReason.getValue());
            // Missing or wrongly typed entries mean printing is allowed and the reason is empty.
            // Each Label overwrites both fields, so with several labels the last one decides.
            disablePrint = null != dpObject && dpObject instanceof Boolean ? (Boolean) dpObject : false;
            reasonStr = null != reason && reason instanceof String ? (String) reason : "";
        }

        @Override
        protected String doInBackground(String... strings) {
            // Labels are drawn at the Dots8 density; screenScale stays 1, so only tmpBtScale
            // affects the background.
            float screenDot = WwCommon.DPIDots.Dots8.getValue();
            float screenScale = 1f;
            Label tmpLabel = new Label();
            // Unless previews follow the paper direction, a copy set to orientation 0 is drawn, so
            // the preview is upright. The copy shares the original's blocks list. Otherwise the
            // label is drawn with its own orientation.
            if (!WwPrintUtils.previewFollowPaperDirection) {
                tmpLabel.oritention = WwCommon.Oritention.Oritention0;

                tmpLabel.labelWidth = label.labelWidth;
                tmpLabel.labelHeight = label.labelHeight;
                tmpLabel.context = label.context;
                tmpLabel.previewGraphicName = label.previewGraphicName;
                tmpLabel.isBackground = label.isBackground;
                tmpLabel.rfid = label.rfid;
                tmpLabel.rfidStorageLocation = label.rfidStorageLocation;
                tmpLabel.rfidStorageByteType = label.rfidStorageByteType;
                tmpLabel.ddfLength = label.ddfLength;
                tmpLabel.labelType = label.labelType;
                tmpLabel.cutOption = label.cutOption;

                tmpLabel.blocks = label.blocks;
            }else {
                tmpLabel = label;
            }
            tmpBt = BitmapUtils.createLabelBitmap(tmpLabel, screenDot, WwPrintUtils.ifDebug, true);
            // Fits the image into the dialog width minus 80 px without enlarging it: a 918 px
            // dialog and a 1000 px bitmap give 838 / 1000 = 0.838, while a 600 px bitmap gives
            // 1.0.
            float tmpBtScale = (dialogWidth - 80) * 1.0f / tmpBt.getWidth() > 1 ? 1.0f : (dialogWidth - 80) * 1.0f / tmpBt.getWidth();
            newTmpBt = BitmapUtils.compressBitmap(tmpBt, tmpBtScale);

            // The background named by previewGraphicName is scaled by the same factor, so it keeps
            // its size relative to the label image.
            backTmp = BitmapUtils.compressBitmap(BitmapUtils.invokeResouceBitmap(context, tmpLabel.previewGraphicName), screenScale * tmpBtScale);
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            Bitmap tmpBtp = backTmp;
            if (null != tmpBtp) {
                if (WwPrintUtils.previewFollowPaperDirection) {
                    // In paper-direction mode the label was drawn in its own orientation, so the
                    // background is rotated by the same value to match.
                    tmpBtp = CanvasUtils.rotateBitmap(tmpBtp, label.oritention.getValue());
                }
                backImv.setImageBitmap(tmpBtp);
            }
            if (null != tmpBt) {
                imageView.setImageBitmap(newTmpBt);
            }

            // The count controls appear once any label task finishes, and only when
            // WwPrintUtils.ifShowPrintCountEdit is set.
            if (WwPrintUtils.ifShowPrintCountEdit) {
                buttonMinus.setVisibility(View.VISIBLE);
                editText.setVisibility(View.VISIBLE);
                buttonAdd.setVisibility(View.VISIBLE);
            }

            // 标题显示
            Object titleObject = label.labelExtInfoMap.get(WwCommon.MapKey.LabelTitle.getValue());
            String labelInfo = "";
            if (null != titleObject && titleObject instanceof String) {
                labelInfo = (String) titleObject;
            }
            // The first non-empty title wins; later labels set it only while the title view is
            // still empty.
            if (!TextUtils.isEmpty(labelInfo) && TextUtils.isEmpty(titleView.getText())) {
                titleView.setText(labelInfo);
                titleView.setVisibility(View.VISIBLE);
            }
        }
    }
}
