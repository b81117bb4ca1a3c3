/*
 * Contract each play mode implements: reset, a finish test, per-frame update and drawing, touch
 * and phase input, miss reports, and a filter deciding which pieces it accepts.
 */
package unnamed;

public interface GameMode {

	public abstract void reset();

	public abstract boolean isFinished();

	public abstract void onPieceMissed(Creature creature);

	public abstract void update(float delta);

	public abstract void render(Canvas canvas, float delta);

	public abstract void renderHud(float delta);

	public abstract void onTouch(int x, int y, int pointer);

	public abstract void onPhase(int phase);

	public abstract boolean acceptsPiece(Creature creature);
}
