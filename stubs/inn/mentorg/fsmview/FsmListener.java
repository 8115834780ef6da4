// Stand-in for the Fsm widget's listener interface: the notifications an Fsm widget sends.
package inn.mentorg.fsmview;

public interface FsmListener
{
	void bindCallBack( FsmBindCallbackEvent event );

	void messageOutput( FsmMsgEvent event );

	void pageNotify( FsmEvent event );

	void selectionNotify( FsmEvent event );

	void outboxNotify( FsmOutboxNotifyEvent event );
}
