// Stand-in for the Nlview renderer's event for a progress report.
package inn.mentorg.nlview;

public class NlviewProgressNotifyEvent extends NlviewEvent
{
	private static final long serialVersionUID = 1L;

	public NlviewProgressNotifyEvent( Object source )
	{
		super( source );
	}
}
