package unnamed;

public final class GameObject
{
	int value;
	GameCanvas view;
	FishingCanvas canvas;
	int layer;

	/**
	 * Keeps the owning views and the draw layer.
	 */
	public GameObject(GameCanvas view, FishingCanvas canvas, int type, int layer, int flags)
	{
		this.layer = layer;
		this.view = view;
		this.canvas = canvas;
	}
}
