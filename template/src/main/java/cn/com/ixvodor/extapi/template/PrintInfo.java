/*
 * A plain holder for one parsed Print element, filled by XmlUtil.getPrintInfos; fields start null
 * and the setters keep the given lists by reference, so later changes to a caller's list show
 * through.
 */
package cn.com.ixvodor.extapi.template;

import java.util.List;

/** 模板XML中一个Print元素：实体类型、文本列表、码列表 */
public class PrintInfo {

    private String entityTypeId;

    private List<String> textList;

    private List<String> codeList;

    public String getEntityTypeId() {
        return entityTypeId;
    }

    public void setEntityTypeId(String entityTypeId) {
        this.entityTypeId = entityTypeId;
    }

    public List<String> getTextList() {
        return textList;
    }

    public void setTextList(List<String> textList) {
        this.textList = textList;
    }

    public List<String> getCodeList() {
        return codeList;
    }

    public void setCodeList(List<String> codeList) {
        this.codeList = codeList;
    }
}
