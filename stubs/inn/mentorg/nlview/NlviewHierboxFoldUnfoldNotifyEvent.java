// Stand-in for the Nlview renderer's event for folding or unfolding a hierarchical instance.
package inn.mentorg.nlview;

public class NlviewHierboxFoldUnfoldNotifyEvent extends NlviewEvent
{
	private static final long serialVersionUID = 1L;
	private final String object;
	private final String instMode;

	public NlviewHierboxFoldUnfoldNotifyEvent( Object source, String object, String instMode )
	{
		super( source );
		this.object = object;
		this.instMode = instMode;
	}

	public String getObject()
	{
		return object;
	}

	public String getInstMode()
	{
		return instMode;
	}
}
