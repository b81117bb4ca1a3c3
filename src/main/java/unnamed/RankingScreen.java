/*
 * Shows a "Ranking" title and ten scores from HighScores for one rank index, in a centered column
 * under the score panel. loadRanking fills the entries and rearms the back key. render draws the
 * title, then three top rows in one color with a wider gap and seven rows in another. The back key
 * returns to the score state with the same rank index; touching the back button goes home.
 */
package unnamed;

import com.badlogic.gdx.Input;

public class RankingScreen extends BaseScreen {
	
	private GameScreen game;	
	private boolean exitRequested;
		
	/**
	 * Ten rows. loadRanking reads highScores[0] to [9], so getScores must return at least ten
	 * values.
	 */
	RankEntry[] entries = new RankEntry[10];
	RankEntry titleLabel = new RankEntry("Ranking");

	int titleWidth = 0;
	/**
	 * Extra gap after each of the first three rows, multiplied by scaleX.
	 */
	float spacing = 4;

	
	
	/**
	 * Rank index passed to getScores and handed back to enterScoreState on exit.
	 */
	int rankIndex = 0;
	
	Canvas canvas;
	BitmapFont font;
	
	float listTop;
	float lineHeight;
	
	float screenWidth;
	float screenHeight;
	
	float centerX;
	float centerY;
	
	
	HighScores rankingStore;
	
	public RankingScreen(GameScreen game){
		this.game = game;
		
		canvas = GameScreen.drawContext;		
		font = GameAssets.loadedBitmapFont;
				
		// Measured at the font's scale at construction time. render measures again after setting
		// its own scale.
		titleWidth = TextUtils.measureWidth(titleLabel, font);
		// Overwritten by loadRanking, which the constructor calls below.
		listTop = 22 * ScreenLayout.scaleX;	
		
		lineHeight = font.getCellHeight();

		screenWidth = Assets.display.getWidth();
		screenHeight = Assets.display.getHeight();
		
		centerX = screenWidth / 2;
		centerY = screenHeight / 2;
		
		for(int i = 0; i < entries.length; i++){
			entries[i] = new RankEntry();
		}
		
		rankingStore = HighScores.getInstance();		
		this.loadRanking(0);
	}	

	public void loadRanking(int rank){		
		game.pauseHost();
		ScorePanel.show(game.hostState(), 0, false);	
		
		// listTop is measured down from the top edge: the title goes 20*scaleX below the host's
		// value.
		listTop = game.hostState() + 20* ScreenLayout.scaleX;
		rankIndex = rank;
		
		int[] highScores = rankingStore.getScores(rankIndex);
		
		for(int i = 0 ; i < entries.length; i++){
			entries[i].setValue(highScores[i]);
		}
		
		// Rearms the back key, which onKeyDown disables after one use.
		exitRequested = false;
	}
	
	@Override
	public void render(float delta){
		
		canvas.begin();
		
		font.setColor(Color.HEADING);
		// Title scale, 1.5*scaleX. It also multiplies lineHeight to place the first row below the
		// title.
		float gapY = 1.5f * ScreenLayout.scaleX;
		font.setScale(gapY);
		
		titleWidth = TextUtils.measureWidth(titleLabel, font);		
		float titleY = Assets.display.getHeight() - listTop;
		font.draw(canvas, titleLabel, Assets.display.getWidth() / 2 - titleWidth / 2, titleY);
		
		float listRowGap = 1f * ScreenLayout.scaleX;
		
		
		// The first row sits gapY line heights plus 12 below the title's reference line.
		float rowY = Assets.display.getHeight() - gapY * lineHeight - listTop - 12;
		font.setScale(listRowGap);
		
		font.setColor(Color.RANK_TOP);
		
		// the first three entries get a different color and a wider gap
		int i = 0;
		// With scaleX 2, the top rows step by font.getCellHeight() plus 8 and later rows by
		// font.getCellHeight() plus 2.
		for(; i < 3; i++){
			font.draw(canvas, entries[i], Assets.display.getWidth() / 2 - TextUtils.measureWidth(entries[i], font) / 2, rowY);
			rowY -= font.getCellHeight() + spacing * ScreenLayout.scaleX;
		}
		
		
		font.setColor(Color.RANK_OTHER);		
		for(;i < entries.length; i++){
			font.draw(canvas, entries[i], Assets.display.getWidth() / 2 - TextUtils.measureWidth(entries[i], font) / 2, rowY);
			// Later rows step by cell height plus 2, without scaleX.
			rowY -= (font.getCellHeight() + 2);
		}
		
		// The popup is drawn last, on top of the list.
		ScorePanel.drawPopup(canvas);
		
		canvas.end();
	}

	@Override	
	public boolean onTouchDown(int x, int y, int pointer, int button){
		// Touch y is flipped against Assets.display.getHeight() before the hit test on the handle.
		if(GameScreen.backButtons[0].containsPoint(x, Assets.display.getHeight() - y)){
			game.enterHomeState();
		}
		return false;
	}
	@Override
	public boolean onTouchDragged(int x, int y, int pointer){
		return false;
	}
	
	@Override
	public boolean onKeyDown(int keycode){
		// 4 is the back key
		if(keycode == Input.Keys.BACK && !exitRequested){
			
			
			// exitRequested keeps a held or repeated back key from calling enterScoreState again.
			game.enterScoreState(rankIndex);
			exitRequested = true;
		}		
		return false;
	}	
}
