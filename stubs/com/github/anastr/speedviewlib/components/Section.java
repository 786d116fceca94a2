// Stand-in for com.github.anastr.speedviewlib.components.Section (speedviewlib): a coloured part of a gauge's range, as offsets 0..1.
package com.github.anastr.speedviewlib.components;

public class Section {

    private final float startOffset;
    private final float endOffset;
    private int color;

    public Section(float startOffset, float endOffset, int color) {
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.color = color;
    }

    public float getStartOffset() {
        return startOffset;
    }

    public float getEndOffset() {
        return endOffset;
    }

    public int getColor() {
        return color;
    }

    /**
     * Only stores the colour; the library's Section also makes the gauge it belongs to redraw when
     * its colour is set.
     */
    public void setColor(int color) {
        this.color = color;
    }
}
