package unnamed;

/**
 * A button indicator on the mode menu. MenuScreen keeps one per button; each is a particle
 * emitter that OverlayManager.spawnEffect places at the button's centre in the button's colour.
 */
public interface Badge
{
	boolean drawTimed(Canvas canvas, float elapsedSecs);
}
