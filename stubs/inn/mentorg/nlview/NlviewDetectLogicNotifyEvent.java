// Stand-in for the Nlview renderer's event for detected logic.
package inn.mentorg.nlview;

public class NlviewDetectLogicNotifyEvent extends NlviewEvent
{
	private static final long serialVersionUID = 1L;
	private final String type;
	private final String parentInst;
	private final String instList;

	public NlviewDetectLogicNotifyEvent( Object source, String type, String parentInst, String instList )
	{
		super( source );
		this.type = type;
		this.parentInst = parentInst;
		this.instList = instList;
	}

	public String getType()
	{
		return type;
	}

	public String getParentInst()
	{
		return parentInst;
	}

	public String getInstList()
	{
		return instList;
	}
}
