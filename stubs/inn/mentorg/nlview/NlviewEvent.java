// Stand-in for the Nlview renderer's base event: a notification from an Nlview widget.
package inn.mentorg.nlview;

import java.util.EventObject;

public class NlviewEvent extends EventObject
{
	private static final long serialVersionUID = 1L;

	public NlviewEvent( Object source )
	{
		super( source );
	}
}
