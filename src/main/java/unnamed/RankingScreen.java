package unnamed;

public class RankingScreen extends BaseScreen {
	
	private GameScreen game;	
	private boolean exitRequested;
		
	RankEntry[] entries = new RankEntry[10];
	RankEntry titleLabel = new RankEntry("Ranking");

	int titleWidth = 0;
	float spacing = 4;

	
	
	int rankIndex = 0;
	
	do_ batch3;
	di font;
	
	float listTop;
	float lineHeight;
	
	float screenWidth;
	float screenHeight;
	
	float centerX;
	float centerY;
	
	
	HighScores rankingStore;
	
	public RankingScreen(GameScreen game){
		this.game = game;
		
		batch3 = GameScreen.drawContext;		
		font = GameAssets.loadedBitmapFont;
				
		titleWidth = TextUtils.measureWidth(titleLabel, font);
		listTop = 22 * ScreenLayout.scaleX;	
		
		lineHeight = font.d();

		screenWidth = g.b.d();
		screenHeight = g.b.e();
		
		centerX = screenWidth / 2;
		centerY = screenHeight / 2;
		
		for(int i = 0; i < entries.length; i++){
			entries[i] = new RankEntry();
		}
		
		rankingStore = HighScores.getInstance();		
		this.loadRanking(0);
	}	

	/**
	 * Reads the scores for the given rank into the ten entries, so getScores must return at least
	 * entries.length values. It also re-arms the back key.
	 */
	public void loadRanking(int rank){		
		game.pauseHost();
		ScorePanel.show(game.hostState(), 0, false);	
		
		listTop = game.hostState() + 20* ScreenLayout.scaleX;
		rankIndex = rank;
		
		int[] highScores = rankingStore.getScores(rankIndex);
		
		for(int i = 0 ; i < entries.length; i++){
			entries[i].setValue(highScores[i]);
		}
		
		exitRequested = false;
	}
	
	@Override
	public void render(float delta){
		
		batch3.b();
		
		font.a(cl.f);
		float gapY = 1.5f * ScreenLayout.scaleX;
		font.a(gapY);
		
		titleWidth = TextUtils.measureWidth(titleLabel, font);		
		float titleY = g.b.e() - listTop;
		font.a(batch3, titleLabel, g.b.d() / 2 - titleWidth / 2, titleY);
		
		float listRowGap = 1f * ScreenLayout.scaleX;
		
		
		float rowY = g.b.e() - gapY * lineHeight - listTop - 12;
		font.a(listRowGap);
		
		font.a(cl.v);
		
		// the first three entries get a different color and a wider gap
		int i = 0;
		// With scaleX 2, the top rows step by font.d() plus 8 and later rows by font.d() plus 2.
		for(; i < 3; i++){
			font.a(batch3, entries[i], g.b.d() / 2 - TextUtils.measureWidth(entries[i], font) / 2, rowY);
			rowY -= font.d() + spacing * ScreenLayout.scaleX;
		}
		
		
		font.a(cl.j);		
		for(;i < entries.length; i++){
			font.a(batch3, entries[i], g.b.d() / 2 - TextUtils.measureWidth(entries[i], font) / 2, rowY);
			rowY -= (font.d() + 2);
		}
		
		ScorePanel.drawPopup(batch3);
		
		batch3.d();
	}

	@Override	
	public boolean onTouchDown(int x, int y, int pointer, int button){
		// Touch y is flipped against g.b.e() before the hit test on the handle.
		if(GameScreen.handles[0].contains(x, g.b.e() - y)){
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
		if(keycode == 4 && !exitRequested){
			
			
			// exitRequested stops repeated back presses from re-entering settings until
			// loadRanking runs again.
			game.enterSettingsState(rankIndex);
			exitRequested = true;
		}		
		return false;
	}	
}
