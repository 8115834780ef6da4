// Stand-in for the Nlview renderer's event for a move of the time bar.
package inn.mentorg.nlview;

public class NlviewTimebarNotifyEvent extends NlviewEvent
{
	private static final long serialVersionUID = 1L;
	private final String timeValue;
	private final String foldStatus;

	public NlviewTimebarNotifyEvent( Object source, String timeValue, String foldStatus )
	{
		super( source );
		this.timeValue = timeValue;
		this.foldStatus = foldStatus;
	}

	public String getTimeValue()
	{
		return timeValue;
	}

	public String getFoldStatus()
	{
		return foldStatus;
	}
}
