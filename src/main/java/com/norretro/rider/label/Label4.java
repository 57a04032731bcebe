package com.norretro.rider.label;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/** A Label with extra letter spacing (modkern, in stage units, may be negative). */
public class Label4 extends Label {
    private float modkern;

    public Label4(CharSequence text, LabelStyle style) {
        super(text, style);
    }

    public void setModkern(float modkern) {
        this.modkern = modkern;
        // Invalidated so the new spacing reaches both the width and the glyph positions.
        invalidateHierarchy();
    }

    /** Scales relative to the font's own scale, so a font drawn large stays large. */
    @Override
    public void setFontScale(float fontScaleX, float fontScaleY) {
        BitmapFont font = getStyle().font;
        // Relative to the font's scale: with a font at 2, setFontScale(0.5) gives 1.
        super.setFontScale(fontScaleX * font.getScaleX(), fontScaleY * font.getScaleY());
    }

    public void setAphlaZero() {
        getColor().a = 0;
    }

    @Override
    public float getPrefWidth() {
        // The longest run widens by modkern for each glyph after its first: 5 glyphs at modkern 3
        // add 12.
        return super.getPrefWidth() + modkern * Math.max(0, longestRun() - 1);
    }

    @Override
    public void layout() {
        super.layout();
        if (modkern == 0) return;
        // Moves each glyph of a line right by modkern for every glyph before it.
        float[] vertices = getBitmapFontCache().getVertices();
        // quad counts glyphs across all runs, in the order the cache holds their vertices.
        int quad = 0;
        for (GlyphLayout.GlyphRun run : getGlyphLayout().runs) {
            // Each glyph is 4 corners of 5 floats (x, y, colour, u, v), so 20 floats; the bound
            // stops at the cache's end.
            for (int i = 0; i < run.glyphs.size && quad * 20 < vertices.length; i++, quad++) {
                for (int corner = 0; corner < 4; corner++) {
                    // Only x moves, and i restarts at 0 in each run.
                    vertices[quad * 20 + corner * 5] += i * modkern;
                }
            }
        }
    }

    private int longestRun() {
        int longest = 0;
        for (GlyphLayout.GlyphRun run : getGlyphLayout().runs) {
            longest = Math.max(longest, run.glyphs.size);
        }
        return longest;
    }
}
