/*
 * Mutable description of one label: its content blocks, size, optional RFID payload, paper and cut
 * settings, and free-form extra data. These are exposed as public fields and also through plain
 * getter and setter pairs that read and write the same fields. SetLabelParamThreadClass renders a
 * Label to a bitmap and reads cutOption, ddfLength, labelType and the RFID fields to configure the
 * printer before each piece. The defaults send nothing extra: cutOption Default and ddfLength -1
 * issue no command, labelType defualt maps to no clearance type, and an empty rfid skips RFID.
 */
package cn.com.ixvodor.extapi.model;

import android.content.Context;

import cn.com.ixvodor.extapi.universal.WwCommon;

import com.ixvodor.wewinprinter_api.ixvodorPrinterOperateAPI;

import java.util.HashMap;
import java.util.Map;

/**
 *   标签对象
 *   description:此对象在具体打印过程中可能被转成Bitmap格式进行打印也可直接以Label对象打印
 */
public class Label {

    /**
     * 上下文
     */
    public Context context;

    /**************打印内容块数组******************/
    /**
     * 块列表
     */
    public Block[] blocks;
    /**************打印内容块数组******************/

    /**************标识是否是背景块*************/
    public Boolean isBackground = false;
    /**************标识是否是背景块*************/

    /*******************RFID信息*****************/
    /**
     * RFID信息，通常传EPC
     */
    public String rfid;

    /**
     * EPC所在位置
     */
    public ixvodorPrinterOperateAPI.RFIDStorageLocation rfidStorageLocation = ixvodorPrinterOperateAPI.RFIDStorageLocation.epc;

    /**
     * RFID信息是单字节或者双字节，通常单字节
     */
    public ixvodorPrinterOperateAPI.RFIDStorageByteType rfidStorageByteType = ixvodorPrinterOperateAPI.RFIDStorageByteType.single_byte;
    /*******************RFID信息*****************/

    /********************标签宽高******************************************/
    /**
     * 标签宽度 (mm)
     */
    public float labelWidth;

    /**
     * 标签高度 (mm)
     */
    public float labelHeight;
    /********************标签宽高******************************************/

    /* ---------------------打印机相关信息------------------------------- */
    /**
     * ddf间距，-1为默认
     */
    public float ddfLength = -1;

    /**
     * 标签纸类型
     */
    public WwCommon.LabelType labelType = WwCommon.LabelType.defualt;

    /**
     * 标签方向，0 or 180度
     */
    public WwCommon.Oritention oritention = WwCommon.Oritention.Oritention0;

    /**
     * 切纸选项，默认尊重本地设置
     */
    public WwCommon.CutOption cutOption = WwCommon.CutOption.Default;
    /* ---------------------打印机相关信息------------------------------- */

    /**********************标签的额外信息***********************/
    /**
     * 键值对形式给调用者存放额外信息
     */
    public Map<String, Object> labelExtInfoMap = new HashMap<>();
    /**********************标签的额外信息***********************/

    /**
     * 预览图路径
     */
    public String previewGraphicName;

    /**
     * @return 获取标签宽度
     */
    public float getLabelWidth() {
        return labelWidth;
    }

    /**
     * @param labelWidth 设置标签宽度
     */
    public void setLabelWidth(float labelWidth) {
        // Width in millimetres, per the field's documentation; the printed size instead comes from
        // the rendered bitmap's pixel dimensions.
        this.labelWidth = labelWidth;
    }

    /**
     * @return 获取标签高度
     */
    public float getLabelHeight() {
        return labelHeight;
    }

    /**
     * @param labelHeight 设置标签高度
     */
    public void setLabelHeight(float labelHeight) {
        this.labelHeight = labelHeight;
    }

    /**
     * @return 获取预览图名字
     */
    public String getPreviewGraphicName() {
        return previewGraphicName;
    }

    /**
     * @param previewGraphicName 设置预览图名字
     */
    public void setPreviewGraphicName(String previewGraphicName) {
        this.previewGraphicName = previewGraphicName;
    }

    /**
     * @return 获取Rfid
     */
    public String getRfid() {
        return rfid;
    }

    /**
     * @param rfid 设置Rfid
     */
    public void setRfid(String rfid) {
        // Null or an empty string means no RFID is written, and the two RFID settings below are
        // then ignored.
        this.rfid = rfid;
    }

    /**
     * @return 获取Rfid存储位置
     */
    public ixvodorPrinterOperateAPI.RFIDStorageLocation getRfidStorageLocation() {
        return rfidStorageLocation;
    }

    /**
     * @param rfidStorageLocation 设置Rfid存储位置
     */
    public void setRfidStorageLocation(ixvodorPrinterOperateAPI.RFIDStorageLocation rfidStorageLocation) {
        // Defaults to epc; it is sent to the printer only together with a non-empty rfid.
        this.rfidStorageLocation = rfidStorageLocation;
    }

    /**
     * @return 获取Rfid报文格式
     */
    public ixvodorPrinterOperateAPI.RFIDStorageByteType getRfidStorageByteType() {
        return rfidStorageByteType;
    }

    /**
     * @param rfidStorageByteType 设置Rfid报文格式
     */
    public void setRfidStorageByteType(ixvodorPrinterOperateAPI.RFIDStorageByteType rfidStorageByteType) {
        // Defaults to single_byte; like the location, it is used only when rfid is set.
        this.rfidStorageByteType = rfidStorageByteType;
    }

    /**
     * @return 获取标签纸类型
     */
    public WwCommon.LabelType getLabelType() {
        return labelType;
    }

    /**
     * @param labelType 设置标签纸类型
     */
    public void setLabelType(WwCommon.LabelType labelType) {
        // Mapped to the API's clearance type: blackMarkLabel to blackmark, ddfLabel to ddf,
        // spaceLabel to translucent, and anything else, including defualt, to none.
        this.labelType = labelType;
    }

    /**
     * @return 获取ddf间距
     */
    public float getDdfLength() {
        return ddfLength;
    }

    /**
     * @param ddfLength 设置ddf间距
     */
    public void setDdfLength(float ddfLength) {
        // Negative values, such as the default -1, leave the DDF gap unset; zero or more is scaled
        // by the printer's dots value before sending.
        this.ddfLength = ddfLength;
    }

    /**
     * @return 获取切纸选项
     */
    public WwCommon.CutOption getCutOption() {
        return cutOption;
    }

    /**
     * @param cutOption 设置切纸选项
     */
    public void setCutOption(WwCommon.CutOption cutOption) {
        // Any value other than Default is sent as its numeric value before the piece prints.
        this.cutOption = cutOption;
    }

    /**
     * @return 获取打印方向
     */
    public WwCommon.Oritention getOritention() {
        return oritention;
    }

    /**
     * @param oritention 设置打印方向
     */
    public void setOritention(WwCommon.Oritention oritention) {
        this.oritention = oritention;
    }

    /**
     * @return 获取上下文
     */
    public Context getContext() {
        return context;
    }

    /**
     * @param context 设置上下文
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * @return 获取是否背景图
     */
    public Boolean getBackground() {
        return isBackground;
    }

    /**
     * @param background 设置是否背景图
     */
    public void setBackground(Boolean background) {
        // The flag is a boxed Boolean, so it can hold null as well as true or false.
        isBackground = background;
    }

    /**
     * @return 标签额外信息
     */
    public Map<String, Object> getLabelExtInfoMap() {
        // Returns the live map, so callers can add entries to it directly instead of replacing it.
        return labelExtInfoMap;
    }

    /**
     * @param labelExtInfoMap 设置标签额外信息
     */
    public void setLabelExtInfoMap(Map<String, Object> labelExtInfoMap) {
        // Stores the given reference; a null here replaces the default empty HashMap.
        this.labelExtInfoMap = labelExtInfoMap;
    }

    /**
     * @return 获取块列表
     */
    public Block[] getBlocks() {
        return blocks;
    }

    /**
     * @param blocks 设置块列表
     */
    public void setBlocks(Block[] blocks) {
        // Stores the array reference itself, so later changes to the caller's array show through.
        this.blocks = blocks;
    }
}
