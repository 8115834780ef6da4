// Stand-in for the Nlview renderer's event for expanding a pin bus.
package inn.mentorg.nlview;

public class NlviewPinbusExpansionNotifyEvent extends NlviewEvent
{
	private static final long serialVersionUID = 1L;
	private final String object;
	private final String pinName;
	private final String expansionInfo;

	public NlviewPinbusExpansionNotifyEvent( Object source, String object, String pinName, String expansionInfo )
	{
		super( source );
		this.object = object;
		this.pinName = pinName;
		this.expansionInfo = expansionInfo;
	}

	public String getObject()
	{
		return object;
	}

	public String getPinName()
	{
		return pinName;
	}

	public String getExpansionInfo()
	{
		return expansionInfo;
	}
}
