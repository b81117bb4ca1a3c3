package unnamed;

/**
 * Per-mode hooks; each implementation's reset restores its starting timers or counters.
 */
public interface GameMode {

	public abstract void reset();

	public abstract boolean isFinished();

	public abstract void onInput(Creature creature);

	public abstract void update(float f);

	public abstract void render(Canvas canvas, float f);

	public abstract void renderHud(float f);

	public abstract void onTouch(int i, int j, int k);

	public abstract void onPhase(int i);

	public abstract boolean acceptsInput(Creature creature);
}
