// Stand-in for the Nlview renderer's event for a click on a call-out box.
package inn.mentorg.nlview;

public class NlviewOutboxNotifyEvent extends NlviewEvent
{
	private static final long serialVersionUID = 1L;
	private final String object;
	private final int closeOutbox;
	private final String outboxLink;
	private final String outboxName;

	public NlviewOutboxNotifyEvent( Object source, String object, int closeOutbox, String outboxLink, String outboxName )
	{
		super( source );
		this.object = object;
		this.closeOutbox = closeOutbox;
		this.outboxLink = outboxLink;
		this.outboxName = outboxName;
	}

	public String getObject()
	{
		return object;
	}

	public int getCloseOutbox()
	{
		return closeOutbox;
	}

	public String getOutboxLink()
	{
		return outboxLink;
	}

	public String getOutboxName()
	{
		return outboxName;
	}
}
