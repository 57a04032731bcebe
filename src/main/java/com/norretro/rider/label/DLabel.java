package com.norretro.rider.label;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.norretro.rider.asset.Asset;

/** The endless score: the score so far, and beside it the points being added ("+n") while any are. */
public class DLabel extends Group {
    private final Label4 scoreLabel;
    private final Label4 addLabel;
    /**
     * -1 so the first setText with real values is not skipped as unchanged.
     */
    private int score = -1;
    private int adding = -1;

    public DLabel() {
        scoreLabel = new Label4("0", new Label.LabelStyle(Asset.getAsset().getN_W_90(), Color.WHITE));
        addLabel = new Label4("", new Label.LabelStyle(Asset.getAsset().getPx2bus_70_1(), Color.GOLD));
        addActor(scoreLabel);
        addActor(addLabel);
    }

    /** Shows the values when they changed. */
    public void setText(int score, int adding) {
        // Skips packing and layout when both values are unchanged.
        if (score != this.score || adding != this.adding) {
            setTextForce(score, adding);
        }
    }

    public void setTextForce(int score, int adding) {
        this.score = score;
        this.adding = adding;
        scoreLabel.setText(String.valueOf(score));
        scoreLabel.pack();
        // The score stands above its origin, where a level's timer stands.
        scoreLabel.setPosition(0, 0, Align.bottomLeft);
        // Zero or negative adding shows no text.
        addLabel.setText(adding > 0 ? "+" + adding : "");
        addLabel.pack();
        // The "+n" sits 20 units right of the score, centred on its height, and moves as the score
        // widens.
        addLabel.setPosition(scoreLabel.getRight() + 20, scoreLabel.getY(Align.center), Align.left);
    }
}
