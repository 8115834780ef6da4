// Stand-in for the Nlview schematic widget: the shared DiagramCanvas, reporting to NlviewListeners.
package inn.mentorg.nlview;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Composite;

public class Nlview extends DiagramCanvas
{
	private final List<NlviewListener> listeners = new ArrayList<NlviewListener>();

	public Nlview( Composite parent, int style )
	{
		super( parent, style );
	}

	public void addNlviewListener( NlviewListener listener )
	{
		listeners.add( listener );
	}

	private List<NlviewListener> listeners()
	{
		return new ArrayList<NlviewListener>( listeners );
	}

	@Override
	protected void selectionChanged()
	{
		for( NlviewListener listener : listeners() )
		{
			listener.selectionNotify( new NlviewEvent( this ) );
		}
	}

	@Override
	protected void outboxClicked( String objectId, String text, boolean close )
	{
		for( NlviewListener listener : listeners() )
		{
			listener.outboxNotify( new NlviewOutboxNotifyEvent( this, objectId, close ? 1 : 0, objectId, text ) );
		}
	}

	@Override
	protected void viewportChanged( int left, int top, int width, int height )
	{
		for( NlviewListener listener : listeners() )
		{
			listener.viewportNotify( new NlviewViewportNotifyEvent( this, left, top, width, height ) );
		}
	}

	@Override
	protected void pageLoaded()
	{
		for( NlviewListener listener : listeners() )
		{
			listener.pageNotify( new NlviewEvent( this ) );
		}
	}

	@Override
	protected void foldChanged( String objectId, boolean folded )
	{
		for( NlviewListener listener : listeners() )
		{
			listener.hierboxFoldUnfoldNotify( new NlviewHierboxFoldUnfoldNotifyEvent( this, objectId, folded ? "fold" : "unfold" ) );
		}
	}
}
