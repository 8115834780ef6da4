// Stand-in for the Nlview renderer's event for a message of the renderer.
package inn.mentorg.nlview;

public class NlviewMsgEvent extends NlviewEvent
{
	private static final long serialVersionUID = 1L;

	public NlviewMsgEvent( Object source )
	{
		super( source );
	}
}
