// Stand-in for the Nlview renderer's event for magnifying a pin bus.
package inn.mentorg.nlview;

public class NlviewPinbusMagnifyNotifyEvent extends NlviewEvent
{
	private static final long serialVersionUID = 1L;
	private final String object;
	private final int closeStatus;
	private final String netId;

	public NlviewPinbusMagnifyNotifyEvent( Object source, String object, int closeStatus, String netId )
	{
		super( source );
		this.object = object;
		this.closeStatus = closeStatus;
		this.netId = netId;
	}

	public String getObject()
	{
		return object;
	}

	public int getCloseStatus()
	{
		return closeStatus;
	}

	public String getNetId()
	{
		return netId;
	}
}
