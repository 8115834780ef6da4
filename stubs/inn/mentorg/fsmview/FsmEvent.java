// Stand-in for the Fsm widget's base event: a notification from an Fsm widget.
package inn.mentorg.fsmview;

import java.util.EventObject;

public class FsmEvent extends EventObject
{
	private static final long serialVersionUID = 1L;

	public FsmEvent( Object source )
	{
		super( source );
	}
}
