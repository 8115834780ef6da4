// Stand-in for the Nlview renderer's event for hiding or showing small text.
package inn.mentorg.nlview;

public class NlviewHideUnhideSmallTextAttrNotifyEvent extends NlviewEvent
{
	private static final long serialVersionUID = 1L;
	private final boolean hide;

	public NlviewHideUnhideSmallTextAttrNotifyEvent( Object source, boolean hide )
	{
		super( source );
		this.hide = hide;
	}

	public boolean getHide()
	{
		return hide;
	}
}
