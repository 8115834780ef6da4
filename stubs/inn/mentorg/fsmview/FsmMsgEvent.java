// Stand-in for the Fsm widget's event for a message of the widget.
package inn.mentorg.fsmview;

public class FsmMsgEvent extends FsmEvent
{
	private static final long serialVersionUID = 1L;

	public FsmMsgEvent( Object source )
	{
		super( source );
	}
}
