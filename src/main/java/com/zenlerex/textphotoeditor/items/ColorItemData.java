/*
 * Immutable pair of display text and a color id string; the constructor's imageId argument becomes
 * colorId.
 */
package com.zenlerex.textphotoeditor.items;

public class ColorItemData {

    String text;
    String colorId;

    public ColorItemData(String text, String imageId) {
        this.text = text;
        this.colorId = imageId;
    }

    public String getText() {
        return text;
    }

    public String getColorId() {
        return colorId;
    }
}
