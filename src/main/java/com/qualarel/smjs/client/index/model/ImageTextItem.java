package com.qualarel.smjs.client.index.model;

/**
 * Plain holder of an image URL and two text lines. Its setters accept any value, null included.
 */
public class ImageTextItem {

    private String imageUrl;
    private String firstText;
    private String secondText;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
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
