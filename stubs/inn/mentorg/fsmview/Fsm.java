// Stand-in for the Fsm state-machine / class-view widget: the shared DiagramCanvas, reporting to FsmListeners.
package inn.mentorg.fsmview;

import inn.mentorg.nlview.DiagramCanvas;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Composite;

public class Fsm extends DiagramCanvas
{
	private final List<FsmListener> listeners = new ArrayList<FsmListener>();

	public Fsm( Composite parent, int style )
	{
		super( parent, style );
	}

	public void addFsmListener( FsmListener listener )
	{
		listeners.add( listener );
	}

	private List<FsmListener> listeners()
	{
		return new ArrayList<FsmListener>( listeners );
	}

	@Override
	protected boolean partsInSelection()
	{
		return true;
	}

	@Override
	protected void selectionChanged()
	{
		for( FsmListener listener : listeners() )
		{
			listener.selectionNotify( new FsmEvent( this ) );
		}
	}

	@Override
	protected void outboxClicked( String objectId, String text, boolean close )
	{
		for( FsmListener listener : listeners() )
		{
			listener.outboxNotify( new FsmOutboxNotifyEvent( this, objectId, close ? 1 : 0 ) );
		}
	}

	@Override
	protected void viewportChanged( int left, int top, int width, int height )
	{
		// the Fsm widget has no viewport notification
	}

	@Override
	protected void pageLoaded()
	{
		for( FsmListener listener : listeners() )
		{
			listener.pageNotify( new FsmEvent( this ) );
		}
	}

	@Override
	protected void foldChanged( String objectId, boolean folded )
	{
		// the Fsm widget has no fold notification
	}
}
