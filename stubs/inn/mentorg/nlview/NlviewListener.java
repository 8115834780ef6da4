// Stand-in for the Nlview renderer's listener interface: the notifications an Nlview widget sends.
package inn.mentorg.nlview;

public interface NlviewListener
{
	void bindCallBack( NlviewBindCallbackEvent event );

	void detectLogicNotify( NlviewDetectLogicNotifyEvent event );

	void hideUnhideSmallTextAttrNotify( NlviewHideUnhideSmallTextAttrNotifyEvent event );

	void hierarchyGodown( NlviewHierarchyGodownEvent event );

	void hierarchyGoup( NlviewEvent event );

	void hierboxFoldUnfoldNotify( NlviewHierboxFoldUnfoldNotifyEvent event );

	void messageOutput( NlviewMsgEvent event );

	void pageNotify( NlviewEvent event );

	void pinbusMagnifyNotify( NlviewPinbusMagnifyNotifyEvent event );

	void progressNotify( NlviewProgressNotifyEvent event );

	void timebarNotify( NlviewTimebarNotifyEvent event );

	void selectionNotify( NlviewEvent event );

	void viewportNotify( NlviewViewportNotifyEvent event );

	void outboxNotify( NlviewOutboxNotifyEvent event );

	void pinbusExpansionNotify( NlviewPinbusExpansionNotifyEvent event );
}
