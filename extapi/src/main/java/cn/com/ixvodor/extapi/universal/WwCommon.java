/*
 * Declares the shared enums for the printing API: the connection and device kinds that
 * WwBoundDeviceUtils reports, label, layout and text options, and result codes. Several enums wrap
 * a fixed number or string (dots per millimetre, degrees, option or status codes, map keys)
 * exposed through getValue. Callers should use that value rather than the ordinal where it exists.
 * PrintResult.getValue also prints a message for its code each time it is called.
 */
package cn.com.ixvodor.extapi.universal;

public class WwCommon
{
    /**
     * WwBoundDeviceUtils returns h50_old, w10 and serialport with a null device, and wifi with an
     * SSID string in the device slot.
     */
    public static enum ConnectType{
        unknow,            //未确定
        bluetooth,
        bluetooth_ble,
        serialport,
        wifi,
        w10,
        h50_old//h50老版本
    }

    public static enum DeviceType{
        unknow,           //未知系列
        w10,
        p1200,
        h50,
        p20,
        p30,
        p31,
        p50,
        p51,
        p70,
        p70s,
        hs50,
        ds51,
        tp60,
        ds60,
        cp50
    }

    public static enum LabelType{
        defualt,            //默认标签
        spaceLabel,         //间隙标签
        ddfLabel,           //定位标签
        blackMarkLabel      //黑标标签
    }

    //每毫米点数
    public static enum DPIDots{
        /**
         * Each value is dots per millimetre, i.e. the DPI divided by 25.4: 203 / 25.4 ≈ 7.99 and
         * 600 / 25.4 ≈ 23.62. The number in the constant name is only approximate; for example,
         * Dots12 holds 11.81.
         */
        Dots7(7.08f),      //180DPI
        Dots8(7.99f),      //203DPI
        Dots11(11.33f),    //288DPI
        Dots12(11.81f),    //300DPI
        Dots24(23.62f);    //600DPI

        private final float value;

        private DPIDots(float s) {
            value = s;
        }

        public float getValue() {
            return value;
        }
    }

    public static enum Oritention{
        /**
         * Values are rotation angles in degrees, in steps of 90.
         */
        Oritention0(0),
        Oritention90(90),
        Oritention180(180),
        Oritention270(270);
        private final int value;
        private Oritention(int s) {
            value = s;
        }
        public int getValue() {
            return value;
        }
    }

    public static enum CutOption{
        /**
         * Default carries -1 so it stays distinct from the numbered options 0 to 4.
         */
        Default(-1),
        Option0(0),
        Option1(1),
        Option2(2),
        Option3(3),
        Option4(4);
        private final int value;
        private CutOption(int s) {
            value = s;
        }

        public int getValue() {
            return value;
        }
    }

    public enum VerticalAlignment{
        Top,
        Center,
        Bottom,
    }

    public enum HorizontalAlignment{
        Left,
        Right,
        Center,
    }

    public enum BlockType{
        /**
         * The int codes follow declaration order, so value and ordinal coincide here; reordering
         * the constants would separate them.
         */
        Text(0),
        Barcode(1),
        Qrcode(2),
        Graphic(3),
        Line(4),
        Rect(5);
        private final int value;
        private BlockType(int s) {
            value = s;
        }

        public int getValue() {
            return value;
        }
    }

    public enum WwTextFormat{
        wwTextFormatNormal(0),
        wwTextFormatShrink(1);

        private final int value;

        WwTextFormat(int s) {
            value = s;
        }

        public int getValue() {
            return value;
        }
    }

    public enum SetResult{
        darknessSetSuccess(0),
        darknessSetfailed(1),
        cutOptionSetSuccess(2),
        cutOptionSetfailed(3);

        private final int value;

        private SetResult(int s) {
            value = s;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * getValue returns the string, which need not match the constant name: DissablePrintReason
     * yields "dissableReason".
     */
    public enum MapKey{
        LabelTitle("labelTitle"),
        DissablePrint("dissablePrint"),
        DissablePrintReason("dissableReason");


        private final String value;

        private MapKey(String e) {
            value = e;
        }

        public String getValue() {
            return value;
        }
    }

    public enum PrintResult{
        /**
         * The code is zero for success and negative for each failure; -2 has no constant.
         */
        unknowError(-1),
        connectError(-3),
        connectDeviceError(-4),
        createLabelError(-5),
        printError(-6),
        printingError(-7),
        previewError(-8),
        printSuccess(0);



        private final int value;

        private PrintResult(int s) {
            value = s;
        }

        public int getValue() {
            // Each call prints the message for its code to standard output before returning it, so
            // reading the value repeatedly repeats the message. No declared constant reaches the
            // default branch.
            switch (value) {
                case -8:
                    System.out.println("预览异常");
                    break;
                case -7:
                    System.out.println("打印机被占用（或正在打印）");
                    break;
                case -6:
                    System.out.println("打印异常");
                    break;
                case -5:
                    System.out.println("创建标签异常");
                    break;
                case -4:
                    System.out.println("连接设备异常，若使蓝牙连接模式：请尝试打开蓝牙开关，且保证唯一配对示例科技打印机，若使Wifi模式，请在打开WIfi开关，且连接示例科技打印机");
                    break;
                case -3:
                    System.out.println("连接操作异常，若使蓝牙连接模式：请尝试打开蓝牙开关，且保证唯一配对示例科技打印机，若使Wifi模式，请在打开WIfi开关，且连接示例科技打印机");
                    break;
                case 0:
                    System.out.println("打印成功");
                    break;
                case -1:
                    System.out.println("未知异常");
                    break;
                default:
                    break;
            }
            return value;
        }
    }

}
