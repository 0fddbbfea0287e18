/*
 * Holds a card's style: main and assist colour strings and an int template id.
 */
package com.dalmetor.member.entity;

public class CardCssInfo {
    /**
     * 主元素颜色
     */
    String mainColor;
    /**
     * 辅助元素颜色
     */
    String assistColor;
    /**
     * 模板id
     */
    int css;

    public String getAssistColor() {
        return assistColor;
    }

    /**
     * The template id is a primitive int and reads 0 when never set. The fields are
     * package-private, so code in this package can bypass these accessors.
     */
    public int getCss() {
        return css;
    }

    public String getMainColor() {
        return mainColor;
    }

    public void setAssistColor(String assistColor) {
        this.assistColor = assistColor;
    }

    public void setCss(int css) {
        this.css = css;
    }

    public void setMainColor(String mainColor) {
        this.mainColor = mainColor;
    }
}
