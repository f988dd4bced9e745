package unnamed;

public final class GameObject
{
	int level;
	GameCanvas view;
	FishingCanvas canvas;
	int height;

	/**
	 * Keeps the owning views and the screen height.
	 */
	public GameObject(GameCanvas view, FishingCanvas canvas, int width, int height, int hudY)
	{
		this.height = height;
		this.view = view;
		this.canvas = canvas;
	}
}
