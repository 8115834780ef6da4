// Stand-in for the Nlview renderer's event for a change of the visible area.
package inn.mentorg.nlview;

public class NlviewViewportNotifyEvent extends NlviewEvent
{
	private static final long serialVersionUID = 1L;
	private final int viewLeft;
	private final int viewTop;
	private final int viewWidth;
	private final int viewHeight;

	public NlviewViewportNotifyEvent( Object source, int viewLeft, int viewTop, int viewWidth, int viewHeight )
	{
		super( source );
		this.viewLeft = viewLeft;
		this.viewTop = viewTop;
		this.viewWidth = viewWidth;
		this.viewHeight = viewHeight;
	}

	public int getViewLeft()
	{
		return viewLeft;
	}

	public int getViewTop()
	{
		return viewTop;
	}

	public int getViewWidth()
	{
		return viewWidth;
	}

	public int getViewHeight()
	{
		return viewHeight;
	}
}
