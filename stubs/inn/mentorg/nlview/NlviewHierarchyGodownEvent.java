// Stand-in for the Nlview renderer's event for a descent into a hierarchical instance.
package inn.mentorg.nlview;

public class NlviewHierarchyGodownEvent extends NlviewEvent
{
	private static final long serialVersionUID = 1L;

	public NlviewHierarchyGodownEvent( Object source )
	{
		super( source );
	}
}
