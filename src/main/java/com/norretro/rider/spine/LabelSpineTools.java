package com.norretro.rider.spine;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

/** Actions that bring a hint or bonus picture in at a point (its centre) and take it out again. */
public class LabelSpineTools {
    /**
     * Eases in and out, ending exactly on the target.
     */
    private static final BseInterpolation EASE = new BseInterpolation(0.25f, 0f, 0.75f, 1f);
    /**
     * y2 = 1.4 overshoots past the target, then ends on it, giving a bounce.
     */
    private static final BseInterpolation BACK = new BseInterpolation(0.38f, 0.01f, 0.3f, 1.4f);

    /** Rises into place from below while fading in. */
    public static Action in(float x, float y) {
        // Jumps at once to 100 units below, transparent, then rises for 0.3 s.
        return Actions.sequence(Actions.alpha(0), Actions.moveToAligned(x, y - 100, Align.center),
                Actions.parallel(Actions.fadeIn(0.3f), Actions.moveToAligned(x, y, Align.center, 0.3f, BACK)));
    }

    /** Rises from the point while fading out. */
    public static Action out(float x, float y) {
        // The actor stays on the stage, transparent; the caller removes it.
        return Actions.sequence(Actions.moveToAligned(x, y, Align.center),
                Actions.parallel(Actions.fadeOut(0.3f), Actions.moveToAligned(x, y + 100, Align.center, 0.3f, EASE)));
    }

    /** Slides in from the left, holds, then leaves to the right. */
    public static Action slideFromLeft(float x, float y) {
        return slide(x, y, -400);
    }

    /** Pops up at the point, holds, then fades. */
    public static Action popUp(float x, float y) {
        // Grows from 30% about the actor's origin, so set the origin to the centre for a centred
        // pop. Lasts 1.2 s, then the actor is removed.
        return Actions.sequence(Actions.moveToAligned(x, y, Align.center), Actions.alpha(0), Actions.scaleTo(0.3f, 0.3f),
                Actions.parallel(Actions.fadeIn(0.2f), Actions.scaleTo(1, 1, 0.3f, BACK)),
                Actions.delay(0.6f), Actions.fadeOut(0.3f), Actions.removeActor());
    }

    /** Slides in from the right, holds, then leaves to the left. */
    public static Action slideFromRight(float x, float y) {
        return slide(x, y, 400);
    }

    private static Action slide(float x, float y, float from) {
        // from is the side offset: -400 starts left of the point and leaves 400 to its right.
        // Lasts 1.2 s, then the actor is removed.
        return Actions.sequence(Actions.moveToAligned(x + from, y, Align.center), Actions.alpha(0),
                Actions.parallel(Actions.fadeIn(0.2f), Actions.moveToAligned(x, y, Align.center, 0.3f, BACK)),
                Actions.delay(0.6f),
                Actions.parallel(Actions.fadeOut(0.3f), Actions.moveToAligned(x - from, y, Align.center, 0.3f, EASE)),
                Actions.removeActor());
    }
}
