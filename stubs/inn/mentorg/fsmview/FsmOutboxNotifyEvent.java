// Stand-in for the Fsm widget's event for a click on a call-out box.
package inn.mentorg.fsmview;

public class FsmOutboxNotifyEvent extends FsmEvent
{
	private static final long serialVersionUID = 1L;
	private final String object;
	private final int closeOutbox;

	public FsmOutboxNotifyEvent( Object source, String object, int closeOutbox )
	{
		super( source );
		this.object = object;
		this.closeOutbox = closeOutbox;
	}

	public String getObject()
	{
		return object;
	}

	public int getCloseOutbox()
	{
		return closeOutbox;
	}
}
