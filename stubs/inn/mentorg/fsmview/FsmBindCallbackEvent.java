// Stand-in for the Fsm widget's event for a binding callback.
package inn.mentorg.fsmview;

public class FsmBindCallbackEvent extends FsmEvent
{
	private static final long serialVersionUID = 1L;

	public FsmBindCallbackEvent( Object source )
	{
		super( source );
	}
}
