package unnamed;

import java.util.Iterator;

/**
 * Loops while GameScreen.paused stays true; once it ends, it flags the stop and resumes the game.
 */
class GameThread implements Runnable{
	
	final PlayScreen game;

	GameThread(PlayScreen game){
		this.game = game;
	}
	
	@Override
	public void run(){
		long lastSpawnTime = 0l;
		while(GameScreen.paused){
			if(game.gameState != GameState.Playing) {
				// wait on the lock until the game state changes
				if (GameScreen.paused) {
					try {
						synchronized (game.lock) {
							// Checked again under the lock, so a notify sent since the check above
							// is not missed.
							if (game.gameState != GameState.Playing)
								game.lock.wait();
						}
					} catch (InterruptedException e) {
						// An interrupt clears the flag and leaves the loop, so the stop steps
						// below still run.
						GameScreen.paused = false;
						break;
					}
				}
			}else if(game.introFinished){
				long currentTickTime = System.currentTimeMillis( );
				// Spawns only once the queue is empty and the level timeout has passed.
				if(game.pendingSpawns.size() <= 0 && currentTickTime - lastSpawnTime >= GameConfig.timeoutMillis[game.levelIndex]){
					game.spawner.emitBatch(game, game.levelIndex);
					lastSpawnTime = currentTickTime;
				}
				float tickDelay = currentTickTime - game.startMillis;
				game.startMillis = currentTickTime;

				Iterator<Creature> iterator = game.pendingSpawns.iterator();
				while (iterator.hasNext())
				{
					Creature entity = iterator.next();
					if (!game.modes[game.levelIndex].acceptsPiece(entity)) {
						game.spawner.recycle(entity);
						iterator.remove();
					} else if(entity.tickCountdown(tickDelay)){
						if(game.addEntity(entity)) {
							iterator.remove();
						}
					}
				}
				try {
					Thread.sleep(GameConfig.timeoutMillis[game.levelIndex] / 4l);
				} catch (InterruptedException e) {
					// As in the wait above: an interrupt ends the loop.
					GameScreen.paused = false;
					break;
				}
			}
		}
		game.stopRequested = true;
		GameScreen.running = false;
		game.game.resumeGame();
	}
}
