package unnamed;

/**
 * The double-score bonus's timer, drawn as the night overlay (effect id 12, registered by
 * Effect.init). It lasts the registered 14 s; DoubleScorePanel draws it every bonus frame at its
 * pulsing opacity and ends the bonus when draw returns false.
 */
public class BonusTimer extends Effect
{
	protected BonusTimer(int id)
	{
		super(id);
	}

	public static BonusTimer create(int id)
	{
		return new BonusTimer(id);
	}

	/**
	 * Advances by delta and draws at the given opacity; false once the time is up.
	 */
	public boolean draw(Canvas canvas, float delta, float alpha)
	{
		if(!advance(delta))
			return false;
		sprite.drawAlpha(canvas, alpha);
		return true;
	}
}
