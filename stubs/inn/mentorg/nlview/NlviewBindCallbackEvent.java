// Stand-in for the Nlview renderer's event for a binding callback.
package inn.mentorg.nlview;

public class NlviewBindCallbackEvent extends NlviewEvent
{
	private static final long serialVersionUID = 1L;

	public NlviewBindCallbackEvent( Object source )
	{
		super( source );
	}
}
