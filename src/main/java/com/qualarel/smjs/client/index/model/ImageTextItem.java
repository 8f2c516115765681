package com.qualarel.smjs.client.index.model;

/**
 * Plain holder of three text lines; the version check puts its download URL in the third. Its
 * setters accept any value, null included.
 */
public class ImageTextItem {

    private String thirdText;
    private String firstText;
    private String secondText;

    public String getThirdText() {
        return thirdText;
    }

    public void setThirdText(String thirdText) {
        this.thirdText = thirdText;
    }

    public String getFirstText() {
        return firstText;
    }

    public void setFirstText(String firstText) {
        this.firstText = firstText;
    }

    public String getSecondText() {
        return secondText;
    }

    public void setSecondText(String secondText) {
        this.secondText = secondText;
    }
}
