/*
 * Lists four game states. GameThread blocks on its lock whenever the state is anything other than
 * Playing.
 */
package unnamed;

enum GameState {
	Pause,
	Playing,
	Idle,
	Over
}
