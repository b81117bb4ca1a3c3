package unnamed;

/**
 * Receiver of the pieces that FruitSpawner's fill methods create. PlayScreen implements it and
 * takes each piece into play.
 */
public interface SpawnQueue
{
	public abstract void queueForSpawn(Creature creature);
}
